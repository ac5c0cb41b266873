/*
 * Stand-in for the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.PullToRefreshSwipedListView), which no registry serves: a
 * SwipeMenuListView (rows with a swipe menu) that refreshes on a pull (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipedListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipedListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        listView.setId(android.R.id.list);
        // As in the library, an (empty) header row comes first: item positions start at 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
