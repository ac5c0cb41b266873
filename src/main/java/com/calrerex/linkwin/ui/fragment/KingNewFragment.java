/*
 * Shows a ranking list chosen by a market index and a rank type. Cached rows from RankCache are
 * shown first, then RankLoader is asked for fresh data, and the result arrives through
 * ObservableHub in update. onViewCreated registers this observer before loadData sends its first
 * request, and onDestroyView unregisters it and detaches the reused root view. The title popup
 * feeds applySelection, which changes the pair and reloads. Pull-down and the empty-state view
 * both request the same pair again. showList, showEmpty and showHint switch between list, retry
 * and hint states.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.RankEntity;
import com.calrerex.linkwin.entity.RankWrapper;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.RankLoader;
import com.calrerex.linkwin.ui.adapter.RankListAdapter;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.custom_ui.InfoDialog;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.KingSwitchPopup;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.RankCache;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class KingNewFragment extends Fragment implements View.OnClickListener, Observer {

	/**
	 * Kept across view destruction so the layout is inflated only once; onDestroyView must detach
	 * it so it can be attached again.
	 */
	private View rootView = null;
	private TitleBar titleBar;
	private PullToRefreshListView listView;
	private View noDataView;
	private TextView hintText;
	private TextView hintSubText;
	private RankListAdapter adapter;
	private LinearLayout rulesLayout;
	private LinearLayout questionsLayout;
	private LinearLayout weekRankingLayout;
	/**
	 * marketType holds the popup index (0 or 1 picks the market label), and rankType holds popup
	 * position plus one, so the default 1 matches position 0 and the default rankName.
	 */
	private int marketType = 0;
	private int rankType = 1;
	private TextView marketText;
	private TextView rangeText;
	private TextView topIcon1;
	private TextView topIcon2;
	private TextView topIcon3;

	private KingSwitchPopup typePopup;

	private InfoDialog infoDialog;

	private String rankName = "5天盈利";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.king_new_fragment_ui, null);
		}
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registration lasts until onDestroyView() removes this observer; every result from the hub passes
		// through update.
		ObservableHub.getInstance().addObserver(this);

		initViews(view);
		initListeners();
		loadData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		ObservableHub.getInstance().deleteObserver(this);

		// The same rootView is returned by the next onCreateView, and Android refuses to add a
		// view that still has a parent, so it is removed from its old container here.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);

		if (typePopup != null) {
			typePopup.dismiss();
		}

		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.cancel();
		}
		// Clearing the field makes the left button build a fresh dialog for whatever activity
		// hosts the next view.
		infoDialog = null;
	}

	private void initViews(View view) {
		titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		topIcon1 = (TextView) view.findViewById(R.id.top_title_icon1);
		topIcon2 = (TextView) view.findViewById(R.id.top_title_icon2);
		topIcon3 = (TextView) view.findViewById(R.id.top_title_icon3);

		weekRankingLayout = (LinearLayout) view.findViewById(R.id.every_week_ranking);
		rulesLayout = (LinearLayout) view.findViewById(R.id.king_rules);
		questionsLayout = (LinearLayout) view.findViewById(R.id.king_questions);
		topIcon1.setTypeface(TApplication.getInstance().getIconTypeface());
		topIcon2.setTypeface(TApplication.getInstance().getIconTypeface());
		topIcon3.setTypeface(TApplication.getInstance().getIconTypeface());
		weekRankingLayout.setOnClickListener(this);
		rulesLayout.setOnClickListener(this);
		questionsLayout.setOnClickListener(this);

		// The title view is inflated on its own and handed to titleBar; taps on its layout reach
		// this fragment's onClick.
		View topTile = LayoutInflater.from(getActivity()).inflate(R.layout.king_top_swtich, null);
		View topLayout = topTile.findViewById(R.id.king_top_layout);
		topLayout.setOnClickListener(this);
		marketText = (TextView) topTile.findViewById(R.id.king_switich_title1);
		rangeText = (TextView) topTile.findViewById(R.id.king_switich_title2);
		TextView iconView = (TextView) topTile.findViewById(R.id.king_switich_icon);
		iconView.setTypeface(TApplication.getInstance().getIconTypeface());
		titleBar.setTitleView(topTile);

		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		noDataView = view.findViewById(R.id.no_data_layout);
		hintText = (TextView) view.findViewById(R.id.tv_hint);
		hintSubText = (TextView) view.findViewById(R.id.tv_hint1);
		TextView hintIocn = (TextView) view.findViewById(R.id.iv_hint);
		hintIocn.setTypeface(TApplication.getInstance().getIconTypeface());

		listView.setOnRefreshListener(refreshListener);
		noDataView.setOnClickListener(noDataClickListener);
		adapter = new RankListAdapter(listView, getActivity(), rankName);
		listView.setAdapter(adapter);
		// Only pull-down is enabled, which matches the refresh listener, where only
		// onPullDownToRefresh sends a request.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initListeners() {

		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoDialog == null) {
					infoDialog = new InfoDialog(getActivity(), R.style.MyDialog);
				}
				infoDialog.show();
			}
		});

		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyImitateTradeActivity.class);
				// The market index travels as the kingType extra, and Navigator decides from the
				// login state whether the activity starts.
				intent.putExtra("kingType", marketType);
				Navigator.startIntentIfLoggedIn((BaseActivity) getActivity(), intent);
			}
		});

	}

	private void loadData() {
		// applySelection also calls this, so it bails out when the activity is gone or initViews
		// has not yet created the adapter.
		if (getActivity() == null || getActivity().isFinishing() || adapter == null)
			return;

		showList();
		// A non-empty in-memory list is shown at once without a spinner; otherwise loadList is
		// tried and a loading indicator stays up until update dismisses it. A network request
		// follows in both cases.
		ArrayList<RankEntity> list = RankCache.getInstance().getList(marketType, rankType);
		if (list != null && list.size() > 0) {
			adapter.setEntities(list);
			((BaseActivity) getActivity()).dismissLoading();
		} else {
			list = RankCache.getInstance().loadList(marketType, rankType);
			if (list != null && list.size() > 0) {
				adapter.setEntities(list);
			}
			((BaseActivity) getActivity()).showLoading(getActivity(), true);
		}
		// The result comes back later through update, not as a return value.
		RankLoader.getInstance().loadRank(marketType, rankType);
	}

	public void refresh() {
		// Does nothing before initViews has set listView.
		if (listView != null) {
			listView.setTopRefreshing();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof RankWrapper) {
			RankWrapper wrapper = (RankWrapper) data;
			// Only the rank type is compared, so results for other rank types are dropped, and the
			// rows are then re-read for the current market.
			if (wrapper.getType() != rankType)
				return;

			((BaseActivity) getActivity()).dismissLoading();
			if (listView != null) {
				listView.onRefreshComplete();
			}
			if (wrapper.isSuccess()) {
				// The rows come from RankCache for the current market and rank pair, not from the
				// wrapper.
				ArrayList<RankEntity> list = RankCache.getInstance().getList(marketType, rankType);
				adapter.setEntities(list);
				if (list != null && list.size() > 0) {
					showList();
				} else {
					showHint();
				}
			} else {
				// On failure, rows already shown (for example cached ones) stay visible; only an
				// adapter with 0 rows switches to the retry view.
				if (adapter.getCount() == 0) {
					showEmpty();
				}
			}
		}
	}

	private void showList() {
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
	}

	private void showEmpty() {
		if (listView != null) {
			// Enabled here so a tap retries the request; showHint disables it, so a successful but
			// empty result cannot be retried by tapping.
			noDataView.setEnabled(true);
			hintText.setVisibility(View.GONE);
			hintSubText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	private void showHint() {
		if (listView != null) {
			hintText.setVisibility(View.VISIBLE);
			hintSubText.setVisibility(View.GONE);
			noDataView.setEnabled(false);
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.king_top_layout:
			// Built once and reused; every tab choice goes to applySelection.
			if (typePopup == null) {
				typePopup = new KingSwitchPopup();
				typePopup.setListener(new KingSwitchPopup.OnTabSelectListener() {
					@Override
					public void onTabSelected(int index, int position) {
						applySelection(index, position);
					}
				});
			}
			typePopup.show(getActivity(), titleBar);
			break;
		}
	}

	private void applySelection(int index, int position) {
		marketType = index;
		// Example: index 1 and position 2 give marketType 1, rankType 3, the second market label
		// and the third rank label. Positions outside 0 to 5 leave rankName unchanged, and indexes
		// other than 0 or 1 leave marketText unchanged.
		rankType = position + 1;
		if (index == 0) {
			marketText.setText("A股");
		} else if (index == 1) {
			marketText.setText("港股");
		}
		if (position == 0) {
			rankName = "5天盈利";
		}
		if (position == 1) {
			rankName = "30天盈利";
		}
		if (position == 2) {
			rankName = "总盈利";
		}
		if (position == 3) {
			rankName = "月均盈利";
		}
		if (position == 4) {
			rankName = "胜率";
		}
		if (position == 5) {
			rankName = "得奖次数";
		}
		rangeText.setText(rankName);
		loadData();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Example: a tap at position 3 reads adapter item 2; position 0 is ignored.
			if (position > 0) {
				// the list's first row is the pull-to-refresh header
				RankEntity entity = (RankEntity) adapter.getItem(position - 1);
				// Rows without user info open nothing.
				if (entity != null && entity.getUinfo() != null) {
					Navigator.startPersonalMainPage(entity.getUinfo().getUserid(), getActivity());
				}
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			RankLoader.getInstance().loadRank(marketType, rankType);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	};

	private View.OnClickListener noDataClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.no_data_layout) {
				// The list is shown before the request, so a failure with an empty adapter brings
				// the retry view back through update.
				showList();
				((BaseActivity) getActivity()).showLoading(getActivity(), true);
				RankLoader.getInstance().loadRank(marketType, rankType);
			}
		}
	};
}
