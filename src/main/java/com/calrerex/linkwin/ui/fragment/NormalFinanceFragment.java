/*
 * Shows a pull-to-refresh list of finance products with a summary header, fed asynchronously
 * through ObservableHub. onViewCreated registers the fragment as an observer, wires the listeners
 * and starts the first load through FinanceBeanLoader. Results arrive in update(), which replaces
 * or appends rows, switches between the list, empty and error views, and fills the header.
 * Pull-down reloads from the first page, and pull-up asks for the next page until a response
 * reports the end. Title bar visibility is held in titleVisible, so SHOW_TITLE or HIDE_TITLE
 * messages that arrive before the views exist still take effect when initViews runs.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrerex.linkwin.logic.FinanceBeanLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.adapter.FinanceAdapter;
import com.calrerex.linkwin.ui.custom_ui.MyFinanceHeadView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 理财产品列表页面
 */

public class NormalFinanceFragment extends Fragment implements Observer {

    /**
     * Messages posted to ObservableHub that update() compares with equals to show or hide the
     * title bar.
     */
    public static final String SHOW_TITLE = "show_title";
    public static final String HIDE_TITLE = "hide_title";

    /**
     * Host activity, cast in onViewCreated, so the host must be a BaseActivity or that cast fails.
     * Used to show and dismiss the loading indicator.
     */
    private BaseActivity activity;
    private TitleBar titleBar;
    private View rootView;

    //初始化View相关
    private View noDataLayout;
    private TextView emptyHint;
    private TextView emptyHintDetail;
    private PullToRefreshListView listView;
    private FinanceAdapter adapter;

    /**
     * Created in initListView. Its getCreateTime() is compared with each response, so only replies
     * matching this loader are used.
     */
    private FinanceBeanLoader financeManager;

    /**
     * Rows accumulated across pages. update() replaces them on page 1 and extends them on later
     * pages.
     */
    private ArrayList<FinanceBean> financeBeans;

    /**
     * Set from each successful response's isEnd(). While it is true, a pull-up only ends the
     * refresh indicator and does not request data.
     */
    private boolean endReached = false;   //判断理财产品数据是否全部加载完

