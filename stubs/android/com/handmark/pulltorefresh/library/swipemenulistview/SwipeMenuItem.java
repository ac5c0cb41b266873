/*
 * Stand-in for the swipe menu of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.swipemenulistview), which no registry serves: one button of a
 * row's menu (icon, background, width in pixels).
 */
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable icon;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBackground(int resId) {
        background = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
