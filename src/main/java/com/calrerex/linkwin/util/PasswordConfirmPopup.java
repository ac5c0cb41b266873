/*
 * Shows a bottom PopupWindow that collects either a trade password on a digit grid or an SMS
 * verification code, and passes the text to a PasswordListener. show inflates and wires the layout
 * on first use, picks the input mode from flag, and dims the host window to 0.4 alpha; the dismiss
 * listener sets it back to 1.0. Requesting a code posts to the server and, on success, runs a
 * once-per-second countdown on the code button through a Runnable that reposts itself. dismiss
 * drops the PopupWindow, so the next show inflates and binds a fresh layout. The activity field,
 * set by show, is shared by the dismiss listener and the code request.
 */
package com.calrerex.linkwin.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.jungly.gridpasswordview.GridPasswordView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.activity.RetrievePwdActivity;

/**
 * Helper class used to enter password or verify code to confirm a trade.
 *
 */
public class PasswordConfirmPopup {

    /**
     * Views from the inflated layout; replaced whenever show rebuilds the popup.
     */
    private TextView tipView;
    private View passwordLayout;
    private View authCodeLayout;
    private GridPasswordView passwordGrid;
    private EditText verifyCodeInput;
    private TextView verifyCodeButton;

    /**
     * Receives the entered text in either mode; if it is null, submitting just closes the popup.
     */
    private PasswordListener listener;
    private PopupWindow popupWindow;
    /**
     * Set at the end of each show; the dismiss listener and requestVerifyCode read it.
     */
    private BaseActivity activity;
    /**
     * Undoes the 0.4 dim applied in show, and runs on every dismissal, including outside touches.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        }
    };
    /**
     * One listener for all buttons, dispatching on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.top_close || view.getId() == R.id.cancel){
                dismiss();
            }else if(view.getId() == R.id.confirm_password){
                submitPassword();
            }else if(view.getId() == R.id.tv_verify_code){
                requestVerifyCode();
            }else if(view.getId() == R.id.ok){
                submitVerifyCode();
            }else if(view.getId() == R.id.forget_psswd){
                // redirect to retrieving password activity
                Intent retrieveIntent = new Intent(view.getContext(), RetrievePwdActivity.class);
                retrieveIntent.putExtra("trade_pswd", true);
                view.getContext().startActivity(retrieveIntent);
            }
        }
    };

    /** Shows password input popup. */
    public void show(BaseActivity activity, View parent, int flag) {
        if (popupWindow == null) {
            // Built only when no popup exists: on first use or after dismiss cleared it.
            View popupView = LayoutInflater.from(activity).inflate(R.layout.confirm_psswd_layout, null, true);
            bindViews(popupView);
            // The last argument makes the popup focusable so the inputs can receive keyboard
            // input.
            popupWindow = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(dismissListener);
            // Resizes the popup when the soft keyboard opens.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.update();
        }
        // 5: trade password input, 4: verification code input
        if(flag == 5){
            showPasswordInput();
        }else if(flag == 4){
            showAuthCodeInput();
        }

        // Background and animation are reapplied on every show, including when the popup is
        // reused.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Assigned only after the popup is shown; until the first show, the listeners that read it
        // have nothing to use.
        this.activity = activity;
    }

    private void bindViews(View parent) {
        tipView = (TextView) parent.findViewById(R.id.top_tip);
        passwordLayout = parent.findViewById(R.id.input_password);
        authCodeLayout = parent.findViewById(R.id.input_auth_code);
        passwordGrid = (GridPasswordView) parent.findViewById(R.id.gpv_normal);
        verifyCodeInput = (EditText) parent.findViewById(R.id.et_verify_code);
        verifyCodeButton = (TextView) parent.findViewById(R.id.tv_verify_code);
        verifyCodeButton.setOnClickListener(clickListener);

        parent.findViewById(R.id.top_close).setOnClickListener(clickListener);
        ((TextView)parent.findViewById(R.id.top_close)).setTypeface(
                TApplication.getInstance().getIconTypeface()
        );

        parent.findViewById(R.id.forget_psswd).setOnClickListener(clickListener);
        parent.findViewById(R.id.ok).setOnClickListener(clickListener);
        parent.findViewById(R.id.cancel).setOnClickListener(clickListener);
        parent.findViewById(R.id.confirm_password).setOnClickListener(clickListener);
    }
    private void showPasswordInput() {
        passwordLayout.setVisibility(View.VISIBLE);
        authCodeLayout.setVisibility(View.GONE);
        // Clears digits from any earlier entry each time password mode is chosen.
        passwordGrid.clearPassword();
        tipView.setText(R.string.trade_password_input_pswd_tip);
    }

