/*
 * Header view for a finance screen: an auto-scrolling ad pager with a page indicator, plus three
 * links that open disclaimer pages. Ads come from FinanceAdManager. If none are cached at
 * construction, the pager is hidden and a request is made. The view, which registers itself on
 * ObservableHub, reloads when a FinanceAdBean notification arrives. Auto-scroll is one Runnable
 * posted on this view with a 3000 ms delay and rescheduled on each page change. Registration
 * happens in the constructor, so unregisterObserver is the only removal.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.logic.FinanceAdManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.AdPagerAdapter;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class FinanceMainHeadView extends LinearLayout implements Observer {
    private View adMainView;
    private AdViewPager adViewPager;
    private PageIndicator pageIndicator;

    /**
     * Cancelling before posting keeps a single pending advance, so the pager moves on only after 3
     * seconds without another page change.
     */
    private PageIndicator.PageSelectListener pageChangeListener = new PageIndicator.PageSelectListener() {
        @Override
        public void onPageChanged(int curPosition) {
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 3000);
        }
    };

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps. With 3 ads, from index 2 the next index is 3, which
            // reaches the count and becomes 0; with one ad the index stays 0. The runnable never
            // reposts itself, so continued scrolling relies on the page-change listener.
            if (adViewPager != null && adapter != null && adapter.getCount() >= 1) {
                int curIndex = adViewPager.getCurrentItem() + 1;
                if (curIndex >= adapter.getCount()) {
                    curIndex = 0;
                }
                adViewPager.setCurrentItem(curIndex);
            }
        }
    };


    public FinanceMainHeadView(Context context) {
        super(context);
        initViews();
        initAds();
    }

    public FinanceMainHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAds();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FinanceMainHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initAds();
    }

    private AdPagerAdapter adapter;

    /**
     * clickListener is declared further down but is already set when this runs, because field
     * initializers run before the constructor body.
     */
    private void initViews() {
        ObservableHub.getInstance().addObserver(this);
        LayoutInflater.from(getContext()).inflate(R.layout.finance_main_head_view, this, true);
        adMainView = findViewById(R.id.ad_main_view);
        adViewPager = (AdViewPager) findViewById(R.id.finance_ad);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setPageChangeListener(pageChangeListener);

        findViewById(R.id.finance_help).setOnClickListener(clickListener);
        findViewById(R.id.finance_rule).setOnClickListener(clickListener);
        findViewById(R.id.finance_hot_question).setOnClickListener(clickListener);

        TextView mTextViewIcon1 = (TextView) findViewById(R.id.top_title_icon1);
        TextView mTextViewIcon2 = (TextView) findViewById(R.id.top_title_icon2);
        TextView mTextViewIcon3 = (TextView) findViewById(R.id.top_title_icon3);

        mTextViewIcon1.setTypeface(TApplication.getInstance().getIconTypeface());
        mTextViewIcon2.setTypeface(TApplication.getInstance().getIconTypeface());
        mTextViewIcon3.setTypeface(TApplication.getInstance().getIconTypeface());
    }

    /**
     * This must follow initViews, which sets adViewPager, pageIndicator and adMainView.
     */
    private void initAds() {
        adapter = new AdPagerAdapter(getContext());
        adViewPager.setAdapter(adapter);
        pageIndicator.setViewPager(adViewPager);
        pageIndicator.setMargin(CommonUtils.getInstance().dp2px(3));
        pageIndicator.setFocusRes(R.drawable.ad_focus_shape);
        pageIndicator.setNormalRes(R.drawable.ad_normal_shape);
        pageIndicator.setViewPager(adViewPager);

        ArrayList<FinanceAdBean> ads = FinanceAdManager.getInstance().getTopAds();
        if (ads == null || ads.size() == 0) {
            adMainView.setVisibility(GONE);
            FinanceAdManager.getInstance().requestTopAds();
        } else {
            adMainView.setVisibility(VISIBLE);
            adapter.setAds(ads);

            pageIndicator.rebuild(ads.size());
            // With a single ad the indicator is hidden, but the scroll runnable is still posted.
            pageIndicator.setVisibility(ads.size() <= 1 ? GONE : VISIBLE);

            postDelayed(autoScrollRunnable, 3000);
        }
    }

    /**
     * 移除订阅
     */
    public void unregisterObserver() {
        ObservableHub.getInstance().deleteObserver(this);
    }

    /**
     * Unlike initAds and update, this leaves adMainView's visibility unchanged, so a header hidden
     * for lack of ads stays hidden until update shows it.
     */
    public void refreshAds() {
        ArrayList<FinanceAdBean> ads = FinanceAdManager.getInstance().getTopAds();
        if (ads == null || ads.size() == 0) {
            FinanceAdManager.getInstance().requestTopAds();
        } else {
            adapter.setAds(ads);

            pageIndicator.rebuild(ads.size());
            pageIndicator.setVisibility(ads.size() <= 1 ? GONE : VISIBLE);

            // Removing first keeps one pending advance; otherwise each refresh would add another,
            // and pages would advance more often.
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 3000);
        }
    }


    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.finance_help) {
                Navigator.startDisclaimer(getContext(), ServerUrls.getQuickIntroUrl());
            } else if (v.getId() == R.id.finance_rule) {
                //投资规则
                Navigator.startDisclaimer(getContext(), ServerUrls.getFinanceRulesUrl());
            } else if (v.getId() == R.id.finance_hot_question) {
                //热门问题
                Navigator.startDisclaimer(getContext(), ServerUrls.getFinanceQnaUrl());
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        // Only FinanceAdBean payloads trigger a reload. The payload itself is ignored, and the
        // list is read again from FinanceAdManager. An empty list leaves the view unchanged.
        if (data instanceof FinanceAdBean) {
            ArrayList<FinanceAdBean> ads = FinanceAdManager.getInstance().getTopAds();
            if (ads != null && ads.size() > 0) {
                adMainView.setVisibility(VISIBLE);
                adapter.setAds(ads);

                pageIndicator.rebuild(ads.size());
                pageIndicator.setVisibility(ads.size() <= 1 ? GONE : VISIBLE);

                removeCallbacks(autoScrollRunnable);
                postDelayed(autoScrollRunnable, 3000);
            }
        }
    }

}
