/*
 * Draws a touch crosshair over a two-panel time-line chart; the view passed in must be a
 * Time5LineCrossView, or the constructor's cast throws. Each draw finds the tick for the stored
 * click point. It runs a horizontal line at that tick's high across the top panel, with a price
 * box at the left edge and a percent-change box at the right. A vertical line crosses both panels,
 * and a volume box sits at the top-left of the bottom panel. Every helper shares the inherited
 * paint, so each sets its own colour, stroke and text size before drawing.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.Time5LineCrossView;
import com.calrerex.linkwin.util.CommonUtils;

public class DataCrossDrawer extends DataChartItem {

    private Time5LineCrossView chartView;
    private DLineSeries dataObject;

    private float baseValue;
    private int titleWidth;
    /**
     * Height of every label box; it is halved with integer division, so a size of 33 px gives a
     * box from y - 16 to y + 16.
     */
    private final int labelSize = CommonUtils.getInstance().dp2px(16.0f);

    public DataCrossDrawer(DataKlineView view) {
        super(view);
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0f));
        paint.setStyle(Paint.Style.FILL);

        this.chartView = (Time5LineCrossView) view;
        // Width of each side box: the left box spans x 0 to this width and the right box starts at
        // the top panel's right edge.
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
        // A null tick for the touch position skips the whole crosshair, so nothing is drawn
        // half-way.
        TickPoint tp = dataObject.findPoint(p.x, p.y);
        if (tp == null) {
            return;
        }
        // Kept in a field because drawPriceCrossline reads it for the percent change.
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
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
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
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1.0f));
        canvas.drawLine(x, chartView.getTopRect().top, x, chartView.getBottomRect().bottom, paint);
    }

    private void drawVolumeLabel(Canvas canvas, TickPoint point) {
        // 交易量
        long tradeNum = point.getVolume();
        // For stock type 1 the volume is divided by 100 with truncation before formatting, so
        // 12345 becomes 123.
        if (chartView.getStockDetail().getType() == 1) {
            tradeNum /= 100;
        }
        String tradeNumText = VolumeFormatter.getInstance().formatVolumeText(tradeNum, chartView.getStockDetail());
        // Centres the volume box half a label height below the bottom panel's top, so the box's
        // top edge meets that edge.
        float y = chartView.getBottomRect().top + labelSize / 2;
        // box
        drawSideLabelBox(canvas, y, 0);
        drawSideLabel(canvas, tradeNumText, y, 0);
    }

    private void drawSideLabelBox(Canvas canvas, float y, int type) {
        RectF rectF = new RectF();
        // Type 0 is the left box at x 0 and type 1 the right box after the top panel; any other
        // type leaves the rectangle at all zeros.
        if (type == 0) {
            // 左边
            rectF.set(0, y - labelSize / 2, titleWidth, y + labelSize / 2);
        } else if (type == 1) {
            int left = chartView.getTopRect().right;
            rectF.set(left, y - labelSize / 2, left + titleWidth, y + labelSize / 2);
        }
        paint.setColor(Color.parseColor("#4dff978f"));
        canvas.drawRect(rectF, paint);
        // border
        paint.setColor(Color.parseColor("#ff978f"));
        paint.setStrokeWidth(1);
        canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
        canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
        canvas.drawLine(rectF.left, rectF.top, rectF.left, rectF.bottom, paint);
        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, paint);
    }

    private void drawSideLabel(Canvas canvas, String num, float y, int type) {
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        // Text size is reset on each call because fitTextSize shrinks the shared paint, and that
        // smaller size would otherwise carry into the next label.
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0f));
        int containWidth = titleWidth - 2 * view.getFontPadding();

        if (type == 0) {
            // 左侧
            y = y - labelSize / 2 + CommonUtils.getInstance().getTextBaseline(paint, labelSize);
            int left = view.getFontPadding();
            int textWidth = fitTextSize(num, containWidth);
            // Centres the fitted text in the padded width; with containWidth 80 and textWidth 50
            // it starts 15 px after the left padding.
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
        // Lowers the text size by one and measures again until the text fits, so the returned
        // width matches the size left on the paint.
        if (textWidth > width) {
            paint.setTextSize(paint.getTextSize() - 1);
            return fitTextSize(text, width);
        } else {
            return textWidth;
        }
    }
}
