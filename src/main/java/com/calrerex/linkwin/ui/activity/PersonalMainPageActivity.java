/*
 * Shows one user's profile page: a header with follow, fan and watchlist counters above a
 * pull-to-zoom expandable list whose adapter switches among four tabs, finance products (0),
 * simulated trading (1), posts (2) and comments (3). currentTab, kingType and the cached
 * title/detail lists are shared state that almost every method reads, and each loader's result
 * comes back through a listener, onStateChanged or the ObservableHub update method, which fills
 * those caches and rebinds the matching adapter. Trading data arrives in two steps:
 * requestImitateData fetches account info, and that result triggers requestTradeData, whose result
 * rebuilds the entrust, hold and history groups. On other users' pages a bottom bar offers
 * reporting and following, both behind a login prompt.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.b.Injector;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.CommentWrapper;
import com.calrerex.linkwin.entity.FinanceBeanWrapper;
import com.calrerex.linkwin.entity.FinanceResultBean;
import com.calrerex.linkwin.entity.FinanceResultBeanWrapper;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.entity.MyEntrustBean;
import com.calrerex.linkwin.entity.MyHistoryTradeBean;
import com.calrerex.linkwin.entity.MyHoldBean;
import com.calrerex.linkwin.entity.MyImitateData;
import com.calrerex.linkwin.entity.MyImitateHttpBean;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.PersonalHttpStateBean;
import com.calrerex.linkwin.entity.PersonalPageAttentionBean;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.FinanceBeanLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PostListLoader;
import com.calrerex.linkwin.logic.TradeDataLoader;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.adapter.FocusPostAdapter;
import com.calrerex.linkwin.ui.adapter.GroupedPositionAdapter;
import com.calrerex.linkwin.ui.adapter.MasterFinanceAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.PersonalMainPageHeader;
import com.calrerex.linkwin.ui.custom_ui.PersonalPageTitle;
import com.calrerex.linkwin.ui.custom_ui.PersonalTabView;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.pulltozoomview.PullToZoomListViewEx;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.FlowChargePopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 各种用户的主页
 */
