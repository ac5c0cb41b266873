/*
 * Shows a single modal dialog when the session ends and leads the user to log in again, to log
 * out, or back into a restored session. showLoginDialog clears the current user, keeping its lsid
 * and id in AppConfig for a later logout request, and builds a dialog whose confirm path depends
 * on the reason: 2 or 3 go straight to the login screen, while 1 checks the network and the socket
 * and then sends a socket init to see whether the server still reports a login. Cancel posts a
 * logout request. The static dialog and flags are shared across calls, and consumeDialogFlag lets
 * callers learn once that a dialog was raised and is no longer shown.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.content.Intent;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.socket.entity.RspInitBean;
import com.calrerex.linkwin.socket.entity.RspInitDataBean;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

/**
 * 登录状态管理类
 *
 */
public class LoginStateManager {

    /**
     * Set each time a dialog is raised and cleared only by consumeDialogFlag.
     */
    private static boolean dialogPending = false;//是否有弹窗等待执行
    /**
     * Reset for each new dialog so that only the first confirm tap acts.
     */
    private static boolean dialogHandled = false; // 按钮只能点击一次
    /**
     * At most one dialog is held; dismissDialog and forceDismiss null it after cancelling.
     */
    private static CommonDialog dialog;

    /**
     * 使用弹窗消息提示用户登录超时或在其他地方登录
     *
     * @param activity
     * @param reason   原因
     */
    public static void showLoginDialog(final Activity activity, final int reason) {

        if (activity == null || activity.isFinishing()) return;
        // Reason 0 shows nothing, and a call while a dialog is visible is ignored, so the first
        // reason shown wins.
        if (reason == 0 || dialog != null && dialog.isShowing()) return;

        dialogHandled = false;
        dialogPending = true;

        // 使用用户信息接口需要
        if(AppSettings.getCurrentUser() != null) {
            // Copied before the user is cleared because logout() builds its request from
            // AppConfig.userId and AppConfig.lsid.
            AppConfig.lsid = AppSettings.getCurrentUser().getLsid();
            AppConfig.userId = AppSettings.getCurrentUser().getId();
        }
        AppSettings.setCurrentUser(null);
        // 清空lsid
        ApiUrls.lsid = null;

        CommonDialog.ButtonClickListener listener = new CommonDialog.ButtonClickListener() {

            @Override
            public void onConfirm() {
                // Because the dialog does not close on click, later taps must be ignored here.
                if (dialogHandled) return;
                dialogHandled = true;
                // 登录态过期 或 密码被修改
                if (reason == 2 || reason == 3) {
                    TApplication.getInstance().logout();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    dismissDialog();
                } else if (reason == 1) {
                    // 检查网络
                    if (!NetworkUtils.isNetworkAvailable()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                TApplication.getInstance().finishActivitiesToFlag();
                                TApplication.getInstance().logout();
                                ToastUtils.showToastRes(activity, R.string.net_error_tip);
                            }
                        });
                        dismissDialog();
                        return;
                    }

                    SocketManager socket = SocketManager.getInstance();
                    // 检查socket
                    if (!socket.isConnected()) {
                        redirectOnDisconnect(activity);
                        dismissDialog();
                        return;
                    }
                    // The login counts as restored only for an RspInitBean with code 0 and
                    // non-null data whose getLogin() is 0; every other reply goes to
                    // redirectToLogin.
                    socket.sendInit(new SocketManager.SocketCallback() {
                        @Override
                        public void onResult(Object socketBean) {
                            boolean loginFlag = false;
                            if (socketBean instanceof RspInitBean) {
                                RspInitBean initBean = (RspInitBean) socketBean;
                                if (null != initBean) {
                                    if (0 == initBean.getCode()) {
                                        RspInitDataBean data = initBean.getData();
                                        if (null != data) {
                                            if (0 == data.getLogin()) {
                                                // 获取登陆的用户
                                                if (!activity.isFinishing() && activity != null) {
                                                    UserEntity userEntity = UserDataHelper.getUser(StockPrefs.getInt(activity, "current_userid", 0));
                                                    AppSettings.setCurrentUser(userEntity);
                                                    activity.sendBroadcast(new Intent("com.calrerex.linkwin.stock.login"));
                                                    loginFlag = true;
                                                } else {
                                                    if (!(activity instanceof MainActivity))
                                                        TApplication.getInstance().finishActivitiesToFlag();
                                                    TApplication.getInstance().logout();
                                                    loginFlag = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!loginFlag) {
                                redirectToLogin(activity);
                            }
                            dismissDialog();
                            // The socket's login callback is cleared once the init reply has been
                            // handled.
                            SocketManager.getInstance().setLoginCallback(null);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                // The activity must be a BaseActivity, since cancel casts it for the logout
                // request.
                logout((BaseActivity) activity);
            }
        };

        dialog = CommonDialog.create(activity);
        // Neither back nor a button click closes the dialog; it closes only through dismissDialog
        // or forceDismiss.
        dialog.setCancelable(false);
        dialog.setDismissOnClick(false);
        dialog.setOnButtonClickListener(listener);

        String dialogMsg = "";

        // Any reason other than 1, 2 or 3 shows an empty message.
        if (reason == 1) {
            dialogMsg = "您已在其他终端登录";
        } else if (reason == 2) {
            dialogMsg = "登录态已过期";
        } else if (reason == 3) {
            dialogMsg = "您的密码已被修改，请重新登录";
        }
        dialog.setHtmlContent(dialogMsg);
        dialog.setConfirmTextRes(R.string.market_goto_login_again);
        dialog.show();
    }

    /**
     * When the activity is dead, the stack is finished (unless it is MainActivity) and the user
     * logged out without UI; otherwise a toast and the login screen are shown on the UI thread.
     */
    private static void redirectToLogin(final Activity activity) {
        if (SystemUtils.isActivityDead(activity)) {
            if (!(activity instanceof MainActivity)) TApplication.getInstance().finishActivitiesToFlag();
            TApplication.getInstance().logout();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.showToast(activity, "登录态已过期，请重新登录");
                    TApplication.getInstance().logout();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same flow as redirectToLogin, with a disconnect message.
     */
    private static void redirectOnDisconnect(final Activity activity) {
        if (SystemUtils.isActivityDead(activity)) {
            if (!(activity instanceof MainActivity)) TApplication.getInstance().finishActivitiesToFlag();
            TApplication.getInstance().logout();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.showToast(activity, "连接已断开，请重新登录");
                    TApplication.getInstance().logout();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /*
     * 请求退出登录，完成后关闭对话框
     */
    private static void logout(final BaseActivity activity) {
        // Nothing is done when the activity is already dead.
        if (SystemUtils.isActivityDead(activity)) return;
        activity.showLoading(activity, R.string.login_out, false);
        // The logout request uses the user id and lsid saved when the dialog was raised; on any
        // reply the lsid is cleared, a non-zero code is shown as a toast, and the user is logged
        // out locally.
        HttpHelper.postText(ApiUrls.buildUrlWithUser(ApiUrls.logoutUrl, AppConfig.userId, AppConfig.lsid), null, new ResultCallback() {
            @Override
            public void onResult(Result response) {
                if (SystemUtils.isActivityDead(activity)) return;
                activity.dismissLoading();
                AppConfig.lsid = null;

                int code = ResponseParser.parseCode(response);
                if (code != 0) {
                    String msg = ResponseParser.parseMsg(response);
                    ToastUtils.showNetResult(activity, code, msg);
                }
                
                if (!(activity instanceof MainActivity)) TApplication.getInstance().finishActivitiesToFlag();
                TApplication.getInstance().logout();
                LoginStateManager.dismissDialog();
            }
        });
    }

    private static void dismissDialog() {
        // Only a showing dialog is cancelled and released.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * 是否弹窗等待执行
     *
     * @return
     */
    public static boolean consumeDialogFlag() {
        boolean res = false;
        // Returns true once per raised dialog, and only while none is showing: after a dialog is
        // raised, calls return false while it is visible, the first call after it closes returns
        // true and clears the flag, and later calls return false.
        if ((dialog == null || dialog != null && !dialog.isShowing()) && dialogPending) {
            dialogPending = false;
            res = true;
        }
        return res;
    }

    public static boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭对话框，并进入未登录状态
     */
    public static void forceDismiss() {
        // Logs out only when a dialog was actually showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
            TApplication.getInstance().logout();
        }
    }

}
