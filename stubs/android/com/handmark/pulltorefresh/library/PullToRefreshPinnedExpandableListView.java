/*
 * Stand-in for the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.PullToRefreshPinnedExpandableListView), which no registry serves:
 * an IphoneTreeView (an ExpandableListView with a pinned group header) that refreshes on a pull (see
 * PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.pinnedview.IphoneTreeView;

public class PullToRefreshPinnedExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshPinnedExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        IphoneTreeView listView = new IphoneTreeView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
