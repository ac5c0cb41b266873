/*
 * Stand-in for the pinned-header list of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.pinnedview.IphoneTreeView), which no registry serves: an
 * ExpandableListView that keeps the header of the group at its top drawn over the list (the adapter
 * fills it and says whether it shows), and opens or closes that group when the header is tapped.
 */
package com.handmark.pulltorefresh.library.pinnedview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView {

    /** Implemented by the adapter of an IphoneTreeView. */
    public interface IphoneTreeHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /** One of the PINNED_HEADER_* states for the row at the top; positions may be -1. */
        int getTreeHeaderState(int groupPosition, int childPosition);

        void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

        void onHeadViewClick(int groupPosition, int status);

        int getHeadViewClickStatus(int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerGroup = -1;

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /** Called from the list's OnScrollListener: lays the pinned header out for the new top row. */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long packed = getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(packed);
        int child = ExpandableListView.getPackedPositionChild(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            group = -1;
            child = -1;
        }
        configureHeaderView(group, child);
    }

    private IphoneTreeHeaderAdapter headerAdapter() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        return adapter instanceof IphoneTreeHeaderAdapter ? (IphoneTreeHeaderAdapter) adapter : null;
    }

    private void configureHeaderView(int groupPosition, int childPosition) {
        IphoneTreeHeaderAdapter adapter = headerAdapter();
        if (headerView == null || adapter == null) {
            return;
        }
        headerGroup = groupPosition;
        int state = adapter.getTreeHeaderState(groupPosition, childPosition);
        int y = 0;
        if (state == IphoneTreeHeaderAdapter.PINNED_HEADER_GONE) {
            headerVisible = false;
            return;
        }
        if (state == IphoneTreeHeaderAdapter.PINNED_HEADER_PUSHED_UP && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            int height = headerView.getHeight();
            if (bottom < height) {
                y = bottom - height;
            }
        }
        // The alpha is always 255 here; the library's IphoneTreeView lowers it as a pushed-up
        // header slides off, in proportion to how much of it still shows.
        adapter.configureTreeHeader(headerView, groupPosition, childPosition, 255);
        headerView.layout(0, y, headerView.getMeasuredWidth(), y + headerView.getMeasuredHeight());
        headerVisible = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            int first = getFirstVisiblePosition();
            onScroll(this, first, getChildCount(), getCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && headerView != null && headerGroup >= 0
                && ev.getY() <= headerView.getBottom() && ev.getX() <= headerView.getWidth()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                IphoneTreeHeaderAdapter adapter = headerAdapter();
                if (isGroupExpanded(headerGroup)) {
                    collapseGroup(headerGroup);
                    adapter.onHeadViewClick(headerGroup, 0);
                } else {
                    expandGroup(headerGroup);
                    adapter.onHeadViewClick(headerGroup, 1);
                }
                setSelectedGroup(headerGroup);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
