/*
 * Shows the result of a finished registration: the new user's name, plus a hint with the
 * registered phone number partly masked. A finish button returns RESULT_OK to the caller. Name,
 * phone and uid come from intent extras, and a missing or zero uid finishes the activity before
 * views are injected.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;

/**
 * 注册资料完善页面
 * 
 */
public class ProfileActivity extends BaseActivity {
	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	@ViewInject(id = R.id.iv_hint)
	private TextView iconHintText;
	@ViewInject(id = R.id.tv_hint)
	private TextView hintText;
	@ViewInject(id = R.id.tv_name)
	private TextView nameText;
	@ViewInject(id = R.id.tv_finish)
	private TextView finishText;
	private String phoneNumber;
	private int userId;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.personal_profile_view);
		Intent intent = getIntent();
		userName = intent.getStringExtra("name");
		phoneNumber = intent.getStringExtra("phone");
		// 0 is the default for an absent "uid", so a missing id and a zero id both end the
		// activity.
		userId = intent.getIntExtra("uid", 0);
		if (userId == 0) {
			finish();
			return;
		}
		// Injection must run before initViews, which reads the annotated fields.
		Injector.inject(this);
		initData();
		initViews();
	}

	private void initData() {
	}

	private void initViews() {
		iconHintText.setTypeface(TApplication.getInstance().getIconTypeface());
		// The string resource is a format pattern that takes the masked phone number.
		String hintTextStr = String.format(getResources().getText(R.string.personal_profile_label_registered).toString(), maskPhone(phoneNumber));
		hintText.setText(hintTextStr);

		TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
		hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());

		nameText.setText(userName);

		finishText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_OK tells the caller that this last registration step was confirmed.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private String maskPhone(String realNumber) {
		// Keeps characters 0 to 2 and everything from index 7 on, and puts "xxxx" in place of
		// indexes 3 to 6; for example, "12345678901" becomes "123xxxx8901". Expects a string of at
		// least seven characters.
		return realNumber.substring(0, 3) + "xxxx" + realNumber.substring(7);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

}
