/*
 * Lays out a five-day time-sharing price chart on a DataKlineView from lazily built layers: a
 * label item and horizontal grid behind, and a TimeLineDrawer line as data. setViewSize sets
 * viewMode, which chooses the label item and grid flag when the back layer is first built.
 * setStockDetail sizes the chart to five days of points.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.common.StockTypeUtil;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.kline_item.DataGridDrawer;
import com.calrerex.linkwin.ui.kline_item.TimeLineDrawer;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.ui.kline_item.PriceLabelItem2;
import com.calrerex.linkwin.ui.kline_item.AxisLabelItem;

import java.util.ArrayList;

public class Time5LineView extends DataKlineView {

    private ArrayList<DataChartItem> topItems;
    private ArrayList<DataChartItem> midItems;
    private ArrayList<DataChartItem> bottomItems;
    private int viewMode = 0;

    public Time5LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Time5LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Time5LineView(Context context) {
        super(context);
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        // Built only on the first call, so a later setViewSize does not swap the label item or the
        // grid flag.
        if (topItems == null) {
            topItems = new ArrayList<DataChartItem>();
            // 坐标文字
            DataChartItem ylabel = viewMode == 1 ? new PriceLabelItem2(this) : new AxisLabelItem(this);
            topItems.add(ylabel);
            // 水平线
            DataGridDrawer hline = new DataGridDrawer(this, viewMode == 1);
            topItems.add(hline);
        }
        return topItems;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        return midItems;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        if (bottomItems == null) {
            bottomItems = new ArrayList<DataChartItem>();
            // 5日线
            TimeLineDrawer lineItem = new TimeLineDrawer(this);
            bottomItems.add(lineItem);
        }
        return bottomItems;
    }

    @Override // 设置股票信息，一些基本数据
    public void setStockDetail(StockDetail sd) {
        super.setStockDetail(sd);
        // The superclass gets even a null detail. A non-null one resets the count, so 240 points a
        // day gives 1200.
        if (sd != null) {
            // 分时单页在一天的信息有5天，所以*5
            setDisplayNum(StockTypeUtil.getDayPointCount(sd.getType()) * 5);
        }
    }

    // 延时重绘
    public void refreshLater(int delay) {
        // Each call posts its own runnable that invalidates after the given milliseconds; earlier
        // posts stay scheduled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, delay);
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
    public void setDataObject(Object data) {
        // Assigns the inherited field directly without calling the superclass setter.
        dataObject = data;
    }
}
