/*
 * Shows the signed-in user's shop orders as a paged list that loads more when the user pulls up
 * from the bottom, and switches between the list, a no-orders hint and a tap-to-retry error view.
 * Each `loadData` call sends one request, and the callback appends the returned page to `orders`,
 * moves `lastId` to the last order and hands the whole list to the adapter. Tapping an order opens
 * its detail screen with request code 100; an OK result with an "id" extra removes that order from
 * the adapter. The activity also observes `ObservableHub`, which can switch it to the empty view.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.OrderBean;
import com.calrerex.linkwin.entity.OrderBeanWrraper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.OrderListAdapter;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 订单列表页
 */
public class OrderListActivity extends BaseActivity implements Observer {

	@ViewInject(id = R.id.list_view)
	private PullToRefreshListView listView;
	@ViewInject(id = R.id.no_order_layout)
	private LinearLayout noOrderLayout;
	@ViewInject(id = R.id.no_order)
	private LinearLayout noOrderView;
	@ViewInject(id = R.id.order_error)
	private LinearLayout orderErrorView;
	@ViewInject(id = R.id.back_to_mall)
	private TextView backToMallText;

	/**
	 * Created in `initViews`; `onActivityResult`, the item click handler and the load callback all
	 * rely on it being set there.
	 */
	private OrderListAdapter adapter;
	/**
	 * Set once a response flags the last page or returns an empty later page; after that, pulling
	 * up only stops the refresh indicator.
	 */
	private boolean isLastPage;
	/**
	 * Counts up after each full page: 1 before the first load, 2 after it, and so on.
	 */
	private int page = 1;// 当前页
	/**
	 * Id of the last order now held; later page requests pass it so the server continues after
	 * that order.
	 */
	private String lastId;// 当前id

