/*
 * Shows a bottom popup with share, repost and delete commands for a post the user owns, and dims
 * the activity window while it is open. show stores the activity, anchor and post that the command
 * handlers read later, so it must run before any click. The popup is inflated once and reused
 * until release clears it. Delete goes through a confirmation dialog and then a network call; on
 * success it notifies ObservableHub, purges PostCache for the owner and finishes the activity. The
 * host activity forwards onActivityResult so the repost popup receives its results.
 */
package com.calrerex.linkwin.util;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;

/**
 * 自己帖子详情页更多菜单
 * 分享，转发，删除
 */

public class OwnPostMenu {
    private View anchorView;
    private BaseActivity activity;
    private PopupWindow popupWindow;
    private PostItemBean postItem;

    private View shareView, transmitView, deleteView;

    /**
     * Undoes the 0.4 dimming applied in show. It runs on every dismissal, whether from a command
     * click, an outside touch or release.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch only starts its action. The popup is dismissed after the branch for
            // every click, including ids not matched here.
            if (view.getId() == R.id.command_share) {
                //分享
                share();
            } else if (view.getId() == R.id.command_transpont) {
                //转发
                transmit();
            } else if (view.getId() == R.id.command_delete) {
                //删除
                confirmDelete();
            }
            popupWindow.dismiss();
        }
    };
    /**
     * Created lazily by transmit and reused after that; release dismisses it and drops it.
     */
    private RepostPopup transmitHelper;
    /**
     * Built on the first delete request with its listener and text, then shown again on later
     * requests until release.
     */
    private CommonDialog confirmDialog;

    public OwnPostMenu() {
    }

    /**
     * Repeated calls replace the stored activity, anchor and post. The views keep the listeners
     * from the first inflation, but those listeners read the fields at click time, so they act on
     * the latest post.
     */
    public void show(BaseActivity activity, View anchor, PostItemBean postItem) {
        this.activity = activity;
        this.anchorView = anchor;
        this.postItem = postItem;

        if (popupWindow == null) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.my_post_more_layout, null, true);
            initViews(layout);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        // A fully transparent background is set again on every show.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole window to 40% opacity behind the popup; dismissListener sets it back to
        // 1.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(dismissListener);
        // The popup is placed at the bottom-right of the anchor's window with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Tears down the dialogs and the popup and nulls them, so the next show inflates a fresh
     * layout. Dismissing a showing popup here also fires dismissListener, which restores full
     * opacity.
     */
    public void release() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
        if (transmitHelper !=null) {
            transmitHelper.dismiss();
        }
        transmitHelper = null;

        if (isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private void initViews(View layout) {
        shareView = layout.findViewById(R.id.command_share);
        transmitView = layout.findViewById(R.id.command_transpont);
        deleteView = layout.findViewById(R.id.command_delete);

        ((ImageView) shareView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_share);
        ((TextView) shareView.findViewById(R.id.text_content)).setText("分享");

        ((ImageView) transmitView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_transmit);
        ((TextView) transmitView.findViewById(R.id.text_content)).setText("转发");

        ((ImageView) deleteView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_delete);
        ((TextView) deleteView.findViewById(R.id.text_content)).setText("删除");


        shareView.setOnClickListener(clickListener);
        transmitView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
    }

    private void share() {
        if (SystemUtils.isActivityDead(activity) || postItem == null)
            return;
        MarketArticleEntity entity = new MarketArticleEntity();
        if (postItem != null) {
            // Html.fromHtml strips markup from the intro so the shared text is plain; the title
            // and detail pass through unchanged.
            String intro = Html.fromHtml(postItem.getIntro()).toString();
            entity.setTitle(postItem.getTitle());
            entity.setDetail(postItem.getDetail());
            entity.setIntro(intro);
            ShareDialog.getInstance().showShareWithTitle(activity, anchorView, entity);
        }
    }

    private void transmit() {
        if (SystemUtils.isActivityDead(activity) || postItem == null)
            return;

        if (transmitHelper == null) {
            transmitHelper = new RepostPopup();
        }
        // A second show is skipped while the repost popup is already open.
        if (!transmitHelper.isShowing()) {
            transmitHelper.show(activity, anchorView, postItem);
        }
    }

    private void confirmDelete() {
        if (SystemUtils.isActivityDead(activity) || postItem == null)
            return;
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(activity);
            confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    // Deletion runs only on confirm; onCancel does nothing.
                    deletePost();
                }

                @Override
                public void onCancel() {

                }
            });

            confirmDialog.setHtmlContent(activity.getResources().getString(R.string.confirm_delete));
        }
        confirmDialog.show();
    }

    private void deletePost() {
        if (SystemUtils.isActivityDead(activity) || postItem == null)
            return;
        // A logged-out user gets a toast and no request is sent.
        if (AppSettings.getCurrentUser() == null) {
            ToastUtils.showToast(activity, "登陆之后才能进行删除");
            return;
        }

        // Shows a non-cancelable loading indicator. The callback dismisses it unless the activity
        // has finished by the time the reply arrives.
        activity.showLoading(activity, R.string.deleteing, false);

        // The request body is built from the post id alone.
        String params = ApiParams.buildIdIntParams(postItem.getId());

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // If the activity is gone, the reply is ignored entirely.
                if (activity == null || activity.isFinishing())
                    return;
                if (postItem == null)
                    return;
                activity.dismissLoading();

                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ToastUtils.showToast(activity, "已删除");
                    // Wraps the deleted post with DELETE_POST state so observers of ObservableHub
                    // can drop it. Its content is blanked before publishing, so any holder of the
                    // same bean sees it empty.
                    PostBeanWrapper post = new PostBeanWrapper();
                    post.setState(PostBeanWrapper.POST_STATE.DELETE_POST);
                    post.setPost_id(postItem.getId());
                    post.setPostBean(postItem);
                    postItem.setContent("");
                    ObservableHub.getInstance().publish(post);

                    // The cache purge runs only when the post's owner id equals the current user's
                    // id.
                    if (AppSettings.getCurrentUser() != null && postItem.getUser_id() == AppSettings.getCurrentUser().getId()) {
                        PostCache.getInstance().removeEverywhere(postItem.getId());
                    }

                    // Closes the detail screen after a successful delete.
                    activity.finish();
                } else {
                    // Error codes and the server message are shown through the application
                    // context, not the activity.
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.delPostUrl), params, callback);
    }

    /**
     * Must be called from the host activity's onActivityResult; only the repost popup consumes
     * results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (transmitHelper != null) {
            transmitHelper.onActivityResult(requestCode,resultCode,data);
        }
    }
}
