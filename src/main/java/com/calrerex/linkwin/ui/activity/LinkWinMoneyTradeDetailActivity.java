/*
 * Lists coin trade records from the order-list API in a pull-to-refresh list. loadOrders posts the
 * request, and its callback ends the refresh animation. On success it replaces orders and the
 * adapter contents or shows the empty state; on failure it shows the retry state only if nothing
 * is listed yet. Loads run on create, on pull, on a tap of the retry layout, and when focus
 * returns while LoginStateManager.consumeDialogFlag reports true. One no-data layout serves both
 * states: disabled with the "没有交易记录" text when empty, and enabled for tap-to-retry on error.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.OrderModel;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.adapter.AccountLogAdapter;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 盈币的交易明细页面
 */
public class LinkWinMoneyTradeDetailActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private AccountLogAdapter adapter;
    /**
     * Starts empty, so a failure before any success finds size 0 and shows the error state. Each
     * successful parse replaces the list rather than appending to it.
     */
    private List<OrderModel> orders = new ArrayList<>();
    private View noDataLayout;
    private TextView hintText, hintSubText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.linkwin_trade_detail_ui);
        initViews();
        loadOrders(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("盈币交易明细");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("盈币交易明细");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is tested first, so consumeDialogFlag is only called when focus arrives and not
        // when it is lost.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            loadOrders(true);
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintSubText = (TextView) findViewById(R.id.tv_hint1);
        // 图标
        TextView iconTextView = (TextView) findViewById(R.id.iv_hint);
        iconTextView.setTypeface(TApplication.getInstance().getIconTypeface());

        adapter = new AccountLogAdapter(orders, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // A pull passes false because the pull-to-refresh header already shows progress,
                // so no loading dialog is added.
                loadOrders(false);
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is shown before the reload. If the request fails again with no orders,
                // showError hides the list once more.
                showList();
                loadOrders(true);
            }
        });
    }

    private void loadOrders(final boolean showProgress) {
        if (showProgress)
            showLoading(LinkWinMoneyTradeDetailActivity.this, false);

        // The parameters are identical on every call, so each load refetches the same request
        // rather than advancing a page.
        String param = ApiParams.buildDateRangeParams(null, null, 1);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The dialog is dismissed only when this call showed it, which keeps showLoading
                // and dismissLoading paired.
                if (showProgress)
                    dismissLoading();

                // Runs on every result, success or failure, so a pull-triggered refresh never
                // stays spinning.
                listView.onRefreshComplete();

                int code = ResponseParser.parseCode(result);

                if (code == 0) {
                    // A null parse result is treated the same as an empty list.
                    orders = ResponseParser.parseList(result, OrderModel.class);
                    if (orders == null || orders.size() == 0) {
                        showEmpty();
                    } else {
                        showList();
                        adapter.setLogs(orders);
                    }

                } else {
                    // If an earlier load succeeded, the old list stays on screen and only the
                    // error toast appears.
                    if (orders == null || orders.size() == 0) {
                        showError();
                    }
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code, ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.orderListUrl), param, callback);
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Disabled so that tapping the empty state does not trigger a reload; showError enables it
        // again.
        noDataLayout.setEnabled(false);
        hintText.setText("没有交易记录");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

}
