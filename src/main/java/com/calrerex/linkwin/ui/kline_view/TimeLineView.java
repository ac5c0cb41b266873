/*
 * Draws a single-day time-sharing chart on a DataKlineView, with optional label and grid items
 * behind and a TimeLineItem line as the data layer. setViewSize sets viewMode, which decides
 * whether a back layer exists and which label item it holds. drawDataLayer caches the TradingDay
 * data object. It skips the line while there is no data or its maximum volume is zero.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.common.StockTypeUtil;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_item.GridAxisItem;
import com.calrerex.linkwin.ui.kline_item.TimeLineItem;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.ui.kline_item.RangeLabelItem;
import com.calrerex.linkwin.ui.kline_item.KlineYAxisLabels;

import java.util.ArrayList;

public class TimeLineView extends DataKlineView {

    private ArrayList<DataChartItem> topItems;
    private ArrayList<DataChartItem> mainItems;
    private ArrayList<DataChartItem> bottomItems;
    private TradingDay chartData;
    private float lastMaxPrice;
    private float lastMinPrice;
    private float lastMaxVolume;
    private int viewMode = 0;

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        // Mode 0, the default, gives no back layer. The list is built on the first call with
        // another mode and kept afterwards even if the mode changes.
        if (viewMode == 0) {
            return null;
        }
        if (topItems == null) {
            topItems = new ArrayList<DataChartItem>();
            // 坐标文字
            DataChartItem labelItem = viewMode == 1 ? new RangeLabelItem(this) : new KlineYAxisLabels(this);
            topItems.add(labelItem);
            // 水平线
            GridAxisItem hline = new GridAxisItem(this, viewMode == 1);
            topItems.add(hline);
        }
        return topItems;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        return mainItems;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        if (bottomItems == null) {
            bottomItems = new ArrayList<DataChartItem>();
            // 分时线
            TimeLineItem lineItem = new TimeLineItem(this);
            bottomItems.add(lineItem);
        }
        return bottomItems;
    }

    @Override // 设置股票信息，一些基本数据
    public void setStockDetail(StockDetail sd) {
        // The superclass gets the detail even when it is null. A non-null one sets one day of
        // points per page.
        super.setStockDetail(sd);
        if (sd != null) {
            // 分时单页信息
            setDisplayNum(StockTypeUtil.getDayPointCount(sd.getType()));
        }
    }

    /**
     * 设置kline页面大小，并调整左右边距
     */
    public void setViewSize(int size) {
        viewMode = size;
        // 设置与边界的间隙
        if (viewMode == 1) {
            setLeftMargin(0);
            setRightMargin(0);
        } else if (viewMode == 2) {
            final int ylabelW = (int) getResources().getDimension(R.dimen.charts_ytitle_width);
            setLeftMargin(ylabelW);
            setRightMargin(ylabelW);
        }
    }

    @Override
    protected void drawDataLayer(Canvas canvas) {
        // chartData is refreshed whenever the data object differs from the cached one.
        if (chartData != getDataObject()) {
            chartData = (TradingDay) getDataObject();
        }
        // A zero maximum volume is handled like missing data, and the data layer stays blank.
        if (chartData != null && chartData.getMaxVolume() != 0)
            super.drawDataLayer(canvas);
    }

    /**
     * Reports whether the price range or maximum volume differs from the last values seen, and
     * records the new values when it does; no data counts as changed. While the last values are
     * still 0, any data with a nonzero maximum price reports true.
     */
    private boolean hasDataChanged() {
        boolean result = false;
        if (dataObject == null)
            result = true;
        else {
            // Also replaces the cached chartData with the current object.
            chartData = (TradingDay) dataObject;
            if (lastMinPrice == chartData.getMinPrice() && lastMaxPrice == chartData.getMaxPrice() && lastMaxVolume == chartData.getMaxVolume())
                result = false;
            else
                result = true;
            if (result) {
                lastMinPrice = chartData.getMinPrice();
                lastMaxPrice = chartData.getMaxPrice();
                lastMaxVolume = chartData.getMaxVolume();
            }
        }
        return result;
    }
}
