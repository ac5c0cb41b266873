/*
 * Shows one category of recommendations, chosen by an int type from the fragment arguments, in a
 * pull-to-refresh list that swaps with an empty view when there is nothing to show. Loads go
 * through RecomManager, and results return through onRecomState, which hides progress, ends the
 * refresh and shows either the list or an empty state. The fragment also observes the shared
 * ObservableHub, where the payload's class and type decide whether to refresh the adapter, stop
 * playback or reload. Views are injected in onViewCreated before initViews runs in
 * onActivityCreated, and the observer and listener are removed in onDestroyView.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.ForumNotifyBean;
import com.calrerex.linkwin.entity.MyrecomNotifyBean;
import com.calrerex.linkwin.entity.RecomBean;
import com.calrerex.linkwin.entity.RecomHttpStateBean;
import com.calrerex.linkwin.entity.RefreshRecom;
import com.calrerex.linkwin.logic.RecomManager;
import com.calrerex.linkwin.logic.PlaybackManager;
import com.calrerex.linkwin.ui.adapter.RecomListAdapter;
import com.calrerex.linkwin.ui.activity.PublishRecomActivity;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.PullListHelper;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 方案的Fragment
 */
public class RecomItemFragment extends Fragment implements RecomManager.RecomListener, Observer {

	/**
	 * 己发表
	 */
	public static final int TYPE_PUBLISHED = 0;
	/**
	 * These values are passed to the manager and adapter and compared with the type carried by
	 * notification beans in update.
	 */
	public static final int TYPE_HOT = 1;
	public static final int TYPE_ESSENCE = 2;
	/**
	 * 我的推荐
	 */
	public static final int TYPE_MY_RECOM = 3;
	public static final int TYPE_FOLLOW = 4;
	public static final int TYPE_DIGEST = 5;
	public static final int TYPE_TOP = 6;
	
	@ViewInject(id = R.id.id_stickynavlayout_innerscrollview)
	private PullToRefreshListView pullListView;
	@ViewInject(id = R.id.empty_view)
	private EmptyView emptyView;

	private View rootView;
	/**
	 * Each fragment has its own manager, whose page state decides pull-up behaviour and is reset
	 * on logout.
	 */
	private RecomManager recomManager = new RecomManager();
	private RecomListAdapter adapter;
	private BaseActivity activity;
	/**
	 * Holds the last list delivered with state 2, and decides whether a failure replaces the list
	 * with the empty view.
	 */
	private ArrayList<RecomBean> recomList;
	/**
	 * 要获取的类型
	 */
	private int type;

