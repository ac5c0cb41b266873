/*
 * Shows one finance product, identified by the "id" intent extra, as a pull-to-refresh expandable
 * list with a header and a bottom panel that depends on the product state. Every request goes
 * through one FinanceListLoader whose single callback dispatches on request type. The detail
 * result picks the tab and chains the next load: recent products then buy notes, or the hold list
 * then buy notes. Pull-down reloads the detail and pull-up pages history or buy notes. Buying runs
 * through auth or identity checks, a CashInfo delivered through the ObservableHub observer, the
 * amount popup, a pay-URL POST and the pay screen, whose OK result reloads the detail. Flags such
 * as firstLoad, initialBuyNotesLoading and cashInfoRequested carry state between these
 * asynchronous steps.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.entity.AddFinanceBean;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.FinanceBuyNote;
import com.calrerex.linkwin.entity.FinanceDetail;
import com.calrerex.linkwin.entity.FinanceHistoryHold;
import com.calrerex.linkwin.entity.FinanceHoldList;
import com.calrerex.linkwin.entity.FinanceHolding;
import com.calrerex.linkwin.entity.FinanceManager;
import com.calrerex.linkwin.entity.ForegrndColorSpan;
import com.calrerex.linkwin.entity.PayUrlBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.FinanceListLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.adapter.FinanceNotesAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.FinanceProductDetailHeader;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.AttentionChargeDialog;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PostVisibilityPopup;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 理财产品详情
 */ 
