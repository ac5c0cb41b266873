/*
 * Turns wheel positions into decimal text for the integers from minValue to maxValue, one item per
 * value.
 */
package com.calrerex.linkwin.ui.custom_ui.time_select_view;

/**
 * The numbers from min to max (both included) as wheel items.
 */
public class NumericAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        // An index outside 0 to count-1 gives null; with min 1 and max 12, index 11 gives "12" and
        // index 12 gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.valueOf(minValue + index);
    }
}
