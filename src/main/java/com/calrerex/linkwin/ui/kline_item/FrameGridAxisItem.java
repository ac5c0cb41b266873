/*
 * Draws the grid and time labels of an intraday chart: vertical column lines in the upper and
 * lower areas, three horizontal rows in the upper area with the middle one dashed, and
 * session-time labels under the upper area. The stock detail is read from the view on every draw;
 * draw returns early when it is null, and otherwise the stock type sets the column count and the
 * label set. draw puts the grid color on the shared paint before the grid methods run, and
 * drawTimeLabels switches it to text settings last, so this call order matters.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * Grid轴
 * FrameGridAxisItem.java
 */

public class FrameGridAxisItem extends FrameChartItem {
    private StockDetail stockDetail;     //详情
    private int columnCount;             //列数
    private int rowCount;                //行数

    /**
     * Alignment codes checked by drawTimeLabel; left alignment leaves x unchanged.
     */
    private int alignCenter = 0;
    private int alignLeft = 1;
    private int alignRight = 2;

    private boolean isCompact;
    private Paint dashPaint;              //虚线画笔

    public FrameGridAxisItem(FrameSurfaceView view, boolean isCompact) {
        super(view);
        this.isCompact = isCompact;

        // Four rows give three interior lines, at one quarter, one half and three quarters of the
        // padded height.
        this.rowCount = 4;

        dashPaint = new Paint();
        // Dashes of 6 px with 3 px gaps, with the pattern started 1 px in.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6.0f, 3.0f, 6.0f, 3.0f}, 1));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(view.getResources().getColor(R.color.line2_v2));

    }

    @Override
    public void draw(Canvas canvas) {
        stockDetail = view.getStockDetail();
        if(stockDetail == null) return;
        // Type 2 splits the width into five columns; every other type uses four.
        if (stockDetail.getType() == 2) { //类型2列数为5
            this.columnCount = 5;
        } else {
            this.columnCount = 4;
        }

        paint.setStrokeWidth(1);
        paint.setColor(view.getResources().getColor(R.color.line1_v2));

        //绘制上方网格
        drawRowGrid(canvas);
        //绘制下方列线
        drawColumnGrid(canvas);
        //绘制时间标签
        drawTimeLabels(canvas);
    }

    /**
     * 绘制上方区域的列线和行线
     * @param canvas
     */
    private void drawRowGrid(Canvas canvas) {
        Rect topRect = view.getTopRect();
        float y;
        float start;
        for (int i = 1; i < columnCount; i++ ) {
            // Integer arithmetic places column i at i / columnCount of the width; a 400 px width
            // with four columns gives lines at 100, 200 and 300 from the left.
            start = topRect.left + topRect.width() * i / columnCount;
            canvas.drawLine(start, topRect.top, start, topRect.bottom, paint);
        }

        //绘制行间
        float endX;

        float startX = topRect.left;

        for (int j = 1; j < rowCount; j++) {
            // Rows are spaced inside the top area less padding at both ends; with height 400 and
            // padding 20, row 1 sits 20 + 360 * 1 / 4 = 110 below the top.
            y = topRect.top + view.getPaddingTop() + (topRect.height() - view.getPaddingTop() * 2) * j / rowCount;
            // The middle row, j == 2 for four rows, uses dashPaint instead of the solid paint.
            if(j != rowCount / 2) {
                paint.setColor(view.getResources().getColor(R.color.line1_v2));
                endX = topRect.right;

                //绘制线条
                canvas.drawLine(startX, y, endX, y, paint);
            }  else {
                //绘制虚线
                Path path = new Path();
                path.moveTo(startX, y);
                path.lineTo(topRect.right, y);
                canvas.drawPath(path, dashPaint);
            }
        }
    }

    /**
     * 绘制下方区域的列线
     * @param canvas
     */
    private void drawColumnGrid(Canvas canvas) {
        Rect bottomRect = view.getBottomRect();
        float x;
        for (int i = 1; i < columnCount; i++) { //列数
            x = bottomRect.left + bottomRect.width() * i / columnCount;
            canvas.drawLine(x, bottomRect.top, x, bottomRect.bottom, paint);
        }
    }

    /**
     * 绘制时间标签
     * @param canvas
     */
    private void drawTimeLabels(Canvas canvas) {
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0F));
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        Rect topRect = view.getTopRect();
        int left = topRect.left;
        // The baseline sits one text height below the top area's bottom.
        int y = topRect.bottom + CommonUtils.getInstance().getTextHeight(paint);
        // Types 2 and 3 get open, midday and close labels; other types also get quarter marks, for
        // five labels in all.
        if(stockDetail.getType() == 2) {
            drawTimeLabel(canvas, "9:30", left, y, alignLeft);
            drawTimeLabel(canvas, "12:00/13:00", left + topRect.width() / 2, y, alignCenter);
            drawTimeLabel(canvas, "16:00", topRect.right, y, alignRight);
        } else if (stockDetail.getType() == 3) {
            drawTimeLabel(canvas, "9:30", left, y, alignLeft);
            drawTimeLabel(canvas, "12:30", left + topRect.width() / 2, y, alignCenter);
            drawTimeLabel(canvas, "16:00", topRect.right, y, alignRight);
        } else {
            drawTimeLabel(canvas, "9:30", left, y, alignLeft);
            drawTimeLabel(canvas, "10:30", left + topRect.width() / 4, y , alignCenter);
            drawTimeLabel(canvas, "11:30/13:00", left + topRect.width() / 2, y, alignCenter);
            drawTimeLabel(canvas, "14:00", left + topRect.width() * 3 / 4, y,  alignCenter);
            drawTimeLabel(canvas, "15:00", topRect.right, y, alignRight);
        }
    }

    private void drawTimeLabel(Canvas canvas, String label, int left, int baseline, int align) {
        int timeWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, label);
        if(align == alignCenter) {
            // Centre alignment shifts x back by half the measured width, so a 30 px label at 200
            // starts at 185; right alignment shifts it by the full width, so the label ends at x.
            left -= timeWidth / 2;
        }else if(align == alignRight) {
            left -= timeWidth;
        }

        canvas.drawText(label, left, baseline, paint);
    }
}
