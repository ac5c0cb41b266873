/*
 * Lets the user report a target by picking one of five reasons in a PayPopupManager bottom menu.
 * The chosen position maps to reason code 1 to 5, which is posted with the target id and a type of
 * 1 or 2 taken from sourceFlag. show stores the target for the listener and creates the menu only
 * once; hide dismisses the menu and drops it. A logged-in user is required, otherwise only a toast
 * is shown.
 */
package com.calrerex.linkwin.util;

import android.view.View;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;

/**
 * 举报某个资源
 */

public class ReportHelper {
    /**
     * The order matters: the item at index i is sent as reason code i + 1.
     */
    private String[] reasons = {"垃圾广告", "人身攻击", "不当发言", "色情低俗", "激进话题"};
    private BaseActivity activity;
    private boolean sourceFlag;
    private int targetId;
    private PayPopupManager reasonDialog;

    /**
     * These fields are overwritten on every call and read by the listener at click time, so the
     * latest show decides what gets reported.
     */
    public void show(BaseActivity activity, View anchor, int targetId, boolean sourceFlag) {
        this.targetId = targetId;
        this.sourceFlag = sourceFlag;
        this.activity = activity;

        if (reasonDialog == null) {
            reasonDialog = PayPopupManager.newInstance();
            reasonDialog.setItemClickListener(reasonListener);
        }

        reasonDialog.showBottomMenu(activity, anchor, reasons, false);
    }

    public void hide() {
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismissPopup();
        }

        reasonDialog = null;
    }

    private PayPopupManager.ItemClickListener reasonListener = new PayPopupManager.ItemClickListener() {
        @Override
        public void onPopupItemClick(int pos) {
            // Positions outside 0 to 4 keep the default 1. Example: position 3 sends reason 4.
            int reason = 1;

            switch (pos) {
                case 0:
                    reason = 1;
                    break;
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

            // sourceFlag true sends type 1; false sends type 2.
            submitReport(reason, targetId, sourceFlag ? 1 : 2);
        }
    };

    private void submitReport(int reason, int targetId, int type) {
        if (activity == null || activity.isFinishing()) return;

        if (AppSettings.getCurrentUser() == null) {
            ToastUtils.showString("请先登录");
        } else {
            // The loading indicator is dismissed in the callback only if the activity is still
            // alive.
            activity.showLoading(activity, false);
            String params = ApiParams.buildReportParams(reason, targetId, type);

            com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
                @Override
                public void onResult(com.b.a.network.Result result) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.dismissLoading();
                    }

                    int code = ResponseParser.parseCode(result);

                    // Code 0 shows a success toast. Any other code goes to showNetResult with the
                    // server's message.
                    if (code == 0) {
                        ToastUtils.showString("举报成功");
                    } else {
                        ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                    }
                }
            };

            com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.reportUrl), params, callback);
        }
    }
}