	/**
	 * 结束列表的刷新状态
	 */
	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			// Posted after a pull-up when no more pages exist, so the pull indicator closes
			// without a request.
			pullListView.onRefreshComplete();
		}

	};

	/**
	 * 新建Fragment类，并传入其参数
	 * 
	 * @param type
	 * @return
	 */
	public static RecomItemFragment newInstance(int type) {
		RecomItemFragment fragment = new RecomItemFragment();
		Bundle bundle = new Bundle();
		// The same "type" key is read back in onCreate.
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// The argument value overrides any type set earlier through setType.
			this.type = mBundle.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached and reused when the view is recreated, and onDestroyView
		// detaches it from its old parent so it can be attached again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.recom_item_ui, null);
		}
		if (rootView != null) {
			return rootView;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered for the view's lifetime, and paired with deleteObserver in onDestroyView.
		ObservableHub.getInstance().addObserver(this);
		// Fills the @ViewInject fields from the view, which initViews depends on.
		Injector.inject(RecomItemFragment.this, view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (BaseActivity) getActivity();
		// initViews needs both the activity and the injected views, so it runs here.
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.stopPlayback();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the empty view shows the login prompt and a user now exists, for
		// example after returning from logging in.
		if (emptyView != null && emptyView.isLoginState()) {
			if (AppSettings.getCurrentUser() != null) {
				requestRecom(false, false);
			}
		}
	}

	/**
	 * 初始化UI相关元素
	 */
	private void initViews() {
		pullListView.getRefreshableView().setDividerHeight(0);
		adapter = new RecomListAdapter(activity, pullListView, type);
		pullListView.setAdapter(adapter);

		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For my recommendations without a user, tapping the login prompt does nothing
				// here.
				if (type == TYPE_MY_RECOM && AppSettings.getCurrentUser() == null) {
					return;
				}
				// Only a network-error state retries, showing progress and the loading state
				// before a non-refresh load.
				if (emptyView.isNetError()) {
					activity.showProgress(activity, true);
					emptyView.setEmptyState(EmptyView.EmptyState.loadState);
					recomManager.loadRecom(type, false, -1);
				}
			}
		});
		//设置刷新监听
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestRecom(false, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When the last page is reached, the pull simply ends instead of requesting more.
				if (recomManager.getPageState().isBottom()) {
					pullListView.postDelayed(refreshRunnable, 10);
				} else {
					requestRecom(false, false);
				}
			}
		});
		
		recomManager.setRecomListener(this);
	}

	/**
	 * 设置空布局
	 */
	public void showEmptyView() {
		setListVisible(false);
		emptyView.showLogin();
	}

	/**
	 * 请求方案：<br/>
	 * 
	 * @param isShow
	 *            是否显示加载框
	 * @param isRefresh
	 *            是否刷新
	 */
	public void requestRecom(boolean isShow, boolean isRefresh) {
		// Progress is shown only when requested and the activity is still alive.
		if (isShow && !SystemUtils.isActivityDead(activity))
			activity.showProgress(activity, true);
		recomManager.loadRecom(type, isRefresh, -1);
	}

	@Override
	public void onRecomState(RecomHttpStateBean recomHttpStateBean) {
		if (!SystemUtils.isActivityDead(activity)) {
			activity.dismissProgress();
		}
		// The refresh ends in every outcome, including unknown states.
		pullListView.onRefreshComplete();
		switch (recomHttpStateBean.getState()) {
		case 0:
			// States 0 and 1 switch to the empty view only if nothing is loaded yet, so items
			// already shown stay visible.
			if (recomList == null || recomList.size() == 0) {
				setListVisible(false);
				emptyView.setEmptyState(EmptyView.EmptyState.netError);
			}
			break;
		case 1:
			if (recomList == null || recomList.size() == 0) {
				setListVisible(false);
				emptyView.setEmptyState(EmptyView.EmptyState.noData);
			}
			break;
		case 2:
			// The whole list in the bean replaces the stored one, and isBottom toggles pull-up for
			// the next page.
			recomList = recomHttpStateBean.getList();
			if (recomHttpStateBean.isBottom()) {
				PullListHelper.disablePullUp(pullListView);
			} else {
				PullListHelper.enablePullUp(pullListView);
			}
			emptyView.setEmptyState(EmptyView.EmptyState.normal);
			setListVisible(true);
			adapter.setList(recomList);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置列表和空布局显示
	 * 
	 * @param isVisible
	 *            true显示列表，false显示空布局
	 */
	private void setListVisible(boolean isVisible) {
		if (isVisible) {
			emptyView.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ObservableHub.getInstance().deleteObserver(this);
		// Clears the listener so late results do not touch destroyed views.
		recomManager.setRecomListener(null);
		((ViewGroup) rootView.getParent()).removeView(rootView);
		adapter.release();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof ForumNotifyBean) {
			if (adapter != null) {
				ForumNotifyBean forumNotifyBean = (ForumNotifyBean) data;
				// Only a fragment whose type matches the notification refreshes.
				if (type == forumNotifyBean.getType()) {
					adapter.refreshData();
				}
			}
		} else if (data instanceof PlaybackManager) {
			if (adapter != null) {
				adapter.stopPlayback();
			}
		} else if (data instanceof MyrecomNotifyBean) {
			// 我的推荐
			MyrecomNotifyBean bean = (MyrecomNotifyBean) data;
			if (adapter != null) {
				if (type == bean.getType()) {
					adapter.refreshData();
				}
			}
		} else if (data instanceof PublishRecomActivity) {
			// 刷新己发表
			if (type == TYPE_PUBLISHED) {
				// A published list reloads when a PublishRecomActivity is sent through the hub.
				requestRecom(false, true);
			}
		} else if (data instanceof RefreshRecom) {
			// 刷新推荐
			if (type == RecomItemFragment.TYPE_MY_RECOM) {
				// After logout, my recommendations clear the list, reset paging and show the login
				// prompt instead of reloading.
				if (AppSettings.getCurrentUser() == null) {
					if (recomList != null) {
						recomList.clear();
						recomManager.getPageState().reset();
						adapter.setList(recomList);
					}
					showEmptyView();
				} else {
					requestRecom(false, true);
				}
			} else {
				requestRecom(false, true);
			}
		}

	}
}
