/*
 * Wraps an ExpandableListView created in code. The list gets a non-selectable header container,
 * with the zoom view behind the header view, and a footer holding a hidden loading text.
 * Interception starts a zoom when a downward drag past the touch slop begins with the list at its
 * top; onTouchEvent then grows the header by half the drag, and release or cancel restores
 * headerHeight. When scrolling stops on the last row, the scroll listener asks for more, unless
 * startLoadMore has set loadingMore. Zooming stays off until setHeaderViewSize gives headerHeight
 * a value.
 */
package com.calrerex.linkwin.ui.custom_ui.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * ExpandableListView under a header of a zoom view (a background) and a header view. Pulling
 * down at the top stretches the header, which springs back on release. Scrolling to the end asks
 * the LoadMoreListener for more; startLoadMore() shows the loading footer and stopRefreshing()
 * hides it.
 */
public class PullToZoomListViewEx extends FrameLayout {

    /**
     * The header grows by the drag distance divided by this; e.g. a 200 px pull adds 100 px.
     */
    private static final float FRICTION = 2.0f;

    private final ExpandableListView listView;
    private final FrameLayout headerContainer;
    private final TextView loadingFooter;
    private final int touchSlop;
    private View zoomView;
    private View headerView;
    /**
     * Resting header height. It stays 0 until setHeaderViewSize, which keeps zooming off, and
     * setHeaderHeight ignores a 0 height.
     */
    private int headerHeight;
    private boolean loadingMore;
    private boolean zooming;
    private float downY;
    private LoadMoreListener loadMoreListener;
    private ScrollListener scrollListener;

    public PullToZoomListViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        listView = new ExpandableListView(context);
        headerContainer = new FrameLayout(context);
        // Added as a non-selectable header so it scrolls with the list and is counted by getCount.
        listView.addHeaderView(headerContainer, null, false);
        FrameLayout footer = new FrameLayout(context);
        loadingFooter = new TextView(context);
        loadingFooter.setText("正在加载...");
        loadingFooter.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels using the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        loadingFooter.setPadding(0, padding, 0, padding);
        loadingFooter.setVisibility(View.GONE);
        footer.addView(loadingFooter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and the footer, so reaching count - 1 means the
                // footer row is visible. loadingMore blocks repeat requests until stopRefreshing
                // clears it.
                if (scrollState == SCROLL_STATE_IDLE && !loadingMore && loadMoreListener != null
                        && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadMoreListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The list this view wraps. */
    public ExpandableListView getPullRootView() {
        return listView;
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        // Index 0 puts the zoom view beneath the header view, filling the container.
        headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        // Bottom gravity keeps the header view at the container's bottom as the container
        // stretches.
        headerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        // The container is a list header, so it takes AbsListView.LayoutParams.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setScrollLinstener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void startLoadMore() {
        loadingMore = true;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    public void stopRefreshing() {
        loadingMore = false;
        loadingFooter.setVisibility(View.GONE);
        // Also snaps the header back to its resting height.
        setHeaderHeight(headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs a known height, a downward drag past the slop and the list at its top.
                // Once zooming is true, interception returns true, so the list gets a cancel and
                // this view gets the remaining moves.
                if (headerHeight > 0 && ev.getY() - downY > touchSlop && isAtTop()) {
                    zooming = true;
                }
                break;
        }
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // The height is derived from the total drag since the down event, not step by
                    // step; a drag back above the start adds 0. Example: with headerHeight 300, a
                    // 200 px drag gives 400.
                    setHeaderHeight(headerHeight + (int) (Math.max(0, ev.getY() - downY) / FRICTION));
                }
                // Every action is consumed, including one that reaches here when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zooming = false;
                setHeaderHeight(headerHeight);
                return true;
        }
        return true;
    }

    private boolean isAtTop() {
        // The list is at its top when position 0 (the header) is first and its top hasn't scrolled
        // above the list's top.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Skips when there are no layout params yet, when the height is not positive, or when it
        // is unchanged, which avoids needless layout passes.
        if (lp != null && height > 0 && lp.height != height) {
            lp.height = height;
            headerContainer.setLayoutParams(lp);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