    private void showAuthCodeInput() {
        passwordLayout.setVisibility(View.GONE);
        authCodeLayout.setVisibility(View.VISIBLE);
        tipView.setText(R.string.trade_password_input_auth_tip);
    }

    private void submitPassword() {
        String password = passwordGrid.getPassWord();
        // Six or more characters are accepted; shorter input keeps the popup open and shows a
        // toast asking for a six-digit password.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            if (listener != null) {
                listener.onPasswordEntered(password);
            }
            dismiss();
        } else {
            ToastUtils.showString("请输入六位数字的密码");
        }
    }

    private void submitVerifyCode() {
        String verifyCode = verifyCodeInput.getText().toString();
        // Any non-empty text is accepted; it reaches the same onPasswordEntered callback as a
        // password, so the caller must know which mode it opened.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showString("请输入有效的验证码");
        } else {
            if (listener != null) {
                listener.onPasswordEntered(verifyCode);
            }
            dismiss();
        }
    }

    /**
     * Seconds left in the resend countdown; set back to 60 when the countdown ends or in
     * resetCountdown.
     */
    private int countdown = 60;
    /**
     * Each run shows the count, decrements it and reposts itself after 1000 ms. Starting from 60
     * it shows 60 down to 1 over sixty runs, and the next run, about 60 s after the first,
     * re-enables the button.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                verifyCodeButton.setEnabled(false);
                String countdownText = String.format("剩余%1$d秒", countdown);
                verifyCodeButton.setText(countdownText);
                countdown--;
                verifyCodeButton.postDelayed(countdownTask, 1000);
            } else {
                verifyCodeButton.setEnabled(true);
                verifyCodeButton.setText(R.string.personal_register_get_verifycode);
                countdown = 60;
            }
        }
    };

    private void requestVerifyCode() {
        // Stops if the host activity is no longer usable, before any loading UI is shown.
        if(SystemUtils.isActivityDead(activity))
            return;
        // show loading indicator
        activity.showLoading(activity, true);

        String params = ApiParams.buildSmsCodeParams("", 8);

        ResultCallback verifyCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The response can arrive after the activity has gone, so this is checked again.
                if(SystemUtils.isActivityDead(activity))
                    return;
                // hide loading indicator
                activity.dismissLoading();

                // Only a code of 0 starts the countdown; any other code shows the server's
                // message.
                if (ResponseParser.parseCode(result) == 0) {
                    // Posted through the button so the countdown runs on the UI thread.
                    verifyCodeButton.post(countdownTask);
                } else {
                    ToastUtils.showString(ResponseParser.parseMsg(result));
                }
            }
        };

        String url = ApiUrls.buildUrlWithAmp(ApiUrls.verifyPhoneUrl);
        // Posts the request with a 5000 ms timeout; verifyCallback handles the result.
        HttpHelper.postTextWithTimeout(url, params, 5000, verifyCallback, null);
    }

    /**
     * Removes any pending tick and restores the button; does nothing before the first show has
     * bound the views.
     */
    public void resetCountdown() {
        if (verifyCodeButton != null) {
            verifyCodeButton.removeCallbacks(countdownTask);
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setText(R.string.personal_register_get_verifycode);
            countdown = 60;
        }
    }

    public void dismiss() {
        // Nulling the popup forces a rebuild on the next show, but the listener and countdown
        // state remain.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for both modes; content is either the password or the verification code.
     */
    public interface PasswordListener {
        void onPasswordEntered(String content);
    }
}
