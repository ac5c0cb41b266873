/*
 * Stand-in for the wheel view module (com.wheelview.adapters), which no registry serves: told the
 * province, city and district a city picker confirms.
 */
package com.wheelview.adapters;

import com.wheelview.model.PickerResult;

public interface OnCitySelectListener {

    void onCitySelected(PickerResult result);
}
