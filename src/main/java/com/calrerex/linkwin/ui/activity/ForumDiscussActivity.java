/*
 * Shows the discussion thread of either a post or a product and lets the user reply to an entry or
 * report it. onCreate reads the ids from the intent and picks loadPostDiscussion when postId is
 * positive, otherwise loadTalkDiscussion; both fill CommentAdapter3 from the server list. The
 * activity observes ObservableHub: a CommentEntity appends a new entry, and a CommentAdapter3
 * notification either opens the product screen (from the focus list) or opens a reply/report menu.
 * The report-reason menu calls back into onPopupItemClick, which reads the reportPostId stored
 * when the menu opened. onDestroy unregisters the observer and dismisses every popup it created.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.CommentAdapter3;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.CommentPopup;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 评论拆分对话帖子的讨论界面
 *
 */
public class ForumDiscussActivity extends BaseActivity implements PayPopupManager.ItemClickListener, Observer {
	private TitleBar titleBar;
	private ListView listView;
	private ImageView backButton;
	private View contentView;

	private CommentAdapter3 commentAdapter;//评论adapter
	private CommentPopup commentPopup;//评论popup

	private PayPopupManager moreMenu;
	private PayPopupManager reportMenu;

	/**
	 * Order matters: onPopupItemClick turns index pos into reason code pos + 1, so reordering
	 * these entries changes the code sent to the server.
	 */
	private String[] report_reason = { "垃圾广告", "人身攻击", "不当发言", "色情低俗", "激进话题" };
	/**
	 * Index 0 opens the reply popup and index 1 opens the report-reason menu in the reportMenu
	 * listener inside update.
	 */
	private String[] item = {"回复评论","举报"};

	/**
	 * Zero (the intent default) means a product discussion; both the loader choice in onCreate and
	 * the target in showCommentPopup depend on this.
	 */
	private int postId; // 当前对话贴的id
	/**
	 * Its emptiness tells the adapter whether this is a product discussion.
	 */
	private String productId; // 当前理财帖子的id
	/**
	 * When true, selecting an entry opens its product instead of the reply/report menu.
	 */
	private boolean fromFocus = false;

