package com.calrerex.linkwin.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Turns the pull-up (load the next page) of a pull-to-refresh list on or off; the pull-down
 * refresh stays on.
 */
public class PullListHelper {

    private PullListHelper() {
    }

    public static void disablePullUp(PullToRefreshListView listView) {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public static void enablePullUp(PullToRefreshListView listView) {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
