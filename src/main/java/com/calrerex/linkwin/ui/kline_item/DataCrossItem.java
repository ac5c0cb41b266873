/*
 * Draws a crosshair over the touched point of a trading-day chart while the view reports an active
 * cross touch. The crosshair has a horizontal price line, a price box on the left axis and a
 * percent-change box to the right of the top area, a vertical time line through both areas, and a
 * volume box at the top of the lower area. draw finds the tick under the click point and hands its
 * coordinates to the drawing helpers. All helpers share the inherited paint, so each one sets its
 * own color, stroke and text size before it draws.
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
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.TimeLineCrossView;
import com.calrerex.linkwin.util.CommonUtils;

/**
 *
 * CrossItem.java
 */

public class DataCrossItem extends DataChartItem {
    /**
     * The owning view cast to TimeLineCrossView, so the constructor throws ClassCastException for
     * any other view type.
     */
    private TimeLineCrossView crossView;
    private TradingDay data;
    private int axisWidth;
    /**
     * Refreshed on every draw and read by drawPriceCross for the percent label.
     */
    private float prevClose;

    /**
     * Height of every axis box in pixels; halves are taken with integer division, so a height of
     * 43 gives 21 above and below the centre.
     */
    private final int labelHeight = CommonUtils.getInstance().dp2px(16.0F);

