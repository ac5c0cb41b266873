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

import com.b.a.annotations.e;
import com.b.a.b.d;
import com.b.a.network.f;
import com.b.a.network.j;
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

/**
 * Ranking list for one rank type, loaded one page at a time. Only TYPE_FIRST requests data on its
 * own when its view is set up; the other types load only when requestData is called.
 */
public class StockRankingFragment extends Fragment {
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_THIRD = 3;
	private PullToRefreshListView listView;
	private StockRankingAdapter adapter;
	private List<StockRanking> rankings;
	private BaseActivity activity;
	private int rankType = TYPE_FIRST;
	@e(a = R.id.no_data_layout)
	private LinearLayout noDataLayout;
	@e(a = R.id.tv_hint)
	private TextView hintView;
	@e(a = R.id.tv_hint1)
	private TextView hintDetailView;
	private View contentView = null;
	private int page = 1;
	/** 是否有数据 */
	private boolean hasLoaded = false;
	/**
	 * `a` starts over from page 1 and sets refreshing, so a successful response shows the update
	 * toast. `b` is the pull-up.
	 */
	private PullToRefreshBase.g<ListView> refreshListener = new PullToRefreshBase.g<ListView>() {

		@Override
		public void a(PullToRefreshBase<ListView> refreshView) {
			hasLoaded = false;
			page = 1;
			refreshing = true;
			requestData(false);
		}

		@Override
		public void b(PullToRefreshBase<ListView> refreshView) {
			if (hasLoaded) { // 已经没有更多数据了，结束刷新动画
				// Removing the task before posting it keeps at most one completion queued, however
				// often the user pulls.
				listView.removeCallbacks(completeRefreshTask);
				listView.postDelayed(completeRefreshTask, 10);
			} else {
				requestData(false);
			}
		}
	};
	/** 是否是下拉刷新状态 */
	private boolean refreshing = false;

	public static StockRankingFragment newInstance(int type) {
		StockRankingFragment fragment = new StockRankingFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.g(args);
		return fragment;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		Bundle args = n();
		if (args != null) {
			rankType = args.getInt("type");
		}
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and returned again each time a view is asked for. `j` detaches
		// it from its old parent so it can be attached again, because a view that still has a
		// parent cannot be added to another.
		if (null == contentView) {
			contentView = inflater.inflate(R.layout.stock_ranking_layout, container, false);
		}
		return contentView != null ? contentView : super.a(inflater, container, savedInstanceState);
	}

	@Override
	public void I() {
		super.I();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void j() {
		super.j();
		((ViewGroup) contentView.getParent()).removeView(contentView);
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		d.a(this, view);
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
		activity = (BaseActivity) q();
		adapter = new StockRankingAdapter(activity);
		List<StockRanking> rankings = new ArrayList<StockRanking>();
		adapter.setRankings(rankings);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row positions of this list start one past the ranking index, so position 1
				// maps to ranking 0.
				StockRanking ranking = adapter.getRanking(position - 1);
				Navigator.startStockDetail(activity, ranking.getUcode(), ranking.getIdx(), -1, ranking.getType());
			}
		});
		// Tapping the no-data area retries with the loading dialog. It reacts only after
		// showError, because showEmpty disables it.
		noDataLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestData(true);
			}
		});
	}

	private boolean requesting = false;

	public void requestData(boolean showLoading) {
		// Only one request runs at a time. The flag is cleared only in the callback after its
		// checks, so if `v()` is false or the activity is dead when the response arrives, it stays
		// set.
		if (requesting || !v()) {
			return;
		}
		requesting = true;
		if (showLoading) {
			activity.showLoading(activity, false);
		}
		com.b.a.c.a.d.a(ApiUrls.buildTjFollowRankPagedUrl(page, rankType), new f() {

			@Override
			public void a(j result) {
				if (!v() || SystemUtils.isActivityDead(activity)) {
					return;
				}
				requesting = false;
				listView.f();
				activity.dismissLoading();
				final int code = ResponseParser.parseCode(result);
				// Only a page 1 response changes the list. If page 1 comes back empty or null, the
				// no-data view is shown and cannot be tapped to retry.
				if (code == 0) {
					rankings = ResponseParser.parseList(result, StockRanking.class);
					if (page == 1) {
						if (null != rankings && rankings.size() > 0) {
							showList();
							adapter.setRankings(rankings);
							hasLoaded = true;
							PullToRefreshLabels.setNoMoreFooter(listView);
						} else {
							showEmpty();
						}
						PullToRefreshLabels.setRefreshLabels(listView);
					}

					if (refreshing) {
						refreshing = false;
						ToastUtils.showUpdateSuccess();
					}
				} else {
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
					// On failure the error view replaces the list only when nothing has been
					// loaded. Rows already shown stay visible behind the toast.
					if (rankings == null || rankings.size() == 0) {
						showError();
					}
				}
			}
		}, rankType);
	}

	private Runnable completeRefreshTask = new Runnable() {

		@Override
		public void run() {
			listView.f();
		}
	};

	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	private void showEmpty() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(false);
		hintView.setText(R.string.tip_no_data);
		hintDetailView.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
	}

	private void showError() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(true);

		hintView.setVisibility(View.GONE);
		hintDetailView.setVisibility(View.VISIBLE);
	}
}
