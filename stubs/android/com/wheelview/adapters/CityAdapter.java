/*
 * Stand-in for the wheel view module (com.wheelview.adapters.CityAdapter), which no registry serves: the
 * names of a list of Citys for a WheelView.
 */
package com.wheelview.adapters;

import android.content.Context;

import com.wheelview.model.City;

import java.util.ArrayList;

public class CityAdapter implements WheelViewAdapter {

    private final ArrayList<City> cities;

    public CityAdapter(Context context, ArrayList<City> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemsCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return cities.get(index).getName();
    }
}
