/*
 * Hosts a four-page ViewPager whose contents depend on the type argument. TYPE_MY_STOCKS builds a
 * MyStocksFragment followed by three OptionItemFragments, and any other value builds four
 * ImpNewsFragment pages. Page changes, ObservableHub messages and the public refresh calls all
 * route to the current page, mostly through syncCurrentTab and loadCurrentFragment. forceRefresh
 * is shared state: callers set it, and syncCurrentTab's task clears it on page 0, where it picks a
 * full own-stocks refresh over a market update. setTitleBar must be called before the view is
 * created, because setupPagers hands the title bar to a new own-stocks page.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.activity.FocusRankingActivity;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class OptionFragment extends Fragment implements Observer {

    /**
     * Values for the type argument. Any value other than TYPE_MY_STOCKS selects the news pages.
     */
    public static final int TYPE_MY_STOCKS = 0;
    public static final int TYPE_IMPORTANT_NEWS = 1;

    /**
     * Read from the arguments in onCreate. It stays 0, which is TYPE_MY_STOCKS, when no arguments
     * are set.
     */
    private int type;
    private TitleBar titleBar;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Stock pages are created once and kept across view recreation. setupPagers only rebuilds the
     * list that holds them.
     */
    private MyStocksFragment myStocksFragment;
    private OptionItemFragment aShareFragment;
    private OptionItemFragment hkFragment;
    private OptionItemFragment usFragment;

    //tab切换的ui对象
    private TabChangeEx tabChange;
    //从别的页面返回时是否需要刷新
    private boolean needsRefresh = false;
    //tab的个数
    private final int tabCount = 4;

    /**
     * String message that update() handles in the stock layout to refresh the current page.
     */
    public static final String REFRESH_REQUEST = "request_refreash";

    private PagerAdapter pagerAdapter;
    private PagerAdapter newsPagerAdapter;

    /**
     * Pages for the stock layout, in pager order. The list stays empty in the news layout, and
     * several guards rely on that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Pages for the news layout, indexed by pager position. The list is empty in the stock layout.
     */
    private ArrayList<ImpNewsFragment> newsFragments = new ArrayList<>();

    /**
     * Set by refresh requests. Cleared by syncCurrentTab's task on page 0 and by resetOptionTabs.
     */
    private boolean forceRefresh = false; // 是否强制刷新

    /**
     * Stores the page type under the "type" key that onCreate reads back.
     */
    public static OptionFragment newInstance(int type) {
        OptionFragment fragment = new OptionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }
    }

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept. onDestroyView detaches it from its old parent so it can be
        // attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.option_view, null);
        }

        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // Undoes the observer registration from onViewCreated and clears the registry entry that
        // selectTab sets.
        ObservableHub.getInstance().deleteObserver(this);
        PageRegistry.getInstance().setOptionFragment(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up before setupPagers uses viewPager and tabStrip, and the observer is
        // added only after the pagers exist.
        initViews(view);
        setupPagers();
        ObservableHub.getInstance().addObserver(this);
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.option_content);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.option_tab);
        // The tab control comes from a separately inflated layout. It receives two tabs, and the
        // first is selected with notification.
        tabChange = (TabChangeEx) LayoutInflater.from(getActivity()).inflate(R.layout.switch_date_view, null).findViewById(R.id.tab_list);
        tabChange.initTabs(R.string.option_title);
        tabChange.initTabs(R.string.option_important_news);
        tabChange.setCurrentTabAndNotify(0);
    }

    public void onRankingClick(View view) {
        if (viewPager != null) {
            // Page 0 hands the click to the own-stocks page, which is null in the news layout, so
            // nothing happens there. Other pages open the focus ranking screen.
            if (viewPager.getCurrentItem() == 0) {
                if (myStocksFragment != null) {
                    myStocksFragment.onTitleRightClick(view);
                }
            } else {
                Intent intent = new Intent(getActivity(), FocusRankingActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    public void refreshData() {
        // On page 0, syncCurrentTab's task consumes the flag and calls refreshData on the
        // own-stocks page. On other pages the flag stays set, and both the market index and the
        // list are refreshed.
        forceRefresh = true;
        if (getCurrentPosition() == 0) {
            if (myStocksFragment != null) {
                myStocksFragment.markRefreshHint();
            }
            syncCurrentTab();
        } else {
            syncCurrentTab();
            loadCurrentFragment();
        }
    }

    public void refreshNews() {
        // Acts only in the news layout. refreshCurrentNews returns early when no news pages exist.
        forceRefresh = true;
        refreshCurrentNews();
    }

    private void createNewsFragments() {
        // Cleared first so that repeated setup does not add pages. News types 0 to 3 match pager
        // positions 0 to 3.
        newsFragments.clear();
        ImpNewsFragment fragment1 = new ImpNewsFragment();
        fragment1.setNewsType(0);
        newsFragments.add(fragment1);
        ImpNewsFragment fragment2 = new ImpNewsFragment();
        fragment2.setNewsType(1);
        newsFragments.add(fragment2);
        ImpNewsFragment fragment3 = new ImpNewsFragment();
        fragment3.setNewsType(2);
        newsFragments.add(fragment3);
        ImpNewsFragment fragment4 = new ImpNewsFragment();
        fragment4.setNewsType(3);
        newsFragments.add(fragment4);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The adapter shows which layout is active. Stock pages load through selectTab, while
            // news pages reload only when they are empty.
            if (viewPager.getAdapter() instanceof StockPagerAdapter) {
                selectTab(position);
            } else {
                showCurrentNews();
            }
        }
    };

    private void setupPagers() {
        if (type == TYPE_MY_STOCKS) {
            // Pages survive view recreation, so only a new fragment instance creates them. Each
            // item page gets its market value passed through unchanged.
            if (myStocksFragment == null) {
                myStocksFragment = new MyStocksFragment();
                myStocksFragment.setTitleBar(titleBar);
                myStocksFragment.setTabPosition(0);
            }
            if (aShareFragment == null) {
                aShareFragment = new OptionItemFragment();
                aShareFragment.setStockMarket(1);
            }
            if (hkFragment == null) {
                hkFragment = new OptionItemFragment();
                hkFragment.setStockMarket(2);
            }
            if (usFragment == null) {
                usFragment = new OptionItemFragment();
                usFragment.setStockMarket(3);
            }
            fragments.clear();
            fragments.add(myStocksFragment);
            fragments.add(aShareFragment);
            fragments.add(hkFragment);
            fragments.add(usFragment);
            // A new adapter over the rebuilt list is made on each view creation. It uses the child
            // fragment manager, so the pages belong to this fragment.
            pagerAdapter = new StockPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        } else {
            // The adapter is set only after createNewsFragments has filled the list it reads from.
            newsPagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
            createNewsFragments();
            viewPager.setAdapter(newsPagerAdapter);
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With four pages, a limit of 3 keeps every page alive: from any position from 0 to 3, all
        // other pages are within three positions.
        viewPager.setOffscreenPageLimit(3);
        // Width is split evenly across the four tabs, e.g. 1080 / 4 = 270 per tab. This is skipped
        // when the display width is 0 or less.
        if (AppSettings.displayWidth > 0) {
            int width = AppSettings.displayWidth / tabCount;
            tabStrip.setItemSize(width);
            tabStrip.setScrollOffset(width);
        }
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on return only after onStop has set needsRefresh, and only off page 0. The
        // own-stocks page is not reloaded here.
        if (needsRefresh && com.handmark.pulltorefresh.library.extras.PullRefreshState.optionRefresh && viewPager.getCurrentItem() != 0) {
            forceRefresh = true;
            needsRefresh = false;
            syncCurrentTab();
            loadCurrentFragment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, so the next resume that meets the conditions refreshes.
        needsRefresh = true;
    }

    public void refreshStockTabs() {
        // Acts only in the stock layout. The refresh hint is marked only on page 0, before the
        // shared refresh path runs.
        if (viewPager != null && viewPager.getAdapter() instanceof StockPagerAdapter) {
            if (myStocksFragment != null && getCurrentPosition() == 0) {
                myStocksFragment.markRefreshHint();
            }
            syncCurrentTab();
            loadCurrentFragment();
        }
    }

    /**
     * 刷新自选股的数据
     */
    public void refreshMyStocks() {
        if (myStocksFragment != null) {
            // Does nothing in the news layout, where this page is null.
            myStocksFragment.refreshAdapter();
        }
    }

    public void selectTab(int position) {
        if (myStocksFragment != null) {
            // Called by the page listener in the stock layout. Position 0 uses myStocksFragment
            // without a null check, so the own-stocks page must exist. Positions 1 to 3 are cast
            // to OptionItemFragment, matching the order used in setupPagers.
            myStocksFragment.setTabPosition(position);
        }
        if (position == 0) {
            myStocksFragment.markRefreshHint();
            myStocksFragment.refreshAdapter();
            myStocksFragment.loadMarkets(null, false);
        } else {
            // Uses titleBar directly, so setTitleBar must already have been called.
            this.titleBar.setLeftTextVisibility(View.GONE);
            this.titleBar.setLeftImgVisibility(View.VISIBLE);
            forceRefresh = true;
            ((OptionItemFragment) fragments.get(position)).loadData();
            syncCurrentTab();
            loadCurrentFragment();
        }
        // Registers itself once a tab is selected. onDestroyView clears it.
        if (PageRegistry.getInstance().getOptionFragment() == null) {
            PageRegistry.getInstance().setOptionFragment(this);
        }
    }

    private void refreshCurrentNews() {
        if (newsFragments == null || newsFragments.size() == 0) {
            return;
        }
        // The pager position indexes newsFragments directly, since both hold the same four pages
        // in the same order.
        newsFragments.get(getCurrentPosition()).forceRefresh();
    }

    public void showCurrentNews() {
        if (newsFragments == null || newsFragments.size() == 0) {
            return;
        }
        // Unlike the forced refresh, this only asks the current news page to reload when it has no
        // content.
        newsFragments.get(getCurrentPosition()).reloadIfEmpty();
    }

    private void reloadCurrentNews() {
        if (newsFragments == null || newsFragments.size() == 0) {
            return;
        }
        // Called for the HanQin event in the news layout.
        newsFragments.get(getCurrentPosition()).refreshTop();
    }

    private class StockPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Titles are looked up by position, so they must keep the same order and count as
         * fragments.
         */
        private String[] titles = {"自选", "沪深", "港股", "美股"};

        public StockPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class NewsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Reuses the stock labels. getCount returns this array's length, four, which must match
         * the size of newsFragments.
         */
        private String[] titles = {"自选", "沪深", "港股", "美股"};

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            return newsFragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    public void setTitleBar(TitleBar titleBar) {
        // Must be set before onViewCreated: setupPagers gives it to a newly created own-stocks
        // page, and selectTab, syncCurrentTab and onRefreshRequested all use it.
        this.titleBar = titleBar;
    }

    public TitleBar getTitleBar() {
        return this.titleBar;
    }

    public MyStocksFragment getMyStocksFragment() {
        return myStocksFragment;
    }

    /**
     * 同步当前tab，刷新显示
     */
    public void syncCurrentTab() {
        // Skipped when the activity is gone or finishing, and outside the stock layout.
        if (getActivity() == null || getActivity().isFinishing()
                || viewPager == null
                || !(viewPager.getAdapter() instanceof StockPagerAdapter)) {
            return;
        }

        // The task checks again because runOnUiThread posts it when called off the UI thread, and
        // the pager may have changed before it runs.
        Runnable syncTask = new Runnable() {
            @Override
            public void run() {
                if (fragments == null || viewPager == null
                        || !(viewPager.getAdapter() instanceof StockPagerAdapter)) {
                    return;
                }

                if (viewPager.getCurrentItem() == 0) {
                    if (myStocksFragment != null) {
                        // On page 0, a pending forceRefresh is consumed for a full refresh, and
                        // otherwise markets are reloaded. Other pages start the title animation
                        // and refresh the market index.
                        if (forceRefresh) {
                            forceRefresh = false;
                            myStocksFragment.refreshData();
                        } else {
                            myStocksFragment.loadMarkets(null, false);
                        }
                    }
                } else if (viewPager.getCurrentItem() < fragments.size()) {
                    titleBar.startRefreshAnim();
                    ((OptionItemFragment) fragments.get(viewPager.getCurrentItem())).refreshIndex();
                }
            }
        };

        getActivity().runOnUiThread(syncTask);
    }

    public void loadCurrentFragment() {
        if (fragments == null
                || viewPager == null
                || !(viewPager.getAdapter() instanceof StockPagerAdapter)) {
            return;
        }
        int position = viewPager.getCurrentItem();
        // Page 0 is excluded, so only item pages 1 to 3 reload their list.
        if (position < fragments.size() && position > 0) {
            ((OptionItemFragment) fragments.get(viewPager.getCurrentItem())).refresh();
        }
    }

    public void refreshCurrentFragment() {
        // No adapter check is needed: fragments is empty in the news layout, so the size test
        // returns early.
        if (fragments == null
                || viewPager == null
                || viewPager.getCurrentItem() == 0
                || viewPager.getCurrentItem() >= fragments.size()) {
            return;
        }
        ((OptionItemFragment) fragments.get(viewPager.getCurrentItem())).refreshColors();
    }

    public int getCurrentPosition() {
        // Requires the view to exist, because viewPager is null before onViewCreated.
        return viewPager.getCurrentItem();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof String) {
            // String messages apply only to the stock layout. The AppStateEvent branch below
            // applies to both layouts.
            if (type != TYPE_MY_STOCKS) {
                return;
            }
            // This class's name as a message stops any refresh in progress.
            if (OptionFragment.class.getName().equals(data)) {
                resetOptionTabs();
                return;
            }
            if (REFRESH_REQUEST.equals(data)) {
                onRefreshRequested();
            }
        } else if (data instanceof AppConfig.AppStateEvent) {
            final AppConfig.AppStateEvent event = (AppConfig.AppStateEvent) data;
            // Only HanQin triggers a reaction; other events are ignored.
            if (event.equals(AppConfig.AppStateEvent.HanQin)) {
                onDataMessage();
            }
        }
    }

    private void resetOptionTabs() {
        // Requires the stock adapter. pagerAdapter is never set in the news layout, so this
        // returns there.
        if (titleBar == null
                || pagerAdapter == null) {
            return;
        }

        if (titleBar.isAnimating()) {
            titleBar.stopRefreshAnim();
        }

        // Starts at 1 because page 0 is not an OptionItemFragment.
        for (int i = 1; i < fragments.size(); i++) {
            ((OptionItemFragment) fragments.get(i)).onRefreshComplete();
        }
        forceRefresh = false;
    }
    private void onRefreshRequested() {
        if (titleBar == null) {
            return;
        }

        forceRefresh = true;
        // While an animation is running, no new request is made. Instead the item pages end their
        // refresh after 10 ms, and forceRefresh stays set for the next sync.
        if (!titleBar.isAnimating()) {
            syncCurrentTab();
            loadCurrentFragment();
        } else {
            Runnable refreshTask = new Runnable() {
                @Override
                public void run() {
                    for (int i = 1; i < fragments.size(); i++) {
                        ((OptionItemFragment) fragments.get(i)).onRefreshComplete();
                    }
                }
            };
            titleBar.postDelayed(refreshTask, 10);
        }
    }

    /**
     * 收到HanQin事件时刷新当前选中的页面
     */
    private void onDataMessage() {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getAdapter() instanceof StockPagerAdapter) {
            // The own-stocks page starts a pull refresh, item pages scroll to the top, and news
            // pages refresh their top.
            if (getCurrentPosition() == 0) {
                if (myStocksFragment != null) {
                    myStocksFragment.startPullRefresh();
                }
            } else {
                OptionItemFragment fragment = (OptionItemFragment) fragments.get(getCurrentPosition());
                if (fragment != null) {
                    fragment.scrollToTop();
                }
            }
        } else if (viewPager.getAdapter() instanceof NewsPagerAdapter) {
            reloadCurrentNews();
        }
    }
}
