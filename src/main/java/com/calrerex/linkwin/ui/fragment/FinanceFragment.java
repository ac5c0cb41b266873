/*
 * Hosts the finance tab pager: a ViewPager of FinanceItemFragment pages supplied by
 * FinanceTabAdapter, a PagerSlidingTabStrip bound to it, a title bar whose buttons open the rules
 * page or the user's own finance page, and a sort button that toggles a TopListPopup anchored
 * under the strip. The fragment listens on the shared ObservableHub from onViewCreated until
 * onDestroyView. A Finance app-state event makes the visible page refresh from the top, and a
 * suppressed TopListPopup notification copies the chosen sort label into the sort text. Pages are
 * looked up by zero-based pager position through FinanceItemFragment.getOrCreate, so pager
 * positions and map keys must stay the same.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.activity.MyFinanceActivity;
import com.calrerex.linkwin.ui.activity.MyOrdinaryFinanceActivity;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.transform.PivotRotateTransformer;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.TopListPopup;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 理财tablayout fragement
 * FinanceItemFragment 中的数据请求方法中要传递排序参数
 */
public class FinanceFragment extends Fragment implements Observer {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FinanceTabAdapter pagerAdapter;
    private View rootView;
    private TitleBar titleBar;
    private View rankItem;
    private TopListPopup sortPopup; // 排序按钮的popup
    private TextView rankText;
    private ArrayList<String> popupItems; // 排序按钮popup的item数组
    private int anchorY; // tabstrip 下边缘 相对于屏幕顶部的Y坐标
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The root view is cached across view recreation, and inflating with a null parent lets
        // onDestroyView detach it and the next onCreateView hand it out again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.finance_view_layout, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addObserver call in onViewCreated(View, Bundle), so a recreated view does not
        // register this fragment twice.
        ObservableHub.getInstance().deleteObserver(this);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // The popup is created only on the first press of the sort button, so it can still be null
        // here.
        if (sortPopup != null) {
            sortPopup.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open sort popup is closed whenever the fragment pauses, so it is not left showing
        // when the fragment returns.
        if (sortPopup != null)
            sortPopup.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObservableHub.getInstance().addObserver(this);
        initViews(view);
        initListeners();
    }

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.king_title);
        viewPager = (ViewPager) view.findViewById(R.id.king_parger);

        PivotRotateTransformer transformer = new PivotRotateTransformer();
        // Passing true draws the pages in reverse order while PivotRotateTransformer animates them
        // during swipes.
        viewPager.setPageTransformer(true, transformer);
        rankItem = view.findViewById(R.id.finance_rank_item);
        rankText = (TextView) view.findViewById(R.id.finance_rank);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        // displayWidth is split into three equal tab widths, e.g. 1080 gives 360 per tab and a
        // 360 scroll offset; when it is zero or less the strip keeps its defaults.
        if (AppSettings.displayWidth > 0) {
            int itemsize = AppSettings.displayWidth / 3;
            tabStrip.setItemSize(itemsize);
            tabStrip.setScrollOffset(itemsize);
        }
        // The adapter is built once per fragment instance; when the cached root view is reused,
        // the same pager and strip keep the adapter set on the first pass.
        if (pagerAdapter == null) {
            pagerAdapter = new FinanceTabAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // 4 dp is converted to pixels for this screen's density and truncated to an int, e.g.
            // 8 px at density 2.0, and used as the gap between pages.
            float margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            viewPager.setPageMargin((int) margin);
            tabStrip.setViewPager(viewPager);
        }
    }

    private void initListeners() {
        // The left button shows the finance rules URL in the disclaimer screen, and the right
        // button opens the user's own finance page.
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startDisclaimer(getActivity(), ServerUrls.getFinanceRulesUrl());
            }
        });
        titleBar.setTitleText(R.string.finance_title);
        titleBar.setRightIconFont(R.string.icon_navbar7);
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMyFinancePage();
            }
        });

        /**
         * 添加tab指示线view的高度初始化
         */
        tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the indicator
                        // is placed under tab 0 once, after the strip has real dimensions.
                        tabStrip.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        tabStrip.updateIndicator(0);
                    }
                });

        rankItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });
    }

    private void openMyFinancePage() {
        // Without a logged-in user the login prompt comes first and the page is chosen in its
        // callback; in both branches users whose getF_state() is 1 go to MyFinanceActivity and all
        // others to MyOrdinaryFinanceActivity.
        if (AppSettings.getCurrentUser() == null) {
            LoginUtil.getInstance().showLoginPrompt(getActivity(),
                    new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            if (AppSettings.getCurrentUser().getF_state() == 1) {
                                Intent myIntent = new Intent(getActivity(),
                                        MyFinanceActivity.class);
                                startActivity(myIntent);
                            } else {
                                Intent ordinaryIntent = new Intent(getActivity(),
                                        MyOrdinaryFinanceActivity.class);
                                startActivity(ordinaryIntent);
                            }
                        }
                    });
        } else {
            if (AppSettings.getCurrentUser().getF_state() == 1) {
                Intent myIntent = new Intent(getActivity(), MyFinanceActivity.class);
                startActivity(myIntent);
            } else {
                Intent ordinaryIntent = new Intent(getActivity(),
                        MyOrdinaryFinanceActivity.class);
                startActivity(ordinaryIntent);
            }
        }

    }

    /**
     * tabyhost的监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // getOrCreate can build a new fragment here if the pager has not instantiated this
            // position yet; loadData then returns early because that fragment is not attached.
            FinanceItemFragment itemFragment = FinanceItemFragment
                    .getOrCreate(position);
            itemFragment.loadData();
        }
    };

    /**
     * Zero-based index of the visible page; FinanceItemFragment adds one to compare it with its
     * own one-based tabIndex.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    private void showSortPopup() {
        // Built lazily on the first press with four sort labels; FinanceItemFragment takes
        // getSelectedIndex() as its sort type, so the order of these labels sets what is sent with
        // each request.
        if (sortPopup == null) {
            sortPopup = new TopListPopup();
            popupItems = new ArrayList<String>();
            popupItems.add(getResources().getString(R.string.finance_income_per));
            popupItems.add(getResources().getString(R.string.finance_total_label));
            popupItems.add(getResources().getString(R.string.finance_percent_label));
            popupItems.add(getResources().getString(R.string.finance_circle_label));
            // Both this fragment's update() and FinanceItemFragment's update() act on popup
            // notifications only when isSuppressed() is true, which this call sets up for this
            // popup.
            sortPopup.suppress();
        }
        // Pressing the sort button while the popup is open closes it, so the button toggles.
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            sortPopup.show((BaseActivity) getActivity(), tabStrip, popupItems,
                    getPopupAnchorY());
        }
    }

    private int getPopupAnchorY() {
        // The anchor is measured once and cached, and zero or less means not measured yet; e.g. a
        // strip at screen y 200 with height 120 gives 320, and later calls return 320 without
        // measuring.
        if (anchorY > 0)
            return anchorY;

        int[] location = new int[2];
        tabStrip.getLocationOnScreen(location);
        anchorY = location[1] + tabStrip.getHeight();
        return anchorY;
    }

    /**
     * Page count and titles come from the finance_main_tab string array, and each page is the
     * FinanceItemFragment registered for that position.
     */
    public class FinanceTabAdapter extends FragmentPagerAdapter {
        /**
         * Read when the adapter is constructed, through the outer fragment's getResources(), so
         * the fragment must be attached at that point.
         */
        private String[] tabTitles = getResources().getStringArray(
                R.array.finance_main_tab);

        public FinanceTabAdapter(FragmentManager fm) {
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
            // The pager calls this only when the fragment manager holds no saved fragment for the
            // position, and reuses or creates the shared map entry.
            Fragment fragment = FinanceItemFragment.getOrCreate(position);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the pager reuses the saved fragments, so the map follows what is shown.
            FinanceItemFragment fragment = (FinanceItemFragment) super.instantiateItem(container, position);
            FinanceItemFragment.instances.put(position, fragment);
            return fragment;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AppConfig.AppStateEvent) {
            AppConfig.AppStateEvent event = (AppConfig.AppStateEvent) data;
            // The page to refresh is chosen by the pager's zero-based current item, the same key
            // getOrCreate uses.
            if (event == AppConfig.AppStateEvent.Finance) {
                FinanceItemFragment itemFragment = FinanceItemFragment
                        .getOrCreate(viewPager.getCurrentItem());
                itemFragment.refreshFromTop();
            }

        } else if (data instanceof TopListPopup) {
            TopListPopup popup = (TopListPopup) data;
            // Only a suppressed popup changes the label, matching the check FinanceItemFragment
            // makes before re-requesting with the new sort.
            if (popup.isSuppressed()) {
                rankText.setText(popup.getSelectedItem());
            }
        }
    }
}
