/*
 * Hosts one of three trade-password fragments (close, modify or initialise) in R.id.main_content,
 * chosen by the "pswd_type" intent extra. The activity only picks the fragment and registers with
 * the app-wide activity stack.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.fragment.TradePswdCloseFragment;
import com.calrerex.linkwin.ui.fragment.TradePswdInitFragment;
import com.calrerex.linkwin.ui.fragment.TradePswdModifyFragment;
import com.calrerex.linkwin.util.FragmentHelper;

/**
 * 交易密码管理
 * 
 */
public class PswdWrapperActivity extends BaseActivity {
	// 密码页面类型
	private final int TYPE_CLOSE = 1;
	private final int TYPE_MODIFY = 2;
	private final int TYPE_INIT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.pswd_parent_view);
		Intent intent = getIntent();
		// A missing extra falls back to TYPE_MODIFY. A value other than 1, 2 or 3 adds no fragment
		// and leaves the container empty.
		int pswdType = intent.getIntExtra("pswd_type", TYPE_MODIFY);
		if (pswdType == TYPE_CLOSE) {
			FragmentHelper.replaceFragment(getSupportFragmentManager(), new TradePswdCloseFragment(), R.id.main_content);
		} else if (pswdType == TYPE_MODIFY) {
			FragmentHelper.replaceFragment(getSupportFragmentManager(), new TradePswdModifyFragment(), R.id.main_content);
		} else if (pswdType == TYPE_INIT) {
			FragmentHelper.replaceFragment(getSupportFragmentManager(), new TradePswdInitFragment(), R.id.main_content);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

}
