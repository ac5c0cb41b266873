/*
 * Second recovery step: it collects a new password twice, checks that both are filled and equal,
 * and posts it to the find-password endpoint. The trade_pswd extra switches both inputs to a
 * six-character form with a phone-style key listener. The same flag is also passed to the
 * parameter builder. Success broadcasts step 3 with no extra data; failure shows the server's
 * message as a toast.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DialerKeyListener;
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
import com.calrerex.linkwin.util.ToastUtils;

/**
 * Second step. It sends the new password together with phoneNumber, which the caller supplies
 * through setPhoneNumber. On success it broadcasts step 3.
 */
public class RetrievePwdStep2Fragment extends Fragment {
    @ViewInject(id = R.id.et_pwd)
    private EditText pwdInput;
    @ViewInject(id = R.id.et_pwd2)
    private EditText pwdConfirmInput;

    @ViewInject(id = R.id.tv_next)
    private TextView nextButton;
    @ViewInject(id = R.id.iv_hint)
    private TextView hintText;

    /**
     * Set in onCreateView; shows and dismisses the loading indicator around the request.
     */
    private BaseActivity activity;
    /**
     * Stays empty until setPhoneNumber is called, and is sent exactly as given.
     */
    private String phoneNumber = "";
    /**
     * Read in setupViews, so it stays false until the view has been created.
     */
    private boolean tradePassword = false;

    /**
     * Only stored here; the value is read when the request is built, so this may be called before
     * or after the view exists.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.personal_retrieve_pwd_step2_view, container, false);
        activity = (BaseActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);
        setupViews();
    }

    private void setupViews() {
        hintText.setTypeface(TApplication.getInstance().getIconTypeface());
        if (getActivity() != null && getActivity().getIntent() != null) {
            tradePassword = getActivity().getIntent().getBooleanExtra("trade_pswd", false);
        }

        // A trade password is limited to six digits
        if (tradePassword) {
            // setFilters replaces any input filters declared in the layout, and the length filter
            // caps each field at 6 characters.
            pwdInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            pwdConfirmInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            pwdInput.setKeyListener(DialerKeyListener.getInstance());
            pwdConfirmInput.setKeyListener(DialerKeyListener.getInstance());
            // Only the first field gets the new hint.
            pwdInput.setHint("请输入交易密码");
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    submitNewPassword();
                }
            }
        });
    }

    private boolean validateInputs() {
        boolean isValid = false;
        String password = pwdInput.getText().toString();
        // An empty first field returns at once, so only one toast shows.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_pwd);
            return false;
        }
        String confirmPassword = pwdConfirmInput.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_pwd2);
        } else if (password.compareTo(confirmPassword) != 0) {
            ToastUtils.showToastRes(getActivity(), R.string.personal_login_hint_input_pwd_not_equal);
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void submitNewPassword() {
        // Dismissed in the callback before the response is handled.
        activity.showLoading(activity, true);
        String password = pwdInput.getText().toString();

        String params = ApiParams.buildRegisterWithTradeParams(phoneNumber, password, tradePassword);

        ResultCallback callback =
                new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        activity.dismissLoading();
                        handleResetResponse(result);
                    }
                };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.doFindPasswdUrl), params, callback);
    }

    private void handleResetResponse(Result result) {
        int resCode = ResponseParser.parseCode(result);
        if (resCode == 0) {
            // Step 3 carries no data, so null is passed.
            RetrievePwdActivity.sendStepBroadcast(getActivity(), 3, null);
        } else {
            String msg = ResponseParser.parseMsg(result);
            // Failures show the raw server message, without the code lookup step 1 uses.
            ToastUtils.showToast(getActivity(), msg);
        }
    }
}
