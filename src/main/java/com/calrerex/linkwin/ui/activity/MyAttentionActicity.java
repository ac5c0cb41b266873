/*
 * Lists the users who follow, or are followed by, either the logged-in user or another user,
 * chosen by the "type" and "userid" intent extras, and lets the viewer unfollow from the list.
 * loadUsers fetches one page at a time from the following or fans endpoint and appends it to
 * users, which the adapter displays. page and noMoreData carry paging state between calls. An
 * unfollow tap on a row goes through a confirmation dialog to unfollowUser, whose callback either
 * removes the row or updates its follow flag and fan count, depending on type. The empty layout
 * serves as a no-data notice or, after a failed first load, as a tap-to-retry button.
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
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.adapter.MyAttentionAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyAttentionActicity extends BaseActivity implements MyAttentionAdapter.ItemActionListener {

    /**
     * Values of the "type" intent extra; they choose the request URL, the page title, the empty
     * text and how a successful unfollow changes the list.
     */
    public static final int TYPE_MY_FOLLOWING = 1;  //我的关注；
    public static final int TYPE_MY_FANS = 2;       //我的粉丝
    public static final int TYPE_OTHER_FOLLOWING = 3;
    public static final int TYPE_OTHER_FANS = 4;

    private TitleBar titleBar;
    private int pageSize = 30;
    private int page = 1;
    private int type;
    private int userId;
    private String title;
    private View emptyLayout;
    private TextView emptyText;
    private TextView emptySubText;
    private boolean noMoreData;
    private PullToRefreshListView listView;
    private MyAttentionAdapter adapter;
    /**
     * Row picked in onUnfollowClick; unfollowUser and unfollowCallback both read it, together with
     * selectedPosition.
     */
    private UserEntity selectedUser;
    private int selectedPosition;
    private CommonDialog confirmDialog;
    /**
     * Collects every loaded page; the adapter is given this same list after each change.
     */
    private ArrayList<UserEntity> users = new ArrayList<UserEntity>();
    private String[] cancelFollowItems = new String[]{"取消关注"};
    private String[] confirmFollowItems = new String[]{
            "确定不再关注此人?",
            "确定",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to TYPE_MY_FOLLOWING.
        type = this.getIntent().getIntExtra("type", TYPE_MY_FOLLOWING);
        // Only the two other-user types register with false as the second argument.
        if (type == TYPE_OTHER_FOLLOWING || type == TYPE_OTHER_FANS) {
            TApplication.getInstance().pushActivity(this, false);
        } else {
            TApplication.getInstance().pushActivity(this, true);
        }
        setContentView(R.layout.my_attention_ui);
        initViews();
        // The first load runs after initViews, which reads userId from the intent and sets up
        // listView, which the callback uses.
        loadUsers(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageTitle());
        MobclickAgent.onResume(this);
        // When hasUser is false and a user is now logged in, the list is emptied before reloading,
        // so page one is not appended to old rows.
        if(!hasUser){
            if(AppSettings.getCurrentUser() != null){
                clearUsers();;
                loadUsers(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageTitle());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns and the login-state flag call reports true, the list is rebuilt from
        // page one; users is cleared first because loadUsers(true) does not clear it.
        if(hasFocus && LoginStateManager.consumeDialogFlag()){
            if(users != null){
                users.clear();
            }
            loadUsers(true);
        }
    }

    public void clearUsers(){
        if(users != null){
            users.clear();
        }
    }

    private String getPageTitle() {
        // Any type other than 1, 2 or 3 gets the other-user fans title.
        return type == TYPE_MY_FOLLOWING ? "我的关注" :
                type == TYPE_MY_FANS ? "我的粉丝" :
                        type == TYPE_OTHER_FOLLOWING ? "Ta的关注" : "Ta的粉丝";
    }

    private void initViews(){
        // Set to -1 when the extra is absent; passed unchanged to the URL builders.
        userId = getIntent().getIntExtra("userid", -1);
        title = getIntent().getStringExtra("title");
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.setTitleText(title);

        emptyLayout = findViewById(R.id.no_data_layout);
        emptyText = (TextView) findViewById(R.id.tv_hint);
        emptySubText = (TextView) findViewById(R.id.tv_hint1);
        final TextView tvIcon = (TextView) findViewById(R.id.iv_hint);
        tvIcon.setTypeface(TApplication.getInstance().getIconTypeface());

        listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
        // Only pulling from the end is enabled, so onPullDownToRefresh below stays empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MyAttentionAdapter(listView, this, this, type);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Shows the loading footer and asks for the next page; once the end is reached,
                // only the refresh indicator is closed.
                if(!noMoreData){
                    PullToRefreshLabels.setLoadingFooter(listView);
                    loadUsers(false);
                }else{
                    stopRefreshDelayed();
                }
            }
        });

        // A tap retries from page one; only the error state leaves this layout enabled.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEmptyState();
                loadUsers(true);
            }
        });

    }

    public void loadUsers(final boolean refresh) {
        // Refresh resets page and noMoreData. It does not clear users, so callers
        // needing a fresh list clear users first.
        if (refresh) {
            showLoading(this, false);
            page = 1;
            noMoreData = false;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result rs) {
                // Only refresh loads show the loading dialog, so only they dismiss it; the pull
                // indicator is closed in every case.
                if (refresh ) {
                    dismissLoading();
                }
                stopRefreshDelayed();
                final int code = ResponseParser.parseCode(rs);
                if (code == 0) {
                    ArrayList<UserEntity> data = (ArrayList<UserEntity>) ResponseParser.parseList(rs, UserEntity.class);
                    // No rows on page one means the list is empty; no rows on a later page means
                    // the previous full page was the last.
                    if (data == null || data.size() == 0) {
                        if (page == 1) {
                            showEmptyText();
                        } else {
                            noMoreData = true;
                            PullToRefreshLabels.setNoMoreFooter(listView);
                        }
                    } else {
                        hideEmptyState();
                        // With pageSize 30, a reply of 30 rows on page 2 moves page to 3, while 12
                        // rows mark the end and leave page unchanged.
                        if (data.size() < pageSize) {
                            noMoreData = true;
                            PullToRefreshLabels.setNoMoreFooter(listView);
                        }else{
                            page++;
                        }
                        users.addAll(data);
                        adapter.setUsers(users);
                    }
                } else {
                    // A failure switches to the retry layout only when nothing is listed; the
                    // message is toasted through the application context.
                    if (users == null || users.size() == 0) {
                        showErrorState();
                    }
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(rs));
                }
            }
        };
        HttpHelper.getText(buildRequestUrl(userId), callback);
    }

    private String buildRequestUrl(int userId) {
        String requestUrl = null;
        // Both following types share one endpoint and both fan types share another; a type outside
        // 1–4 leaves the URL null. The userId parameter hides the field but receives the field's
        // value.
        switch (type) {
            case TYPE_MY_FOLLOWING:
            case TYPE_OTHER_FOLLOWING:
                requestUrl = ApiUrls.buildFollowedUrl(userId, page, pageSize);
                break;
            case TYPE_MY_FANS:
            case TYPE_OTHER_FANS:
                requestUrl = ApiUrls.buildFansUrl(userId, page, pageSize);
                break;
        }
        return requestUrl;
    }

    /**
     * Runs when the unfollow post returns; on success it updates the list using selectedUser and
     * selectedPosition.
     */
    ResultCallback unfollowCallback = new ResultCallback() {
        @Override
        public void onResult(Result rs) {
            dismissLoading();
            final int code = ResponseParser.parseCode(rs);
            if (code == 0) {
                // On the viewer's own following list the unfollowed user no longer belongs, so the
                // row is removed; on the other lists the row stays.
                if (type == TYPE_MY_FOLLOWING) {
                    ToastUtils.showToast(MyAttentionActicity.this, "已取消关注");
                    users.remove(selectedUser);
                    adapter.setUsers(users);
                    // If the list is now empty, it either shows the empty text when no pages
                    // remain, or reloads from page one when more pages remain on the server.
                    if(users.size() == 0){
                        if(noMoreData) {
                            showEmptyText();
                        }else{
                            loadUsers(true);
                        }
                    }
                } else {
                    ToastUtils.showToast(MyAttentionActicity.this, "已取消关注");
                    // The row keeps its place but is marked not followed, and its fan count drops
                    // by one, for example from 10 to 9.
                    selectedUser.setIs_follow(0);
                    selectedUser.setFans_count(selectedUser.getFans_count() - 1);
                    users.set(selectedPosition, selectedUser);
                    adapter.setUsers(users);
                }
            } else {
                ToastUtils.showToast(MyAttentionActicity.this, "取消关注失败");
            }
        }
    };

    /**
     * Does nothing unless a row was picked and a user is logged in; the follow parameters pair the
     * current user's id with the selected user's id.
     */
    private void unfollowUser() {
        UserEntity currentUser = AppSettings.getCurrentUser();
        if (selectedUser != null && currentUser != null) {
            showLoading(this, false);
            String requestParams = ApiParams.buildFollowParams(currentUser.getId(), selectedUser.getId(), 0, -1);
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl),
                    requestParams, unfollowCallback);
        }
    }

    @Override
    public void onUnfollowClick(int position, UserEntity item) {
        this.selectedPosition = position;
        this.selectedUser = item;
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(this);
            confirmDialog.setHtmlContent("确定不再关注此人");
            confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    unfollowUser();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        confirmDialog.show();
    }

    // || 本地方法

    private void hideEmptyState() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyText() {
        // Disabled so the empty notice does not trigger a retry; the message depends on type.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setEnabled(false);
        if (type == TYPE_MY_FOLLOWING) {
            emptyText.setText("您还没有关注用户");
        } else if (type == TYPE_MY_FANS) {
            emptyText.setText("您还没粉丝哦");
        } else if (type == TYPE_OTHER_FOLLOWING) {
            emptyText.setText("暂无关注");
        } else if (type == TYPE_OTHER_FANS) {
            emptyText.setText("暂无粉丝");
        }

        emptySubText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    private void showErrorState() {
        // Enabled so a tap reloads, with the second hint shown instead of the first.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setEnabled(true);
        emptyText.setVisibility(View.GONE);
        emptySubText.setVisibility(View.VISIBLE);
    }

    private void stopRefreshDelayed() {
        // onRefreshComplete runs 10 ms later on the view's queue rather than inside the pull
        // listener that asked for it.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog if it is still showing, drops the reference and releases the adapter,
        // all before the activity is removed from the application's list.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
        if (adapter != null) {
            adapter.release();
        }
        TApplication.getInstance().removeActivity(this);
    }

}
