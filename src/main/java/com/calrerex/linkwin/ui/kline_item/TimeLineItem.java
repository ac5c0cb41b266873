/*
 * Each draw steps through the visible ticks of a TradingDay from displayFrom in stepWidth columns,
 * drawing for each a price segment, then an average segment, then a volume bar. Segments join the
 * previous tick's Y, held in lastPriceY or lastAvgY between calls, to the current Y at the
 * column's right edge. fillPath collects the outline under the price line as the loop runs and is
 * filled once, at the last visible tick.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

/**
 * 分时图：价格线（含下方填充区域）、均价线及成交量柱
 */
public class TimeLineItem extends DataChartItem {

    /**
     * Top of the price plot: top rect top plus padding.
     */
    private float topY;
    private float lastPriceY;
    private float lastAvgY;
    private Rect bottomRect;
    private TradingDay dataObject;
    private Paint fillPaint;
    private Path fillPath;
    /**
     * Plot height: top rect height minus padding at both ends, e.g. 300 px with 10 px padding
     * gives 280.
     */
    private int plotHeight;

    public TimeLineItem(DataKlineView view) {
        super(view);

        dataObject = (TradingDay) view.getDataObject();

        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(view.getResources().getColor(R.color.time_line_bg_v2));

        topY = view.getTopRect().top + view.getPaddingTop();
        plotHeight = view.getTopRect().height() - view.getPaddingTop() * 2;
        bottomRect = view.getBottomRect();
    }

    @Override
    public void draw(Canvas canvas) {
        dataObject = (TradingDay) view.getDataObject();
        if (dataObject == null) {
            return;
        }

        Rect topRect = view.getTopRect();

        float stepWidth = view.getStepWidth();
        int begin = view.getDisplayFrom();
        // end never exceeds the number of points in the day.
        int end = Math.min(begin + view.getDisplayNum(), dataObject.getPoints().size());

        float left = topRect.left;
        float right = left + stepWidth;

        for (int idx = begin; idx < end; ++idx, left = right, right += stepWidth) {
            TickPoint tickPoint = dataObject.findPoint(idx, idx);

            // A missing tick stops the rest of the frame, including the fill, which is only
            // painted at the last tick.
            if (tickPoint == null) {
                return;
            }

            drawPriceLine(canvas, tickPoint, idx, idx == (end - 1), left, right);
            drawAverageLine(canvas, tickPoint, idx, left, right);
            drawVolumeBar(canvas, tickPoint, left, right);
        }
    }

    private void drawPriceLine(Canvas canvas, TickPoint tickPoint, int index, boolean isLastPoint, float left, float right) {
        // Y is computed by TickPoint from plotHeight and the day's range, then offset by topY.
        float priceY = tickPoint.getHighY(plotHeight, dataObject.getRange()) + topY;
        // Index 0 has no earlier tick, so the segment begins at its own Y and is flat.
        if (index == 0) {
            lastPriceY = priceY;
        }
        paint.setColor(view.getResources().getColor(R.color.color8_v2));
        canvas.drawLine(left, lastPriceY, right, priceY, paint);

        // Receives the previous Y before the assignment below replaces it.
        updateFillPath(canvas, index, isLastPoint, left, lastPriceY, right, priceY);

        lastPriceY = priceY;
    }

    private void drawAverageLine(Canvas canvas, TickPoint tickPoint, int index, float left, float right) {
        // Average Y comes from getLowY of the point fetched by index, scaled like the price line.
        float priceAvgYY = dataObject.getPoint(index).getLowY(plotHeight, dataObject.getRange()) + topY;
        if (index == 0) {
            lastAvgY = priceAvgYY;
        }
        paint.setColor(view.getResources().getColor(R.color.color9_v2));
        canvas.drawLine(left, lastAvgY, right, priceAvgYY, paint);

        lastAvgY = priceAvgYY;
    }

    private void drawVolumeBar(Canvas canvas, TickPoint tickPoint, float left, float right) {
        float volumeHeight = tickPoint.getVolumeY(bottomRect.height(), dataObject.getMaxVolume());
        // Clamped to 1 px so zero-volume ticks still show a sliver.
        if (volumeHeight < 1) {
            volumeHeight = 1;
        }
        paint.setColor(tickPoint.getDirection());
        canvas.drawRect(left, bottomRect.bottom - volumeHeight, right - 1, bottomRect.bottom, paint);
    }

    /**
     * Index 0 opens the outline at the top rect's bottom, goes up to the first Y and adds the
     * first segment; middle ticks append their right end; the last tick appends its point, drops
     * to the bottom, returns to the left edge, closes and fills. With only one visible tick at
     * index 0 the first branch runs and nothing is filled.
     */
    private void updateFillPath(Canvas canvas, int idx, boolean isLastPoint, float left, float lastPriceY, float right, float priceY) {
        if (idx == 0) {
            fillPath = new Path();

            float bottomY = view.getTopRect().bottom;

            fillPath.moveTo(left, bottomY);
            fillPath.lineTo(left, lastPriceY);
            fillPath.lineTo(right, priceY);
        } else if (isLastPoint) {
            float bottomY = view.getTopRect().bottom;

            fillPath.lineTo(right, priceY);
            fillPath.lineTo(right, bottomY);
            fillPath.lineTo(view.getTopRect().left, bottomY);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        } else {
            fillPath.lineTo(right, priceY);
        }
    }


}
