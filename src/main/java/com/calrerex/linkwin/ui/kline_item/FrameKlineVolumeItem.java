/*
 * Draws an open-price line over the top rect and trend-colored volume bars in the bottom rect of a
 * FrameSurfaceView. draw keeps the data object and step width in fields, then calls
 * drawLineSegment and drawBar for each visible point. The helpers only work after draw has set
 * those fields. A bar within 2 px of the last drawn bar's right edge is skipped, and lastX lets
 * the next drawn bar stretch across the skipped ones.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

public class FrameKlineVolumeItem extends FrameChartItem {

    private KLineData dataObject;
    private Paint barPaint;  // 填充背景画笔
    private boolean inset;   // inset模式解决柱条前后边缘的间隙问题
    private float lastX;     // 上一个柱条的x位置

    private int chartHeight; // 价量框架高度
    private float baselineY; // 坐标线Y值

    private Rect bottomRect;
    private float stepWidth;

    /**
     * 构造函数
     *
     * @param v 视图
     */
    public FrameKlineVolumeItem(FrameSurfaceView v) {
        super(v);

        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
        paint.setColor(view.getResources().getColor(R.color.color8_v2));
        paint.setAntiAlias(true);
        // chartHeight and baselineY are read once here, so the top rect must already be laid out
        // when this item is created.
        chartHeight = view.getTopRect().height() - view.getPaddingTop() * 2;
        baselineY = view.getTopRect().bottom - view.getPaddingTop();
        bottomRect = view.getBottomRect();

        barPaint = new Paint();
        barPaint.setStrokeWidth(1f);
    }

    /**
     * 绘制K线列表的成交量趋势图
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas) {
        dataObject = (KLineData) view.getDataObject();
        // The price range must be positive because drawLineSegment divides by it.
        if (dataObject != null && dataObject.getPoints() != null && !(dataObject.getPriceRange() <= 0)) {
            int displayFrom = view.getDisplayFrom();
            int displayTo = Math.min(displayFrom + view.getDisplayNum(), dataObject.getPoints().size());

            Rect rectTop = view.getTopRect();
            stepWidth = view.getStepWidth();
            // Resetting lastX on every draw keeps skipped-bar widening inside one frame.
            lastX = bottomRect.left;
            float x = rectTop.left;
            float nextX = x + stepWidth;
            for (int i = displayFrom; i < displayTo; i++) {
                KLinePoint curr = dataObject.getPoints().get(i);
                // 绘制当前点到下一个点的趋势线段
                if (i < displayTo - 1) {
                    // 获取趋势图第二个点的坐标值
                    KLinePoint next = dataObject.getPoints().get(i + 1);
                    // No segment starts at the last visible point, so one visible point gives a
                    // bar and no line.
                    drawLineSegment(canvas, curr, next, x, nextX);
                }
                // The first and last visible points skip the gap check, so both ends always get a
                // bar.
                drawBar(canvas, curr, x, nextX, i == displayFrom || i == displayTo - 1);
                // 赋值下一个
                x = nextX;
                nextX += stepWidth;
            }
        }
    }

    /**
     * 绘制趋势图的一条线段
     *
     * @param canvas 画布
     * @param p1 当前值
     * @param p2 下一个值
     * @param x1 当前x值
     * @param x2 下一个x值
     */
    private void drawLineSegment(Canvas canvas, KLinePoint p1, KLinePoint p2, float x1, float x2) {
        // With baselineY 190, chartHeight 180, min 10, range 2 and open 10.5, the y is 190 - 0.5 *
        // 180 / 2 = 145, so higher opens are drawn higher.
        float y1 = baselineY - (p1.getOpen() - dataObject.getMinPrice()) * chartHeight / dataObject.getPriceRange();
        float y2 = baselineY - (p2.getOpen() - dataObject.getMinPrice()) * chartHeight / dataObject.getPriceRange();
        // Both ends are placed at the center of their step.
        canvas.drawLine(x1 + stepWidth / 2, y1, x2 + stepWidth / 2, y2, paint);
    }

    /**
     * 绘制成交量趋势图的柱条
     *
     * @param canvas 画布
     * @param point K线数据
     * @param x 当前x坐标
     * @param nextX 下个x坐标
     * @param isFirstOrLast 是否是第一或最后一个
     */
    private void drawBar(Canvas canvas, KLinePoint point, float x, float nextX, boolean isFirstOrLast) {
        final float minHeight = 1;
        // 与上一个柱条的间隔（nextX - lastX）不小于2个像素，或者是第一或最后一个，才绘制；否则直接忽略（不绘制）
        if (nextX - lastX < 2 && !isFirstOrLast) {
            // Returning leaves lastX where it was. With stepWidth 0.5 from left 0, the first bar
            // covers 0 to 0.5. Gaps of 0.5, 1.0 and 1.5 are skipped, and the fifth point draws
            // from 0.5 to 2.5.
            return;
        } else {
            // 获取柱条的高度，同时规定柱条最小高度为 minHeight 像素
            float barHeight = dataObject.getMaxVolume() == 0 ? 0 : point.getVolume() * bottomRect.height() / dataObject.getMaxVolume();
            // A max volume of 0 gives height 0, which this clamp turns into 1 px.
            if (barHeight < minHeight) {
                barHeight = minHeight;
            }
            // 根据价格趋势设置柱条颜色
            int barColor = point.getTrend();
            // The trend value is used directly as the bar color. Inset mode ends the rect 1 px
            // before nextX.
            barPaint.setColor(barColor);
            // 绘制柱条（inset模式把柱条的右边缘向前缩 minHeight 个像素绘制，主要是为了美观，解决柱条边缘之间的间隙问题）
            canvas.drawRect(lastX, bottomRect.bottom - barHeight, inset ? nextX - minHeight : nextX, bottomRect.bottom, barPaint);
            // Only drawn bars move lastX, so each drawn bar begins at the previous one's right
            // edge.
            lastX = nextX;
        }
    }

    /**
     * 设置inset模式
     *
     * @param inset 是否是inset
     */
    public void setInset(boolean inset) {
        this.inset = inset;
    }

}
