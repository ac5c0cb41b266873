/*
 * Shows a pull-to-refresh ranking of users and lets the user unfollow entries from it. Loading is
 * indirect: AttentionLoader.loadRank is called from setup, the empty-layout tap, pull-down and
 * regained focus, and the result comes back through ObservableHub as a PostCache.CacheEvent keyed
 * "attention_rank". On that event, update reads the list from PostCache and picks the list,
 * no-data or retry view. Unfollowing runs from the row action to a bottom confirm menu, an HTTP
 * post, and a callback that patches the cached user and re-reads the list.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.calrerex.linkwin.logic.AttentionLoader;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.ui.adapter.AttentionRankAdapter;
import com.calrerex.linkwin.ui.adapter.MyAttentionAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.PayPopupManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class AttentinRankActivity extends BaseActivity implements
    MyAttentionAdapter.ItemActionListener, PayPopupManager.ItemClickListener, Observer {

  /**
   * Mirror of PostCache.getUserList, refreshed on each cache event and after an unfollow; null
   * until the first event.
   */
  private ArrayList<UserEntity> users;
  private AttentionRankAdapter adapter;
  private PullToRefreshListView listView;
  private View emptyLayout;
  private TextView hintText;
  private TextView hintText1;
  private TitleBar titleBar;

  /** 用于单击关注人的信息 */
  private UserEntity targetUser;
  /**
   * Row index of targetUser, used to write the updated user back into PostCache.
   */
  private int position;
  /** 取消关注的对话框 */
  private String[] unfollowConfirmTexts = new String[] { "确定不再关注此人?", "确定" };
  /** 取消 关注操作的助手类*/
  private PayPopupManager popupHelper;

  /**
   * Reacts only while the layout is enabled: showRetryHint enables it and showNoDataHint disables
   * it, so a tap reloads only from the retry state.
   */
  private View.OnClickListener emptyClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.no_data_layout) {
        showList();
        showLoading(AttentinRankActivity.this, R.string.stock_data_laod, true);
        AttentionLoader.getInstance().loadRank();
      }
    }
  };

  private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      // Pull-down only requests a reload; the header is closed in update when the cache event
      // arrives.
      AttentionLoader.getInstance().loadRank();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TApplication.getInstance().pushActivity(this, false);
    // Registered before initViews starts the first loadRank, so the first cache event already has
    // this observer; it is removed again in onDestroy.
    ObservableHub.getInstance().addObserver(this);
    setContentView(R.layout.attention_rank_layout);
    initViews();
  }

  private void initViews() {
    listView = (PullToRefreshListView) findViewById(R.id.list_view);
    emptyLayout = findViewById(R.id.no_data_layout);
    TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
    hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());
    hintText = (TextView) findViewById(R.id.tv_hint);
    hintText1 = (TextView) findViewById(R.id.tv_hint1);
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitleText(R.string.forum_attention_bar);
    titleBar.setLeftBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        finish();
      }
    });
    emptyLayout.setOnClickListener(emptyClickListener);
    if (adapter == null) {
      adapter = new AttentionRankAdapter(listView, this, this);
      listView.setAdapter(adapter);
    }
    listView.setOnRefreshListener(refreshListener);
    // Only pull-down is enabled, which is why the pull-up callback is empty.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
          long arg3) {

        // The list position counts the refresh header, so row 1 maps to users index 0.
        int p = arg2 - 1;
        if (users != null && p < users.size()) {
            UserEntity user = users.get(p);
            // A user with an empty name is treated as missing and gets a toast instead of the
            // profile page.
            if (StringUtils.isEmpty(user.getName())) {
              ToastUtils.showString("用户不存在");
            } else {
              Navigator.startPersonalMainPage(user.getId(),
                  AttentinRankActivity.this);
            }
          }
      }

    });
    AttentionLoader.getInstance().loadRank();
  }

  /*
   * @see android.view.Window.Callback#onWindowFocusChanged(boolean)
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Regaining focus alone does not reload; consumeDialogFlag must report true.
      if (LoginStateManager.consumeDialogFlag()) {
        AttentionLoader.getInstance().loadRank();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ObservableHub.getInstance().deleteObserver(this);
    TApplication.getInstance().removeActivity(this);
  }

  private void showList() {
    // A null listView means initViews has not run yet; all three view switchers do nothing in that
    // case.
    if (listView != null) {
      listView.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
    }
  }

  private void showRetryHint() {
    if (listView != null) {
      emptyLayout.setEnabled(true);
      hintText.setVisibility(View.GONE);
      hintText1.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }

  private void showNoDataHint() {
    if (listView != null) {
      hintText.setVisibility(View.VISIBLE);
      hintText1.setVisibility(View.GONE);
      emptyLayout.setEnabled(false);
      emptyLayout.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPopupItemClick(int position) {
    // Position 1 is the confirm entry; any other position cancels the unfollow.
    if (position == 1) {
      requestUnfollow();
    }
  }

  ResultCallback unfollowCallback = new ResultCallback() {

    @Override
    public void onResult(Result response) {
      dismissLoading();
      // Code 0 is success: the user is marked not followed and loses one fan, e.g. 12 becomes 11,
      // then written back at the stored position and the list is re-read from PostCache for the
      // adapter.
      int code = ResponseParser.parseCode(response);
      if (code == 0) {
        ToastUtils.showToast(AttentinRankActivity.this, "已取消关注");
        targetUser.setIs_follow(0);
        targetUser.setFans_count(targetUser.getFans_count() - 1);
        PostCache.getInstance().setUserAt(position, targetUser);
        users = PostCache.getInstance().getUserList();
        adapter.setUsers(users);
      } else {
        ToastUtils.showToast(AttentinRankActivity.this, "取消关注失败");
      }
    }
  };

  /**
   * 请求取消关注当前选中的用户
   */
  private void requestUnfollow() {
    // targetUser comes from onUnfollowClick; the body holds the current user's id, the target's id
    // and the values 0 and -1 passed to ApiParams.
    if (targetUser != null) {
      showLoading(this, R.string.stock_data_laod, false);
      String content = ApiParams.buildFollowParams(AppSettings.getCurrentUser().getId(), targetUser.getId(), 0,
          -1);
      HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.userFollowUrl),
          content, unfollowCallback);
    }
  }

  /*
   * @see com.calrerex.linkwin.ui.adapter.MyAttentionAdapter.ItemActionListener#onUnfollowClick(int, UserEntity)
   */
  @Override
  public void onUnfollowClick(int position, UserEntity user) {
    // Stores which row and user the menu is confirming, since onPopupItemClick receives only the
    // menu position.
    this.position = position;
    targetUser = user;
    if (popupHelper == null) {
      popupHelper = PayPopupManager.newInstance();
      popupHelper.setItemClickListener(this);
    }
    popupHelper.showBottomMenu(this, listView, unfollowConfirmTexts, true);
  }

  @Override
  public void update(Observable observable, Object data) {
    // Events for other keys are ignored; for "attention_rank" the refresh header and loading
    // dialog are closed first in every case.
    if (data instanceof PostCache.CacheEvent) {
      PostCache.CacheEvent event = (PostCache.CacheEvent) data;
      if ("attention_rank".equals(event.key)) {
        if (listView != null) {
          listView.onRefreshComplete();
        }
        dismissLoading();
        users = PostCache.getInstance().getUserList();
        if (users != null && users.size() > 0) {
          adapter.setUsers(users);
          showList();
          // A non-empty list with event type 1 still shows the list, plus a
          // ToastUtils.showNetResult toast with code -1.
          if (event.type == 1) {
            ToastUtils.showNetResult(TApplication.getInstance(), -1, null);
          }
        } else {
          // For a null or empty list, type 0 shows the no-data hint and any other type shows the
          // tappable retry hint.
          if (event.type == 0) {
            showNoDataHint();
          } else {
            showRetryHint();
          }
        }
      }
    }
  }

}
