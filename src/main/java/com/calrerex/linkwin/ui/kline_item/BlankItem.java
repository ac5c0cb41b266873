/*
 * Chart item that sets its paint to fill style and keeps the view's data object, cast to
 * TradingDay, from construction, but its draw step paints nothing.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

public class BlankItem extends DataChartItem {

    private TradingDay dataObject;

    public BlankItem(DataKlineView view) {
        super(view);
        paint.setStyle(Paint.Style.FILL);
        dataObject = (TradingDay) view.getDataObject();

    }

    @Override
    public void draw(Canvas canvas) {

    }
}
