/*
 * Shows a two-tab help screen in which a tab strip is bound to a ViewPager. One page holds the
 * hot-question fragment and the other holds the feedback fragment. The activity joins the
 * application's activity list when it is created and leaves it when destroyed. It reports the page
 * to the analytics agent while it is resumed. Activity results are passed to the feedback fragment
 * that the pager adapter created or restored. The title bar's right button opens
 * MyQuestionAcitivity through Navigator.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.FeedBackFragment;
import com.calrerex.linkwin.ui.fragment.HotQuestionFragment;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity {

    private TitleBar titleBar;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private HotQuestionFragment hotQuestionFragment;
    private FeedBackFragment feedBackFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so the application's list holds this activity
        // only while it exists.
        TApplication.getInstance().pushActivity(this, false);

        setContentView(R.layout.feedback_layout);

        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        tabStrip.setShouldExpand(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With two pages, a limit of 2 keeps both fragments attached, so neither page's state is
        // torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // The adapter constructor assigns hotQuestionFragment and feedBackFragment, so both fields
        // are set once initViews returns.
        viewPager.setAdapter(new FeedBackPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);

        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startClass(FeedBackActivity.this, MyQuestionAcitivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The field stays null until initViews has built the adapter, so a result arriving earlier
        // is only handled by super.
        if (feedBackFragment != null) {
            feedBackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same page name so that the agent can pair them
        // into one visit.
        MobclickAgent.onPageStart("帮助和反馈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帮助和反馈");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TApplication.getInstance().removeActivity(this);
    }

    private class FeedBackPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {
                "热门问题",
                "我要反馈",
        };

        /**
         * Building the adapter also fills the activity's fragment fields, reusing any fragments the
         * manager restored, so onActivityResult forwards to the same fragment this adapter serves.
         */
        public FeedBackPagerAdapter(FragmentManager fm) {
            super(fm);

            // FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager
            // id>:<item id>", where the item id defaults to the position. Looking up those tags
            // finds the fragments the manager restored after the activity was recreated, rather
            // than creating duplicates that would never be shown.
            Fragment hot = fm.findFragmentByTag(pageTag(0));
            Fragment feedBack = fm.findFragmentByTag(pageTag(1));
            hotQuestionFragment = hot instanceof HotQuestionFragment
                    ? (HotQuestionFragment) hot : new HotQuestionFragment();
            feedBackFragment = feedBack instanceof FeedBackFragment
                    ? (FeedBackFragment) feedBack : new FeedBackFragment();
        }

        private String pageTag(int position) {
            // Example: position 1 gives "android:switcher:" followed by the viewpager id, then
            // ":1". This matches the tag FragmentPagerAdapter itself assigns.
            return "android:switcher:" + R.id.viewpager + ":" + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 returns the feedback fragment, which is correct only while
            // getCount stays at 2.
            if (position == 0) {
                return hotQuestionFragment;
            } else {
                return feedBackFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so a new tab needs both a title and a branch in
            // getItem(int).
            return titles.length;
        }
    }



}
