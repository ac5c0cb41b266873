/*
 * Shows a bottom popup on the post detail screen with share, repost, favorite and report commands,
 * and dims the activity window while it is open. show stores the activity, anchor and post that
 * every handler reads. It inflates the layout once, reuses it, and relabels the favorite item from
 * the post's current is_fav each time. The favorite command posts to the server and, on success,
 * keeps the post bean, AppSettings.favoritePostIds and AppConfig.favFlag in step; reporting
 * requires a logged-in user. dismiss tears down the popup and both helper dialogs, and the host
 * forwards onActivityResult so the repost popup gets its results.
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
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ShareDialog;

/**
 * 帖子详情页更多菜单
 * 分享，转发，收藏，举报
 */

public class PostMoreMenu {
    private BaseActivity activity;
    private PopupWindow popupWindow;
    private PostItemBean postItem;
    private View anchorView;

    private View shareView, transmitView, saveView,warnView;
    private ReportHelper reportDialog;

    /**
     * Restores full window opacity after the 0.4 dim from show, on every dismissal.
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
            // Closing first fires dismissListener, so the window is back to full opacity before
            // any dialog the action opens.
            popupWindow.dismiss();
            if (view.getId() == R.id.command_share) {
                //分享
                share();
            } else if (view.getId() == R.id.command_transpont) {
                //转发
                transmit();
            } else if (view.getId() == R.id.command_save) {
                //收藏
                toggleFavorite();
            } else if (view.getId() == R.id.command_warn) {
                //举报
                report();
            }
        }
    };
    /**
     * Created lazily by transmit and dropped by dismiss. onActivityResult forwards to it only
     * while it exists.
     */
    private RepostPopup transmitHelper;


    public PostMoreMenu() {
    }

    public void show(BaseActivity activity, View anchor, PostItemBean postItem) {
        this.activity = activity;
        this.anchorView = anchor;
        this.postItem = postItem;

        // The popup and its four items are built on the first show after construction or after
        // dismiss.
        if (popupWindow == null) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.post_more_layout, null, true);
            initViews(layout);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            // Focusable, so the popup receives key events such as back before the activity does.
            popupWindow.setFocusable(true);
            popupWindow.update();
        }

        // A null post keeps the label the item already had. Otherwise is_fav 1 shows the collected
        // icon and "取消收藏", and any other value shows the plain icon and "收藏".
        if (postItem != null) {
            if (postItem.getIs_fav()==1) {
                ((ImageView) saveView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_collected);
                ((TextView) saveView.findViewById(R.id.text_content)).setText("取消收藏");
            } else {
                ((ImageView) saveView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_collect);
                ((TextView) saveView.findViewById(R.id.text_content)).setText("收藏");
            }
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window to 40% opacity behind the popup.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(dismissListener);

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT , 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * After this call the next show inflates a new layout. The report dialog is hidden but kept
     * for reuse.
     */
    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }

        if(reportDialog!=null){
            reportDialog.hide();
        }
        popupWindow = null;
        if (transmitHelper != null) {
            transmitHelper.dismiss();
        }
        transmitHelper = null;
    }

    private void initViews(View layout) {
        shareView = layout.findViewById(R.id.command_share);
        transmitView = layout.findViewById(R.id.command_transpont);
        saveView = layout.findViewById(R.id.command_save);
        // The four item views share one listener that dispatches by view id.
        warnView = layout.findViewById(R.id.command_warn);
        
        
        
        ((ImageView) shareView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_share);
        ((TextView) shareView.findViewById(R.id.text_content)).setText("分享");

        ((ImageView) transmitView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_transmit);
        ((TextView) transmitView.findViewById(R.id.text_content)).setText("转发");

        ((ImageView) saveView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_collect);
        ((TextView) saveView.findViewById(R.id.text_content)).setText("收藏");

        ((ImageView) warnView.findViewById(R.id.image_icon)).setImageResource(R.drawable.guba_report);
        ((TextView) warnView.findViewById(R.id.text_content)).setText("举报");
        shareView.setOnClickListener(clickListener);
        transmitView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);
        warnView.setOnClickListener(clickListener);

    }

    private void share() {
        if (SystemUtils.isActivityDead(activity) || postItem == null)
            return;
        MarketArticleEntity entity = new MarketArticleEntity();
        if (postItem != null) {
            // Markup is stripped from the intro so the shared text is plain.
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
        // The repost popup is not shown again while it is already open.
        if (!transmitHelper.isShowing()) {
            transmitHelper.show(activity, anchorView, postItem);
        }
    }


    private void toggleFavorite() {
        if (postItem == null)
            return;

        if (SystemUtils.isActivityDead(activity))
            return;

        // An is_fav of 0 requests 1, and any other value requests 0; for example, 1 becomes 0.
        int to = postItem.getIs_fav() == 0 ? 1 : 0 ;

        String params = ApiParams.buildPostStateParams(""+postItem.getId(), to);

        ResultCallback callback =new ResultCallback() {

            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                // On success, the post's flag, favoritePostIds and favFlag are updated together
                // so that they stay consistent.
                if (code == 0) {
                    if (to == 1) {
                        ToastUtils.showString("收藏成功");
                        postItem.setIs_fav(1);
                        AppSettings.favoritePostIds.add("" + postItem.getId());
                        AppConfig.favFlag = false;
                    } else {
                        ToastUtils.showString("取消收藏成功");
                        postItem.setIs_fav(0);
                        AppSettings.favoritePostIds.remove(""+ postItem.getId());
                        AppConfig.favFlag = true;
                    }
                } else {
                    if (AppSettings.getCurrentUser() != null) {
                        // For a logged-in user, code 20200 is treated as a successful add. The
                        // server message is still shown afterwards.
                        if (code == 20200) {
                            ToastUtils.showString("收藏成功");
                            postItem.setIs_fav(1);
                            AppSettings.favoritePostIds.add("" + postItem.getId());
                            AppConfig.favFlag = false;
                        }
                    }
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));

                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.favUrl), params, callback);
    }

    private void report() {
        if (postItem == null)
            return;
        // Nothing is reported when the activity is dead.
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        if (AppSettings.getCurrentUser() != null) {
            // The report helper is created on first use and reused across reports.
            if(reportDialog == null){
                reportDialog=new ReportHelper();
            }
            reportDialog.show(activity,anchorView,postItem.getId(), true);
        } else {
            ToastUtils.showString("请先进行登录");
        }
    }

    /**
     * Must be called from the host's onActivityResult so the repost popup can handle results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (transmitHelper != null) {
            transmitHelper.onActivityResult(requestCode,resultCode,data);
        }
    }
}