public class FinanceProductDetailActivity extends BaseActivity implements
		View.OnClickListener, Observer {
	/**
	 * Product states as returned by FinanceDetail.getState(). UPCOMING, ON_SALE and SALE_CLOSED
	 * are handled as the subscription phase, with the buy-notes tab and recent products, while
	 * every other state defaults to the holdings tab; only ON_SALE shows the buy controls.
	 */
	public static final int STATE_UPCOMING = 10;
	public static final int STATE_ON_SALE = 20;
	public static final int STATE_RUNNING = 30;
	public static final int STATE_SETTLING = 35;
	public static final int STATE_ENDED = 40;
	public static final int STATE_SALE_CLOSED = 50;
	/**
	 * Group titles for the buy-notes tab. bindBuyNotes finds existing groups by searching the text
	 * of noteGroups for these strings, so when the recent-products group is present it sits at
	 * index 0 and buy notes come after it.
	 */
	public static final String GROUP_RECENT_PRODUCTS = "近6期理财产品";
	public static final String GROUP_BUY_NOTES = "认购记录";
	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	/**
	 * One loader serves every request on this screen. Its callback is set once in
	 * initProductCallbacks, and the tab handler reads its cached hold list, cached buy notes, load
	 * states and page-end flags.
	 */
	private FinanceListLoader financeLoader = FinanceListLoader.newInstance();
	private FinanceProductDetailHeader header;
	private FinanceNotesAdapter adapter;
	/**
	 * Amount picker opened from update() once cash info arrives; the amount chosen in it starts
	 * requestPayUrl.
	 */
	private AttentionChargeDialog buyPopup = AttentionChargeDialog.create();
	private PostVisibilityPopup visibilityPopup;
	private String productId;
	private String payUrl;
	/**
	 * State from the last bound detail; read by click handling, the bottom panel and the callback
	 * branches.
	 */
	private int state;
	// 1: 持仓, 2: 认购记录
	private int tabType;
	/**
	 * True once buy notes have been requested or shown, so visiting the buy-notes tab again
	 * rebinds cached data instead of loading again.
	 */
	private boolean buyNotesLoaded = false;
	/**
	 * Holding group titles, parallel by index with holdChildren. bindDetail creates them only for
	 * non-subscription states, and bindHoldList rebuilds them on each hold-list result.
	 */
	private ArrayList<String> holdGroups;
	/**
	 * Buy-notes tab groups, parallel by index with noteChildren; REQ_LIST clears both and
	 * bindBuyNotes appends or replaces the buy-notes entry.
	 */
	private ArrayList<String> noteGroups = new ArrayList<String>();
	private ArrayList<ArrayList<? extends Object>> holdChildren;
	private ArrayList<ArrayList<? extends Object>> noteChildren = new ArrayList<ArrayList<? extends Object>>();
	private CommonDialog successDialog;
	/**
	 * Read by showListView to reveal the bottom panel; true for ON_SALE and for the manager
	 * viewing a running or settling product.
	 */
	private boolean showBottomPanel = false;
	/**
	 * Set when the detail carries the user's own investment or the product has ended. This class
	 * only ever sets it to true, so it stays set across reloads.
	 */
	private boolean canViewHoldings;
	/**
	 * Set when a trade screen returns OK while the buy-notes tab is active. The next successful
	 * detail result selects the holdings tab and clears it, and failed detail loads clear it too.
	 */
	private boolean switchToHoldTab = false;
	/**
	 * True until the first load chain has chosen a tab; bindDetail sets the default tab only while
	 * it is true, so later reloads keep the user's tab.
	 */
	private boolean firstLoad = true;
	/**
	 * Marks the single buy-notes load that follows the first holdings load or stands in for it;
	 * REQ_BUY_NOTES handles that one result specially and clears the flag.
	 */
	private boolean initialBuyNotesLoading = false;
	/**
	 * Set just before cash info is requested, so update() opens the buy popup only for answers to
	 * this screen's request; update() clears it when consumed.
	 */
	private boolean cashInfoRequested = false;
	@ViewInject(id = R.id.bottom_panel)
	private LinearLayout bottomPanel;
	/**
	 * Amount picked in the buy popup, kept for the success message after payment.
	 */
	private int buyAmount;
	@ViewInject(id = R.id.proudce_master_bttm)
	private LinearLayout masterBottom;
	@ViewInject(id = R.id.produce_normal_bttm)
	private RelativeLayout normalBottom;
	@ViewInject(id = R.id.buy_user_bttm)
	private LinearLayout buyUserBottom;
	@ViewInject(id = R.id.normal_comment_count)
	private TextView normalCommentCount;
	@ViewInject(id = R.id.master_comment_count)
	private TextView masterCommentCount;
	@ViewInject(id = R.id.user_rule_select_state)
	private ImageView userRuleSelectState;
	@ViewInject(id = R.id.user_rule_text1)
	private LinearLayout userRuleText1;
	@ViewInject(id = R.id.user_rule_text2)
	private TextView userRuleText2;
	@ViewInject(id = R.id.confirm_commit)
	private TextView confirmCommit;
	@ViewInject(id = R.id.listview)
	private PullToRefreshExpandableListView listView;
	@ViewInject(id = R.id.no_data_layout)
	private LinearLayout noDataLayout;
	@ViewInject(id = R.id.tv_hint)
	private TextView tvHint;
	@ViewInject(id = R.id.tv_hint1)
	private TextView tvHint1;
	@ViewInject(id = R.id.parent_view)
	private View parentView;
	/**
	 * Comment total shown in both bottom bars; seeded from the detail and increased by the
	 * addcount returned from the comment screen.
	 */
	private int commentCount;
	/**
	 * Manager id passed to the comment screen; stays 0 until a running or settling detail is
	 * bound.
	 */
	private int masterId = 0;
	/**
	 * Comment visibility passed to the popup, mapped from the detail's comment_state: 0 gives 0, 5
	 * gives 1 and 10 gives 2, while any other value keeps the previous mapping.
	 */
	private int commentState = 0;
	/**
	 * Ends the pull-up spinner when no more pages exist; onPullUpToRefresh posts it with a 10 ms
	 * delay rather than running it inline.
	 */
	private Runnable refreshCompleteRunnable = new Runnable() {
		@Override
		public void run() {
			FinanceProductDetailActivity.this.listView.onRefreshComplete();
		}
	};
	/**
	 * Header tab handler: tab 0 is holdings (tabType 1) and tab 1 is buy notes (tabType 2). Each
	 * branch reads the loader's cached state: 0 binds cached data and allows pulling both ways, 1
	 * shows the empty error, and any other value shows retry. Error and retry allow pull-down
	 * only, which reloads the detail.
	 */
	private FinanceProductDetailHeader.TabClickListener tabClickListener = new FinanceProductDetailHeader.TabClickListener() {
		@Override
		public void onTabSelected(int tabIndex) {
			if (tabIndex == 0) {
				FinanceProductDetailActivity.this.tabType = 1;
				if (!FinanceProductDetailActivity.this.canViewHoldings) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					FinanceProductDetailActivity.this.adapter.clear();
					// In this class error code 3 is used whenever canViewHoldings is false, 1 for
					// an empty hold list and 2 for empty buy notes.
					FinanceProductDetailActivity.this.header.showError(3);
				} else if (FinanceProductDetailActivity.this.financeLoader
						.getHoldState() == 0) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.BOTH);
					FinanceProductDetailActivity.this.header.hideError();
					FinanceProductDetailActivity.this
							.bindHoldList(FinanceProductDetailActivity.this.financeLoader
									.getHoldList());
					// Pull-up labels follow whether the loader has reached the last history page.
					if (FinanceProductDetailActivity.this.financeLoader
							.isHistoryEnd()) {
						PullToRefreshLabels
								.setNoMoreDataLabels(FinanceProductDetailActivity.this.listView);
					} else {
						PullToRefreshLabels
								.setLoadMoreLabels(FinanceProductDetailActivity.this.listView);
					}
				} else if (FinanceProductDetailActivity.this.financeLoader
						.getHoldState() == 1) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					FinanceProductDetailActivity.this.adapter.clear();
					FinanceProductDetailActivity.this.header.showError(1);
				} else {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					FinanceProductDetailActivity.this.adapter.clear();
					FinanceProductDetailActivity.this.header.showRetry();
				}
			} else if (tabIndex == 1) {
				FinanceProductDetailActivity.this.tabType = 2;
				// On the first visit to this tab, the first page is fetched behind a loading
				// overlay and the result arrives as REQ_BUY_NOTES.
				if (!FinanceProductDetailActivity.this.buyNotesLoaded) {
					FinanceProductDetailActivity.this.buyNotesLoaded = true;
					FinanceProductDetailActivity.this.showLoading(
							FinanceProductDetailActivity.this, false);
					FinanceProductDetailActivity.this.financeLoader
							.loadBuyNotes(FinanceProductDetailActivity.this.productId,
									true);
				} else if (FinanceProductDetailActivity.this.financeLoader
						.getBuyNoteState() == 0) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.BOTH);
					FinanceProductDetailActivity.this.header.hideError();
					FinanceProductDetailActivity.this
							.bindBuyNotes(FinanceProductDetailActivity.this.financeLoader
									.getBuyNotes());
					if (FinanceProductDetailActivity.this.financeLoader
							.isBuyNotesEnd()) {
						PullToRefreshLabels
								.setNoMoreDataLabels(FinanceProductDetailActivity.this.listView);
					} else {
						PullToRefreshLabels
								.setLoadMoreLabels(FinanceProductDetailActivity.this.listView);
					}
				} else if (FinanceProductDetailActivity.this.financeLoader
						.getBuyNoteState() == 1) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					FinanceProductDetailActivity.this.adapter.clear();
					FinanceProductDetailActivity.this.header.showError(2);
				} else {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					FinanceProductDetailActivity.this.adapter.clear();
					FinanceProductDetailActivity.this.header.showRetry();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the app's activity stack and the ObservableHub, and onDestroy undoes
		// both. Injector fills the @ViewInject fields, so it must run after setContentView and
		// before initData touches any view.
		TApplication.getInstance().pushActivity(this, false);
		ObservableHub.getInstance().addObserver(this);
		setContentView(R.layout.finance_product_detail_ui);
		Injector.inject(this);
		initData();
	}

	private void initData() {
		// Without a product id nothing can load, so the screen closes at once. The title extra
		// only fills the bar until bindDetail sets the product name.
		this.productId = getIntent().getStringExtra("id");
		if (StringUtils.isEmpty(this.productId)) {
			finish();
			return;
		}
		String title = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			this.titleBar.setTitleText(title);
		}
		initListeners();
		initProductCallbacks();
	}

	private void initListeners() {
		this.noDataLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.iv_hint))
				.setTypeface(TApplication.getInstance().getIconTypeface());
		// Choosing an amount is the last step before payment: the amount is saved for the success
		// message and passed to requestPayUrl.
		this.buyPopup
				.setOnAmountSelectedListener(new AttentionChargeDialog.OnAmountSelectedListener() {
					@Override
					public void onAmountSelected(int amount) {
						FinanceProductDetailActivity.this.buyAmount = amount;
						FinanceProductDetailActivity.this.requestPayUrl(amount);
					}
				});
		this.listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
					// Pull-down reloads the whole detail, which re-runs the load chain in the
					// detail callback.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
						FinanceProductDetailActivity.this.financeLoader
								.loadDetail(FinanceProductDetailActivity.this.productId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
						// Pull-up pages the active tab. tabType 1 pages history; any other value
						// pages buy notes with false, where first-page loads pass true.
						if (FinanceProductDetailActivity.this.tabType == 1) {
							if (FinanceProductDetailActivity.this.financeLoader
									.isHistoryEnd()) {
								FinanceProductDetailActivity.this.listView
										.postDelayed(
												FinanceProductDetailActivity.this.refreshCompleteRunnable,
												10);
							} else {
								FinanceProductDetailActivity.this.financeLoader
										.loadHistory(FinanceProductDetailActivity.this.productId);
							}
						} else if (FinanceProductDetailActivity.this.financeLoader
								.isBuyNotesEnd()) {
							FinanceProductDetailActivity.this.listView.postDelayed(
									FinanceProductDetailActivity.this.refreshCompleteRunnable, 10);
						} else {
							FinanceProductDetailActivity.this.financeLoader
									.loadBuyNotes(
											FinanceProductDetailActivity.this.productId,
											false);
						}
					}
				});
	}

	private void bindDetail(FinanceDetail financeDetail) {
		this.titleBar.setTitleText(financeDetail.getName());
		// The default tab is chosen only on the first load: buy notes for the subscription states,
		// holdings otherwise. The hold lists are created here because bindHoldList writes into
		// them.
		this.state = financeDetail.getState();
		if (this.state == STATE_UPCOMING || this.state == STATE_ON_SALE || this.state == STATE_SALE_CLOSED) {
			if (this.firstLoad) {
				this.tabType = 2;
			}
		} else {
			if (this.firstLoad) {
				this.tabType = 1;
			}
			if (this.holdGroups == null || this.holdChildren == null) {
				this.holdGroups = new ArrayList<>();
				this.holdChildren = new ArrayList<>();
			}
		}
		// Header and adapter are built once, on the first successful detail; later reloads reuse
		// them and only update the view type and state.
		if (this.header == null) {
			this.header = new FinanceProductDetailHeader(this);
			this.header.setErrorListener(this);
			this.listView.getRefreshableView().addHeaderView(this.header);
			this.listView.getRefreshableView().setGroupIndicator(null);
		}
		if (this.adapter == null) {
			this.adapter = new FinanceNotesAdapter(this, this.listView, this.productId);
			this.listView.getRefreshableView().setAdapter(this.adapter);
		}
		this.adapter.setViewType(this.tabType);
		this.adapter.setState(this.state);
		// ON_SALE shows the buy button and the agreement row with the agreement pre-checked (tag
		// 1), and returns before any tab listener is attached.
		if (this.state == STATE_ON_SALE) {
			this.showBottomPanel = true;
			this.confirmCommit.setOnClickListener(this);
			this.confirmCommit.setVisibility(View.VISIBLE);
			this.userRuleText1.setVisibility(View.VISIBLE);
			this.userRuleText2.setVisibility(View.VISIBLE);
			this.userRuleSelectState.setVisibility(View.VISIBLE);
			this.userRuleSelectState.setTag(1);
			this.userRuleText1.setOnClickListener(this);
			this.userRuleText2.setOnClickListener(this);
			return;
		}
		// UPCOMING, SALE_CLOSED and ENDED turn the panel flag off, and of these only ENDED gets
		// the tab listener. RUNNING, SETTLING and any other state fall through to hide the
		// agreement texts and attach the listener.
		if (this.state == STATE_UPCOMING || this.state == STATE_SALE_CLOSED || this.state == STATE_ENDED) {
			this.showBottomPanel = false;
			if (this.state == STATE_ENDED || this.state == STATE_SETTLING) {
				this.header.setOnTabClickListener(this.tabClickListener);
				return;
			}
			return;
		}
		this.userRuleText1.setVisibility(View.GONE);
		this.userRuleText2.setVisibility(View.GONE);
		this.header.setOnTabClickListener(this.tabClickListener);
	}

	private void bindBuyNotes(ArrayList<FinanceBuyNote> buyNotes) {
		// Worked case: after REQ_LIST the groups are [近6期理财产品], so the first bind appends buy
		// notes at index 1 and later pages replace index 1. Without recent products, buy notes are
		// appended at index 0 and then replaced there.
		String groupNames = this.noteGroups.toString();
		if (groupNames.contains(GROUP_RECENT_PRODUCTS)) {
			if (groupNames.contains(GROUP_BUY_NOTES)) {
				this.noteChildren.set(1, buyNotes);
			} else {
				this.noteGroups.add(GROUP_BUY_NOTES);
				this.noteChildren.add(buyNotes);
			}
		} else if (groupNames.contains(GROUP_BUY_NOTES)) {
			this.noteChildren.set(0, buyNotes);
		} else {
			this.noteGroups.add(GROUP_BUY_NOTES);
			this.noteChildren.add(buyNotes);
		}
		// The participant count from the loader goes to both the adapter and the header before the
		// data is rebound and every group is expanded.
		this.adapter.setPeopleCount(this.financeLoader.getUserCount());
		this.header.setBuy_notes(this.financeLoader.getUserCount());
		this.header.hideError();
		this.adapter.setData(this.noteGroups, this.noteChildren, this.tabType);
		for (int i = 0; i < this.noteGroups.size(); i++) {
			this.listView.getRefreshableView().expandGroup(i);
		}
	}

	private void bindHoldList(FinanceHoldList financeHoldList) {
		// Rebuilt from scratch on each call, so a group appears only when its total is nonzero;
		// when both totals are 0 the adapter receives empty lists.
		this.holdGroups.clear();
		this.holdChildren.clear();
		FinanceHolding holding = financeHoldList.getHolding();
		FinanceHistoryHold history = financeHoldList.getHistory();
		if (holding != null && holding.getTotal() != 0) {
			this.holdGroups.add("当前持仓");
			this.holdChildren.add(holding.getStocks());
		}
		if (history != null && history.getTotal() != 0) {
			this.holdGroups.add("历史持仓");
			this.holdChildren.add(history.getStocks());
			// The adapter receives the full history total separately from the stocks handed over
			// in this result.
			this.adapter.setHistoryCount(history.getTotal());
		}
		this.header.hideError();
		this.adapter.setData(this.holdGroups, this.holdChildren, this.tabType);
		for (int i = 0; i < this.holdGroups.size(); i++) {
			this.listView.getRefreshableView().expandGroup(i);
		}
	}

	private void initProductCallbacks() {
		this.financeLoader.setCallback(new FinanceListLoader.ResultCallback() {
			@Override
			public void onResult(int type, int status, Object data) {
				// Index used to re-expand groups after a history page.
				int groupIndex = 0;
				// Before dispatching, every result allows pulling both ways and picks labels: "no
				// more data" if either buy notes or history has reached its end, "load more"
				// otherwise. Branches below may narrow the mode again.
				if (FinanceProductDetailActivity.this.financeLoader
						.isBuyNotesEnd()
						|| FinanceProductDetailActivity.this.financeLoader
								.isHistoryEnd()) {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.BOTH);
					PullToRefreshLabels
							.setNoMoreDataLabels(FinanceProductDetailActivity.this.listView);
				} else {
					FinanceProductDetailActivity.this.listView
							.setMode(PullToRefreshBase.Mode.BOTH);
					PullToRefreshLabels
							.setLoadMoreLabels(FinanceProductDetailActivity.this.listView);
				}
				switch (type) {
				// Detail result: binds the header, list and bottom panel, then chains the next
				// load for the current state.
				case FinanceListLoader.REQ_DETAIL:
					if (status == FinanceListLoader.RESULT_SUCCESS) {
						FinanceDetail financeDetail = (FinanceDetail) data;
						if (financeDetail != null) {
							FinanceManager manager = financeDetail.getManager();
							FinanceProductDetailActivity.this
									.bindDetail(financeDetail);
							FinanceProductDetailActivity.this
									.bindBottomPanel(financeDetail);
							// The manager viewing a running or settling product gets the add tab
							// and the bottom panel. For everyone else the panel flag is cleared,
							// except in ON_SALE, where bindDetail has already set it.
							if ((FinanceProductDetailActivity.this.state == STATE_RUNNING
									|| FinanceProductDetailActivity.this.state == STATE_SETTLING)
									&& AppSettings.getCurrentUser() != null
									&& manager != null
									&& manager.getId() == AppSettings
											.getCurrentUser().getId()) {
								FinanceProductDetailActivity.this.adapter
										.setShowAddTab(true);
								FinanceProductDetailActivity.this.adapter
										.setDataType(financeDetail.getManager()
												.getId());
								FinanceProductDetailActivity.this.showBottomPanel = true;
							} else if (FinanceProductDetailActivity.this.state != STATE_ON_SALE) {
								FinanceProductDetailActivity.this.showBottomPanel = false;
							}
							// Must come after showBottomPanel is settled above, because
							// showListView reads it.
							FinanceProductDetailActivity.this.showListView();
							FinanceProductDetailActivity.this.header.setData(
									financeDetail,
									FinanceProductDetailActivity.this.state);
							if (FinanceProductDetailActivity.this.state == STATE_ON_SALE
									|| FinanceProductDetailActivity.this.state == STATE_SALE_CLOSED
									|| FinanceProductDetailActivity.this.state == STATE_UPCOMING) {
								// At a progress of exactly 1.0f the buy button and the agreement
								// row are hidden.
								if (financeDetail.getProgress() == 1.0f) {
									FinanceProductDetailActivity.this.userRuleText1
											.setVisibility(View.GONE);
									FinanceProductDetailActivity.this.userRuleText2
											.setVisibility(View.GONE);
									FinanceProductDetailActivity.this.confirmCommit
											.setVisibility(View.GONE);
								}
								// Subscription states load the manager's recent products first,
								// and REQ_LIST then loads buy notes; without a manager, buy notes
								// load directly.
								if (manager != null) {
									FinanceProductDetailActivity.this.financeLoader
											.loadList(manager.getId());
								} else {
									FinanceProductDetailActivity.this.financeLoader
											.loadBuyNotes(
													FinanceProductDetailActivity.this.productId,
													true);
								}
							} else {
								// Holdings are open to users with their own investment and to
								// everyone once the product has ended.
								if (financeDetail.getMyInvest() != null
										|| FinanceProductDetailActivity.this.state == STATE_ENDED) {
									FinanceProductDetailActivity.this.canViewHoldings = true;
								}
								if (FinanceProductDetailActivity.this.switchToHoldTab) {
									FinanceProductDetailActivity.this.switchToHoldTab = false;
									FinanceProductDetailActivity.this.tabType = 1;
									FinanceProductDetailActivity.this.header
											.selectTab(0);
								}
								// Holdings tab: load holdings when allowed. Without rights on the
								// first load, fall back to buy notes and let REQ_BUY_NOTES switch
								// the tab. On later loads, stop the spinners and show error 3.
								if (FinanceProductDetailActivity.this.tabType == 1) {
									if (FinanceProductDetailActivity.this.canViewHoldings) {
										FinanceProductDetailActivity.this.financeLoader
												.loadHoldList(
														FinanceProductDetailActivity.this.productId,
														true);
									} else if (FinanceProductDetailActivity.this.firstLoad) {
										FinanceProductDetailActivity.this.firstLoad = false;
										FinanceProductDetailActivity.this.initialBuyNotesLoading = true;
										FinanceProductDetailActivity.this.financeLoader
												.loadBuyNotes(
														FinanceProductDetailActivity.this.productId,
														true);
									} else {
										FinanceProductDetailActivity.this
												.stopRefreshing();
										FinanceProductDetailActivity.this.listView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										FinanceProductDetailActivity.this.adapter
												.clear();
										FinanceProductDetailActivity.this.header
												.showError(3);
									}
								} else {
									FinanceProductDetailActivity.this.financeLoader
											.loadBuyNotes(
													FinanceProductDetailActivity.this.productId,
													true);
								}
							}
						} else {
							// A null or failed detail cancels any pending holdings switch and
							// shows the full-screen retry view.
							FinanceProductDetailActivity.this.switchToHoldTab = false;
							FinanceProductDetailActivity.this.showErrorView();
						}
					} else {
						FinanceProductDetailActivity.this.switchToHoldTab = false;
						FinanceProductDetailActivity.this.showErrorView();
					}
					break;
				case FinanceListLoader.REQ_LIST:// 近6期理财产品
					// Groups are cleared even on failure. Success and empty results both go on to
					// load buy notes, and only an error stops at the retry view.
					FinanceProductDetailActivity.this.noteGroups.clear();
					FinanceProductDetailActivity.this.noteChildren.clear();
					if (status == FinanceListLoader.RESULT_SUCCESS) {
						ArrayList recentProducts = (ArrayList) data;
						FinanceProductDetailActivity.this.noteGroups
								.add(FinanceProductDetailActivity.GROUP_RECENT_PRODUCTS);
						FinanceProductDetailActivity.this.noteChildren.add(recentProducts);
						FinanceProductDetailActivity.this.financeLoader
								.loadBuyNotes(
										FinanceProductDetailActivity.this.productId,
										true);
					} else if (status == FinanceListLoader.RESULT_EMPTY) {
						FinanceProductDetailActivity.this.financeLoader
								.loadBuyNotes(
										FinanceProductDetailActivity.this.productId,
										true);
					} else {
						FinanceProductDetailActivity.this.showErrorView();
					}
					break;
				case FinanceListLoader.REQ_HOLD_LIST:// 项目持仓历史
					// After a hold-list result, loadHoldingsOrRefresh either starts the one-off
					// buy-notes load or ends the spinners; only the error branch stops directly
					// here.
					if (status == FinanceListLoader.RESULT_SUCCESS) {
						FinanceHoldList financeHoldList = (FinanceHoldList) data;
						FinanceProductDetailActivity.this
								.bindHoldList(financeHoldList);
						FinanceProductDetailActivity.this
								.loadHoldingsOrRefresh();
					} else if (status == FinanceListLoader.RESULT_EMPTY) {
						FinanceProductDetailActivity.this.listView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						FinanceProductDetailActivity.this.adapter.clear();
						FinanceProductDetailActivity.this.header.showError(1);
						FinanceProductDetailActivity.this
								.loadHoldingsOrRefresh();
					} else {
						FinanceProductDetailActivity.this.listView
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						FinanceProductDetailActivity.this.adapter.clear();
						FinanceProductDetailActivity.this.header.showRetry();
						FinanceProductDetailActivity.this.stopRefreshing();
					}
					break;
				case FinanceListLoader.REQ_HISTORY:// 历史持仓-加载更多分页
					// History paging: the spinner ends first. On success, the child list of the
					// group titled 历史持仓 is replaced by the returned stocks and all groups are
					// re-expanded. An empty result changes nothing, and any other failure shows a
					// network toast.
					FinanceProductDetailActivity.this.listView.onRefreshComplete();
					if (status == FinanceListLoader.RESULT_SUCCESS) {
						FinanceHistoryHold history = ((FinanceHoldList) data)
								.getHistory();
						if (history != null) {
							int historyIndex = 0;
							while (historyIndex < FinanceProductDetailActivity.this.holdGroups
									.size()) {
								if (FinanceProductDetailActivity.this.holdGroups
										.get(historyIndex).equals("历史持仓")) {
									FinanceProductDetailActivity.this.holdChildren.set(
											historyIndex, history.getStocks());
								}
								historyIndex++;
							}
						}
						FinanceProductDetailActivity.this.adapter.setData(
								FinanceProductDetailActivity.this.holdGroups,
								FinanceProductDetailActivity.this.holdChildren,
								FinanceProductDetailActivity.this.tabType);
						while (groupIndex < FinanceProductDetailActivity.this.holdGroups.size()) {
							FinanceProductDetailActivity.this.listView
									.getRefreshableView().expandGroup(groupIndex);
							groupIndex++;
						}
					} else if (status != FinanceListLoader.RESULT_EMPTY) {
						ToastUtils
								.showResId(R.string.net_error_tip);
					}
					break;
				case FinanceListLoader.REQ_BUY_NOTES:// 项目认购记录
					FinanceProductDetailActivity.this.stopRefreshing();
					// Result of the one-off load started by the detail callback or
					// loadHoldingsOrRefresh. With holdings rights, success only updates the header
					// count and the holdings tab stays; without them, the screen switches to the
					// buy-notes tab and binds the result.
					if (FinanceProductDetailActivity.this.initialBuyNotesLoading) {
						FinanceProductDetailActivity.this.initialBuyNotesLoading = false;
						if (FinanceProductDetailActivity.this.canViewHoldings) {
							if (status == FinanceListLoader.RESULT_SUCCESS) {
								FinanceProductDetailActivity.this.buyNotesLoaded = true;
								FinanceProductDetailActivity.this.header
										.setBuy_notes(FinanceProductDetailActivity.this.financeLoader
												.getUserCount());
							}
						} else {
							FinanceProductDetailActivity.this.buyNotesLoaded = true;
							FinanceProductDetailActivity.this.tabType = 2;
							FinanceProductDetailActivity.this.header.selectTab(1);
							FinanceProductDetailActivity.this.handleListResult(
									status, data);
						}
					} else {
						FinanceProductDetailActivity.this.handleListResult(status,
								data);
					}
					break;
				// Auth check started by handleConfirmClick. Success continues to cash info, which
				// update() receives; an empty result opens the identity check; anything else is a
				// network error.
				case FinanceListLoader.REQ_AUTH:
					if (status == FinanceListLoader.RESULT_SUCCESS) {
						FinanceProductDetailActivity.this.cashInfoRequested = true;
						UserInfoManager.getInstance().requestCashInfo();
					} else if (status == FinanceListLoader.RESULT_EMPTY) {
						FinanceProductDetailActivity.this.stopRefreshing();
						Navigator.startIdCheck(
								FinanceProductDetailActivity.this, false);
					} else {
						FinanceProductDetailActivity.this.stopRefreshing();
						ToastUtils
								.showResId(R.string.net_error_tip);
					}
					break;
				default:
					break;
				}
			}
		});
		// The detail is the root request; every other list load starts from its callback.
		showLoading(this, false);
		this.financeLoader.loadDetail(this.productId);
	}

	/**
	 * Shared binding for buy-note results: success binds, empty shows error 2 and failure shows
	 * retry, with both failure cases allowing pull-down only.
	 */
	private void handleListResult(int status, Object data) {
		if (status == FinanceListLoader.RESULT_SUCCESS) {
			bindBuyNotes((ArrayList<FinanceBuyNote>) data);
		} else if (status == FinanceListLoader.RESULT_EMPTY) {
			this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			this.adapter.clear();
			this.header.showError(2);
		} else {
			this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			this.adapter.clear();
			this.header.showRetry();
		}
	}

	/**
	 * Runs after each hold-list result. On the first load it starts a single buy-notes load so the
	 * header count gets filled; afterwards it only stops the spinners.
	 */
	private void loadHoldingsOrRefresh() {
		if (this.firstLoad) {
			this.firstLoad = false;
			this.initialBuyNotesLoading = true;
			this.financeLoader.loadBuyNotes(this.productId, true);
			return;
		}
		stopRefreshing();
	}

	private SpannableString buildSuccessMessage() {
		SpannableString spannableString = new SpannableString("成功认购" + this.buyAmount
				+ "元理财");
		// The prefix "成功认购" is 4 characters, so the amount runs from index 4 to 4 plus its digit
		// count. For example, buyAmount 5000 gives "成功认购5000元理财" with the colour span on 4..8.
		int length = (String.valueOf(this.buyAmount).length() + 4);
		spannableString.setSpan(new ForegrndColorSpan(getResources().getColor(
				R.color.color1_v2)), 4, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Identity check finished: the purchase continues by requesting cash info, which
			// update() turns into the buy popup.
			case Navigator.REQUEST_ID_CHECK:
				showLoading(this, false);
				this.cashInfoRequested = true;
				UserInfoManager.getInstance().requestCashInfo();
				return;
			// Payment finished: the hub's observers are notified, then a one-button dialog that
			// cannot be cancelled is shown, and its confirm reloads the detail.
			case Navigator.REQUEST_PAY:
				ObservableHub.getInstance().publish(this);
				this.successDialog = CommonDialog.create(this);
				this.successDialog.setSingleButton(true);
				this.successDialog.setCancelable(false);
				this.successDialog.setSpannableTitle(buildSuccessMessage());
				this.successDialog
						.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
							@Override
							public void onConfirm() {
								FinanceProductDetailActivity.this.showLoading(
										FinanceProductDetailActivity.this,
										false);
								FinanceProductDetailActivity.this.financeLoader
										.loadDetail(FinanceProductDetailActivity.this.productId);
								FinanceProductDetailActivity.this.successDialog.dismiss();
							}

							@Override
							public void onCancel() {
							}
						});
				this.successDialog.show();
				return;
			// Returning from a trade screen reloads the detail; on the buy-notes tab it also flags
			// a switch to holdings for the detail result.
			case Navigator.REQUEST_FINANCE_TRADE:
				if (requestCode == Navigator.REQUEST_FINANCE_TRADE && this.tabType == 2) {
					this.switchToHoldTab = true;
				}
				showLoading(this, false);
				this.financeLoader.loadDetail(this.productId);
				return;
			// 203 is the request code used when onClick opens the comment screen; its addcount,
			// defaulting to 0, is added to both counters.
			case 203:
				this.commentCount += data.getIntExtra("addcount", 0);
				this.masterCommentCount.setText("" + this.commentCount);
				this.normalCommentCount.setText("" + this.commentCount);
				return;
			default:
				return;
			}
		}
	}

	/**
	 * In the subscription states a purchase needs the agreement tag to be 1, otherwise a toast
	 * asks the user to agree. Users with sina_auth 0 go through verifyAuth (REQ_AUTH), and any
	 * other value requests cash info directly.
	 */
	private void handleConfirmClick() {
		if (this.state == STATE_UPCOMING || this.state == STATE_ON_SALE || this.state == STATE_SALE_CLOSED) {
			if (((Integer) this.userRuleSelectState.getTag()).intValue() == 1) {
				showLoading(this, false);
				if (AppSettings.getCurrentUser().getSina_auth() == 0) {
					this.financeLoader.verifyAuth();
					return;
				} else {
					this.cashInfoRequested = true;
					UserInfoManager.getInstance().requestCashInfo();
					return;
				}
			}
			ToastUtils.showString("请阅读并同意用户协议");
			return;
		}
		// Other states skip the agreement check.
		showLoading(this, false);
		if (AppSettings.getCurrentUser().getSina_auth() == 0) {
			this.financeLoader.verifyAuth();
		} else {
			this.cashInfoRequested = true;
			UserInfoManager.getInstance().requestCashInfo();
		}
	}

	/**
	 * Posts the amount and the product id. A nonzero parse code shows the server message; a
	 * missing body, data or pay URL shows a network toast. Business code 0 with a URL opens the
	 * pay screen, whose OK result reaches onActivityResult; code 1 opens the identity check; other
	 * codes do nothing.
	 */
	private void requestPayUrl(int amount) {
		showLoading(this, false);
		com.b.a.network.HttpHelper.postText(
				ApiUrls.buildUrlWithAmp(ApiUrls.financeBuyProductUrl),
				ApiParams.buildMoneyIdParams(amount, this.productId, null),
				new ResultCallback() {
					@Override
					public void onResult(Result result) {
						// Loading is dismissed before the liveness check, and nothing else runs
						// once the activity is dead.
						FinanceProductDetailActivity.this.dismissLoading();
						if (!SystemUtils
								.isActivityDead(FinanceProductDetailActivity.this)) {
							int parseCode = ResponseParser.parseCode(result);
							if (parseCode != 0) {
								ToastUtils
										.showNetResult(
												TApplication.getInstance(),
												parseCode,
												ResponseParser
														.parseMsg(result));
								return;
							}
							AddFinanceBean addFinanceBean = ResponseParser
									.parseData(result, AddFinanceBean.class);
							if (addFinanceBean == null) {
								ToastUtils
										.showResId(R.string.net_error_tip);
								return;
							}
							int code = addFinanceBean.getCode();
							if (code == 0) {
								PayUrlBean data = addFinanceBean.getData();
								if (data != null) {
									FinanceProductDetailActivity.this.payUrl = data
											.getPay_url();
									if (!TextUtils
											.isEmpty(FinanceProductDetailActivity.this.payUrl)) {
										Navigator
												.startPay(
														FinanceProductDetailActivity.this,
														PayActivity.TYPE_FINANCE,
														ApiUrls.buildUrlWithQuery(FinanceProductDetailActivity.this.payUrl));
										return;
									} else {
										ToastUtils
												.showResId(R.string.net_error_tip);
										return;
									}
								}
								ToastUtils.showResId(R.string.net_error_tip);
							} else if (code == 1) {
								Navigator.startIdCheck(
										FinanceProductDetailActivity.this,
										false);
							}
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Buy, add-trade and add-trade-item clicks need a logged-in user; without one, the login
		// prompt runs the same action from its callback.
		case R.id.confirm_commit:
			if (AppSettings.getCurrentUser() == null) {
				LoginUtil.getInstance().showLoginPrompt(this,
						new LoginUtil.PromptCallback() {
							@Override
							public void onPromptAction() {
								FinanceProductDetailActivity.this
										.handleConfirmClick();
							}
						});
				return;
			} else {
				handleConfirmClick();
				return;
			}
		case R.id.tv_add:
			if (AppSettings.getCurrentUser() == null) {
				LoginUtil.getInstance().showLoginPrompt(this,
						new LoginUtil.PromptCallback() {
							@Override
							public void onPromptAction() {
								Navigator.startFinanceAddTrade(
										FinanceProductDetailActivity.this,
										FinanceProductDetailActivity.this.productId,
										null, null, true);
							}
						});
				return;
			} else {
				Navigator.startFinanceAddTrade(this, this.productId, null, null, true);
				return;
			}
		// Full-screen retry, clickable only after showErrorView enables it; it reloads the detail.
		case R.id.no_data_layout:
			this.noDataLayout.setVisibility(View.GONE);
			showLoading(this, false);
			this.financeLoader.loadDetail(this.productId);
			return;
		// Header retry reloads the first page of the current tab.
		case R.id.no_data_layout1:
			showLoading(this, false);
			this.header.hideError();
			if (this.tabType == 1) {
				this.financeLoader.loadHoldList(this.productId, true);
				return;
			} else {
				this.financeLoader.loadBuyNotes(this.productId, true);
				return;
			}
		default:
			return;
		case R.id.add_trade_item:
			if (AppSettings.getCurrentUser() == null) {
				LoginUtil.getInstance().showLoginPrompt(this,
						new LoginUtil.PromptCallback() {
							@Override
							public void onPromptAction() {
								Navigator.startFinanceAddTrade(
										FinanceProductDetailActivity.this,
										FinanceProductDetailActivity.this.productId,
										null, null, true);
							}
						});
				return;
			} else {
				Navigator.startFinanceAddTrade(this, this.productId, null, null, true);
				return;
			}
		// The popup is created on first use, reused afterwards and given the current comment
		// visibility.
		case R.id.add_comment_item:
			if (this.visibilityPopup == null) {
				this.visibilityPopup = new PostVisibilityPopup();
			}
			this.visibilityPopup.show(this, this.bottomPanel, this.productId, this.commentState);
			return;
		// Toggles the agreement tag between 1 and 0 together with its check image, and
		// handleConfirmClick reads the tag. Outside the subscription states the click does
		// nothing.
		case R.id.user_rule_text1:
			if (this.state == STATE_UPCOMING || this.state == STATE_ON_SALE || this.state == STATE_SALE_CLOSED) {
				if (((Integer) this.userRuleSelectState.getTag()).intValue() == 1) {
					this.userRuleSelectState.setTag(0);
					this.userRuleSelectState
							.setBackgroundResource(R.drawable.licai_choose_empty);
					return;
				} else {
					this.userRuleSelectState.setTag(1);
					this.userRuleSelectState
							.setBackgroundResource(R.drawable.licai_choose_right);
					return;
				}
			}
			return;
		case R.id.user_rule_text2:
			Navigator.startDisclaimer(this,
					ServerUrls.getInvestorServiceUrl());
			return;
		// Opens comments with request code 203, which onActivityResult handles by adding new
		// comments to the count.
		case R.id.comment_count_item:
		case R.id.produce_normal_bttm:
			Intent intent = new Intent(this, FinanceCommentDetailActivty.class);
			intent.putExtra("product_id", this.productId);
			intent.putExtra("masterId", this.masterId);
			intent.putExtra("title", this.titleBar.getTitleContent());
			startActivityForResult(intent, 203);
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("理财产品详情");
		MobclickAgent.onResume(this);
		// Another part of the app can request a reload through this shared flag; it is cleared
		// before the reload so the reload runs once.
		if (AppConfig.needRefreshFinanceDetail) {
			AppConfig.needRefreshFinanceDetail = false;
			showLoading(this, false);
			this.financeLoader.loadDetail(this.productId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("理财产品详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate, clears the shared finance-detail callback and
		// closes any popup or dialog still showing.
		ObservableHub.getInstance().deleteObserver(this);
		AppConfig.financeDetailCallback = null;
		TApplication.getInstance().removeActivity(this);
		if (this.buyPopup != null) {
			this.buyPopup.dismiss();
		}
		if (this.successDialog != null && this.successDialog.isShowing()) {
			this.successDialog.cancel();
		}
		this.successDialog = null;
	}

	/**
	 * Ends both the loading overlay and the list's pull spinner.
	 */
	private void stopRefreshing() {
		dismissLoading();
		this.listView.onRefreshComplete();
	}

	/**
	 * Only shows the bottom panel when showBottomPanel is set; it never hides it here.
	 */
	private void showListView() {
		this.listView.setVisibility(View.VISIBLE);
		if (this.showBottomPanel) {
			this.bottomPanel.setVisibility(View.VISIBLE);
		}
		this.noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * The placeholder is disabled here, so tapping it does not reload.
	 */
	private void showEmptyView() {
		this.listView.setVisibility(View.GONE);
		this.noDataLayout.setVisibility(View.VISIBLE);
		this.noDataLayout.setEnabled(false);
		this.tvHint.setVisibility(View.VISIBLE);
		this.tvHint1.setVisibility(View.GONE);
	}

	/**
	 * The placeholder is enabled here, so a tap reaches the no_data_layout reload in onClick.
	 */
	private void showErrorView() {
		stopRefreshing();
		this.bottomPanel.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
		this.noDataLayout.setVisibility(View.VISIBLE);
		this.noDataLayout.setEnabled(true);
		this.tvHint.setVisibility(View.GONE);
		this.tvHint1.setVisibility(View.VISIBLE);
	}

	/**
	 * ON_SALE shows only the buy row. RUNNING and SETTLING show the manager bar or the normal
	 * comment bar, depending on whether the current user's id equals the manager's. Other states
	 * hide the panel.
	 */
	private void bindBottomPanel(com.calrerex.linkwin.entity.FinanceDetail financeDetail) {
		if (this.state == STATE_ON_SALE) {
			this.bottomPanel.setVisibility(View.VISIBLE);
			this.masterBottom.setVisibility(View.GONE);
			this.normalBottom.setVisibility(View.GONE);
			this.buyUserBottom.setVisibility(View.VISIBLE);
			return;
		} else if (this.state == STATE_RUNNING || STATE_SETTLING == this.state) {
			boolean isManager;
			this.bottomPanel.setVisibility(View.VISIBLE);
			this.buyUserBottom.setVisibility(View.GONE);
			this.commentCount = financeDetail.getComment_count();
			this.masterId = financeDetail.getManager().getId();
			if (financeDetail.getComment_state() == 0) {
				this.commentState = 0;
			} else if (financeDetail.getComment_state() == 5) {
				this.commentState = 1;
			} else if (financeDetail.getComment_state() == 10) {
				this.commentState = 2;
			}
			// A missing user, detail or manager counts as not the manager.
			if (AppSettings.getCurrentUser() == null
					|| financeDetail == null
					|| financeDetail.getManager() == null
					|| AppSettings.getCurrentUser().getId() != financeDetail
							.getManager().getId()) {
				isManager = false;
			} else {
				isManager = true;
			}
			if (isManager) {
				this.masterBottom.setVisibility(View.VISIBLE);
				this.normalBottom.setVisibility(View.GONE);
				// The manager's action buttons get click listeners only when the manager bar is
				// shown.
				findViewById(R.id.add_comment_item).setOnClickListener(this);
				findViewById(R.id.comment_count_item).setOnClickListener(this);
				findViewById(R.id.add_trade_item).setOnClickListener(this);
				((TextView) findViewById(R.id.comment_set_icon))
						.setTypeface(TApplication.getInstance()
								.getIconTypeface());
				((TextView) findViewById(R.id.comment_count_icon))
						.setTypeface(TApplication.getInstance()
								.getIconTypeface());
				((TextView) findViewById(R.id.add_trade_icon))
						.setTypeface(TApplication.getInstance()
								.getIconTypeface());
				this.masterCommentCount.setText("" + this.commentCount);
			} else {
				this.normalBottom.setVisibility(View.VISIBLE);
				this.masterBottom.setVisibility(View.GONE);
				this.normalCommentCount.setText("" + this.commentCount);
				this.normalBottom.setOnClickListener(this);
			}
		} else {
			this.bottomPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * ObservableHub callback. cashInfoRequested is set by handleConfirmClick, by a successful
	 * REQ_AUTH and by the identity-check result, so a CashInfo opens the buy popup only at the end
	 * of one of those purchase paths.
	 */
	@Override
	public void update(Observable observable, Object obj) {
		if (obj instanceof CashInfo && this.cashInfoRequested) {
			this.cashInfoRequested = false;
			dismissLoading();
			CashInfo cashInfo = (CashInfo) obj;
			// The flag is cleared on the shared CashInfo before it reaches the buy popup. Objects
			// of other types from the hub, and CashInfo this screen did not request, are ignored.
			cashInfo.setIsStartFinance(false);
			this.buyPopup.show(this, this.parentView, cashInfo);
		}
	}
}
