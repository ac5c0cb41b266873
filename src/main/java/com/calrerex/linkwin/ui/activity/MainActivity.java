/*
 * Builds a five-tab screen. onCreate makes one fragment per tab, turns the TabItem list into tab
 * views inside TabChange, and swaps the chosen tab's fragment into content_panel. currentTab is
 * kept in step with the Tab ordinals and is carried across recreation in the saved-state bundle.
 * Tab presses go through the OnTabChangedListener to switchTab, selection styling, pull-refresh
 * flags, first-use guide overlays and ObservableHub events. The broadcast receivers and the hub
 * observer set up in onCreate drive badges, login/logout reloads and login dialogs, and onDestroy
 * removes them; Back must be pressed twice within two seconds to finish.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ArticleDraft;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.MessageManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.StartupManager;
import com.calrerex.linkwin.logic.UnreadMessageManager;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.service_broadcast.DaemonService;
import com.calrerex.linkwin.service_broadcast.NetStateReceiver;
import com.calrerex.linkwin.socket.entity.UnReadMessageBean;
import com.calrerex.linkwin.ui.custom_ui.ColorFontTextView;
import com.calrerex.linkwin.ui.custom_ui.MessageTipView;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.fragment.FinanceFragment1;
import com.calrerex.linkwin.ui.fragment.ForumFragment;
import com.calrerex.linkwin.ui.fragment.KingGroupFragment;
import com.calrerex.linkwin.ui.fragment.OptionGroupFragment;
import com.calrerex.linkwin.ui.fragment.PersonalFragment;
import com.calrerex.linkwin.util.AttentionTipPopup;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.HttpReader;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseActivity implements Observer {

    /**
     * Injected by Injector.inject in onCreate, so it stays null until then; initTabViews and every
     * tab lookup depend on it.
     */
    @ViewInject(id = R.id.tab_change)
    private TabChange tabChange;
    private OptionGroupFragment stockFragment = null;
    private FinanceFragment1 financeFragment;
    private ForumFragment forumFragment = null;
    private PersonalFragment personalFragment = null;
    private KingGroupFragment kingGroupFragment = null;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
    /**
     * Time of the last Back press that showed the exit toast, in epoch milliseconds; 0 means the
     * first press always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Index into tabItems, which matches the Tab ordinals and the TabChange child order; it is
     * restored from the saved bundle and can be overridden by handleFinanceProductId.
     */
    private int currentTab = 0;
    private MessageTipView messageTip;



    /**
     * Product id from the launching intent; handleFinanceProductId consumes it once and then sets
     * it to null.
     */
    private String financeProductId;

    private BroadcastReceiver actionReceiver;

    private NetStateReceiver netStateReceiver;

    @ViewInject(id = R.id.mystock_guide_ui)
    private ViewStub mystockGuideStub;

    @ViewInject(id = R.id.king_guide_ui)
    private ViewStub kingGuideStub;

    @ViewInject(id = R.id.finance_guide_ui)
    private ViewStub financeGuideStub;


    /**
     * Ordinals are used as tab indices, so this order must match the order of initTabItems and of
     * the fragments list (stock 0, finance 1, forum 2, king 3, personal 4).
     */
    public enum Tab {
        HanQin, // 自选
        Finance,  // 理财
        GuBa,   // 股吧
        GuWang, // 股王
        GeRen   // 个人
    }

    /**
     * Bundles a tab's title string, its two icon-glyph string ids (drawn with the icon typeface)
     * and the fragment the tab shows.
     */
    private class TabItem {

        public int titleResId;
        public int normalIconResId;
        public int pressIconResId;
        public Fragment fragment;

        public TabItem(int titleResId, int normalIconResId, int pressIconResId, Fragment fragment) {
            this.titleResId = titleResId;
            this.normalIconResId = normalIconResId;
            this.pressIconResId = pressIconResId;
            this.fragment = fragment;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the application's activity list; onDestroy undoes this with
        // removeActivity.
        TApplication.getInstance().pushActivity(this, false);

        // The static running flag is cleared again only in exitOnDoubleBack, just before finish.
        AppConfig.appRunning = true;

        // Loads the persisted first-use flag into the static AppConfig field that showMystockGuide
        // checks; the default of false means the guide is still due.
        AppConfig.mystockGuideShown = StockPrefs.getBoolean(this, AppSettings.chooseMyStockGuideKey, false);

        setContentView(R.layout.main_view);

        // On recreation the system restores old fragment instances, but new ones are built below,
        // so the stale ones are removed first and the database and selected tab are restored.
        if (savedInstanceState != null) {
            FragmentHelper.removeAllFragments(getSupportFragmentManager());
            AppSettings.initDatabase(this);
            currentTab = savedInstanceState.getInt("currentTab");
        }

        // Read before initTabViews, which calls handleFinanceProductId to act on it.
        financeProductId = getIntent().getStringExtra("finance_product_id");

        // On a new activity instance these fields start null, so each tab fragment is created
        // here.
        if (stockFragment == null) {
            stockFragment = new OptionGroupFragment();
        }

        if (financeFragment == null) {
            financeFragment = new FinanceFragment1();
        }

        if (kingGroupFragment == null) {
            kingGroupFragment = new KingGroupFragment();
        }

        if (forumFragment == null) {
            forumFragment = new ForumFragment();
        }

        if (personalFragment == null) {
            personalFragment = new PersonalFragment();
        }

        // Must run before initTabViews, which dereferences the injected tabChange and the guide
        // stubs.
        Injector.inject(this);

        // initTabItems fills tabItems, which initTabViews then loops over, so this order is
        // required.
        initTabItems();

        initTabViews();

        registerReceivers();

        loadCityCache();

        // Stores the display size in static AppSettings fields, then refreshes the stored user's
        // state from the server.
        initScreenSize();
        refreshUserInfo();

        // Same order as the Tab enum and tabItems: stock, finance, forum, king, personal.
        fragments.add(stockFragment);
        fragments.add(financeFragment);
        fragments.add(forumFragment);
        fragments.add(kingGroupFragment);
        fragments.add(personalFragment);

        // 显示登录对话框
        if (AppConfig.pendingPageCode != -1) {
            // -1 means nothing is pending; the code is reset right after the dialog is shown, so
            // the dialog appears only once per pending request.
            LoginStateManager.showLoginDialog(TApplication.getInstance().getTopActivity(), AppConfig.pendingPageCode);
            AppConfig.pendingPageCode = -1;
        }

        // 处理初始化请求
        if (StartupManager.getInstance().getPendingResult() != null) {
            // Handles any startup result StartupManager kept for later, passing this activity as
            // context.
            StartupManager.getInstance().handleInit(this, StartupManager.getInstance().getPendingResult());
        }

        // Subscribes update() to hub events; onDestroy removes the subscription.
        ObservableHub.getInstance().addObserver(this);
    }

    /**
     * Saves the selected tab for onCreate and the logged-in user for onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentTab", currentTab);
        if (AppSettings.getCurrentUser() != null) {
            outState.putSerializable("user", AppSettings.getCurrentUser());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the saved user back as the current user; a missing entry leaves the current user as
        // it is.
        UserEntity user = (UserEntity) savedInstanceState.getSerializable("user");
        if (user != null) {
            AppSettings.setCurrentUser(user);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        AppConfig.resumed = true;
        // The static flag optionRefresh is true only on the stock tab while its inner page index is
        // 0. onPause clears both optionRefresh and paused.
        if (tabChange.getCurrentTab() == Tab.HanQin.ordinal()) {
            if (stockFragment != null && stockFragment.getCurrentIndex() == 0) {
                com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh = true;
            } else {
                com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh = false;
            }
        }else if(tabChange.getCurrentTab() == Tab.Finance.ordinal()){
            // Publishing the FinanceFragment1 class name on the hub tells the finance page that it
            // is visible again.
            ObservableHub.getInstance().publish(FinanceFragment1.class.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears both static pull-refresh flags while the activity is hidden; onResume or a tab
        // press sets optionRefresh again.
        com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh = false;
        com.handmark.pulltorefresh.library.extras.PullRefreshState.paused = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down everything set up in onCreate: receivers, the daemon service, the activity
        // registration, draft images, fragments, the hub observer and the attention tip popup.
        unregisterReceivers();
        stopDaemonService();
        TApplication.getInstance().removeActivity(this);
        ArticleDraft.getInstance().clearImages();
        FragmentHelper.removeAllFragments(getSupportFragmentManager());
        ObservableHub.getInstance().deleteObserver(this);
        AttentionTipPopup.getInstance().reset();
    }

    /**
     * 停止后台守护service
     */
    private void stopDaemonService() {
        // Stops DaemonService through an explicit intent aimed at that class.
        Intent intent = new Intent(this, DaemonService.class);
        stopService(intent);
    }

    /**
     * 显示我的自选的第一次引导页UI
     */
    public void showMystockGuide() {
        try {
            // Shows the overlay only if the stored flag is unset and the stock tab is selected. A
            // ViewStub loses its parent once inflated, so getParent() != null limits inflation to
            // once per activity. Exceptions are printed and ignored.
            if (!AppConfig.mystockGuideShown && currentTab == Tab.HanQin.ordinal() && mystockGuideStub.getParent() != null) {
                mystockGuideStub.inflate();
                findViewById(R.id.mystock_guideView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping hides the overlay and stores the flag under
                        // chooseMyStockGuideKey; the static AppConfig.mystockGuideShown is not
                        // changed here.
                        mystockGuideStub.setVisibility(View.GONE);
                        StockPrefs.putBoolean(MainActivity.this, AppSettings.chooseMyStockGuideKey, true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示股王的第一次引导页UI
     */
    private void showKingGuide() {
        try {
            // Same one-time check as the stock guide, but it reads the king-guide flag straight
            // from preferences and needs the king tab to be selected.
            if (!StockPrefs.getBoolean(this, AppSettings.chooseKingGuideKey, false) && currentTab == Tab.GuWang.ordinal() && kingGuideStub.getParent() != null) {
                kingGuideStub.inflate();
                // Three help panels are looked up after inflation and shown in turn by the click
                // handler.
                final View selfHelpView = findViewById(R.id.king_self_help);
                final View gameHelpView = findViewById(R.id.king_game_help);
                final View rewardHelpView = findViewById(R.id.king_reward_help);

                findViewById(R.id.king_guideView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap moves one step: self-help to game-help, then game-help to
                        // reward-help. The next tap hides the whole overlay and stores the flag,
                        // so the guide ends after three taps.
                        if (selfHelpView.getVisibility() == View.VISIBLE) {
                            selfHelpView.setVisibility(View.GONE);
                            gameHelpView.setVisibility(View.VISIBLE);
                        } else if (gameHelpView.getVisibility() == View.VISIBLE) {
                            gameHelpView.setVisibility(View.GONE);
                            rewardHelpView.setVisibility(View.VISIBLE);
                        } else {
                            kingGuideStub.setVisibility(View.GONE);
                            StockPrefs.putBoolean(MainActivity.this, AppSettings.chooseKingGuideKey, true);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示理财的第一次引导页UI
     */
    private void showFinanceGuide() {
        try {
            // Finance guide: a single page shown when chooseFinanceGuideKey1 is unset and the
            // finance tab is selected; tapping hides it and stores the flag.
            if (!StockPrefs.getBoolean(this, AppSettings.chooseFinanceGuideKey1, false) && currentTab == Tab.Finance.ordinal() && financeGuideStub.getParent() != null) {
                financeGuideStub.inflate();
                findViewById(R.id.finance_guideView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        financeGuideStub.setVisibility(View.GONE);
                        StockPrefs.putBoolean(MainActivity.this, AppSettings.chooseFinanceGuideKey1, true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not close at once; exitOnDoubleBack decides between showing the toast and
        // finishing.
        exitOnDoubleBack();
    }

    /**
     * 初始化主界面各选项卡基本信息
     */
    private void initTabItems() {
        // The stock tab uses the same glyph for its normal and pressed states; the other tabs
        // switch glyphs when pressed.
        tabItems.add(new TabItem(R.string.main_tab_stock, R.string.icon_toolbar1, R.string.icon_toolbar1, stockFragment));
        tabItems.add(new TabItem(R.string.main_tab_finance, R.string.icon_toolbar2, R.string.icon_toolbar6, financeFragment));
        tabItems.add(new TabItem(R.string.main_tab_forum, R.string.icon_toolbar3, R.string.icon_toolbar7, forumFragment));
        tabItems.add(new TabItem(R.string.main_tab_king, R.string.icon_toolbar4, R.string.icon_toolbar8, kingGroupFragment));
        tabItems.add(new TabItem(R.string.main_tab_me, R.string.icon_toolbar5, R.string.icon_toolbar9, personalFragment));
    }

    /**
     * 用Item数据动态初始化选项卡
     */
    private void initTabViews() {
        // Inflates one main_tab_item per TabItem and adds it to TabChange, so child i of tabChange
        // is tab i.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (TabItem item : tabItems) {
            View tabItem = layoutInflater.inflate(R.layout.main_tab_item, null);

            ColorFontTextView tb = (ColorFontTextView) tabItem.findViewById(R.id.tb_item);
            // The tab icon is a text glyph drawn with the application's icon typeface; the normal
            // and press ids pick the glyph for each state.
            tb.setTypeface(TApplication.getInstance().getIconTypeface());
            tb.setNormalId(item.normalIconResId);
            tb.setPressId(item.pressIconResId);

            TextView tv = (TextView) tabItem.findViewById(R.id.tv_item);
            tv.setText(item.titleResId);

            tabChange.addTabFill(tabItem);
        }

        // The last child is the personal tab (ordinal 4); its tv_focus view is the badge that
        // update() and the unread state toggle.
        messageTip = (MessageTipView) tabChange.getChildAt(tabChange.getChildCount() - 1).findViewById(R.id.tv_focus);

        // Sets the badge's starting visibility from the follow-detail unread state held by
        // UnreadMessageManager.
        if (UnreadMessageManager.getInstance().getFollowDetail().isUpdated()) {
            messageTip.setVisibility(View.VISIBLE);
        } else {
            messageTip.setVisibility(View.GONE);
        }

        tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {

            @Override
            public void onTabChanged(int currentTab) {
                // Pressing a different tab switches the fragment; pressing the tab already
                // selected publishes that tab's AppStateEvent instead, for example so the page can
                // react to being tapped again.
                if (currentTab != MainActivity.this.currentTab) {
                    switchTab(currentTab);
                } else {
                    /**
                     * 点击已选择的tab时，通知相应的Fragment
                     * */
                    AppConfig.AppStateEvent event = AppConfig.AppStateEvent.forTab(currentTab);
                    ObservableHub.getInstance().publish(event);
                }

                // Selection styling is refreshed for both cases.
                updateTabSelection(currentTab);

                // Stock tab: optionRefresh is true only when the stock fragment's inner page index
                // is 0, and paused is cleared; the inner page's current tab is then synced.
                if (currentTab == MainActivity.Tab.HanQin.ordinal()) {
                    if (stockFragment != null && stockFragment.getCurrentIndex() == 0) {
                        com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh = true;
                    } else {
                        com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh = false;
                    }
                    // Unlike onResume, a tab press also clears the paused flag.
                    com.handmark.pulltorefresh.library.extras.PullRefreshState.paused = false;

                    if (stockFragment.getCurrentFragment() != null){
                        stockFragment.getCurrentFragment().syncCurrentTab();
                    }

                } else if (currentTab == MainActivity.Tab.GuWang.ordinal()) {
                    showKingGuide();
                }else if(currentTab == MainActivity.Tab.Finance.ordinal()){
                    showFinanceGuide();

                    ObservableHub.getInstance().publish(FinanceFragment1.class.getName());

                } else if (currentTab == MainActivity.Tab.GeRen.ordinal()) {
                    // Entering the personal tab re-requests the user's data.
                    UserInfoManager.getInstance().requestUser(MainActivity.this, false);
                }
            }

        });

        // This must run before the fragment is shown, so a product id in the intent overrides the restored
        // tab and the Finance page is shown first.
        handleFinanceProductId();
        // Shows the fragment of currentTab (possibly set to Finance just above) and marks that tab
        // as current in TabChange.
        FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_panel, fragments, tabItems.get(currentTab).fragment);
        tabChange.setCurrentTab(currentTab);
    }

    /**
     * 有理财产品id时切换到理财页并打开该产品
     */
    private void handleFinanceProductId() {
        // An empty or null id does nothing. Otherwise the finance tab is selected and the product
        // page is opened, and the id is cleared so it is handled only once.
        if (!TextUtils.isEmpty(financeProductId)) {
            currentTab = MainActivity.Tab.Finance.ordinal();
            Navigator.startFinanceProduct(this, financeProductId, null);
            financeProductId = null;
        }
    }

    /**
     * 切换主界面到不同的tab上
     */
    private void switchTab(int index) {
        // Out-of-range indices and calls made while finishing are ignored, leaving currentTab
        // unchanged.
        if (index < 0 || index >= tabItems.size() || isFinishing()) {
            return;
        }
        TabItem item = tabItems.get(index);
        if (item == null) return;
        // currentTab is updated before the fragment swap, so the listener's comparison in
        // onTabChanged sees the new tab next time.
        currentTab = index;

        // A tab without a fragment clears the content panel instead of switching.
        if (item.fragment != null) {
            FragmentHelper.switchFragmentInList(getSupportFragmentManager(), R.id.content_panel, fragments, item.fragment);
        } else {
            FragmentHelper.removeAllFragments(getSupportFragmentManager());
        }

    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // One receiver handles several app-defined actions; a null action is ignored.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) return;

                // Both the message and new-version broadcasts badge the personal tab, unless it is
                // already the current tab.
                if (action.equals("com.calrerex.linkwin.stock.message")) {
                    highlightTabByTitle(R.string.main_tab_me);
                } else if (action.equals("com.calrerex.linkwin.stock.newversion")) {
                    highlightTabByTitle(R.string.main_tab_me);
                } else if (action.equals("com.calrerex.linkwin.stock.login")) {
                    // 登录成功
                    if (AppSettings.getCurrentUser() != null) {
                        // Login: the my-stocks page is marked for reload, its login tip is hidden
                        // and markets are reloaded, and the user's data is fetched.
                        if (stockFragment != null && stockFragment.getMyStocksFragment() != null) {
                            stockFragment.getMyStocksFragment().setPendingReload(true);
                            stockFragment.getMyStocksFragment().setLoginTipVisible(false);
                            stockFragment.getMyStocksFragment().loadMarkets(null, false);
                        }
                        UserInfoManager.getInstance().requestUser(MainActivity.this, false);
                    } else {
                        // 退出登录成功
                        if (stockFragment != null && stockFragment.getMyStocksFragment() != null) {
                            // Logout: the login tip is shown again and markets are reloaded
                            // without a user.
                            stockFragment.getMyStocksFragment().setLoginTipVisible(true);
                            stockFragment.getMyStocksFragment().loadMarkets(null, false);
                        }
                    }
                    // Runs after both login and logout: unread counts are reset and message
                    // switches are requested again.
                    UnreadMessageManager.getInstance().resetOnLogout();
                    MessageManager.getInstance().requestMessageSwitches();

                    // The king tab's fragment is told about the login state change.
                    AppConfig.AppStateEvent event = AppConfig.AppStateEvent.forTab(Tab.GuWang.ordinal());
                    // Uses the king tab's AppStateEvent, the same event a repeat press on that tab
                    // publishes.
                    ObservableHub.getInstance().publish(event);

                } else if (action.equals("com.calrerex.linkwin.stock.remove.topActivity")) {
                    // 记录页面code,弹登陆框
                    if (AppConfig.pendingRemoveCode != -1) {
                        // Shows the login dialog over the current top activity for the recorded
                        // page code, then resets the code to the -1 sentinel so it fires once.
                        LoginStateManager.showLoginDialog(TApplication.getInstance().getTopActivity(), AppConfig.pendingRemoveCode);
                        AppConfig.pendingRemoveCode = -1;
                    }
                } else if (action.equals("com.calrerex.linkwin.stock.switch_color")) {
                    // On the switch_color broadcast, the my-stocks list adapter is refreshed so it
                    // redraws.
                    if (stockFragment != null && stockFragment.getMyStocksFragment() != null) {
                        stockFragment.getMyStocksFragment().refreshAdapter();
                    }
                }
            }
        };
        // Every action handled above is registered here, and only these actions reach
        // actionReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("focus_unread_count");
        filter.addAction("com.calrerex.linkwin.stock.message");
        filter.addAction("com.calrerex.linkwin.stock.newversion");
        filter.addAction("com.calrerex.linkwin.stock.login");
        filter.addAction("com.calrerex.linkwin.stock.remove.topActivity");
        filter.addAction("com.calrerex.linkwin.stock.switch_color");
        // Both receivers are registered on this activity's context; unregisterReceivers pairs with
        // this call.
        registerReceiver(actionReceiver, filter);

        // A separate NetStateReceiver listens for connectivity changes.
        netStateReceiver = new NetStateReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStateReceiver, filter2);
    }

    private void highlightTabByTitle(int strId) {
        // Maps a title string id to a tab index; -1 (no tab with that title) does nothing.
        int index = findTabIndex(strId);
        if (index == -1) return;
        // The badge is not shown on the tab the user is already viewing.
        if (index != tabChange.getCurrentTab()) {
            setTabBadgeVisibility(index, View.VISIBLE);
        }
    }

    private void setTabBadgeVisibility(int index, int visibility) {
        // Finds the tab view and toggles its tv_focus badge; a missing view is skipped.
        View tabView = tabChange.getTabView(index);
        if (tabView != null) {
            TextView tip = (TextView) tabView.findViewById(R.id.tv_focus);
            tip.setVisibility(visibility);
        }
    }

    /**
     * Marks only the icon view of tab index as selected and clears all the others.
     */
    private void updateTabSelection(int index) {
        for (int i = 0; i < tabChange.getChildCount(); i++) {
            View childAt = tabChange.getChildAt(i);
            if (childAt != null) {
                if (index == i) {
                    childAt.findViewById(R.id.tb_item).setSelected(true);
                } else {
                    childAt.findViewById(R.id.tb_item).setSelected(false);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when the window gains focus and LoginStateManager reports its dialog flag. It
        // then refreshes the personal page if that tab is showing, and reloads the my-stocks
        // markets.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            if (personalFragment != null && currentTab == MainActivity.Tab.GeRen.ordinal()) {
                personalFragment.refresh();
            }
            if (stockFragment != null && stockFragment.getMyStocksFragment() != null) {
                stockFragment.getMyStocksFragment().loadMarkets(null, false);
            }
        }
    }

    /**
     * Linear search over tabItems; returns the first matching index, or -1 if none matches.
     */
    private int findTabIndex(int strId) {
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).titleResId == strId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 注销监听broadcast
     */
    private void unregisterReceivers() {
        // Each receiver is set to null after unregistering, so a second call does nothing.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
    }

    /**
     * 点击两次返回键 退出应用
     */
    private void exitOnDoubleBack() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 (gap
        // 1500, not over 2000) finishes. A press at 12500 instead (gap 2500) shows the toast again
        // and stores 12500.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            ToastUtils.showToastRes(this, R.string.press_twice_exit);
            lastBackPressTime = now;
        } else {
            // Clears the static running flag before finishing this activity.
            AppConfig.appRunning = false;
            finish();
        }
    }

    private void loadCityCache() {
        // Runs only while the city cache is not marked as initialized; the download happens on
        // BackgroundExecutor, off the UI thread.
        if (!AppSettings.isCityInitialized()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    // Only the first line of the response at areaJsonUrl is kept.
                    String data = HttpReader.fetchFirstLine(ApiUrls.areaJsonUrl);
                    // An empty or missing result writes nothing and leaves the flag unset, so the
                    // next onCreate tries again.
                    if (!StringUtils.isEmpty(data)) {
                        FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + "citycache", StringUtils.toUtf8Bytes(data));
                        // Set only after the UTF-8 bytes have been written to citycache in the
                        // cache directory.
                        AppSettings.setCityInitialized(true);
                    }
                }

            });
        }
    }


    /**
     * 初始化屏幕宽高
     */
    private void initScreenSize() {
        // Stores the default display's width and height in pixels in static AppSettings fields for
        // other code to read.
        WindowManager m = getWindowManager();
        AppSettings.displayWidth = m.getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
        AppSettings.displayHeight = m.getDefaultDisplay().getHeight(); // 屏幕高度（像素）
    }


    private void refreshUserInfo() {
        // Does nothing when no user is logged in.
        if (AppSettings.getCurrentUser() != null) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Only a response code of 0 with parsed user data is used; any other result is
                    // ignored.
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        UserEntity user = ResponseParser.parseData(result, UserEntity.class);
                        if (user != null) {
                            // Checked again because the current user may have changed or logged
                            // out while the request was in flight.
                            if (AppSettings.getCurrentUser() != null) {
                                // Copies only the f_state field onto the stored user and then
                                // saves that user through UserDataHelper.insert.
                                AppSettings.getCurrentUser().setF_state(user.getF_state());
                                UserDataHelper.insert(AppSettings.getCurrentUser());
                            }
                        }
                    }
                }
            };
            // The request URL is built from the current user's id.
            com.b.a.network.HttpHelper.getText(ApiUrls.buildUserInfoUrl(AppSettings.getCurrentUser().getId()), callback);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only FollowDetail payloads from the hub are handled; other data, such as the tab events
        // this activity publishes itself, is ignored.
        if (data instanceof UnReadMessageBean.FollowDetail) {
            UnReadMessageBean.FollowDetail followDetail = (UnReadMessageBean.FollowDetail) data;
            // messageTip is null until initTabViews has run; when set, it follows the isUpdated
            // state.
            if (messageTip != null) {
                if (followDetail.isUpdated()) {
                    messageTip.setVisibility(View.VISIBLE);
                } else {
                    messageTip.setVisibility(View.GONE);
                }
            }
        }
    }
}
