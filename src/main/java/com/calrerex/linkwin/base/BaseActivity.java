package com.calrerex.linkwin.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.StatusBarHelper;
import com.calrerex.linkwin.util.ToastUtils;

/**
 * Base of the app's screens: the loading dialog, the status bar colour and the refresh hooks
 * RefreshTask calls on registered screens.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set once the first screen after the splash has been created; RefreshTask polls only after
     * that.
     */
    public static boolean initialized = false;

    /**
     * Whether a user was logged in when this screen was created.
     */
    protected boolean hasUser;

    public StatusBarHelper statusBarManager;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;
        hasUser = AppSettings.getCurrentUser() != null;
        statusBarManager = new StatusBarHelper(this);
        statusBarManager.setStatusBarTintEnabled(true);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    public void showLoading(Context context, boolean cancelable) {
        showLoadingMessage(context, null, cancelable);
    }

    public void showLoading(Context context, int messageRes, boolean cancelable) {
        showLoadingMessage(context, context.getString(messageRes), cancelable);
    }

    public void showLoadingMessage(Context context, int messageRes, boolean cancelable) {
        showLoading(context, messageRes, cancelable);
    }

    /**
     * Shows a loading dialog in place of the one showing; a null message shows the spinner alone.
     */
    public void showLoadingMessage(Context context, String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        if (message != null) {
            loadingDialog.setMessage(message);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void showLoadingDialog(Context context, int messageRes, boolean cancelable) {
        showLoading(context, messageRes, cancelable);
    }

    public void showProgress(Context context, boolean cancelable) {
        showLoading(context, cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showNoNetworkTip(Context context, boolean show) {
        if (show) {
            ToastUtils.showToastRes(context, R.string.net_error_tip);
        }
    }

    /**
     * Called by RefreshTask on a registered screen at each refresh tick; a screen that refreshes
     * overrides it.
     */
    public void refreshData() {
    }

    /**
     * Called by RefreshTask on the registered trade screen at each refresh tick; the screen
     * overrides it.
     */
    public void refreshStock(boolean silent) {
    }
}
