/*
 * Lists the user's finance products under a summary header, with data arriving asynchronously
 * through ObservableHub. loadFirstPage asks FinanceBeanLoader for the first list page and for the
 * header results. Replies come to update, which keeps only those matching this loader's creation
 * time. It then replaces or extends the list by page number and switches between the list, empty
 * and failed views. Pull-down reloads, pull-up fetches the next page until a reply reports the
 * end, and the failed view retries on tap.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FinanceBeanWrapper;
import com.calrerex.linkwin.entity.FinanceResultBean;
import com.calrerex.linkwin.entity.FinanceResultBeanWrapper;
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.logic.FinanceBeanLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.adapter.FinanceAdapter2;
import com.calrerex.linkwin.ui.custom_ui.MyFinanceHeadView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyOrdinaryFinanceActivity extends BaseActivity implements Observer {
    private TitleBar titleBar;
    private View noDataView;
    private TextView hintText;
    private TextView hintSubText;
    private PullToRefreshListView listView;

    private FinanceAdapter2 adapter;
    private ArrayList<FinanceBean> financeList;
    private FinanceBeanLoader financeLogic;
    private MyFinanceHeadView headView;

    /**
     * Set from each successful list reply. While it is true, pull-up ends without making a
     * request.
     */
    private boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.my_ordinary_finance_uimy_finance_ui);
        ObservableHub.getInstance().addObserver(this);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的理财");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的理财");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        ObservableHub.getInstance().deleteObserver(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        noDataView = findViewById(R.id.no_data_layout);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintSubText = (TextView) findViewById(R.id.tv_hint1);

        ((TextView) findViewById(R.id.iv_hint)).setText(R.string.icon_16);
        ((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());

        hintText.setText(R.string.myfinance_empty);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataView.setOnClickListener(noDataClickListener);
    }

    private void initData() {
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headView = new MyFinanceHeadView(this);
        listView.getLv().addHeaderView(headView);
        headView.hideContent();
        headView.setIsJoin();

        adapter = new FinanceAdapter2(this);
        listView.setAdapter(adapter);

        financeLogic = FinanceBeanLoader.newInstance();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // The same argument 2 is used for first and next pages. The header results come from a
        // separate call, and their reply arrives as a FinanceResultBeanWrapper.
        financeLogic.refreshApply(2);
        financeLogic.loadUnappliedResults();
        PullToRefreshLabels.setRefreshLabels(listView);
        // While the list is still empty, the header's summary stays hidden, so it never shows
        // above no rows.
        if (adapter.getCount() == 0) {
            headView.hideContent();
        }
    }

    private void loadNextPage() {
        financeLogic.loadMoreApply(2);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The first two positions are not adapter rows, so the adapter index is position - 2;
            // for example, position 2 opens item 0.
            if (position > 1) {
                FinanceBean item = (FinanceBean) adapter.getItem(position - 2);
                if (item != null) {
                    Navigator.startFinanceProduct(view.getContext(), item.getId(), item.getName());
                }
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // At the end, no request is made; the pull is closed and the no-more footer set 100 ms
            // later. Pending callbacks are removed first, so repeated pulls do not queue several
            // completions.
            if (isEnd) {
                listView.removeCallbacks(completeRefreshTask);
                listView.postDelayed(completeRefreshTask, 100);
            } else {
                loadNextPage();
            }
        }
    };

    private Runnable completeRefreshTask = new Runnable() {

        @Override
        public void run() {
            listView.onRefreshComplete();
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    private View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap retries: the list is shown, the loading dialog appears, and the first page is
            // requested.
            if (v.getId() == R.id.no_data_layout) {
                showList();
                showLoading(MyOrdinaryFinanceActivity.this, true);
                loadFirstPage();
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof FinanceBeanWrapper) {
            FinanceBeanWrapper wrapper = (FinanceBeanWrapper) data;
            // Replies that do not match this loader's creation time are ignored entirely,
            // including the loading dialog and refresh state.
            if (wrapper.isCorrectResponde(financeLogic.getCreateTime())) {
                dismissLoading();
                if (listView != null) {
                    listView.onRefreshComplete();
                }

                if (wrapper.isSuccess()) {
                    ArrayList<FinanceBean> newFinanceList = wrapper.getList();
                    // Page 1 replaces the list, as does any page while nothing is held yet; later
                    // pages are appended. For example, pages 1, 2 and 3 give the three lists
                    // joined, and a new page 1 from pull-down starts over.
                    if (wrapper.getPage() == 1 || financeList == null) {
                        financeList = newFinanceList;
                    } else {
                        financeList.addAll(newFinanceList);
                    }
                    adapter.setFinanceBeans(financeList, ViewMode.My_ordinary_view);
                    // The empty state is judged after merging, so an empty later page still leaves
                    // the earlier rows on screen.
                    if (adapter.getCount() > 0) {
                        showList();
                    } else {
                        showEmptyState();
                    }
                    // The end flag chooses the footer: no-more text at the end, normal refresh
                    // labels otherwise.
                    isEnd = wrapper.isEnd();
                    if (isEnd) {
                        PullToRefreshLabels.setNoMoreFooter(listView);
                    } else {
                        PullToRefreshLabels.setRefreshLabels(listView);
                    }
                } else if (adapter.getCount() == 0) {
                    showLoadFailed();
                }
            }
        } else if (data instanceof FinanceResultBeanWrapper) {
            FinanceResultBeanWrapper wrapper = (FinanceResultBeanWrapper) data;
            // Only non-apply result replies feed the header, and only when they match this loader
            // and carry a result.
            if (!wrapper.isApply()) {
                if (wrapper.isCorrectResponde(financeLogic.getCreateTime())) {
                    FinanceResultBean result = wrapper.getResultBean();
                    if (result != null) {
                        headView.setFinanceData(result);
                    }
                }
            }
        }
    }

    /**
     * Shows the list and hides the no-data panel. The header summary shows only when there are
     * rows.
     */
    private void showList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (adapter.getCount() > 0) {
                headView.showContent();
            } else {
                headView.hideContent();
            }
        }
    }

    private void showLoadFailed() {
        if (listView != null) {
            noDataView.setEnabled(true);
            hintText.setVisibility(View.GONE);
            hintSubText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            headView.hideContent();
        }
    }

    /**
     * Unlike the failed view, the empty view disables the panel, so tapping it does not retry.
     */
    private void showEmptyState() {
        if (listView != null) {
            hintText.setVisibility(View.VISIBLE);
            hintSubText.setVisibility(View.GONE);
            noDataView.setEnabled(false);
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            headView.hideContent();
        }
    }

}
