/*
 * Shows a paged list of orders from the draw-order endpoint, with pull-up loading more rows and an
 * empty view that doubles as a retry button. loadFirstPage and loadNextPage both send their
 * request to orderCallback. A TRUE tag marks a first page that replaces the list; a FALSE tag
 * marks a page that is appended and starts after the last order's card id. The callback keeps
 * noMoreData up to date, and that flag decides whether the next pull-up asks the server or only
 * ends the pull. Every call to finish first starts CrashActivity.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.OrderListBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.OrderListAdapter2;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TakeoutListActivity extends BaseActivity {

    private PullToRefreshListView listView; //列表

    private EmptyView emptyView; //错误页面

    private TitleBar titleBar; //标题

    private OrderListAdapter2 adapter; //adapter

    private ArrayList<OrderListBean> orders; //列表数据

    /**
     * Retries only from the network-error state; taps in the loading or no-data states are
     * ignored.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.list_emtpy) {
                //当网络请求错误时，显示可点击，点击重新加载
                if (emptyView.isNetError()) {
                    emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                    showLoading(TakeoutListActivity.this, true);
                    loadFirstPage();
                }
            }
        }
    };

    /**
     * Pull-down reloads page one. Pull-up fetches the next page or, once noMoreData is set, only
     * ends the pull.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //刷新重新加载
            loadFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            //加载更多
            if (noMoreData) {
                // Ends the pull from a runnable posted 10 ms later instead of inside the refresh
                // callback itself.
                listView.postDelayed(stopRefreshRunnable, 10);
            } else {
                PullToRefreshLabels.setLoadingFooter(listView);
                loadNextPage();
            }
        }
    };

    //没有更多数据时，停止刷新
    private Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            PullToRefreshLabels.setNoMoreFooter(listView);
            listView.onRefreshComplete();
        }
    };

    /**
     * Set from the page size in orderCallback and reset by loadFirstPage; while it is true,
     * pull-up sends no request.
     */
    private boolean noMoreData = false;

    private ResultCallback orderCallback = new ResultCallback() {
        @Override
        @SuppressWarnings("unchecked")
        public void onResult(Result result) {
            // Results whose getTag() is not a Boolean are dropped without ending the pull or the
            // loading dialog. isRefresh true replaces the list, false appends a page.
            if (result.getTag() instanceof Boolean) {
                boolean isRefresh = (Boolean) result.getTag();
                listView.onRefreshComplete();
                PullToRefreshLabels.setRefreshLabels(listView);
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ArrayList<OrderListBean> list = (ArrayList<OrderListBean>) ResponseParser.parseList(result, OrderListBean.class);
                    if (isRefresh) {
                        //刷新
                        if (list != null && list.size() != 0) {
                            // E.g. 20 items leave noMoreData false so the next pull asks for another
                            // page; 13 items set it true.
                            noMoreData = list.size() < 20; //根据默认分页参数判断
                            orders = list;

                            adapter.setOrders(orders);
                        } else {
                            // An empty first page shows the no-data state and stops further
                            // paging.
                            emptyView.setEmptyState(EmptyView.EmptyState.noData);
                            noMoreData = true;
                        }
                    } else {
                        //加载更多
                        if (list != null && list.size() != 0) {
                            noMoreData = list.size() < 20; //根据默认分页参数判断
                            // orders can still be null if no first page has loaded; the appended
                            // page then becomes the list.
                            if (orders == null) {
                                orders = list;
                            } else {
                                orders.addAll(list);
                            }
                            adapter.setOrders(orders);
                        } else {
                            //没有更多
                            noMoreData = true;

                            // An empty extra page only stops paging; the no-data state appears
                            // only when the list has no rows.
                            if (adapter.getCount() == 0) {
                                emptyView.setEmptyState(EmptyView.EmptyState.noData);
                            }
                        }
                    }
                } else {
                    //请求失败显示 请检查网络
                    String msg = ResponseParser.parseMsg(result);
                    // Falls back to a fixed message when the server sent none.
                    ToastUtils.showString(TextUtils.isEmpty(msg) ? "请求失败， 请检查网络" : msg);

                    // Existing rows stay on screen after a failed request. The net-error state,
                    // which enables retry, is shown only on an empty list.
                    if (adapter.getCount() == 0) {
                        emptyView.setEmptyState(EmptyView.EmptyState.netError);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.take_out_list);

        TApplication.getInstance().pushActivity(this, true);

        initViews();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提款订单");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提款订单");
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view); //找到列表
        emptyView = (EmptyView) findViewById(R.id.list_emtpy); //找到空页面
        titleBar = (TitleBar) findViewById(R.id.title_bar); //标题

        listView.setEmptyView(emptyView);
        // Only pulling from the end is enabled; first-page loads come from initAdapter and from
        // the empty view's retry.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(refreshListener); //设置加载监听
    }

    private void initAdapter() {
        //点击左边关闭界面
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置空view点击
        emptyView.setOnClickListener(emptyClickListener);

        //new 一个adapter
        adapter = new OrderListAdapter2(this);
        //绑定adapter
        listView.setAdapter(adapter);

        // Uses orders already in memory if there are any; otherwise loads the first page under a
        // loading dialog.
        if (orders != null && orders.size() > 0) {
            //有数据先显示
            adapter.setOrders(orders);
        } else {
            //没数据显示loading
            showLoading(this, true);
            //加载首页
            loadFirstPage();
        }
    }

    //加载首页
    private void loadFirstPage() {
        // Clears noMoreData so a later pull-up can page again; the callback sets it from the page
        // size once the response arrives.
        emptyView.setEmptyState(EmptyView.EmptyState.loadState);

        HttpHelper.getText(ApiUrls.buildDrawOrderListUrl(), orderCallback, Boolean.TRUE);
        noMoreData = false;
    }

    //加载更多
    private void loadNextPage() {
        // With no rows there is no last card id to page from, so the first page is loaded instead.
        if (orders == null || orders.size() == 0) {
            loadFirstPage();
        } else {
            // The paged URL is built from the card id of the last loaded order.
            OrderListBean lastBean = orders.get(orders.size() - 1);
            HttpHelper.getText(ApiUrls.buildDrawOrderListPagedUrl(lastBean.getCard().getId()), orderCallback, Boolean.FALSE);
        }
    }

    //finish跳转到CrashActivity
    @Override
    public void finish() {
        // Runs for every finish call, including the title bar's left button, so leaving this
        // screen always opens CrashActivity.
        Intent intent = new Intent(this, CrashActivity.class);
        startActivity(intent);

        super.finish();
    }
}
