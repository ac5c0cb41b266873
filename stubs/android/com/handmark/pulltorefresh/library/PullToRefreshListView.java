/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.PullToRefreshListView),
 * which no registry serves: a ListView that refreshes on a pull (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
        // The empty header row below and the divider under it lie above the top edge (lifted by the
        // divider's height as it changes): the list's own first row starts at the top.
        ListView listView = new ListView(context, attrs) {
            private int lift;

            @Override
            public void setDivider(Drawable divider) {
                super.setDivider(divider);
                lift();
            }

            @Override
            public void setDividerHeight(int height) {
                super.setDividerHeight(height);
                lift();
            }

            private void lift() {
                int top = getPaddingTop() + lift;
                lift = getDividerHeight();
                setPadding(getPaddingLeft(), top - lift, getPaddingRight(), getPaddingBottom());
            }
        };
        listView.setId(android.R.id.list);
        // As in the library, an (empty) header row comes first: item positions start at 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
