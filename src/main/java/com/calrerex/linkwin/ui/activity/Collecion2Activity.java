/*
 * Shows the signed-in user's saved posts as a pull-to-refresh list that pages backwards by
 * favourite time. loadData builds the request from shared paging state (page, lastFavTime,
 * noMoreData, loading), and its callback either prepends newer items, replaces the first page or
 * appends an older page. The title bar tag toggles the adapter's manage mode, during which pulling
 * is disabled. ObservableHub delete messages and a returning detail screen both shrink the list,
 * and the view switches between list, empty hint and retryable error panel.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PostListAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * 收藏列表
 *
 */
public class Collecion2Activity extends BaseActivity implements Observer {
	/**
	 * Values stored in the title bar tag. STATE_EDIT means the right button currently offers
	 * "edit", and STATE_FINISH means manage mode is on.
	 */
	public static final int STATE_EDIT = 1;
	public static final int STATE_FINISH = 2;
	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	@ViewInject(id = R.id.list_view)
	private PullToRefreshListView listView;
	@ViewInject(id = R.id.no_data_layout)
	private LinearLayout noDataLayout;
	@ViewInject(id = R.id.tv_hint)
	private TextView hintText;
	@ViewInject(id = R.id.tv_hint1)
	private TextView hintSubText;

	private PostListAdapter adapter;
	private ArrayList<PostItemBean> postList;
	/**
	 * Next page number to request. It is reset to 1 by any load that shows the dialog and is
	 * advanced only when the server says more pages exist.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Seconds value used as the "older than" cursor. 0 means no cursor yet and is sent as -1.
	 */
	private long lastFavTime;// 传上去做加载下一页的判断的根据的时间

