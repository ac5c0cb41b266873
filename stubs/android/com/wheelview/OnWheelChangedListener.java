/*
 * Stand-in for the wheel view module (com.wheelview), which no registry serves: told each time a
 * WheelView's current item changes.
 */
package com.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
