/*
 * Draws the grid and time labels of an intraday chart: column lines in the upper and lower areas,
 * three rows in the upper area with a dashed middle row, and session-time labels below the upper
 * area. The stock detail and column count are fixed when the item is built, so the view must
 * already hold a non-null stock detail at that point, or getType throws. draw sets the grid color
 * on the shared paint before the grid methods, and drawTimeLabels changes it to text settings
 * last, so the order of calls matters.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * Grid轴
 * GridAxisItem.java
 */

public class GridAxisItem extends DataChartItem {
    private StockDetail stockDetail;     //详情
    private int columnCount;             //列数
    private int rowCount;                //行数

    /**
     * Alignment codes compared in drawTimeLabel; left alignment keeps x as given.
     */
    private int alignCenter = 0;
    private int alignLeft = 1;
    private int alignRight = 2;

    private boolean isCompact;
    private Paint dashPaint;              //虚线画笔

    public GridAxisItem(DataKlineView view, boolean isCompact) {
        super(view);
        this.isCompact = isCompact;
        stockDetail = view.getStockDetail();
        // The stock type read here is not re-read later, so it decides the columns and labels for
        // this item's whole life.
        if (stockDetail.getType() == 2) { //类型2列数为5
            this.columnCount = 5;
        } else {
            this.columnCount = 4;
        }


        // Four rows yield interior lines at a quarter, half and three quarters of the padded
        // height.
        this.rowCount = 4;

        dashPaint = new Paint();
        // Dash pattern of 6 px on and 3 px off, started 1 px into the pattern.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6.0f, 3.0f, 6.0f, 3.0f}, 1));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(view.getResources().getColor(R.color.line2_v2));

    }

    @Override
    public void draw(Canvas canvas) {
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
            // Column i lies at i / columnCount of the width in integer arithmetic; with width 500
            // and five columns, lines fall at 100, 200, 300 and 400.
            start = topRect.left + topRect.width() * i / columnCount;
            canvas.drawLine(start, topRect.top, start, topRect.bottom, paint);
        }

        //绘制行间
        float endX;

        float startX = topRect.left;

        for (int j = 1; j < rowCount; j++) {
            // Row j is placed inside the padded band; with height 400 and padding 20, row 3 lies
            // 20 + 360 * 3 / 4 = 290 below the top.
            y = topRect.top + view.getPaddingTop() + (topRect.height() - view.getPaddingTop() * 2) * j / rowCount;
            // Only the middle row, j == 2 here, is drawn as a dashed path.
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
        // Labels use a baseline one text height under the bottom of the top area.
        int y = topRect.bottom + CommonUtils.getInstance().getTextHeight(paint);
        // Types 2 and 3 show three labels; every other type shows five, including quarter marks.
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
            // A centred 40 px label at x 100 starts at 80; a right-aligned label ends exactly at
            // x.
            left -= timeWidth / 2;
        }else if(align == alignRight) {
            left -= timeWidth;
        }

        canvas.drawText(label, left, baseline, paint);
    }
}
