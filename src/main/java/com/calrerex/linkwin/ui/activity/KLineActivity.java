/*
 * Shows a KLineFragment full screen with no title bar and reports page start and end to analytics.
 * Back simply finishes the activity.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.ui.fragment.KLineFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

public class KLineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this call comes ahead of
		// setContentView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        	WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.chart);
	    getWindow().setBackgroundDrawable(null);
		addKLineFragment();
	}

    @Override
    protected void onResume() {
    	super.onResume();
		MobclickAgent.onPageStart("横屏走势图");
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
		MobclickAgent.onPageEnd("横屏走势图");
		MobclickAgent.onPause(this);
    }

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * A new KLineFragment takes the place of whatever is in content_panel.
	 */
	private void addKLineFragment() {
		KLineFragment fragment = new KLineFragment();
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
			R.id.content_panel, false);
	}
}
