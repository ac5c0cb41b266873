/*
 * Stand-in for the swipe menu of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.swipemenulistview), which no registry serves: the items of the
 * menu of one row.
 */
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
