/*
 * Shows a bottom action menu for a forum post and routes the chosen item to one of three actions:
 * opening its discussion screen, opening the reply popup, or opening the report popup. The two
 * show methods record the activity, anchor view, selected post and mode, which menuListener reads
 * when an item is tapped. replyTarget is set separately and supplies the parent post id for
 * replies and discussions. Reply and report first show a login prompt when the user is not logged
 * in. release closes and drops the popups, and onActivityResult forwards results to the reply
 * popup.
 */
package com.calrerex.linkwin.util;

import android.content.Intent;
import android.view.View;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;

/**
 * This is helper class used to handle post items.
 *
 */
public class PostActionHelper {

    private BaseActivity activity;
    private View anchorView;
    /**
     * Created on the first reply and reused until release.
     */
    private CommentPopup postDialog;
    private ReportHelper reportHelper;
    private PayPopupManager actionMenu;
    /**
     * Post the menu was last opened for; menuListener acts on it.
     */
    private PostItemBean selectedPost;
    /**
     * Parent post id source; if it is unset, reply and view-conversation do nothing.
     */
    private PostItemBean replyTarget;

    /**
     * Selects both the label array and the index mapping used in menuListener.
     */
    private boolean conversationMode;

    /**
     * Label order must match the index branches in menuListener.
     */
    private String[] replyMenuItems = { "回复评论", "举报" };
    private String[] discussMenuItems = { "查看对话", "回复评论", "举报" };

    private PayPopupManager.ItemClickListener menuListener = new PayPopupManager.ItemClickListener() {
        @Override
        public void onPopupItemClick(int index) {
            // Closes the menu first. In reply mode any index other than 0 reports; in conversation
            // mode any index other than 0 or 1 reports.
            actionMenu.dismissPopup();
            if (conversationMode) {
                if (index == 0) {
                    openDiscuss(selectedPost);
                } else if (index == 1) {
                    replyComment(selectedPost);
                } else {
                    reportPost(selectedPost);
                }
            } else {
                if (index == 0) {
                    replyComment(selectedPost);
                } else {
                    reportPost(selectedPost);
                }
            }
        }
    };

    public PostActionHelper() {
        reportHelper = new ReportHelper();
    }

    public void showReplyMenu(BaseActivity activity, View anchorView, PostItemBean post) {
        selectedPost = post;
        this.activity = activity;
        this.anchorView = anchorView;
        this.conversationMode = false;
        // The menu is built once and reused; after release it is rebuilt here.
        if (actionMenu == null) {
            actionMenu = PayPopupManager.newInstance();
            actionMenu.setItemClickListener(menuListener);
        }
        actionMenu.showBottomMenu(activity, anchorView, replyMenuItems, false);
    }

    public void showDiscussMenu(BaseActivity activity, View anchorView, PostItemBean post) {
        selectedPost = post;
        this.activity = activity;
        this.anchorView = anchorView;
        this.conversationMode = true;
        if (actionMenu == null) {
            actionMenu = PayPopupManager.newInstance();
            actionMenu.setItemClickListener(menuListener);
        }
        actionMenu.showBottomMenu(activity, anchorView, discussMenuItems, false);
    }

    public void setReplyTarget(PostItemBean item) {
        replyTarget = item;
    }

    /**
     * Both popups are set to null so later use recreates them; reportHelper is kept.
     */
    public void release() {
        if (actionMenu != null && actionMenu.isShowing()) {
            actionMenu.dismissPopup();
        }
        actionMenu = null;
        if (postDialog != null && postDialog.isShowing()) {
            postDialog.dismiss();
        }
        postDialog = null;
    }

    private void openDiscuss(PostItemBean item) {
        // Needs content_jump for the talk id and replyTarget for the post id; otherwise the tap is
        // ignored.
        if (activity != null && item != null && item.getContent_jump() != null && replyTarget != null) {
            Intent intent = new Intent(activity, ForumDiscussActivity.class);
            intent.putExtra("post_id", replyTarget.getId());
            intent.putExtra("talk_id", item.getContent_jump().getTalk_id());
            activity.startActivity(intent);
        }
    }

    private void replyComment(final PostItemBean item) {
        if (SystemUtils.isActivityDead(activity))
            return;

        if (item == null || replyTarget == null)
            return;

        // When not logged in, the reply popup opens only from the prompt's callback.
        if (!LoginUtil.getInstance().isLoggedIn()) {
            LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                @Override
                public void onPromptAction() {
                    showPostDialog(item);
                }
            });
        } else {
            showPostDialog(item);
        }
    }

    private void showPostDialog(PostItemBean item) {
        if (postDialog == null) {
            postDialog = new CommentPopup();
        }
        // Skips opening if a reply popup is already on screen.
        if (!postDialog.isShowing()) {
            postDialog.show(activity, anchorView, item, replyTarget.getId());
        }
    }

    private void reportPost(final PostItemBean item) {
        if (activity == null || item == null)
            return;

        if (!LoginUtil.getInstance().isLoggedIn()) {
            LoginUtil.getInstance().showLoginPrompt(activity, new LoginUtil.PromptCallback() {
                @Override
                public void onPromptAction() {
                    // Reports by the item's own id and does not need replyTarget.
                    reportHelper.show(activity, anchorView, item.getId(), false);
                }
            });
        } else {
            reportHelper.show(activity, anchorView, item.getId(), false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until a reply popup has been created.
        if (postDialog != null) {
            postDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

}
