/*
 * Shows a pageable list of comments for one product, named by the "product_id" extra, and lets the
 * user post a comment or act on a selected one. onCreate registers with ObservableHub and, only
 * when the id is non-empty, builds the views, wires listeners and loads the newest page. Pull-down
 * reloads from the adapter's first id and pull-up pages from its last id while hasMore holds, with
 * both requests answered by one shared callback that tells them apart by tag. update() takes new
 * comments and adapter selections from the hub, and finish() hands the count of added comments
 * back to the caller as "addcount".
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.FinanceCommentEntity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.CommentAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.CommentActionHelper;
import com.calrerex.linkwin.util.CommentPopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class FinanceCommentDetailActivty extends BaseActivity implements Observer {

    private String productId;
    /**
     * Defaults to 0 when the extra is absent; it is only passed on to the CommentAdapter
     * constructor.
     */
    private int masterId;

    private TitleBar titleBar;
    private LinearLayout bottomBar; 
    private TextView addCommentIcon;

    private PullToRefreshListView listView;
    private EmptyView emptyView;

    private CommentAdapter adapter;
    private CommentPopup commentHelper;
    private CommentActionHelper postHelper;

    /**
     * Both tags are passed to HttpHelper.getText and compared against result.getTag() in
     * responseCallback to route the response.
     */
    private final String requestNewTag = "request_new";
    private final String requestOldTag = "request_old";

    /**
     * Counts comments that arrived while the list already had rows, from update() and from
     * refreshes. For example, with 10 rows shown, a pull-down returning 3 makes it 3, and one
     * posted comment makes it 4.
     */
    private int addedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, false);
        setContentView(R.layout.finance_comment_activity);

        // Added on every create and removed in onDestroy, so the two calls stay paired.
        ObservableHub.getInstance().addObserver(this);
        productId = getIntent().getStringExtra("product_id");
        masterId = getIntent().getIntExtra("masterId", 0);
        // With no product id, the views, adapter and listeners are never set up and no request is
        // made, so the screen shows only its layout.
        if (!TextUtils.isEmpty(productId)) {
            initViews();
            initListeners();
            loadNewData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("理财评论详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("理财评论详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TApplication.getInstance().removeActivity(this);
        ObservableHub.getInstance().deleteObserver(this);

        if (commentHelper != null) {
            commentHelper.dismiss();
        }
        // Dropped after dismissing so a later popup is built fresh by the lazy checks in
        // initListeners and update().
        commentHelper = null;

        if (postHelper != null) {
            postHelper.dismiss();
        }
        postHelper = null;

        // The adapter exists only when initListeners ran, which requires a non-empty product id.
        if (adapter != null) {
            adapter.unregisterObserver();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers are created lazily on first use, so either may still be null here.
        if (commentHelper != null) {
            commentHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (postHelper != null) {
            postHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        bottomBar = (LinearLayout) findViewById(R.id.bttm_bar);
        addCommentIcon = (TextView) findViewById(R.id.add_comment_icon);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        emptyView = (EmptyView) findViewById(R.id.list_emtpy);
        listView.setEmptyView(emptyView);
    }

    private void initListeners() {
        String title = getIntent().getStringExtra("title");
        titleBar.setTitleText(TextUtils.isEmpty(title) ? "评论详情" : title);
        addCommentIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        // The adapter is created here rather than in initViews, so loadNewData, which reads
        // adapter.getCount(), must only run after initListeners.
        adapter = new CommentAdapter(this, masterId);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // Tapping the empty view retries the newest-page load, for example after a network error.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewData();
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the popup opens only from the login prompt's callback.
                // In both paths one CommentPopup is created on demand and then reused.
                if (AppSettings.getCurrentUser() == null) {
                    LoginUtil.getInstance().showLoginPrompt(FinanceCommentDetailActivty.this, new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            if (commentHelper == null) {
                                commentHelper = new CommentPopup();
                            }
                            commentHelper.show(FinanceCommentDetailActivty.this, bottomBar, productId);
                        }
                    });
                    return;
                }
                if (commentHelper == null) {
                    commentHelper = new CommentPopup();
                }
                commentHelper.show(FinanceCommentDetailActivty.this, bottomBar, productId);
            }
        });
    }

    /**
     * onPullDownToRefresh always reloads from the newest id. onPullUpToRefresh pages older rows
     * only while hasMore is set; otherwise it just schedules finishRunnable.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            loadNewData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            if (hasMore) {
                loadOldData();
            } else {
                // Removing first leaves at most one pending finish when pulls repeat. Posting runs
                // it after the current refresh callback has returned.
                listView.removeCallbacks(finishRunnable);
                listView.postDelayed(finishRunnable, 10l);
            }
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    /**
     * The loading state and spinner are shown only when nothing is listed yet, so a pull-down on a
     * filled list keeps its rows visible.
     */
    private void loadNewData() {
        if (adapter.getCount() == 0) {
            emptyView.setEmptyState(EmptyView.EmptyState.loadState);
            showLoading(this, true);
        }
        String url = ApiUrls.buildCommentFcListUrl(productId, false, adapter.getFirstId());
        HttpHelper.getText(url, responseCallback, requestNewTag);
    }

    /**
     * Starts true and is updated only in the older-page branch of responseCallback.
     */
    private boolean hasMore = true;

    private void loadOldData() {
        // An empty list has no last id to page back from, so the newest load is used instead.
        if (adapter.getCount() == 0) {
            loadNewData();
            return;
        }
        String url = ApiUrls.buildCommentFcListUrl(productId, true, adapter.getLastId());
        HttpHelper.getText(url, responseCallback, requestOldTag);
    }

    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // These run before any check, so the spinner and pull indicator stop on every
            // response, failed or not.
            dismissLoading();
            listView.onRefreshComplete();
            int code = ResponseParser.parseCode(result);
            // A non-zero code means failure. The error state is shown only when the list is empty,
            // so rows already loaded stay on screen.
            if (code != 0) {
                ToastUtils.showString(ResponseParser.parseMsgDefualt(result));
                if (adapter.getCount() == 0) {
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
                }
                return;
            }
            DynamicBean bean = ResponseParser.parseData(result, DynamicBean.class);
            if (bean == null) {
                return;
            }
            // Responses are told apart by comparing result.getTag() with requestNewTag; anything else
            // is handled as an older page.
            if (requestNewTag.equals(result.getTag())) {
                ArrayList<PostItemBean> list = (ArrayList<PostItemBean>) bean.getList();
                if (list != null && list.size() > 0) {
                    // Rows are counted only when the list already had some, so the first load is
                    // not reported as added.
                    if (adapter.getCount() > 0) {
                        addedCount += list.size();
                    }
                    // The second argument is true while islastpage is 0, meaning more pages exist.
                    adapter.setComments(list, bean.getIslastpage() == 0);
                }
            } else {
                ArrayList<PostItemBean> list = (ArrayList<PostItemBean>) bean.getList();
                if (list != null && list.size() > 0) {
                    adapter.appendComments(list);
                }
                // islastpage 0 keeps paging on. Any other value stops it, and later pull-ups then
                // only run finishRunnable.
                hasMore = bean.getIslastpage() == 0;
                if (!hasMore) {
                    PullToRefreshLabels.setNoMoreFooter(listView);
                }
            }
            // Checked after either branch, so an empty successful response shows the no-data
            // state.
            if (adapter.getCount() == 0) {
                emptyView.setEmptyState(EmptyView.EmptyState.noData);
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        // Only comments whose product id equals this screen's are inserted and counted; others are
        // ignored.
        if (data instanceof FinanceCommentEntity) {
            FinanceCommentEntity entity = (FinanceCommentEntity) data;
            if (!TextUtils.isEmpty(productId) && productId.equals(entity.getProductId())) {
                adapter.addComment(entity.getItemBean());
                addedCount++;
            }
        } else if (data instanceof CommentAdapter && data == adapter) {
            PostItemBean bean = adapter.getSelectedPost();
            if (bean != null) {
                if (postHelper == null) {
                    postHelper = new CommentActionHelper();
                }
                // A second selection does not reopen the action popup while it is still showing.
                if (!postHelper.isPopupShowing()) {
                    postHelper.setProductId(productId);
                    postHelper.show(this, bottomBar, bean);
                }
            }
        }
    }

    @Override
    public void finish() {
        // The result is set only when comments were added and only before super.finish(), so the
        // caller otherwise gets the default result.
        if (addedCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("addcount", addedCount);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
