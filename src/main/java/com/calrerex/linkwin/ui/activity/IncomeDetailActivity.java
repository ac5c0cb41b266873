/*
 * Shows a paged list of income detail entries, filtered by a category chosen from a popup.
 * IncomeDetailRequester sends each request, and the answer arrives asynchronously through
 * ObservableHub as an IncomeDetailBeanWrapper in update(). update() either replaces incomeList or
 * appends to it. A popup choice also arrives in update(), where it sets currentRank and reloads.
 * Pulling up past the end asks for the page after the last item's id until the wrapper's end flag
 * sets noMoreData. A login broadcast shows or hides the filter button.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.IncomeDetailBean;
import com.calrerex.linkwin.entity.IncomeDetailBeanWrapper;
import com.calrerex.linkwin.logic.IncomeDetailRequester;
import com.calrerex.linkwin.ui.adapter.IncomeDetailAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.TopListPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class IncomeDetailActivity extends BaseActivity implements Observer {

	private View topView;

	private TextView backIcon;

	private PullToRefreshListView listView;

	private EmptyView emptyView;

	/**
	 * Screen Y of the top bar's bottom edge, measured on first use. 0 means it has not been
	 * measured yet.
	 */
	private int topViewBottom;

	private IncomeDetailAdapter incomeAdapter;

	private ArrayList<IncomeDetailBean> incomeList;

	private TopListPopup filterPopup;

	/**
	 * Index into rankNames, sent to the requester as a string. For example, 0 is sent as "0" and
	 * selects the first entry.
	 */
	private int currentRank = 0;

	/**
	 * List order defines the index sent as currentRank, so the popup's selected index must line up
	 * with these entries.
	 */
	private ArrayList<String> rankNames;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With no more pages, completion is posted 10 ms later rather than called inside this
			// callback, and the footer switches to its no-more state.
			if (noMoreData) {
				listView.postDelayed(stopRefreshRunnable, 10);
			} else {
				// Paging needs the id of the last loaded item, so nothing is requested while the
				// list is empty.
				if (null == incomeList
						|| 0 == incomeList.size()) {
					return;
				}

				// For example, if the last item's id is 57 and the rank is 3, the page after id 57
				// is requested for "3".
				int id = incomeList.get(incomeList.size() - 1).getId();
				IncomeDetailRequester
						.getInstance()
						.requestIncomeDetailsPage(currentRank + "", id);
			}
		}
	};

	private Runnable stopRefreshRunnable = new Runnable() {
		public void run() {
			PullToRefreshLabels.setNoMoreFooter(listView);
			listView.onRefreshComplete();
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_left) {
				finish();
			} else if (v.getId() == R.id.right_item) {
				// The popup is created on first use, and the same button then toggles it open or
				// closed.
				if (filterPopup == null) {
					filterPopup = new TopListPopup();
				}
				if (filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					filterPopup.show(IncomeDetailActivity.this, topView,
							rankNames, getTopViewBottom());
				}
			} else if (v.getId() == R.id.list_emtpy) {
				// A tap on the empty view retries only in the network-error state.
				if (emptyView.isNetError()) {
					emptyView.setEmptyState(EmptyView.EmptyState.loadState);
					loadData();
				}
			}
		}
	};

	/**
	 * Set from the wrapper's end flag, where 1 means the last page has arrived.
	 */
	private boolean noMoreData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_detail_layout);

		// The observer is registered before initViews calls loadData, so the first response is not
		// missed.
		ObservableHub.getInstance().addObserver(this);
		TApplication.getInstance().pushActivity(this, true);

		registerLoginReceiver();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLoginReceiver();

		ObservableHub.getInstance().deleteObserver(this);
		TApplication.getInstance().removeActivity(this);

		if (filterPopup != null) {
			filterPopup.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("收支明细");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收支明细");
	}

	private void initViews() {
		backIcon = (TextView) findViewById(R.id.iv_left);
		backIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		topView = findViewById(R.id.top_view);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		emptyView = (EmptyView) findViewById(R.id.list_emtpy);
		listView.setEmptyView(emptyView);
		emptyView.setOnClickListener(clickListener);
		incomeAdapter = new IncomeDetailAdapter(this);

		listView.setAdapter(incomeAdapter);
		// Only the pull-from-end gesture is enabled, so the pull-down handler is never reached.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(refreshListener);

		findViewById(R.id.iv_left).setOnClickListener(clickListener);
		findViewById(R.id.right_item).setOnClickListener(clickListener);

		rankNames = new ArrayList<String>();
		rankNames.add(getResources().getString(R.string.income_rank_all));
		rankNames.add(getResources().getString(R.string.income_rank_invest));
		rankNames.add(getResources().getString(R.string.income_rank_draw));
		rankNames.add(getResources().getString(R.string.income_rank_buy));
		rankNames.add(getResources().getString(R.string.income_rank_gains));
		rankNames.add(getResources().getString(R.string.income_rank_quit));
		rankNames.add(getResources().getString(R.string.income_rank_divide));
		rankNames.add(getResources().getString(R.string.income_rank_reward));

		loadData();
	}

	/**
	 * Rows already held are shown at once; otherwise a loading dialog appears. In both cases the
	 * first page for currentRank is requested, and the old rows stay visible until the response
	 * replaces them.
	 */
	private void loadData() {
		if (incomeList != null && incomeList.size() > 0) {
			incomeAdapter.setItems(incomeList);

		} else {
			showLoading(IncomeDetailActivity.this, true);
		}
		emptyView.setEmptyState(EmptyView.EmptyState.loadState);
		IncomeDetailRequester
				.getInstance()
				.requestIncomeDetails(currentRank + "");
	}

	private int getTopViewBottom() {
		if (topViewBottom > 0) {
			return topViewBottom;
		} else {
			int[] location = new int[2];
			topView.getLocationOnScreen(location);
			// For example, a bar whose top is at 50 px with height 120 gives 170. Once positive,
			// the value is reused.
			topViewBottom = location[1] + topView.getHeight();
			return topViewBottom;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof IncomeDetailBeanWrapper) {
			dismissLoading();
			IncomeDetailBeanWrapper wrapper = (IncomeDetailBeanWrapper) data;
			// Completion and the refresh labels are reset for every wrapper, whether or not it
			// succeeded.
			listView.onRefreshComplete();
			PullToRefreshLabels.setRefreshLabels(listView);

			if (wrapper.isSuccess()) {
				noMoreData = (wrapper.getEnd() == 1);
				// A fresh request replaces the list, while a next-page result is appended to it.
				if (wrapper.isRequestNew()) {
					incomeList = wrapper.getList();
				} else {
					// 下一页，需要往后面追加数据
					ArrayList<IncomeDetailBean> nextPage = wrapper
							.getList();
					if (null == incomeList) {
						incomeList = nextPage;
					} else {
						incomeList.addAll(nextPage);
					}
				}
				// incomeList can still be null here if the wrapper carried no list.
				if (incomeList != null) {
					incomeAdapter.setItems(incomeList);
				}

				if (incomeAdapter.getCount() == 0) {
					emptyView.setEmptyState(EmptyView.EmptyState.noData);
				}
			} else {
				// On failure, rows that are already shown stay in place, and the error state
				// appears only when the list is empty.
				if (incomeAdapter.getCount() == 0) {
					emptyView.setEmptyState(EmptyView.EmptyState.netError);
				}
			}

		} else if (data instanceof TopListPopup) {
			TopListPopup popup = (TopListPopup) data;
			// A suppressed popup event is ignored and leaves the rank unchanged.
			if (!popup.isSuppressed()) {
				currentRank = popup.getSelectedIndex();
				loadData();
			}
		}
	}

	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!TextUtils.isEmpty(intent.getAction())
					&& "com.calrerex.linkwin.stock.login".equals(intent.getAction())) {

				// With no logged-in user, the filter button is hidden and the popup is released.
				// Otherwise the button is shown.
				if (AppSettings.getCurrentUser() == null) {
					findViewById(R.id.right_item).setVisibility(View.GONE);

					if (filterPopup != null) {
						filterPopup.release();
					}

				} else {
					findViewById(R.id.right_item).setVisibility(View.VISIBLE);
				}
			}
		}
	};

	private void registerLoginReceiver() {
		IntentFilter localIntentFilter = new IntentFilter(
				"com.calrerex.linkwin.stock.login");

		registerReceiver(loginReceiver, localIntentFilter);
	}

	private void unregisterLoginReceiver() {
		unregisterReceiver(loginReceiver);
	}
}
