/*
 * Shows three MyCommentFragment lists for the current user in a ViewPager with a sliding tab
 * strip. The tabs are titled 全部, 发帖 and 评论, in that order. The shared fragments list backs the
 * pager adapter, the public refreshAll and reloadAll calls, and lazy loading on page selection.
 * The adapter swaps in the instances the FragmentManager actually attaches, so all of these reach
 * live fragments.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;

import java.util.ArrayList;

public class AtMeGubaFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ArrayList<MyCommentFragment> fragments = new ArrayList<>();
    private CommentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private boolean firstTabLoaded = false;
    private boolean secondTabLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = LayoutInflater.from(getActivity()).inflate(R.layout.at_me_guba_layout,null,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is passed as the user id when no user is logged in.
        int userId = -1;
        if (AppSettings.getCurrentUser() != null) {
            userId = AppSettings.getCurrentUser().getId();
        }

        // This order must match titles in CommentPagerAdapter, since both are indexed by the same
        // pager position.
        fragments.add(MyCommentFragment.newInstance(userId, MyCommentFragment.TYPE_CONTENT_200));
        fragments.add(MyCommentFragment.newInstance(userId, MyCommentFragment.TYPE_CONTENT_3));
        fragments.add(MyCommentFragment.newInstance(userId, MyCommentFragment.TYPE_CONTENT_4));
        pagerAdapter = new CommentPagerAdapter(getChildFragmentManager());
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab);
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 3 keeps all three pages held once they are created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Page changes reach this fragment through the tab strip. The listener is given to the
        // strip before the strip is bound to the pager.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
    }

    public void refreshAll() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }

        for (MyCommentFragment fragment : fragments) {
            // loadData(true, false) is the same call that onPageSelected uses for lazy loading.
            fragment.loadData(true, false);
        }
    }

    public void reloadAll() {
        if (fragments == null || fragments.size() == 0) {
            return;
        }

        for (MyCommentFragment fragment : fragments) {
            // Calls clearItems on each fragment and makes no load call.
            fragment.clearItems();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 1 and 2 are loaded the first time each is selected and never again from here. Page
        // 0 gets no such call, and the flags are never reset.
        if (position == 1 && !firstTabLoaded) {
            firstTabLoaded = true;
            fragments.get(position).loadData(true, false);
        } else if (position == 2 && !secondTabLoaded) {
            secondTabLoaded = true;
            fragments.get(position).loadData(true, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class CommentPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = { "全部", "发帖", "评论"};

        public CommentPagerAdapter(FragmentManager fm) {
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

            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds, such as one
            // restored after recreation, rather than the one from getItem. Writing it back into
            // fragments keeps the list pointing at the attached instance.
            MyCommentFragment fragment = (MyCommentFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    }

}
