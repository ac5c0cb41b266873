/*
 * Registers a new account with a phone number, an SMS verification code and a password. Getting a
 * code is a chain: a GET checks the phone, and only a zero result code leads to the POST that
 * sends the SMS. A 60-second countdown then disables the code button. Registering validates the
 * fields and POSTs them. On success the new user is stored in preferences, app settings and the
 * local database, a login broadcast is sent, ProfileActivity is opened and this activity finishes
 * with RESULT_OK. The loading dialog opened at the start of each request chain is dismissed when
 * that chain ends, whether it succeeds or fails.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.RegisterInfo;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.entity.UserTagEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册页面
 * 
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * A child activity started with this request code has its RESULT_OK passed on to this
	 * activity's own caller in onActivityResult.
	 */
	private static final int REQUEST_CODE = 101;

	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	@ViewInject(id = R.id.et_phone)
	private EditText phoneEdit;
	@ViewInject(id = R.id.et_verify_code)
	private EditText verifyCodeEdit;
	@ViewInject(id = R.id.tv_verify_code)
	private TextView getVerifyCodeButton;
	@ViewInject(id = R.id.et_pwd)
	private EditText pwdEdit;
	@ViewInject(id = R.id.et_pwd_again)
	private EditText pwdAgainEdit;
	@ViewInject(id = R.id.tv_register)
	private TextView registerButton;
	@ViewInject(id = R.id.user_contact)
	private TextView contactText;
	private Timer countdownTimer;
	/**
	 * The Handler is created on the main thread, so the Timer's background ticks are applied on
	 * the UI thread, where views may be changed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateCountdown();
		};
	};
	/**
	 * Seconds left on the verification-code countdown; startCountdown sets it to 60 and each tick
	 * lowers it by one.
	 */
	private int countdownSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_register_view);
		Injector.inject(this);
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

	private void bindListeners() {
		getVerifyCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onVerifyCodeClicked();
			}
		});

		registerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInput()) {
					submitRegister();
				}
			}

		});
		contactText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.startDisclaimer(RegisterActivity.this, ServerUrls.getAgreementUrl());
			}
		});
	}

	// 获取验证码
	private void onVerifyCodeClicked() {
		// Spaces are removed before the checks, so "123 4567 8901" counts as 11 characters.
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_input_phone);
			return;
		}
		// Only the length is checked here, not whether the characters are digits.
		if (phone.length() != 11) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_error_phone);
			return;
		}
		String checkUrl = ApiUrls.buildCheckPhoneUrl(phone);
		// The loading dialog stays up across both requests of the chain. It is dismissed either on
		// a failed check or in requestVerifyCode's callback.
		showLoading(RegisterActivity.this, true);
		com.b.a.network.HttpHelper.getText(checkUrl, new ResultCallback() {
			@Override
			public void onResult(Result result) {
				handleCheckPhoneResponse(result);
			}
		});
	}

	private void handleCheckPhoneResponse(Result result) {
		int code = ResponseParser.parseCode(result);
		if (code == 0) {
			// Code 0 means the phone passed the server check; the loading dialog stays shown for
			// the SMS request.
			requestVerifyCode();
		} else {
			dismissLoading();
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	private void requestVerifyCode() {
		// The phone is read again from the field, so the value sent is whatever the field holds
		// when the check returns.
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		String params = ApiParams.buildSmsCodeParams(phone, 1);
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Result result) {
				dismissLoading();
				handleVerifyCodeResponse(result);
			}
		};
		com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.verifyPhoneUrl), params, callback);
	}

	// 处理获取验证码返回数据
	private void handleVerifyCodeResponse(Result result) {
		int code = ResponseParser.parseCode(result);
		if (code == 0) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_register_hint_verifycode_sended);
			startCountdown();
		} else {
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	// 输入校验
	private boolean validateInput() {
		// Checks run in order (phone, password, confirmation, then code), and the first failure
		// shows its toast and returns false. The phone is only tested for emptiness here.
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_input_phone);
			return false;
		}
		// The password is trimmed before its length is checked, so 6 to 16 characters pass; for
		// example, "  abc123  " counts as 6.
		String pwd = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_input_pwd);
			return false;
		} else if (pwd.length() < 6) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_pwd_input_rule1);
			return false;
		} else if (pwd.length() > 16) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_pwd_input_rule2);
			return false;
		} else {
			String pwdAgain = pwdAgainEdit.getText().toString().trim();
			// Both values are compared after trimming, so surrounding spaces do not cause a
			// mismatch.
			if (TextUtils.isEmpty(pwdAgain) || !pwd.equals(pwdAgain)) {
				ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_input_pwd_not_equal);
				return false;
			}
		}
		String verifyCode = verifyCodeEdit.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToastRes(RegisterActivity.this, R.string.personal_login_hint_input_verifycode1);
			return false;
		}
		return true;
	}

	// 提交注册
	private void submitRegister() {
		showLoading(RegisterActivity.this, true);
		// Declared final so the callback can pass the exact submitted phone to
		// handleRegisterResponse.
		final String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString().trim();
		String verifyCode = verifyCodeEdit.getText().toString();
		String params = ApiParams.buildRegisterParams(phone, pwd, verifyCode);
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Result result) {
				dismissLoading();
				handleRegisterResponse(result, phone);
			}
		};
		com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.registerUrl), params, callback);
	}

	private void handleRegisterResponse(Result result, String phone) {
		int code = ResponseParser.parseCode(result);
		if (code == 0) {
			// On code 0 the data is parsed into RegisterInfo. Its uid becomes the user id and is
			// also saved under "current_userid".
			RegisterInfo registeredInfo = ResponseParser.parseData(result, RegisterInfo.class);
			UserEntity user = new UserEntity();
			user.setId(registeredInfo.getUid());
			user.setName(registeredInfo.getName());
			user.setPhoneNum(phone);
			user.setLsid(ApiUrls.lsid);
			StockPrefs.putInt(RegisterActivity.this, "current_userid", registeredInfo.getUid());
			AppSettings.setCurrentUser(user);
			// 保存到数据库中
			UserDataHelper.insert(user);
			// 发出登录广播
			Intent intent = new Intent("com.calrerex.linkwin.stock.login");
			sendBroadcast(intent);
			goToProfile(registeredInfo);
		} else {
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	private void goToProfile(RegisterInfo registeredInfo) {
		Intent intent = new Intent(this, ProfileActivity.class);
		List<UserTagEntity> userTags = registeredInfo.getTag();
		// Only the first tag, if there is one, is forwarded.
		if (userTags != null && userTags.size() > 0) {
			UserTagEntity userTag = userTags.get(0);
			intent.putExtra("tag_id", userTag.getId());
			intent.putExtra("tag_name", userTag.getName());
		}
		// ProfileActivity finishes at once unless this uid is nonzero.
		intent.putExtra("uid", registeredInfo.getUid());
		intent.putExtra("phone", phoneEdit.getText().toString());
		intent.putExtra("name", registeredInfo.getName());
		startActivity(intent);
		// Finishing right after starting the profile screen takes registration off the back stack
		// and reports success to this activity's caller.
		setResult(RESULT_OK);
		finish();
	}

	private void startCountdown() {
		// Resetting first cancels any running timer, so a second successful request restarts the
		// countdown instead of running two timers.
		resetCountdown();
		getVerifyCodeButton.setEnabled(false);
		countdownSeconds = 60;
		// A named, non-daemon Timer whose first tick fires at once (delay 0) and then repeats
		// every 1000 ms.
		countdownTimer = new Timer(getPackageName(), false);
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}

	private void updateCountdown() {
		// The first tick fires at once and shows 59. Tick k (counting from 0) shows 59 - k, so the
		// 60th tick, about 59 seconds after the start, reaches 0 and re-enables the button.
		countdownSeconds--;
		if (countdownSeconds == 0) {
			resetCountdown();
		} else {
			// The resource is a format pattern that takes the seconds left.
			String hintText = String.format(getText(R.string.personal_register_hint_time_left).toString(), new Object[] { countdownSeconds });
			getVerifyCodeButton.setText(hintText);
		}
	}

	private void resetCountdown() {
		getVerifyCodeButton.setEnabled(true);
		getVerifyCodeButton.setText(R.string.personal_register_get_verifycode);
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops new ticks from being posted once the activity is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

}