    public DataCrossItem(DataKlineView view) {
        super(view);
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0F));
        paint.setStyle(Paint.Style.FILL);

        crossView = (TimeLineCrossView) view;
        axisWidth = (int) view.getResources().getDimension(R.dimen.charts_ytitle_width);

    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn unless a touch is active, data exists and a tick is found under the
        // click point.
        if(!crossView.getCrossTouch()) return;
        data = (TradingDay) crossView.getDataObject();
        if(data == null || crossView.getClickPoint() == null) return;
        //获得截点的点 x,y
        Point point = crossView.getClickPoint();
        if(point == null) return;
        TickPoint tickPoint = data.findPoint(point.x, point.y);
        if(tickPoint == null) return;
        prevClose = data.getPrevClose();
        // The tick's high is mapped into the top area's height less top padding at both ends, then
        // offset by the top edge and one padding; with padding 10 and height 300, getHighY works
        // within 280 px.
        float y = crossView.getTopRect().top + crossView.getPaddingTop() +
                tickPoint.getHighY(crossView.getTopRect().height()-crossView.getPaddingTop() * 2, data.getRange());
        //绘制十字线
        //十字线 x轴
        drawPriceCross(canvas, y, tickPoint);
        //y轴
        float x = crossView.getRangeCenterX(point.x, point.y);
        drawTimeCross(canvas, x, tickPoint);
        //成交量标注
        drawVolumeLabel(canvas, tickPoint);
    }

    /**
     * 绘制价格横线以及价格标注(包括百分比)
     * @param canvas
     * @param y    y坐标
     * @param tickPoint 点对象
     */
    private void drawPriceCross(Canvas canvas, float y, TickPoint tickPoint) {
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1.0F));

        canvas.drawLine(crossView.getTopRect().left, y, crossView.getTopRect().right, y, paint);
        String price = tickPoint.getHigh() + "";
        drawAxisBox(canvas, y, 0);
        drawAxisText(canvas, price, y, 0);

        // This text is kept when prevClose is zero or negative, so the division below is skipped.
        String percent = "+100%";
        if(prevClose > 0) {
            float value = tickPoint.getHigh() - prevClose;
            if(value >= 0) {
                // Change is (high - prevClose) * 100 / prevClose, rounded to two places; prevClose
                // 10 and high 10.5 give 5 with a plus sign, while negative values carry their own
                // minus.
                percent = "+" + NumberFormatUtils.roundFloat(value * 100 /prevClose,2) + "%";
            } else percent = NumberFormatUtils.roundFloat(value * 100 / prevClose, 2) + "%";
        }

        drawAxisBox(canvas, y, 1);
        drawAxisText(canvas, percent, y, 1);


    }

    /**
     * 绘制时间竖线
     * @param canvas
     * @param x  x坐标
     * @param tickPoint 点对象
     */
    private void drawTimeCross(Canvas canvas, float x, TickPoint tickPoint) {
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1.0F));

        // The line spans from the top of the price area to the bottom of the volume area.
        canvas.drawLine(x, crossView.getTopRect().top, x, crossView.getBottomRect().bottom, paint);
    }

    /**
     * 绘制成交量标注
     * @param canvas
     */
    private void drawVolumeLabel(Canvas canvas, TickPoint tickPoint) {
        //成交量
        long volume = tickPoint.getVolume();
        // For type 1 the volume is divided by 100 with integer division before formatting, so
        // 12345 becomes 123.
        if(crossView.getStockDetail().getType() == 1) {
            volume = volume/ 100;
        }

        String volumeStr = VolumeFormatter.getInstance().formatVolumeText(volume, crossView.getStockDetail());
        // Centring half a label height below the lower area's top puts the box's top edge on that
        // line.
        float y = crossView.getBottomRect().top + labelHeight / 2;
        drawAxisBox(canvas, y, 0);
        drawAxisText(canvas, volumeStr, y, 0);
    }

    //position: 0 左侧, 1 右侧
    private void drawAxisBox(Canvas canvas, float y, int position) {
        // A position other than 0 or 1 leaves the rectangle empty.
        RectF rectF = new RectF();
        if(position == 0) {
             rectF.set(0, y - labelHeight / 2,
                    axisWidth, y + labelHeight / 2);
        } else if (position == 1) {
            int left = crossView.getTopRect().right;
            rectF.set(left, y - labelHeight / 2,
                    left + axisWidth , y + labelHeight / 2);
        }

        // The fill is drawn first; then the outline stroke is applied to the top, bottom and right
        // edges, but not the left edge.
        paint.setColor(Color.parseColor("#4dff978f"));
        canvas.drawRect(rectF, paint);

        paint.setColor(Color.parseColor("#ff978f"));
        paint.setStrokeWidth(1);

        //顶部
        canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.top, paint);
        //底部
        canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);

        //右侧
        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, paint);
    }

    //position: 0 左侧, 1 右侧
    private void drawAxisText(Canvas canvas, String text, float y, int position) {
        // Text size is reset to 9 sp on each call because measureFittedWidth may have shrunk it
        // for an earlier label.
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        paint.setTextSize(CommonUtils.getInstance().sp2px(9.0F));

        // With axis width 100 and font padding 5, maxWidth is 90, and a 60 px text starts at 5 +
        // (90 - 60) / 2 = 20.
        int maxWidth = axisWidth - view.getFontPadding() * 2;
        if(position == 0) {
            float baseLine = y - labelHeight / 2 + CommonUtils.getInstance().getCenteredBaseline(paint, labelHeight);

            int left = view.getFontPadding();
            // measureFittedWidth runs as an argument before drawText, so the text is drawn at
            // whatever smaller size it left on the paint.
            canvas.drawText(text, left + (maxWidth - measureFittedWidth(text, maxWidth)) / 2, baseLine, paint);
        } else {
            float baseLine = y - labelHeight / 2 + CommonUtils.getInstance().getCenteredBaseline(paint, labelHeight);

            int left = crossView.getTopRect().right + view.getFontPadding();
            canvas.drawText(text, left + (maxWidth - measureFittedWidth(text, maxWidth)) / 2, baseLine, paint);
        }

    }

    /**
     * Lowers the paint's text size by one pixel per recursive call until the measured width is at
     * most maxWidth, then returns that width; the paint keeps the reduced size.
     */
    private int measureFittedWidth(String text, int maxWidth) {
        int width = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if(width > maxWidth) {
            paint.setTextSize(paint.getTextSize() - 1);
           return  measureFittedWidth(text, maxWidth);
        }

        return width;
    }

}
