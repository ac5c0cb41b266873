/*
 * Password login screen. It validates the phone and password, posts them with an optional captcha
 * to the login API, and on success saves the session and user and sends a socket init. It finishes
 * with RESULT_OK only after the stock market list loads. The captcha panel appears when the intent
 * sets "need_auth_code", when the user taps the image, or when the server returns PWD_ERROR_MORE3;
 * its image loads on BackgroundExecutor. A pending LoginUtil callback survives only for launches
 * of type "from_LoginUtil" and fires once after login.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseCodeHelper;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.StockMarketLoader;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.util.List;

public class LoginActivity extends BaseActivity implements
        OnClickListener {

    /**
     * A child started with either code that returns RESULT_OK also closes this screen in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_REGISTER = 100;
    private static final int REQUEST_CODE_SECOND = 101;
    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.et_phone)
    private View phoneItem;
    @ViewInject(id = R.id.et_pwd)
    private View pwdItem;
    @ViewInject(id = R.id.tv_login)
    private TextView loginButton;
    @ViewInject(id = R.id.verify_code_panel)
    private LinearLayout verifyCodePanel;
    @ViewInject(id = R.id.et_verify_code)
    private EditText verifyCodeEdit;
    @ViewInject(id = R.id.et_vertify_image)
    private ImageView verifyImage;

    private TextView forgetPwdText;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_login_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Must come after setContentView and before initTitleBar and initViews, because both use
        // the injected fields.
        com.b.a.b.Injector.inject(this);
        initTitleBar();
        initViews();
        String type = getIntent().getStringExtra("type");
        // Any other launch clears a callback left from an earlier prompt, so it cannot run after
        // this login.
        if (StringUtils.isEmpty(type) || !type.equals("from_LoginUtil")) {
            LoginUtil.getInstance().setCallback(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen with no logged-in user makes the application run
        // finishActivitiesToFlag.
        if (AppSettings.getCurrentUser() == null) {
            TApplication.getInstance().finishActivitiesToFlag();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match, so a cancelled registration leaves the
        // login screen open.
        if ((requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_SECOND)
                && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initTitleBar() {
        titleBar.setRightBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REGISTER);
            }
        });
    }

    private void initViews() {

        ((TextView) phoneItem.findViewById(R.id.tv_text)).setText("账号");
        ((TextView) pwdItem.findViewById(R.id.tv_text)).setText("密码");
        // Both rows use the same layout, so the forgot-password link is hidden in the phone row
        // and kept in the password row.
        phoneItem.findViewById(R.id.tv_forget_pwd).setVisibility(View.GONE);
        phoneEdit = (EditText) phoneItem.findViewById(R.id.main_edit);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        pwdEdit = (EditText) pwdItem.findViewById(R.id.main_edit);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phoneEdit.addTextChangedListener(textWatcher);
        forgetPwdText = (TextView) pwdItem.findViewById(R.id.tv_forget_pwd);
        phoneEdit.setHint(R.string.personal_login_hint_input_phone);
        pwdEdit.setHint(R.string.personal_login_hint_input_pwd);

        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyImage.setOnClickListener(this);
        findViewById(R.id.et_image_change).setOnClickListener(this);

        // The last login name is prefilled and focus moves straight to the password field.
        String lastLoginName = AppSettings.getLastLoginName();
        if (!TextUtils.isEmpty(lastLoginName)) {
            phoneEdit.setText(lastLoginName);
            pwdEdit.requestFocus();
        }
        if (getIntent() != null && getIntent().getBooleanExtra("need_auth_code", false)) {
            showCaptcha();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(LoginActivity.this,
                        RetrievePwdActivity.class);
                // The captcha visibility is forwarded under the same "need_auth_code" key that
                // this screen reads in initViews.
                intent.putExtra("need_auth_code", verifyCodePanel.getVisibility() == View.VISIBLE);
                startActivity(intent);
                break;
            case R.id.et_vertify_image:
            case R.id.et_image_change:
                showCaptcha();
                break;
            case R.id.tv_login:
                if (validateInput())
                    submitLogin();
                break;
            default:
                break;
        }
    }

    private boolean validateInput() {
        // All spaces are removed, so "138 0013 8000" becomes 11 characters and passes the length
        // check. Checks run in order (phone empty, length not 11, captcha visible but empty,
        // password empty, under 6, over 16). The first failure shows a toast and returns false, so
        // a trimmed password of 6 to 16 characters passes.
        String phone = phoneEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils
                    .showToastRes(this, R.string.personal_login_hint_input_phone);
        } else if (phone.length() != 11) {
            ToastUtils.showToastRes(this,
                    R.string.personal_login_hint_error_phone);
        } else if (verifyCodePanel.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            ToastUtils.showToastRes(this, R.string.personal_login_hint_input_verifycode1);
        } else {
            String pwd = pwdEdit.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToastRes(this,
                        R.string.personal_login_hint_input_pwd);
            } else if (pwd.length() < 6) {
                ToastUtils.showToastRes(this,
                        R.string.personal_login_pwd_input_rule1);
            } else if (pwd.length() > 16) {
                ToastUtils.showToastRes(this, R.string.personal_login_pwd_input_rule2);
            } else {
                return true;
            }
        }
        return false;
    }

    private void submitLogin() {
        // Uses the same space removal as validateInput, so the value that was validated is the
        // value that is sent.
        final String phone = phoneEdit.getText().toString().replace(" ", "");
        String pwd = pwdEdit.getText().toString().trim();
        // null is passed when the captcha panel is hidden.
        String verifyCode = verifyCodePanel.getVisibility() == View.VISIBLE ? verifyCodeEdit.getText().toString() : null;
        // Saved before the request, so it is stored whether or not the login succeeds.
        StockPrefs.putString(this, "current_phone", phone);
        showLoading(this, R.string.login_ing, false);

        String param = ApiParams.buildNameLoginParams(phone, pwd, 1, verifyCode);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleLoginResponse(result);
                // Runs after handleLoginResponse on every result, so the last login name is
                // updated even after a failed attempt.
                AppSettings.setLastLoginName(phone);
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.loginUrl), param, callback);
    }


    private static byte[] hashMd5(String str) {
        try {
            java.security.MessageDigest messageDigest = java.security.MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            return messageDigest.digest();
        } catch (Exception e) {
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private void handleLoginResponse(Result result) {
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            // saveUserData reads AppSettings.currentSession, so the session must be set before
            // that call.
            AppSettings.setCurrentSession(phoneEdit.getText().toString().replace(" ", ""));
            saveUserData(result);
            // Login only completes once the market list loads. A null list shows "登录失败" and keeps
            // the screen open, even though the session and user are already saved.
            StockMarketLoader.getInstance().requestMarkets(true, new StockMarketLoader.MarketListCallback() {
                @Override
                public void onMarketsLoaded(List<StockMarket> result) {
                    if (result != null) {
                        dismissLoading();
                        // setResult comes before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                        // The callback is cleared after it runs, so it fires once per login.
                        if (LoginUtil.getInstance().getCallback() != null) {
                            LoginUtil.getInstance().getCallback().onPromptAction();
                            LoginUtil.getInstance().setCallback(null);
                        }
                        LoginActivity.this.sendBroadcast(new Intent("com.calrerex.linkwin.stock.login"));
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(LoginActivity.this, "登录失败");
                    }
                }
            });
        } else {
            String msg = ResponseParser.parseMsg(result);
            ToastUtils.showNetResult(this, code, msg);
            dismissLoading();
            // After this code the captcha panel is shown, so the next submit needs a captcha to
            // pass validateInput.
            if (code == ResponseCodeHelper.PWD_ERROR_MORE3)
                showCaptcha();
        }
    }

    private void saveUserData(Result result) {
        UserEntity user = ResponseParser.parseData(result, UserEntity.class);
        if (user != null) {
            user.setPhoneNum(AppSettings.currentSession);
            UserDataHelper.insert(user);
            AppSettings.setCurrentUser(user);
            StockPrefs.putInt(this, "current_userid", user.getId());
        }
        // Sent even when parsing yields no user.
        SocketManager.getInstance().sendInit(null);
    }

    /**
     * Blocks a second captcha download while one is running. Both outcomes reset it in
     * captchaLoader's onResult.
     */
    private boolean captchaLoading = false;

    private void showCaptcha() {
        if (!captchaLoading) {
            captchaLoading = true;
            verifyCodePanel.setVisibility(View.VISIBLE);
            BackgroundExecutor.getInstance().execute(captchaLoader);
        }
    }

    /**
     * One Task instance is reused by every showCaptcha call, and doInBackground downloads a fresh
     * captcha image each time.
     */
    BackgroundExecutor.Task captchaLoader = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
        @Override
        public void onResult(Object result) {
            // Any result that is not a Bitmap, including null, shows the network error toast; the
            // panel stays visible with its previous image.
            if (result != null && result instanceof Bitmap) {
                verifyImage.setImageBitmap((Bitmap) result);
            } else {
                ToastUtils.showToastRes(getApplication(), R.string.net_error_tip);
            }
            captchaLoading = false;
        }

        @Override
        public Object doInBackground() {
            return HttpHelper.downloadBitmap(ApiUrls.buildVerifyCodeUrl());
        }
    });
}
