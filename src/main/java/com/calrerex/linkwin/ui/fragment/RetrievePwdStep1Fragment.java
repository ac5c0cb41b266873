/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, types it
 * in, and on success a broadcast moves the flow to step 2 with that number. Requesting a code
 * chains two calls. A GET checks that the number is registered, and only on code 20013 does
 * sendVerifyCode POST the SMS request, with the loading indicator staying up across both calls. A
 * successful send starts a one-second Timer whose background ticks reach the main thread through a
 * Handler. These ticks count the button down from 60 while it stays disabled. The trade_pswd
 * intent extra picks which SMS type number is sent.
 */
package com.calrerex.linkwin.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.activity.RetrievePwdActivity;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RetrievePwdStep1Fragment extends Fragment {
    @ViewInject(id = R.id.et_phone)
    private EditText phoneInput;
    @ViewInject(id = R.id.et_verify_code)
    private EditText verifyCodeInput;

    @ViewInject(id = R.id.tv_verify_code)
    private TextView verifyCodeButton;
    @ViewInject(id = R.id.tv_next)
    private TextView nextButton;

    /**
     * Cast in onCreateView, so the host must be a BaseActivity; it provides the loading indicator.
     */
    private BaseActivity activity;
    /**
     * Non-null only while a countdown runs; resetCountdown cancels it and clears it.
     */
    private Timer countDownTimer;
    /**
     * Taken from the trade_pswd extra; selects SMS type 7 instead of 2 in sendVerifyCode.
     */
    private boolean tradePassword = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_retrieve_pwd_step1_view, container, false);
        activity = (BaseActivity) getActivity();
        if (activity != null && activity != null) {
            // A missing extra leaves false, meaning a login-password reset.
            tradePassword = activity.getIntent().getBooleanExtra("trade_pswd", false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        setupListeners();
    }

    private void setupListeners() {
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitVerifyCode();
                }
            }
        });
    }

    private void requestVerifyCode() {
        // Spaces are removed before checking, so a number typed in groups still counts as 11
        // characters. Only the length is checked, not that each character is a digit.
        String phoneNumber = phoneInput.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_phone);
            return;
        }
        if (phoneNumber.length() != 11) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_error_phone);
            return;
        }
        // Stays shown through both requests. It is dismissed in handleAccountCheckResponse on
        // failure, or in sendVerifyCode's callback.
        activity.showLoading(activity, true);
        HttpHelper.getText(ApiUrls.buildCheckPhoneUrl(phoneNumber), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleAccountCheckResponse(result);
            }
        });
    }

    private void handleAccountCheckResponse(Result result) {
        int resCode = ResponseParser.parseCode(result);
        // 20013: the phone number is registered, so a code can be sent
        if (resCode == 20013) {
            sendVerifyCode();
        } else {
            // No second request follows on this branch, so loading ends here.
            activity.dismissLoading();
            // A parsed code of -1 is treated as a network failure. Any other code except 20013 is
            // reported as an unregistered number.
            if (resCode == -1) {
                ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
            } else {
                ToastUtils.showToast(getActivity(), "您的手机号码未注册");
            }
        }
    }

    private void sendVerifyCode() {
        // Reads the field again rather than reusing the checked value, with spaces stripped the
        // same way. Type 7 is sent for a trade password, 2 otherwise.
        String params = ApiParams.buildSmsCodeParams(phoneInput.getText().toString().replaceAll(" ", ""), tradePassword ? 7 : 2);
        ResultCallback onVerifyCode =
                new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        // The reply may come after the activity has gone; then the indicator and
                        // toasts are left alone.
                        if (!SystemUtils.isActivityDead(activity)) {
                            activity.dismissLoading();
                            handleVerifyCodeResponse(result);
                        }
                    }
                };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.verifyPhoneUrl), params, onVerifyCode);
    }

    private void handleVerifyCodeResponse(Result result) {
        int resCode = ResponseParser.parseCode(result);
        if (resCode == 0) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_register_hint_verifycode_sended);
            startCountdown();
        } else {
            // Non-zero codes go to showNetResult with the server message, using the application
            // context.
            ToastUtils.showNetResult(TApplication.getInstance(), resCode, ResponseParser.parseMsg(result));
        }
    }

    private boolean validateInput() {
        boolean isValid = false;
        // Checks only that both fields are non-empty; the phone is not length-checked again here.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_phone);
        } else if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_verifycode1);
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void submitVerifyCode() {
        String params =
                ApiParams.buildPhoneCodeParams(phoneInput.getText().toString(), verifyCodeInput.getText().toString());
        ResultCallback callback =
                new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        handleSubmitResponse(result);
                    }
                };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.doVerifyPhoneUrl), params, callback);
    }

    private void handleSubmitResponse(final Result result) {
        int resCode = ResponseParser.parseCode(result);
        if (resCode == 0) {
            String phoneNumber = phoneInput.getText().toString();
            // Broadcasts step 2 with the phone number as typed.
            RetrievePwdActivity.sendStepBroadcast(getActivity(), 2, phoneNumber);
        } else {
            ToastUtils.showNetResult(TApplication.getInstance(), resCode, ResponseParser.parseMsg(result));
        }
    }

    // Runs each countdown tick on the main thread
    @SuppressLint("HandlerLeak")
    private Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    tickCountdown();
                };
            };

    /**
     * Seconds left on the button; set to 60 and lowered once per tick.
     */
    private int countdownSeconds;

    private void startCountdown() {
        // Cancels any earlier timer first, so two timers never decrement the same counter.
        resetCountdown();
        verifyCodeButton.setEnabled(false);
        countdownSeconds = 60;
        // The second argument false makes the timer thread non-daemon.
        countDownTimer = new Timer(activity.getPackageName(), false);
        // With zero delay the first tick comes at once, so the label reads 59 right away, then one
        // less each second.
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    private void tickCountdown() {
        countdownSeconds--;
        // Ticks take 60 to 59 and so on down to 1, each shown on the button. The 60th tick reaches
        // 0, which re-enables the button, restores its label and cancels the timer.
        if (countdownSeconds == 0) {
            resetCountdown();
        } else {
            String buttonText = String.format("剩余%1$d秒", countdownSeconds);
            verifyCodeButton.setText(buttonText);
        }
    }

    private void resetCountdown() {
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setText(R.string.personal_register_get_verifycode);
        // The null check lets this run both at countdown start, before any timer exists, and at
        // the end.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
