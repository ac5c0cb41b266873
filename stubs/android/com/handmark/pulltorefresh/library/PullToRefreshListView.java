/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.PullToRefreshListView),
 * which no registry serves: a ListView that refreshes on a pull (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // As in the library, an (empty) header row comes first: item positions start at 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
