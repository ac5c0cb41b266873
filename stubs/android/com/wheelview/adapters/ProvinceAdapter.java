/*
 * Stand-in for the wheel view module (com.wheelview.adapters.ProvinceAdapter), which no registry serves: the
 * names of a list of Provinces for a WheelView.
 */
package com.wheelview.adapters;

import android.content.Context;

import com.wheelview.model.Province;

import java.util.ArrayList;

public class ProvinceAdapter implements WheelViewAdapter {

    private final ArrayList<Province> provinces;

    public ProvinceAdapter(Context context, ArrayList<Province> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int getItemsCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return provinces.get(index).getName();
    }
}
