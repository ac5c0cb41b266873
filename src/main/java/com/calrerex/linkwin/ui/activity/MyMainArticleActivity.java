/*
 * Hosts the signed-in user's main-post list in a fragment, and closes immediately if nobody is
 * signed in.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.fragment.MyMainArticleFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

public class MyMainArticleActivity extends BaseActivity {
    /**
     * Stays null when the activity finished for lack of a user; onWindowFocusChanged checks for
     * this.
     */
    private MyMainArticleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.my_main_article_container);
        if (AppSettings.getCurrentUser() == null) {
            finish();
        } else {
            fragment = MyMainArticleFragment.newInstance(AppSettings.getCurrentUser().getId(), 6, "我的主帖");
            FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.container);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的主贴");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的主贴");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // consumeDialogFlag is called only on focus gain, and before the fragment null check, so
        // it is called even when no fragment exists. A true result with a fragment present reloads
        // the articles with loadArticles(true, false).
        if (hasFocus && LoginStateManager.consumeDialogFlag() && fragment != null) {
            fragment.loadArticles(true, false);
        }
    }
}
