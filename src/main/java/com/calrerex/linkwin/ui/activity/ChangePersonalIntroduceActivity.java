/*
 * Edits the user's personal introduction. It prefills the text from the "introduce" intent extra,
 * keeps a remaining-character counter up to date as the user types and cuts input that goes past a
 * width limit. The save button checks the limit again before posting. On success it writes the new
 * text into the cached user, both in the database and in the app settings, and closes the screen.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 输入个人简介页面。
 */
public class ChangePersonalIntroduceActivity extends BaseActivity {

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @ViewInject(id = R.id.et_introduce)
    private EditText introduceInput;

    @ViewInject(id = R.id.count)
    private TextView wordCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.change_personal_introduce);
        Injector.inject(this);
        setupSaveButton();
        setupIntroduceInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改个人简介");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改个人简介");
        MobclickAgent.onPause(this);
    }

    private void setupSaveButton() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String intro = introduceInput.getText().toString();
                if (StringUtils.isEmpty(intro)) {
                    ToastUtils.showToast(ChangePersonalIntroduceActivity.this, "请输入个人简介");
                } else if (StringUtils.displayWidth(intro) / 2 > 200) {
                    ToastUtils.showToast(ChangePersonalIntroduceActivity.this,"最多两百字哦");
                } else {
                    showLoading(ChangePersonalIntroduceActivity.this, R.string.stock_data_laod, true);
                    saveIntroduce(intro);
                }
            }
        });
    }

    /**
     * The prefill happens before the watcher is attached, so the counter is set directly here for
     * the initial text.
     */
    private void setupIntroduceInput() {
        String introduce = getIntent().getStringExtra("introduce");
        if (!StringUtils.isEmpty(introduce)) {
            introduceInput.setText(introduce);
            introduceInput.setSelection(introduce.length());
            updateWordCount(introduce);
        }

        introduceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateWordCount(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                trimToLimit(editable, introduceInput, 400);
            }
        });
    }

    /**
     * Walks the text adding 2 for each char in the CJK unified ideograph range and 1 for any
     * other, and deletes from the first char that pushes the total past limitWidth. Example with
     * limit 400 and 201 ideographs: the total reaches 402 at the 201st char, index is 201, and
     * chars 200 onward are removed, leaving 200. The deletion fires afterTextChanged again, and
     * that pass finds the text within the limit and changes nothing.
     */
    private void trimToLimit(Editable s, EditText editText, int limitWidth) {
        if (!TextUtils.isEmpty(editText.getText())) {
            String temp = editText.getText().toString();
            int index = 0;
            int width = 0;
            char[] chars = temp.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                index++;
                if (chars[i] >= 0x4e00 && chars[i] <= 0x9fbb) {
                    width += 2;
                } else {
                    width += 1;
                }
                if (width > limitWidth) {
                    break;
                }
            }
            if (width > limitWidth) {
                s.delete(index - 1, temp.length());
            }
        }
    }

    /**
     * Remaining count is 200 minus half the display width, clamped at 0; for a display width of 50
     * it shows 175.
     */
    private void updateWordCount(String intro) {
        int count = 200 - StringUtils.displayWidth(intro) / 2;
        if (count < 0) {
            count = 0;
        }
        wordCountView.setText(count + "");
    }

    private void saveIntroduce(final String intro) {
        String params = ApiParams.buildIntroParams(intro);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    // The local user record is updated only after the server accepts the change;
                    // if no user is cached, the screen still finishes.
                    UserEntity currentUser = AppSettings.getCurrentUser();
                    if (currentUser != null) {
                        currentUser.setIntro(intro);
                        UserDataHelper.insert(currentUser);
                        AppSettings.setCurrentUser(currentUser);
                    }
                    finish();
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changeMoreInfoUrl), params, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }
}
