/*
 * Shows one message or post list, chosen by the click_id extra, backed by the shared PostListCache
 * and filled by MessageManager. Cached posts are shown at once, or a loading state appears when
 * the cache is empty. Either way a fresh list is always requested. Responses come back through the
 * observable hub as a MessageNetBean, and the adapter is then refilled from the cache rather than
 * from the bean. Pulling down requests a new list and pulling up requests more until the cache
 * reports no more. A settings popup can clear the list, and a login broadcast shows or hides the
 * popup's trigger.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig.Category;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MessageNetBean;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.logic.MessageManager;
import com.calrerex.linkwin.logic.PostListCache;
import com.calrerex.linkwin.ui.adapter.FocusAdapter;
import com.calrerex.linkwin.ui.adapter.MessageAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.MessageSettingPopup;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class DynamicActivity extends BaseActivity implements Observer {

    /**
     * Holds 1 until initViews replaces it with the click_id extra. From then on it carries a view
     * id such as R.id.item_notice, which getPageTitle and Category map to a page.
     */
    private int messageType = 1;
    private PullToRefreshListView listView;
    private MessageAdapter noticeAdapter;
    private FocusAdapter postAdapter;
    private EmptyView emptyView;
    private MessageSettingPopup popupMenu;
    /**
     * Screen y of the bottom of topView, measured on first use. A value of 0 means it has not been
     * measured yet.
     */
    private int cachedListTop;
    private View topView;
    private TextView titleView;
    private ImageView openWindowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        ObservableHub.getInstance().addObserver(this);
        TApplication.getInstance().pushActivity(this, true);
        //清理缓存
        PostListCache.getInstance().resetForType(messageType);
        // Paired with unregisterLoginReceiver in onDestroy. Leaving the receiver registered after
        // destruction would leak it.
        registerLoginReceiver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(DynamicActivity.this);
        // Dismissing keeps the popup window from staying attached to a finished activity.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageTitle());
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    private void initViews() {
        // Defaults to the notice page when the extra is missing.
        messageType = getIntent().getIntExtra("click_id", R.id.item_notice);
        openWindowView = (ImageView) findViewById(R.id.open_window);
        titleView = (TextView) findViewById(R.id.tv_title);
        topView = findViewById(R.id.top_view);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        emptyView = (EmptyView) findViewById(R.id.list_emtpy);
        // The empty view also acts as a retry button, through the list_emtpy branch of
        // clickListener.
        listView.setEmptyView(emptyView);
        emptyView.setOnClickListener(clickListener);
        // Exactly one of postAdapter and noticeAdapter is created. Every later use must branch
        // on isPostCategory in the same way.
        if (Category.isPostCategory(messageType)){
            postAdapter = new FocusAdapter(this);
            listView.setAdapter(postAdapter);
        }else {
            noticeAdapter = new MessageAdapter(this);
            noticeAdapter.setSourceType(Category.fromClickId(messageType));
            listView.setAdapter(noticeAdapter);
        }
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);
        titleView.setText(getPageTitle());
        ((TextView) findViewById(R.id.right_item_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView) findViewById(R.id.iv_left)).setTypeface(TApplication.getInstance().getIconTypeface());
        findViewById(R.id.iv_left).setOnClickListener(clickListener);
        findViewById(R.id.right_item).setOnClickListener(clickListener);
        ArrayList<PostItemBean> posts = PostListCache.getInstance().getPosts();
        // An empty cache shows the loading overlay and the loading empty-state until the first
        // MessageNetBean arrives. The adapter is still handed the cache's current list, so it
        // matches the cache from the start.
        if (posts == null || posts.size() <= 0) {
            showLoading(this, true);
            if (Category.isPostCategory(messageType)){
                postAdapter.setItems(posts);
            }else {
                noticeAdapter.setPosts(posts);
            }
            emptyView.setEmptyState(EmptyView.EmptyState.loadState);
        } else {
            if (Category.isPostCategory(messageType)){
                postAdapter.setItems(posts);
            }else {
                noticeAdapter.setPosts(posts);
            }
        }
        // Requested in both branches, so cached items are refreshed as well.
        MessageManager.getInstance().requestNewList(messageType);
    }

    private int getListTop() {
        // The result is cached only once it is positive. If topView has not been laid out yet, the
        // result is 0 and the next call measures again. Example: topView at screen y 72 and 96
        // tall gives 168.
        if (cachedListTop > 0) {
            return cachedListTop;
        } else {
            int[] location = new int[2];
            topView.getLocationOnScreen(location);
            cachedListTop = location[1] + topView.getHeight();
            return cachedListTop;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Single-post updates apply only for a signed-in user on a post-category page, where
        // postAdapter exists. The cache is updated too, so later refills keep the change.
        if (data instanceof PostItemBean) {
            PostItemBean bean = (PostItemBean) data;
            if (AppSettings.getCurrentUser() != null && postAdapter != null) {
                PostListCache.getInstance().replacePost(bean);
                postAdapter.updateItem(bean);
            }
        } else if (data instanceof MessageNetBean) {
            // Every list response first ends the pull gesture and the loading overlay, whether it
            // succeeded or not.
            listView.onRefreshComplete();
            PullToRefreshLabels.setRefreshLabels(listView);
            hideLoading();
            MessageNetBean bean = (MessageNetBean) data;
            ArrayList<PostItemBean> posts = PostListCache.getInstance().getPosts();
            // The choice depends on the cache, not the bean. An empty cache after a successful
            // reply means no data, and after a failed reply a network error. In both cases pulling
            // is turned off, so the empty view's retry is the only way to reload.
            if (posts == null || posts.size() == 0) {
                if (bean.isSuccess()) {
                    emptyView.setEmptyState(EmptyView.EmptyState.noData);
                } else {
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
                }
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                if (Category.isPostCategory(messageType)){
                    postAdapter.setItems(posts);
                }else {
                    noticeAdapter.setPosts(posts);
                }
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if (data instanceof MessageSettingPopup) {
            //清理缓存
            PostListCache.getInstance().clearPosts();
            if (Category.isPostCategory(messageType)){
                postAdapter.clearItems();
            }else {
                noticeAdapter.clear();
            }
            emptyView.setEmptyState(EmptyView.EmptyState.noData);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            MessageManager.getInstance().clearMessages(messageType);
        }
    }

    /**
     * Maps the click id to a title string, and unknown ids fall back to the notice title. The same
     * string serves as the page title and as the analytics page name in onResume and onPause.
     */
    private String getPageTitle(){
        String pageName;
        if (messageType == R.id.item_notice) {
            pageName = getString(R.string.personal_item_message_notice);
        } else if (messageType == R.id.item_finance) {
            pageName = getString(R.string.personal_item_message_finance);
        } else if (messageType == R.id.item_news) {
            pageName = getString(R.string.personal_item_message_news);
        } else if (messageType == R.id.item_alter) {
            pageName = getString(R.string.personal_item_message_stock_alter);
        } else if (messageType == R.id.item_income_tip) {
            pageName = getString(R.string.personal_item_message_income_alter);
        } else if (messageType == R.id.item_simulate_tip) {
            pageName = getString(R.string.personal_item_message_simulate_alter);
        } else if (messageType == R.id.item_post_tip) {
            pageName = getString(R.string.personal_item_message_post_alter);
        } else if (messageType == R.id.item_comment_tip) {
            pageName = getString(R.string.personal_item_message_comment_alter);
        } else {
            pageName = getString(R.string.personal_item_message_notice);
        }
        return pageName;
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            MessageManager.getInstance().requestNewList(messageType);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // When the cache has no more pages, no request is made. The footer switches to its
            // no-more label and the refresh ends in a post run 10 ms later, after this callback
            // has returned.
            if (PostListCache.getInstance().isNoMore()) {
                listView.postDelayed(stopRefreshRunnable, 10);
            } else {
                // The loading footer is shown before the request. The MessageNetBean response then
                // ends the refresh in update.
                PullToRefreshLabels.setLoadingFooter(listView);
                MessageManager.getInstance().requestMoreList(messageType);
            }
        }
    };
    
    private Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            PullToRefreshLabels.setNoMoreFooter(listView);
            listView.onRefreshComplete();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_left) {
                finish();
            } else if (v.getId() == R.id.right_item) {
                // The popup is created once and reused. Each open positions it at getListTop so it
                // appears below the top bar, and its message type is set after show.
                if (popupMenu == null) {
                    popupMenu = new MessageSettingPopup();
                    popupMenu.setArrowView(openWindowView);
                }
                popupMenu.show(DynamicActivity.this, listView, getListTop());
                popupMenu.setMessageType(Category.fromClickId(messageType));
            } else if (v.getId() == R.id.list_emtpy){
                // A tap on the empty view retries only after a network error. The no-data and
                // loading states ignore it.
                if (emptyView.isNetError()){
                    emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                    showLoading(DynamicActivity.this, true);
                    MessageManager.getInstance().requestNewList(messageType);
                }
            }
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login action registered below is handled. A logged-out user loses the
            // settings trigger and any open popup, and a logged-in user gets the trigger back.
            if (!TextUtils.isEmpty(intent.getAction())
                    && "com.calrerex.linkwin.stock.login".equals(intent.getAction())) {
                if (AppSettings.getCurrentUser() == null) {
                    findViewById(R.id.right_item).setVisibility(View.GONE);
                    if (popupMenu != null) {
                        popupMenu.dismiss();
                    }
                } else {
                    findViewById(R.id.right_item).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("com.calrerex.linkwin.stock.login");
        registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }
}
