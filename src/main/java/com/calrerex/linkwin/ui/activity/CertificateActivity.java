/*
 * Collects a free-text reason for a certification application and posts it. The title bar's right
 * button rejects empty input, shows a loading indicator and calls submitCertificate. The response
 * callback closes the indicator and either confirms and finishes the screen or shows the server
 * message.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class CertificateActivity extends BaseActivity {
    private EditText et_certificate;
    private TitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.certificate_ui);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("认证申请");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认证申请");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        et_certificate = (EditText) findViewById(R.id.et_certificate);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        // The loading indicator shown here is closed only in submitCertificate's callback, so
        // every submission path passes through that callback.
        title_bar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_certificate.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToast(CertificateActivity.this, "请填写申请理由");
                } else {
                    showLoading(CertificateActivity.this, R.string.stock_data_laod, true);
                    submitCertificate(content);
                }
            }
        });
    }

    /**
     * On code 0 the screen finishes; on any other code it stays open with the text kept, so the
     * user can retry.
     */
    private void submitCertificate(final String content) {
        String params = ApiParams.buildApplyReasonParams(content);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ToastUtils.showToast(CertificateActivity.this, "您已提交了认证申请");
                    finish();
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }

            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.authSimpApplyUrl), params, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }
}
