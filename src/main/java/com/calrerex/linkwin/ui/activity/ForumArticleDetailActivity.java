/*
 * Shows a single forum post with its hot and newest comments in a pull-to-refresh expandable list,
 * and offers like, reward, more-menu and comment actions. Loading is asynchronous: loadData asks
 * CommentManager for the post, hot comments and first page of new comments, and every result comes
 * back through update, since the activity observes ObservableHub. update stores each result,
 * counts responses in loadedCount and calls checkLoadComplete, which binds the header, adapter and
 * toolbar only once all three initial responses have arrived. Later pages, like results, new
 * comments and rewards come back through the same update path, filtered by postId.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.CommentNotifyBean;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.logic.CommentManager;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.CommentAdapter2;
import com.calrerex.linkwin.ui.custom_ui.ForumBottomView;
import com.calrerex.linkwin.ui.custom_ui.ForumDetailHeadView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.CommentPopup;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.OwnPostMenu;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PostActionHelper;
import com.calrerex.linkwin.util.PostMoreMenu;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.RewardPopup;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself as an Observer in onCreate and unregisters in onDestroy or exitPage; every
 * asynchronous result is handled in update.
 */
public class ForumArticleDetailActivity extends BaseActivity implements Observer {
	/**
	 * Set true in onResume and false in onStop, so it tells other code whether this screen is
	 * showing.
	 */
	public static boolean isForeground = false;
	private PullToRefreshExpandableListView listView;
	private ForumDetailHeadView headView;
	private View moneyLayout;
	private View moreLayout;
	private View supportLayout;
	private TextView supportText;
	private View netErrorView;
	private PostItemBean post;
	/**
	 * Read from the "post_id" extra, defaulting to 0; incoming notifications for any other post id
	 * are ignored.
	 */
	private int postId = 0;
	private PostItemBean.PostSource postSource;
	/**
	 * Next page of new comments to request; reset to 1 by loadData and advanced only when a page
	 * returns items.
	 */
	private int curPage = 1;
	private CommentAdapter2 adapter; 
	private OwnPostMenu ownerMenu;
	private PostMoreMenu guestMenu;
	/**
	 * Kept separately so checkLoadComplete can build up to two adapter groups: hot first, then
	 * newest.
	 */
	private ArrayList<PostItemBean> comments,hotComments;
	private ForumBottomView bottomView;
	private CommentPopup commentPopup;
	private PostActionHelper actionHelper;
	private RewardPopup rewardPanel;
	private View bottomBar;
	
	// post, hot comments and new comments are loaded in parallel
	private final int requestCount = 3;
	private TitleBar titleBar;
	/**
	 * Responses received since the last loadData; 3 means the initial load is done, and anything
	 * above 3 means a later page arrived.
	 */
	private int loadedCount = 0;
	private TextView moneyText;
	private TextView moreText;
	
