/*
 * Lists the products the user manages or has joined, with a summary header above the rows, in the
 * mode set before the view is built. requestData has FinanceBeanLoader reload the first page for
 * type 1 (managed) or 2 (joined) and fetch the matching summary. Answers arrive later through
 * ObservableHub in update(), which keeps only those matching the loader's create time, builds the
 * page list, and switches between the list, empty and load-failed views. The inflated root and the
 * set-up views are kept for the fragment's lifetime. The observer is added when each view is
 * created and removed when it is destroyed.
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
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.logic.FinanceBeanLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.adapter.FinanceAdapter2;
import com.calrerex.linkwin.ui.custom_ui.MyFinanceHeadView;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的理财里的产品列表页：My_handle_view 为我管理（发起）的产品，My_ordinary_view 为我参与的产品。
 * 列表和头部汇总的结果经 ObservableHub 回到 update()。
 */
public class MyFinanceItemFragment extends Fragment implements Observer {

    /**
     * 列表加载成功但为空时回调
     */
    public interface EmptyListener {
        void onEmpty();
    }

    /**
     * Inflated once and kept; onDestroyView detaches it from its old parent so a later
     * onCreateView can return the same view.
     */
    private View rootView;
    private View noDataLayout;
    private TextView hintText;
    private TextView hintSubText;
    private PullToRefreshListView listView;
    private MyFinanceHeadView headView;

    private FinanceAdapter2 adapter;
    /**
     * The pages received so far; a page-1 response replaces it and later pages are appended.
     */
    private ArrayList<FinanceBean> financeList;
    private FinanceBeanLoader financeLogic;
    /**
     * Read when initViews runs (for the hint text, header mode and request type), so setMode must
     * come before the view is created.
     */
    private ViewMode mode = ViewMode.My_handle_view;
    private EmptyListener emptyListener;

    /**
     * Taken from the last successful list response; pull-up checks it before asking for another
     * page.
     */
    private boolean isEnd = false;
    /**
     * Set by requestData even when that returns early because initViews has not run yet;
     * refreshView then skips, and initViews loads anyway.
     */
    private boolean loaded = false;

    public void setMode(ViewMode mode) {
        this.mode = mode;
    }

