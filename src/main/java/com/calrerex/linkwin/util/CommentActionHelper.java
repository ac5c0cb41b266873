/*
 * Shows a bottom action menu for a comment post and sends the chosen item to opening a discussion,
 * replying or reporting. show picks the menu with post.isEmptyRef(): an empty ref gets the
 * two-item replyOptions with isReplyMode cleared, and anything else gets the three-item
 * ownerOptions with isReplyMode set. The post, activity and anchor are kept in fields so that the
 * shared popupListener can act on them after the tap. Reply and report first ask for login when
 * the user is logged out. Replying needs setProductId to have been called, and onActivityResult
 * passes results on to the reply popup.
 */
package com.calrerex.linkwin.util;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;

public class CommentActionHelper {
    private BaseActivity activity;
    private PayPopupManager popup;
    private String[] replyOptions = new String[]{"回复评论", "举报"};
    private String[] ownerOptions = new String[]{"查看对话", "回复评论", "举报"};
    private ReportHelper reportHelper ;
    private boolean isReplyMode;
    private CommentPopup postPopup;
    private View anchorView;
    private String productId;
    private PostItemBean post;

    /**
     * Positions map by mode. With isReplyMode (three items), 0 opens the discussion, 1 replies and
     * any other position reports. Otherwise 0 replies and any other position reports.
     */
    private PayPopupManager.ItemClickListener popupListener = new PayPopupManager.ItemClickListener() {
        @Override
        public void onPopupItemClick(int position) {
            // The menu is closed on every tap before the chosen action runs.
            popup.dismissPopup();
            if (isReplyMode) {
                if (position == 0) {
                    openDiscuss(post);
                } else if (position == 1) {
                    replyAfterLogin(post);
                } else {
                    reportAfterLogin(post);
                }
            } else {
                if (position == 0) {
                    replyAfterLogin(post);
                } else {
                    reportAfterLogin(post);
                }
            }
        }
    };

    public CommentActionHelper() {
        reportHelper =  new ReportHelper();
    }

    public void show(BaseActivity act, View anchor, PostItemBean post) {
        // A null post shows nothing and leaves the stored fields from the previous call.
        if (post != null) {
            if (post.isEmptyRef()) {
                showReplyOptions(act, anchor, post);
            } else {
                showOwnerOptions(act, anchor, post);
            }
        }
    }

    private void showReplyOptions(BaseActivity act, View anchor, PostItemBean post) {
        this.post = post;
        this.activity = act;
        this.anchorView = anchor;
        isReplyMode = false;

        // The popup is built once and then reused. Because dismiss() clears it, the next show
        // builds a new one and attaches the listener again.
        if (popup == null) {
            popup = PayPopupManager.newInstance();
            popup.setItemClickListener(popupListener);
        }
        popup.showBottomMenu(activity, anchor, replyOptions, false);
    }

    private void showOwnerOptions(BaseActivity act, View anchor, PostItemBean post) {
        this.post = post;
        this.activity = act;
        this.anchorView = anchor;
        isReplyMode = true;

        if (popup == null) {
            popup = PayPopupManager.newInstance();
            popup.setItemClickListener(popupListener);
        }
        popup.showBottomMenu(act, anchor, ownerOptions, false);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismissPopup();
        }
        // The field is cleared even when the popup was not showing, so no later call reuses it.
        popup = null;

        if (postPopup != null && postPopup.isShowing()) {
            postPopup.dismiss();
        }
        postPopup = null;
    }

    private void openDiscuss(PostItemBean post) {
        if (activity != null && post != null) {
            // The discussion opens only when the post has a content jump and productId is not
            // empty; otherwise the tap does nothing. The screen receives product_id and talk_id.
            if (post.getContent_jump() != null) {
                if (!TextUtils.isEmpty(productId)) {
                    Intent intent = new Intent(activity, ForumDiscussActivity.class);
                    intent.putExtra("product_id", productId);
                    intent.putExtra("talk_id",
                            post.getContent_jump().getTalk_id());
                    activity.startActivity(intent);
                }
            }
        }
    }

    private void replyAfterLogin(PostItemBean post) {
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }

        // Replying is skipped for a dead activity, a null post or an empty productId, because the
        // reply popup is given productId.
        if (post == null || TextUtils.isEmpty(productId)) {
            return;
        }

        // When logged out, the reply popup opens only from the login prompt's callback.
        if (!LoginUtil.getInstance().isLoggedIn()) {
            LoginUtil.getInstance().showLoginPrompt(
                    activity,
                    new LoginUtil.PromptCallback() {
                @Override
                public void onPromptAction() {
                    showPostPopup(post);
                }
            });
        } else {
            showPostPopup(post);
        }
    }

    private void showPostPopup(PostItemBean post) {
        if (postPopup == null) {
            postPopup = new CommentPopup();
        }
        // A showing reply popup is not shown again, so repeated taps don't stack it.
        if (!postPopup.isShowing()) {
            postPopup.show(activity,
                    anchorView,
                    post,
                    productId);
        }
    }

    private void reportAfterLogin(final PostItemBean post) {
        // Unlike replying, reporting needs no productId. It passes the post id to reportHelper
        // with the flag false.
        if (activity == null || post == null) {
            return;
        }

        if (!LoginUtil.getInstance().isLoggedIn()) {
            LoginUtil.getInstance().showLoginPrompt(
                    activity,
                    new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            reportHelper.show(activity,
                                    anchorView,
                                    post.getId(),
                                    false);
                        }
                    });
        } else {
            reportHelper.show(activity, anchorView, post.getId(), false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the reply popup only while it exists; after dismiss() they are dropped.
        if (this.postPopup != null) {
            postPopup.onActivityResult(requestCode, resultCode, data);
        }
    }
}
