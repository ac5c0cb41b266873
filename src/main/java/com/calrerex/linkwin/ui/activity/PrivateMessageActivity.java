/*
 * Shows a pull-to-refresh list of messages, paging through server results pageSize at a time.
 * Pulling down resets the paging state and reloads the first page, which replaces the list.
 * Pulling up appends the next page until a short or empty page marks the end. A single callback
 * decides between the list, empty and error views. The error view's layout can be tapped to retry
 * the load with a loading indicator.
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
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MessageBean;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PrivateMessageAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageActivity extends BaseActivity {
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

	private PrivateMessageAdapter adapter;
	
	/**
	 * Set by updateLastId to one less than the id of the last loaded message, and reset to 0 on
	 * pull-down.
	 */
	private int lastId;
	/**
	 * pageNo tells the callback whether a response is the first page (1), which replaces the list,
	 * or a later one, which is appended; it advances only after a full page of pageSize items.
	 */
	private int pageNo = 1;
	private int pageSize = 30;
	/**
	 * Once set, pull-up makes no request until a pull-down clears it.
	 */
	private boolean noMoreData = false;
	
	private List<MessageBean> messages = new ArrayList<MessageBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		
		setContentView(R.layout.private_message_ui);
		Injector.inject(this);
		
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("私信列表");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("私信列表");
		MobclickAgent.onPause(this);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }
	
	private void initViews() {
		titleBar.setTitleText("我的私信");
		
		(((TextView)findViewById(R.id.iv_hint))).setTypeface(TApplication.getInstance().getIconTypeface());
		
		for(int i = 0; i < 10; i++) {
			MessageBean bean = new MessageBean();
			bean.setName("张三" + i);
			bean.setContent("哈哈" + i);
			bean.setId(i);
			bean.setTime("2012-12-12");
			messages.add(bean);
		}
		
		adapter = new PrivateMessageAdapter(messages, this);
		// BOTH enables pull-down refresh as well as pull-up loading.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing noMoreData, pageNo and lastId makes the next response be treated as a
				// fresh first page, and the footer goes back to its loading label.
				noMoreData = false;
				pageNo = 1;
				lastId = 0;
				PullToRefreshLabels.setLoadingFooter(listView);
				loadMessages(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no more data, no request is made; the pull-up is ended after a 10 ms delay
				// through a Handler rather than from inside the listener.
				if (noMoreData) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.onRefreshComplete();
						}
					}, 10);
				} else {
					loadMessages(false);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				
				Navigator.showUser(PrivateMessageActivity.this, AppSettings.getCurrentUser()); 
			}
		});
		
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the error view shows the list again and passes true, so a loading
				// indicator covers the request.
				showList();
				loadMessages(true);
			}
		});
	}
	
	private void loadMessages(boolean showLoading) {
		if (showLoading) {
			showLoading(this, true);
		}
		
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Result result) {
				// Both the loading indicator and the pull state are ended before the result is
				// read, so neither stays up on a failure.
				dismissLoading();
				listView.onRefreshComplete();

				int code = ResponseParser.parseCode(result);
				if (code == 0) {
					ArrayList<MessageBean> messageList = (ArrayList<MessageBean>)
							ResponseParser.parseList(result, MessageBean.class);
					if (messageList != null) {
						// With pageSize 30, a first page of 30 items replaces the list and sets
						// pageNo to 2. A second page of 12 items is then appended, sets noMoreData
						// and shows the no-more footer, leaving pageNo at 2.
						if (pageNo == 1) {
							if (messageList.size() > 0) {
								showList();
								// messages now refers to the parsed list; later pages are appended
								// to it with addAll before it is passed to the adapter again.
								messages = messageList;
								adapter.setMessages(messages);
								if (messageList.size() < pageSize) {
									noMoreData = true;
									PullToRefreshLabels.setNoMoreFooter(listView);
								} else {
									pageNo++;
								}
								
								updateLastId();
							} else {
								// An empty first page clears the current messages and switches to
								// the empty view.
								if (messages != null) {
									messages.clear();
									adapter.setMessages(messages);
								}
								showEmpty();
							}
							
							PullToRefreshLabels.setRefreshLabels(listView);
						} else {
							if (messageList.size() > 0) {
								messages.addAll(messageList);
								adapter.setMessages(messages);
								if (messageList.size() < pageSize) {
									noMoreData = true;
									PullToRefreshLabels.setNoMoreFooter(listView);
								} else {
									pageNo++;
								}
								
								updateLastId();
							} else {
								// An empty later page ends paging without changing the list.
								noMoreData = true;
								PullToRefreshLabels.setNoMoreFooter(listView);
							}
						}
					} else {
						// A null parse result is shown as empty, not as an error.
						showEmpty();
					}
				} else {
					// Any non-zero code switches to the error view, whose layout stays tappable
					// for a retry.
					showError();
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
				}
			}
		};
		
		HttpHelper.getText("", callback);
	}
	
	private void updateLastId() {
		// Nothing changes when the list is empty; otherwise, a last message with id 57 gives
		// lastId 56.
		if (messages != null && messages.size() != 0) {
			int idx = messages.size() - 1;
			lastId = messages.get(idx).getId() - 1;
		}
	}
	
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}
	
	private void showEmpty() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		// Disabled so that tapping the empty view does nothing, unlike the error view, which
		// showError enables.
		noDataLayout.setEnabled(false);
		hintText.setText("暂无会话");
		hintText.setVisibility(View.VISIBLE);
		hintSubText.setVisibility(View.GONE);
	}
	
	private void showError() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setEnabled(true);
		hintText.setVisibility(View.GONE);
		hintSubText.setVisibility(View.VISIBLE);
	}
}
