/*
 * Draws a touch crosshair for a surface-based chart; the view must be a Time5LineView1, or the
 * constructor's cast throws. On each draw the tick under the stored click point is looked up. A
 * horizontal line at its high crosses the top panel, flanked by a price box on the left and a
 * percent-change box on the right. A vertical line spans both panels, and a volume box is placed
 * at the top-left of the bottom panel. The inherited paint is shared, so each helper sets the
 * colour, stroke and text size it needs first.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.Time5LineView1;
import com.calrerex.linkwin.util.CommonUtils;

public class FrameCrossDrawer extends FrameChartItem {

    private Time5LineView1 chartView;
    private DLineSeries dataObject;

    private float baseValue;
    private int titleWidth;
    /**
     * Box height; its integer half sets the top and bottom edges, so 33 px gives a box from y - 16
     * to y + 16.
     */
    private final int labelSize = CommonUtils.getInstance().dp2px(16.0f);

    public FrameCrossDrawer(FrameSurfaceView view) {
        super(view);
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0f));
        paint.setStyle(Paint.Style.FILL);

        this.chartView = (Time5LineView1) view;
        // Side box width: the left box runs from x 0 and the right box starts at the top panel's
        // right edge.
        titleWidth = (int) view.getResources().getDimension(R.dimen.charts_ytitle_width);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!chartView.getCrossTouch()) {
            return;
        }
        // init data
        dataObject = (DLineSeries) chartView.getDataObject();
        if (dataObject == null) {
            return;
        }
        // 十字线
        if (chartView.getClickPoint() == null) {
            return;
        }
        Point p = chartView.getClickPoint();
        if (p == null) {
            return;
        }
        // No drawing happens when the touch position maps to no tick.
        TickPoint tp = dataObject.findPoint(p.x, p.y);
        if (tp == null) {
            return;
        }
        // Stored in a field so drawPriceCrossline can compute the change against it.
        baseValue = dataObject.getBasePrice();
        // 水平十字线
        float y = chartView.getTopRect().top + chartView.getPaddingTop() + tp.getHighY(chartView.getTopRect().height() - 2 * chartView.getPaddingTop(), dataObject.getRange());
        drawPriceCrossline(canvas, y, tp);
        // 垂直十字线
        float x = chartView.getRangeCenterX(p.x, p.y);
        drawTimeCrossline(canvas, x, tp);
        drawVolumeLabel(canvas, tp);
    }

    /**
     * 水平十字线（标签）
     */
    private void drawPriceCrossline(Canvas canvas, float y, TickPoint tp) {
        // 水平线
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1.0f));
        canvas.drawLine(chartView.getTopRect().left, y, chartView.getTopRect().right, y, paint);
        // 价格
        String priceText = "" + tp.getHigh();
        drawSideLabelBox(canvas, y, 0);
        drawSideLabel(canvas, priceText, y, 0);

        // 涨跌幅文本
        String text = "+100%";
        // 涨跌幅
        if (baseValue > 0) {
            float value = tp.getHigh() - baseValue;
            if (value >= 0) {
                text = "+" + NumberFormatUtils.roundFloat(value * 100.0f / baseValue, 2) + "%";
            } else {
                text = NumberFormatUtils.roundFloat(value * 100.0f / baseValue, 2) + "%";
            }
        }
        drawSideLabelBox(canvas, y, 1);
        drawSideLabel(canvas, text, y, 1);
    }

    /**
     * 垂直十字线（标签）
     */
    private void drawTimeCrossline(Canvas canvas, float x, TickPoint tp) {
        // 垂直线
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1.0f));
        canvas.drawLine(x, chartView.getTopRect().top, x, chartView.getBottomRect().bottom, paint);
    }

    private void drawVolumeLabel(Canvas canvas, TickPoint point) {
        // 交易量
        long tradeNum = point.getVolume();
        // Stock type 1 volumes are divided by 100 with truncation first, so 12345 is shown from
        // 123.
        if (chartView.getStockDetail().getType() == 1) {
            tradeNum /= 100;
        }
        String tradeNumText = VolumeFormatter.getInstance().formatVolumeText(tradeNum, chartView.getStockDetail());
        // The volume box is centred half a label height below the bottom panel's top, so its top
        // edge meets that edge.
        float y = chartView.getBottomRect().top + labelSize / 2;
        // box
        drawSideLabelBox(canvas, y, 0);
        drawSideLabel(canvas, tradeNumText, y, 0);
    }

    private void drawSideLabelBox(Canvas canvas, float y, int type) {
        RectF rectF = new RectF();
        // 0 selects the left box at x 0 and 1 the right box after the top panel; other values
        // leave the rectangle at all zeros.
        if (type == 0) {
            // 左边
            rectF.set(0, y - labelSize / 2, titleWidth, y + labelSize / 2);
        } else if (type == 1) {
            int left = chartView.getTopRect().right;
            rectF.set(left, y - labelSize / 2, left + titleWidth, y + labelSize / 2);
        }
        paint.setColor(view.getResources().getColor(R.color.color12_30per_v2));
        canvas.drawRect(rectF, paint);
        // border
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        paint.setStrokeWidth(1);
        canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
        canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
        canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, paint);
        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, paint);
    }

    private void drawSideLabel(Canvas canvas, String num, float y, int type) {
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        // Restored on each call because fitTextSize shrinks the shared paint, and the reduced size
        // would otherwise persist into the next label.
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0f));
        int containWidth = titleWidth - 2 * view.getFontPadding();

        if (type == 0) {
            // 左侧
            y = y - labelSize / 2 + CommonUtils.getInstance().getTextBaseline(paint, labelSize);
            int left = view.getFontPadding();
            int textWidth = fitTextSize(num, containWidth);
            // Centres the fitted text in the padded width; containWidth 80 and textWidth 50 start
            // it 15 px past the padding.
            left += (containWidth - textWidth) / 2;
            canvas.drawText(num, left, y, paint);
        } else {
            // 右侧
            y = y - labelSize / 2 + CommonUtils.getInstance().getTextBaseline(paint, labelSize);
            int left = chartView.getTopRect().right + view.getFontPadding();
            int textWidth = fitTextSize(num, containWidth);
            left += (containWidth - textWidth) / 2;
            canvas.drawText(num, left, y, paint);
        }
    }

    private int fitTextSize(String text, int width) {
        int textWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        // Shrinks the text size by one and remeasures until the text fits; the width returned
        // matches the size left on the paint.
        if (textWidth > width) {
            paint.setTextSize(paint.getTextSize() - 1);
            return fitTextSize(text, width);
        } else {
            return textWidth;
        }
    }
}
