/*
 * Shows forum pages in a ViewPager whose pages all come from ForumItemFragment.getOrCreate, with a
 * PagerSlidingTabStrip above it. Selecting a tab, or calling refreshCurrentForum, makes the
 * current page's fragment load with a key built from the page index. While its view exists, the
 * fragment observes ObservableHub, and a Post event scrolls the already-created current page to
 * the top and refreshes it. Tearing down the view clears state kept outside this class:
 * ContextManager, ForumItemFragment.fragments and PostCache.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig.AppStateEvent;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.util.ContextManager;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps one inflated view for its whole life, subscribes to ObservableHub for AppStateEvent.Post refreshes,
 * and shows three forum pages in a ViewPager.
 */
public class HotForumFragment extends android.support.v4.app.Fragment implements Observer
{
    private View rootView;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;

    private ForumPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The view is inflated only on the first call and reused on later ones. It is inflated
        // with no parent, so layout params from the XML root are not resolved against container.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.hot_forum_view, null);
        }

        if (rootView!=null)
        {
            return rootView;
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // These clears empty state kept outside this fragment, so the pages and cached posts are
        // rebuilt the next time the view is created.
        ContextManager.getInstance().clear();
        ForumItemFragment.fragments.clear();
        // Unsubscribing stops Post events reaching update() after the pager is gone. The detach
        // that follows lets a later onCreateView return the same rootView, since Android refuses
        // to add a view that still has a parent.
        ObservableHub.getInstance().deleteObserver(this);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        PostCache.getInstance().clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ObservableHub.getInstance().addObserver(this);
        initViews(view);
    }

    private void initViews(View view)
    {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.forum_sub_title);

        // A width of 0 or less means the screen size is not known, and the strip keeps its default
        // sizes. With a width of 1080, each tab item and the scroll offset become 360 px.
        if (AppSettings.screenWidth > 0)
        {
            int itemsize = AppSettings.screenWidth / 3;
            tabStrip.setItemSize(itemsize);
            tabStrip.setScrollOffset(itemsize);
        }

        pager = (ViewPager) view.findViewById(R.id.forum_parger);
        pagerAdapter = new ForumPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels for the gap between pages; at a density of 3.0 this is 12 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
            .getDisplayMetrics());
        pager.setPageMargin(pageMargin);


        tabStrip.setViewPager(pager);

        // The listener is set on the strip, not on the pager, after setViewPager has linked the
        // two.
        tabStrip.setOnPageChangeListener(pageListener);

    }

    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            // Reads the pager's current item instead of the position argument, and creates the
            // page's fragment if it does not exist yet.
            ForumItemFragment.getOrCreate(pager.getCurrentItem()).loadForum(buildPageKey());
        }
    };


    public class ForumPagerAdapter extends FragmentPagerAdapter
    {

        /**
         * The array length sets the page count, and getPageTitle() and getItem() index by the same position.
         */
        private String[] titles = {"沪深","港股","美股"};
        public ForumPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int i) {

            // FragmentPagerAdapter calls this only when the child FragmentManager holds no
            // fragment for the position. Going through getOrCreate keeps these the same instances
            // that onPageSelected and refreshCurrentForum load.
            return ForumItemFragment.getOrCreate(i);
        }
    }

    /**
     * Needs initViews to have run first, because pager is null until then.
     */
    public void refreshCurrentForum()
    {
        ForumItemFragment.getOrCreate(pager.getCurrentItem()).loadForum(buildPageKey());
    }

    private String buildPageKey()
    {
        // The key is the index times 101. For example, page 2 gives 2 * 100 + 2 = 202, so the key
        // is "202"; page 0 gives "0".
        String key = "" + (pager.getCurrentItem() * 100 + pager.getCurrentItem());
        return key;
    }

    @Override
    public void update(Observable o, Object data)
    {
        if (data instanceof AppStateEvent)
        {
            // Any other AppStateEvent value is ignored.
            if (data.equals(AppStateEvent.Post))
            {
                // getFragment can return null. Only a page that already exists is refreshed; none
                // is created here.
                ForumItemFragment fragment = ForumItemFragment.getFragment(pager.getCurrentItem());
                if (fragment!=null)
                {
                    fragment.scrollToTopAndRefresh();
                }
            }
        }
    }
}
