/*
 * Chart item that only sets its inherited paint to fill style and leaves the canvas untouched when
 * drawn.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

/**
 *
 * EmptyKlineItem.java
 */

public class EmptyKlineItem extends DataChartItem {
    private DLineSeries data;

    public EmptyKlineItem(DataKlineView view) {
        super(view);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
