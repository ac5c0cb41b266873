/*
 * Shows paged user search results for a keyword that arrives in the "search" intent extra and can
 * be edited in the filter box, asking for ten users per request. Each keyword change resets page,
 * list and hasMore and bumps searchGeneration, and loadUsers tags its request with that
 * generation. Only the reply for the current keyword reaches searchCallback, and a stale reply
 * just stops the spinners. Pulling from the list end fetches the next page while hasMore is true.
 * Tapping a user opens their page and records them in search history, and the unfollow action goes
 * through a bottom popup before posting to the follow endpoint.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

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
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.SearchHistory;
import com.calrerex.linkwin.ui.adapter.MyAttentionAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchUserActivity extends BaseActivity implements MyAttentionAdapter.ItemActionListener,
        PayPopupManager.ItemClickListener {
    private EmptyView emptyView;
    private PullToRefreshListView listView;
    private EditText filterEdit;
    private MyAttentionAdapter adapter;
    /**
     * True until a page returns fewer than ten users or the keyword is emptied; while false,
     * pulling up only shows the no-more footer and sends no request.
     */
    private boolean hasMore = true;
    /**
     * Accumulates every page loaded for the current keyword; it is cleared on a keyword change and
     * handed whole to the adapter after each page.
     */
    private ArrayList<UserEntity> users = new ArrayList<UserEntity>();
    private UserEntity selectedUser;// 当前被选中进行执行取消关注操作的item
    /**
     * Index into users of the row whose unfollow was requested; unfollowCallback writes the
     * updated entity back to this slot.
     */
    private int selectedPosition;

    private PayPopupManager popupDialog;
    /**
     * The confirm entry is index 1, and onPopupItemClick acts only when which == 1, so keep it in that
     * slot.
     */
    private String[] unfollowPrompts = { "确定不再关注此人?", "确定" };

    private String searchKeyword = "";
    /**
     * Next page to request; it starts at 1 and advances only after a full page of ten arrives.
     */
    private int page = 1;
    /** Bumped on each keyword change so replies for an earlier keyword are ignored. */
    private int searchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_forum_layout);
        TApplication.getInstance().pushActivity(this, false);
        initViews();
    }

    private void initViews() {
        emptyView = (EmptyView) findViewById(R.id.list_emtpy);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        filterEdit = (EditText) findViewById(R.id.et_filter);

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(refreshListener);
        listView.setEmptyView(emptyView);

        adapter = new MyAttentionAdapter(listView, this, this, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        emptyView.setOnClickListener(emptyClickListener);

        searchKeyword = getIntent().getStringExtra("search");
        // The watcher is attached before setText, so the setText below runs afterTextChanged once:
        // with a keyword the text matches searchKeyword and nothing changes, but a missing extra
        // leaves searchKeyword null, which the watcher turns into an empty keyword with the
        // no-data state.
        filterEdit.addTextChangedListener(filterWatcher);
        filterEdit.setHintTextColor(getResources().getColor(R.color.font6_v2));
        filterEdit.setTextColor(getResources().getColor(R.color.font5_v2));
        filterEdit.setHint(R.string.mystocks_search_hint_user);
        filterEdit.setText(searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword))
            filterEdit.setSelection(searchKeyword.length());

        findViewById(R.id.click_to_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An initial keyword loads the first page at once; an empty one waits for typing.
        if (!TextUtils.isEmpty(searchKeyword)) {
            loadUsers();
            showLoading(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户搜索结果");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户搜索结果");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismissPopup();
        }
        popupDialog = null;
        TApplication.getInstance().removeActivity(this);
    }

    private void loadUsers() {
        if (adapter != null) {
            // The load state is only shown over an empty list, so fetching a later page keeps the
            // existing rows visible.
            if (adapter.getCount() == 0)
                emptyView.setEmptyState(EmptyView.EmptyState.loadState);

            // Generation at request time; if the keyword changes before the reply arrives,
            // afterTextChanged has bumped searchGeneration and the reply no longer matches.
            final int generation = searchGeneration;
            // The page size of 10 here is the same size searchCallback compares against to decide
            // hasMore; the keyword is URL-encoded for the query string.
            HttpHelper.getText(ApiUrls.buildSearchSUrl(URLEncoder.encode(searchKeyword), page, 10),
                    new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            if (generation == searchGeneration) {
                                searchCallback.onResult(result);
                            } else if (!isFinishing()) {
                                // A reply for an earlier keyword only ends the loading indicators.
                                dismissLoading();
                                listView.onRefreshComplete();
                            }
                        }
                    });
        }
    }

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With nothing left, the refresh is finished on a posted runnable instead of a load;
            // removing any pending copy first keeps at most one queued.
            if (hasMore)
                loadUsers();
            else {
                listView.removeCallbacks(completeRefreshRunnable);
                listView.postDelayed(completeRefreshRunnable, 10);
            }
        }
    };

    private Runnable completeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            // Switches the footer label to the no-more text; afterTextChanged sets it back to the
            // loading text on a new keyword.
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    private TextWatcher filterWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = filterEdit.getText().toString();
            // searchKeyword is null when the intent had no extra; the equality test also keeps the
            // setText in initViews from starting a second load.
            if (searchKeyword == null || !searchKeyword.equals(text)) {
                searchKeyword = text;
                // Invalidates any reply still in flight for the previous keyword.
                searchGeneration++;
                page = 1;
                users.clear();
                PullToRefreshLabels.setLoadingFooter(listView);
                if (TextUtils.isEmpty(searchKeyword)) {
                    // An empty keyword shows an empty list and blocks further pages without
                    // sending a request.
                    hasMore = false;
                    adapter.setUsers(users);
                    emptyView.setEmptyState(EmptyView.EmptyState.noData);
                } else {
                    hasMore = true;
                    loadUsers();
                }
            }
        }
    };

    private ResultCallback searchCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            if (listView == null) {
                return;
            }
            dismissLoading();
            listView.onRefreshComplete();
            int code = ResponseParser.parseCode(result);
            // A non-zero code is a failure: the server message is shown, and the error state
            // replaces only an empty list, so earlier pages stay visible.
            if (code != 0) {
                ToastUtils.showString(ResponseParser.parseMsg(result));
                if (adapter.getCount() == 0)
                    emptyView.setEmptyState(EmptyView.EmptyState.netError);
            } else {
                ArrayList<UserEntity> pageUsers = (ArrayList<UserEntity>) ResponseParser.parseList(result,
                        UserEntity.class);
                // Exactly ten users means another page may follow: page 1 returning 10 moves page
                // to 2 and keeps hasMore, while 7 users stops paging with page left at 1. A null
                // parse result also ends paging.
                if (pageUsers == null || pageUsers.size() < 10) {
                    hasMore = false;
                } else {
                    hasMore = true;
                    page++;
                }

                if (pageUsers != null) {
                    users.addAll(pageUsers);
                    adapter.setUsers(users);
                }
                // Covers both a null parse and a first page with no users.
                if (adapter.getCount() == 0) {
                    emptyView.setEmptyState(EmptyView.EmptyState.noData);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is skipped and rows are shifted by one, so a tap at position 3 reads
            // adapter item 2.
            if (position > 0) {
                UserEntity user = (UserEntity) adapter.getItem(position - 1);
                if (user != null) {
                    Navigator.startPersonalMainPage(user.getId(), SearchUserActivity.this);
                    SearchHistory.getInstance().addUserHistory(user);
                }
            }
        }
    };

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries only from the network-error state; taps on the loading or no-data states do
            // nothing.
            if (v.getId() == R.id.list_emtpy && emptyView.isNetError()) {
                emptyView.setEmptyState(EmptyView.EmptyState.loadState);
                showLoading(SearchUserActivity.this, true);
                loadUsers();
            }
        }
    };

    // 关注、取消关注操作
    @Override
    public void onUnfollowClick(int position, UserEntity user) {
        // Remembers which row and user the popup refers to, since onPopupItemClick only receives
        // the tapped index.
        selectedPosition = position;
        selectedUser = user;
        // The popup is created once and reused; onDestroy dismisses it and drops the reference.
        if (popupDialog == null) {
            popupDialog = PayPopupManager.newInstance();
            popupDialog.setItemClickListener(this);
        }
        popupDialog.showBottomMenu(this, listView, unfollowPrompts, true);
    }

    @Override
    public void onPopupItemClick(int which) {
        if (which == 1) { // 取消关注
            unfollowUser();
        }
    }

    // 取消关注用户
    ResultCallback unfollowCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            dismissLoading();
            int code = ResponseParser.parseCode(result);
            if (code == 0) {
                ToastUtils.showToast(SearchUserActivity.this, "已取消关注");
                // On success the cached entity is updated in place, e.g. fans_count 5 becomes 4
                // and is_follow becomes 0, then written back at selectedPosition so the row
                // redraws without a refetch.
                selectedUser.setIs_follow(0);
                selectedUser.setFans_count(selectedUser.getFans_count() - 1);
                users.set(selectedPosition, selectedUser);
                adapter.setUsers(users);
            } else {
                ToastUtils.showToast(SearchUserActivity.this, "取消关注失败");
            }
        }
    };

    private void unfollowUser() {
        UserEntity me = AppSettings.getCurrentUser();
        // Nothing is sent when no user is logged in or no row was chosen.
        if (selectedUser != null && me != null) {
            // unfollowCallback dismisses this loading indicator whatever the result code.
            showLoading(this, false);
            String body = ApiParams.buildFollowParams(me.getId(), selectedUser.getId(), 0, -1);
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl), body,
                    unfollowCallback);
        }
    }

}
