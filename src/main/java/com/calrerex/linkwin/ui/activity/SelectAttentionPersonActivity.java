/*
 * Lets the logged-in user pick a person, returning the chosen UserEntity with RESULT_OK in a
 * Bundle stored under "data". On start it fetches up to 90 followed users into followedUsers, and
 * an empty filter box shows that list. Typed text clears the list and runs a remote user search,
 * whose reply is applied only if the box still holds the same text. displayedUsers is set
 * alongside each adapter update, because the item click reads the picked entry from it by
 * position. A failed followed-list load switches to a tap-to-retry state.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.adapter.UserAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SelectAttentionPersonActivity extends BaseActivity {

	private TitleBar titleBar;

	private TextView resultText;

	private TextView hintText;

	private ListView listView;

	private LinearLayout noDataLayout;

	private UserAdapter adapter;

	private LinearLayout filterPanel;

	private EditText filterEdit;

	/**
	 * Source of the entry handed back on a tap; it is replaced or filled each time the adapter
	 * gets new users.
	 */
	private List<UserEntity> displayedUsers = new ArrayList<UserEntity>();

	/**
	 * Followed users from loadFollowing, shown again whenever the filter box is emptied.
	 */
	private List<UserEntity> followedUsers = new ArrayList<UserEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		getWindow().setBackgroundDrawable(null);

		setContentView(R.layout.mystock_select_view);

		initViews();

		loadFollowing(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择关注的人");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择关注的人");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus the flag is queried, and a true value triggers a
		// reload with the spinner.
		if (hasFocus) {
			boolean needLoad = LoginStateManager.consumeDialogFlag();
			if (needLoad)
				loadFollowing(true);
		}
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		resultText = (TextView) findViewById(R.id.result);
		hintText = (TextView) findViewById(R.id.tv_hint);
		TextView icon = (TextView) findViewById(R.id.iv_hint);
		icon.setTypeface(TApplication.getInstance().getIconTypeface());
		listView = (ListView) findViewById(R.id.list_view);
		noDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);
		filterEdit = (EditText) findViewById(R.id.et_filter);

		resultText.setText("我关注的人");
		titleBar.setTitleText("选择用户");
		filterEdit.setHint("输入或者选择我需要@的人");

		adapter = new UserAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				Bundle b = new Bundle();
				// position indexes displayedUsers directly, so it must hold the same entries in
				// the same order as the adapter.
				b.putSerializable("data", (Serializable) displayedUsers.get(position));
				data.putExtra("data", b);
				SelectAttentionPersonActivity.this.setResult(RESULT_OK, data);
				finish();
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtil.hideKeyboard(SelectAttentionPersonActivity.this, v);
				// Returning false leaves scrolling and item clicks to the list after the keyboard
				// is hidden.
				return false;
			}
		});
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtil.hideKeyboard(SelectAttentionPersonActivity.this, v);
			}
		});

		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so each keystroke issues a new search; searchUsers drops
				// replies for older text.
				String input = filterEdit.getText().toString();
				if (!StringUtils.isEmpty(input)) {
					clearResults();
					searchWithInput();
				} else {
					resultText.setVisibility(View.VISIBLE);
					resultText.setText("我关注的人");
					// With no followed users loaded, whether the list was empty or the load
					// failed, the no-follows hint is shown instead.
					if (followedUsers.size() > 0) {
						showListState();
						// 列表点击按显示的数据取值
						displayedUsers = new ArrayList<UserEntity>(followedUsers);
						adapter.setUsers(followedUsers);
					} else {
						showEmptyState(true); // 用户关注数为空
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// This replaces the earlier click listener, since a view keeps only one. showEmptyState
		// disables the layout, so only the error state, which re-enables it, reacts to a tap with
		// a reload.
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noDataLayout.setVisibility(View.GONE);
				loadFollowing(true);
			}
		});
	}

	private void clearResults() {
		adapter.setUsers(new ArrayList<UserEntity>());
	}

	private void searchWithInput() {
		searchUsers(filterEdit.getText().toString());
	}

	private void searchUsers(String key) {
		final String searchKey = key;
		// Always the first page of ten results; this screen does no paging.
		HttpHelper.getText(ApiUrls.buildSearchSUrl(URLEncoder.encode(key), 1, 10),
				new ResultCallback() {
					@Override
					public void onResult(Result result) {
						// A response arriving after the box was cleared or changed is dropped, so it
						// cannot overwrite the followed list or newer results.
						String input = filterEdit.getText().toString();
						if (!TextUtils.isEmpty(input) && input.equals(searchKey)) {
							handleSearchResponse(result);
						}
					}
				});
	}

	private void showListState() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		dismissLoading();
	}

	/**
	 * followed picks the no-follows hint when true and the no-match hint when false; disabling the
	 * layout stops taps from reloading in either case.
	 */
	private void showEmptyState(boolean followed) { // 此用户是否还没有关注人
		listView.setVisibility(View.GONE);
		if (followed) {
			hintText.setText("暂无关注");
		} else {
			hintText.setText("无此用户");
		}
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(false);
		dismissLoading();
	}

	private void showErrorState() {
		// The filter panel and label stay hidden until a later successful loadFollowing shows them
		// again.
		filterPanel.setVisibility(View.GONE);
		noDataLayout.setEnabled(true);
		listView.setVisibility(View.GONE);
		resultText.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		hintText.setText("点击屏幕，重新加载");
	}

	private void handleSearchResponse(Result result) {
		int code = ResponseParser.parseCode(result);
		if (code == 0) {
			resultText.setVisibility(View.VISIBLE);
			resultText.setText("搜索结果");
			// The parsed list replaces displayedUsers so clicks resolve against the search
			// results.
			displayedUsers = ResponseParser.parseList(result, UserEntity.class);
			if (displayedUsers == null || displayedUsers.size() == 0) {
				showEmptyState(false); // 未搜索到
			} else {
				showListState();
				adapter.setUsers(displayedUsers);
			}
		} else {
			// On an error code the current view is left as it is and only the message is shown.
			dismissLoading();
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

	private void loadFollowing(final boolean showLoading) {
		UserEntity me = AppSettings.getCurrentUser();
		// Without a logged-in user nothing is requested.
		if (me == null)
			ToastUtils.showString("请先登录");
		else {

			if (showLoading) {
				showLoading(this, false);
			}
			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(Result result) {
					// The spinner is dismissed only if this call showed it.
					if (showLoading) {
						dismissLoading();
					}
					int code = ResponseParser.parseCode(result);
					if (code == 0) {
						filterPanel.setVisibility(View.VISIBLE);
						resultText.setVisibility(View.VISIBLE);
						ArrayList<UserEntity> selected = (ArrayList<UserEntity>) ResponseParser
								.parseList(result, UserEntity.class);
						if (selected == null || selected.size() == 0) {
							showEmptyState(true);
						} else {
							showListState();
							// Results are appended rather than replacing entries; after a failed
							// first load both lists are still empty, so a retry fills them once.
							displayedUsers.addAll(selected);
							adapter.setUsers(displayedUsers);
							followedUsers.addAll(selected);
						}
					} else {
						ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
						showErrorState();
					}
				}
			};
			// Page 1 with a size of 90 is the whole followed list this screen shows.
			String url = ApiUrls.buildFollowedUrl(me.getId(), 1, 90);
			HttpHelper.getText(url, callback);
		}
	}
}
