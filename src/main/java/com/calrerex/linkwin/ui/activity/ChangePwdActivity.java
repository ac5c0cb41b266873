/*
 * Changes the signed-in user's login password. onCreate registers the activity with the
 * application, inflates the layout and binds the annotated views. The confirm button runs
 * validateInputs, and only when every check passes does submitChange post the old and new
 * passwords. handleChangeResult then either closes the screen or shows the server's error. The
 * registration made in onCreate is undone in onDestroy.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/*
 * 修改密码界面
 */
public class ChangePwdActivity extends BaseActivity {

	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	@ViewInject(id = R.id.et_old_pwd)
	private EditText oldPwdEdit;
	@ViewInject(id = R.id.et_pwd)
	private EditText newPwdEdit;
	@ViewInject(id = R.id.et_pwd2)
	private EditText confirmPwdEdit;
	@ViewInject(id = R.id.make_sure)
	private TextView makeSureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.personal_change_pwd_view);
		// Must run after setContentView, because the ids in the @ViewInject annotations belong to
		// the layout set just before.
		Injector.inject(this);
		initViews();
	}

	private void initViews() {
		makeSureView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validateInputs()) {
					submitChange();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause, so each visible period is counted as one
		// page view.
		MobclickAgent.onPageStart("登陆密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登陆密码");
		MobclickAgent.onPause(this);
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, so the user sees one toast at
	 * a time: old password, then new password present, then its length, then the repeat.
	 */
	private boolean validateInputs() {
		String oldPwdStr = oldPwdEdit.getText().toString();
		if (TextUtils.isEmpty(oldPwdStr)) {
			ToastUtils.showToastRes(this,
					R.string.personal_login_hint_input_old_pwd);
			return false;
		}
		String newPwdStr = newPwdEdit.getText().toString();
		if (TextUtils.isEmpty(newPwdStr)) {
			ToastUtils.showToast(this, "请输入新密码");
			return false;
		}
		// The accepted length is 6 to 16 characters inclusive. For example, "abc12" (5 characters)
		// fails here, and a 17-character string fails the next check.
		if (newPwdStr.length() < 6) {
			ToastUtils.showToastRes(this,
					R.string.personal_login_pwd_input_rule1);
			return false;
		}
		if (newPwdStr.length() > 16) {
			ToastUtils.showToastRes(this,
					R.string.personal_login_pwd_input_rule2);
			return false;
		}
		String confirmPwdStr = confirmPwdEdit.getText().toString();
		if (TextUtils.isEmpty(confirmPwdStr)) {
			ToastUtils.showToast(this, "请重复新密码");
			return false;
		}
		// compareTo returns 0 only for identical strings, so this is an exact, case-sensitive
		// match.
		int result = newPwdStr.compareTo(confirmPwdStr);
		if (result != 0) {
			ToastUtils.showToastRes(this,
					R.string.personal_login_hint_input_pwd_not_equal);
			return false;
		}
		return true;
	}
	
	private void submitChange() {
		// With no signed-in user, nothing is sent and no message is shown.
		if (AppSettings.getCurrentUser() != null) {
			String oldPass = oldPwdEdit.getText().toString();
			String newPass = newPwdEdit.getText().toString();
			showLoading(ChangePwdActivity.this, R.string.stock_data_laod, true);
			String params = ApiParams.buildChangePasswordParams(oldPass, newPass);
			ResultCallback callback = new ResultCallback() {
				
				@Override
				public void onResult(Result result) {
					// The loading dialog is dismissed before the result is handled, so it closes
					// whether the change succeeded or failed.
					dismissLoading();
					handleChangeResult(result);
				}
			};
			HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changePasswdUrl), params, callback);
		}
	}
	
	private void handleChangeResult(Result result) {
		int code = ResponseParser.parseCode(result);
		// Code 0 means success; any other code is shown together with the message parsed from the
		// same response.
		if (code == 0) {
			ToastUtils.showToastRes(this, R.string.personal_retrieve_pwd_changed);
			finish();
		}else {
			ToastUtils.showNetResult(TApplication.getInstance(), code,
					ResponseParser.parseMsg(result));
		}
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
    }
}
