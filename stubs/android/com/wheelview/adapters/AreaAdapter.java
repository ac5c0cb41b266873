/*
 * Stand-in for the wheel view module (com.wheelview.adapters.AreaAdapter), which no registry serves: the
 * names of a list of Areas for a WheelView.
 */
package com.wheelview.adapters;

import android.content.Context;

import com.wheelview.model.Area;

import java.util.ArrayList;

public class AreaAdapter implements WheelViewAdapter {

    private final ArrayList<Area> areas;

    public AreaAdapter(Context context, ArrayList<Area> areas) {
        this.areas = areas;
    }

    @Override
    public int getItemsCount() {
        return areas == null ? 0 : areas.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return areas.get(index).getName();
    }
}
