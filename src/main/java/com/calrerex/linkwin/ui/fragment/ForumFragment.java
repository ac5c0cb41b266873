/*
 * Hosts the forum: a two-page ViewPager of feed fragments under a tab strip, plus a three-market
 * tab switcher placed in the title bar. Each feed is identified by a string key built from the
 * market tab and the page. A market change, a page change or the fragment's enter animation
 * fetches the current page's fragment from ForumItemFragment's static map and calls loadForum with
 * that key. The fragment also observes the app-wide hub, and a Post event scrolls the visible page
 * to the top and refreshes it. Destroying the view clears the shared post cache and stops
 * observing; destroying the fragment empties the static page map.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.ui.activity.AttentinRankActivity;
import com.calrerex.linkwin.ui.activity.ForumArticleActivty;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.Observable;
import java.util.Observer;

public class ForumFragment extends Fragment implements Observer {
    private View rootView;
    private int tabIndex = 0;

    private ViewPager viewPager;
    private ForumPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    private TitleBar titleBar;   //自定义头部
    private TabChangeEx tabChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused; onDestroyView detaches it from its parent so
        // it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forum1_view, null);
        }
        if (rootView != null) {
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginUtil.getInstance().release();
        // The post cache is cleared here and the static page map in onDestroy, so a new
        // ForumFragment starts with new page instances and empty feeds.
        ObservableHub.getInstance().deleteObserver(this);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
        PostCache.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ForumItemFragment.fragments.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and removed in onDestroyView, so hub events arrive only while the view
        // exists.
        ObservableHub.getInstance().addObserver(this);
        initViews(view);
        setupHeader();
    }

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.forum_sub_title);
        // When the screen width is known, each of the two tabs is half the width, for example 540
        // px on a 1080 px screen; otherwise the strip keeps its default sizing.
        if (AppSettings.screenWidth > 0) {
            int pare = AppSettings.screenWidth / 2;
            tabStrip.setItemSize(pare);
            tabStrip.setScrollOffset(pare);
        }
        viewPager = (ViewPager) view.findViewById(R.id.forum_parger);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new ForumPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for this display, for example 12 px at density 3.0.
        int marginOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(marginOffset);

        tabStrip.setViewPager(viewPager);
        // The strip passes page changes to pageChangeListener, which loads the newly selected
        // page's feed.
        tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    private void setupHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.switch_date_view, null);
        tabChange = (TabChangeEx) headerView.findViewById(R.id.tab_list);
        // Market tabs are indexed 0, 1, 2 in this order; that index becomes tabIndex in
        // getCurrentCode and picks the suffix in the right-button handler.
        tabChange.initTabs(R.string.option_tab_Husheng);
        tabChange.initTabs(R.string.option_tab_Hongkong);
        tabChange.initTabs(R.string.option_tab_America);
        tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                tabIndex = index;
                // On page 0 the feed reloads directly. On any other page, switching to page 0
                // fires onPageSelected, which loads with the new tabIndex, so a market change ends
                // on the first page either way.
                if(viewPager.getCurrentItem() ==0){
                    ForumItemFragment.getOrCreate(viewPager.getCurrentItem()).loadForum(getCurrentCode());
                }else{
                    viewPager.setCurrentItem(0);
                }
            }
        });
        tabChange.setCurrentTabAndNotify(0);
        titleBar.setTitleView(headerView);
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForumArticleActivty.class);
                // Maps the current market tab to the code extra: 0 gives .CN, 1 gives .HK, and any
                // other index gives .US.
                intent.putExtra("code", tabChange.getCurrentTab() == 0 ? ".CN" :
                        (tabChange.getCurrentTab() == 1 ? ".HK" : ".US"));
                Navigator.startIntentIfLoggedIn((BaseActivity) getActivity(), intent);
            }
        });
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AttentinRankActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Reloads the current page's feed each time an enter animation is created for this
        // fragment; viewPager is null until the view has been built.
        if (enter && viewPager != null) {
           ForumItemFragment.getOrCreate(viewPager.getCurrentItem()).loadForum(getCurrentCode());
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ForumItemFragment.getOrCreate(viewPager.getCurrentItem()).loadForum(getCurrentCode());
        }
    };

    // feed key: market tab index * 100 + page index
    private String getCurrentCode() {
        // For example, market tab 1 on page 1 gives "101"; ForumItemFragment.showNewCount reads
        // the last digit as the page.
        return (tabIndex * 100 + viewPager.getCurrentItem()) + "";
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the Post state event matters. It refreshes the visible page if that page's fragment
        // already exists and does not create one.
        if (data instanceof AppConfig.AppStateEvent && data.equals(AppConfig.AppStateEvent.Post)) {
            ForumItemFragment fragment = ForumItemFragment.getFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.scrollToTopAndRefresh();
            }
        }
    }

    public class ForumPagerAdapter extends FragmentPagerAdapter {
        /**
         * The array length sets the page count; page indices 0 and 1 become the last digit of the
         * feed key.
         */
        private String[] titles = new String[]{"V观点", "热帖"};

        public ForumPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the shared static map, so the instance the pager shows is the same
            // one ForumFragment calls loadForum on.
            return ForumItemFragment.getOrCreate(position);
        }
    }
}
