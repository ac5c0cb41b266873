/*
 * Shows one tab of finance products in a pull-to-refresh list that pages through results from
 * FinanceBeanLoader. Instances are kept per pager position in the static instances map, looked up
 * with a zero-based index but storing a one-based tabIndex. Requests are asynchronous:
 * requestFirstPage and requestNextPage only ask the loader, and results come back as
 * FinanceBeanWrapper notifications on ObservableHub. update() takes a response only when it
 * matches this loader's creation time and this tab: tab 1 takes buy_state and tab 2 takes
 * run_state. The same hub also delivers sort choices, detail-page signals and ad updates. The
 * shown list is saved to FinanceCache when the view is destroyed and read back once, on the first
 * loadData that has no items.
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
import com.calrerex.linkwin.enums.FollowState;
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.entity.FinanceBeanWrapper;
import com.calrerex.linkwin.logic.FinanceBeanLoader;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.adapter.FinanceAdapter2;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.util.FinanceCache;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TopListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

// 在FinanceFragment中封装的Item fragment
public class FinanceItemFragment extends Fragment implements Observer {

    /**
     * 每个tab索引对应一个实例
     */
    static HashMap<Integer, FinanceItemFragment> instances = new HashMap<Integer, FinanceItemFragment>();

    /**
     * One instance per zero-based pager position, kept in a static map; repeated calls with the
     * same index return the same object until that fragment is destroyed.
     */
    public static FinanceItemFragment getOrCreate(int index) {
        // The index is the zero-based pager position, which the constructor turns into the
        // one-based tabIndex.
        FinanceItemFragment itemFragment = instances.get(index);
        if (itemFragment == null) {
            itemFragment = new FinanceItemFragment(index);
            instances.put(index, itemFragment);
        }
        return itemFragment;
    }

    /**
     * Unlike getOrCreate, this returns null when no fragment is registered for the index.
     */
    public static FinanceItemFragment getExisting(int index) {
        return instances.get(index);
    }

    private View rootView;
    private PullToRefreshListView listView;
    private TextView hintText;
    private TextView subHintText;
    private FinanceAdapter2 listAdapter;
    private View noDataLayout;
    /**
     * Set from the end flag of the last successful response; while it is true, pull-up only stops
     * the spinner and shows the last-page labels.
     */
    private boolean isLastPage = false;
    /**
     * One-based: pager position 0 is stored as 1.
     */
    private int tabIndex;
    private int currentPage = 1; // 分页查询的页码
    private FinanceBeanLoader dataLoader;
    /**
     * Index chosen in the sort popup and sent with every request; it starts at 0.
     */
    private int sortType;
    private boolean needLoadCache = true; // 首次加载完成时需要读取缓存
    /**
     * The last list received or read from the cache, which is also what onDestroyView saves to
     * FinanceCache.
     */
    private ArrayList<FinanceBean> items;

    /**
     * Used by the system when it rebuilds the fragment; onCreate then reads tabIndex back from the
     * arguments that FinanceItemFragment(int) set.
     */
    public FinanceItemFragment() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 点击listview的headerView，不进行响应
            if (position > 0) {
                // The adapter index is position - 1 because the list's header view takes position
                // 0.
                FinanceBean bean = (FinanceBean) listAdapter.getItem(position - 1);
                if (bean != null) {
                    Navigator.startFinanceProduct(
                            view.getContext(), bean.getId(),
                            bean.getName());
                }
            }
        }
    };
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestFirstPage();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (isLastPage) { // 是最后一页
                // Completion is posted 100 ms later, and removing any pending post first means
                // repeated pulls leave only one stop call queued.
                listView.removeCallbacks(stopRefreshRunnable);
                listView.postDelayed(stopRefreshRunnable, 100);
            } else {
                requestNextPage();
            }
        }
    };
    private Runnable stopRefreshRunnable = new Runnable() {
        public void run() {
            listView.onRefreshComplete();
        }
    };
    private View.OnClickListener noDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the retry layout shows the list again with a loading dialog and re-requests
            // page one.
            if (v.getId() == R.id.no_data_layout) {
                showList();
                ((BaseActivity) getActivity()).showLoading(getActivity(),
                        true);
                requestFirstPage();
            }
        }
    };

    public FinanceItemFragment(int tabIndex) {
        // Stored one-based: index 0 becomes tabIndex 1, which update() matches to buy_state, and
        // index 1 becomes 2 for run_state.
        this.tabIndex = tabIndex + 1;
        Bundle args = new Bundle();
        args.putInt("tabIndex", this.tabIndex);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the one-based tabIndex written by the indexed constructor, since a restored
        // fragment is built through the no-argument constructor.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflated only once and without a parent, so the same view returns after onDestroyView() detaches it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.king_item_layout,
                    null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Its views and adapter belong to the old activity, so the map no longer hands it out.
        instances.values().remove(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        ObservableHub.getInstance().deleteObserver(this);
        // Items are saved under tabIndex, so the next first-time loadData for the same tab can
        // show them before the network reply.
        FinanceCache.getInstance().saveCache(tabIndex, items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ObservableHub.getInstance().addObserver(this);
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view
                .findViewById(R.id.list_view);
        noDataLayout = view
                .findViewById(R.id.no_data_layout);
        hintText = (TextView) view
                .findViewById(R.id.tv_hint);
        subHintText = (TextView) view
                .findViewById(R.id.tv_hint1);
        TextView iconView = (TextView) view
                .findViewById(R.id.iv_hint);
        iconView.setTypeface(TApplication.getInstance()
                .getIconTypeface());
        listView.setOnRefreshListener(refreshListener);
        noDataLayout.setOnClickListener(noDataClickListener);

        listAdapter = new FinanceAdapter2(getActivity());
        listAdapter.setShowAd(true);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // BOTH enables pull-down, which reloads page one, and pull-up, which requests the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setMoveChangeLister(moveChangeListener);
        // A fresh loader for each new view; update() passes its creation time to isCorrectResponde
        // to decide whether a response belongs to this loader.
        dataLoader = new FinanceBeanLoader();
        updatePullLabels();
    }

    private PullToRefreshBase.OnMoveChangeListener moveChangeListener = new PullToRefreshBase.OnMoveChangeListener() {
        @Override
        public void onMoveChange(PullToRefreshBase.Mode moveDirection) {
            // The pull labels are rewritten whenever the pull direction changes, so they always
            // name the page that pull would load.
            if (moveDirection == PullToRefreshBase.Mode.PULL_FROM_START) {
                updatePullLabels();
            } else {
                updateLoadMoreLabels();
            }
        }
    };

    public void loadData() {
        // Returns early when the fragment is not attached or its views are not built yet, e.g. one
        // just made by getOrCreate from the parent's page-change listener.
        if (getActivity() == null || getActivity().isFinishing() || listAdapter == null) {
            return;
        }
        showList();
        // Items already held are shown without any request.
        if (items != null && items.size() > 0) {
            listAdapter.setFinanceBeans(items, ViewMode.List_view);
            ((BaseActivity) getActivity()).dismissLoading();
        } else {
            // The cache is read only on the first empty load; whether cached rows or a loading
            // dialog are shown, page one is then requested.
            if (needLoadCache) {
                needLoadCache = false;
                items = FinanceCache.getInstance().loadCache(tabIndex);
            }
            if (items != null && items.size() > 0) {
                listAdapter.setFinanceBeans(items, ViewMode.List_view);
            } else {
                ((BaseActivity) getActivity()).showLoading(getActivity(),
                        true);
            }
            requestFirstPage();
        }
    }

    private void requestFirstPage() {
        dataLoader.refresh(tabIndex, sortType);
        // isLastPage is cleared at once, so pull-up requests the next page again before the reply
        // arrives.
        isLastPage = false;
    }

    private void requestNextPage() {
        dataLoader.loadMore(tabIndex, sortType);
    }

    public void refreshFromTop() {
        if (listView != null)
            listView.setTopRefreshing();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof FinanceBeanWrapper) {
            FinanceBeanWrapper beanWrapper = (FinanceBeanWrapper) data;
            // Responses that fail this check are dropped entirely, without dismissing the loading
            // dialog or stopping the refresh spinner.
            if (beanWrapper.isCorrectResponde(dataLoader.getCreateTime())) {
                ((BaseActivity) getActivity()).dismissLoading();
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                // Only tabIndex 1 and 2 can accept a response; for any other tab the list never
                // changes.
                boolean isForThisTab = false;
                if (tabIndex == 1
                        && beanWrapper.getType() == FollowState.buy_state) {
                    isForThisTab = true;
                } else if (tabIndex == 2
                        && beanWrapper.getType() == FollowState.run_state) {
                    isForThisTab = true;
                }
                if (isForThisTab) {
                    if (beanWrapper.isSuccess()) { // 刷新成功
                        items = beanWrapper.getList();
                        listAdapter.setFinanceBeans(items, ViewMode.List_view);
                        // A new first page jumps the list back to the top.
                        listView.getLv().setSelection(0);
                        if (listAdapter.getCount() > 0) {
                            showList();
                        } else {
                            // An empty successful response shows the hint layout with its click
                            // disabled instead of the retry state.
                            showLoadingHint();
                        }
                        isLastPage = beanWrapper.isEnd();
                        // The page number from the response drives the labels, e.g. page 3 makes
                        // pull-down name page 2 and pull-up name page 4.
                        currentPage = beanWrapper.getPage();
                        showRankChangedTip(beanWrapper);
                    } else {
                        // A failed response switches to the retry layout only when nothing is
                        // shown, so rows that are already visible stay.
                        if (listAdapter.getCount() == 0) { // 没有数据，显示刷新页面
                            showRetryHint();
                        }
                    }
                }
            }
        } else if (data instanceof TopListPopup) {
            TopListPopup popup = (TopListPopup) data;
            // Tabs with an empty list ignore sort changes; every other tab re-requests page one
            // with the new index, but only the visible tab shows the loading dialog.
            if (listAdapter != null && listAdapter.getCount() != 0 && popup.isSuppressed()) {
                if (isCurrentTab()) {
                    ((BaseActivity) getActivity()).showLoading(getActivity(),
                            true);
                }
                sortType = popup.getSelectedIndex();
                currentPage = 1;
                requestFirstPage();
            }
        } else if (data instanceof FinanceProductDetailActivity) { // 详情页通知后，重新加载列表数据
            // A notification from the detail screen reloads page one with the current sort.
            requestFirstPage();
        } else if (data instanceof FinanceAdBean) { // 广告数据更新，刷新list
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showRankChangedTip(FinanceBeanWrapper beanWrapper) {
        // The toast appears only when the response reports a changed ranking type and this tab is
        // the visible one.
        if (beanWrapper.isChgRankType() && isCurrentTab()) {
            ToastUtils.showString("已切换排序方式");
        }
    }

    private boolean isCurrentTab() {
        // Adds one to the parent's zero-based current page and compares it with this one-based
        // index, e.g. page 1 matches tabIndex 2; the parent must be a FinanceFragment for the cast
        // to hold.
        return ((FinanceFragment) getParentFragment()).getCurrentPage() + 1 == tabIndex;
    }

    private void updatePullLabels() {
        int pageNum = 1;
        // Pull-down names the previous page but never goes below 1: currentPage 3 gives page 2,
        // and currentPage 1 gives page 1.
        if (currentPage > 1) {
            pageNum = currentPage - 1;
        }
        listView.getLoadingLayoutProxy().setReleaseLabel(
                "释放加载第" + pageNum + "页");
        listView.getLoadingLayoutProxy().setPullLabel(
                "下拉加载第" + pageNum + "页");
    }

    private void updateLoadMoreLabels() {
        if (isLastPage) {
            listView.getLoadingLayoutProxy().setReleaseLabel("已经是最后一页了");
            listView.getLoadingLayoutProxy().setPullLabel("已经是最后一页了");
        } else {
            int pageNum = currentPage + 1;
            listView.getLoadingLayoutProxy().setReleaseLabel(
                    "释放加载第" + pageNum + "页");
            listView.getLoadingLayoutProxy().setPullLabel(
                    "上拉加载第" + pageNum + "页");
        }
    }

    private void showList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void showRetryHint() {
        if (listView != null) {
            // The retry layout is enabled so noDataClickListener can act on taps; showLoadingHint
            // disables it again.
            noDataLayout.setEnabled(true);
            hintText.setVisibility(View.GONE);
            subHintText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the plain hint with tapping disabled, used when a successful response returned no
     * rows.
     */
    private void showLoadingHint() {
        if (listView != null) {
            hintText.setVisibility(View.VISIBLE);
            subHintText.setVisibility(View.GONE);
            noDataLayout.setEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
