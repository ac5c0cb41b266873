package com.calrerex.linkwin.config;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FinanceDetail;

/**
 * Process-wide state shared between screens: start-up and socket flags, change flags a screen
 * sets for another to reload on resume, and the pending login prompts.
 */
public class AppConfig {

    public static boolean inited = false;
    public static boolean socketInited = false;
    public static boolean socketEnabled = true;
    public static boolean appRunning = false;
    public static boolean resumed = false;
    public static boolean showGuide = true;
    public static boolean hasNewVersion = false;
    public static boolean loginCheckEnabled = true;

    public static String lsid;
    public static int userId;

    public static boolean accountChanged = false;
    public static boolean dataChanged = false;
    public static boolean favFlag = false;
    public static boolean myStocksChanged = false;
    public static boolean mystockGuideShown = false;
    public static boolean needRefresh = false;
    public static boolean needRefreshFinanceDetail = false;

    public static int currentPageIndex = 0;

    /**
     * Page codes waiting for the login dialog; -1 when none.
     */
    public static int pendingPageCode = -1;
    public static int pendingRemoveCode = -1;

    public static FinanceDetail financeDetail;
    public static Object financeDetailCallback;

    /**
     * Sent through ObservableHub when the tab already selected is tapped again.
     */
    public enum AppStateEvent {
        HanQin, Finance, Post, King;

        /**
         * The event of the main tab at this position (MainActivity.Tab order); null for a tab
         * that has none.
         */
        public static AppStateEvent forTab(int tab) {
            AppStateEvent[] events = values();
            if (tab < 0 || tab >= events.length) {
                return null;
            }
            return events[tab];
        }
    }

    /**
     * Message categories. Each has the server's dynamic type and the id of its list item in the
     * message center, which DynamicActivity receives as "click_id".
     */
    public enum Category {
        at_me(1, 0),
        notice(2, R.id.item_notice),
        news(3, R.id.item_news),
        post_alter(4, R.id.item_post_tip),
        income_alter(5, R.id.item_income_tip),
        stock_alter(6, R.id.item_alter),
        comment_alter(7, R.id.item_comment_tip),
        simulate_alter(8, R.id.item_simulate_tip),
        finance_alter(9, R.id.item_finance);

        private final int type;
        private final int clickId;

        Category(int type, int clickId) {
            this.type = type;
            this.clickId = clickId;
        }

        /**
         * Unknown ids give notice, like DynamicActivity's default.
         */
        public static Category fromClickId(int clickId) {
            for (Category category : values()) {
                if (category.clickId != 0 && category.clickId == clickId) {
                    return category;
                }
            }
            return notice;
        }

        public static Category fromType(int type) {
            for (Category category : values()) {
                if (category.type == type) {
                    return category;
                }
            }
            return notice;
        }

        public static int toTypeValue(Category category) {
            return category.type;
        }

        /**
         * Post and comment alerts list posts; the other categories list notices.
         */
        public static boolean isPostCategory(int clickId) {
            Category category = fromClickId(clickId);
            return category == post_alter || category == comment_alter;
        }
    }
}
