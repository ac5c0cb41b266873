/*
 * Shows one of three ranking lists in a pull-to-refresh list, fetching a page of rankings from the
 * server for the rank type passed in the arguments. Only the first type loads as soon as its view
 * is created; the others load only when requestData is called. The response callback switches
 * between the list, an empty hint and a tappable error panel. The flags requesting, refreshing and
 * hasLoaded are shared by the refresh listener and the callback; they block repeat requests,
 * trigger the update toast and decide when pull-up stops loading. The inflated view is kept across
 * view recreation and detached from its parent in onDestroyView.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.StockRanking;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.StockRankingAdapter;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StockRankingFragment extends Fragment {
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_THIRD = 3;
	private PullToRefreshListView listView;
	private StockRankingAdapter adapter;
	private List<StockRanking> rankings;
	private BaseActivity activity;
	/**
	 * Defaults to TYPE_FIRST and is replaced in onCreate when arguments exist; it goes into the
	 * request URL and is also passed to HttpHelper.getText.
	 */
	private int rankType = TYPE_FIRST;
	@ViewInject(id = R.id.no_data_layout)
	private LinearLayout noDataLayout;
	@ViewInject(id = R.id.tv_hint)
	private TextView hintView;
	@ViewInject(id = R.id.tv_hint1)
	private TextView hintDetailView;
	private View contentView = null;
	/**
	 * Page number sent in the URL; only pull-down resets it to 1, and the callback fills the list
	 * only when it is 1.
	 */
	private int page = 1;
	/** 是否有数据 */
	private boolean hasLoaded = false;
	/**
	 * `onPullDownToRefresh` starts over from page 1 and sets refreshing, so a successful response
	 * shows the update toast. `onPullUpToRefresh` is the pull-up.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Clearing hasLoaded lets a later pull-up send a request again, and refreshing tells
			// the callback to show the update toast on success.
			hasLoaded = false;
			page = 1;
			refreshing = true;
			requestData(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (hasLoaded) { // 已经没有更多数据了，结束刷新动画
				listView.removeCallbacks(completeRefreshTask);
				// Removing any pending post first keeps only one completion queued, so repeated
				// pull-ups end the animation once.
				listView.postDelayed(completeRefreshTask, 10);
			} else {
				requestData(false);
			}
		}
	};
	/** 是否是下拉刷新状态 */
	private boolean refreshing = false;

	/**
	 * Stores the type under the "type" key, which onCreate reads back; fragment arguments are kept
	 * when the system rebuilds the fragment, so the type survives.
	 */
	public static StockRankingFragment newInstance(int type) {
		StockRankingFragment fragment = new StockRankingFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// getInt returns 0 when the key is missing, which matches none of the TYPE_ constants.
			rankType = args.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and returned again each time a view is asked for. `onDestroyView` detaches
		// it from its old parent so it can be attached again, because a view that still has a
		// parent cannot be added to another.
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.stock_ranking_layout, container, false);
		}
		return contentView != null ? contentView : super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until initViews runs in onViewCreated, so this does nothing before the
		// first view is set up.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) contentView.getParent()).removeView(contentView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection fills the @ViewInject fields, which initViews needs for noDataLayout's click
		// listener.
		Injector.inject(this, view);
		initViews();
		if (rankType == TYPE_FIRST) {
			requestData(true);
		}
	}

	private void initViews() {
		final TApplication app = TApplication.getInstance();
		TextView warnView = (TextView) contentView.findViewById(R.id.iv_hint);
		warnView.setTypeface(app.getIconTypeface());

		listView = (PullToRefreshListView) contentView.findViewById(R.id.list_view);
		activity = (BaseActivity) getActivity();
		adapter = new StockRankingAdapter(activity);
		// Starts the adapter with an empty list; this local shadows the rankings field, which
		// stays null until the first successful response.
		List<StockRanking> rankings = new ArrayList<StockRanking>();
		adapter.setRankings(rankings);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list puts a header row before the data, so the adapter index
				// is position minus one.
				StockRanking ranking = adapter.getRanking(position - 1);
				Navigator.startStockDetail(activity, ranking.getUcode(), ranking.getIdx(), -1, ranking.getType());
			}
		});
		noDataLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the panel retries with the loading dialog; showEmpty disables the panel,
				// so an empty result cannot be retried this way.
				requestData(true);
			}
		});
	}

	private boolean requesting = false;

	public void requestData(boolean showLoading) {
		// Only one request runs at a time. The flag is cleared only in the callback after its
		// checks, so if `isAdded()` is false or the activity is dead when the response arrives, it stays
		// set.
		if (requesting || !isAdded()) {
			return;
		}
		requesting = true;
		if (showLoading) {
			activity.showLoading(activity, false);
		}
		// The URL carries the current page and rank type; showLoading above is undone by
		// dismissLoading in the callback.
		com.b.a.network.HttpHelper.getText(ApiUrls.buildTjFollowRankPagedUrl(page, rankType), new ResultCallback() {

			@Override
			public void onResult(Result result) {
				if (!isAdded() || SystemUtils.isActivityDead(activity)) {
					return;
				}
				requesting = false;
				// Ends any pull animation whether the response succeeded or failed.
				listView.onRefreshComplete();
				activity.dismissLoading();
				final int code = ResponseParser.parseCode(result);
				if (code == 0) {
					// The parsed list is kept in the field, so the error branch below can tell
					// whether data was ever shown.
					rankings = ResponseParser.parseList(result, StockRanking.class);
					// Only page 1 replaces the adapter's list; on any other page the parsed list
					// is stored but not shown.
					if (page == 1) {
						if (null != rankings && rankings.size() > 0) {
							showList();
							adapter.setRankings(rankings);
							// With hasLoaded set, the next pull-up only closes its animation, and
							// the footer shows there is nothing more.
							hasLoaded = true;
							PullToRefreshLabels.setNoMoreFooter(listView);
						} else {
							showEmpty();
						}
						PullToRefreshLabels.setRefreshLabels(listView);
					}

					// refreshing is set only by pull-down, so the toast appears after a successful
					// pull-down, not after the first load or a retry.
					if (refreshing) {
						refreshing = false;
						ToastUtils.showUpdateSuccess();
					}
				} else {
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
					// The error panel replaces the list only when nothing has been loaded; for
					// example, a failed first request with rankings still null shows it, while a
					// failure after a good load keeps the old list and just shows the toast.
					if (rankings == null || rankings.size() == 0) {
						showError();
					}
				}
			}
		}, rankType);
	}

	/**
	 * Posted by the pull-up handler to end the pull animation without sending a request.
	 */
	private Runnable completeRefreshTask = new Runnable() {

		@Override
		public void run() {
			listView.onRefreshComplete();
		}
	};

	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Disabling the panel means a tap on the no-data text does not call requestData.
	 */
	private void showEmpty() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(false);
		hintView.setText(R.string.tip_no_data);
		hintDetailView.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
	}

	/**
	 * Enables the panel so a tap calls requestData(true), and shows the detail hint instead of the
	 * no-data text.
	 */
	private void showError() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(true);

		hintView.setVisibility(View.GONE);
		hintDetailView.setVisibility(View.VISIBLE);
	}
}
