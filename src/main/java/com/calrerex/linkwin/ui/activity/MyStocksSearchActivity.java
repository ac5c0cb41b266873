/*
 * Search screen that shows stock search history, two server-fed lists behind tabs, and live
 * keyword results, all in one swipe-to-delete list with two footer views. Typing goes through
 * onTextChanged to performSearch. A non-empty keyword hides the tabs and calls searchStocks, whose
 * reply must still match the field before searchCallback fills the adapter and the info footer. An
 * empty field reloads whichever tab is selected. The history, user and info tabs share
 * stockAdapter and both footers, so each switch calls clearSearchResults first. History comes from
 * the SearchHistory singleton, is updated when a stock is opened or deleted, and is saved in
 * onDestroy.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.SearchBean;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.SearchHistory;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.StockSearchAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.SearchInfoBttmView;
import com.calrerex.linkwin.ui.custom_ui.SearchTab;
import com.calrerex.linkwin.ui.custom_ui.SearchUserBttmView;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyStocksSearchActivity extends BaseActivity implements StockSearchAdapter.OnListEmptyListener {

	/**
	 * Tab indexes are compared with SearchTab.getCurrentTab(), passed to setCurrentTab and used as
	 * the showEmptyHint argument; showEmptyHint also accepts 3, for a keyword search that found
	 * nothing.
	 */
	private static final int TAB_HISTORY = 0;
	private static final int TAB_USER = 1;
	private static final int TAB_INFO = 2;
	public static final int SEARCH_MODE_STOCK = 1;
	public static final int SEARCH_MODE_USER = 2;
	public static final String EXTRA_TARGET = "extra target";

	@ViewInject(id = R.id.nodata_layout)
	private LinearLayout noDataLayout;
	@ViewInject(id = R.id.tv_hint)
	private TextView hintText;
	@ViewInject(id = R.id.et_filter)
	private EditText filterEdit;
	@ViewInject(id = R.id.tab_list)
	private SearchTab tabList;
	@ViewInject(id = R.id.stock_label)
	private LinearLayout stockLabel;
	private StockSearchAdapter stockAdapter;
	private SearchUserBttmView userBottomView;
	private SearchInfoBttmView infoBottomView;
	private CommonDialog confirmDialog;
	/**
	 * Lets showLocalStocks jump to the user tab only on its first call, and only when there is no
	 * stored stock history.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Set when a result opens stock detail, so onResume redraws the list once on return and then
	 * clears the flag.
	 */
	private boolean shouldRefresh = false;
	/**
	 * Last text handed to performSearch; onTextChanged uses it to skip a repeat of the same
	 * non-empty keyword.
	 */
	private String searchKeyword;

	@ViewInject(id = R.id.list_view)
	private SwipeMenuListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, false);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.mystocks_search_view);
		// Kept between setContentView and initViews. The @ViewInject fields used by initViews are not
		// assigned anywhere else in this class.
		Injector.inject(this);
		initViews();
		// Runs after initViews, which creates stockAdapter and both footers that showLocalStocks
		// uses.
		showLocalStocks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("股票搜索");
		MobclickAgent.onResume(this);
		if (shouldRefresh) {
			shouldRefresh = false;
			stockAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("股票搜索");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		filterEdit.setHint(R.string.mystocks_search_hint_all);
		filterEdit.setHintTextColor(getResources().getColor(R.color.font7_v2));
		filterEdit.setTextColor(getResources().getColor(R.color.font5_v2));

		userBottomView = new SearchUserBttmView(this);
		infoBottomView = new SearchInfoBttmView(this);
		stockAdapter = new StockSearchAdapter(this);
		// Registering this activity routes the adapter's empty-list signal to onListEmpty, which
		// shows the no-history hint.
		stockAdapter.setListener(this);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
						MyStocksSearchActivity.this);
				item1.setBackground(R.color.color1_v2);
				item1.setWidth(DensityUtil.dp2px(MyStocksSearchActivity.this, 65.0F));
				item1.setIcon(R.drawable.mystocks_delete);
				menu.addMenuItem(item1);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Removes the stock from SearchHistory and re-reads it; when both the stock and
				// user histories end up empty the list is cleared and the no-history hint shown,
				// otherwise the adapter gets the shortened list.
				Stock stock = stockAdapter.getStock(position);
				SearchHistory.getInstance().removeStockHistory(stock);
				List<Stock> stocks = SearchHistory.getInstance().getStockHistory();
				if (stocks != null) {
					List<UserEntity> users = SearchHistory.getInstance().getUserHistory();
					boolean noUsers = users == null || users.size() == 0;
					boolean noStocks = stocks.size() == 0;
					if (noUsers && noStocks) {
						clearSearchResults();
						showEmptyHint(TAB_HISTORY);
					} else {
						stockAdapter.setData(stocks, true);
					}
				}
				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Set before navigating away, so the list is redrawn in onResume when the user
				// comes back.
				shouldRefresh = true;
				Stock stock = stockAdapter.getStock(position);
				if (stock != null) {
					Navigator.startStockDetail(MyStocksSearchActivity.this, stock.getUcode(), stock.getIdx(), -1,
							stock.getType());
					// Opening a stock also records it in history and reports the click to the
					// server; a null stock does nothing.
					SearchHistory.getInstance().addStockHistory(stock);
					reportSearchClick(stock.getUcode());
				}
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch on the list hides the soft keyboard; returning false still lets the
				// list scroll and swipe.
				KeyboardUtil.hideKeyboard(MyStocksSearchActivity.this, arg0);
				return false;
			}
		});
		// Footers are added here, before showLocalStocks calls setAdapter. Both start hidden:
		// showLocalStocks shows the user footer and searchCallback shows the info footer.
		listView.addFooterView(userBottomView);
		listView.addFooterView(infoBottomView);
		userBottomView.setVisibility(View.GONE);
		infoBottomView.setVisibility(View.GONE);
		((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());
		noDataLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyboardUtil.hideKeyboard(MyStocksSearchActivity.this, v);
			}
		});
		filterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A change that removes nothing and inserts nothing, such as setText("") on an
				// already empty field, is ignored.
				if (count == 0 && before == 0) {
					return;
				}
				String keyword = filterEdit.getText().toString();
				// Empty text brings back the tabs and hides the info footer, and performSearch
				// then reloads the selected tab. A non-empty keyword equal to the last one returns
				// early. Any other keyword clears the old results and hides the tabs before the
				// server search runs.
				if (TextUtils.isEmpty(keyword)) {
					tabList.setVisibility(View.VISIBLE);
					infoBottomView.setVisibility(View.GONE);
				} else {
					if (searchKeyword != null && searchKeyword.equals(keyword)) {
						return;
					}
					clearSearchResults();
					tabList.setVisibility(View.GONE);
				}
				searchKeyword = keyword;
				performSearch();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Every switch clears the results and enables swipe-delete only for history. The field is
		// cleared in a posted Runnable after this click finishes. If it held a keyword,
		// onTextChanged then sees empty text and performSearch reloads the tab that is now
		// current.
		tabList.setTabClickListener(new SearchTab.OnTabClickListener() {
			@Override
			public void onTabClick(int index) {
				clearSearchResults();
				switch (index) {
				case TAB_HISTORY:
					listView.setCanDelete(true);
					showLocalStocks();
					break;
				case TAB_USER:
					// The spinner is dismissed in handleTabData when the matching tab's response
					// arrives.
					showLoading(MyStocksSearchActivity.this, false);
					showResultList();
					listView.setCanDelete(false);
					userBottomView.setVisibility(View.GONE);
					loadUserTab();
					break;
				case TAB_INFO:
					showLoading(MyStocksSearchActivity.this, false);
					showResultList();
					listView.setCanDelete(false);
					userBottomView.setVisibility(View.GONE);
					loadInfoTab();
					break;
				}
				tabList.post(new Runnable() {
					@Override
					public void run() {
						filterEdit.setText("");
					}
				});
			}
		});
		userBottomView.setDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmClearHistory();
			}
		});
		findViewById(R.id.click_to_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void confirmClearHistory() {
		// The user footer's delete button first closes an open swipe menu; only when no menu is
		// open does it ask for confirmation.
		if (listView.getmTouchView() != null && listView.getmTouchView().isOpen()) {
			listView.getmTouchView().smoothCloseMenu();
		} else {
			// The dialog is built once and reused, but its listener is set again on every show.
			if (confirmDialog == null) {
				confirmDialog = CommonDialog.create(this);
				confirmDialog.setHtmlContent("确定删除所有搜索记录？");
			}
			confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
				@Override
				public void onConfirm() {
					SearchHistory.getInstance().clear();
					showEmptyHint(TAB_HISTORY);
				}

				@Override
				public void onCancel() {
				}
			});
			confirmDialog.show();
		}
	}

	/**
	 * Resets to an empty result state by hiding both footers and the stock label and giving the
	 * adapter an empty list.
	 */
	private void clearSearchResults() {
		userBottomView.setVisibility(View.GONE);
		infoBottomView.setVisibility(View.GONE);
		stockLabel.setVisibility(View.GONE);
		stockAdapter.setData(new ArrayList<Stock>(), true);
	}

	/**
	 * On the first call with no stored stocks, this switches SearchTab to the user tab and
	 * attaches the adapter without filling it. In every other case, the history is shown, or the
	 * no-history hint if both stock and user histories are empty.
	 */
	private void showLocalStocks() {
		List<Stock> stocks = SearchHistory.getInstance().getStockHistory();
		if (stocks == null || stocks.size() <= 0) {
			if (isFirstLoad) {
				listView.setCanDelete(false);
				isFirstLoad = false;
				tabList.setCurrentTab(TAB_USER);
				listView.setAdapter(stockAdapter);
				return;
			}
		}
		List<UserEntity> users = SearchHistory.getInstance().getUserHistory();
		boolean noUsers = users == null || users.size() == 0;
		// When stocks are empty but users exist, the list shows no stock rows and the user footer
		// carries the user history.
		if (stocks.size() == 0 && noUsers) {
			showEmptyHint(TAB_HISTORY);
			userBottomView.setVisibility(View.GONE);
		} else {
			showResultList();
			userBottomView.setVisibility(View.VISIBLE);
			stockLabel.setVisibility(View.VISIBLE);
			listView.setAdapter(stockAdapter);
			stockAdapter.setData(stocks, true);
			users = SearchHistory.getInstance().getUserHistory();
			userBottomView.setUserList(users);
		}
	}

	/**
	 * Reads the field itself instead of taking a parameter. Empty text reloads the selected tab;
	 * any other text runs a server keyword search with swipe-delete turned off.
	 */
	private void performSearch() {
		String keyword = filterEdit.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			switch (tabList.getCurrentTab()) {
			case TAB_HISTORY:
				listView.setCanDelete(true);
				showLocalStocks();
				break;
			case TAB_USER:
				listView.setCanDelete(false);
				loadUserTab();
				break;
			case TAB_INFO:
				listView.setCanDelete(false);
				loadInfoTab();
				break;
			}
		} else {
			listView.setCanDelete(false);
			searchStocks(keyword);
		}
	}

	private void reportSearchClick(String code) {
		// The null callback means the reply to this click report is never read.
		com.b.a.network.HttpHelper.getText(ApiUrls.buildSearchClickUrl(code), null);
	}

	private void searchStocks(final String keyword) {
		if (infoBottomView != null) {
			infoBottomView.setSearchContent(keyword);
		}
		// The info footer gets the keyword before the request is sent. The one-argument
		// URLEncoder.encode uses the platform default charset.
		com.b.a.network.HttpHelper.getText(ApiUrls.buildMsUrl(URLEncoder.encode(keyword)), new ResultCallback() {
			@Override
			public void onResult(Result result) {
				// A reply for an earlier keyword is dropped.
				if (keyword.equals(filterEdit.getText().toString())) {
					searchCallback.onResult(result);
				}
			}
		});
	}

	/**
	 * Handles only replies that passed the keyword check in searchStocks. A non-zero code toasts
	 * the server message and leaves the current list as it is. Missing data shows the no-match
	 * hint. Otherwise stocks from L1 fill the adapter, and users from L2 together with those
	 * stocks go to the info footer.
	 */
	private ResultCallback searchCallback = new ResultCallback() {
		@Override
		public void onResult(Result result) {
			// A response that arrives after finish() is dropped, so no views of a closing screen
			// are touched. A response that arrives once the field is empty is dropped as well.
			if (isFinishing() || TextUtils.isEmpty(filterEdit.getText().toString())) {
				return;
			}
			int code = ResponseParser.parseCode(result);
			if (code != 0) {
				ToastUtils.showString(ResponseParser.parseMsg(result));
			} else {
				SearchBean searchBean = ResponseParser.parseData(result, SearchBean.class);
				if (searchBean == null) {
					// 3 selects the no-matching-stock text in showEmptyHint.
					showEmptyHint(3);
				} else {
					showResultList();
					ArrayList<Stock> stocks = null;
					// Either group may be absent; its list then stays null and null is passed on.
					if (searchBean.getL1() != null) {
						stocks = searchBean.getL1().getList();
					}
					stockAdapter.setData(stocks, false);

					ArrayList<UserEntity> users = null;
					if (searchBean.getL2() != null) {
						users = searchBean.getL2().getList();
					}
					infoBottomView.setVisibility(View.VISIBLE);
					infoBottomView.setUserList(users);
					infoBottomView.setStockList(stocks);
					// Checked after setData, so the label appears only when the adapter holds at
					// least one row.
					stockLabel.setVisibility(stockAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
				}
			}
		}
	};

	private void showResultList() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Replaces the list with the no-data layout; any tab value outside 0 to 3 leaves the previous
	 * hint text in place.
	 */
	private void showEmptyHint(int tab) {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		switch (tab) {
		case TAB_HISTORY:
			hintText.setText("没有搜索历史");
			break;
		case TAB_USER:
			hintText.setText("暂无数据");
			break;
		case TAB_INFO:
			hintText.setText("暂无数据");
			break;
		case 3:
			hintText.setText("找不到对应股票");
			break;
		}
	}

	/**
	 * Shared reply handler for the user and info tabs. It does nothing while the activity is
	 * finishing; otherwise it dismisses the spinner. An empty or missing list shows that tab's
	 * empty hint, and a non-zero code toasts the message.
	 */
	private void handleTabData(Result result, int tab) {
		if (this == null || isFinishing()) {
			return;
		}
		dismissLoading();
		int code = ResponseParser.parseCode(result);
		if (code == 0) {
			List<Stock> stocks = ResponseParser.parseList(result, Stock.class);
			if (stocks == null || stocks.size() == 0) {
				showEmptyHint(tab);
			} else {
				showResultList();
				stockAdapter.setData(stocks, false);
				listView.requestLayout();
			}
		} else {
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	private void loadUserTab() {
		com.b.a.network.HttpHelper.getText(ApiUrls.buildDhotUrl(), new ResultCallback() {
			@Override
			public void onResult(Result result) {
				// A response for a tab the user has already left, or one that arrives while a
				// keyword search shows its results, is discarded; clearing the field loads the tab
				// again.
				if (tabList.getCurrentTab() == TAB_USER && TextUtils.isEmpty(filterEdit.getText().toString())) {
					handleTabData(result, TAB_USER);
				}
			}
		});
	}

	private void loadInfoTab() {
		com.b.a.network.HttpHelper.getText(ApiUrls.buildMhotUrl(), new ResultCallback() {
			@Override
			public void onResult(Result result) {
				// A response for a tab the user has already left, or one that arrives while a
				// keyword search shows its results, is discarded; clearing the field loads the tab
				// again.
				if (tabList.getCurrentTab() == TAB_INFO && TextUtils.isEmpty(filterEdit.getText().toString())) {
					handleTabData(result, TAB_INFO);
				}
			}
		});
	}

	@Override
	public void onListEmpty() {
		// The adapter reports an empty list only in terms of history, so the no-history hint is
		// shown whatever tab is current.
		showEmptyHint(TAB_HISTORY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a dialog still on screen. History is saved here, the only place this class calls
		// save(), so additions and deletions made on this screen are kept.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.cancel();
			confirmDialog = null;
		}
		TApplication.getInstance().removeActivity(this);
		SearchHistory.getInstance().save();
	}
}
