/*
 * Draws the visible part of a K-line chart: candle bars and moving-average lines in the view's top
 * rect, volume bars in its bottom rect, and date dividers with labels. draw walks the points from
 * displayFrom to displayFrom plus displayNum, capped at the point count. It advances one step
 * width per point and calls the date, bar, volume and indicator helpers in that order. Bar values
 * come from the data set as heights above baseY. The three MA paths are built point by point
 * during the walk and stroked once, at the last visible index.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.ui.chart.KLineBar;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.KLineView;
import com.calrerex.linkwin.util.CommonUtils;

public class KLineSeriesItem extends DataChartItem {
    private KLineIndicator dataSet;
    private float barWidth;
    private Paint barPaint;
    private Paint linePaint;
    private float baseY;
    private Rect bottomRect;

    private Path ma5Path;
    private Path ma10Path;
    private Path ma20Path;
    private PeriodType klineType;
    private int rangeStart, rangeEnd;
    private float lastLabelX = 0;
    private float labelWidth;
    private boolean pathsDirty;
    private float textBaseline;

    public KLineSeriesItem(DataKlineView view) {
        super(view);
        // The host view must be a KLineView, because its period type is read here and decides how
        // date labels are formatted.
        this.dataSet = (KLineIndicator) view.getDataObject();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        klineType = ((KLineView)this.view).getKlineType();
        // Labels sit one text height below the bottom edge of the top rect.
        textBaseline = this.view.getTopRect().bottom + CommonUtils.getInstance().getTextHeight(paint);

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        // baseY is the top rect's bottom minus the top padding. Every bar, wick and MA value is
        // converted as baseY minus value, so larger values are drawn higher.
        baseY = this.view.getTopRect().bottom - this.view.getPaddingTop();
        bottomRect = this.view.getBottomRect();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // The data object is fetched again on every frame, so a data set swapped after
        // construction is still drawn.
        this.dataSet = (KLineIndicator) view.getDataObject();
        if (dataSet == null || dataSet.getSeries().getPoints() == null) {
            return;
        }
        barWidth = view.getStepWidth();
        int from = view.getDisplayFrom();
        int to = view.getDisplayFrom() + view.getDisplayNum();
        int barCount = dataSet.getSeries().getPoints().size();
        // For example, displayFrom 30, displayNum 70 and 80 points give the range 30 to 80, not 30
        // to 100.
        int end = Math.min(to, barCount);

        // The MA paths are rebuilt on every draw, so data changes within the same visible range
        // are picked up.
        ma5Path = null;
        ma10Path = null;
        ma20Path = null;
        pathsDirty = checkRangeChanged(from, end);

        float barStart = view.getTopRect().left;
        float barEnd = barStart + barWidth;
        // Resetting lastLabelX to the left edge marks that no label has been placed in this frame
        // yet, which canPlaceLabel treats as the first-label case.
        lastLabelX = view.getTopRect().left;

        for (int i = from; i < end; i++) {
            // The date divider is drawn before the bar, so the bar is painted over it.
            drawDateLabel(canvas, i, barStart, barEnd);
            drawBar(canvas, i, barStart, barEnd);
            drawVolume(canvas, i, barStart, barEnd);
            drawIndicatorLines(canvas, i, barStart);

            barStart = barEnd;
            barEnd = barEnd + barWidth;
        }
    }

    private void drawBar(Canvas canvas, int index, float barStart, float barEnd) {
        KLineBar bar = dataSet.getBars().get(index);
        KLinePoint point = dataSet.getSeries().getPoints().get(index);
        float topY = bar.getBodyTop();
        float bottomY = bar.getBodyBottom();
        float highY = bar.getHighY();
        float lowY = bar.getLowY();
        topY = baseY - topY;
        bottomY = baseY - bottomY;
        highY = baseY - highY;
        lowY = baseY - lowY;

        float width = barEnd - barStart ;
        paint.setColor(point.getTrend());
        // The center is shifted left by half the stroke width, so a bar from 10 to 20 with stroke
        // 1 is centered at 14.5. Drawing the right edge at barEnd minus 1 leaves a one-pixel gap
        // between neighbouring bars.
        float center = ((barEnd - barStart) / 2) + barStart - paint.getStrokeWidth()/2;
        if (width > 2) {// 宽度大于2才绘柱子
            if (point.getHigh() != point.getLow()) {
                canvas.drawLine(center, highY, center, lowY, paint);
                // 柱子高度小于2的情况，填补到最小2像素
                if (Math.abs(bottomY - topY) < 2) {
                    canvas.drawRect(barStart, topY - 1, barEnd - 1, bottomY + 1, paint);
                } else {
                    canvas.drawRect(barStart, topY, barEnd - 1, bottomY, paint);
                }
            } else {// "T"字行、“一”字行, 特殊K线
                // When high equals low the bar is a 2-pixel mark at the high. If the high plus 2
                // exceeds the data set's max price, the mark goes above highY; otherwise it goes
                // below.
                if (point.getHigh() + 2 > dataSet.getMaxPrice()) {
                    canvas.drawRect(barStart, highY - 2, barEnd - 1, highY, paint);
                } else {
                    canvas.drawRect(barStart, highY, barEnd - 1, highY + 2, paint);
                }
            }
        } else if (width > 0.9f) {// 宽度大于1,小于2
            if (point.getHigh() != point.getLow()) {
                canvas.drawLine(center, highY, center, lowY, paint);
            } else {// "T"字行、“一”字行, 特殊K线
                if (point.getHigh() + 2 > dataSet.getMaxPrice()) {
                    canvas.drawLine(center, highY - 2, center, highY, paint);
                } else {
                    canvas.drawLine(center, highY, center, highY + 2, paint);
                }
            }
        }
    }

    private void drawDateLabel(Canvas canvas, int index, float barStart, float barEnd) {
        KLinePoint point = dataSet.getSeries().getPoints().get(index);
        // Because of short-circuit evaluation, canPlaceLabel, which moves lastLabelX, runs only at
        // divider indices.
        boolean needDraw = dataSet.getSeries().isDividerAt(index, klineType) && canPlaceLabel(barStart);
        if (needDraw) {
            float center = (barEnd + barStart) / 2 - paint.getStrokeWidth()/2;
            drawXLabel(canvas, center, point);
        }
    }

    /** 判断当前位置可否能放上时间标签 */
    private boolean canPlaceLabel(float barStart) {
        boolean result = false;

        // The first label can be pushed right by the left-edge clamp, so it needs only half a
        // label width of room. Later labels need more than a full label width after the previous
        // one. With left 0 and width 40, the first fits from barStart 20, and the next only past
        // barStart 60.
        if (lastLabelX == view.getTopRect().left) {
            result = (lastLabelX + getLabelWidth() / 2) <= barStart ;
        } else {
            result = (lastLabelX + getLabelWidth()) < barStart ;
        }

        if (result) {
            lastLabelX = barStart;
        }
        return result;
    }

    private float getLabelWidth() {
        // The width is measured once from the first point's label and then cached. With no points
        // it returns 0 and caches nothing, so later calls measure again.
        if (labelWidth > 0) {
            return labelWidth;
        }
        if (dataSet == null || dataSet.getSeries() == null || dataSet.getSeries().getPoints() == null
                || dataSet.getSeries().getPoints().size() == 0) {
            return 0;
        }
        KLinePoint point = dataSet.getSeries().getPoints().get(0);
        // Integer division drops digits: 123456 becomes 1234 when divided by 100, or 12 when
        // divided by 10000 for the month period.
        String label = "" + point.getDate()/100;
        if (klineType == PeriodType.Week_line) {
            label = ""+point.getDate()/100;
        } else if (klineType == PeriodType.Month_line) {
            label = "" + point.getDate()/10000;
        }
        labelWidth = CommonUtils.getInstance().measureTextWidth(paint, label);
        return labelWidth;
    }

    private void drawXLabel(Canvas canvas, float center, KLinePoint point) {
        paint.setColor(view.getResources().getColor(R.color.line1_v2));
        int gapHeight = view.getPaddingTop();
        // The divider spans the top rect, inset by the top padding at both ends, and then the full
        // height of the bottom rect.
        canvas.drawLine(center, view.getTopRect().top + gapHeight,
                center, view.getTopRect().bottom - gapHeight, paint);
        canvas.drawLine(center, view.getBottomRect().top, center, view.getBottomRect().bottom, paint);

        String label = "" + point.getDate()/100;
        if (klineType == PeriodType.Week_line) {
            label = ""+point.getDate()/100;
        } else if (klineType == PeriodType.Month_line) {
            label = "" + point.getDate()/10000;
        }
        // labelWidth is read from the field, which getLabelWidth has already filled through
        // canPlaceLabel before any label is drawn.
        float labelStart = center - labelWidth/2;

        // The label is clamped so it stays within the top rect horizontally.
        if (labelStart < view.getTopRect().left) {
            labelStart = view.getTopRect().left;
        } else if (labelStart + labelWidth > view.getTopRect().right) {
            labelStart = view.getTopRect().right - labelWidth;
        }
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText(label, labelStart, textBaseline, paint);
    }

    private void drawVolume(Canvas canvas, int index, float barStart, float barEnd) {
        KLinePoint point = dataSet.getSeries().getPoints().get(index);
        paint.setColor(point.getTrend());

        KLineBar bar = dataSet.getBars().get(index);
        float volumeHeight = bar.getVolumeHeight();
        // A zero volume still shows a stub, for example 4 px in a 200 px bottom rect.
        if (volumeHeight == 0) {
            volumeHeight = bottomRect.height() * 0.02f; // 最低也要有2%
        }
        // Volume uses the same width thresholds as drawBar but tests barWidth, the step width read
        // for this frame.
        if (barWidth > 2) {// 宽度大于2才绘柱子
            canvas.drawRect(barStart, bottomRect.bottom - volumeHeight, barEnd - 1, bottomRect.bottom, paint);
        } else if (barWidth > 0.9f) {// 宽度大于1,小于2
            float center = ((barEnd - barStart) / 2) + barStart - paint.getStrokeWidth()/2;
            canvas.drawLine(center, bottomRect.bottom - volumeHeight, center, bottomRect.bottom, paint);
        }
    }

    private boolean checkRangeChanged(int rangeStart, int rangeEnd) {
        boolean isChanged = false;
        // A change in either bound, or a missing MA5 path, counts as a change. The paths are then
        // cleared and the new bounds stored for the next comparison.
        if (this.rangeStart != rangeStart || this.rangeEnd != rangeEnd || ma5Path == null) {
            isChanged = true;
        }

        if (isChanged) {
            ma5Path = null;
            ma10Path = null;
            ma20Path = null;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
        }
        return isChanged;
    }

    private void drawIndicatorLines(Canvas canvas, int index, float barStart) {
        // While the paths are being rebuilt, each point adds the bar's center and its three MA
        // values to the three paths.
        if (pathsDirty) {
            KLineBar bar = dataSet.getBars().get(index);
            float centerX = barWidth/2 + barStart;

            ma5Path = extendPath(centerX, bar.getMa5Y(), ma5Path);
            ma10Path = extendPath(centerX, bar.getMa10Y(), ma10Path);
            ma20Path = extendPath(centerX, bar.getMa20Y(), ma20Path);
        }

        // The paths are stroked only at the last index, once they hold every visible point, so
        // each line is drawn over all bars of the frame.
        if (index == rangeEnd - 1) {
            if (ma5Path != null) {
                linePaint.setColor(view.getResources().getColor(R.color.color8_v2));
                canvas.drawPath(ma5Path, linePaint);
            }
            if (ma10Path != null) {
                linePaint.setColor(view.getResources().getColor(R.color.color9_v2));
                canvas.drawPath(ma10Path, linePaint);
            }
            if (ma20Path != null) {
                linePaint.setColor(view.getResources().getColor(R.color.color7_v2));
                canvas.drawPath(ma20Path, linePaint);
            }
        }
    }

    private Path extendPath(float x, float y, Path path) {
        // Non-positive MA values are skipped, so the line joins the nearest positive points on
        // either side. The first positive point starts the path with moveTo.
        if (y <= 0) {
            return path;
        }
        y = baseY - y;
        if (path == null) {
            path = new Path();
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return path;
    }
}