    //listview的item点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 and 1 are treated as header rows and skipped, so position 2 maps to
            // adapter item 0 and position 5 maps to item 3.
            if (position > 1) {
                FinanceBean finance = (FinanceBean) adapter.getItem(position - 2);
                if (finance != null) {
                    Navigator.startFinanceProduct(view.getContext(), finance.getId(), finance.getName());
                }
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadFinanceData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no more pages, a delayed task ends the indicator. Any pending copy is removed
            // first, so repeated pulls leave at most one task queued.
            if (endReached) {
                listView.removeCallbacks(refreshCompleteTask);
                listView.postDelayed(refreshCompleteTask, 100);
            } else {
                loadMoreData();
            }
        }
    };

    /**
     * 数据已全部加载完时，结束上拉刷新
     */
    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            // Ends the indicator and relabels the footer so it shows that nothing more will load.
            listView.onRefreshComplete();
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    /**
     * 数据为空时，点击刷新
     */
    private View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only showErrorView enables this layout, so tap-to-retry works after a failed load.
            // showEmptyView disables it, so a disabled view delivers no click and an empty result
            // is not re-requested.
            if (v.getId() == R.id.no_data_layout) {
                showList();
                activity.showLoading(activity, true);
                loadFinanceData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. onDestroy detaches it from its old parent so the same
        // instance can be attached again.
        if (rootView == null) {
            rootView = inflater.cloneInContext(getActivity()).inflate(R.layout.my_ordinary_finance_uimy_finance_ui, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with addObserver in onViewCreated(View, Bundle), so each created view holds one registration.
        ObservableHub.getInstance().deleteObserver(this);
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before initListView starts the first load, so the fragment is already
        // listening when the reply comes back.
        ObservableHub.getInstance().addObserver(this);

        activity = (BaseActivity) getActivity();
        initViews(view);
        initListView();
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        emptyHint = (TextView) view.findViewById(R.id.tv_hint);
        emptyHintDetail = (TextView) view.findViewById(R.id.tv_hint1);
        TextView img = (TextView) view.findViewById(R.id.iv_hint);
        img.setText(R.string.icon_16);
        img.setTypeface(TApplication.getInstance().getIconTypeface());
        emptyHint.setText(R.string.myfinance_empty);

        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataLayout.setOnClickListener(noDataClickListener);
        // Applies any value stored by setTitleVisible, or by a title message that arrived before
        // the views existed.
        titleBar.setVisibility(titleVisible? View.VISIBLE: View.GONE);
    }

    //header 和adapter
    private MyFinanceHeadView headView;

    private void initListView() {
        headView = new MyFinanceHeadView(getActivity());
        // Added as a non-selectable header with no data. Its content stays hidden until rows are
        // shown.
        listView.getLv().addHeaderView(headView, null, false);
        headView.hideContent();
        headView.setIsJoin();

        adapter = new FinanceAdapter(getActivity());

        listView.setAdapter(adapter);

        // The loader is created after the adapter. loadFinanceData checks both, so calls made
        // before this point do nothing.
        financeManager = FinanceBeanLoader.newInstance();
        loadFinanceData();
    }

    public void loadFinanceData() {
        if (financeManager != null && adapter != null) {
            // The argument is passed to the loader unchanged. The list reply comes back later
            // through update(), so nothing is shown from here.
            financeManager.refreshApply(2);
            financeManager.loadUnappliedResults();

            //刷新时,尾部在刷新
            PullToRefreshLabels.setRefreshLabels(listView);
            //刷新时,清楚自己的理财区域数据
            if (adapter.getCount() == 0) {
                // The header is cleared only when no rows are shown, so refreshing over existing
                // data keeps the header visible.
                headView.hideContent();
            }
        }
    }

    private void loadMoreData() {
        // update() appends the reply whenever its page number is not 1.
        financeManager.loadMoreApply(2);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof FinanceBeanWrapper) {
            FinanceBeanWrapper responder = (FinanceBeanWrapper) data;
            // Replies tied to another loader's creation time are dropped without touching the UI.
            if (responder.isCorrectResponde(financeManager.getCreateTime())) {
                activity.dismissLoading();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                if (responder.isSuccess()) {
                    // Example: page 1 with 10 rows replaces the list, and a following page 2 with
                    // 10 rows is appended, giving 20. A later page that arrives while no list is
                    // held also replaces.
                    ArrayList<FinanceBean> list = responder.getList();
                    //如果是刷新的话从第一页开始
                    if (responder.getPage() != 1 && financeBeans != null) {
                        financeBeans.addAll(list);
                    } else {
                        financeBeans = list;
                    }
                    adapter.setFinances(financeBeans);
                    //显示数据, 可以点击listview的item
                    if (adapter.getCount() > 0) {
                        showList();
                    } else {
                        showEmptyView();
                    }
                    // The footer label follows isEnd(): a no-more label once the last page has
                    // arrived, the normal pull labels otherwise.
                    endReached = responder.isEnd();
                    if (endReached) {
                        //如果已经全部加载完数据, 显示已加载完,取消更新
                        PullToRefreshLabels.setNoMoreFooter(listView);
                    } else {
                        PullToRefreshLabels.setRefreshLabels(listView);
                    }
                } else {
                    // A failed reload keeps any rows already shown. The error view appears only
                    // when the list is empty.
                    if (adapter.getCount() == 0) {
                        showErrorView();
                    }
                }
            }

        } else if (data instanceof FinanceResultBeanWrapper) {
            FinanceResultBeanWrapper responder = (FinanceResultBeanWrapper) data;
            // Ignores replies flagged as apply and replies from another loader. A null result
            // leaves the header unchanged.
            if (!responder.isApply() && responder.isCorrectResponde(financeManager.getCreateTime())) {
                //全部理财请求数据
                FinanceResultBean result = responder.getResultBean();
                if (result != null) {
                    headView.setFinanceData(result);
                }
            }

        } else if (SHOW_TITLE.equals(data)) {   //显示标题栏
            // The flag is stored even when there are no views yet, so initViews can apply it
            // later.
            titleVisible = true;
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
        } else if (HIDE_TITLE.equals(data)) {   //隐藏标题栏
            titleVisible = false;
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    private void showList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Header content follows the row count and is shown only when there is at least one
            // row.
            if (adapter.getCount() > 0) {
                headView.showContent();
            } else {
                headView.hideContent();
            }
        }
    }

    private void showErrorView() {
        if (listView != null) {
            // Error state: the detail hint is shown and the layout is made clickable for retry.
            noDataLayout.setEnabled(true);
            emptyHint.setVisibility(View.GONE);
            emptyHintDetail.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            headView.hideContent();
        }
    }

    private void showEmptyView() {
        if (listView != null) {
            emptyHint.setVisibility(View.VISIBLE);
            emptyHintDetail.setVisibility(View.GONE);
            // Empty state: the main hint is shown and clicks on the layout are disabled.
            noDataLayout.setEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            headView.hideContent();
        }
    }

    /**
     * Package-private. Read by initViews and written by setTitleVisible and by the title messages.
     */
    boolean titleVisible = false;

    public void setTitleVisible(boolean visible) {
        // Only stores the flag. An already-built title bar keeps its visibility until initViews
        // runs again or a title message arrives.
        this.titleVisible = visible;
    }
}
