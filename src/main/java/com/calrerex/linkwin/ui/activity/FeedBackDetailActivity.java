/*
 * Shows one feedback thread in a pull-to-refresh list that can only be pulled from the top. Each
 * pull asks the server for the items before the first one listed, passing that item's id as a
 * cursor. Each page is reversed, and either fills the empty list or is inserted above the current
 * items. Tapping the bottom bar opens AddFeedBackActivity for the same thread. A result code of
 * 100 clears the list and reloads the first page. When the list is empty, the empty view shows
 * loading, no-data or network-error states, and it acts as a retry button in the error state.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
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
import com.calrerex.linkwin.entity.FeedBackBean;
import com.calrerex.linkwin.entity.FeedBackBeanWrapper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.FeedBackAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FeedBackDetailActivity extends BaseActivity {

    /**
     * Starts true so that the first pull sends a request. Each successful non-empty page resets it
     * from islastpage.
     */
    private boolean hasMore = true;
    /**
     * Thread id read from the "fid" extra with a default of 0. It is sent with every detail
     * request and passed on to AddFeedBackActivity.
     */
    private int feedBackId = 0;

    private PullToRefreshListView listView;
    private EmptyView emptyView;
    private View bottomBar;
    private ArrayList<FeedBackBean> feedBackList;
    private FeedBackAdapter feedBackAdapter;

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener =  new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (hasMore) {
                loadData();
            } else {
                // When there is nothing more to load, no request is sent and the indicator is
                // closed 100 ms later. Removing any pending runnable first keeps repeated pulls
                // down to a single queued completion.
                listView.removeCallbacks(refreshRunnable);
                listView.postDelayed(refreshRunnable, 100);
            }
        }
    };

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
        }
    };

    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            // The loading dialog and the refresh indicator are closed for every response, whether
            // it failed or not, before any branching.
            dismissLoading();
            listView.onRefreshComplete();

            int code = ResponseParser.parseCode(result);
            // On failure, items already listed stay as they are, and only the toast reports the
            // error.
            if (code != 0) {
                ToastUtils.showString(ResponseParser.parseMsg(result));

                // 请求失败并且适配器为空的时候，显示网络错误界面
                if (feedBackAdapter.getCount() == 0) {
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
                }

                return;
            }

            FeedBackBeanWrapper wrapper = ResponseParser.parseData(result, FeedBackBeanWrapper.class);

            // A missing or empty list keeps the current items and leaves hasMore unchanged. The
            // no-data state shows only when nothing is listed yet.
            if (wrapper == null || wrapper.getList() == null || wrapper.getList().size() == 0) {
                if (feedBackAdapter.getCount() == 0) {
                    emptyView.setEmptyState(EmptyView.EmptyState.noData);
                }
                return;
            }

            ArrayList<FeedBackBean> tmpFeedBackList = wrapper.getList();
            // Example: islastpage 0 gives hasMore true, so pulls keep loading. Any other value
            // gives false, and the no-more labels are shown.
            hasMore = (wrapper.getIslastpage() == 0);

            if (feedBackAdapter.getCount() == 0) {
                // First page: items are copied in reverse. Example: a response of [a, b, c]
                // becomes [c, b, a], and the selection moves to index 2, the last row (a).
                for (int i = tmpFeedBackList.size() - 1; i >= 0; i--) {
                    feedBackList.add(tmpFeedBackList.get(i));
                }
                feedBackAdapter.setItems(feedBackList);
                // 滚动到列表末尾
                listView.getLv().setSelection(feedBackList.size() - 1);
            } else {
                // Later pages are reversed and inserted at index 0. Example: an existing [c, b, a]
                // with a response of [d, e] becomes [e, d, c, b, a], so the list's first item
                // becomes the cursor for the next pull.
                ArrayList<FeedBackBean> tmpList = new ArrayList<FeedBackBean>();

                for (int i = tmpFeedBackList.size() - 1; i >= 0; i--) {
                    tmpList.add(tmpFeedBackList.get(i));
                }

                feedBackList.addAll(0, tmpList);
                feedBackAdapter.setItems(feedBackList);
            }

            // The pull labels switch between the refresh text and the no-more text to match
            // hasMore.
            if (!hasMore) {
                PullToRefreshLabels.setNoMoreLabels(listView);
            } else {
                PullToRefreshLabels.setRefreshLabels(listView);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bttm_bar) {
                // 跳转到添加反馈
                Intent intent = new Intent(FeedBackDetailActivity.this, AddFeedBackActivity.class);
                // Request code 0 is not checked on return; onActivityResult acts on resultCode
                // alone.
                intent.putExtra("fid", feedBackId);
                startActivityForResult(intent, 0);
            } else if (v.getId() == R.id.list_emtpy) {
                // Taps on the empty view retry only in the network-error state. In the loading or
                // no-data states they do nothing.
                if (emptyView.isNetError()) {
                    emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                    // 网络异常情况下，需要添加loading效果
                    showLoading(FeedBackDetailActivity.this, true);
                    loadData();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.feedback_detail_layout);

        initViews();
    }

    private void initViews() {

        emptyView = (EmptyView) findViewById(R.id.empty_view);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        emptyView.setOnClickListener(clickListener);
        // The list shows emptyView whenever the adapter has no items, so the empty states are
        // visible only then.
        listView.setEmptyView(emptyView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        bottomBar = findViewById(R.id.bttm_bar);
        bottomBar.setOnClickListener(clickListener);
        listView.setOnRefreshListener(refreshListener);

        // The same list object is handed to the adapter through setItems, and loadData reads its
        // first element as the paging cursor.
        feedBackList = new ArrayList<FeedBackBean>();
        feedBackAdapter = new FeedBackAdapter(this);
        listView.setAdapter(feedBackAdapter);

        ((TextView)findViewById(R.id.add_comment_icon))
        .setTypeface(TApplication.getInstance().getIconTypeface());

        // Read before loadData, because the request URL is built from it.
        feedBackId = getIntent().getIntExtra("fid", 0);

        loadData();
    }

    private void loadData() {

        // A cursor of 0 means the first page. Only that request shows the loading dialog, since
        // pulls already show the refresh indicator. Example: if the top item's id is 57, the URL
        // is built from (feedBackId, 57).
        int fid = 0;
        if (feedBackList.size() > 0) {
            fid = feedBackList.get(0).getId();
        }
        if (fid == 0) {
            showLoading(this, true);
        }

        HttpHelper.getText(ApiUrls.buildFeedbackDetailUrl(feedBackId, fid), responseCallback);

        // Set on every call. It becomes visible only while the list is empty.
        emptyView.setEmptyState(EmptyView.EmptyState.loadState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Clearing the list resets the cursor to 0 in loadData. The reload therefore shows the
        // dialog and its response takes the first-page branch, which scrolls to the end.
        if (resultCode == 100) {
            feedBackList.clear();
            feedBackAdapter.setItems(feedBackList);
            loadData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        TApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page name used for both onPageStart and onPageEnd.
        MobclickAgent.onPageStart("我的反馈");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我的反馈");
    }
}