    public void setEmptyListener(EmptyListener listener) {
        this.emptyListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.myfinance_item_layout, null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObservableHub.getInstance().addObserver(this);
        // adapter is null only before the first initViews, so the list setup, listeners and loader
        // are created once and reused when the cached root is shown again.
        if (adapter == null) {
            initViews(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableHub.getInstance().deleteObserver(this);
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        hintSubText = (TextView) view.findViewById(R.id.tv_hint1);
        TextView icon = (TextView) view.findViewById(R.id.iv_hint);
        icon.setText(R.string.icon_16);
        icon.setTypeface(TApplication.getInstance().getIconTypeface());
        hintText.setText(mode == ViewMode.My_handle_view ? R.string.myfinance_apply_empty : R.string.myfinance_empty);

        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        noDataLayout.setOnClickListener(noDataClickListener);

        headView = new MyFinanceHeadView(getActivity());
        // The header is added as not selectable, so it takes list position 1 after the pull
        // header, and row positions are offset by 2.
        listView.getLv().addHeaderView(headView, null, false);
        // The header stays hidden until showList finds rows.
        headView.hideContent();
        if (mode == ViewMode.My_ordinary_view) {
            headView.setIsJoin();
        }

        adapter = new FinanceAdapter2(getActivity());
        listView.setAdapter(adapter);
        financeLogic = FinanceBeanLoader.newInstance();
        requestData();
    }

    /**
     * 页面切换过来时：还没加载过就加载
     */
    public void refreshView() {
        if (!loaded) {
            loaded = true;
            requestData();
        }
    }

    /**
     * 重新加载第一页和头部汇总
     */
    public void requestData() {
        loaded = true;
        if (financeLogic == null || adapter == null) {
            return;
        }
        // Type 1 is managed and 2 is joined; loadNextPage uses the same mapping.
        int type = mode == ViewMode.My_handle_view ? 1 : 2;
        financeLogic.refreshApply(type);
        if (mode == ViewMode.My_handle_view) {
            financeLogic.loadAppliedResults();
        } else {
            financeLogic.loadUnappliedResults();
        }
        PullToRefreshLabels.setRefreshLabels(listView);
        // The header is hidden only while the list is empty; existing rows keep theirs during a
        // reload.
        if (adapter.getCount() == 0) {
            headView.hideContent();
        }
    }

    private void loadNextPage() {
        financeLogic.loadMoreApply(mode == ViewMode.My_handle_view ? 1 : 2);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 第 0 行是下拉头，第 1 行是汇总头
            if (position > 1) {
                // Position 2 maps to adapter item 0.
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
            requestData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (isEnd) {
                // With no more pages, no request is sent. The pull is completed 100 ms later, and
                // any pending run is removed first so repeated pulls queue it only once.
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
            // Completing the refresh resets the footer, so the no-more label is set again after
            // it.
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    private View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.no_data_layout) {
                // Only reachable from the load-failed view, since showEmptyState disables this
                // layout. The loading spinner shown here is dismissed by the next accepted list
                // response.
                showList();
                ((BaseActivity) getActivity()).showLoading(getActivity(), true);
                requestData();
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        // Events that arrive before initViews are ignored.
        if (financeLogic == null) {
            return;
        }
        if (data instanceof FinanceBeanWrapper) {
            FinanceBeanWrapper wrapper = (FinanceBeanWrapper) data;
            // Only responses the wrapper accepts for this loader's create time are handled; all
            // others are dropped without touching the views.
            if (wrapper.isCorrectResponde(financeLogic.getCreateTime())) {
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
                listView.onRefreshComplete();
                if (wrapper.isSuccess()) {
                    // Page 1 replaces the list. Later pages are appended. A later page that
                    // arrives while there is no list yet becomes the list.
                    if (wrapper.getPage() == 1 || financeList == null) {
                        financeList = wrapper.getList();
                    } else if (wrapper.getList() != null) {
                        financeList.addAll(wrapper.getList());
                    }
                    adapter.setFinanceBeans(financeList, mode);
                    if (adapter.getCount() > 0) {
                        showList();
                    } else {
                        showEmptyState();
                        // Called on every successful empty response, a pull-down reload included.
                        if (emptyListener != null) {
                            emptyListener.onEmpty();
                        }
                    }
                    isEnd = wrapper.isEnd();
                    if (isEnd) {
                        PullToRefreshLabels.setNoMoreFooter(listView);
                    } else {
                        PullToRefreshLabels.setRefreshLabels(listView);
                    }
                } else if (adapter.getCount() == 0) {
                    // A failed response with rows already shown keeps them; the retry view appears
                    // only when there is nothing to show.
                    showLoadFailed();
                }
            }
        } else if (data instanceof FinanceResultBeanWrapper) {
            FinanceResultBeanWrapper wrapper = (FinanceResultBeanWrapper) data;
            // 我管理的取 apply 的汇总，我参与的取另一份
            if (wrapper.isApply() == (mode == ViewMode.My_handle_view)
                    && wrapper.isCorrectResponde(financeLogic.getCreateTime())) {
                FinanceResultBean result = wrapper.getResultBean();
                if (result != null) {
                    headView.setFinanceData(result);
                }
            }
        }
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        if (adapter.getCount() > 0) {
            headView.showContent();
        } else {
            headView.hideContent();
        }
    }

    private void showLoadFailed() {
        // The failure view can be tapped to retry, while the empty view set up in showEmptyState
        // cannot.
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintSubText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        headView.hideContent();
    }

    private void showEmptyState() {
        hintText.setVisibility(View.VISIBLE);
        hintSubText.setVisibility(View.GONE);
        noDataLayout.setEnabled(false);
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        headView.hideContent();
    }
}
