/*
 * Shows money flow split into large, medium and small orders for two windows, today and five days,
 * as a pie of buy and sell shares, two bar charts and inflow and outflow totals. setData parses
 * both windows at once into per-window arrays, totals and unit flags, then renders whichever
 * window currentTab selects. onClick on the two switches re-renders the other window from those
 * stored arrays without parsing again. A net error or null input replaces the data layout with a
 * tip panel; after a net error, tapping that tip asks NetErrorListener to reload, and retryPending
 * makes the next successful setData animate. getCache serialises the last non-null input as JSON.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FundStreamBean;
import com.calrerex.linkwin.entity.FundStreamItemBean;
import com.calrerex.linkwin.entity.FundStreamWrraper;
import com.calrerex.linkwin.entity.PieItemBean;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.DensityUtil;

import java.util.Arrays;

public class FundStream extends LinearLayout implements View.OnClickListener {

    /**
     * Public tab ids passed to NetErrorListener.onRetry; currentTab and the switch tags use these
     * minus one, so 0 is today and 1 is five days.
     */
    public static final int TAB_FIRST = 1;
    public static final int TAB_SECOND = 2;

    private RelativeLayout dataLayout;
    private PieChartView pieChart;
    private RectangleChart inflowChart;
    private RectangleChart outflowChart;
    private TextView todaySwitch;
    private TextView fiveDaysSwitch;
    private TextView fundInValue;
    private TextView fundOutValue;
    private TextView fundUnit;

    /**
     * The noDataTip panel holds the hint text and progress bar and is shown for the empty state,
     * the error state and a retry in progress.
     */
    private RelativeLayout noDataTip;
    private TextView hintText;
    private ProgressBar progressBar;

    public FundStream(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FundStream(Context context) {
        super(context);
        initViews();
    }

    /**
     * Per-window state filled by parseTodayData and parseFiveDayData. UnitYi is true when amounts
     * were divided by 10000 into the 亿元 unit. HasData is false when the feed was missing or all
     * zero. InFlow and OutFlow are the summed buy and sell sides in the chosen unit.
     */
    private boolean todayUnitYi;
    private boolean fiveDayUnitYi;
    private boolean todayHasData;
    private boolean fiveDayHasData;
    private float todayInFlow;
    private float todayOutFlow;
    private float fiveDayInFlow;
    private float fiveDayOutFlow;

    /**
     * Pie slots run sell large, medium, small at 0..2, then buy small, medium, large at 3..5, each
     * holding a share of the combined total. Bar arrays hold large, medium, small at 0..2 with the
     * amount plus a pixel height. Each successful parse overwrites them in place, and a failed
     * parse leaves them untouched.
     */
    private PieItemBean[] todayPieItems = new PieItemBean[6];
    private PieItemBean[] fiveDayPieItems = new PieItemBean[6];
    private PieItemBean[] todayInBars = new PieItemBean[3];
    private PieItemBean[] todayOutBars = new PieItemBean[3];
    private PieItemBean[] fiveDayInBars = new PieItemBean[3];
    private PieItemBean[] fiveDayOutBars = new PieItemBean[3];

    /**
     * Pixel height of the tallest bar, 54dp converted by DensityUtil; every other bar is scaled
     * against it.
     */
    private int maxBarHeight;
    /**
     * 0 for today and 1 for five days; it starts at 0, so today is the first window rendered.
     */
    private int currentTab;
    /**
     * Set when a retry tap has asked the listener for data; the next setData clears it and, if it
     * renders content, animates with true instead of false.
     */
    private boolean retryPending;

    private FundStreamWrraper streamData;
    private NetErrorListener netErrorListener;

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.fund_stream, this, true);

        dataLayout = (RelativeLayout) findViewById(R.id.fund_data_layout);
        pieChart = (PieChartView) findViewById(R.id.pie_chart);
        inflowChart = (RectangleChart) findViewById(R.id.fund_in_rectangle);
        outflowChart = (RectangleChart) findViewById(R.id.fund_out_rectangle);
        todaySwitch = (TextView) findViewById(R.id.today_switch);
        fiveDaysSwitch = (TextView) findViewById(R.id.five_days_switch);
        fundInValue = (TextView) findViewById(R.id.fund_in_value);
        fundOutValue = (TextView) findViewById(R.id.fund_out_value);
        fundUnit = (TextView) findViewById(R.id.fund_unit);

        noDataTip = (RelativeLayout) findViewById(R.id.nodata_tip);
        hintText = (TextView) noDataTip.findViewById(R.id.tv_hint);
        progressBar = (ProgressBar) noDataTip.findViewById(R.id.prograss_bar);

        maxBarHeight = DensityUtil.dip2px(getContext(), 54.0F);

        // The tags hold the 0-based tab index that onClick compares with currentTab.
        todaySwitch.setTag(0);
        fiveDaysSwitch.setTag(1);

        todaySwitch.setOnClickListener(this);
        fiveDaysSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int; tapping the switch that is already selected does nothing, so
        // the charts are neither re-rendered nor re-animated.
        if ((Integer) v.getTag() != currentTab) {
            switch (v.getId()) {
                case R.id.today_switch:
                    // The unit label follows the flag from the last parse of this window, so it is
                    // set even when the window then shows the empty tip.
                    if (todayUnitYi) {
                        fundUnit.setText("单位：亿元");
                    } else {
                        fundUnit.setText("单位：万元");
                    }
                    currentTab = TAB_FIRST - 1;
                    todaySwitch.setBackgroundResource(R.drawable.today_fund_bg_selected);
                    fiveDaysSwitch.setBackgroundResource(R.drawable.five_days_fund_bg_normal);
                    todaySwitch.setTextColor(getResources().getColor(R.color.font5_v2));
                    fiveDaysSwitch.setTextColor(getResources().getColor(R.color.color12_v2));
                    // Rendering reads only the stored arrays and totals, so switching tabs never
                    // reparses streamData.
                    if (todayHasData) {
                        showContent();
                        pieChart.setPieItems(todayPieItems, true);
                        inflowChart.setData(todayInBars, true);
                        outflowChart.setData(todayOutBars, false);
                        fundInValue.setText(NumberFormatUtils.formatAmount(todayInFlow, 2));
                        fundOutValue.setText(NumberFormatUtils.formatAmount(todayOutFlow, 2));
                        // Tab switches always pass true to animateCharts, whereas setData passes
                        // true only after a retry.
                        animateCharts(true);
                    } else {
                        showEmpty();
                    }
                    break;
                case R.id.five_days_switch:
                    if (fiveDayUnitYi) {
                        fundUnit.setText("单位：亿元");
                    } else {
                        fundUnit.setText("单位：万元");
                    }
                    currentTab = TAB_SECOND - 1;
                    todaySwitch.setBackgroundResource(R.drawable.today_fund_bg_normal);
                    fiveDaysSwitch.setBackgroundResource(R.drawable.five_days_fund_bg_selected);
                    todaySwitch.setTextColor(getResources().getColor(R.color.color12_v2));
                    fiveDaysSwitch.setTextColor(getResources().getColor(R.color.font5_v2));
                    if (fiveDayHasData) {
                        showContent();
                        pieChart.setPieItems(fiveDayPieItems, false);
                        inflowChart.setData(fiveDayInBars, true);
                        outflowChart.setData(fiveDayOutBars, false);
                        fundInValue.setText(NumberFormatUtils.formatAmount(fiveDayInFlow, 2));
                        fundOutValue.setText(NumberFormatUtils.formatAmount(fiveDayOutFlow, 2));
                        animateCharts(true);
                    } else {
                        showEmpty();
                    }
                    break;
            }
        }
    }

    /**
     * isNetError takes precedence over data: when it is set, data is ignored and the error tip is
     * shown. Null data shows the empty tip. In both cases the arrays, flags and streamData from
     * earlier calls stay as they were, so a later tab tap can still render the older window.
     */
    public void setData(FundStreamWrraper data, boolean isNetError) {
        if (isNetError) {
            showNetError();
            retryPending = false;
        } else if (data == null) {
            showEmpty();
            retryPending = false;
        } else {
            streamData = data;
            // Both windows are parsed on every call, whatever tab is selected, so onClick can
            // switch without new data.
            todayHasData = parseTodayData(data.getFlow());
            fiveDayHasData = parseFiveDayData(data.getFlowD5());
            // Only the unit label and the content are updated here; the switch backgrounds and
            // colours stay as the last onClick left them.
            if (currentTab == TAB_FIRST - 1) {
                if (todayHasData) {
                    if (todayUnitYi) {
                        fundUnit.setText("单位：亿元");
                    } else {
                        fundUnit.setText("单位：万元");
                    }
                    showContent();
                    pieChart.setPieItems(todayPieItems, true);
                    inflowChart.setData(todayInBars, true);
                    outflowChart.setData(todayOutBars, false);
                    fundInValue.setText(NumberFormatUtils.formatAmount(todayInFlow, 2));
                    fundOutValue.setText(NumberFormatUtils.formatAmount(todayOutFlow, 2));
                    // A pending retry means the user tapped the error tip, so the charts get true;
                    // an ordinary refresh passes false.
                    if (retryPending) {
                        retryPending = false;
                        animateCharts(true);
                    } else {
                        animateCharts(false);
                    }
                } else {
                    retryPending = false;
                    showEmpty();
                }
            } else {
                if (fiveDayHasData) {
                    if (fiveDayUnitYi) {
                        fundUnit.setText("单位：亿元");
                    } else {
                        fundUnit.setText("单位：万元");
                    }
                    showContent();
                    pieChart.setPieItems(fiveDayPieItems, false);
                    inflowChart.setData(fiveDayInBars, true);
                    outflowChart.setData(fiveDayOutBars, false);
                    fundInValue.setText(NumberFormatUtils.formatAmount(fiveDayInFlow, 2));
                    fundOutValue.setText(NumberFormatUtils.formatAmount(fiveDayOutFlow, 2));
                    if (retryPending) {
                        retryPending = false;
                        animateCharts(true);
                    } else {
                        animateCharts(false);
                    }
                } else {
                    retryPending = false;
                    showEmpty();
                }
            }
        }
    }

    /**
     * Forwards one flag to the pie and both bar charts so the three stay in step; onClick and
     * setData are the callers in this class.
     */
    public void animateCharts(boolean animate) {
        pieChart.animateIn(animate);
        inflowChart.setAnimating(animate);
        outflowChart.setAnimating(animate);
    }

    /**
     * Returns false, leaving every today field untouched, when bean, its buy side or its sell side
     * is null, or when all six amounts are zero. Otherwise it fills the today totals, unit flag,
     * pie shares and bar heights and returns true.
     */
    private boolean parseTodayData(FundStreamBean bean) {
        if (bean != null) {
            FundStreamItemBean buy = bean.getBuy();
            FundStreamItemBean sell = bean.getSell();
            if (buy != null && sell != null) {
                float bBig = buy.getBig();
                float bMid = buy.getMid();
                float bSmall = buy.getSmall();
                float sBig = sell.getBig();
                float sMid = sell.getMid();
                float sSmall = sell.getSmall();
                // Rejecting an all-zero feed avoids 0/0 pie shares below.
                if (bBig == 0 && bMid == 0 && bSmall == 0
                        && sBig == 0 && sMid == 0 && sSmall == 0) {
                    return false;
                }
                todayInFlow = bBig + bMid + bSmall;
                todayOutFlow = sBig + sMid + sSmall;
                float total = todayInFlow + todayOutFlow;
                // Both sides must exceed 100000 for the switch to 亿元; if only one does, both stay
                // in 万元 so the two totals share one unit. Dividing by 10000 turns 万 into 亿: buy
                // 200000/100000/50000 and sell 150000/100000/60000 give inflow 35 and outflow 31.
                if (todayInFlow > 100000 && todayOutFlow > 100000) {
                    todayUnitYi = true;
                    bBig = bBig / 10000;
                    bMid = bMid / 10000;
                    bSmall = bSmall / 10000;
                    sBig = sBig / 10000;
                    sMid = sMid / 10000;
                    sSmall = sSmall / 10000;
                    todayInFlow = todayInFlow / 10000;
                    todayOutFlow = todayOutFlow / 10000;
                    // total is scaled as well, so the pie shares are the same ratios in either
                    // unit.
                    total = total / 10000;
                } else {
                    todayUnitYi = false;
                }
                // Each slot is a share of buy plus sell, so the six slots sum to 1; in the
                // example, large buy is 20/66, about 0.30.
                todayPieItems[5] = new PieItemBean("大单", bBig / total);
                todayPieItems[0] = new PieItemBean("大单", sBig / total);
                todayPieItems[4] = new PieItemBean("中单", bMid / total);
                todayPieItems[1] = new PieItemBean("中单", sMid / total);
                todayPieItems[3] = new PieItemBean("小单", bSmall / total);
                todayPieItems[2] = new PieItemBean("小单", sSmall / total);
                todayInBars[0] = new PieItemBean("大单", bBig);
                todayInBars[1] = new PieItemBean("中单", bMid);
                todayInBars[2] = new PieItemBean("小单", bSmall);
                todayOutBars[0] = new PieItemBean("大单", sBig);
                todayOutBars[1] = new PieItemBean("中单", sMid);
                todayOutBars[2] = new PieItemBean("小单", sSmall);
                // Sorting all six amounts puts the largest at index 5, and bars on both sides are
                // scaled against it so in and out share one vertical scale.
                float[] sortArray = new float[]{bBig, bMid, bSmall, sBig, sMid, sSmall};
                Arrays.sort(sortArray);
                float max = sortArray[5];
                for (int i = 0; i < 3; i++) {
                    // Height is amount divided by the largest amount times maxBarHeight, truncated
                    // to int. In the example max is 20, so medium buy 10 gets half of
                    // maxBarHeight, for example 54 of 108 px.
                    int height = (int) ((todayInBars[i].getItemValue() / max) * maxBarHeight);
                    todayInBars[i].setHeight(height);
                }
                for (int i = 0; i < 3; i++) {
                    int height = (int) ((todayOutBars[i].getItemValue() / max) * maxBarHeight);
                    todayOutBars[i].setHeight(height);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same steps as parseTodayData, but it writes only the five-day fields, so each window picks
     * its own unit.
     */
    private boolean parseFiveDayData(FundStreamBean bean) {
        if (bean != null) {
            FundStreamItemBean buy = bean.getBuy();
            FundStreamItemBean sell = bean.getSell();
            if (buy != null && sell != null) {
                float bBig = buy.getBig();
                float bMid = buy.getMid();
                float bSmall = buy.getSmall();
                float sBig = sell.getBig();
                float sMid = sell.getMid();
                float sSmall = sell.getSmall();
                if (bBig == 0 && bMid == 0 && bSmall == 0
                        && sBig == 0 && sMid == 0 && sSmall == 0) {
                    return false;
                }
                fiveDayInFlow = bBig + bMid + bSmall;
                fiveDayOutFlow = sBig + sMid + sSmall;
                float total = fiveDayInFlow + fiveDayOutFlow;
                if (fiveDayInFlow > 100000 && fiveDayOutFlow > 100000) {
                    fiveDayUnitYi = true;
                    bBig = bBig / 10000;
                    bMid = bMid / 10000;
                    bSmall = bSmall / 10000;
                    sBig = sBig / 10000;
                    sMid = sMid / 10000;
                    sSmall = sSmall / 10000;
                    fiveDayInFlow = fiveDayInFlow / 10000;
                    fiveDayOutFlow = fiveDayOutFlow / 10000;
                    total = total / 10000;
                } else {
                    fiveDayUnitYi = false;
                }
                fiveDayPieItems[5] = new PieItemBean("大单", bBig / total);
                fiveDayPieItems[0] = new PieItemBean("大单", sBig / total);
                fiveDayPieItems[4] = new PieItemBean("中单", bMid / total);
                fiveDayPieItems[1] = new PieItemBean("中单", sMid / total);
                fiveDayPieItems[3] = new PieItemBean("小单", bSmall / total);
                fiveDayPieItems[2] = new PieItemBean("小单", sSmall / total);
                fiveDayInBars[0] = new PieItemBean("大单", bBig);
                fiveDayInBars[1] = new PieItemBean("中单", bMid);
                fiveDayInBars[2] = new PieItemBean("小单", bSmall);
                fiveDayOutBars[0] = new PieItemBean("大单", sBig);
                fiveDayOutBars[1] = new PieItemBean("中单", sMid);
                fiveDayOutBars[2] = new PieItemBean("小单", sSmall);
                float[] sortArray = new float[]{bBig, bMid, bSmall, sBig, sMid, sSmall};
                Arrays.sort(sortArray);
                float max = sortArray[5];
                for (int i = 0; i < 3; i++) {
                    int height = (int) ((fiveDayInBars[i].getItemValue() / max) * maxBarHeight);
                    fiveDayInBars[i].setHeight(height);
                }
                for (int i = 0; i < 3; i++) {
                    int height = (int) ((fiveDayOutBars[i].getItemValue() / max) * maxBarHeight);
                    fiveDayOutBars[i].setHeight(height);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each of the three show methods leaves exactly one of dataLayout and noDataTip visible.
     */
    private void showContent() {
        noDataTip.setVisibility(GONE);
        dataLayout.setVisibility(VISIBLE);
    }

    /**
     * Also resets a panel left by a retry tap, where the hint was invisible and the progress bar
     * visible.
     */
    private void showEmpty() {
        noDataTip.setVisibility(VISIBLE);
        dataLayout.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        hintText.setText(R.string.tip_no_data);
        hintText.setVisibility(VISIBLE);
    }

    /**
     * Called only when setData receives isNetError; each call replaces the tip's previous click
     * listener.
     */
    private void showNetError() {
        noDataTip.setVisibility(VISIBLE);
        dataLayout.setVisibility(GONE);
        hintText.setText(R.string.net_error_try_again);
        hintText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // The tip acts as a retry button and always asks for TAB_FIRST. The listener stays on
        // noDataTip after later showEmpty calls, so a tap on the no-data tip also starts a retry.
        noDataTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the hint's space in the layout while the progress bar shows.
                hintText.setVisibility(INVISIBLE);
                progressBar.setVisibility(VISIBLE);
                // Without a listener the progress bar still shows, but no reload is requested and
                // retryPending is left unchanged.
                if (netErrorListener != null) {
                    retryPending = true;
                    netErrorListener.onRetry(TAB_FIRST);
                }
            }
        });
    }

    /**
     * Returns null until setData has received non-null data without a net error. After that it
     * returns the JSON of the most recent such input, which later error or null calls keep.
     */
    public String getCache() {
        if (streamData == null) {
            return null;
        }
        return JsonUtils.toJson(streamData);
    }

    public void setNetErrorListener(NetErrorListener listener) {
        netErrorListener = listener;
    }

    /**
     * tabType receives a public TAB_ constant, 1 or 2, not the 0-based currentTab.
     */
    public interface NetErrorListener {
        void onRetry(int tabType);
    }
}
