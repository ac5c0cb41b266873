/*
 * Shows three ranking tabs in a ViewPager, each a StockRankingFragment of a different type, titled
 * by FocusPagerAdapter and driven by a PagerSlidingTabStrip. Tabs 1 and 2 call requestData(true)
 * the first time they are selected, tracked by hkLoaded and usLoaded. Tab 0 gets no such call
 * here. rankingFragments is filled in initViews and refreshed by instantiateItem so that it points
 * at the fragments the pager actually shows.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.fragment.StockRankingFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class FocusRankingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private FocusPagerAdapter pagerAdapter;
    /**
     * Each flag makes its tab's first-selection request happen only once for this activity.
     */
    private boolean hkLoaded = false;
    private boolean usLoaded = false;

    /**
     * The index equals the page position, so the order of adds in initViews must match the titles
     * array.
     */
    private ArrayList<StockRankingFragment> rankingFragments = new ArrayList<StockRankingFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, false);

        setContentView(R.layout.focus_ranking_view);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关注榜");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关注榜");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        rankingFragments.add(StockRankingFragment.newInstance(StockRankingFragment.TYPE_FIRST));
        rankingFragments.add(StockRankingFragment.newInstance(StockRankingFragment.TYPE_SECOND));
        rankingFragments.add(StockRankingFragment.newInstance(StockRankingFragment.TYPE_THIRD));

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FocusPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        // With three fragments the limit is 2, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(rankingFragments.size() - 1);
    }


    public class FocusPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = { "沪深", "港股", "美股" };

        public FocusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The count comes from titles, so titles and rankingFragments must have the same
            // length.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return rankingFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment already held by the FragmentManager, for
            // example after recreation, instead of calling getItem. Storing it back keeps
            // requestData aimed at the fragment on screen.
            StockRankingFragment fragment = (StockRankingFragment) super.instantiateItem(container, position);
            rankingFragments.set(position, fragment);
            return fragment;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is excluded here and gets no first-selection request.
        if (position == 1 && !hkLoaded) {
            hkLoaded = true;
            rankingFragments.get(position).requestData(true);
        } else if (position == 2 && !usLoaded) {
            usLoaded = true;
            rankingFragments.get(position).requestData(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
