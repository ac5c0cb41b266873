/*
 * Changes the trade password in two steps on top of TradePswdInitFragment. First the action button
 * checks the current password with the server. Only after the server confirms it does the button
 * fall through to the inherited new-password submission in onSubmit. The modifying flag selects
 * the step: setupViews sets it to true, and only a confirmed check clears it. When done,
 * openTradeList closes the activity instead of opening a list.
 */
package com.calrerex.linkwin.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.CheckPswdBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ToastUtils;

public class TradePswdModifyFragment extends TradePswdInitFragment {
    private boolean modifying = false;

    private View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (modifying) {
                verifyCurrentPassword();
            } else {
                onSubmit();
            }
        }
    };

    @Override
    public void setupViews() {
        super.setupViews();
        titleBar.setTitleText(R.string.trade_passord_list_modify);
        successDialog.setMessageRes(R.string.trade_password_modify_ok_tip);
        actionButton.setOnClickListener(submitListener);
        showVerifyCurrentStep();
    }

    private void showVerifyCurrentStep() {
        // The inherited first-input layout is reused, and only its prompt text is replaced with
        // the current-password hint.
        super.showFirstInputTip();
        inputTypeView.setText(R.string.trade_password_modify_tip);
        modifying = true;
    }

    private void showWrongPasswordTip() {
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(R.string.trade_password_init_error_tip);
        // The modifying flag is left unchanged, so after the input is cleared the next tap
        // verifies again.
        passwordView.clearPassword();
    }

    /**
     * 提交校验密码
     */
    private void verifyCurrentPassword() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String firstPswd = passwordView.getPassWord();
            // Input that is empty or shorter than six characters is rejected locally, without a
            // request.
            if (TextUtils.isEmpty(firstPswd) || firstPswd.length() < 6) {
                showInputError();
                return;
            }

            ((BaseActivity)getActivity()).showLoading(getActivity(), true);
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    // A null activity means the fragment has been detached, so the callback
                    // returns without touching any views.
                    if (activity == null) {
                        return;
                    }
                    activity.dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    if (code != 0) {
                        ToastUtils.showString(ResponseParser.parseMsg(result));
                        showWrongPasswordTip();
                        return;
                    }
                    CheckPswdBean bean = ResponseParser.parseData(result, CheckPswdBean.class);
                    // A zero code alone is not enough: the payload must also parse and report
                    // is_right equal to 1.
                    if (bean == null || bean.getIs_right() != 1) {
                        showWrongPasswordTip();
                        return;
                    }

                    // The password is read again from the view at callback time and passed to
                    // setUserToken before the screen switches to the first new-password input.
                    setUserToken(passwordView.getPassWord());
                    showFirstInputTip();
                    modifying = false;
                }
            };

            String params = ApiParams.buildTradePasswordResetParams(firstPswd);
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.checkPswdUrl), params, callback);
        }
    }

    @Override
    protected void openTradeList() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
