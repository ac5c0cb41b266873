/*
 * Stand-in for the wheel view module (com.wheelview.adapters), which no registry serves: the items a
 * WheelView shows.
 */
package com.wheelview.adapters;

public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
