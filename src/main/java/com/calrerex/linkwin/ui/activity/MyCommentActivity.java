/*
 * Shows the logged-in user's comments in two pager tabs, received and sent, with counts from the
 * current user in each tab title. Each tab is a MyCommentFragment stored in fragments at the same
 * index as its title in titles, and the length of titles also sets the adapter's page count. The
 * activity observes ObservableHub from creation until destruction. Notifications add to a title's
 * count, and a new comment updates the sent count and asks the visible tab's fragment to load.
 * Selecting a tab, or regaining focus when the login-state flag reports true, also asks fragments
 * to load.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.NotifyArticleAndComment;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.fragment.MyCommentFragment;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyCommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Observer {

    private ViewPager viewPager;
    private CommentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Index 0 holds the received-comments title and index 1 the sent-comments title; update
     * rewrites them as the counts change.
     */
    private final String[] titles = new String[2];

    private ArrayList<MyCommentFragment> fragments = new ArrayList<MyCommentFragment>();

    /**
     * Running counts shown in the titles, seeded from the current user and raised by update.
     */
    private int receivedCount;
    private int commentCount;
    /**
     * Marks whether the second tab has been selected before, since its first selection uses a
     * different loadData call.
     */
    private boolean secondTabOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.my_comment_ui);
        // Without a logged-in user the activity finishes, and returning here keeps initTabs from
        // reading the null user and skips observer registration.
        if (AppSettings.getCurrentUser() == null) {
            finish();
            return;
        }
        initTabs();
        ObservableHub.getInstance().addObserver(this);
    }

    /**
     * Skips the superclass call and writes nothing to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initTabs() {
        receivedCount = AppSettings.getCurrentUser().getCommented_count();
        commentCount = AppSettings.getCurrentUser().getComment_count();
        titles[0] = "收到的评论：" + receivedCount;
        titles[1] = "发出的评论：" + commentCount;
        // Fragments are added in title order, so fragments.get(i) matches titles[i] and pager
        // position i.
        fragments.add(MyCommentFragment.newInstance(AppSettings.getCurrentUser().getId(), MyCommentFragment.TYPE_COMMENTS));
        fragments.add(MyCommentFragment.newInstance(AppSettings.getCurrentUser().getId(), MyCommentFragment.TYPE_MY_COMMENTS));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的评论");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的评论");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both fragments reload when focus returns and the login-state flag call reports true.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            for (MyCommentFragment fragment : fragments) {
                fragment.loadData(true, false);
            }
        }
    }

    // || ViewPager事件

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The first tab always reloads with (false, true); the second uses (true, false) the first
        // time it is shown and (false, true) after that.
        if (position == 0) {
            fragments.get(position).loadData(false, true);
        } else if (position == 1) {
            if (secondTabOpened) {
                fragments.get(position).loadData(false, true);
            } else {
                secondTabOpened = true;
                fragments.get(position).loadData(true, false);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Type 0 adds to the received count and type 1 to the sent count. For example, 5 received
        // plus a notice of 3 renames tab 0 to "收到的评论：8". Other types are ignored.
        if (data instanceof NotifyArticleAndComment) {
            NotifyArticleAndComment noti = (NotifyArticleAndComment) data;
            int notiType = noti.getType();
            if (notiType == 0) {
                receivedCount += noti.getNewCommentCount();
                titles[0] = "收到的评论：" + receivedCount;
                tabStrip.setTitleTextInPosition(0, titles[0]);
            } else if (notiType == 1) {
                commentCount += noti.getNewCommentCount();
                titles[1] = "发出的评论：" + commentCount;
                tabStrip.setTitleTextInPosition(1, titles[1]);
            }
        } else if (data instanceof CommentEntity) {
            if (fragments.size() > 1) {
                int currentTabIndex = viewPager.getCurrentItem();
                if (currentTabIndex == 0) { // 在收到的评论界面
                    titles[1] = "发出的评论：" + (++commentCount);
                    tabStrip.setTitleTextInPosition(1, titles[1]);
                    fragments.get(0).loadData(false, true);
                } else if (currentTabIndex == 1) { // 在发出的评论界面
                    fragments.get(1).loadData(false, true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Removing the observer here stops the hub from calling update on a destroyed activity.
        ObservableHub.getInstance().deleteObserver(this);
    }

    //||  Adapter类

    public class CommentPagerAdapter extends FragmentPagerAdapter {
        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // One page per title, so two pages.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
