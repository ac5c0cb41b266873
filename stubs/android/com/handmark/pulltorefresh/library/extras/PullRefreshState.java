/*
 * Stand-in for the PullToRefresh library fork's extras.PullRefreshState, which no registry serves: the
 * app-wide flags that say which screens the periodic refresh (RefreshTask) may reload, and a pause that
 * loads and scrolls set while they run.
 */
package com.handmark.pulltorefresh.library.extras;

public class PullRefreshState {

    public static boolean stockDetailRefresh;
    public static boolean marketIndexRefresh;
    public static boolean marketMainRefresh;
    /** Whether the footer of the list that pages shows "load more". */
    public static boolean loadMoreEnabled;
    public static boolean optionRefresh;
    public static boolean optionRefreshBusy;
    /** Set by pause(), cleared by resume(). */
    public static boolean paused;
    public static boolean portfolioRefresh;
    public static boolean tradeBoardDetailRefresh;
    public static boolean tradeBoardRefresh;
    public static boolean klineRefresh;

    /** Holds the periodic refresh back, e.g. while a request or a scroll runs. */
    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    /** True while the periodic refresh is not held back. */
    public static boolean isInForeground() {
        return !paused;
    }
}