	private int pageSize = 30;// 每页的数量
	/**
	 * Accumulates every page received and is passed whole to the adapter after each page.
	 */
	private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on create and removed in `onDestroy`.
		TApplication.getInstance().addActivity(this, true);
		// Subscribes to hub notifications handled in `update`; `onDestroy` unsubscribes so the hub
		// drops this activity.
		ObservableHub.getInstance().addObserver(this);
		setContentView(R.layout.order_list_ui);
		// Must run after `setContentView`, because the `@ViewInject` fields are looked up in the
		// inflated layout and are null before this.
		Injector.inject(this);
		initViews();
		loadData(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("商品订单列表");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("商品订单列表");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
		ObservableHub.getInstance().deleteObserver(this);
		// Null only if the activity is destroyed before `initViews` ran.
		if (adapter != null) {
			adapter.dismissDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the detail launch in the item click listener, so results from
		// other screens are ignored.
		if ((resultCode == RESULT_OK) && (requestCode == 100)) {
			if (data != null) {
				adapter.removeOrder(data.getStringExtra("id"));
			}
		}
	}

	/** 界面初始化 */
	private void initViews() {
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		// Only pulling up from the bottom is enabled, so the empty pull-down callback below is
		// never reached in this mode.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getTypeface());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isLastPage) {
					// The short delay lets the pull gesture finish before the indicator is reset;
					// without a reset it would keep spinning.
					listView.postDelayed(refreshCompleteRunnable, 10);
				} else {
					loadData(false);
				}
			}
		});

		// 详情点击
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view counts one row before the adapter's first item, so position 1 maps
				// to adapter item 0.
				OrderBean bean = (OrderBean) adapter.getItem(position - 1);
				if (bean != null) {
					Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
					Bundle mData = new Bundle();
					mData.putSerializable("data", bean);
					intent.putExtra("data", mData);
					startActivityForResult(intent, 100);
				}
			}
		});

		// 提示点击
		backToMallText.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});

		// 加载错误点击
		orderErrorView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Hides the error view before retrying; the callback then shows the list, the
				// empty hint or the error view again.
				noOrderLayout.setVisibility(View.GONE);
				loadData(true);
			}
		});
	}

	/** 数据获取 reset为true时 重新获取网络数据 */
	private void loadData(final boolean reset) {
		// A reset restarts paging: page 1, no last id, and a full-screen loading dialog that only
		// reset requests show.
		if (reset) {
			showLoading(this, false);
			page = 1;
			lastId = null;
		}

		ResultCallback callback = new ResultCallback() {
			@Override public void onResult(Result result) {
				if (reset) {
					dismissLoading();
				}
				// Runs for every response, success or failure, so the pull-up indicator always
				// stops.
				listView.onRefreshComplete();
				int code = ResponseParser.parseCode(result);
				if (code == 0) {
					OrderBeanWrraper wrraper = ResponseParser.parseData(result, OrderBeanWrraper.class);
					if (wrraper != null) {
						ArrayList<OrderBean> data = wrraper.getList();
						// An empty list on page 1 means the user has no orders; on a later page it
						// means the previous page was the last one.
						if ((data == null) || (data.size() == 0)) {
							if (page == 1) {
								showEmpty();
							} else {
								isLastPage = true;
								PullToRefreshLabels.setNoMoreData(listView);
							}
						} else {
							showList();
							// An islastpage value of 1 stops paging; otherwise page moves on so
							// the next pull-up asks for the following page.
							if (wrraper.getIslastpage() == 1) {
								isLastPage = true;
								PullToRefreshLabels.setNoMoreData(listView);
							} else {
								page++;// 成功接收数据会自增
							}

							// The new page is appended before `lastId` is recomputed, so `lastId`
							// always names the newest last order.
							orders.addAll(data);
							updateLastId();
							adapter.setOrders(orders);
						}
					} else {
						// A body that cannot be parsed only shows the empty view on page 1; on
						// later pages the current list stays visible.
						if (page == 1) {
							showEmpty();
						}
					}
				} else {
					// With orders already shown, a failed page keeps the list and only shows the
					// toast; the full error view is reserved for an empty screen.
					if ((orders == null) || (orders.size() == 0)) {
						showError();
					}

					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
				}
			}
		};

		// The first page is requested as index 1 with no id; later pages send -1 and rely on
		// `lastId`. Example: after page 1, page is 2, so the next call sends `lastId` with -1.
		int index = (page != 1) ? -1 : page;
		com.b.a.network.HttpHelper.getText(ApiUrls.buildShopOrderListUrl(lastId, index, pageSize), callback);
	}

	/** 记录最后一条订单的id，用于请求下一页 */
	private void updateLastId() {
		// Leaves `lastId` unchanged when the list is empty or its last entry is null.
		if ((orders != null) && (orders.size() != 0)) {
			OrderBean bean = orders.get(orders.size() - 1);
			if (bean != null) {
				lastId = bean.getId();
			}
		}
	}

	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noOrderLayout.setVisibility(View.GONE);
	}

	/** 展示无订单提示 */
	private void showEmpty() {
		listView.setVisibility(View.GONE);
		noOrderLayout.setVisibility(View.VISIBLE);
		noOrderView.setVisibility(View.VISIBLE);
		orderErrorView.setVisibility(View.GONE);
		// Disabled here and enabled in `showError`, so the container reacts to touches only in the
		// error state.
		noOrderLayout.setEnabled(false);
	}

	/** 订单加载错误 */
	private void showError() {
		listView.setVisibility(View.GONE);
		noOrderLayout.setVisibility(View.VISIBLE);
		noOrderView.setVisibility(View.GONE);
		orderErrorView.setVisibility(View.VISIBLE);
		noOrderLayout.setEnabled(true);
	}

	/** 结束刷新状态 */
	private Runnable refreshCompleteRunnable = new Runnable() {
		@Override public void run() {
		listView.onRefreshComplete();
		}
	};

	@Override
	public void update(Observable observable, Object data) {
		// Only a payload equal to the adapter's class name triggers the switch; other hub
		// notifications are ignored.
		if ((data != null) && data.equals(OrderListAdapter.class.getName())) {
			showEmpty();
		}
	}
}
