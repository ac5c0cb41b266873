/*
 * Shows a dialog for binding or changing the phone of the custodial account and acts on its
 * confirm button. checkSinaBinding reads the logged-in user from UserInfoManager and picks the
 * dialog text and the confirm action from sina_auth. On confirm it either opens identity checking
 * or calls requestModifyPage. requestModifyPage fetches a page address over HTTP and opens it, or
 * shows the server message when no address comes back. The helper holds at most one dialog at a
 * time, which dismissDialog closes.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import org.json.JSONObject;

/**
 * 现金账户里的“绑定手机”：托管账户已开通（sina_auth 为 1）时取修改绑定手机的页面打开，
 * 否则提示先做实名认证。
 */
public class PhoneChangeHelper {

    private BaseActivity activity;
    private CommonDialog dialog;

    public PhoneChangeHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void checkSinaBinding() {
        UserEntity user = UserInfoManager.getInstance().getUserEntity();
        // A missing user counts as not bound, so a logged-out user gets the identity-check prompt;
        // the value is final so the listener acts on the state seen when the dialog was built.
        final boolean bound = user != null && user.getSina_auth() == 1;
        // Closing any earlier dialog first keeps repeated calls from stacking dialogs.
        dismissDialog();
        dialog = CommonDialog.create(activity);
        if (bound) {
            dialog.setBindPhoneContent("修改绑定手机", "确定修改托管账户绑定的手机号吗？");
            dialog.setConfirmText("去修改");
        } else {
            dialog.setBindPhoneContent("尚未绑定手机", "完成实名认证后即可绑定手机");
            dialog.setConfirmText("去认证");
        }
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                if (bound) {
                    requestModifyPage();
                } else {
                    Navigator.startIdCheck(activity, false);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void requestModifyPage() {
        activity.showLoading(activity, true);
        HttpHelper.getText(ApiUrls.buildModifyPhoneUrl(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The answer can arrive after the activity is gone; returning here skips both
                // hiding the loading view and navigating from a dead activity.
                if (SystemUtils.isActivityDead(activity)) {
                    return;
                }
                activity.dismissLoading();
                int code = ResponseParser.parseCode(result);
                String url = null;
                if (code == 0) {
                    try {
                        JSONObject data = new JSONObject(result.getBody()).optJSONObject("data");
                        if (data != null) {
                            // A missing url key gives an empty string rather than null, which is
                            // why the check below tests the length as well as null.
                            url = data.optString("url");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (url != null && url.length() > 0) {
                    Navigator.startDisclaimer(activity, url);
                } else {
                    // Both a nonzero code and a zero code without a usable address end here, with
                    // the code and the server message passed through.
                    ToastUtils.showNetResult(activity, code, ResponseParser.parseMsg(result));
                }
            }
        });
    }

    /**
     * Works when no dialog is open; the field is cleared either way, so the next checkSinaBinding
     * builds a fresh dialog.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