	/**
	 * Set from the selected comment just before the reply/report menu opens. onPopupItemClick reads it
	 * later, so it always holds the most recently selected comment.
	 */
	private int reportPostId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this,false);
		setContentView(R.layout.forum_discuss_layout);

		// Paired with deleteObserver in onDestroy so updates stop reaching this screen after it is
		// destroyed.
		ObservableHub.getInstance().addObserver(this);
		Intent intent = getIntent();
		postId = intent.getIntExtra("post_id", 0);
		int talkId = intent.getIntExtra("talk_id", 0);
		productId = intent.getStringExtra("product_id");
		fromFocus = intent.getBooleanExtra("from_focus", false);
		contentView = findViewById(R.id.content_view);
		titleBar = (TitleBar) findViewById(R.id.title_bar);

		listView = (ListView) findViewById(R.id.list_view);

		backButton = (ImageView) findViewById(R.id.back_to_post);

		commentAdapter = new CommentAdapter3(this, !TextUtils.isEmpty(productId));
		listView.setAdapter(commentAdapter);

		titleBar.setLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each load callback dismisses this indicator whatever the response code.
		showLoading(this, true);
		// 加载帖子相关的讨论
		if (postId > 0) {
			loadPostDiscussion(postId, talkId);
		} else {
			loadTalkDiscussion(talkId);
		}

		// This reads the extra as an int with default -1, so the back-to-post button appears only
		// when the int extra equals 1.
		if(getIntent().getIntExtra("from_focus", -1) == 1 ){
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.startForumArticle(postId,ForumDiscussActivity.this);
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("查看对话");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("查看对话");
		MobclickAgent.onPause(this);
	}

	/**
	 * 加载帖子相关的讨论
	 */
	private void loadPostDiscussion(int postId, int talkId) {
		// Loading is dismissed before parsing so the indicator ends on both success and failure;
		// code 0 means success and any other code shows the parsed message.
		HttpHelper.getText(ApiUrls.buildTalkUrl(postId, talkId), new ResultCallback() {

			@Override
			public void onResult(Result r) {
				//隐藏进度条
				dismissLoading();
				int code = ResponseParser.parseCode(r);
				if (code == 0) {
					ArrayList<PostItemBean> posts = (ArrayList<PostItemBean>) ResponseParser.parseList(r,
							PostItemBean.class);
					// Replaces the adapter's list with the parsed entries.
					commentAdapter.setPosts(posts);
				} else {
					String errorMsgString = ResponseParser.parseMsg(r);
					ToastUtils.showToast(getApplicationContext(), errorMsgString);
				}
			}
		});

	}

	/**
	 * 加载产品相关的讨论
	 */
	private void loadTalkDiscussion(int talkId) {
		// Same handling as loadPostDiscussion, but the URL is built from productId instead of the
		// post id.
		HttpHelper.getText(ApiUrls.buildFcTalkUrl(productId, talkId), new ResultCallback() {

			@Override
			public void onResult(Result r) {
				dismissLoading();
				int code = ResponseParser.parseCode(r);
				if (code == 0) {
					ArrayList<PostItemBean> posts = (ArrayList<PostItemBean>) ResponseParser.parseList(r,
							PostItemBean.class);
					commentAdapter.setPosts(posts);
				} else {
					String errorMsgString = ResponseParser.parseMsg(r);
					ToastUtils.showToast(getApplicationContext(), errorMsgString);
				}
			}
		});

	}

	@Override
	public void onPopupItemClick(int pos) {
		// Default 1 covers pos 0; pos 1..4 map to 2..5, so pos 3 gives reason 4, and any other pos
		// keeps 1.
		int reason = 1;
		switch (pos) {
			case 1:
				reason = 2;
				break;
			case 2:
				reason = 3;
				break;
			case 3:
				reason = 4;
				break;
			case 4:
				reason = 5;
				break;
		}
		// The entry id comes from reportPostId, set in update when the menu opened; the type is
		// always 2 here.
		reportComment(reason, reportPostId, 2);
	}

	/**
	 * 举报评论
	 *
	 * @param reason 举报的原因
	 * @param postId 评论的Id
	 */
	private void reportComment(int reason, int postId, int type) {
		// 1.登陆之后才能举报
		if (AppSettings.getCurrentUser() == null) {
			ToastUtils.showToast(getApplicationContext(), "登陆之后才能举报");
		}
		//显示进度条
		showLoading(this, false);

		// 2.举报此贴
		String params = ApiParams.buildReportParams(reason, postId, type);
		ResultCallback callback = new ResultCallback() {

			@Override
			public void onResult(Result r) {
				//隐藏进度条
				dismissLoading();

				int code = ResponseParser.parseCode(r);
				if (code == 0) {
					ToastUtils.showToast(ForumDiscussActivity.this, "举报成功");
				} else {
					// Non-zero codes are shown through showNetResult with the parsed message,
					// using the application context.
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(r));
				}
			}

		};
		HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.reportUrl), params, callback);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObservableHub.getInstance().deleteObserver(this);
		TApplication.getInstance().removeActivity(this);
		// Clears any login prompt opened from the reply/report menu listeners.
		LoginUtil.getInstance().dismissPrompts();

		// Each popup is dismissed if present and its field nulled so no reference to it outlives
		// the screen.
		if(commentPopup != null) {
			commentPopup.dismiss();
		}
		commentPopup = null;

		if (moreMenu != null) {
			moreMenu.dismissPopup();
		}
		moreMenu = null;

		if (reportMenu != null) {
			reportMenu.dismissPopup();
		}
		reportMenu = null;

	}

	@Override
	public void update(Observable observable, Object data) {
		// Two notification kinds arrive here: a new comment to append, or the adapter signalling
		// that an entry was selected.
		if (data instanceof CommentEntity) {
			PostItemBean postItemBean = ((CommentEntity) data).getPostItemBean();
			commentAdapter.addPost(postItemBean);
		} else if (data instanceof CommentAdapter3) {
			// Selection is ignored while the adapter is in recommended mode, and also when no
			// entry is selected.
			if(!commentAdapter.isRecommended()){
				final PostItemBean postItemBean = commentAdapter.getSelectedBean();
				if (postItemBean != null) {
					//从关注列表进入，跳转至产品界面
					if(fromFocus){
						Navigator.startFinanceProduct(ForumDiscussActivity.this,postItemBean.getContent_jump().getProduct_id(), "");
					}else{
						// Stored before the menu opens so a later report reason applies to this
						// entry.
						reportPostId = postItemBean.getId();
						// The menu and its listener are built once and reused; the listener calls
						// getSelectedBean at click time, so it acts on the current selection, not
						// the first one.
						if(reportMenu == null) {
							reportMenu = PayPopupManager.newInstance();
							reportMenu.setItemClickListener(new PayPopupManager.ItemClickListener() {
								@Override
								public void onPopupItemClick(int position) {
									// Logged-in users act at once; otherwise a login prompt is
									// shown and its callback repeats the same choice.
									if (LoginUtil.getInstance().isLoggedIn()) {
										if (position == 0) {
											showCommentPopup(commentAdapter.getSelectedBean());
										} else if (position == 1) {
											if (moreMenu == null) {
												moreMenu = PayPopupManager.newInstance();
												// The activity itself is the listener, so the chosen
												// reason reaches onPopupItemClick.
												moreMenu.setItemClickListener(ForumDiscussActivity.this);
											}
											moreMenu.showBottomMenu(ForumDiscussActivity.this, contentView, report_reason, false);
										}
									} else {
										LoginUtil.getInstance().showLoginPrompt(ForumDiscussActivity.this, new LoginUtil.PromptCallback() {
											@Override
											public void onPromptAction() {
												if (position == 0) {
													showCommentPopup(commentAdapter.getSelectedBean());
												} else if (position == 1) {
													if (moreMenu == null) {
														moreMenu = PayPopupManager.newInstance();
														moreMenu.setItemClickListener(ForumDiscussActivity.this);
													}
													moreMenu.showBottomMenu(ForumDiscussActivity.this, contentView, report_reason, false);
												}
											}
										});
									}
								}
							});
						}
						reportMenu.showBottomMenu(this,contentView,item,false);
					}
				}
			}
		}
	}

	/**
	 * 显示评论popup
	 *
	 * @param postBean
	 */
	private void showCommentPopup(PostItemBean postBean) {
		// The popup is created once and reused, and a second request is ignored while it is
		// already showing.
		if (commentPopup == null) {
			commentPopup = new CommentPopup();
		}
		if(!commentPopup.isShowing()) {
			// Post threads send the post id with the reply; product threads send productId
			// instead.
			if (postId > 0) {
				//评论和回复
				commentPopup.show(this, contentView, postBean, postId);
			} else {
				//发表讨论
				commentPopup.show(this, contentView, postBean, productId);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded to the popup when one has been created.
		if(commentPopup != null){
			commentPopup.onActivityResult(requestCode, resultCode, data);
		}
	}
}
