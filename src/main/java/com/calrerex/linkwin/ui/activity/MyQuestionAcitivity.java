/*
 * Lists feedback questions in a pull-to-refresh list whose rows swipe open a delete button, and
 * opens a detail screen when a row is tapped. The first load and every pull-down call loadLatest,
 * which asks for entries from the first held id with the newest flag set. A pull-up calls
 * loadMore, which asks from the last held id with the flag cleared. Both requests share
 * listCallback, which tells them apart by request tag and merges the page into the questions list
 * before handing the whole list to the adapter. hasMore decides whether a pull-up fetches or only
 * shows the no-more-data footer.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshSwipedListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.HotQuestion;
import com.calrerex.linkwin.entity.HotQuestionWrapper;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.HotQuestionAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.EmptyView.EmptyState;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyQuestionAcitivity extends BaseActivity {
	private PullToRefreshSwipedListView refreshListView;

	private EmptyView emptyView;
	/**
	 * Starts true so the first pull-up fetches. listCallback sets it from the last-page flag of
	 * each older page and sets it back to true when a newest page replaces the list.
	 */
	private boolean hasMore = true;
	
	private HotQuestionAdapter adapter;
	/**
	 * The activity keeps this list and passes it whole to the adapter; its first and last ids are
	 * the cursors for newer and older requests.
	 */
	private ArrayList<HotQuestion> questions = new ArrayList<HotQuestion>();
	/**
	 * These tags go to HttpHelper.getText and come back through result.getTag(), so the shared
	 * callback knows whether to prepend or append.
	 */
	private final String newRequestTag = "new_request";
	private final String oldRequestTag = "old_request";
	
	/**
	 * onPullDownToRefresh always goes to loadLatest. onPullUpToRefresh pages only while
	 * hasMore is true, and otherwise shows the no-more-data label.
	 */
	private PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			loadLatest();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			if (hasMore) {
				loadMore();
			} else {
				// Removing the runnable first keeps repeated pull-ups from queueing several runs;
				// posting it defers onRefreshComplete to a later message on the view's queue.
				refreshListView.removeCallbacks(noMoreDataRunnable);
				refreshListView.postDelayed(noMoreDataRunnable, 10L);
			}
		}
	};
	
	private Runnable noMoreDataRunnable = new Runnable() {
		public void run() {
			refreshListView.onRefreshComplete();
			ILoadingLayout pullUpLayout = refreshListView.getLoadingLayoutProxy(false, true);
			pullUpLayout.setPullLabel("没有更多数据");
			pullUpLayout.setRefreshingLabel("");
			pullUpLayout.setReleaseLabel("没有更多数据");
			pullUpLayout.setLoadingDrawable(null);
			// This is a static field, so the change is seen by every user of that class, not only
			// this list.
			com.handmark.pulltorefresh.library.extras.PullRefreshState.loadMoreEnabled = false;
		}
	};
	
	private ResultCallback listCallback = new ResultCallback() {
		@Override
		public void onResult(Result result) {
			// This runs for every response, so the refresh indicator and the loading dialog are
			// cleared before any branch.
			refreshListView.onRefreshComplete();
			dismissLoading();
			if (ResponseParser.parseCode(result) != 0) { //数据获取失败
				ToastUtils.showString(ResponseParser.parseMsg(result));
				// An error switches to the network-error view only when the list is empty; when
				// rows are showing, the toast alone reports it.
				if (adapter.getCount() == 0) {
					emptyView.setEmptyState(EmptyState.netError);
				}
			} else {
				HotQuestionWrapper wrapper = ResponseParser.parseData(result, HotQuestionWrapper.class);
				if (wrapper == null || wrapper.getList() == null || wrapper.getList().size() == 0) {
					if (adapter.getCount() == 0) {
						emptyView.setEmptyState(EmptyState.noData);
					}
				} else {
					ArrayList<HotQuestion> questionList = wrapper.getList();
					if (newRequestTag.equals(result.getTag())) {
						// A newest-page response with last-page flag 0 replaces the whole list and
						// turns paging back on. Otherwise the rows are put in front: holding A,B
						// and receiving C,D with a nonzero flag leaves C,D,A,B.
						if (wrapper.getIslastpage() == 0) {//正常, 新的一页开始, 不是往头部添加
							questions = questionList;
							hasMore = true;
						} else {
							questions.addAll(0, questionList);
						}
						adapter.setQuestions(questions);
					} else if (oldRequestTag.equals(result.getTag())) {
						questions.addAll(questionList);
						// A last-page flag of 0 means older pages remain; any other value stops
						// later pull-ups from fetching.
						hasMore = wrapper.getIslastpage() == 0 ? true : false;
						adapter.setQuestions(questions);
					}
				}
			}
		}		
	};
	
	private AdapterView.OnItemClickListener itemClickListener  = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position is reduced by one before indexing the adapter, so position 1 maps
			// to the first question.
			HotQuestion question = (HotQuestion) adapter.getItem(position - 1);
			if (question != null) {
				Intent intent = new Intent(MyQuestionAcitivity.this, FeedBackDetailActivity.class);
				intent.putExtra("fid", question.getId());
				Navigator.startIntentIfLoggedIn(MyQuestionAcitivity.this, intent);
			}
		}
	};
	
	private View.OnClickListener emptyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.list_emtpy:
				// Tapping the empty view retries only from the network-error state; in the no-data
				// or loading state a tap does nothing.
				if (emptyView.isNetError()) {
					emptyView.setEmptyState(EmptyState.loadState);
					showLoading(MyQuestionAcitivity.this, true);
					loadLatest();
				}
				break;
			} 
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.my_question_layout);
		refreshListView = (PullToRefreshSwipedListView) findViewById(R.id.list_view);
		emptyView = (EmptyView) findViewById(R.id.list_emtpy);
		emptyView.setOnClickListener(emptyClickListener);
		refreshListView.setEmptyView(emptyView);
		refreshListView.setOnRefreshListener(refreshListener);
		refreshListView.setOnItemClickListener(itemClickListener);
		adapter = new HotQuestionAdapter(this);

		refreshListView.getLv().setAdapter(adapter);
		// BOTH turns on pull-down for newer entries and pull-up for older ones.
		refreshListView.setMode(Mode.BOTH);

		// The menu has a single item, so the click listener below ignores index and any tap on it
		// deletes that row's question.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(MyQuestionAcitivity.this);
				deleteItem.setBackground(R.color.color1_v2);
				deleteItem.setWidth(DensityUtil.dipToPx(MyQuestionAcitivity.this, 60.0F));
				deleteItem.setIcon(R.drawable.mystocks_delete);
				menu.addMenuItem(deleteItem);
			}
		};

		refreshListView.getLv().setMenuCreator(creator);

		refreshListView.getLv().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				HotQuestion question = (HotQuestion) adapter.getItem(position);
				deleteQuestion(question);
				return false;
			}
		});

		loadLatest();
	}
	
	private void loadLatest() {
		// With no rows the cursor id is 0, so the first load asks from id 0 with the newest flag
		// true.
		String url = ApiUrls.buildFeedbackListUrl(true, questions.size() > 0 ? questions.get(0).getId() : 0);
		HttpHelper.getText(url, listCallback, newRequestTag);
		// The loading dialog and loading state appear only over an empty list, so a pull-down over
		// existing rows shows just the pull indicator.
		if (adapter.getCount() == 0) {
			showLoading(this, true);
			emptyView.setEmptyState(EmptyState.loadState);
		}
	}

	private void loadMore() {
		// An empty list here means the first load brought nothing, so a pull-up falls back to a
		// newest request instead of reading the last row.
		if (questions.size() == 0) { // 初始加载失败, 需要重新加载
			loadLatest();
		} else {
			String url = ApiUrls.buildFeedbackListUrl(false, questions.get(questions.size() - 1).getId());
			HttpHelper.getText(url, listCallback, oldRequestTag);
		}
	}

	/**
	 * A null question does nothing. The row is removed locally only after the server returns code
	 * 0; otherwise it stays and the server message is shown as a toast.
	 */
	private void deleteQuestion(final HotQuestion question) {
		if (question != null) {
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(Result result) {
					if (ResponseParser.parseCode(result) == 0) { // 删除成功
						questions.remove(question);
						adapter.setQuestions(questions);
					} else { // 删除失败, 提示用户
						ToastUtils.showString(ResponseParser.parseMsg(result));
					}
				}
			};

			HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.feedbackDelUrl), ApiParams.buildForumIdParams(question.getId()), callback);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the pushActivity call in onCreate.
		TApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name is reported to analytics from resume until pause.
		MobclickAgent.onPageStart("我的反馈");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的反馈");
	}
}
