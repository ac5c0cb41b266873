/*
 * Draws the visible window of a DLineSeries as a price line, a second line from each point's low
 * value, a filled area under the price line and volume bars. draw() walks indices from the display
 * start, moving x by the step width. It draws only once at least 1.5 px have passed since the last
 * drawn point, or at index 0 or the final index. Previous y values live in fields, and the fill
 * path is built across calls: created at index 0, extended per point, then closed and filled at
 * the last index.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

public class TimeLineDrawer extends DataChartItem {

    private DLineSeries dataObject;

    private Paint volumeBarPaint;
    private Rect bottomRect;
    private Path linePath;

    private float topOffset;
    private int plotHeight;

    private Paint fillPaint;
    private float lastPriceY;
    private float lastAverageY;

    public TimeLineDrawer(DataKlineView view) {
        super(view);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // 交易量
        volumeBarPaint = new Paint();
        volumeBarPaint.setStrokeWidth(0.5f);
        // 填充
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(view.getResources().getColor(R.color.time_line_bg_v2));

        // Computed once here from the top rect, so later changes to that rect do not move the
        // price and low lines.
        topOffset = this.view.getTopRect().top + this.view.getPaddingTop();
        plotHeight = this.view.getTopRect().height() - 2 * this.view.getPaddingTop();
        bottomRect = this.view.getBottomRect();
    }

    @Override
    public void draw(Canvas canvas) {
        this.dataObject = (DLineSeries) view.getDataObject();
        if (dataObject == null)
            return;

        // 绘制价格线、均线和交易量
        int start = view.getDisplayFrom();
        int end = Math.min(view.getDisplayNum() + start, dataObject.getPointCount());
        float stepWidth = view.getStepWidth();
        float lastX = view.getTopRect().left;
        float currentX = lastX + stepWidth;
        for (int i = start; i < end; i++) {
            // With a 0.5 px step the gap reaches 1.5 only every third index, so one segment then
            // spans three steps; index 0 and the last index always draw.
            if (((currentX - lastX) >= 1.5 || i == 0 || i == end - 1)) {
                TickPoint point = dataObject.findPoint(i, i);
                drawPriceSegment(canvas, point, i, i == end - 1, lastX, currentX);
                drawAverageSegment(canvas, point, i, lastX, currentX);
                drawVolumeBar(canvas, point, lastX, currentX);
                lastX = currentX;
            }
            currentX += stepWidth;
        }
    }

    /**
     * 绘制线
     */
    private void drawPriceSegment(Canvas canvas, TickPoint point, int index, boolean finished, float lastX,
            float currentX) {
        float priceY = point.getHighY(plotHeight, dataObject.getRange()) + topOffset;
        if (index == 0) {
            // At index 0 the previous y is set to the current one, so the first segment is flat;
            // otherwise it holds the y of the last drawn point.
            lastPriceY = priceY;
        }
        paint.setColor(view.getResources().getColor(R.color.color8_v2));
        canvas.drawLine(lastX, lastPriceY, currentX, priceY, paint);

        updateLinePath(canvas, index, finished, lastX, lastPriceY, currentX, priceY);

        lastPriceY = priceY;

    }

    /**
     * 绘制平均线
     */
    private void drawAverageSegment(Canvas canvas, TickPoint point, int index, float lastX, float currentX) {
        // Breaks the line where index * 5 is a multiple of the display count: with 1200 displayed,
        // indices 0, 240, 480 and so on draw nothing and clear the previous y.
        if (hasTickAt(index, index)) {
            // 间断
            lastAverageY = 0;
        } else {
            float averageY = dataObject.getPoint(index).getLowY(plotHeight, dataObject.getRange()) + topOffset;
            // Zero marks "no previous point", so the segment after a break starts flat at its own
            // y.
            if (index == 0 || lastAverageY == 0) {
                lastAverageY = averageY;
            }
            paint.setColor(view.getResources().getColor(R.color.color9_v2));
            canvas.drawLine(lastX, lastAverageY, currentX, averageY, paint);
            lastAverageY = averageY;
        }
    }

    /**
     * 绘制交易量
     */
    private void drawVolumeBar(Canvas canvas, TickPoint point, float lastX, float currentX) {
        float height = point.getVolumeY(bottomRect.height(), dataObject.getMaxVolume());
        // Clamped to one pixel so a point with tiny or zero volume still shows a bar.
        if (height < 1) {
            height = 1;
        }

        volumeBarPaint.setColor(point.getDirection());

        // The right edge stops half a pixel short of currentX, leaving a gap between bars.
        canvas.drawRect(lastX, bottomRect.bottom - height, currentX - 0.5f, bottomRect.bottom, volumeBarPaint);
    }

    /**
     * Whether some index in [i, length] has index * 5 divisible by the display count.
     */
    private boolean hasTickAt(int i, int length) {
        // Callers pass i equal to length, so one index is checked; getDisplayNum() must not be
        // zero or the modulo throws.
        for (int k = i; k <= length; k++) {
            if (k * 5 % view.getDisplayNum() == 0) {
                return true;
            }
        }
        return false;
    }

    private void updateLinePath(Canvas canvas, int index, boolean last, float lastX, float lastY, float currentX,
            float currentY) {
        // The path is created only at index 0; later points append to whatever path the field
        // holds.
        if (index == 0) {
            // init
            linePath = new Path();
            float fillStartY = view.getTopRect().bottom;
            linePath.moveTo(lastX, fillStartY);
            linePath.lineTo(lastX, lastY);
            linePath.lineTo(currentX, currentY);
        } else if (last) {
            float fillStartY = view.getTopRect().bottom;
            linePath.lineTo(currentX, currentY);
            linePath.lineTo(currentX, fillStartY);
            // Closes the shape down to the top panel's bottom and back to its left edge, then
            // fills it with the background paint.
            linePath.lineTo(view.getTopRect().left, fillStartY);
            linePath.close();
            canvas.drawPath(linePath, fillPaint);
        } else {
            linePath.lineTo(currentX, currentY);
        }
    }
}
