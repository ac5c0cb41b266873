/*
 * Builds a recommendation screen: a top ad carousel above a sticky tab bar whose four pages are
 * RecomItemFragment instances. Ads come from FinanceAdManager's cache. When the cache is empty, a
 * request is made, and update() handles the FinanceAdBean notification that follows. The carousel
 * is advanced by a Handler message with what 100, posted 3 s after ads are shown and after each
 * indicator page change. Tab 0 is requested at setup. Tabs 1 to 3 load on their first selection,
 * and every tab reloads when selected again after more than REFRESH_INTERVAL; tab 3 loads only for
 * a signed-in user.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.logic.PlaybackManager;
import com.calrerex.linkwin.logic.FinanceAdManager;
import com.calrerex.linkwin.ui.adapter.AdPagerAdapter;
import com.calrerex.linkwin.ui.custom_ui.AdViewPager;
import com.calrerex.linkwin.ui.custom_ui.PageIndicator;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.StickyNavLayout;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class RecomFragment extends Fragment implements ViewPager.OnPageChangeListener,Observer
{
    private View rootView;

    private View topView;

    private AdViewPager adPager;
    private PageIndicator adIndicator;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager contentPager;

    private AdPagerAdapter adAdapter;
    private TabPagerAdapter pagerAdapter;

    /**
     * Each flag is set on a tab's first selection, so that tab's first load happens once per
     * fragment instance.
     */
    private boolean tabOneLoaded;
    private boolean tabTwoLoaded;
    private boolean tabThreeLoaded;

    private long tabOneLoadTime;
    private long tabTwoLoadTime;
    private long tabThreeLoadTime;

    private StickyNavLayout stickyLayout;

    /**
     * 300 * 1000 ms is 300,000 ms, which is five minutes.
     */
    private final int REFRESH_INTERVAL = 300 * 1000;
    private final int AD_SWITCH_INTERVAL = 300 * 1000;

    /**
     * Set when the fragment is constructed, so tab 0 counts as freshly loaded from the start.
     */
    private long homeLoadTime;

    { homeLoadTime = System.currentTimeMillis();}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.recom_fragment_ui, null);
        }
        if (rootView!=null)
        {
            return rootView;
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ObservableHub.getInstance().addObserver(this);
        bindViews();
        setupContent();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ObservableHub.getInstance().deleteObserver(this);
        // Drops any pending carousel advance so the handler does not move a pager that is no
        // longer shown.
        autoScrollHandler.removeMessages(100);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /**
     * Indexed by the same position as tabFragments.
     */
    private final String[] tabTitles = new String[]{"最新","收听","好评","关注"};

    private ArrayList<RecomItemFragment> tabFragments = new ArrayList<RecomItemFragment>();

    private void bindViews()
    {
        stickyLayout = (StickyNavLayout) rootView.findViewById(R.id.recomLayout);
        topView = rootView.findViewById(R.id.id_stickynavlayout_topview);
        adPager = (AdViewPager) rootView.findViewById(R.id.finance_ad);
        adIndicator = (PageIndicator) rootView.findViewById(R.id.page_indicator);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.forum_sub_title);
        contentPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);

        adIndicator.setPageChangeListener(adPageListener);
        contentPager.setOnPageChangeListener(RecomFragment.this);
        tabStrip.setOnPageChangeListener(RecomFragment.this);
        tabStrip.setShouldExpand(true);
    }

    private void setupContent()
    {
        adAdapter = new AdPagerAdapter(getActivity());

        adPager.setAdapter(adAdapter);

        adIndicator.setViewPager(adPager);

        adIndicator.setMargin(CommonUtils.getInstance().dp2px(3));
        adIndicator.setFocusRes(R.drawable.ad_focus_shape);
        adIndicator.setNormalRes(R.drawable.ad_normal_shape);

        adIndicator.setViewPager(adPager);

        ArrayList<FinanceAdBean> ads = FinanceAdManager.getInstance().getTopAds();
        // With no cached ads a request is made. The result arrives through update() as a
        // FinanceAdBean notification.
        if (ads==null || ads.size()==0)
        {
            FinanceAdManager.getInstance().requestTopAds();
        }
        else
        {
            setAdVisible(true);
            showAds(ads);
        }


        // tabFragments lives as long as the fragment, so a recreated view reuses the same four
        // pages.
        if (tabFragments.isEmpty())
        {
            tabFragments.add(RecomItemFragment.newInstance(0));
            tabFragments.add(RecomItemFragment.newInstance(1));
            tabFragments.add(RecomItemFragment.newInstance(2));
            tabFragments.add(RecomItemFragment.newInstance(3));
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A limit of 4 keeps every tab's page alive while switching, so pages are not destroyed
        // and recreated.
        contentPager.setOffscreenPageLimit(tabFragments.size());
        contentPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(contentPager);

        // The host activity must be a BaseActivity, or this cast throws.
        if (!NetworkUtils.isNetworkAvailable())
        {
            BaseActivity activity = (BaseActivity) getActivity() ;
            activity.showNoNetworkTip(activity,true);
        }

        // Tab 0 is requested on every view creation, with both flags false.
        tabFragments.get(0).requestRecom(false,false);

    }

    /**
     * The indicator is shown only for more than one ad; with 1 ad it is hidden. The first
     * automatic advance comes 3000 ms later.
     */
    private void showAds(ArrayList<FinanceAdBean> ads)
    {
        adAdapter.setAds(ads);
        adIndicator.rebuild(ads.size()) ;
        adIndicator.setVisibility(ads.size()>1?View.VISIBLE:View.GONE);
        autoScrollHandler.sendEmptyMessageDelayed(100, 3000L);
    }

    private Handler autoScrollHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (adPager!=null && adAdapter!=null)
            {
                // With no ads nothing happens. Otherwise the index wraps: with 3 ads and item 2
                // showing, next is 3, which is at least 3, so it becomes 0. No new message is
                // posted here; the next one comes from adPageListener or showAds.
                if (adAdapter.getCount() < 1)
                {
                    return;
                }
                int next = adPager.getCurrentItem() + 1;
                if (next>= adAdapter.getCount())
                {
                    next = 0;
                }
                adPager.setCurrentItem(next);
            }
        }
    };

    @Override
    public void onPageScrolled(int i, float v, int i2)
    {

    }

    @Override
    public void onPageSelected(int i)
    {
        PlaybackManager.getInstance().stop();
        // The first-selection branches come before the refresh branches. A tab's first visit loads
        // it and records the time, and later visits fall through to the interval checks. Tab 0 has
        // no first-load flag because setupContent already requests it.
        if (i == 1 && !tabOneLoaded)
        {
            tabOneLoaded = true;
            tabFragments.get(i).requestRecom(true,false);
            tabOneLoadTime = System.currentTimeMillis();
        }
        else if (i == 2 && !tabTwoLoaded)
        {
            tabTwoLoaded = true;
            tabFragments.get(i).requestRecom(true, false);
            tabTwoLoadTime = System.currentTimeMillis();
        }
        else if (i == 3 && !tabThreeLoaded)
        {
            tabThreeLoaded = true;
            tabThreeLoadTime = System.currentTimeMillis();
            if (AppSettings.getCurrentUser() != null)
            {
                tabFragments.get(i).requestRecom(true,false);
            }
            else
            {
                tabFragments.get(i).showEmptyView();
            }
        }
        else if (i == 0)
        {
            long time = System.currentTimeMillis();
            // For example, selecting tab 0 again 200 s after the last load gives 200,000 ms, which
            // is not over 300,000, so there is no reload. After 301 s it reloads with (true,
            // true).
            if (time - homeLoadTime > REFRESH_INTERVAL)
            {
                homeLoadTime = time;
                tabFragments.get(i).requestRecom(true,true);
            }
        }
        else if (i == 1)
        {
            long time = System.currentTimeMillis();
            if (time - tabOneLoadTime > REFRESH_INTERVAL)
            {
                tabOneLoadTime = time;
                tabFragments.get(i).requestRecom(true,true);
            }
        }
        else if (i == 2)
        {
            long time = System.currentTimeMillis();
            if (time - tabTwoLoadTime > REFRESH_INTERVAL)
            {
                tabTwoLoadTime= time;
                tabFragments.get(i).requestRecom(true,true);
            }
        }
        else if (i == 3)
        {
            long time = System.currentTimeMillis();
            // Unlike the other tabs, a timed refresh of tab 3 passes (true, false), and without a
            // user it shows the empty view again.
            if (time - tabThreeLoadTime > REFRESH_INTERVAL)
            {
                tabThreeLoadTime = time;
                if (AppSettings.getCurrentUser() != null)
                {
                    tabFragments.get(i).requestRecom(true,false);
                }
                else
                {
                    tabFragments.get(i).showEmptyView();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }

    /**
     * StickyNavLayout is told about the change as well as topView.
     */
    public void setAdVisible(boolean visible)
    {
        if (visible)
        {
            topView.setVisibility(View.VISIBLE);
        }
        else
        {
            topView.setVisibility(View.GONE);
        }
        stickyLayout.setTopViewVisible(visible);
    }

    private PageIndicator.PageSelectListener adPageListener = new PageIndicator.PageSelectListener()
    {
        @Override
        public void onPageChanged(int i)
        {
            // Removing before posting keeps at most one pending advance, so a manual swipe
            // restarts the 3 s countdown.
            autoScrollHandler.removeMessages(100);
            autoScrollHandler.sendEmptyMessageDelayed(100, 3000L);
        }
    };

    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        public TabPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return tabTitles[position];
        }

        @Override
        public int getCount()
        {
            // The count comes from tabFragments, which holds four entries to match the four
            // titles.
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int i)
        {
            return tabFragments.get(i);
        }
    }

    @Override
    public void update(Observable o, Object data)
    {
        // The FinanceAdBean only signals that ads arrived; the list is read again from the
        // manager. An empty or null list hides the top area.
        if (data instanceof FinanceAdBean)
        {
            ArrayList<FinanceAdBean> ads = FinanceAdManager.getInstance().getTopAds();
            if (ads!=null && ads.size()>0)
            {
                setAdVisible(true);
                showAds(ads);
            }
            else
            {
                setAdVisible(false);
            }
        }
    }
}
