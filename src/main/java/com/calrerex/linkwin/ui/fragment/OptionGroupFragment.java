/*
 * Shows a two-page pager under a shared title bar: page 0 is an OptionFragment for stock picking
 * and page 1 is an OptionFragment for major news. The tab strip and the pager are kept in step,
 * because a tab tap and a page change both set currentIndex and then call updateTabState.
 * updateTabState adjusts the title bar's controls and the PullRefreshState flag, then asks the
 * selected child to refresh. The title bar's search, refresh and left buttons act on whichever
 * child currentIndex selects.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;
import com.calrerex.linkwin.ui.custom_ui.NoScrollViewPager;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 选股分组界面
 * 
 * 包含选股和重大新闻两个标签
 * 
 * */
public class OptionGroupFragment extends Fragment {
    /**
     * Inflated once and returned again on later calls. onDestroyView detaches it from its old
     * parent so it can be attached to a new container.
     */
    private View rootView = null;

    /*** 标题栏 */
    private TitleBar titleBar;
    /** 内容ViewPager */
    private NoScrollViewPager contentPager;
    /** Pager适配器 */
    private MarketPagerAdapter pagerAdapter;

    /** 选项条 */
    private TabChangeEx tabChange;

    /** 当前位置 */
    private int currentIndex;

    /** 选股标签 */
    private OptionFragment firstFragment;
    /** 重大新闻标签 */
    private OptionFragment secondFragment;

    /**
     * The view is inflated with a null parent so it stays unattached and can be returned on later
     * calls; super is reached only if inflation gave null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.option_group_view, null);
        }
        if (rootView != null) {
            return rootView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and is closed by onPageEnd in onPause under the same page
        // name.
        MobclickAgent.onPageStart("选股");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选股");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first: setListeners reads titleBar and tabChange, and the adapter
        // built in initPager hands titleBar to each child.
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        setListeners();
        this.initPager();
    }

    /**
     * Only MyStocksFragment.REQUEST_EDIT with non-null data is handled, and only while tab 0 is
     * current. Every other result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyStocksFragment.REQUEST_EDIT && data != null) {
            if (currentIndex == 0) {
                // firstFragment stays null until the adapter builds page 0, and that child's
                // MyStocksFragment may also be null, so both are checked.
                if (firstFragment != null && firstFragment.getMyStocksFragment() != null) {
                    firstFragment.getMyStocksFragment().onEditResult(data);
                }
            }
        }
    }

    /**
     * 返回当前是选股还是重大新闻
     * 
     * */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 初始化视图
     * 
     * */
    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        contentPager = (NoScrollViewPager) view.findViewById(R.id.option_content);
        // The tab strip comes from a separate layout and is installed as the title bar's custom
        // title view.
        View titleView = LayoutInflater.from(this.getActivity()).inflate(R.layout.switch_date_view, null);
        tabChange = (TabChangeEx) titleView.findViewById(R.id.tab_list);
        // Tabs are indexed in the order they are added, so index 0 and index 1 line up with pager
        // positions 0 and 1 in getItem.
        tabChange.initTabs(R.string.option_title);
        tabChange.initTabs(R.string.option_important_news);
        tabChange.setCurrentTabAndNotify(0);
        titleBar.setTitleView(titleView);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // ViewPager.setCurrentItem also fires onPageSelected when the page changes, so a
                // tap on a different tab reaches updateTabState twice: once here and once from the
                // tab listener.
                tabChange.setCurrentTab(position);
                currentIndex = position;
                updateTabState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    /**
     * 设置监听者
     * 
     * */
    private void setListeners() {
        titleBar.setSearchBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyStocksSearchActivity.class);
                intent.putExtra("extra target", 1);
                startActivity(intent);

            }
        });

        titleBar.setRefreshBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps are ignored while the title bar animation runs. PullRefreshState is paused
                // before the reload, and the item fragments' request callbacks resume it. Only the
                // news branch starts the animation here.
                if (!titleBar.isAnimating()) {
                    PullRefreshState.pause();
                    if (currentIndex == 0) {
                        firstFragment.refreshData();
                    } else if (currentIndex == 1) {
                        titleBar.startRefreshAnim();
                        secondFragment.refreshNews();
                    }
                }
            }
        });

        titleBar.setLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The left button acts only on page 0. Both the tracked index and the pager's own
                // item must be 0.
                if (currentIndex == 0) {
                    if (contentPager.getCurrentItem() == 0) {
                        firstFragment.onRankingClick(view);
                    }
                }
            }
        });

        tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {

            @Override
            public void onTabChanged(int index) {
                currentIndex = index;
                contentPager.setCurrentItem(index);

                updateTabState();
            }
        });
    }

    /**
     * 更新标签状态
     * 
     * */
    private void updateTabState() {
        // Both children must already exist, since neither is null-checked here. Page 0 turns
        // optionRefresh on, either refreshes my stocks or shows the left image, and then reloads.
        // Page 1 hides the left controls and the loading indicator and shows the current news.
        if (currentIndex == 0) {
            PullRefreshState.optionRefresh = true;
            if (firstFragment.getCurrentPosition() == 0) {
                firstFragment.refreshMyStocks();
            } else {

                titleBar.setLeftTextVisibility(View.GONE);
                titleBar.setLeftImgVisibility(View.VISIBLE);
            }

            titleBar.setRefreshLoadingVisible(true);
            firstFragment.refreshData();

        } else {
            PullRefreshState.optionRefresh = false;
            titleBar.setLeftTextVisibility(View.GONE);
            titleBar.setLeftImgVisibility(View.GONE);

            titleBar.setRefreshLoadingVisible(false);
            secondFragment.showCurrentNews();
        }
    }

    /**
     * 初始化ViewPager
     * 
     * */
    private void initPager() {
        // The child fragment manager nests the pages inside this fragment. getItem caches each
        // page in a field, so a page rebuilt by FragmentStatePagerAdapter gets the same instance
        // back.
        pagerAdapter = new MarketPagerAdapter(this.getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
    }

    /** Pager适配器 */
    private class MarketPagerAdapter extends FragmentStatePagerAdapter {
        public MarketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the my-stocks type, and any other position builds the news type.
            // getCount limits positions to 0 and 1. Each child receives the shared title bar when
            // it is created.
            if (position == 0) {
                if (firstFragment == null) {
                    firstFragment = OptionFragment.newInstance(OptionFragment.TYPE_MY_STOCKS);
                    firstFragment.setTitleBar(titleBar);
                }
                return firstFragment;
            } else {
                if (secondFragment == null) {
                    secondFragment = OptionFragment.newInstance(OptionFragment.TYPE_IMPORTANT_NEWS);
                    secondFragment.setTitleBar(titleBar);
                }
                return secondFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Returns null until the adapter has built page 0.
     */
    public MyStocksFragment getMyStocksFragment() {
        if (firstFragment != null) {
            return firstFragment.getMyStocksFragment();
        }
        return null;
    }

    public OptionFragment getCurrentFragment() {
        // Any index other than 0 returns secondFragment, which is null until page 1 has been
        // built.
        if (currentIndex == 0) {
            return firstFragment;
        } else {
            return secondFragment;
        }
    }
}
