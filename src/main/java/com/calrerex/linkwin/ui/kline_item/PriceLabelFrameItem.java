/*
 * Writes the top rect's price bounds as text: the maximum in the up colour at top-left and the
 * minimum in the down colour at bottom-left, each with two decimals. Both labels are refreshed
 * from the view's data object on every draw. Two data types are accepted: a DLineSeries, and
 * otherwise a KLineIndicator.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

public class PriceLabelFrameItem extends FrameChartItem {

    private String bottomText;
    private String topText;

    public PriceLabelFrameItem(FrameSurfaceView klineView) {
        super(klineView);
    }

    @Override
    public void draw(Canvas canvas) {
        // With a null data object the labels keep their last values; before any data both are
        // null, and the isEmpty checks skip them.
        updateLabels();

        Rect topRect = view.getTopRect();
        int left = topRect.left + view.getFontPadding();
        // Top label baseline: top edge plus top padding.
        float baseLine = topRect.top + view.getPaddingTop();
        paint.setTextSize(CommonUtils.getInstance().sp2px(9));
        if (!TextUtils.isEmpty(topText)) {
            paint.setColor(AppSettings.getUpColorValue());
            canvas.drawText(topText, left, baseLine, paint);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            // Bottom label baseline is derived from the rect's bottom for the current text size.
            baseLine = CommonUtils.getInstance().getTextBaseline(paint, topRect.bottom);
            paint.setColor(AppSettings.getDownColorValue());
            canvas.drawText(bottomText, left, baseLine, paint);
        }
    }

    private void updateLabels() {
        if (view.getDataObject() == null)
            return;
        // The five-day line (Time5LineView1) shows these labels over a DLineSeries.
        if (view.getDataObject() instanceof DLineSeries) {
            DLineSeries series = (DLineSeries) view.getDataObject();
            topText = "" + NumberFormatUtils.formatTwo(series.getMaxPrice());
            bottomText = "" + NumberFormatUtils.formatTwo(series.getMinPrice());
            return;
        }
        // Any data object that is not a DLineSeries must be a KLineIndicator, or the cast throws.
        KLineIndicator dataObject = (KLineIndicator) view.getDataObject();
        topText = "" + NumberFormatUtils.formatTwo(dataObject.getMaxPrice());
        bottomText = "" + NumberFormatUtils.formatTwo(dataObject.getMinPrice());
    }

}
