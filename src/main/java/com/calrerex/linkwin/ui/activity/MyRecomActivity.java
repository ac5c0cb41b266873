/*
 * Shows the user's recommendations in a ViewPager: analysts get a published tab (type 4) and a
 * listened tab (type 5), other users only the listened tab. initViews builds the titles, fragments
 * and adapter once and loads only the first tab; the second loads the first time it is selected.
 * The activity observes ObservableHub: a MyRecomVoiceBean toggles the bottom voice bar, and a
 * PublishRecomActivity instance refreshes the published tab. Clicking the bottom bar publishes a
 * notify bean back through the same hub, carrying the last voice type received.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.MyRecomVoiceBean;
import com.calrerex.linkwin.entity.MyrecomNotifyBean;
import com.calrerex.linkwin.logic.PlaybackManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.RecomItemFragment;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ScreenTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的推荐页，根据用户是否为分析师显示不同的tab
 * 
 */
public class MyRecomActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Observer {

    private TitleBar titleBar;
    private ViewPager viewPager;
    private RecomPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private View dividerLine;

    /**
     * Its length sets the adapter's page count, so it must equal the number of entries in
     * tabFragments.
     */
    private String[] tabTitles;

    /**
     * Position 0 holds the published tab for analysts and the listened tab otherwise.
     */
    private ArrayList<RecomItemFragment> tabFragments = new ArrayList<RecomItemFragment>();

    /**
     * Set once the second tab has made its first request, so later selections of that tab do not
     * request again.
     */
    private boolean secondTabLoaded;

    /**
     * Created on the first bottom-bar click and reused afterwards, with only its type updated.
     */
    private MyrecomNotifyBean notifyBean;

    /**
     * Type from the last MyRecomVoiceBean received; it is 0 until one arrives.
     */
    private int voiceType;

    private LinearLayout bottomVoiceLayout;
    private ImageView voiceAnimView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy, so update only fires while the activity exists.
        ObservableHub.getInstance().addObserver(this);
        TApplication.getInstance().addActivity(this, true);

        setContentView(R.layout.my_recom_ui);
        initViews();

    }

    /**
     * The body is empty and super is not called, so no view or fragment state is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        dividerLine = findViewById(R.id.divider_line);
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        bottomVoiceLayout = (LinearLayout) findViewById(R.id.bottom_voice_layout);
        voiceAnimView = (ImageView) findViewById(R.id.voice_anim);

        // Cleared first so the list holds exactly the fragments for the current user type.
        tabFragments.clear();
        if (AppSettings.getCurrentUser().isAnalysis()) {
            // 分析师用户
            titleBar.setTitleText("我的推荐");
            dividerLine.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.VISIBLE);
            tabTitles = new String[2];
            tabTitles[0] = "发布的";
            tabTitles[1] = "收听的";
            tabFragments.add(RecomItemFragment.newInstance(4));// 我发布的
            tabFragments.add(RecomItemFragment.newInstance(5));// 我收听的
            tabFragments.get(0).setType(4);
            titleBar.setRightBtnVisibility(View.VISIBLE);
            titleBar.setRightBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent toPublishIntent = new Intent(MyRecomActivity.this, PublishRecomActivity.class);
                    Navigator.startIntentIfLoggedIn(MyRecomActivity.this, toPublishIntent);
                }
            });
        } else {
            // 非分析师用户
            titleBar.setRightBtnVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar);
            tabStrip.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);

            titleBar.setTitleText("收听的推荐");
            // One title and one fragment here, so the pager has a single page and position 1 is
            // never selected.
            tabTitles = new String[1];
            tabTitles[0] = "收听的";
            tabFragments.add(RecomItemFragment.newInstance(5));// 我收听的
            tabFragments.get(0).setType(5);

        }
        pagerAdapter = new RecomPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page changes reach onPageSelected through the tab strip, which drives lazy loading of
        // the second tab.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        bottomVoiceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (notifyBean == null) {
                    notifyBean = new MyrecomNotifyBean();
                }
                notifyBean.setType(voiceType);
                ObservableHub.getInstance().publish(notifyBean);
            }
        });

        // Only the first tab is loaded up front, behind a loading indicator.
        showLoading(MyRecomActivity.this, true);
        tabFragments.get(0).requestRecom(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPause so analytics can pair the start and end.
        MobclickAgent.onPageStart("我的推荐");
        MobclickAgent.onResume(this);
        ScreenTracker.track(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的推荐");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // 选中某页
        PlaybackManager.getInstance().stopPlay();

        // Any page switch first stops playback; only position 1 triggers a load, and only once.
        if (!secondTabLoaded) {
            if (position == 1) {
                // 分析师tab1 = 我收听的
                secondTabLoaded = true;
                tabFragments.get(position).requestRecom(true, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class RecomPagerAdapter extends FragmentPagerAdapter {

        public RecomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter asks for it only when no
            // fragment for that position is attached yet.
            return tabFragments.get(position);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        // Only two event types are handled. A PublishRecomActivity instance signals a successful
        // publish, and the published tab is refreshed only when more than one fragment exists,
        // which is the analyst layout.
        if (data instanceof MyRecomVoiceBean) {
            // 底部语音浮框
            MyRecomVoiceBean myRecomVoiceBean = (MyRecomVoiceBean) data;
            voiceType = myRecomVoiceBean.getType();
            if (myRecomVoiceBean.isShowBottomVoice()) {
                showBottomVoice();
            } else {
                hideBottomVoice();
            }
        } else if (data instanceof PublishRecomActivity) {
            // 发布推荐成功
            if (tabFragments != null && tabFragments.size() > 1) {
                // 包含发布的页面 列表第一页刷新
                tabFragments.get(0).requestRecom(true, true);
            }
        }
    }

    /**
     * 显示底部语音
     */
    public void showBottomVoice() {
        // Requires the voice_anim view's background to be an AnimationDrawable, or the cast that
        // follows throws.
        bottomVoiceLayout.setVisibility(View.VISIBLE);
        ((AnimationDrawable) voiceAnimView.getBackground()).start();
    }

    /**
     * 关闭底部语音
     */
    public void hideBottomVoice() {
        // Stopping the animation along with hiding the bar keeps it from running while invisible.
        bottomVoiceLayout.setVisibility(View.GONE);
        ((AnimationDrawable) voiceAnimView.getBackground()).stop();
    }

}
