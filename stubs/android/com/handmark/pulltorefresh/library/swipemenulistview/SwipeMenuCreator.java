/*
 * Stand-in for the swipe menu of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.swipemenulistview), which no registry serves: fills the menu that
 * a row of a SwipeMenuListView shows when swiped to the left.
 */
package com.handmark.pulltorefresh.library.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
