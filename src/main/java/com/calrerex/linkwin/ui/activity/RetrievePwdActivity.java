/*
 * Runs password recovery as three steps, each a fragment shown alone in R.id.content_panel. Step 1
 * is shown on create. sendStepBroadcast sends a local broadcast, and this activity's receiver
 * turns it into a fragment replacement for the requested step. The receiver is registered in
 * onCreate and unregistered in onDestroy, so step broadcasts sent while no instance is alive are
 * not received. Step 2 also gets the phone number carried in the broadcast.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.RetrievePwdStep1Fragment;
import com.calrerex.linkwin.ui.fragment.RetrievePwdStep2Fragment;
import com.calrerex.linkwin.ui.fragment.RetrievePwdStep3Fragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码
 * 
 */
public class RetrievePwdActivity extends BaseActivity {
	/**
	 * The sender and the IntentFilter share this action, so both sides must use the same string
	 * for steps to arrive.
	 */
	private static final String ACTION_RETRIEVE_PWD = "com.calrerex.linkwin.Retrievepwd";
	private static final String EXTRA_STEP = "step";
	private static final String EXTRA_PHONE = "phone";
	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;
	private BroadcastReceiver stepReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.personal_retrieve_pwd_view);
		Injector.inject(this);
		showStep1();
		registerStepReceiver();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("找回密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找回密码");
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterStepReceiver();
		TApplication.getInstance().removeActivity(this);
	}

	/**
	 * 页面跳转广播，
	 * 
	 * @param context
	 *            上下文
	 * @param step
	 *            跳转步骤，可以为 1,2,3 三个 Fragment 的其中一个
	 * @param phoneNumber
	 *            仅在有 step2 跳转时才可用
	 */
	public static void sendStepBroadcast(Context context, int step, String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(ACTION_RETRIEVE_PWD);
		intent.putExtra(EXTRA_STEP, step);
		// An empty or null phone is left out, so a step-2 fragment would then receive null.
		if (!TextUtils.isEmpty(phoneNumber)) {
			intent.putExtra(EXTRA_PHONE, phoneNumber);
		}
		// With a null context nothing is sent.
		if (context != null) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	private void dispatchStep(int step, Intent intent) {
		// Step values other than 1, 2 and 3 are ignored.
		switch (step) {
		case 1:
			showStep1();
			break;
		case 2:
			showStep2(intent.getStringExtra(EXTRA_PHONE));
			break;

		case 3:

			showStep3();
			break;
		}
	}

	private void showStep1() {
		RetrievePwdStep1Fragment fragment = new RetrievePwdStep1Fragment();
		// Each step replaces the fragment in the same container, so only one step is ever shown at
		// a time.
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_panel, false);
	}

	private void showStep2(String phoneNumber) {
		RetrievePwdStep2Fragment fragment = new RetrievePwdStep2Fragment();
		// The phone is set on the fragment before the fragment is added.
		fragment.setPhoneNumber(phoneNumber);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_panel, false);
	}

	private void showStep3() {
		RetrievePwdStep3Fragment fragment = new RetrievePwdStep3Fragment();
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.content_panel, false);
	}

	private void registerStepReceiver() {
		stepReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts without a step extra are ignored; because the extra is known to be
				// present, the default of 1 only applies if its value cannot be read as an int.
				if (intent.hasExtra(EXTRA_STEP)) {
					int step = intent.getIntExtra(EXTRA_STEP, 1);
					dispatchStep(step, intent);
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_RETRIEVE_PWD);
		LocalBroadcastManager.getInstance(this).registerReceiver(stepReceiver, filter);
	}

	private void unregisterStepReceiver() {
		// The null check and the reset make a repeated call do nothing.
		if (stepReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(stepReceiver);
			stepReceiver = null;
		}
	}

}
