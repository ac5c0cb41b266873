package com.calrerex.linkwin.ui.custom_ui.time_select_view;

/**
 * Told each time a WheelView's current item changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
