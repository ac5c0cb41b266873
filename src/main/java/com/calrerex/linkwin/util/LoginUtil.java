package com.calrerex.linkwin.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.custom_ui.TipDialog;

/**
 * The login gate: shows the login prompt to a visitor and keeps the callback that LoginActivity
 * runs once the login from that prompt has succeeded.
 */
public class LoginUtil {

    /**
     * Runs the action the prompt stood in the way of, after the login.
     */
    public interface PromptCallback {
        void onPromptAction();
    }

    /**
     * Also told when the prompt is closed without going to login or register.
     */
    public interface DismissablePromptCallback extends PromptCallback {
        void onPromptDismissed();
    }

    private TipDialog promptDialog;
    private PromptCallback callback;

    private LoginUtil() {
    }

    private static final class InstanceHolder {
        public static final LoginUtil instance = new LoginUtil();
    }

    public static LoginUtil getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isLoggedIn() {
        return AppSettings.getCurrentUser() != null;
    }

    /**
     * Shows the prompt with the stored register award lines, in place of one already showing.
     */
    public void showLoginPrompt(Activity activity, PromptCallback promptCallback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissPrompts();
        callback = promptCallback;
        final TipDialog dialog = new TipDialog(activity);
        dialog.setJson(AppSettings.getRegisterAwardInfo());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (promptDialog == dialog) {
                    promptDialog = null;
                }
                if (!dialog.isJumped() && callback instanceof DismissablePromptCallback) {
                    ((DismissablePromptCallback) callback).onPromptDismissed();
                }
            }
        });
        promptDialog = dialog;
        dialog.show();
    }

    public boolean isPromptShowing() {
        return promptDialog != null && promptDialog.isShowing();
    }

    /**
     * Closes the prompt without telling the callback.
     */
    public void dismissPrompts() {
        if (promptDialog != null) {
            TipDialog dialog = promptDialog;
            promptDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public PromptCallback getCallback() {
        return callback;
    }

    public void setCallback(PromptCallback callback) {
        this.callback = callback;
    }

    /**
     * Closes the prompt and forgets the callback.
     */
    public void release() {
        dismissPrompts();
        callback = null;
    }
}
