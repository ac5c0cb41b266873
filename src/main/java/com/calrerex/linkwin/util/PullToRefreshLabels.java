package com.calrerex.linkwin.util;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The labels pull-to-refresh lists show: refresh labels at the top, load-more or no-more labels
 * at the bottom.
 */
public class PullToRefreshLabels {

    private PullToRefreshLabels() {
    }

    /** Top: pull to refresh; bottom: pull up for more. */
    public static void setRefreshLabels(PullToRefreshListView listView) {
        if (listView == null) return; // callers run before their list view exists
        setLabels(listView.getLoadingLayoutProxy(true, false), "下拉刷新", "正在刷新...", "松开刷新");
        setLoadingFooter(listView);
    }

    /** Bottom: pull up for the next page. */
    public static void setLoadingFooter(PullToRefreshBase<?> listView) {
        if (listView == null) return;
        setLabels(listView.getLoadingLayoutProxy(false, true), "上拉加载更多", "正在加载...", "松开加载更多");
    }

    /** Bottom: nothing more to load. */
    public static void setNoMoreFooter(PullToRefreshBase<?> listView) {
        if (listView == null) return;
        setLabels(listView.getLoadingLayoutProxy(false, true), "没有更多数据", "", "没有更多数据");
    }

    public static void setLoadMoreFooter(PullToRefreshListView listView) {
        setLoadingFooter(listView);
    }

    public static void setLoadingLabels(PullToRefreshListView listView) {
        setLoadingFooter(listView);
    }

    public static void showLoadMore(PullToRefreshListView listView) {
        setLoadingFooter(listView);
    }

    public static void setLoadMoreLabels(PullToRefreshExpandableListView listView) {
        setLoadingFooter(listView);
    }

    public static void setNoMoreData(PullToRefreshListView listView) {
        setNoMoreFooter(listView);
    }

    public static void showNoMore(PullToRefreshListView listView) {
        setNoMoreFooter(listView);
    }

    public static void setNoMoreDataLabels(PullToRefreshExpandableListView listView) {
        setNoMoreFooter(listView);
    }

    /** Both ends: nothing more to load (a list that loads older pages from the top). */
    public static void setNoMoreLabels(PullToRefreshListView listView) {
        setLabels(listView.getLoadingLayoutProxy(), "没有更多数据", "", "没有更多数据");
    }

    private static void setLabels(ILoadingLayout layout, String pull, String refreshing, String release) {
        layout.setPullLabel(pull);
        layout.setRefreshingLabel(refreshing);
        layout.setReleaseLabel(release);
    }
}
