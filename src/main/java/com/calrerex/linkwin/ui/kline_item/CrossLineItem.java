/*
 * Draws the crosshair overlay of the candle chart while the host view reports a cross state and a
 * non-negative selected index. draw clamps that index to the last point and draws three things: a
 * horizontal line at the bar's open height with a boxed open-price label at the left edge, a
 * vertical line through the bar's center across both chart areas, and a boxed volume label at the
 * top of the lower area. All steps share one Paint, so each step sets its own color, stroke and
 * text size before drawing.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.KLineBar;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * 点击十字线元素
 */
public class CrossLineItem extends FrameChartItem {

    private KLineView1 chartView;
    private KLineIndicator dataObject;
    private int labelWidth;
    private float plotBottom;
    /**
     * Integer height shared by both label boxes; the halves use integer division, so 33 px gives
     * 16 px above and 16 px below the center.
     */
    private final int labelHeight = CommonUtils.getInstance().dp2px(16);

    public CrossLineItem(FrameSurfaceView view) {
        super(view);
        // The cast requires the host to be a KLineView1; any other FrameSurfaceView fails here
        // with a ClassCastException.
        chartView = (KLineView1) view;
        labelWidth = (int) view.getResources().getDimension(R.dimen.charts_ytitle_width);
        // Read once at construction, so layout changes after that point do not move the price
        // line.
        plotBottom = view.getTopRect().bottom - view.getPaddingTop();


    }

    @Override
    public void draw(Canvas canvas) {
        // A negative value from getSelectedIndex() means nothing is drawn this frame.
        if (chartView.getCrossState() && chartView.getSelectedIndex() >= 0) {
            // Re-read on each frame so the crosshair follows data set after construction.
            dataObject = (KLineIndicator) view.getDataObject();
            if (dataObject == null || dataObject.getSeries().getPoints() == null || dataObject.getSeries().getPoints().size() == 0)
                return;

            // Clamping keeps a selection past the end on the last point, e.g. selected 120 with
            // 100 points uses index 99; bars are read at the same index, so getBars() must be at
            // least as long as the points list.
            int index = Math.min(chartView.getSelectedIndex(), dataObject.getSeries().getPoints().size()
                    - 1);
            KLinePoint point = dataObject.getSeries().getPoints().get(index);
            KLineBar kblBar = dataObject.getBars().get(index);
            // Flips the bar's open y against the stored plot bottom: plotBottom 400 and openY 150
            // put the line at y 250.
            float baseLine = plotBottom - kblBar.getOpenY();
            drawPriceLine(canvas, baseLine, point);
            drawVerticalLine(canvas, chartView.getIndexCenterX(index));
            drawVolumeLabel(canvas, point);
        }
    }

    /**
     * 绘制竖线
     */
    private void drawVerticalLine(Canvas canvas, float offsetX) {
        // Color and stroke are set again here because drawAxisTick leaves the shared paint at a 1
        // px stroke.
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
        // Runs from the top of the price area to the bottom of the volume area, so the line
        // crosses both panels.
        canvas.drawLine(offsetX, chartView.getTopRect().top,
                offsetX, chartView.getBottomRect().bottom, paint);
    }

    /**
     * 绘制价格刻度线和刻度值
     */
    private void drawPriceLine(Canvas canvas, float offsetY, KLinePoint point) {
        //价格刻度线的颜色
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
        canvas.drawLine(chartView.getTopRect().left, offsetY,
                chartView.getTopRect().right, offsetY, paint);
        // Concatenation uses the default string form of getOpen(), not the two-decimal formatting
        // used elsewhere.
        String text = "" + point.getOpen();
        drawAxisTick(canvas, offsetY, 0);
        drawLabelText(canvas, text, offsetY);
    }

    /**
     * 绘制成交量tick y轴最下面的部分
     */
    private void drawVolumeLabel(Canvas canvas, KLinePoint point) {
        long volume = point.getVolume();
        // Stock type 1 divides the volume by 100 with long division before formatting, the same
        // scaling the volume axis applies to its maximum.
        volume = chartView.getStockDetail().getType() == 1 ? volume / 100 : volume;
        String text = VolumeFormatter.getInstance().formatVolumeText(volume, chartView
                .getStockDetail());
        // Offsetting by half a box height puts the box's top edge on the top of the volume area.
        float offsetY = chartView.getBottomRect().top + labelHeight / 2;
        drawAxisTick(canvas, offsetY, 0);
        drawLabelText(canvas, text, offsetY);
    }

    /**
     * 绘制轴坐标刻度，刻度图形相同，side为0时绘制在左侧，为1时绘制在右侧
     */
    private void drawAxisTick(Canvas canvas, float offset, int side) {
        RectF rect = new RectF();
        // A side other than 0 or 1 leaves the rect at all zeros, so only an empty box is drawn.
        if (side == 0) {
            rect.set(0, offset - labelHeight / 2,
                    labelWidth, offset + labelHeight / 2);
        } else if (side == 1) {
            int right = chartView.getTopRect().right;
            rect.set(right,
                    offset - labelHeight / 2, right + labelWidth,
                    offset + labelHeight / 2);
        }
        paint.setColor(view.getResources().getColor(R.color.color12_30per_v2));
        //绘制背景
        canvas.drawRect(rect, paint);

        //绘制四条线
        paint.setColor(view.getResources().getColor(R.color.color12_v2));
        // A raw 1 px border, unlike the dp-based width of the crosshair lines.
        paint.setStrokeWidth(1);
        //上边线
        canvas.drawLine(rect.left, rect.top,
                rect.right, rect.top, paint);
        //下边线
        canvas.drawLine(rect.left, rect.bottom,
                rect.right, rect.bottom, paint);
        //左边线
        canvas.drawLine(rect.left, rect.top,
                rect.left, rect.bottom, paint);
        //右边线
        canvas.drawLine(rect.right, rect.top,
                rect.right, rect.bottom, paint);
    }

    /**
     * 绘制y轴标签的文本值
     */
    private void drawLabelText(Canvas canvas, String text, float offset) {
        // Text size is reset to 9sp on each call, undoing any shrinking fitTextSize applied to the
        // previous label.
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        //字体大小固定
        paint.setTextSize(CommonUtils.getInstance().sp2px(9));

        //刻度值区域宽度sp
        int textWidth = labelWidth - view.getFontPadding() * 2;

        //测量字体高度，并根据tick高度，计算出居中的baseline
        float baseline = offset - labelHeight / 2 + CommonUtils.getInstance().getCenteredBaseline
                (paint, labelHeight);

        //计算出可以显示的文本内容的宽度，计算出后paint的textsize已经改变
        int fitTextWidth = fitTextSize(text, textWidth);

        //绘制文本，text居中显示，有左边距
        int startX = (textWidth - fitTextWidth) / 2
                +view.getFontPadding();
        canvas.drawText(text, startX, baseline, paint);
    }

    /**
     * 得到文本真实的宽度值，如果大于真实的宽度值，那么让textsize减1，再判断宽度
     */
    private int fitTextSize(String text, int textWidth) {
        // Recurses, lowering the shared paint's text size by 1 px per step until the measured
        // width fits; the paint keeps the final size and the returned width is measured at that
        // size.
        int fitTextWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if (fitTextWidth > textWidth) {
            //字体减小
            paint.setTextSize(paint.getTextSize() - 1);
            fitTextWidth = fitTextSize(text, textWidth);
        }
        return fitTextWidth;
    }
}