	private PullToRefreshBase.OnRefreshListener2<ExpandableListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
			loadData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
			// Older comments are paged by page number plus the id of the last loaded comment; with
			// no comments yet there is no anchor id, so the footer switches to "no more".
			if (hasMore && comments != null && comments.size() > 0) {
				CommentManager.getInstance().loadOldComments(postId, curPage, comments.get(comments.size()-1).getId());
				PullToRefreshLabels.setLoadingFooter(listView);
			}else {
				PullToRefreshLabels.setNoMoreFooter(listView);
				listView.onRefreshComplete();
			}
		}
	};

	/**
	 * Cleared when a new or old comments response reports no further pages; loadData sets it back
	 * to true.
	 */
	private boolean hasMore = true;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			// Drops rapid repeat taps so a double tap cannot open two popups or send two requests.
			if (CommonUtils.getInstance().isFastClick())
				return;
			// The network error view is the only target that works without login; tapping it hides
			// itself and restarts the full three-request load.
			if (v.getId() == R.id.forum_net_errror) {
				netErrorView.setVisibility(View.GONE);
				showLoading(ForumArticleDetailActivity.this, true);
				loadData();
				return;
			}
			
			// For a logged-out user, the prompt callback replays the same view through
			// dispatchClick, so the original action continues after login.
			if (!LoginUtil.getInstance().isLoggedIn()) {
				LoginUtil.getInstance().showLoginPrompt(ForumArticleDetailActivity.this, new LoginUtil.PromptCallback() {
					@Override
					public void onPromptAction() {
						dispatchClick(v);
					}
				});
				return;
			}
			
			dispatchClick(v);
		}
	};
	private boolean postLoaded = false;

	/**
	 * Reads the post id and optional source from the intent, wires the views and listeners, then
	 * starts the first load; initHelpers runs after loadData, which is fine because results only
	 * arrive later through update.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, false);
		// Must be registered before loadData so no response from the three requests is missed.
		ObservableHub.getInstance().addObserver(this);
		setContentView(R.layout.forum_detail_layout);
		postId = getIntent().getIntExtra("post_id", 0);
		postSource = (PostItemBean.PostSource) getIntent().getSerializableExtra("post_source");
		supportText = (TextView) findViewById(R.id.forum_support);
		supportText.setTypeface(TApplication.getInstance().getIconTypeface());
		supportLayout = findViewById(R.id.forum_support_layout);
		moneyLayout = findViewById(R.id.toolbar_money_layout);
		moneyText = (TextView) findViewById(R.id.toolbar_money);
		moneyText.setTypeface(TApplication.getInstance().getIconTypeface());
		moreText = (TextView) findViewById(R.id.toolbar_more);
		moreText.setTypeface(TApplication.getInstance().getIconTypeface());
		moreLayout = findViewById(R.id.toolbar_more_layout);
		netErrorView = findViewById(R.id.forum_net_errror);
		netErrorView.findViewById(R.id.tv_hint).setVisibility(View.GONE);
		((TextView)findViewById(R.id.iv_hint)).setTypeface(TApplication.getInstance().getIconTypeface());
		((TextView)findViewById(R.id.add_comment_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		netErrorView.findViewById(R.id.tv_hint1).setVisibility(View.VISIBLE);
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitPage();
			}
		});
		netErrorView.setOnClickListener(clickListener);
		supportLayout.setOnClickListener(clickListener);
		moneyLayout.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		findViewById(R.id.add_comment).setOnClickListener(clickListener);
		bottomBar = findViewById(R.id.bottom_bar);
		
		listView = (PullToRefreshExpandableListView) findViewById(R.id.list_view);
		// Returning true consumes group clicks, so the hot and newest groups cannot be collapsed
		// by tapping.
		listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// The post header sits above the groups, and the footer holds the empty-state
		// "bottom_content" view that opens the comment popup.
		headView = new ForumDetailHeadView(this);
		bottomView = new ForumBottomView(getApplicationContext());
		bottomView.findViewById(R.id.bottom_content).setOnClickListener(clickListener);
		listView.getRefreshableView().addHeaderView(headView);
		listView.getRefreshableView().addFooterView(bottomView);
		listView.getRefreshableView().setGroupIndicator(null);
		adapter = new CommentAdapter2(this);
		adapter.setListView(listView);
		listView.getRefreshableView().setAdapter(adapter);
		// BOTH enables pull-down (full reload) and pull-up (next page of older comments).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		showLoading(this, true);
		loadData();
		initHelpers();
	}

	private void initHelpers() {
		actionHelper = new PostActionHelper();
		rewardPanel = new RewardPopup();
	}

	@Override
	public void onResume() {
		super.onResume();
		ForumArticleDetailActivity.isForeground = true;
		MobclickAgent.onPageStart("帖子详情");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帖子详情");
		MobclickAgent.onPause(this);
	};

	/**
	 * Runs only for a logged-in user and routes a tap by view id. The money button never rewards
	 * one's own post: for the author it just hides itself.
	 */
	private void dispatchClick(View v) {
		switch (v.getId()) {
		case R.id.forum_support_layout:
			recommendPost();
			break;
		case R.id.toolbar_more_layout:
			showMoreMenu();
			break;
		case R.id.toolbar_money_layout:
			if (AppSettings.getCurrentUser() != null && post != null && AppSettings.getCurrentUser().getId() == post.getUser_id()) {
				moneyLayout.setVisibility(View.GONE);
			} else {
				rewardPanel.showPopup(this, bottomBar, post);
			}
			break;
		case R.id.add_comment:
		case R.id.bottom_content:
			openComment();
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing until the post has loaded; the popup is created once and reused, and is not
	 * reopened while it is showing.
	 */
	private void openComment() {
		if (post == null) {
			return;
		}
		if (commentPopup == null) {
			commentPopup = new CommentPopup();
		}
		if (!commentPopup.isShowing()) {
			commentPopup.show(this, bottomBar, postId);
		}
	}
	
	/**
	 * Forwards results to every helper that has been created, since any of them may have started
	 * the returning activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (commentPopup != null) {
			commentPopup.onActivityResult(requestCode, resultCode, data);
		}
		if (actionHelper != null) {
			actionHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (guestMenu != null) {
			guestMenu.onActivityResult(requestCode, resultCode, data);
		}
		if (ownerMenu != null) {
			ownerMenu.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * An already-liked post only shows a toast; otherwise the request result comes back as a
	 * CommentManager.OperationResult in update.
	 */
	private void recommendPost() {
		if (post != null && post.getIs_recom() == 1) {
			ToastUtils.showToast(getApplicationContext(), "已经点赞过");
		} else {
			CommentManager.getInstance().praisePost(postId);
		}
	}

	/**
	 * Resets the counter and paging state before firing the three requests, so a pull-down refresh
	 * repeats the full bind in checkLoadComplete instead of appending.
	 */
	private void loadData() {
		loadedCount = 0;
		curPage = 1;
		hasMore = true;
		CommentManager.getInstance().loadPostById(postId);
		CommentManager.getInstance().loadHotComments(postId);
		CommentManager.getInstance().loadNewComments(postId, curPage, -1);
	}
	
	/**
	 * Reloads when regaining focus only if LoginStateManager reports a consumable flag, for
	 * example after a login dialog, so the content matches the new login state.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && LoginStateManager.consumeDialogFlag()) {
			showLoading(this, true);
			loadData();
		}
	}
	
	/**
	 * The author of the post gets OwnPostMenu and everyone else gets PostMoreMenu; each menu is
	 * created lazily and not shown twice.
	 */
	private void showMoreMenu() {
		if (post == null) {
			return;
		}
		if (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() == post.getUser_id()) {
			if (ownerMenu == null) {
				ownerMenu = new OwnPostMenu();
			}
			if (!ownerMenu.isShowing()) {
				ownerMenu.show(this, bottomBar, post);
			}
		} else {
			if (guestMenu == null) {
				guestMenu = new PostMoreMenu();
			}
			if (!guestMenu.isShowing()) {
				guestMenu.show(this, bottomBar, post);
			}
		}
	}

	/**
	 * Unregisters from the hub and adapter and closes every popup so that none outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
		ObservableHub.getInstance().deleteObserver(this);
		adapter.unregisterObserver();
		if (actionHelper != null) {
			actionHelper.release();
		}
		if (rewardPanel != null) {
			rewardPanel.close();
		}
		if (guestMenu != null) {
			guestMenu.dismiss();
		}
		guestMenu = null;
		if (ownerMenu != null) {
			ownerMenu.release();
		}
		if (commentPopup != null) {
			commentPopup.dismiss();
		}
		commentPopup = null;
		ownerMenu = null;
		LoginUtil.getInstance().dismissPrompts();
	}
	
	/**
	 * Dispatches on the type of the notification; post and comment results count toward
	 * loadedCount only when their id equals postId.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof PostBeanWrapper) {
			PostBeanWrapper wrapper = (PostBeanWrapper) data;
			// On success the header is bound even if the post no longer exists, and the bottom bar
			// is hidden in that case; on failure postLoaded stays false, which makes
			// checkLoadComplete show the error view.
			if (wrapper.getState() == PostBeanWrapper.POST_STATE.LOAD_POST && wrapper.getPost_id() == postId) {
				PostItemBean postBean = wrapper.getPostBean();
				PostBeanWrapper.LoadInfo loadInfo = wrapper.getLoadInfo();
				if (loadInfo.isSuccess()) {
					post = postBean;
					headView.bind(loadInfo.isNotExist(), post);
					postLoaded = true;
					if (loadInfo.isNotExist()) {
						bottomBar.setVisibility(View.GONE);
					}
					bindPostTitle();
				} else {
					postLoaded = false;
				}
				loadedCount++;
				checkLoadComplete();
			}
		}else if (data instanceof CommentNotifyBean) {
			CommentNotifyBean bean = (CommentNotifyBean)data;
			if (bean.getId() == postId) {
				// Counted before the success check, so a failed comment request still lets the
				// initial load finish instead of waiting forever.
				loadedCount++;
				if (bean.isSuccess()) {
					if (bean.isHot()) {
						hotComments = (ArrayList<PostItemBean>)bean.getList();
					}else if (!bean.isOld()) {
						comments = (ArrayList<PostItemBean>)bean.getList();
						if (comments != null && comments.size() > 0) {
							curPage++;
						}
						if (!bean.isHavaMore()) {
							hasMore = false;
							PullToRefreshLabels.setNoMoreFooter(listView);
						}
					}else {
						if (bean.getList() != null) {
							// An older page is appended only if it answers the current page; for
							// example, with curPage 2 a repeated reply for page 2 adds its items
							// and moves curPage to 3, and a second copy for page 2 is then
							// skipped.
							if (bean.getList().size() > 0 && curPage == bean.getCurPage()) {
								curPage++;
								if (comments != null) {
									comments.addAll(bean.getList());
								}else {
									comments = (ArrayList<PostItemBean>)bean.getList();
								}
							}
							if (!bean.isHavaMore()) {
								hasMore = false;
								PullToRefreshLabels.setNoMoreFooter(listView);
							}
						}
						listView.onRefreshComplete();
					}
				} else if (bean.isOld()) {
					// A failed older-page request must still stop the pull-up spinner.
					listView.onRefreshComplete();
				}
				checkLoadComplete();
			}
		}else if (data instanceof CommentAdapter2) {
			// The adapter announces a tap on a comment; a comment with an empty reference gets the
			// reply menu, any other gets the discuss menu.
			PostItemBean bean = adapter.getClickedBean();
			if (bean == null || post == null) {
				return;
			}
			actionHelper.setReplyTarget(post);
			if (bean.isEmptyRef()) {
				actionHelper.showReplyMenu(this, bottomBar, bean);
			}else {
				actionHelper.showDiscussMenu(this, bottomBar, bean);
			}
		} else if (data instanceof CommentEntity) {
			// A comment just posted is shown at the top right away and the header count is raised,
			// without reloading; the empty-state placeholder is hidden.
			PostItemBean tmpBean = ((CommentEntity) data).getPostItemBean();
			adapter.prependComment(tmpBean);
			headView.increaseComment();
			bottomView.findViewById(R.id.bottom_content).setVisibility(View.GONE);
		}else if (data instanceof CommentManager.OperationResult) {
			CommentManager.OperationResult op = (CommentManager.OperationResult) data;
			if (op.getPostId() == postId) {
				// SUCCESS and ALREADY both mark the post as liked and switch the icon, but only
				// SUCCESS raises the header's count.
				if (op.getState() == CommentManager.OperationState.SUCCESS) {
					ToastUtils.showToast(this, "成功点赞");
					if (post != null) {
						post.setIs_recom(1);
					}
					headView.increaseRecom();
					supportText.setText(R.string.icon_guba18);
					supportText.setTextColor(getResources().getColor(R.color.color12_v2));
				}else if (op.getState() == CommentManager.OperationState.ALREADY) {
					ToastUtils.showToast(this, "已经点赞过");
					if (post != null) {
						post.setIs_recom(1);
					}
					supportText.setText(R.string.icon_guba18);
					supportText.setTextColor(getResources().getColor(R.color.color12_v2));
				} else if (op.getState() == CommentManager.OperationState.FAILED) {
					ToastUtils.showToast(getApplicationContext(), op.getMessage());
				}
			}
		}else if (data instanceof RewardPopup.RewardRecord) {
			RewardPopup.RewardRecord reward = (RewardPopup.RewardRecord) data;
			if (reward.getPostId() == postId) {
				headView.setReward(reward.getReward());
			}
		}
	}

	/**
	 * The three initial responses are counted to exactly requestCount, which triggers the full
	 * bind; each later page response goes past it and only refreshes the comment list.
	 */
	private void checkLoadComplete() {
		if (loadedCount >= requestCount) {
			if (loadedCount == requestCount) {
				dismissLoading();
				listView.onRefreshComplete();
				netErrorView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (postLoaded) {
					// Empty lists are left out, so the adapter gets zero, one or two groups, and
					// all of them are then expanded.
					ArrayList<ArrayList<PostItemBean>> tmpComments = new ArrayList<ArrayList<PostItemBean>>();
					if (hotComments != null && hotComments.size() > 0) {
						tmpComments.add(hotComments);
					}
					if (comments != null && comments.size() > 0) {
						tmpComments.add(comments);
					}
					adapter.setComments(tmpComments);
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						listView.getRefreshableView().expandGroup(i);
					}
					if (post != null) {
						if (post.getIs_recom() == 1) {
							supportText.setText(R.string.icon_guba18);
							supportText.setTextColor(getResources().getColor(R.color.color12_v2));
						}else {
							supportText.setText(R.string.icon_guba5);
							supportText.setTextColor(getResources().getColor(R.color.black_40));
						}
						// The reward button is hidden for the author's own post and for posts
						// where can_reward is 0.
						if (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() == post.getUser_id()) {
							moneyLayout.setVisibility(View.GONE);
						}
						if (post.getCan_reward() == 0) {
							moneyLayout.setVisibility(View.GONE);
						}
						adapter.setPost(post);
					}
				}else {
					netErrorView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}else {
				// Reached for pull-up pages: loadedCount is above 3, so only the newest list is
				// replaced.
				adapter.replaceComments(comments);
			}
			// The empty-state placeholder shows only while there are no newest comments.
			if (comments == null || comments.size() <= 0) {
				bottomView.findViewById(R.id.bottom_content).setVisibility(View.VISIBLE);
			}else {
				bottomView.findViewById(R.id.bottom_content).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ForumArticleDetailActivity.isForeground = false;
	}
	
    /**
     * Back runs exitPage first, then hands the key to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Stops observing before publishing, so this activity does not receive its own post back. The
     * post is published with empty content, which lets other observers update their copy without
     * carrying the body.
     */
    private void exitPage() {
    	ObservableHub.getInstance().deleteObserver(this);
		if (post != null) {
			post.setContent("");
			ObservableHub.getInstance().publish(post);
		}
		finish();
    }
    
    /**
     * The source shortcut shows only when a source with a non-empty name exists and its ucode
     * fails containsGbCode; tapping it opens that stock's detail page with the source's ucode, idx
     * and type.
     */
    private void bindPostTitle() {
        if (postSource != null && !TextUtils.isEmpty(postSource.getName()) && !CommonUtils.getInstance().containsGbCode(postSource.getUcode())) {
            // Converts 15 dp to pixels for the right text's padding, so the spacing stays the same
            // across screen densities.
            int padingCount = CommonUtils.getInstance().dp2px(15.0F);
            titleBar.setRightText(postSource.getName(), padingCount);
            titleBar.setRightTextDrawable(com.calrerex.linkwin.R.drawable.post_detail_back);
            titleBar.setRightTextSize(15);
            titleBar.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startStockDetail(ForumArticleDetailActivity.this, postSource.getUcode(), postSource.getIdx(), -1, postSource.getType());
                }
            });
        }
    }
    
}
