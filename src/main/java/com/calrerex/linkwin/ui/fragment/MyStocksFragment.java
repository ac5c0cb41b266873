/*
 * Shows the user's watchlist as a pull-to-refresh list of quotes, with sortable price and change
 * columns and a market-type filter in the name column. Quotes come from two places. A logged-in
 * user gets them from StockMarketLoader through marketCallback. Otherwise loadMarkets requests
 * them over HTTP for the stored ucodes and passes the response to handleMarketResponse. Both paths
 * copy the full list into allMarkets, replay the last sort and give the result to the adapter.
 * sortMarkets rebuilds the shown list from that cache before filtering, so allMarkets is the
 * unfiltered source and markets is only the current view. The shared PullRefreshState flags pause
 * result handling while the list scrolls, and lifecycle hooks reload after other screens change
 * the watchlist.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.StockMarketLoader;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksEditActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;
import com.calrerex.linkwin.ui.adapter.StockMarketAdapter;
import com.calrerex.linkwin.ui.custom_ui.SortHeadItem;
import com.calrerex.linkwin.ui.custom_ui.SortNameHead;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyStocksFragment extends Fragment {

	/**
	 * The list's item positions are one higher than adapter indexes, which is why the click
	 * handler subtracts one.
	 */
	@ViewInject(id = R.id.list_view)
	private PullToRefreshListView pullListView;

	@ViewInject(id = R.id.iv_arrow)
	private TextView arrowView;// 行情标签向下的箭头
	@ViewInject(id = R.id.head)
	private LinearLayout headLayout;
	@ViewInject(id = R.id.stockName)
	private SortNameHead nameHead;
	@ViewInject(id = R.id.newPrice)
	private SortHeadItem priceHead;
	@ViewInject(id = R.id.changeValue)
	private SortHeadItem changeHead;

	@ViewInject(id = R.id.hint_panel)
	private View hintPanel;
	@ViewInject(id = R.id.login_tip)
	private RelativeLayout loginTipLayout;
	@ViewInject(id = R.id.rl_add_stock)
	private TextView addStockView;

	private BaseActivity activity;
	private StockMarketAdapter adapter;
	private TitleBar titleBar;

	/**
	 * The list the adapter currently shows. It may be a filtered or sorted subset, and
	 * filterByType replaces it with a new list rather than editing it.
	 */
	private List<StockMarket> markets;
	/**
	 * Unfiltered copy kept by cacheMarkets. sortMarkets restores markets from it whenever it is
	 * non-empty, so filters and sorts never lose stocks.
	 */
	private List<StockMarket> allMarkets = new ArrayList<StockMarket>();
	/**
	 * onEditResult compares the shown size with this count to decide whether the name head needs
	 * the new list.
	 */
	private int marketCount = 0;// 用作比较刷新后的大小变化
	/**
	 * lastSortColumn and lastSortOrder record the latest sortMarkets call so that a fresh load can
	 * replay it. sortColumn and sortOrder keep the latest column sort, so it can be reapplied when
	 * the type filter changes. -1 means no sort yet.
	 */
	private int lastSortOrder = 0;
	private int sortOrder = 0;
	/**
	 * Type filter picked in the name head; 0 shows every type.
	 */
	private int marketType = 0;
	private int lastSortColumn = -1;
	private int sortColumn = -1;
	/**
	 * Only tab 0 shows the guide, the refresh toast and the title-bar button, and only tab 0
	 * persists quotes.
	 */
	private int tabPosition;
	/**
	 * One-shot flag: the next successful refresh on tab 0 shows a toast with the refresh time and
	 * then clears it.
	 */
	private boolean showRefreshHint = false;
	/**
	 * When set, the next successful HTTP response also passes the markets to the name head, as the
	 * first load after a server sync needs.
	 */
	private boolean pendingReload = false;
	/**
	 * Set on entering loadMarkets and cleared when a response is handled or the load ends early. A
	 * call made while it is set is dropped.
	 */
	private boolean loadingInProgress = false;
	/**
	 * Set by onStop so that onResume reloads the quotes after the page comes back.
	 */
	private boolean needsRefresh = false;
	private int changeSortMode = StockMarketAdapter.MODE_CHANGE_PERCENT;// 涨跌幅/涨跌额/总市值/换手率间切换

	/**
	 * Column codes for sortMarkets. The last four are also reached through changeSortMode, which
	 * starts at the adapter's change-percent mode.
	 */
	private static final int SORT_BY_PRICE = 0;
	private static final int SORT_BY_CHANGE_PERCENT = 1;
	private static final int SORT_BY_NAME = 2;
	private static final int SORT_BY_CHANGE_VALUE = 3;
	private static final int SORT_BY_MARKET_VALUE = 4;
	private static final int SORT_BY_TURNOVER = 5;

	/**
	 * Request code openEdit uses when it starts the edit screen.
	 */
	public static final int REQUEST_EDIT = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mystocks_list_view, container, false);
	}

	/**
	 * Views are injected before initViews because it uses them. Online with a logged-in user,
	 * quotes come from the loader behind a loading dialog; in every other case the local watchlist
	 * is used.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		initViews();
		// Being online turns on the refresh toast for the first successful load.
		boolean networkAvailable = NetworkUtils.isNetworkAvailable();
		if (networkAvailable) {
			showRefreshHint = true;
		}
		if (networkAvailable) {
			if (AppSettings.getCurrentUser() != null) {
				activity.showLoading(activity, true);
				requestMarketData();
			} else {
				loadLocalStocks();
			}
		} else {
			loadLocalStocks();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Three independent checks run here: a watchlist changed elsewhere, a return after onStop, and
	 * a dirty flag that empties the shown list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("自选");
		if (AppConfig.myStocksChanged) {
			AppConfig.myStocksChanged = false;
			// 添加或删除其他页面的自选股时更新自选行情界面
			markets = loadMarketsFromDb();
			cacheMarkets(markets);
			if (markets != null) {
				nameHead.updateMarkets(markets);
				int sort = nameHead.getSort();
				if (sort != 0) {
					markets = filterByType(sort);
				}
				adapter.setMarkets(markets);
			}
			// Passing null makes loadMarkets read the ucodes from StockDataHelper.
			loadMarkets(null, false);
			StockMarketLoader.getInstance().requestMarkets(false, null);
		} else if (needsRefresh && com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh
				&& tabPosition == 0) {
			if (com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh) {
				showRefreshHint = true;
			}
			needsRefresh = false;
			loadMarkets(null, false);
		}
		if (AppSettings.myStocksDirty) {
			AppSettings.myStocksDirty = false;
			if (markets != null) {
				markets.clear();
			}
		}
	}

	/**
	 * Saving the quotes here lets loadMarketsFromDb show them straight away on the next start.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("自选");
		if (com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh && tabPosition == 0) {
			persistMarkets();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Marks the list for a reload the next time onResume() runs on tab 0.
		needsRefresh = true;
	}

	/**
	 * Local start-up: show stored quotes and then request fresh ones with a loading dialog. With
	 * no stored ucodes, fetch a starter list from the server once, and after that show the empty
	 * state.
	 */
	private void loadLocalStocks() {
		List<String> ucodes = loadUcodes();
		boolean hasLocalStocks = ucodes != null && ucodes.size() != 0;
		if (hasLocalStocks) {
			markets = loadMarketsFromDb();
			if (markets != null && markets.size() > 0) {
				cacheMarkets(markets);
				nameHead.updateMarkets(markets);
				adapter.setMarkets(markets);
				// Records the size so that onEditResult can tell whether deletions changed it.
				marketCount = markets.size();
			}
			// The ucodes just read are passed in, so loadMarkets skips reading them again.
			loadMarkets(ucodes, true);
		} else if (!AppSettings.isMyStocksInitialized()) {
			syncStocksFromServer();
		} else {
			showContent(false);
		}
	}

	/**
	 * Takes the title bar from the parent unless setTitleBar already supplied one; the cast
	 * requires the parent to be an OptionFragment.
	 */
	private void initViews() {
		activity = (BaseActivity) getActivity();
		if (titleBar == null) {
			titleBar = ((OptionFragment) getParentFragment()).getTitleBar();
		}
		titleBar.setLeftTextVisibility(View.GONE);
		if (AppSettings.getCurrentUser() == null) {
			setLoginTipVisible(true);
		}
		initSortHeads();
		adapter = new StockMarketAdapter(activity);
		// 去除列表分割线
		pullListView.getRefreshableView().setDividerHeight(0);
		pullListView.setAdapter(adapter);
		adapter.setSortModeListener(new StockMarketAdapter.SortModeListener() {

			@Override
			public void onSortModeChanged(int sortMode) {
				// Only these four modes are taken; they equal the SORT_BY constants for change
				// percent, change value, market value and turnover. Other values keep the previous
				// mode but still re-sort.
				switch (sortMode) {
				case StockMarketAdapter.MODE_CHANGE_PERCENT:
					changeHead.setText("涨跌幅");
					changeSortMode = sortMode;
					break;
				case StockMarketAdapter.MODE_CHANGE_VALUE:
					changeHead.setText("涨跌额");
					changeSortMode = sortMode;
					break;
				case StockMarketAdapter.MODE_MARKET_VALUE:
					changeHead.setText("总市值");
					changeSortMode = sortMode;
					break;

				case StockMarketAdapter.MODE_TURNOVER:
					changeHead.setText("换手率");
					changeSortMode = sortMode;
					break;
				default:
					break;
				}
				// Re-sorts with the current order. For example, a switch to the change-value mode
				// while sortOrder is 1 orders the list by change value, descending.
				sortMarkets(changeSortMode, sortOrder);
				adapter.setMarkets(markets);
			}
		});
		pullListView.getRefreshableView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Touch-scroll and fling set the shared busy flag, and loadMarkets drops
						// responses while it is set. On idle, scrollHandler clears the flag after
						// 100 ms, and earlier pending messages are removed first so only one clear
						// is queued.
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							scrollHandler.removeMessages(100);
							scrollHandler.sendEmptyMessageDelayed(100, 100);
							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefreshBusy = true;
							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
							com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefreshBusy = true;
							break;
						default:
							break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}
				});
		pullListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position is one higher than the adapter index; getMarket may
						// return null, and then nothing opens.
						Stock market = adapter.getMarket(position - 1);
						if (market != null) {
							Navigator.startStockDetail(activity,
									market.getUcode(), market.getIdx(), -1,
									market.getType());
						}
					}
				});
		// A pull gesture goes through refreshData, which chooses between the loader and the HTTP
		// path.
		PullToRefreshBase.OnRefreshListener listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}
		};
		pullListView.setOnRefreshListener(listener);
		hintPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				openSearch();
			}
		});
		// The add-stock and arrow views draw their glyphs with the app's icon typeface.
		addStockView.setTypeface(TApplication.getInstance().getIconTypeface());
		arrowView.setTypeface(TApplication.getInstance().getIconTypeface());
	}

	// 设置titlebar
	public void setTitleBar(TitleBar titleBar) {
		if (titleBar != null) {
			this.titleBar = titleBar;
			this.titleBar.setLeftImgVisibility(View.GONE);
		}
	}

	// 设置tab index，只在0页面显示内容
	public void setTabPosition(int tabPosition) {
		this.tabPosition = tabPosition;
	}

	/**
	 * The left text acts as the edit button, so it is shown only when the watchlist has stocks.
	 */
	public void updateTitleBar() {
		if (markets != null && markets.size() != 0) {
			titleBar.setLeftTextVisibility(View.VISIBLE);
			titleBar.setLeftImgVisibility(View.GONE);
		} else {
			titleBar.setLeftBtnVisibility(View.GONE);
		}
	}

	/**
	 * The left text serves two roles. If it reads the cancel-sort label, every head and filter is
	 * reset; otherwise the edit screen opens.
	 */
	public void onTitleRightClick(View view) {
		if (priceHead != null && changeHead != null) {
			if (view instanceof TextView) {
				if (((TextView) view).getText().toString().equals("取消排序")) {
					titleBar.setLeftTvText("编辑");
					priceHead.setSort(SortHeadItem.SORT_NONE);
					changeHead.setSort(SortHeadItem.SORT_NONE);
					nameHead.showMarketLabel(0);
					nameHead.setSort(SortHeadItem.SORT_NONE);
					// Trace: the name-sort call restores the full list and renumbers sort_order.
					// With the price head just reset, the next call sorts by change percent with
					// order 0, which keeps sort_order order. It leaves change percent as the
					// column replayed on the next load.
					lastSortColumn = SORT_BY_NAME;
					sortColumn = -1;
					sortOrder = 0;
					lastSortOrder = 0;
					marketType = 0;
					if (lastSortColumn == SORT_BY_NAME) {
						sortMarkets(SORT_BY_NAME, 0);
					}
					if (priceHead.getSort() == 0) {
						sortMarkets(SORT_BY_CHANGE_PERCENT, 0);
					} else {
						sortMarkets(SORT_BY_PRICE, 0);
					}
					adapter.setMarkets(markets);
					pullListView.getRefreshableView().setSelection(0);
				} else {
					openEdit();
				}
			}
		}
	}

	/**
	 * Refresh handling is paused until a response resumes it. The server loader is used only when
	 * a user is logged in and no type filter is active; otherwise quotes are requested for the
	 * stored ucodes.
	 */
	public void refreshData() {
		com.handmark.pulltorefresh.library.extras.PullRefreshState.pause();
		showRefreshHint = true;
		if (AppSettings.getCurrentUser() != null
				&& nameHead.getSort() == 0) {// 登录状态下查询服务器的行情
			requestMarketData();
		} else {
			loadMarkets(null, false);
		}
	}

	/**
	 * The guide is shown only while the host activity is alive, and the host must be a
	 * MainActivity.
	 */
	private void showGuide() {// 加载自选引导
		if (!SystemUtils.isActivityDead(getActivity())) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.showMystockGuide();
		}
	}

	public void setLoginTipVisible(boolean visible) {
		if (loginTipLayout != null) {
			if (visible) {
				loginTipLayout.setVisibility(View.VISIBLE);
				// The tip opens the login screen; the listener is attached again each time the tip
				// is shown.
				loginTipLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// invoke LoginActivity
						Intent intent = new Intent(activity,
								LoginActivity.class);
						startActivity(intent);
					}
				});
			} else {
				loginTipLayout.setVisibility(View.GONE);
			}
		}
	}

	// 编辑成功后返回，比较编辑前后数量，如果在编辑界面有删除，则编辑界面返回可删除的自选的ucode数值
	public void onEditResult(Intent data) {
		ArrayList<String> list = data
				.getStringArrayListExtra("deletedUcodes");
		// Returns early when the order is unchanged and nothing was deleted.
		if (!MyStocksEditActivity.orderChanged
				&& (list == null || list.size() == 0)) {
			return;
		}
		if (MyStocksEditActivity.orderChanged) {// 重排顺序
			// The new order comes from the database, and a null result becomes an empty list so
			// the copy below still works.
			allMarkets = loadMarketsFromDb();
			if (allMarkets == null) {
				allMarkets = new ArrayList<StockMarket>();
			}
			markets.clear();
			markets.addAll(allMarkets);
		}
		if (list != null && list.size() > 0) {// 移除在编辑界面删除的自选
			// Builds a copy of allMarkets without the deleted stocks, dropping the first match for
			// each ucode. For example, [A, B, C] with B deleted gives [A, C], which becomes both
			// the cache and the shown list.
			ArrayList<StockMarket> lists = new ArrayList<StockMarket>();
			lists.addAll(allMarkets);
			for (String ucode : list) {
				for (StockMarket market : allMarkets) {
					if (market.getUcode().equals(ucode)) {
						lists.remove(market);
						break;
					}
				}
			}
			cacheMarkets(lists);// 更新缓存--allMarkets
			markets = lists;// 给adapter赋值
		}
		if (markets == null || markets.size() == 0) {
			showContent(false);
		} else {
			if (marketCount != markets.size()) {
				nameHead.updateMarkets(markets);
			}
			adapter.setMarkets(markets);
			// The new order is uploaded, and the flag is cleared, only when stocks remain.
			if (MyStocksEditActivity.orderChanged) {
				MyStocksEditActivity.orderChanged = false;
				StockMarketLoader.getInstance().requestSortUpload();
			}
		}
	}

	/**
	 * Restores the head state from the fields, which outlive the view. Price and change sorts
	 * exclude each other, because choosing one resets the other, and the left text shows
	 * cancel-sort while any sort or filter is active.
	 */
	private void initSortHeads() {
		priceHead.setContentColor(getResources().getColor(R.color.font2_v2));
		priceHead.setText("最新价");
		changeHead.setContentColor(getResources().getColor(R.color.font2_v2));
		changeHead.setText("涨跌幅");
		nameHead.showMarketLabel(marketType);
		nameHead.setSort(marketType);
		if (sortColumn == SORT_BY_PRICE) {
			priceHead.setSort(sortOrder);
		} else if (sortColumn == SORT_BY_CHANGE_PERCENT) {
			changeHead.setSort(sortOrder);
		}
		priceHead
				.setOnSortChangeListener(new SortHeadItem.SortChangeListener() {

					@Override
					public void onSortChanged(int sort) {
						changeHead.setSort(SortHeadItem.SORT_NONE);
						sortMarkets(SORT_BY_PRICE, sort);
						adapter.setMarkets(markets);
						if (sort != 0) {
							titleBar.setLeftTvText("取消排序");
						} else if (nameHead.getSort() != 0) {
							titleBar.setLeftTvText("取消排序");
						} else {
							titleBar.setLeftTvText("编辑");
						}
						pullListView.getRefreshableView().setSelection(0);
					}
				});
		changeHead
				.setOnSortChangeListener(new SortHeadItem.SortChangeListener() {

					@Override
					public void onSortChanged(int sort) {
						priceHead.setSort(SortHeadItem.SORT_NONE);
						sortMarkets(changeSortMode, sort);
						adapter.setMarkets(markets);
						if (sort != 0) {
							titleBar.setLeftTvText("取消排序");
						} else if (nameHead.getSort() != 0) {
							titleBar.setLeftTvText("取消排序");
						} else {
							titleBar.setLeftTvText("编辑");
						}
						pullListView.getRefreshableView().setSelection(0);
					}
				});
		// The name head sets the type filter. sortMarkets then reapplies the column sort that was
		// active, if any.
		nameHead.setOnSortChangeListener(new SortNameHead.SortChangeListener() {

			@Override
			public void onSortChanged(int sort) {
				if (sort == 0) {
					if (priceHead.getSort() == 0
							&& changeHead.getSort() == 0) {
						titleBar.setLeftTvText("编辑");
					} else {
						titleBar.setLeftTvText("取消排序");
					}
				} else {
					titleBar.setLeftTvText("取消排序");
				}
				sortMarkets(SORT_BY_NAME, sort);
				adapter.setMarkets(markets);
				pullListView.getRefreshableView().setSelection(0);
			}
		});
	}

	private void openSearch() {
		Intent intent = new Intent(activity, MyStocksSearchActivity.class);
		startActivity(intent);
	}

	/**
	 * Sends the first visible row so the edit screen can open at the same place; the result comes
	 * back under REQUEST_EDIT.
	 */
	private void openEdit() {
		Intent intent = new Intent(activity, MyStocksEditActivity.class);
		int position = pullListView.getRefreshableView()
				.getFirstVisiblePosition();
		intent.putExtra("position", position);
		startActivityForResult(intent, REQUEST_EDIT);
	}

	/**
	 * Called from network callbacks, so the views are changed on the UI thread. The empty state
	 * also clears the adapter, the name head and the shown list. Both states dismiss the loading
	 * dialog.
	 */
	private void showContent(final boolean hasMyStock) {
		if (!SystemUtils.isActivityDead(activity)) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (hasMyStock) {
						headLayout.setVisibility(View.VISIBLE);
						if (tabPosition == 0) {
							titleBar.setLeftTextVisibility(View.VISIBLE);
						}
						hintPanel.setVisibility(View.GONE);
					} else {
						headLayout.setVisibility(View.GONE);
						if (tabPosition == 0) {
							titleBar.setLeftBtnVisibility(View.GONE);
						}
						hintPanel.setVisibility(View.VISIBLE);
						adapter.setMarkets(new ArrayList<StockMarket>());
						nameHead.updateMarkets(null);
						if (markets != null)
							markets.clear();
					}
					activity.dismissLoading();
				}
			});
		}
	}

	public void startPullRefresh() {
		if (pullListView != null) {
			pullListView.setTopRefreshing();
		}
	}

	/**
	 * Results arrive in marketCallback.
	 */
	private void requestMarketData() {
		titleBar.startRefreshAnim();
		StockMarketLoader.getInstance().requestMarkets(true, marketCallback);
	}

	/**
	 * Fetches a starter watchlist. On success it saves the stocks in reverse response order and
	 * marks the watchlist initialized, which stops loadLocalStocks from fetching again. It then
	 * loads quotes with pendingReload set, so the name head receives them.
	 */
	private void syncStocksFromServer() {
		if (!SystemUtils.isActivityDead(activity)) {
			activity.showLoading(activity, true);
			ResultCallback recommentCallBack = new ResultCallback() {

				@Override
				public void onResult(Result result) {
					int code = ResponseParser.parseCode(result);
					com.handmark.pulltorefresh.library.extras.PullRefreshState.resume();// 行情刷新
					if (code == 0) {// 请求成功
						List<MyStock> stocks = ResponseParser.parseList(
								result, MyStock.class);
						if (stocks != null && stocks.size() > 0) {
							Collections.reverse(stocks);
							StockDataHelper.saveAll(stocks);
							AppSettings.markMyStocksInitialized();
							pendingReload = true;
							loadMarkets(null, false);// 加载自选
						} else {
							activity.dismissLoading();
							showContent(false);
						}
					} else {
						showContent(false);
						activity.dismissLoading();
						ToastUtils.showNetResult(activity, code,
								ResponseParser.parseMsg(result));
					}
				}
			};
			HttpHelper.getText(ApiUrls.stockRecomUrl, recommentCallBack);
		}
	}

	/**
	 * Clears the scroll-busy flag that the idle state schedules; the message content is not used.
	 */
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefreshBusy = false;
		}
	};

	/**
	 * A call made while a load is running is dropped. The name head stays disabled until the load
	 * ends, so the filter cannot change in the middle. A null ucodes list means the stored list is
	 * used, and an empty one shows the empty state and ends at once.
	 */
	public void loadMarkets(List<String> ucodes, boolean loadingDialog) {
		if (loadingInProgress)
			return;

		loadingInProgress = true;
		nameHead.setEnabled(false);

		if (SystemUtils.isActivityDead(activity))
			return;

		if (ucodes == null) {
			ucodes = StockDataHelper.getUcodes();
		}

		if (ucodes == null || ucodes.size() == 0) {
			showContent(false);
			loadingInProgress = false;
			nameHead.setEnabled(true);
			return;
		}

		showContent(true);

		// A loading dialog is used when the caller asks for one; otherwise the title-bar refresh
		// animation runs.
		if (loadingDialog) {
			activity.runOnUiThread(showLoadingRunnable);
		} else {
			activity.runOnUiThread(startRefreshRunnable);
		}

		HttpHelper.getText(ApiUrls.joinWithPipeForStock(ucodes),
				new ResultCallback() {

					@Override
					public void onResult(Result result) {
						// The response is thrown away while the list is scrolling or the activity
						// is gone. The flags are reset and the indicators stopped so that later
						// loads can run.
						if (com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefreshBusy
								|| SystemUtils.isActivityDead(activity)) {
							// 列表正在滚动或者页面已经销毁时返回
							com.handmark.pulltorefresh.library.extras.PullRefreshState.resume();
							loadingInProgress = false;
							nameHead.setEnabled(true);
							titleBar.stopRefreshAnim();
							pullListView.onRefreshComplete();
							return;
						}
						handleMarketResponse(result);
					}
				});
	}

	/**
	 * The indicators stop whatever the code is. On success the list is numbered in server order,
	 * cached and re-sorted with the last sort; on failure a toast shows the message.
	 */
	private void handleMarketResponse(Result result) {
		int code = ResponseParser.parseCode(result);
		updateRefreshState(code);
		if (code == 0) {// 请求成功
			markets = ResponseParser.parseList(result, StockMarket.class);
			if (markets != null) {
				if (tabPosition == 0) {
					showGuide();
				}

				cacheMarkets(markets);
				// Trading status is reset and then updated from each market in turn, until one
				// sets it active.
				TradingStatus.tradingActive = false;
				int sortIndex = 0;
				for (StockMarket market : markets) {
					// sort_order keeps the server order, which the comparators use when no
					// direction is chosen.
					market.setSort_order(sortIndex);
					if (!TradingStatus.tradingActive) {
						TradingStatus.updateFromMarket(market);
					}
					sortIndex++;
				}
			}
			// Replays the last sort. While lastSortColumn is still -1 no sort runs, and the list
			// stays in server order.
			sortMarkets(lastSortColumn, lastSortOrder);
			if (pendingReload) {
				pendingReload = false;
				nameHead.updateMarkets(markets);// 刷新已保存数据
			}
			marketCount = markets != null ? markets.size() : 0;
			adapter.setMarkets(markets);
		} else {
			ToastUtils.showNetResult(TApplication.getInstance(), code,
					ResponseParser.parseMsg(result));
		}

		com.handmark.pulltorefresh.library.extras.PullRefreshState.resume();
		nameHead.setEnabled(true);
		loadingInProgress = false;
	}

	/**
	 * Keeps the same allMarkets instance and copies the entries in; null leaves it empty.
	 */
	private void cacheMarkets(List<StockMarket> markets) {
		allMarkets.clear();
		if (markets != null) {
			allMarkets.addAll(markets);
		}
	}

	public void setPendingReload(boolean reload) {
		pendingReload = reload;
	}

	public void markRefreshHint() {
		showRefreshHint = true;
	}

	public void refreshAdapter() {
		if (adapter != null && markets != null) {
			adapter.setMarkets(markets);
		}
	}

	/**
	 * Does nothing while detached. Otherwise it registers the parent in PageRegistry if none is
	 * set yet and stops every indicator. Only a result of 0 shows the one-shot toast and puts the
	 * time into the pull labels.
	 */
	private void updateRefreshState(int result) {
		if (!isAdded())
			return;

		if (PageRegistry.getInstance().getOptionFragment() == null) {
			PageRegistry.getInstance().setOptionFragment(
					(OptionFragment) getParentFragment());
		}

		stopLoading();

		if (result == 0) {
			if (showRefreshHint && tabPosition == 0) {
				showRefreshHint = false;
				ToastUtils.showToast(activity, formatRefreshedTime());
			}
			updateRefreshLabels();
		}
	}

	private void stopLoading() {
		activity.dismissLoading();
		titleBar.stopRefreshAnim();
		pullListView.onRefreshComplete();
	}

	private void persistMarkets() {
		// Nothing to store before the first quotes have arrived.
		if (markets != null)
			StockMarketDao.saveMarkets(markets);
	}

	/**
	 * Returns null, not an empty list, when no ucodes are stored; callers check for null.
	 */
	private List<StockMarket> loadMarketsFromDb() {
		List<String> ucodes = StockDataHelper.getUcodes();
		if (ucodes == null || ucodes.size() == 0) {
			return null;
		}
		return StockMarketDao.getMarketsByCodes(ucodes);
	}

	/**
	 * Builds a new list of the shown markets whose type equals the given value, in their current
	 * order.
	 */
	private List<StockMarket> filterByType(int marketType) {
		List<StockMarket> list = new ArrayList<StockMarket>();
		for (StockMarket market : markets) {
			if (market.getType() == marketType) {
				list.add(market);
			}
		}
		return list;
	}

	/**
	 * Restores the full list and then branches on the column. A name sort records the filter,
	 * renumbers sort_order in cached order, filters, and reapplies the stored column sort. A
	 * column sort records itself, filters by the name head's current value and sorts. Any other
	 * type only restores the list. The call is always recorded as the last sort.
	 */
	private synchronized void sortMarkets(int type, int sort) {
		if (markets == null) {
			return;
		}
		if (allMarkets != null && allMarkets.size() != 0) {
			markets.clear();
			markets.addAll(allMarkets);
		}

		if (type == SORT_BY_NAME) {
			marketType = sort;
			int sortIndex = 0;
			// Renumbering means order 0 falls back to the cached order, not to the order of an
			// earlier sort.
			for (StockMarket market : markets) {
				market.setSort_order(sortIndex++);
			}
			if (sort != 0) {
				markets = filterByType(sort);
			}
			if (SORT_BY_PRICE == sortColumn) {
				Collections.sort(markets, new PriceComparator(sortOrder));
			} else if (SORT_BY_CHANGE_PERCENT == sortColumn) {
				Collections.sort(markets, new ChangePercentComparator(
						sortOrder));
			} else if (SORT_BY_CHANGE_VALUE == sortColumn) {
				Collections.sort(markets, new ChangeValueComparator(sortOrder));
			} else if (SORT_BY_MARKET_VALUE == sortColumn) {
				Collections.sort(markets, new MarketValueComparator(sortOrder));
			} else if (SORT_BY_TURNOVER == sortColumn) {
				Collections.sort(markets, new TurnoverComparator(sortOrder));
			}
		} else if (type == SORT_BY_PRICE) {
			sortColumn = type;
			sortOrder = sort;
			if (nameHead.getSort() != 0) {
				markets = filterByType(nameHead.getSort());
			}
			Collections.sort(markets, new PriceComparator(sort));
		} else if (type == SORT_BY_CHANGE_PERCENT) {
			sortColumn = type;
			sortOrder = sort;
			if (nameHead.getSort() != 0) {
				markets = filterByType(nameHead.getSort());
			}
			Collections.sort(markets, new ChangePercentComparator(sort));
		} else if (type == SORT_BY_CHANGE_VALUE) {
			sortColumn = type;
			sortOrder = sort;
			if (nameHead.getSort() != 0) {
				markets = filterByType(nameHead.getSort());
			}
			Collections.sort(markets, new ChangeValueComparator(sort));
		} else if (type == SORT_BY_MARKET_VALUE) {
			sortColumn = type;
			sortOrder = sort;
			if (nameHead.getSort() != 0) {
				markets = filterByType(nameHead.getSort());
			}
			Collections.sort(markets, new MarketValueComparator(sort));
		} else if (type == SORT_BY_TURNOVER) {
			sortColumn = type;
			sortOrder = sort;
			if (nameHead.getSort() != 0) {
				markets = filterByType(nameHead.getSort());
			}
			Collections.sort(markets, new TurnoverComparator(sort));
		}
		lastSortColumn = type;
		lastSortOrder = sort;
	}

	/**
	 * Comparisons avoid subtraction, so large values cannot overflow; with floats, NaN compares
	 * equal to everything.
	 */
	private int compareIntAsc(int a, int b) {
		return a > b ? 1 : a < b ? -1 : 0;
	}

	private int compareFloatAsc(float a, float b) {
		return a > b ? 1 : a < b ? -1 : 0;
	}

	private int compareFloatDesc(float a, float b) {
		return a > b ? -1 : a < b ? 1 : 0;
	}

	/**
	 * Mode 1 sorts descending, mode 2 ascending, and any other mode goes back to sort_order, the
	 * original order.
	 */
	private class PriceComparator implements Comparator<StockMarket> {

		private int mode;

		public PriceComparator(int mode) {
			this.mode = mode;
		}

		@Override
		public int compare(StockMarket a, StockMarket b) {
			if (mode == 1) {
				return compareFloatDesc(a.getPrice(), b.getPrice());
			} else if (mode == 2) {
				return compareFloatAsc(a.getPrice(), b.getPrice());
			} else {
				return compareIntAsc(a.getSort_order(), b.getSort_order());
			}
		}
	}

	/**
	 * While a direction is chosen, items whose stat is non-zero go after all items with stat 0 and
	 * compare equal among themselves. Because Collections.sort is stable, they keep their previous
	 * order. For example, a with stat 0 and b with stat 1 gives -1 in either direction.
	 */
	private class ChangePercentComparator implements Comparator<StockMarket> {

		private int mode;

		public ChangePercentComparator(int mode) {
			this.mode = mode;
		}

		@Override
		public int compare(StockMarket a, StockMarket b) {
			if (mode != 0) {
				if (a.getStat() != 0 && b.getStat() != 0) {
					return 0;
				} else if (a.getStat() == 0 && b.getStat() != 0) {
					return -1;
				} else if (a.getStat() != 0 && b.getStat() == 0) {
					return 1;
				}
			}
			if (mode == 1) {
				return compareFloatDesc(a.getChg(), b.getChg());
			} else if (mode == 2) {
				return compareFloatAsc(a.getChg(), b.getChg());
			}

			return compareIntAsc(a.getSort_order(), b.getSort_order());
		}
	}

	/**
	 * Same ordering as change percent, applied to the change value.
	 */
	private class ChangeValueComparator implements Comparator<StockMarket> {

		private int mode;

		public ChangeValueComparator(int mode) {
			this.mode = mode;
		}

		@Override
		public int compare(StockMarket a, StockMarket b) {
			if (mode != 0) {
				if (a.getStat() != 0 && b.getStat() != 0) {
					return 0;
				} else if (a.getStat() == 0 && b.getStat() != 0) {
					return -1;
				} else if (a.getStat() != 0 && b.getStat() == 0) {
					return 1;
				}
			}
			if (mode == 1) {
				return compareFloatDesc(a.getChgVal(), b.getChgVal());
			} else if (mode == 2) {
				return compareFloatAsc(a.getChgVal(), b.getChgVal());
			}
			return compareIntAsc(a.getSort_order(), b.getSort_order());
		}
	}

	/**
	 * While a direction is chosen, items with idx 1 go last and compare equal among themselves.
	 * The others are ordered by market value.
	 */
	private class MarketValueComparator implements Comparator<StockMarket> {

		private int mode;

		public MarketValueComparator(int mode) {
			this.mode = mode;
		}

		@Override
		public int compare(StockMarket a, StockMarket b) {
			if (mode != 0) {
				if (a.getIdx() == 1 && b.getIdx() == 1) {
					return 0;
				} else if (a.getIdx() != 1 && b.getIdx() == 1) {
					return -1;
				} else if (a.getIdx() == 1 && b.getIdx() != 1) {
					return 1;
				}
			}
			if (mode == 1) {
				return compareFloatDesc(a.getMarketValue(), b.getMarketValue());
			} else if (mode == 2) {
				return compareFloatAsc(a.getMarketValue(), b.getMarketValue());
			}
			return compareIntAsc(a.getSort_order(), b.getSort_order());
		}
	}

	/**
	 * The stat check runs first, then the idx check, so only pairs with stat 0 and idx other than
	 * 1 are compared by turnover rate.
	 */
	private class TurnoverComparator implements Comparator<StockMarket> {

		private int mode;

		public TurnoverComparator(int mode) {
			this.mode = mode;
		}

		@Override
		public int compare(StockMarket a, StockMarket b) {
			if (mode != 0) {
				if (a.getStat() != 0 && b.getStat() != 0) {
					return 0;
				} else if (a.getStat() == 0 && b.getStat() != 0) {
					return -1;
				} else if (a.getStat() != 0 && b.getStat() == 0) {
					return 1;
				}
				if (a.getIdx() == 1 && b.getIdx() == 1) {
					return 0;
				} else if (a.getIdx() != 1 && b.getIdx() == 1) {
					return -1;
				} else if (a.getIdx() == 1 && b.getIdx() != 1) {
					return 1;
				}
			}
			if (mode == 1) {
				return compareFloatDesc(a.getTurnoverRate(),
						b.getTurnoverRate());
			} else if (mode == 2) {
				return compareFloatAsc(a.getTurnoverRate(), b.getTurnoverRate());
			}
			return compareIntAsc(a.getSort_order(), b.getSort_order());
		}
	}

	private List<String> loadUcodes() {
		return StockDataHelper.getUcodes();
	}

	/**
	 * Inserts the current time as HH:mm:ss into the refreshed-hint resource string.
	 */
	private String formatRefreshedTime() {
		String format = getText(R.string.mystocks_hint_refreshed).toString();
		return String.format(format, DateUtil.formatNow("HH:mm:ss"));
	}

	/**
	 * Writes the same time string into both the release label and the pull label of the refresh
	 * header.
	 */
	private void updateRefreshLabels() {
		String releaseLabel = getText(R.string.mystocks_refresh_release_label)
				.toString();
		String label = DateUtil.formatNow("HH:mm:ss");
		String releaseText = String.format(releaseLabel, label);
		pullListView.getLoadingLayoutProxy()
				.setReleaseLabel(releaseText);

		String pullLabel = getText(R.string.mystocks_refresh_pull_label)
				.toString();
		String pullText = String.format(pullLabel, label);
		pullListView.getLoadingLayoutProxy()
				.setPullLabel(pullText);
	}

	/**
	 * startRefreshRunnable and showLoadingRunnable are posted through runOnUiThread by
	 * loadMarkets.
	 */
	private Runnable startRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			titleBar.startRefreshAnim();
		}
	};

	private Runnable showLoadingRunnable = new Runnable() {

		@Override
		public void run() {
			activity.showLoading(activity, true);
		}
	};

	/**
	 * A non-null list counts as success. It replaces and caches the markets, updates the name head
	 * and the count, replays the last sort and shows the empty state when there are no stocks. A
	 * null list is reported as failure code -1.
	 */
	private StockMarketLoader.MarketListCallback marketCallback = new StockMarketLoader.MarketListCallback() {

		@Override
		public void onMarketsLoaded(List<StockMarket> markets) {
			com.handmark.pulltorefresh.library.extras.PullRefreshState.resume();
			if (markets != null) {
				updateRefreshState(0);
				MyStocksFragment.this.markets = markets;
				cacheMarkets(MyStocksFragment.this.markets);
				nameHead.updateMarkets(MyStocksFragment.this.markets);
				marketCount = MyStocksFragment.this.markets != null ? MyStocksFragment.this.markets
						.size() : 0;
				sortMarkets(lastSortColumn, lastSortOrder);
				adapter.setMarkets(MyStocksFragment.this.markets);
				if (markets.size() != 0) {
					showContent(true);
				} else {
					showContent(false);
				}
			} else {
				MyStocksFragment.this
						.updateRefreshState(-1);
				ToastUtils.showNetResult(TApplication.getInstance(), -1, null);
			}
		}
	};
}
