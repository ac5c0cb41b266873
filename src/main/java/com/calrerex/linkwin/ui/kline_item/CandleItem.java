/*
 * Draws a candlestick chart for the visible window of a KLineIndicator: candles in the top rect,
 * volume bars in the bottom rect, period divider lines with date labels, and three moving-average
 * polylines. draw walks each visible index from the view's displayFrom in stepWidth-wide columns.
 * For each column it calls the date marker, candle, volume and average steps in that order. Every
 * Y is a precomputed KLineBar height subtracted from baseY. lastLabelX and cachedLabelWidth link
 * label placement to label drawing, and the three paths and range fields link updateRange to
 * drawAveragePaths.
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
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.util.CommonUtils;

public class CandleItem extends FrameChartItem {
    private Paint fillPaint;
    private Paint strokePaint;
    /**
     * Pixel Y that bar heights are measured up from: the top rect's bottom minus the top padding,
     * so a height h maps to baseY - h.
     */
    private float baseY;
    private Path firstPath;
    private Path thirdPath;
    private Path secondPath;
    private Rect bottomRect;
    private KLineIndicator dataObject;
    private PeriodType klineType;
    /**
     * Baseline for date labels, one text height below the top rect's bottom.
     */
    private float labelBaseY;
    /**
     * Left edge of the column that last got a date label; draw resets it to the top rect's left,
     * which reserveLabelSlot reads as "no label yet".
     */
    private float lastLabelX = 0;
    /**
     * Width of the first point's label, measured once and then used for every label; 0 means it
     * has not been measured.
     */
    private float cachedLabelWidth;

    /**
     * rangeFrom and rangeTo hold the index window [from, to) the average paths were built for;
     * hasRange tells whether this draw rebuilt them.
     */
    private int rangeFrom;
    private int rangeTo;
    private boolean hasRange;
    private float stepWidth;

    public CandleItem(FrameSurfaceView view) {
        super(view);

        dataObject = (KLineIndicator) view.getDataObject();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        // The view must be a KLineView1; the period type decides where dividers fall and how date
        // labels are cut.
        klineType = ((KLineView1) view).getKlineType();
        labelBaseY = view.getTopRect().bottom + CommonUtils.getInstance().getTextHeight(paint);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        baseY = view.getTopRect().bottom - view.getPaddingTop();
        bottomRect = view.getBottomRect();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Re-read on every draw, so data set on the view after construction is used.
        dataObject = (KLineIndicator) view.getDataObject();
        if (dataObject == null || dataObject.getSeries().getPoints()==null) {
            return;
        }

        stepWidth = view.getStepWidth();
        int begin = view.getDisplayFrom();
        // end is clamped to the series size, e.g. displayFrom 90 with 60 shown and 120 points
        // gives end 120, not 150.
        int end = Math.min(view.getDisplayFrom() + view.getDisplayNum(), dataObject.getSeries().getPoints().size());

        // The paths are rebuilt on every draw, so data changes within the same window are picked
        // up.
        firstPath = null;
        hasRange = updateRange(begin, end);

        // Columns start at the top rect's left edge whatever displayFrom is; each column spans
        // [left, left + stepWidth).
        float left = view.getTopRect().left;
        float right = left + stepWidth;

        // Reset so the first divider in this window is tested with the half-width rule in
        // reserveLabelSlot.
        lastLabelX = view.getTopRect().left;

        // Date lines are drawn before the candle and volume bar, so those paint over them.
        for (int idx = begin; idx < end; ++idx, left = right, right += stepWidth) {
            drawDateMarker(canvas, idx, left, right);
            drawCandle(canvas, idx, left, right);
            drawVolumeBar(canvas, idx, left, right);
            drawAveragePaths(canvas, idx, left);
        }

    }

    /**
     * Chooses a shape by column width: above 2 px a wick line plus a body rect, above 0.9 px a
     * single line, and at 0.9 px or less nothing.
     */
    private void drawCandle(Canvas canvas, int index, float left, float right) {
        KLineBar ta = dataObject.getBars().get(index);
        KLinePoint kpoint = dataObject.getSeries().getPoints().get(index);
        float openY = baseY - ta.getBodyTop();
        float closeY = baseY - ta.getBodyBottom();
        float highY = baseY - ta.getHighY();
        float lowY = baseY - ta.getLowY();
        float barWidth = right - left;
        paint.setColor(kpoint.getTrend());
        // Column centre, shifted left by half the stroke width.
        float centerX = ((right - left) / 2 + left - paint.getStrokeWidth() / 2);
        if (barWidth > 2) {
            if(kpoint.getHigh() != kpoint.getLow()){  // 最高价和最低价不相等
                canvas.drawLine(centerX, highY, centerX, lowY, paint);
                // A body under 2 px tall is widened by 1 px each way so it stays visible, e.g.
                // openY 100 and closeY 101 fill 99 to 102.
                if (Math.abs(closeY - openY) < 2) {
                    // The right edge stops 1 px short, leaving a gap between neighbouring columns.
                    canvas.drawRect(left, openY - 1, right - 1, closeY + 1, paint);
                } else {
                    canvas.drawRect(left, openY, right - 1, closeY, paint);
                }
            }else { // 最高价和最低价相同
                // Example: with max price 10.0, a flat high of 8.5 gives 10.5 > 10.0 and draws
                // upward; a high of 7.5 gives 9.5 and draws downward.
                if ((kpoint.getHigh() + 2.0F) > dataObject.getMaxPrice()) {// 接近最大价时向上绘制
                    canvas.drawRect(left, highY - 2.0F, right - 1, highY, paint);
                } else {
                    canvas.drawRect(left, highY, right - 1, highY + 2.0F, paint);
                }
            }
        }  else if (barWidth > 0.9) {
            if(kpoint.getHigh() != kpoint.getLow()){  // 最高价和最低价不相等
                canvas.drawLine(centerX, highY, centerX, lowY, paint);
            }else { // 最高价和最低价相同
                if ((kpoint.getHigh() + 2.0F) > dataObject.getMaxPrice()) {// 接近最大价时向上绘制
                    canvas.drawLine(centerX, highY-2 , centerX, highY, paint);
                } else {
                    canvas.drawLine(centerX, highY, centerX, highY+2, paint);
                }
            }
        }
    }

    private void drawDateMarker(Canvas canvas, int index, float left, float right) {
        KLinePoint kpoint = dataObject.getSeries().getPoints().get((index));
        // The && short-circuits, so reserveLabelSlot, which moves lastLabelX, only runs at period
        // boundaries.
        boolean isPass = dataObject.getSeries().isDividerAt(index, klineType)
                && reserveLabelSlot(left);
        if (!isPass) {
            return;
        } else {
            drawDateLine(canvas, (left + right) / 2 - paint.getStrokeWidth() / 2, kpoint);
        }
    }

    private void drawVolumeBar(Canvas canvas, int index, float left, float right) {
        KLinePoint kpoint = dataObject.getSeries().getPoints().get((index));
        paint.setColor(kpoint.getTrend());
        KLineBar ta = dataObject.getBars().get(index);
        // Volume heights are precomputed; a zero height becomes 2% of the bottom rect, e.g. 4 px
        // in a 200 px rect, so zero-volume columns still show.
        float volume = ta.getVolumeHeight();
        if (volume == 0) {
            volume = bottomRect.height() * 0.02f;
        }

        // Same width thresholds as drawCandle: a rect above 2 px, a centred line above 0.9 px,
        // nothing below.
        if (stepWidth > 2) {
            canvas.drawRect(left, bottomRect.bottom - volume, right - 1, bottomRect.bottom, paint);
        } else   if (stepWidth > 0.9) {
            float centerX = ((right - left) / 2 + left - paint.getStrokeWidth() / 2);
            canvas.drawLine(centerX, bottomRect.bottom - volume, centerX, bottomRect.bottom, paint);
        }
    }

    /**
     * The first label needs half a label width from the left edge, later ones a full width past
     * the previous label. E.g. 40 px labels with left edge 0: x 20 passes, x 50 fails (20 + 40 is
     * not below 50), x 70 passes.
     */
    private boolean reserveLabelSlot(float left) {
        boolean isPass = false;
        if (lastLabelX == view.getTopRect().left) {
            isPass = (lastLabelX + measureLabelWidth() / 2.0F <= left);
        } else {
            isPass = (lastLabelX + measureLabelWidth() < left);
        }
        if (isPass) {
            lastLabelX = left;
        }
        return isPass;
    }

    /**
     * Measures the label of point 0 only and caches it; with no points it returns 0 without
     * caching, so it is measured again on the next call.
     */
    private float measureLabelWidth() {
        float labelWidth = 0;
        if (cachedLabelWidth > 0) {
            labelWidth = cachedLabelWidth;
        } else {
            if (dataObject == null ||
                    dataObject.getSeries() == null
                    || dataObject.getSeries().getPoints() == null
                    || dataObject.getSeries().getPoints().size() == 0) {
                return 0;
            }
            KLinePoint point = dataObject.getSeries().getPoints().get(0);
            // Day and week labels drop the last two digits of the date, month labels the last
            // four; drawDateLine cuts labels the same way.
            String str = "" + point.getDate() / 100;
            if (klineType == PeriodType.Week_line) {
                str = "" + point.getDate() / 100;
            } else if (klineType == PeriodType.Month_line) {
                str = "" + point.getDate() / 10000;
            }
            cachedLabelWidth = CommonUtils.getInstance().measureTextWidth(paint, str);
            labelWidth = cachedLabelWidth;
        }
        return labelWidth;
    }

    private void drawDateLine(Canvas canvas, float x, KLinePoint dataPoint) {
        paint.setColor(view.getResources().getColor(R.color.line1_v2));
        int paddingTop = view.getPaddingTop();

        // The divider runs through the top rect, inset by padding at both ends, and through the
        // full bottom rect.
        canvas.drawLine(x, view.getTopRect().top + paddingTop,
                x, view.getTopRect().bottom - paddingTop, paint);
        canvas.drawLine(x, view.getBottomRect().top,
                x, view.getBottomRect().bottom, paint);

        String formattedDate = "" + dataPoint.getDate() / 100;
        if (klineType == PeriodType.Week_line) {
            formattedDate = "" + dataPoint.getDate() / 100;
        } else if (klineType == PeriodType.Month_line) {
            formattedDate = "" + dataPoint.getDate() / 10000;
        }
        // Centres the label on x using the width cached by measureLabelWidth, then clamps it
        // inside the top rect, e.g. a 40 px label at x 10 with left edge 0 starts at 0, not -10.
        float desiredX = x - cachedLabelWidth / 2;

        if (desiredX < view.getTopRect().left) {
            desiredX = view.getTopRect().left;
        } else if ((desiredX + cachedLabelWidth) > view.getTopRect().right) {
            desiredX = view.getTopRect().right - cachedLabelWidth;
        }
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText(formattedDate, desiredX, labelBaseY, paint);
    }

    private void drawAveragePaths(Canvas canvas, int index, float left) {
        // draw clears firstPath, so updateRange rebuilds the paths and points are appended on
        // every frame.
        if (hasRange) {
            // Each average is sampled at the column centre; appendToPath ignores non-positive
            // heights, so a path starts at the first column that has that average.
            KLineBar ta = dataObject.getBars().get(index);

            firstPath = appendToPath(left + stepWidth / 2, ta.getMa5Y(), firstPath);
            secondPath = appendToPath(left + stepWidth / 2, ta.getMa10Y(), secondPath);
            thirdPath = appendToPath(left + stepWidth / 2, ta.getMa20Y(), thirdPath);
        }

        // rangeTo - 1 is the last visible index, so the paths are stroked once, after every column
        // has been appended, and lie over all candles.
        if (index == (rangeTo - 1)) {
            if (firstPath != null) {
                strokePaint.setColor(view.getResources().getColor(R.color.color8_v2));
                canvas.drawPath(firstPath, strokePaint);
            }

            if (secondPath != null) {
                strokePaint.setColor(view.getResources().getColor(R.color.color9_v2));
                canvas.drawPath(secondPath, strokePaint);
            }

            if (thirdPath != null) {
                strokePaint.setColor(view.getResources().getColor(R.color.color7_v2));
                canvas.drawPath(thirdPath, strokePaint);
            }
        }
    }

    private boolean updateRange(int begin, int end) {
        // A null firstPath also forces a rebuild; draw clears it, so the rebuild runs on every
        // frame.
        boolean isUpdateRange = ((rangeFrom != begin) || (rangeTo != end) || (firstPath == null));
        // Stores the new window and clears all three paths, so appending starts fresh.
        if (isUpdateRange) {
            firstPath = null;
            secondPath = null;
            thirdPath = null;
            rangeFrom = begin;
            rangeTo = end;
        }
        return isUpdateRange;
    }

    private Path appendToPath(float x, float kY, Path path) {
        // A non-positive height means no value; the path is returned unchanged, and the next valid
        // point joins the last one with a straight line.
        if (kY <= 0) {
            return path;
        }
        float y = baseY - kY;

        // The first valid point starts the path with moveTo; later points join it with lineTo.
        if (path == null) {
            path = new Path();
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }

        return path;
    }

}