	/**
	 * Guards against overlapping requests. A call made while one is in flight is dropped, though
	 * its reset of page and cursor still applies.
	 */
	private boolean loading = false;
	private boolean noMoreData = false;
	/**
	 * Index into postList of the last opened item, or -1. onResume uses it to drop an item that
	 * was unfavourited on the detail screen.
	 */
	private int clickedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.collection_view);
		Injector.inject(this);

		initTitleBar();
		initListView();
		// The first load shows the dialog, which also resets paging to page 1.
		loadData(true, false);
		ObservableHub.getInstance().addObserver(this);

	}

	private void initTitleBar() {
		titleBar.setRightBtnVisibility(View.GONE);
		// The tag must be set before any click, because the listener unboxes it as an Integer.
		titleBar.setTag(STATE_EDIT);
		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((Integer) titleBar.getTag() == STATE_EDIT) {
					adapter.setManageMode(true);
					titleBar.setTag(STATE_FINISH);
					titleBar.setRightText(R.string.finish);
					// Pull gestures are disabled while managing, so the list cannot be reloaded
					// under the adapter's edit mode.
					listView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					adapter.setManageMode(false);
					titleBar.setTag(STATE_EDIT);
					titleBar.setRightText(R.string.edit);
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		});
	}

	private void initListView() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		TextView ivHint = (TextView) findViewById(R.id.iv_hint);
		ivHint.setTypeface(TApplication.getInstance().getIconTypeface());

		adapter = new PostListAdapter(this, new ArrayList<PostItemBean>());
		adapter.setShowDivider(true);
		adapter.setCollectMode(true);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The inner ListView counts the pull-to-refresh header as row 0, so position 1
				// maps to postList index 0.
				clickedPosition = position - 1;
				PostItemBean bean = postList.get(position - 1);
				if (bean != null) {
					Navigator.openContentJump(bean, view.getContext());
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull down is a refresh. It asks only for items newer than the current first
				// item, and they are prepended.
				pageSize = 10;
				loadData(false, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (noMoreData) {
					// When the end is already reached, no request is made and the pull indicator
					// is closed after a 10 ms delay.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.onRefreshComplete();
						}
					}, 10);
					return;
				}
				pageSize = 10;
				loadData(false, false);
			}
		});
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is reachable only in the error state, because showEmpty disables the
				// layout. A tap retries from page 1 with the dialog.
				noDataLayout.setVisibility(View.GONE);
				loadData(true, false);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AppConfig.favFlag set while the detail screen was open means that item is no longer a
		// favourite. The flag is cleared so the removal happens once.
		if (clickedPosition != -1 && AppConfig.favFlag) {
			postList.remove(clickedPosition);
			adapter.setItems(postList);
			clickedPosition = -1;
			AppConfig.favFlag = false;
		}
		MobclickAgent.onPageStart("我的收藏");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的收藏");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reloads from scratch when LoginStateManager reports a consumed dialog flag on regaining
		// focus.
		if (hasFocus && LoginStateManager.consumeDialogFlag()) {
			loadData(true, false);
		}
	}

	/**
	 * Derives the paging cursor from the last (oldest) item's fav_time, parsed in the device time
	 * zone to whole seconds, then subtracts one. For example, a time parsing to 1000 s gives
	 * lastFavTime 999, so the next page starts strictly before that item. An empty list, a missing
	 * time or an unparsable time leaves the cursor unchanged.
	 */
	private void updateLastFavTime() {
		if (postList == null || postList.size() == 0) {
			return;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			PostItemBean.PostFrom from = postList.get(postList.size() - 1).getFrom();
			if (from != null && !StringUtils.isEmpty(from.getFav_time())) {
				Date date = df.parse(from.getFav_time());
				long last = date.getTime() / 1000;
				lastFavTime = --last;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the newest item's fav_time in seconds, used as the "newer than" bound for a
	 * pull-down refresh. It returns -1 when the list is empty, the time is missing or parsing
	 * fails.
	 */
	private long getFirstFavTime() {
		if (postList == null || postList.size() == 0) {
			return -1;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			PostItemBean.PostFrom from = postList.get(0).getFrom();
			if (from != null && !StringUtils.isEmpty(from.getFav_time())) {
				Date date = df.parse(from.getFav_time());
				long last = date.getTime() / 1000;
				return last;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * showLoadingDialog doubles as "start over": it resets page, cursor and end flag. refresh
	 * selects the prepend path rather than the page path.
	 */
	private void loadData(boolean showLoadingDialog, final boolean refresh) {
		if (showLoadingDialog) {
			showLoading(this, R.string.stock_data_laod, true);
			page = 1;
			lastFavTime = 0;
			noMoreData = false;
		}
		if (!loading) {
			loading = true;
			// Arguments are page (sent only when it is 1, otherwise -1), size, older-than cursor
			// and newer-than bound. For example, a load-more with lastFavTime 999 sends (-1, 10,
			// 999, -1). A refresh whose first item is at 1500 s sends (page or -1, 10, -1, 1500).
			String url = ApiUrls.buildFavListUrl(page == 1 ? page : -1, pageSize, (refresh ? -1 : lastFavTime == 0 ? -1 : lastFavTime), (refresh ? getFirstFavTime() : -1));
			com.b.a.network.HttpHelper.getText(url, new ResultCallback() {
				@Override
				public void onResult(Result response) {
					// Loading state, dialog and pull indicator are cleared before parsing, so
					// every outcome below ends the spinner.
					loading = false;
					dismissLoading();
					listView.onRefreshComplete();
					int code = ResponseParser.parseCode(response);
					if (code == 0) {
						DynamicBean dynamicBean = ResponseParser.parseData(response, DynamicBean.class);
						if (dynamicBean != null) {
							ArrayList<PostItemBean> list = (ArrayList<PostItemBean>) dynamicBean.getList();
							if (list != null) {
								if (refresh) {
									if (list.size() > 0) {
										// New items go in front, keeping newest-first order. The
										// no-more footer is reapplied after the adapter update.
										postList.addAll(0, list);
										adapter.setItems(postList);
										if (noMoreData) {
											PullToRefreshLabels.setNoMoreFooter(listView);
										}
									}
								} else {
									if (page == 1) {
										if (list == null || list.size() <= 0) {
											if (postList != null) {
												postList.clear();
												adapter.setItems(postList);
											}
											showEmpty();
										} else {
											showList();
											// The first page replaces the list object itself, so
											// postList is null until the first non-empty page
											// arrives.
											postList = list;
											adapter.setItems(postList);
											// getIslastpage() == 1 ends paging. Otherwise page
											// advances so the next pull-up requests the following
											// page.
											if (dynamicBean.getIslastpage() == 1) {
												noMoreData = true;
												PullToRefreshLabels.setNoMoreFooter(listView);
											} else {
												page++;
											}
											updateLastFavTime();
										}
									} else {
										if (list == null || list.size() <= 0) {
											noMoreData = true;
											PullToRefreshLabels.setNoMoreFooter(listView);
										} else {
											postList.addAll(list);
											adapter.setItems(postList);
											if (dynamicBean.getIslastpage() == 1) {
												noMoreData = true;
												PullToRefreshLabels.setNoMoreFooter(listView);
											} else {
												page++;
											}
											updateLastFavTime();
										}
									}
								}

							} else {
								if (page == 1) {
									showEmpty();
								}
							}
						} else {
							if (page == 1) {
								showEmpty();
							}
						}
					} else {
						// The error panel replaces the list only when nothing is displayed. A
						// toast with the server message is shown in every failure case.
						if (postList == null || postList.size() == 0) {
							showNetworkError();
						}
						ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(response));
					}
				}
			});
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Expects a string of the form "DELETECOLLECT&<id>". The second '&'-separated part is the
		// post id dropped from AppSettings.favoritePostIds. If the adapter is then empty, it
		// reloads unless the end was already reached, in which case the empty view is shown.
		if ((data instanceof String) && ((String) data).contains("DELETECOLLECT")) {
			String[] datas = ((String) data).split("&");
			String targetTypeId = datas[1];
			AppSettings.favoritePostIds.remove(targetTypeId);
			if (adapter.getCount() == 0) {
				if (noMoreData) {
					showEmpty();
				} else {
					loadData(true, false);
				}
			}
		}
	}

	private void showList() {
		titleBar.setRightBtnVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	private void showEmpty() {
		titleBar.setRightBtnVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		// The empty hint is not clickable, unlike the network error panel that showNetworkError
		// enables for retry.
		noDataLayout.setEnabled(false);
		hintText.setText("暂无收藏");
		hintText.setVisibility(View.VISIBLE);
		hintSubText.setVisibility(View.GONE);

	}

	private void showNetworkError() {
		titleBar.setRightBtnVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(true);
		hintText.setVisibility(View.GONE);
		hintSubText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
		// Unregisters from the process-wide hub so it stops delivering to this finished activity.
		// The adapter's delete dialog is dismissed so it does not outlive the window.
		ObservableHub.getInstance().deleteObserver(this);
		if (adapter != null) {
			adapter.dismissDeleteDialog();
		}
	}

}