public class PersonalMainPageActivity extends BaseActivity implements View.OnClickListener, PostListLoader.StateListener, PersonalTabView.TabClickListener,
        FlowChargePopup.OnChargeListener, PayPopupManager.ItemClickListener, Observer {
    /**
     * The order of these reasons sets the report type sent in onPopupItemClick.
     */
    private String[] reportReasons = {"垃圾广告", "人身攻击", "不当发言", "色情低俗", "激进话题"};
    /**
     * Set in onCreate when the logged-in user's id equals targetUserId, and can become true later
     * in onWindowFocusChanged after a login; it hides the bottom bar and limits trade-success
     * refreshes to the own page.
     */
    private boolean isSelf;        //是否是自己
    /**
     * Seeded from each user-info response and then moved by one on every successful follow or
     * unfollow, without a reload.
     */
    private int fansCount;
    private int followCount;
    /**
     * 0 selects the default trading data set and 1 the king set; getCurrentNames,
     * getCurrentDetails, isListEmpty and setListEmpty all pick their cache by this value, so it
     * has to be set before they are read.
     */
    private int kingType = 0;
    /**
     * Written by requestImitateData and read when the hold/entrust/history result arrives: true
     * expands every group, false only reopens groups the adapter recorded as expanded.
     */
    private boolean expandAll;
    /**
     * Pixel distance added to header.getTop() in the scroll listener; once the header has moved up
     * past it, the floating topTab is shown.
     */
    private int headerOffset;
    /**
     * These annotated views are used from initViews onward, which runs only after Injector.inject
     * in onCreate.
     */
    @com.b.a.annotations.ViewInject(id = R.id.listview_personal)
    private PullToZoomListViewEx listView;
    @com.b.a.annotations.ViewInject(id = R.id.tabBottom)
    private TabChange bottomTab;
    @com.b.a.annotations.ViewInject(id = R.id.bottom_divider_line)
    private View bottomDivider;
    @com.b.a.annotations.ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @com.b.a.annotations.ViewInject(id = R.id.tv_hint)
    private TextView tvHint;
    @com.b.a.annotations.ViewInject(id = R.id.tv_hint1)
    private TextView tvHint1;
    @com.b.a.annotations.ViewInject(id = R.id.top_tab)
    private PersonalTabView topTab;
    /**
     * Whether the viewer follows this user; it decides whether the bottom follow tab unfollows or
     * starts followUser, and is refreshed from is_follow on every user-info success.
     */
    private boolean isFollowed = false;
    /*发的帖子是否已加载*/
    private boolean articlesLoaded = false;
    /*评论是否已加载*/
    private boolean commentsLoaded = false;
    /*用户信息刷新完成后需要重新拉取发言或评论*/
    private boolean refreshAfterUserInfo;
    /**
     * Row index passed in by the launching list, -1 when absent; when not -1, each successful
     * follow change is published with it so that list can update the row.
     */
    private int listPosition;
    /**
     * 0 means nothing pending; 1 means a comment was published before comments were loaded and is
     * cleared by the next successful comment load; 2 means comments were already loaded, so the
     * next switch to tab 3 reloads user info and then newer comments.
     */
    private int commentRefreshState = 0;
    /*待撤销委托的订单号*/
    private String cancelOrderId;
    /**
     * Popups and dialogs are created on first use and dismissed or cancelled in onDestroy.
     */
    private FlowChargePopup flowChargePopup;
    private PayPopupManager reportPopup;
    private CommonDialog moneyNotEnoughDialog;
    private CommonDialog cancelEntrustDialog;
    /**
     * Id from the "userid" extra; -1 makes onCreate finish. It drives user-info, finance, follow
     * and report requests, while trading and post loads use getPageUserId, which stays -1 until
     * userEntity is bound.
     */
    private int targetUserId;
    private UserEntity userEntity;
    /**
     * Ucodes of the user's followed stocks, cleared and refilled on each user-info success and
     * handed to the watchlist page.
     */
    private ArrayList<String> stockCodes = new ArrayList<String>();

    /**
     * Two string resource ids for one bottom-bar tab: the label and the glyph that createTabView
     * shows in the icon typeface.
     */
    public class TabItem {
        public int textRes;
        public int iconRes;

        public TabItem(int textRes, int iconRes) {
            this.textRes = textRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Filled only on other users' pages, in the order report then follow, matching positions 0 and
     * 1 in the bottom tab listener.
     */
    private ArrayList<TabItem> tabItems = new ArrayList<TabItem>();

    /**
     * 接收全局通知并刷新对应数据
     */
    @Override
    public void update(Observable observable, Object data) {
        // Dispatches on the runtime type of the published object; null is ignored, and any type
        // not listed here falls through with no effect.
        if (data != null) {
            if (data instanceof PostItemBean) {
                PostItemBean item = (PostItemBean) data;
                // An edited post replaces the matching item in postAdapter whichever tab is
                // showing.
                postAdapter.updateItem(item);
            } else if (data instanceof PostBeanWrapper) {
                PostBeanWrapper wrapper = (PostBeanWrapper) data;
                // Only the DELETE_POST state is handled; other post states are ignored.
                if (wrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST) {
                    //通知删除帖子
                    if (currentTab == 2) {
                        if (postAdapter != null) {
                            postAdapter.removeItemById(wrapper.getPost_id());
                            // When the deleted post was the last child of group 0, the header
                            // switches to its empty state and the dynamic state is set to 1, the
                            // value applyPersonalState treats as loaded with no items.
                            if (postAdapter.getChildrenCount(0) == 0) {
                                header.showEmptyState(false);
                                postLoader.getDynamicState().setState(1);
                            }
                        }
                        // Remembered so that the next switch to the comment tab can drop the same
                        // post from the comment list.
                        deletedPostId = wrapper.getPost_id();
                    } else if (currentTab == 3 && postAdapter != null) {
                        postAdapter.onPostDeleted(wrapper.getPost_id());
                    }
                }
            } else if (data instanceof CommentWrapper) {
                if (postAdapter != null) {
                    CommentWrapper wrapper = (CommentWrapper) data;
                    postAdapter.updateItem(wrapper.getData());
                }
            } else if (data instanceof String) {
                String s = (String) data;
                // Only the own page reacts; tradeRefreshOnly makes the follow-up reload entrusts
                // and holds but leave the history group as it is.
                if (s.equals("stock_trade_success") && isSelf) {//交易成功后只在自己的页面刷新交易数据
                    tradeRefreshOnly = true;
                    requestImitateData(false);
                }
            } else if (data instanceof CommentEntity) {
                // A new comment while tab 3 is showing reloads user info first;
                // refreshAfterUserInfo then makes that callback fetch newer comments.
                if (currentTab == 3) {
                    refreshAfterUserInfo = true;
                    loadUserInfo(false);
                } else {
                    // On other tabs the refresh is deferred through commentRefreshState, to be
                    // picked up in switchTab or applyPersonalState.
                    if (commentsLoaded) {
                        commentRefreshState = 2;
                    } else {
                        commentRefreshState = 1;
                    }
                }
            } else if (data instanceof FinanceBeanWrapper) {
                FinanceBeanWrapper wrapper = (FinanceBeanWrapper) data;
                // A wrapper that fails the check against this page's financeLoader create time is
                // dropped as a whole, so no state below changes for it.
                if (wrapper.isCorrectResponde(financeLoader.getCreateTime())) {
                    if (listView != null) {
                        listView.stopRefreshing();
                    }
                    if (wrapper.isSuccess()) {
                        financeLoaded = true;
                        finishLoading(true);
                        ArrayList<FinanceBean> beans = wrapper.getList();
                        if (beans != null && beans.size() > 0) {
                            // Page 1 replaces the cached list; later pages append, or replace when
                            // nothing is cached. Example: 10 cached items plus a page 2 of 10
                            // gives 20, after which every group is expanded again.
                            if (wrapper.getPage() == 1) {
                                financeList = beans;
                            } else {
                                if (financeList == null || financeList.size() == 0) {
                                    financeList = beans;
                                } else {
                                    financeList.addAll(beans);
                                }
                            }
                            financeAdapter.setItems(financeList);
                            for (int i = 0; i < financeAdapter.getGroupCount(); i++) {
                                listView.getPullRootView().expandGroup(i);
                            }
                        } else {      //无数据显示空状态
                            // An empty page shows the empty state only when nothing is cached, so
                            // an empty later page keeps the items already shown.
                            if (financeList == null || financeList.size() == 0) {
                                header.showEmptyState(true);
                            }
                        }
                    } else {
                        ToastUtils.showResId(R.string.net_error_tip);
                        finishLoading(false);
                        // A failure keeps a non-empty list; only an empty cache resets
                        // financeLoaded, which makes switchTab show the hint layout later.
                        if (financeList == null || financeList.size() == 0) {
                            financeLoaded = false;
                            header.showHintLayout();
                        }
                    }
                }
            } else if (data instanceof FinanceResultBeanWrapper) {
                FinanceResultBeanWrapper wrapper = (FinanceResultBeanWrapper) data;
                if (wrapper.isCorrectResponde(financeLoader.getCreateTime())) {
                    // The finance adapter is created on the first summary response, which is why
                    // switchTab treats a null financeAdapter as a tab that was never loaded.
                    if (financeAdapter == null) {
                        financeAdapter = new MasterFinanceAdapter(this);
                        listView.setAdapter(financeAdapter);
                    }
                    header.setHeader2Visibility(false, true);
                    header.setVisibility(View.VISIBLE);
                    if (wrapper.isSuccess()) {
                        financeLoaded = true;
                        financeResult = wrapper.getResultBean();
                        // A successful call that carries no result bean is shown like a failure,
                        // with the hint layout.
                        if (financeResult == null) {
                            financeLoaded = false;
                            header.showHintLayout();
                        } else {
                            header.updateHeaderState(1);
                            header.setFinanceData(financeResult);
                            // The product list is requested only after the summary succeeds; its
                            // answer comes back as a FinanceBeanWrapper in the branch above.
                            financeLoader.refreshRun(targetUserId);
                        }
                    } else {
                        ToastUtils.showResId(R.string.net_error_tip);
                        finishLoading(false);
                        if (financeList == null || financeList.size() == 0) {
                            financeLoaded = false;
                            header.showHintLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Whether the default trading set ended with no groups; paired with kingListEmpty and read
     * through isListEmpty.
     */
    private boolean defaultListEmpty;

    @Override
    public void onClick(View v) {
        // The three header counters open lists for userEntity's id and do nothing before user info
        // is bound; titles use 我的 when it is the logged-in user's own page and Ta的 otherwise.
        switch (v.getId()) {
            case R.id.attention:
                if (userEntity != null) {
                    int id = userEntity.getId();
                    String title;
                    if (AppSettings.getCurrentUser() != null && id == AppSettings.getCurrentUser().getId()) {
                        title = "我的关注";
                    } else {
                        title = "Ta的关注";
                    }
                    Navigator.startMyAttention(this, userEntity.getId(), MyAttentionActicity.TYPE_OTHER_FOLLOWING, title);
                }
                break;
            case R.id.fans:
                if (userEntity != null) {
                    int id = userEntity.getId();
                    String title;
                    if (AppSettings.getCurrentUser() != null && id == AppSettings.getCurrentUser().getId()) {
                        title = "我的粉丝";
                    } else {
                        title = "Ta的粉丝";
                    }
                    Navigator.startMyAttention(this, userEntity.getId(), MyAttentionActicity.TYPE_OTHER_FANS, title);
                }
                break;
            case R.id.portfolio:
                if (userEntity != null) {
                    int id = userEntity.getId();
                    String title;
                    if (AppSettings.getCurrentUser() != null && id == AppSettings.getCurrentUser().getId()) {
                        title = "我的自选";
                    } else {
                        title = "Ta的自选";
                    }
                    // The watchlist page receives the cached stockCodes, so it shows what the last
                    // user-info response listed.
                    Navigator.startTaStocks(title, stockCodes, this, isSelf);
                }
                break;
        }
    }

    /**
     * Counter views looked up inside header in initViews; the setters below skip while they are
     * null.
     */
    private TextView tvFansNumber;
    private TextView tvPortfolioNumber;
    private TextView tvAttentionNumber;
    private PersonalMainPageHeader header;
    private PersonalPageTitle pageTitle;

    /*标题栏刷新按钮触发的刷新*/
    private boolean isRefreshing = false;
    /**
     * Three adapters swapped onto the same list by switchTab; postAdapter serves both posts and
     * comments, with setRecommendMode switched between the two tabs.
     */
    private GroupedPositionAdapter tradeAdapter;
    private FocusPostAdapter postAdapter;
    private MasterFinanceAdapter financeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_main_page);
        /*用户id*/
        targetUserId = getIntent().getIntExtra("userid", -1);
        /*特殊标注，便于和粉丝或者关注页面的关注状态同步*/
        listPosition = getIntent().getIntExtra("position", -1);
        // Value of the "clickHK" extra, -1 when absent; 1 opens the header's HK page after layout,
        // and any value other than -1 makes a user with f_state 1 start on the trading tab.
        clickHk = getIntent().getIntExtra("clickHK", -1);
        /*状态栏透明*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        /*无用户id,直接finish*/
        if (targetUserId == -1) {
            // finish does not end onCreate by itself, so return skips all setup that needs a valid
            // user id.
            finish();
            return;
        } else {
            if (AppSettings.getCurrentUser() != null) {
                // With nobody logged in isSelf stays false; onWindowFocusChanged can correct it
                // after a login.
                if (AppSettings.getCurrentUser().getId() == targetUserId) {
                    isSelf = true;
                }
            }
            if (isSelf) {
                // The flag passed depends on isSelf; onDestroy calls removeActivity to undo this
                // registration.
                TApplication.getInstance().pushActivity(this, true);
            } else {
                TApplication.getInstance().pushActivity(this, false);
            }
            Injector.inject(this);
            /*添加底部tab的文字和图标*/
            if (!isSelf) {
                // Report tab first, follow tab second; the bottom tab listener relies on this
                // order.
                tabItems.add(new TabItem(R.string.personal_tip, R.string.icon_guba17));
                tabItems.add(new TabItem(R.string.personal_attention, R.string.icon_gegu_nav5));
                initBottomTabs();
            }
            // Registered before the views exist and removed in onDestroy; from here on published
            // events reach update.
            ObservableHub.getInstance().addObserver(this);
            // Routes post and comment load results to onStateChanged.
            postLoader.setListener(this);
            // initViews has to run first, since initAdapters adds header to the list and starts
            // the first user-info load.
            initViews();
            initAdapters();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and resume here are paired with page end and pause in onPause.
        MobclickAgent.onPageStart("个人主页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人主页");
        MobclickAgent.onPause(this);
    }

    /**
     * 当登录信息改变了也刷新了
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so returning from a login screen updates the page: logged out
        // resets the follow tab, and logging in as this same user turns the page into the own page
        // and hides the bottom bar.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (AppSettings.getCurrentUser() == null) {
                updateFollowTab(false);
            } else {
                if (!isSelf && userEntity != null) {
                    if (AppSettings.getCurrentUser().getId() == userEntity.getId()) {
                        isSelf = true;
                        bottomTab.setVisibility(View.GONE);
                        bottomDivider.setVisibility(View.GONE);
                    }
                }
                // The first focus gain with a logged-in user reloads user info with a dialog,
                // which also re-reads is_follow; later gains only repaint the follow tab from
                // isFollowed.
                if (!hasUser) {
                    hasUser = true;
                    loadUserInfo(true);
                } else {
                    updateFollowTab(isFollowed);
                }

            }
        }
    }

    /**
     * Null views and empty strings are skipped, so a counter keeps its previous text.
     */
    private void setPortfolioNumber(String number) {
        if (tvPortfolioNumber != null) {
            if (!StringUtils.isEmpty(number)) {
                tvPortfolioNumber.setText(number);
            }
        }
    }

    private void setFansNumber(String number) {
        if (tvFansNumber != null) {
            if (!StringUtils.isEmpty(number)) {
                tvFansNumber.setText(number);
            }
        }
    }

    private void setAttentionNumber(String number) {
        if (tvAttentionNumber != null) {
            if (!StringUtils.isEmpty(number)) {
                tvAttentionNumber.setText(number);
            }
        }
    }

    /**
     * Read from the "clickHK" extra in onCreate before initViews uses it.
     */
    private int clickHk = -1;

    private void initViews() {
        // Example: if dip2px returns 146 for 73dp, headerOffset is 147 px.
        headerOffset = DensityUtil.dip2px(this, 73.0F) + 1;
        topTab.setPersonalTabClickListener(this);
        header = new PersonalMainPageHeader(this);
        header.showKingTab();
        header.setKingType(kingType);
        header.setPersonalTabClickListener(this);
        tvPortfolioNumber = (TextView) header.findViewById(R.id.portfolio_number);
        tvFansNumber = (TextView) header.findViewById(R.id.fans_number);
        tvAttentionNumber = (TextView) header.findViewById(R.id.attention_number);
        header.findViewById(R.id.attention).setOnClickListener(this);
        header.findViewById(R.id.fans).setOnClickListener(this);
        header.findViewById(R.id.portfolio).setOnClickListener(this);
        pageTitle = new PersonalPageTitle(this);
        // pageTitle is the zoom list's header view, the zoom view is a separate inflated layout,
        // and the header area is screen width by 114dp.
        listView.setHeaderView(pageTitle);
        listView.setZoomView(LayoutInflater.from(this).inflate(R.layout.pull_zoom_view, null));
        listView.setHeaderViewSize(DensityUtil.getScreenWidth(this), DensityUtil.dip2px(this, 114.0F));
        ((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());
        // No group indicator and no dividers; group expansion is driven entirely from code.
        listView.getPullRootView().setGroupIndicator(null);
        listView.getPullRootView().setDividerHeight(0);
        listView.getPullRootView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finance clicks use the adapter's child; post and comment clicks use
                // childPosition as an index into the loader's cached list. The trading tab opens
                // nothing here.
                if (currentTab == 0) {
                    FinanceBean bean = (FinanceBean) financeAdapter.getChild(groupPosition, childPosition);
                    if (bean != null) {
                        Navigator.startFinanceProduct(PersonalMainPageActivity.this, bean.getId(), bean.getName());
                    }
                } else if (currentTab == 2) {   //发的帖子
                    ArrayList<PostItemBean> list = postLoader.getDynamicState().getArticleList();
                    if (list != null) {
                        PostItemBean listBean = list.get(childPosition);
                        if (listBean != null) {
                            Navigator.openContentJump(listBean, PersonalMainPageActivity.this);
                        }
                    }
                } else if (currentTab == 3) {    //评论
                    ArrayList<PostItemBean> list = postLoader.getCommentState().getCommentList();
                    if (list != null) {
                        PostItemBean listBean = list.get(childPosition);
                        if (listBean != null) {
                            Navigator.openContentJump(listBean, PersonalMainPageActivity.this);
                        }
                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        header.setNoDataListener(new PersonalMainPageHeader.NoDataListener() {
            @Override
            public void onNoDataClick() {
                // Without a bound user the retry reloads user info; otherwise it reloads the
                // current tab with a dialog.
                if (userEntity == null) {
                    loadUserInfo(true);
                } else {
                    reloadCurrentTab(true);//刷新当前tab
                }
            }
        });
        listView.setOnLoadMoreListener(new PullToZoomListViewEx.LoadMoreListener() {
            @Override
            public void onLoadMore() {//加载更多
                // Each tab first checks its loader's end flag; at the end only the 到底了 toast
                // appears and no request is sent. Finance pages by targetUserId, the other tabs by
                // getPageUserId.
                switch (currentTab) {
                    case 0:
                        if (!financeLoader.isEndReached()) {
                            listView.startLoadMore();
                            financeLoader.loadMoreRun(targetUserId);
                        } else {
                            ToastUtils.showString("到底了");
                        }
                        break;
                    case 1:
                        if (!tradeLoader.isLastPage()) {
                            listView.startLoadMore();
                            tradeLoader.loadHistory(getPageUserId());
                        } else {
                            ToastUtils.showString("到底了");
                        }
                        break;
                    case 2:
                        if (!postLoader.getDynamicState().isBottom()) {
                            listView.startLoadMore();
                            postLoader.loadDynamics(getPageUserId(), false);
                        } else {
                            ToastUtils.showString("到底了");
                        }
                        break;
                    case 3:
                        if (!postLoader.getCommentState().isBottom()) {
                            listView.startLoadMore();
                            postLoader.loadComments(getPageUserId(), false);
                        } else {
                            ToastUtils.showString("到底了");
                        }
                        break;
                }
            }
        });
        listView.setScrollLinstener(new PullToZoomListViewEx.ScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // topTab appears once the header top has moved up by more than headerOffset or the
                // first visible item is past 1. Example: headerOffset 147 and header top -150
                // gives -3, which is below 0, so topTab shows.
                if ((header.getTop() + headerOffset) < 0 || firstVisibleItem > 1) {
                    topTab.setVisibility(View.VISIBLE);
                } else {
                    topTab.setVisibility(View.GONE);
                }
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error screen's retry restores the list and fetches user info again with a
                // dialog.
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadUserInfo(true);
            }
        });
        pageTitle.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefreshing makes finishLoading stop the title animation and, on success, show
                // the refresh toast.
                pageTitle.startRefresh();
                isRefreshing = true;
                refreshCurrentTab();
            }
        });
        header.setOnTabClickListener(new PersonalMainPageHeader.OnTabClickListener() {
            @Override
            public void onTabClick(int tabId) {
                // Tab ids other than 0 and 1 leave kingType unchanged, but the rest still runs.
                switch (tabId) {
                    case 0:
                        kingType = 0;
                        break;
                    case 1:
                        kingType = 1;
                        break;
                }
                // kingType is pushed into the loader, header and adapter before the caches are
                // read, since getCurrentNames and getCurrentDetails choose by it.
                tradeLoader.setKingType(kingType);
                header.setKingType(kingType);
                header.setHeader2Visibility(true, false);
                tradeAdapter.setKingType(kingType);
                header.updateHeaderState(0);
                // Data is requested only when the selected set has no groups and was not found
                // empty before; otherwise the cached wealth and groups are redrawn and each
                // group's expanded state is restored, so switching back and forth sends no
                // request.
                if (getCurrentNames().size() == 0 && !isListEmpty()) {
                    showLoading(PersonalMainPageActivity.this, true);
                    clearLists(getCurrentNames(), getCurrentDetails());
                    requestImitateData(true);
                } else {
                    refreshPropertyView();
                    tradeAdapter.setData(getCurrentNames(), getCurrentDetails());
                    for (int i = 0, len = getCurrentNames().size(); i < len; i++) {
                        if (tradeAdapter.isGroupExpanded(getCurrentNames().get(i))) {
                            listView.getPullRootView().expandGroup(i);
                        } else {
                            listView.getPullRootView().collapseGroup(i);
                        }
                    }
                }
            }
        });
        /*clickHK 为 1 时，头部布局完成后再显示对应页*/
        if (clickHk == 1) {
            // Waits for the header's first layout, removes itself so it runs once, then opens the
            // HK page.
            header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    header.setFirstShowHK();
                }
            });
        }
    }

    /**
     * 本地数据刷新
     */
    private void refreshPropertyView() {
        // Redraws the header's wealth from the cached bean of the current kingType; both beans
        // exist from field initialisation, so they are never null here before onDestroy.
        if (kingType == 0) {
            if (defaultImitateBean != null) {
                header.setPropertyData(defaultImitateBean.getWealth());
                header.setTradeDetailData(defaultImitateBean.getWealth());
            }
        } else {
            if (kingImitateBean != null) {
                header.setPropertyData(kingImitateBean.getWealth());
                header.setTradeDetailData(kingImitateBean.getWealth());
            }
        }
        // Trade detail is refreshed only when the current set has at least one group.
        if (getCurrentDetails() != null && getCurrentDetails().size() != 0) {
            header.refreshTradeDetail();
        }
    }

    /*缓存的交易数据*/
    private MyImitateHttpBean defaultImitateBean = new MyImitateHttpBean();
    /**
     * Each set keeps its last userinfo bean plus titles and details, where titles[i] names the
     * group whose rows are details[i]; every add and remove below changes both lists at the same
     * index to keep them in step.
     */
    private MyImitateHttpBean kingImitateBean = new MyImitateHttpBean();
    private ArrayList<String> defaultTitles = new ArrayList<String>();
    private ArrayList<ArrayList<? extends Object>> defaultDetails = new ArrayList<ArrayList<? extends Object>>();

    /**
     * 当前类型下的分组标题
     */
    private ArrayList<String> getCurrentNames() {
        // Recreates lists that onDestroy set to null so late callbacks don't get null; the live
        // list is returned, so callers change the cache directly.
        if (defaultTitles == null) {
            defaultTitles = new ArrayList<String>();
        }
        if (kingTitles == null) {
            kingTitles = new ArrayList<String>();
        }
        return kingType == 0 ? defaultTitles : kingTitles;
    }

    private ArrayList<ArrayList<? extends Object>> getCurrentDetails() {
        if (defaultDetails == null) {
            defaultDetails = new ArrayList<ArrayList<? extends Object>>();
        }
        if (kingDetails == null) {
            kingDetails = new ArrayList<ArrayList<? extends Object>>();
        }
        return kingType == 0 ? defaultDetails : kingDetails;
    }

    /**
     * header is added to the list hidden before any adapter is set; it becomes visible when the
     * first trade or finance result arrives.
     */
    private void initAdapters() {
        tradeAdapter = new GroupedPositionAdapter(this, targetUserId, null);
        postAdapter = new FocusPostAdapter(this);
        postAdapter.setShowDivider(true);
        tradeAdapter.setListView(listView.getPullRootView());
        header.setVisibility(View.GONE);
        listView.getPullRootView().addHeaderView(header);
        tradeLoader.setListener(new TradeDataLoader.ResultListener() {
            @Override
            public void onResult(Object result) {
                // Results that arrive after the activity has died are dropped.
                if (!SystemUtils.isActivityDead(PersonalMainPageActivity.this)) {
                    if (result instanceof MyImitateHttpBean) {
                        MyImitateHttpBean myImitateHttpBean = (MyImitateHttpBean) result;
                        // The lists passed are those of the kingType selected when the result
                        // arrives, and the result is stored there.
                        handleImitateBean(myImitateHttpBean, getCurrentNames(), getCurrentDetails());
                    } else if (result instanceof Result) {
                        dismissLoading();
                        Result response = (Result) result;
                        // Only the canceltrade tag is handled; on code 0 entrustCancelled makes
                        // the next userinfo result remove the order locally instead of refetching
                        // the lists.
                        String tag = (String) response.getTag();
                        if (tag.equals("canceltrade")) {
                            int code = ResponseParser.parseCode(response);
                            if (code == 0) {
                                entrustCancelled = true;
                                requestImitateData(false);
                            } else {
                                ToastUtils.showNetResult(PersonalMainPageActivity.this, code, ResponseParser.parseMsg(response));
                            }
                        }
                    }
                }
            }
        });
        loadUserInfo(true);
    }

    /**
     * Fetches the profile for targetUserId. On the first bind it picks the starting tab and loads
     * it; on later calls it only fetches newer posts or comments when refreshAfterUserInfo is set.
     */
    private void loadUserInfo(final boolean showDialog) {
        // firstBind means no user has been bound yet.
        final boolean firstBind = userEntity == null;
        if (showDialog) {
            showLoading(this, true);
        }
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUserInfoUrl(targetUserId), new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    // showContent runs before parsing, so a code 0 response whose data fails to
                    // parse still shows the list.
                    showContent();
                    UserEntity entity = ResponseParser.parseData(result, UserEntity.class);
                    if (entity != null) {
                        bindUserEntity(entity);
                        ArrayList<MyStock> followList = entity.getFollow_list();
                        stockCodes.clear();
                        if (followList != null) {
                            for (MyStock myStock : followList) {
                                stockCodes.add(myStock.getUcode());
                            }
                            // Example: three followed stocks give stockCodes of size 3 and counter
                            // text "3"; a null list gives "0" and an empty stockCodes.
                            setPortfolioNumber(followList.size() + "");
                        } else {
                            setPortfolioNumber("0");
                        }
                        fansCount = entity.getFans_count();
                        followCount = entity.getFollow_count();
                        setAttentionNumber(followCount + "");
                        setFansNumber(fansCount + "");
                        pageTitle.setVstae(entity.getVstate());
                        // is_follow 1 means followed; any other value means not followed.
                        isFollowed = entity.getIs_follow() == 1;
                        updateFollowTab(isFollowed);
                        if (firstBind) {
                            // A user with f_state 1 gets the finance tabs and stays on the initial
                            // tab 0 unless clickHK was passed; everyone else starts on the trading
                            // tab with tradeAdapter attached.
                            if (entity.getF_state() == 1) {
                                if (clickHk == -1) {
                                    header.showFinanceTabs();
                                    topTab.showFinanceTab();
                                } else {
                                    header.selectDefaultTab();
                                    topTab.selectDefaultTab();
                                    currentTab = 1;
                                    tradeAdapter.setKingType(kingType);
                                    listView.setAdapter(tradeAdapter);
                                }
                            } else {
                                currentTab = 1;
                                tradeAdapter.setKingType(kingType);
                                listView.setAdapter(tradeAdapter);
                            }
                            // Loads whichever tab was chosen without a second dialog, since the
                            // first call may already show one.
                            reloadCurrentTab(false);
                        } else {
                            // refreshAfterUserInfo is consumed here; on tabs 0 and 1 it is cleared
                            // without a request.
                            if (refreshAfterUserInfo) {
                                refreshAfterUserInfo = false;
                                if (currentTab == 2) {
                                    postLoader.loadNewerDynamics(entity.getId());
                                } else if (currentTab == 3) {
                                    postLoader.loadNewerComments(entity.getId());
                                }
                            }
                        }
                    } else {
                        // The full-page error is shown only on the first load while currentTab is
                        // still its initial 0.
                        if (firstBind && currentTab == 0) {
                            showNetError();
                        }
                        finishLoading(false);
                    }
                } else {
                    if (firstBind && currentTab == 0) {
                        showNetError();
                    }
                    ToastUtils.showNetResult(PersonalMainPageActivity.this, code, ResponseParser.parseMsg(result));
                    finishLoading(false);
                }
            }
        });
    }

    /**
     * Replaces the whole page with noDataLayout, whose click retries (see initViews), and hides
     * the refresh button and bottom bar.
     */
    private void showNetError() {
        pageTitle.setRefreshIvVisibility(View.GONE);
        bottomTab.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        tvHint.setVisibility(View.GONE);
        tvHint1.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showNetError; the bottom bar comes back only for other users.
     */
    private void showContent() {
        if (isSelf) {
            bottomTab.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomTab.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        pageTitle.setRefreshIvVisibility(View.VISIBLE);
    }

    /*刷新当前tab数据*/

    private void refreshCurrentTab() {
        // Refresh started by the title button. Unlike reloadCurrentTab it keeps cached data:
        // trading reloads only entrusts and holds, and post or comment tabs with data reload user
        // info and then fetch newer items, which also ends the refresh animation.
        switch (currentTab) {
            case 0:
                financeLoader.loadAppliedResultsPage(targetUserId);
                break;
            case 1:
                tradeRefreshOnly = true;
                requestImitateData(false);
                break;
            case 2:
                if (postLoader.getDynamicState().isArticleEmpty()) {
                    postLoader.loadDynamics(getPageUserId(), true);
                } else {//为了停止刷新
                    refreshAfterUserInfo = true;
                    loadUserInfo(false);
                }
                break;
            case 3:
                if (postLoader.getCommentState().isCommentEmpty()) {
                    postLoader.loadComments(getPageUserId(), true);
                } else {//为了停止刷新
                    refreshAfterUserInfo = true;
                    loadUserInfo(false);
                }
                break;
        }
    }

    /**
     * Full reload: trading clears the current set and expands all groups afterwards, while posts
     * and comments load again from the first page.
     */
    private void reloadCurrentTab(boolean needDialog) {
        if (needDialog) {
            showLoading(this, true);
        }
        switch (currentTab) {
            case 0:
                financeLoader.loadAppliedResultsPage(targetUserId);
                break;
            case 1:
                clearLists(getCurrentNames(), getCurrentDetails());
                requestImitateData(true);
                break;
            case 2:
                postLoader.loadDynamics(getPageUserId(), true);
                break;
            case 3:
                postLoader.loadComments(getPageUserId(), true);
                break;
        }
    }

    /*为 true 时只刷新委托和持仓，不更新历史持仓*/
    private boolean tradeRefreshOnly = false;

    /**
     * expandAll is stored for the later hold/entrust result; the request sent here is only the
     * userinfo step.
     */
    private void requestImitateData(boolean expand) {
        expandAll = expand;
        tradeLoader.loadUserInfo(getPageUserId());
    }

    /**
     * Called with !tradeRefreshOnly: true sends loadTrades, false, for a refresh only, sends
     * loadTradeDetails.
     */
    private void requestTradeData(boolean isLastPage) {
        if (isLastPage) {
            tradeLoader.loadTrades(getPageUserId());
        } else {
            tradeLoader.loadTradeDetails(getPageUserId());
        }

    }

    /**
     * 得到用户id
     */
    private int getPageUserId() {
        // -1 until user info is bound, so loads started earlier get -1.
        return userEntity != null ? userEntity.getId() : -1;
    }

    /*撤单成功，等待刷新后移除该委托*/
    private boolean entrustCancelled = false;

    /**
     * Common end of every load: dismisses the dialog and the pull refresh; the title animation
     * stop and the success toast apply only to refreshes started by the title button, and the
     * toast only when success is true.
     */
    private void finishLoading(boolean success) {
        dismissLoading();
        listView.stopRefreshing();
        if (isRefreshing) {
            pageTitle.stopRefresh();
            isRefreshing = false;
            if (success) {
                ToastUtils.showToast(TApplication.getInstance(), "数据刷新成功");
            }
        }
    }

    /**
     * Reads the empty flag of the set chosen by kingType.
     */
    private boolean isListEmpty() {
        return kingType == 0 ? defaultListEmpty : kingListEmpty;
    }

    private boolean kingListEmpty;

    /**
     * kingType values other than 0 and 1 set neither flag.
     */
    private void setListEmpty(boolean isEmpty) {
        if (kingType == 0) {
            defaultListEmpty = isEmpty;
        } else if (kingType == 1) {
            kingListEmpty = isEmpty;
        }
    }

    /*清除所有的数据*/
    private void clearLists(ArrayList<String> titles, ArrayList<ArrayList<? extends Object>> details) {
        // Clears in place, keeping the same list objects that the default or king fields refer to.
        details.clear();
        titles.clear();
    }

    private ArrayList<String> kingTitles = new ArrayList<String>();
    private ArrayList<ArrayList<? extends Object>> kingDetails = new ArrayList<ArrayList<? extends Object>>();

    /*处理模拟交易数据*/
    private void handleImitateBean(MyImitateHttpBean result, ArrayList<String> titles, ArrayList<ArrayList<? extends Object>> details) {
        // Null or state 0 is a failure: both pending flags are reset so the next request starts
        // clean, and an empty current set shows the hint; for the king set the adapter is still
        // bound to the empty king lists.
        if (result == null || result.getState() == 0) {
            entrustCancelled = false;
            tradeRefreshOnly = false;
            finishLoading(false);
            if (titles.size() == 0) {
                header.showHintLayout();
                if (kingType == 1) {
                    tradeAdapter.setData(kingTitles, kingDetails);
                }
            }
        } else {
            header.setVisibility(View.VISIBLE);
            header.updateHeaderState(0);
            String flag = result.getFlag();
            // Userinfo step: copy the bean into this set's cache, draw its wealth, then either
            // finish a pending cancel or request the trading lists.
            if (flag.equals("userinfo")) {
                header.setHeader2Visibility(true, false);
                if (kingType == 0) {
                    defaultImitateBean.setData(result.getData());
                    defaultImitateBean.setFlag(result.getFlag());
                    defaultImitateBean.setState(result.getState());
                    defaultImitateBean.setMyImitateData(result.getMyImitateData());
                    defaultImitateBean.setWealth(result.getWealth());
                } else {
                    kingImitateBean.setData(result.getData());
                    kingImitateBean.setFlag(result.getFlag());
                    kingImitateBean.setState(result.getState());
                    kingImitateBean.setMyImitateData(result.getMyImitateData());
                    kingImitateBean.setWealth(result.getWealth());
                }
                header.setPropertyData(result.getWealth());
                header.setTradeDetailData(result.getWealth());
                // After a cancel the lists are not fetched again; the cancelled order is removed
                // locally.
                if (entrustCancelled) {//撤单刷新
                    entrustCancelled = false;
                    removeCancelledEntrust(titles, details);
                } else {
                    requestTradeData(!tradeRefreshOnly);
                }
            } else {
                // Rebuild step: each section updates its group in place, removes it when the new
                // data is empty, or inserts it when new, entrusts at 0, holds after entrusts,
                // history at the end.
                if (flag.equals(ApiUrls.holdEntrustTradeTypes)) {
                    finishLoading(true);
                    MyImitateData myImitateData = result.getMyImitateData();
                    ArrayList<MyEntrustBean> entrust = myImitateData.getEntrust();
                    ArrayList<MyHoldBean> hold = myImitateData.getHold();
                    ArrayList<MyHistoryTradeBean> trade = myImitateData.getTrade();
                    /*------------------委托-------------------*/
                    boolean hasEntrust = false;
                    // Example: titles [当前持仓, 历史持仓] with a non-empty entrust list has no 当前委托, so
                    // it is inserted, giving [当前委托, 当前持仓, 历史持仓]. The break right after a removal
                    // keeps the loop from running past the shrunken list.
                    for (int i = 0, size = titles.size(); i < size; i++) {
                        if (titles.get(i).equals("当前委托")) {
                            hasEntrust = true;
                            if (entrust == null || entrust.size() == 0) {
                                titles.remove(i);
                                details.remove(i);
                            } else {
                                details.set(i, entrust);
                            }
                            break;
                        }
                    }
                    if (entrust != null && entrust.size() != 0 && !hasEntrust) {
                        details.add(0, entrust);
                        titles.add(0, "当前委托");
                    }
                    /*------------------持仓-------------------*/
                    boolean hasHold = false;
                    // Same pattern for holds; the substring check on titles below decides whether
                    // index 1 or 0 keeps entrusts first.
                    for (int i = 0, size = titles.size(); i < size; i++) {
                        if (titles.get(i).equals("当前持仓")) {
                            hasHold = true;
                            if (hold == null || hold.size() == 0) {
                                titles.remove(i);
                                details.remove(i);
                            } else {
                                details.set(i, hold);
                            }
                            break;
                        }
                    }
                    if (hold != null && hold.size() != 0 && !hasHold) {
                        /*看委托是否存在*/
                        // The hold group goes to index 1 only when an entrust group exists, which
                        // keeps entrusts ahead of holds.
                        if (titles.toString().contains("当前委托")) {
                            details.add(1, hold);
                            titles.add(1, "当前持仓");
                        } else {
                            details.add(0, hold);
                            titles.add(0, "当前持仓");
                        }
                    }
                    /*------------------历史持仓-------------------*/
                    if (!tradeRefreshOnly) {
                        // With tradeRefreshOnly the history group is left untouched and the flag
                        // is cleared in the else branch for the next request.
                        boolean hasTrade = false;
                        for (int i = 0, size = titles.size(); i < size; i++) {
                            if (titles.get(i).equals("历史持仓")) {
                                hasTrade = true;
                                if (trade == null || trade.size() == 0) {
                                    titles.remove(i);
                                    details.remove(i);
                                } else {
                                    details.set(i, trade);
                                }
                                break;
                            }
                        }
                        if (trade != null && trade.size() != 0 && !hasTrade) {
                            details.add(trade);
                            titles.add("历史持仓");
                        }
                        // The total history count from the response goes to the adapter.
                        tradeAdapter.setHistoryCount(myImitateData.getTrades_count());
                    } else {
                        tradeRefreshOnly = false;
                    }
                    // No groups at all shows the header's trade detail and marks this set empty,
                    // which stops the king tab click from requesting it again.
                    if (details.size() == 0) {
                        header.showTradeDetail();
                        setListEmpty(true);
                    } else {
                        setListEmpty(false);
                        header.refreshTradeDetail();
                    }
                    tradeAdapter.setData(titles, details);
                    // expandAll opens every group; otherwise only groups the adapter reports as
                    // expanded by title are reopened, keeping what the user had open.
                    if (expandAll) {
                        for (int i = 0, len = tradeAdapter.getGroupCount(); i < len; i++) {
                            listView.getPullRootView().expandGroup(i);
                        }
                    } else {
                        for (int i = 0, len = titles.size(); i < len; i++) {
                            if (tradeAdapter.isGroupExpanded(titles.get(i))) {
                                listView.getPullRootView().expandGroup(i);
                            }
                        }
                    }
                } else {
                    // holdType refreshes the hold group and tradeType appends a page of history;
                    // any other flag is ignored.
                    if (flag.equals(ApiUrls.holdType)) {
                        updateHoldData(result, titles, details);
                    } else if (flag.equals(ApiUrls.tradeType)) {  //历史持仓的更多数据
                        appendHistoryTrades(result, titles, details);
                    }
                }
            }
        }
    }

    /**
     * Adds a page of rows to the 历史持仓 group, moves its detail list to the end of details, rebinds
     * and expands it; history is always the last group, so it stays aligned with its title.
     * Example: 20 rows plus a page of 10 gives 30. Without that group the rows are dropped.
     */
    private void appendHistoryTrades(MyImitateHttpBean result, ArrayList<String> titles, ArrayList<ArrayList<? extends Object>> details) {
        finishLoading(true);
        ArrayList<Object> trade = result.getData();
        if (trade != null) {
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).equals("历史持仓")) {
                    ArrayList detailList = details.get(i);
                    detailList.addAll(trade);
                    details.remove(i);
                    details.add(detailList);
                    tradeAdapter.setData(titles, details);
                    /*展开*/
                    if (!listView.getPullRootView().isGroupExpanded(i)) {
                        listView.getPullRootView().expandGroup(i);
                    }
                    break;
                }
            }
        }
    }
    /**
     * Stops the pull refresh; when a non-empty "当前持仓" group exists, replaces it with the response
     * rows and rebinds the adapter.
     */
    private void updateHoldData(MyImitateHttpBean result, ArrayList<String> titles, ArrayList<ArrayList<? extends Object>> details) {
        listView.stopRefreshing();
        if (result.getData() != null) {
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).equals("当前持仓")) {
                    ArrayList detailList = details.get(i);
                    // An empty or missing hold group is not created here; the response only
                    // replaces existing rows.
                    if (detailList != null && detailList.size() != 0) {
                        details.set(i, result.getData());
                        tradeAdapter.setData(titles, details);
                    }
                    break;
                }
            }
        }
    }

    /*删除已经撤销的委托*/
    private void removeCancelledEntrust(ArrayList<String> titles, ArrayList<ArrayList<? extends Object>> detailWrapper) {
        // Entrusts are looked for only in group 0, where handleImitateBean places them.
        String id = cancelOrderId;
        if (!StringUtils.isEmpty(id)){
            /*找到委托*/
            if (titles.size()>0 && detailWrapper.size()>0 && titles.get(0).equals("当前委托")){
                ArrayList<? extends Object> detail = detailWrapper.get(0);
                MyEntrustBean myEntrustBean = null;
                // Rows are cast to MyEntrustBean and matched by order id; only the first match is
                // removed.
                for (int i = 0, size = detail.size(); i < size; i++) {
                    MyEntrustBean item = (MyEntrustBean) detail.get(i);
                    if (item.getOrderId().equals(id)) {
                        myEntrustBean = item;
                        break;
                    }
                }
                if (myEntrustBean != null) {
                    detail.remove(myEntrustBean);
                    // Removing the last entrust also removes its group; if no groups remain the
                    // set is marked empty and the trade detail is shown.
                    if (detail.size() == 0) {
                        detailWrapper.remove(0);
                        titles.remove(0);
                    }
                    if (detailWrapper.size() == 0) {
                        header.showTradeDetail();
                        setListEmpty(true);
                    }
                    tradeAdapter.setData(titles, detailWrapper);
                }
            }
            // cancelOrderId is cleared even when no matching row was found.
            cancelOrderId = null;
        }
    }

    /**
     * 0 finance, 1 trading, 2 posts, 3 comments; starts at 0 and is set on first bind in
     * loadUserInfo or by onTabSelected.
     */
    private int currentTab = 0;

    /**
     * Posted 10 ms later when topTab is visible, so the header's tab row follows the switch.
     */
    private Runnable selectTabRunnable = new Runnable() {
        @Override
        public void run() {
            header.selectTab(currentTab);
        }
    };

    /**
     * newInstance gives this page its own loader, whose create time is what update checks finance
     * wrappers against.
     */
    private FinanceBeanLoader financeLoader = FinanceBeanLoader.newInstance();
    private FinanceResultBean financeResult;
    private ArrayList<FinanceBean> financeList;

    /**
     * Called by both the header tabs and topTab; the other tab row is synced afterwards, the
     * header through a delayed post when topTab shows, topTab directly otherwise.
     */
    @Override
    public void onTabSelected(int position) {
        currentTab = position;
        switchTab();
        if (topTab.getVisibility() == View.VISIBLE) {
            listView.postDelayed(selectTabRunnable, 10L);
        } else {
            topTab.selectTab(currentTab);
        }
    }

    private TradeDataLoader tradeLoader = TradeDataLoader.getInstance();

    /**
     * Attaches the tab's adapter and header layout, then either redraws cached data or starts the
     * first load.
     */
    private void switchTab() {
        switch (currentTab) {
            case 0:
                if (financeAdapter == null) {//未加载过
                    reloadCurrentTab(true);
                } else {
                    header.setHeader2Visibility(false, true);
                    listView.setAdapter(financeAdapter);
                    // Group 0 is expanded straight away when the finance adapter is reattached.
                    listView.getPullRootView().expandGroup(0);
                    if (financeLoaded) {
                        if (financeResult != null && financeList != null) {
                            header.updateHeaderState(1);
                            header.setFinanceData(financeResult);
                            financeAdapter.setItems(financeList);
                        } else {
                            header.showEmptyState(true);
                        }
                    } else {
                        header.showHintLayout();
                    }
                }
                break;
            case 1:
                header.setHeader2Visibility(true, false);
                tradeAdapter.setKingType(kingType);
                listView.setAdapter(tradeAdapter);
                header.updateHeaderState(0);
                // Loads only when the current set has no groups and the header is not showing
                // trade detail; the detail check keeps a set that loaded empty from being
                // requested on every switch.
                if (getCurrentNames().size() == 0 && !header.isDetailShowing()) {
                    showLoading(this, true);
                    clearLists(getCurrentNames(), getCurrentDetails());
                    requestImitateData(true);
                } else {
                    for (int i = 0, len = getCurrentNames().size(); i < len; i++) {
                        if (tradeAdapter.isGroupExpanded(getCurrentNames().get(i))) {
                            listView.getPullRootView().expandGroup(i);
                        } else {
                            listView.getPullRootView().collapseGroup(i);
                        }
                    }
                }
                break;
            case 2:
                header.setHeader2Visibility(false, false);
                listView.setAdapter(postAdapter);
                postAdapter.setRecommendMode(false);
                // First visit loads from page 1 with a dialog; the flag is set before the request
                // so a quick second switch doesn't repeat it. Without userEntity the cached state
                // is applied instead.
                if (!articlesLoaded && userEntity != null) {//没有拉过数据时重新加载
                    articlesLoaded = true;
                    showLoading(this, true);
                    postLoader.loadDynamics(getPageUserId(), true);
                } else {
                    applyPersonalState(postLoader.getDynamicState());
                }
                break;
            case 3:
                header.setHeader2Visibility(false, false);
                listView.setAdapter(postAdapter);
                postAdapter.setRecommendMode(true);
                if (!commentsLoaded && userEntity != null) {
                    // A fresh comment load makes any pending deletion unnecessary, so it is
                    // cleared.
                    commentsLoaded = true;
                    showLoading(this, true);
                    postLoader.loadComments(getPageUserId(), true);
                    deletedPostId = -1;
                } else {
                    applyPersonalState(postLoader.getCommentState());
                    // 2 means comments changed while another tab was showing, so user info is
                    // reloaded and newer comments fetched.
                    if (commentRefreshState == 2) {
                        commentRefreshState = 0;
                        refreshAfterUserInfo = true;
                        loadUserInfo(false);
                    }
                    if (deletedPostId != -1) {
                        if (postAdapter != null) {
                            postAdapter.onPostDeleted(deletedPostId);
                        }
                        deletedPostId = -1;
                    }
                }
                break;
        }
    }

    /**
     * Whether a finance summary and list loaded; switchTab uses it to choose between cached data
     * and the hint layout.
     */
    private boolean financeLoaded = false;

    /**
     * A null state just ends loading as a success.
     */
    @Override
    public void onStateChanged(PersonalHttpStateBean state) {
        if (state != null) applyPersonalState(state);
        else finishLoading(true);
    }

    /**
     * State 0 is a failure, 1 loaded with no items, 2 loaded with items; flag 101 selects the
     * article list and 100 the comment list.
     */
    private void applyPersonalState(PersonalHttpStateBean state) {
        if (state == null) {
            finishLoading(false);
        } else {
            int flag = state.getFlag();
            switch (state.getState()) {
                case 0:
                    finishLoading(false);
                    // A failed load keeps a list that already has items, articles for 101 or
                    // comments for 100; only an empty one gets the hint layout.
                    if ((flag == 101 && !state.isArticleEmpty()) || (flag == 100 && !state.isCommentEmpty())) {
                        break;
                    }
                    header.showHintLayout();
                    break;
                case 1:
                    finishLoading(true);
                    header.showEmptyState(false);
                    if (flag == 101) {
                        articlesLoaded = true;
                    } else if (flag == 100) {
                        commentsLoaded = true;
                    }
                    break;
                case 2:
                    finishLoading(true);
                    if (flag == 101) {//更新头
                        articlesLoaded = true;
                        header.updateHeaderState(1);
                        ArrayList<PostItemBean> list = state.getArticleList();
                        postAdapter.updateItems(list, "");
                    } else if (flag == 100) {
                        commentsLoaded = true;
                        header.updateHeaderState(2);
                        ArrayList<PostItemBean> list = state.getCommentList();
                        postAdapter.updateItems(list, "");
                        if (commentRefreshState == 1) {
                            commentRefreshState = 0;
                        }
                    }
                    // Every group is expanded after new posts or comments are bound.
                    for (int i = 0; i < postAdapter.getGroupCount(); i++) {
                        listView.getPullRootView().expandGroup(i);
                    }
                    break;
            }
        }
    }

    /*被删除帖子的id，-1 表示没有*/
    private int deletedPostId = -1;

    @Override
    protected void onDestroy() {
        // The caches are set to null; getCurrentNames and getCurrentDetails recreate them if a
        // late callback asks.
        super.onDestroy();
        defaultTitles = null;
        kingTitles = null;
        defaultDetails = null;
        kingDetails = null;
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismissPopup();
        }
        if (flowChargePopup != null && flowChargePopup.isShowing()) {
            flowChargePopup.hide();
        }
        if (moneyNotEnoughDialog != null) {
            moneyNotEnoughDialog.cancel();
            moneyNotEnoughDialog = null;
        }
        if (cancelEntrustDialog != null && cancelEntrustDialog.isShowing()) {
            cancelEntrustDialog.cancel();
        }
        // Dropped so cancelEntrust builds a new dialog next time.
        cancelEntrustDialog = null;
        TApplication.getInstance().removeActivity(this);
        // From here on update receives no more events.
        ObservableHub.getInstance().deleteObserver(this);
    }

    /**
     * Setting userEntity makes getPageUserId return the real id, so tab loads after this point use
     * it.
     */
    private void bindUserEntity(UserEntity entity) {
        userEntity = entity;
        header.setUserInfo(entity);
        pageTitle.setUserInfo(entity);
    }

    /*******************
     * 底部bar 栏
     ***************************/

    /*初始化底部tab的View以及监听*/
    private void initBottomTabs() {
        // One view per tabItem in list order; the listener treats position 0 as report and 1 as
        // follow, both behind a login prompt whose action reloads user info.
        for (TabItem item : tabItems) {
            View view = createTabView(item);
            bottomTab.addTabFill(view);
        }
        bottomTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int position) {
                if (!isSelf) {
                    switch (position) {
                        case 0:
                            if (AppSettings.getCurrentUser() == null) {
                                LoginUtil.getInstance().showLoginPrompt(PersonalMainPageActivity.this, new LoginUtil.PromptCallback() {
                                    @Override
                                    public void onPromptAction() {
                                        loadUserInfo(true);
                                    }
                                });
                            } else {
                                if (reportPopup == null) {
                                    reportPopup = PayPopupManager.newInstance();
                                    reportPopup.setItemClickListener(PersonalMainPageActivity.this);
                                }
                                reportPopup.showBottomMenu(PersonalMainPageActivity.this, listView, reportReasons, false);
                            }
                            break;
                        case 1:
                            if (AppSettings.getCurrentUser() == null) {
                                LoginUtil.getInstance().showLoginPrompt(PersonalMainPageActivity.this, new LoginUtil.PromptCallback() {
                                    @Override
                                    public void onPromptAction() {
                                        loadUserInfo(true);
                                    }
                                });
                            } else {
                                if (isFollowed) {
                                    changeFollowState(0, -1);
                                } else {
                                    followUser();
                                }
                            }
                            break;
                    }
                }
            }
        });
        bottomTab.setCurrentTab(0);
    }

    /**
     * iconRes is set as text and drawn in the icon typeface, so the icon is a font glyph.
     */
    private View createTabView(TabItem item) {
        View view = LayoutInflater.from(this).inflate(R.layout.market_bottom_tab_item, null);
        ((TextView) view.findViewById(R.id.iv_item)).setText(item.iconRes);
        ((TextView) view.findViewById(R.id.iv_item)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView) view.findViewById(R.id.tv_item)).setText(item.textRes);
        return view;
    }

    /**
     * Tab 1 swaps both label and glyph between the follow and unfollow forms.
     */
    private void updateFollowTab(boolean isFollowed) {
        int text = isFollowed ? R.string.personal_unattention : R.string.personal_attention;
        int icon = isFollowed ? R.string.icon_gegu_nav6 : R.string.icon_gegu_nav5;
        bottomTab.setTabText1(1, text);
        bottomTab.setIconFont(1, icon);
    }
    private PostListLoader postLoader = PostListLoader.getInstance();

    /****************
     * 举报
     **********************/

    @Override
    public void onPopupItemClick(int position) {
        // Maps the chosen reason's index 0 to 4 to report type index plus one; any other position
        // stays 1. Example: 人身攻击 at index 1 gives type 2.
        int type = 1;
        switch (position) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
        }
        reportPost(type);
    }

    private void reportPost(int type) {
        showLoading(this, false);
        // Parameters are the report type, the reported user's id and a fixed 3.
        String params = ApiParams.buildReportParams(type, targetUserId, 3);
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ToastUtils.showToast(PersonalMainPageActivity.this, "举报成功");
                } else {
                    ToastUtils.showNetResult(PersonalMainPageActivity.this, code, ResponseParser.parseMsg(result));
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.reportUrl), params, callback);
    }

    /**
     * The charge popup's chosen type is passed as changeFollowState's month argument, and only
     * when someone is logged in.
     */
    @Override
    public void onCharge(int type, int month) {
        //关注
        if (AppSettings.getCurrentUser() != null) {
            changeFollowState(1, type);
        }
    }

    /**
     * Confirming opens the payment page; each call creates a new dialog and replaces the stored
     * reference.
     */
    private void showMoneyNotEnoughDialog() {
        moneyNotEnoughDialog = CommonDialog.create(this);
        moneyNotEnoughDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                Navigator.startPay(PersonalMainPageActivity.this, PayActivity.TYPE_WPAY, null);
            }

            @Override
            public void onCancel() {
            }
        });
        moneyNotEnoughDialog.setHtmlContent(getString(R.string.linkwin_money_not_enough));
        moneyNotEnoughDialog.setConfirmTextRes(R.string.recharge);
        moneyNotEnoughDialog.show();
    }

    /**
     * First fetches the follow configuration: follow_state 0 shows the price popup and the follow
     * continues in onCharge, any other value follows at once with month 1. A parse failure or a
     * non-zero code shows 关注失败.
     */
    private void followUser() {
        showLoading(this, false);
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    FlowPrice bean = ResponseParser.parseData(result, FlowPrice.class);
                    if (bean != null) {
                        if (bean.getFollow_state() == 0) {//弹窗
                            dismissLoading();
                            if (flowChargePopup == null) {
                                flowChargePopup = new FlowChargePopup();
                                flowChargePopup.setListener(PersonalMainPageActivity.this);
                            }
                            flowChargePopup.show(PersonalMainPageActivity.this, listView, bean);
                        } else {//关注
                            changeFollowState(1, 1);
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(PersonalMainPageActivity.this, "关注失败");
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showToast(PersonalMainPageActivity.this, "关注失败");
                }
            }
        };
        com.b.a.network.HttpHelper.getText(ApiUrls.buildFollowConfUrl(targetUserId), callback);
    }

    /**
     * state 1 follows and 0 unfollows; it reads the current user's id, so callers check login
     * first. On success the tab, isFollowed and fan count change locally, e.g. 120 fans become 121
     * after a follow, and a list position, if any, is published so that list updates.
     */
    private void changeFollowState(final int state, int month) {
        showLoading(this, false);
        String params = ApiParams.buildFollowParams(AppSettings.getCurrentUser().getId(), targetUserId, state, month);
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    if (state == 0) {
                        updateFollowTab(false);
                        ToastUtils.showToast(PersonalMainPageActivity.this, "取消关注成功");
                        isFollowed = false;
                        fansCount--;
                        setFansNumber(fansCount + "");
                    } else {
                        updateFollowTab(true);
                        ToastUtils.showToast(PersonalMainPageActivity.this, "关注成功");
                        isFollowed = true;
                        fansCount++;
                        setFansNumber(fansCount + "");
                    }
                    if (listPosition != -1) {
                        PersonalPageAttentionBean bean = new PersonalPageAttentionBean();
                        bean.setUserid(targetUserId);
                        bean.setState(state);
                        bean.setPosition(listPosition);
                        ObservableHub.getInstance().publish(bean);
                    }
                } else {
                    if (state == 0) {
                        ToastUtils.showToast(PersonalMainPageActivity.this, "取消关注失败");
                    } else {
                        // Code 10010 on a follow shows the recharge dialog together with the
                        // server's message.
                        if (code == 10010) {
                            showMoneyNotEnoughDialog();
                            ToastUtils.showToast(PersonalMainPageActivity.this, ResponseParser.parseMsg(result));
                        } else {
                            ToastUtils.showToast(PersonalMainPageActivity.this, "关注失败");
                        }
                    }

                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl), params, callback);
    }

    /***********************
     * 撤单
     *************************/
    public void cancelEntrust(String orderId) {
        // The order id is stored before showing the dialog, which is created once and reused;
        // onConfirm reads cancelOrderId at click time, so it cancels the most recently requested
        // order, and the result returns through the trade listener tagged canceltrade.
        cancelOrderId = orderId;
        if (cancelEntrustDialog == null) {
            cancelEntrustDialog = CommonDialog.create(this);
            cancelEntrustDialog.setHtmlContent("是否撤销委托交易？");
            cancelEntrustDialog.setConfirmText("撤销");
            cancelEntrustDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    /*对话框只创建一次，撤销最近一次选中的委托*/
                    String currentOrderId = cancelOrderId;
                    if (!StringUtils.isEmpty(currentOrderId)) {
                        showLoading(PersonalMainPageActivity.this, R.string.stock_data_load_canceling, true);
                        tradeLoader.cancelTrade(currentOrderId);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        cancelEntrustDialog.show();
    }

}
