/*
 * Offers a three-item bottom list for a post: repost, favorite or unfavorite, and report. show
 * records the activity, anchor and post, then asks PayPopupManager for a bottom menu. The labels
 * depend on whether the post is already a favorite, and item clicks come back by position. The
 * favorite toggle posts to the server and, on success, updates the post bean,
 * AppSettings.favoritePostIds and AppConfig.favFlag together.
 */
package com.calrerex.linkwin.util;

import android.content.Intent;
import android.view.View;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.activity.TransmittActivity;

public class PostActionMenu {

    private BaseActivity activity;
    private PayPopupManager listDialog;
    /**
     * Both arrays keep the same order. Positions 0, 1 and 2 mean repost, favorite toggle and
     * report, whichever label set is shown.
     */
    private String[] normalLabels = new String[]{"转发","收藏","举报"};
    private String[] favLabels = new String[]{"转发","取消收藏","举报"};

    private PayPopupManager.ItemClickListener itemListener  = new PayPopupManager.ItemClickListener() {
        @Override
        public void onPopupItemClick(int position) {
            if (position == 0) {
                //转发
                transmit();
            } else if (position == 1) {
                //收藏
                toggleFavorite();
            } else if (position == 2) {
                //举报
                report();
            }
        }
    };
    private PostItemBean postItem;
    private ReportHelper reportDialog=new ReportHelper();
    private View anchorView;

    public PostActionMenu() {
        super();
    }

    public void show(BaseActivity activity, View anchorView, PostItemBean info) {
        // Any null argument makes show a no-op, and the previous post and activity stay stored.
        if (info == null ||activity == null || anchorView == null) {
            return;
        }

        this.postItem = info;
        this.activity = activity;
        this.anchorView = anchorView;

        if (listDialog == null) {
            // Created once and then reused. dismiss nulls it, so the next show builds a new one
            // and registers the listener again.
            listDialog = PayPopupManager.newInstance();
            listDialog.setItemClickListener(itemListener);
        }

        // An is_fav of 0 shows "收藏"; any other value shows "取消收藏".
        if (info.getIs_fav()==0) {
            listDialog.showBottomMenu(activity, anchorView, normalLabels, false);
        } else {
            listDialog.showBottomMenu(activity, anchorView, favLabels, false);
        }
    }

    public void dismiss() {
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismissPopup();
        }
        listDialog=null;
    }

    //转发
    private void transmit() {
        if (postItem == null || activity == null || activity.isFinishing())
            return;
        // Opens the repost screen and passes the whole post bean under the "post_content" extra.
        Intent intent = new Intent(activity, TransmittActivity.class);
        intent.putExtra("post_content", postItem);
        activity.startActivity(intent);
    }

    // 收藏取消收藏
    private void toggleFavorite() {
        if (postItem == null)
            return;

        // Flips the state: is_fav 0 requests 1, and anything else requests 0.
        int to = postItem.getIs_fav() == 0 ? 1 : 0 ;
        // This local copy makes the callback update the post the request was for, even if show
        // later stores a different one.
        final PostItemBean postItem = this.postItem;

        String params = ApiParams.buildPostStateParams(""+postItem.getId(), to);
        ResultCallback callback =new ResultCallback() {

            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {

                    if (to == 1) {
                        ToastUtils.showString("收藏成功");
                        postItem.setIs_fav(1);
                        // On success, the post id is added to or removed from favoritePostIds as
                        // a string, and favFlag is set to the opposite of the new favorite state.
                        AppSettings.favoritePostIds.add("" + postItem.getId());
                        AppConfig.favFlag = false;
                    } else {
                        ToastUtils.showString("取消收藏成功");
                        postItem.setIs_fav(0);
                        AppSettings.favoritePostIds.remove(""+ postItem.getId());
                        AppConfig.favFlag = true;
                    }
                } else {
                    if(AppSettings.getCurrentUser() != null) {
                        // For a logged-in user, code 20200 is handled like a successful add and
                        // the post is marked favorite. The server message is still shown below.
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
        if (postItem == null || activity == null || anchorView == null)
            return;
        if (AppSettings.getCurrentUser() != null) {
            // The list is closed before the report dialog opens on the same anchor.
            listDialog.dismissPopup();
            reportDialog.show(activity, anchorView, postItem.getId(), true);
        } else {
            ToastUtils.showString("请先进行登录");
        }


    }

}
