/*
 * Shows the user's real-name verification status and, when unverified, lets them submit a name and
 * ID number. Injector.inject fills the @ViewInject fields after setContentView, and refreshIdState
 * then uses them to build either the editable form or a read-only view filled from the current
 * user, chosen by the isChecked extra. Submitting validates locally, posts the data, and on
 * success publishes to ObservableHub and shows a dialog whose confirm returns RESULT_OK to the
 * caller. Helpers can mask a name or ID number with stars.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.PhoneChangeHelper;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.IdCardValidator;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 身份信息认证的Activity
 *
 */
public class IdCheckActivity extends BaseActivity {

	@ViewInject(id = R.id.modify_phone_layout)
	private LinearLayout modifyPhoneLayout; //修改手机的layout

	@ViewInject(id = R.id.phone_code)
	private EditText phoneCode;

	@ViewInject(id = R.id.phone_layout)
	private LinearLayout phoneLayout;

	@ViewInject(id = R.id.id_tip_layout)
	private LinearLayout idTipLayout;

	@ViewInject(id = R.id.id_tip_icon)
	private TextView idTipIcon;
	@ViewInject(id = R.id.id_tip_text)
	private TextView idTipText;

	@ViewInject(id = R.id.true_name)
	private TextView trueName;

	@ViewInject(id = R.id.id_code)
	private TextView idCode;

	@ViewInject(id = R.id.commit)
	private TextView commitButton;

	@ViewInject(id = R.id.tip_layout)
	private LinearLayout tipLayout;//输入姓名和身份证号的

	private CommonDialog tipDialog; //点击认证按钮后的弹框
	private PhoneChangeHelper authManager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.id_check_ui);
		// Must run after setContentView so the views exist, and before refreshIdState, which
		// dereferences the injected fields.
		Injector.inject(this);
		refreshIdState();
		bindCommitClick();
	}

	private void refreshIdState() {
		idTipIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		// A missing extra defaults to false, so the editable form is shown.
		if (!getIntent().getBooleanExtra("isChecked", false)) {
			idTipIcon.setTextColor(getResources().getColor(R.color.font5_v2));
			idTipIcon.setText(getString(R.string.icon_licai4));
			trueName.setEnabled(true);
			idCode.setEnabled(true);
			idTipLayout.setBackgroundResource(R.drawable.id_need_check_bg);
			idTipText.setText("认证身份信息可以保障您的资金安全");
			commitButton.setVisibility(View.VISIBLE);
			tipLayout.setVisibility(View.VISIBLE);
			// The phone number is prefilled only when a user is logged in.
			if (AppSettings.getCurrentUser() != null) {
				phoneCode.setText(AppSettings.getCurrentUser().getPhoneNum());
			}
		} else {
			if (AppSettings.getCurrentUser() != null) {
				String name = AppSettings.getCurrentUser().getRealname();//姓名
				String id_card_num = AppSettings.getCurrentUser().getId_card_num();//身份证
				if (!TextUtils.isEmpty(name)) {
					trueName.setText(name);
				}
				if (!TextUtils.isEmpty(id_card_num)) {
					idCode.setText(id_card_num);
				}
			}
			// Fields are disabled so the verified name and ID cannot be edited.
			trueName.setEnabled(false);
			idCode.setEnabled(false);
			idTipLayout.setBackgroundResource(R.drawable.id_checked_bg);
			idTipIcon.setTextColor(getResources().getColor(R.color.font5_v2));
			idTipIcon.setText(getString(R.string.icon_licai3));
			idTipText.setText("您已通过身份信息认证");
			commitButton.setVisibility(View.GONE);
			tipLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
		}
	}

	private void bindCommitClick() {
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateAndSubmit();
			}
		});
	}

	private void validateAndSubmit() {
		//获取姓名
		String trueNameValue = trueName.getText().toString().trim();
		//获取身份证号
		String idCodeValue = idCode.getText().toString().trim();
		// Checks run in order (name, ID, then format) and only the first failure is shown; the
		// request is sent only when the validator returns an empty message.
		if (TextUtils.isEmpty(trueNameValue)) {
			ToastUtils.showString("请填写真实姓名");
		} else if (TextUtils.isEmpty(idCodeValue)) {
			ToastUtils.showString("请填写18位身份证号码");
		} else {
			// The validator returns an error text, and an empty result means the number passed.
			String message = IdCardValidator.validate(idCodeValue);
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.showString(message);
			} else {
				submitIdentity(trueNameValue, idCodeValue);
			}
		}

	}

	/**
	 * 提交身份信息验证
	 */
	private void submitIdentity(String trueNameValue, String idCodeValue) {
		//显示进度条
		showLoading(this, false);
		// 身份证验证
		String params = ApiParams.buildRealNameParams(trueNameValue, idCodeValue);
		ResultCallback callback = new ResultCallback() {

			@Override
			public void onResult(Result r) {
				//隐藏进度条
				dismissLoading();
				// Runs after the loading indicator is dismissed, and stops before any dialog is
				// built for an activity that is already finishing or destroyed.
				if(SystemUtils.isActivityDead(IdCheckActivity.this)){
					return;
				}

				int code = ResponseParser.parseCode(r);
				if (code == 0) {
					//刷新
					ObservableHub.getInstance().publish(IdCheckActivity.this);
					//弹出框
					if(tipDialog == null){
						tipDialog = CommonDialog.create(IdCheckActivity.this);
						tipDialog.setHtmlContent(getString(R.string.about_hint_id_check));
						tipDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
							@Override
							public void onConfirm() {
								// RESULT_OK tells the calling screen that verification succeeded.
								setResult(RESULT_OK);
								IdCheckActivity.this.finish();
							}

							@Override
							public void onCancel() {
							}
						});
					}
					tipDialog.show();
				} else {
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(r));
				}
			}

		};
		HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.addRealIdUrl), params, callback);
	}

	/**
	 * 加*号的真实姓名
	 */
	private String maskName(String trueNameValue) {
		// Keeps the first character and stars the rest: "ABC" becomes "A**"; one character is
		// returned as is and empty input gives "".
		String name = "";
		if (TextUtils.isEmpty(trueNameValue)) {
			name = "";
		} else if (trueNameValue.length() == 1) {
			name = trueNameValue;
		} else {
			name = trueNameValue.substring(0, 1) + repeatStar(trueNameValue.length() - 1);
		}
		return name;
	}

	/**
	 * 加*号的身份证号码
	 */
	private String maskIdCard(String idCodeValue) {
		String idName = "";
		if (TextUtils.isEmpty(idCodeValue)) {
			idName = "";
		} else if (idCodeValue.length() == 15) {
			idName = idCodeValue.substring(0, 4) + repeatStar(idCodeValue.length() - 8) + idCodeValue.substring(11);
		} else {
			idName = idCodeValue.substring(0, 4) + repeatStar(idCodeValue.length() - 8) + idCodeValue.substring(14);
		}
		return idName;
	}

	private String repeatStar(int num) {
		// Returns num stars; zero or a negative count gives an empty string.
		StringBuffer starSb = new StringBuffer();
		for (int i = 0; i < num; i++) {
			starSb.append("*");
		}
		return starSb.toString();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("身份信息认证");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("身份信息认证");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
		// The dialog is cancelled and released only if it is still showing when the screen is
		// destroyed.
		if(tipDialog != null && tipDialog.isShowing()) {
			tipDialog.cancel();
			tipDialog = null;
		}
		// The helper's dialog is dismissed and the reference dropped when one exists.
		if (authManager != null) {
			authManager.dismissDialog();
			authManager = null;
		}
	}
}
