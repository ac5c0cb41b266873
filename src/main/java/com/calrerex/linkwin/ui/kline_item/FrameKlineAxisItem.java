/*
 * Draws the y-axis of a K-line chart on a FrameSurfaceView. The price area gets five grid lines,
 * each with a right-aligned label, and the volume area gets one label at its top and one at its
 * bottom. Labels are rebuilt from the view's data object on each draw, and the last lists are kept
 * while the data is null. The shared paint is reset to textSize before each label and shrunk by
 * fitTextSize until the label fits labelWidth. Color, stroke and size are therefore set right
 * before each use.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FrameKlineAxisItem extends FrameChartItem {

    /** 文字大小 */
    private int textSize;

    /** 字体宽度 */
    private int labelWidth;

    /** 上部（价格）文字标签集合 */
    private ArrayList<String> topLabels;

    /** 下部（量）文字标签集合 */
    private ArrayList<String> bottomLabels;

    /** 构造函数 */
    public FrameKlineAxisItem(FrameSurfaceView v) {
        super(v);

        textSize = CommonUtils.getInstance().sp2px(9);
        // This width is both the right edge every label is aligned to and the limit fitTextSize
        // shrinks text to.
        labelWidth = (int) view.getResources().getDimension(R.dimen.charts_ytitle_width) - view.getFontPadding();
    }

    /**
     * 绘制K线列表的坐标轴（分两个区域绘制）
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas) {
        drawTopAxis(canvas);
        drawBottomAxis(canvas);
    }

    /**
     * 绘制K线列表价格区域的坐标轴（价格区域分为4段，所以有5条坐标线）
     *
     * @param canvas 画布
     */
    private void drawTopAxis(Canvas canvas) {
        // The returned list is the field, so it keeps the previous labels when the data object is
        // null.
        ArrayList<String> topLabels = loadTopLabels();
        // 绘制价格轴的每一小段
        Rect rect = view.getTopRect();
        // Five lines bound four bands. With rect.top 0, height 200 and padding 10, the inner
        // height is 180, and i = 1 gives 10 + 180 / 4 = 55.
        for (int i = 0; i < 5; i++) { // 比段数多一项，因为两端都有坐标线
            // 绘制标签
            float lableTop = rect.top + view.getPaddingTop() + (rect.height() - view.getPaddingTop() * 2) * i / 4;
            String label = "0.00";
            if (topLabels != null) {
                label = topLabels.get(i);
            }
            // The label color is reapplied each pass because the grid line just drawn switched the
            // paint to the line color.
            paint.setColor(view.getResources().getColor(R.color.font1_v2));
            drawLabel(canvas, label, lableTop);
            // 绘制轴线
            paint.setStrokeWidth(1);
            paint.setColor(view.getResources().getColor(R.color.line1_v2));
            canvas.drawLine(rect.left, lableTop, rect.right, lableTop, paint);
        }
    }

    /**
     * 绘制成交量区域的坐标轴（两条文字标签坐标轴线）
     *
     * @param canvas 画布
     */
    private void drawBottomAxis(Canvas canvas) {
        Rect rect = view.getBottomRect();
        ArrayList<String> bottomLabels = loadBottomLabels();
        String label;
        // 设置整体文字颜色
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        // 第一个成交量标签
        label = bottomLabels != null ? bottomLabels.get(0) : "0";
        // The first label is drawn from the bottom rect's top edge, with "0" and a blank as the
        // no-data fallbacks.
        drawLabel(canvas, label, rect.top);
        // 第二个成交量标签
        label = bottomLabels != null ? bottomLabels.get(1) : " ";
        // fitTextSize may have left the paint smaller after the first label, so the size is
        // restored before measuring the height used to place the second label.
        paint.setTextSize(textSize);
        drawLabel(canvas, label, rect.bottom - CommonUtils.getInstance().getTextHeight(paint));
    }

    /**
     * 绘制文字标签
     */
    private void drawLabel(Canvas canvas, String str, float top) {
        paint.setTextSize(textSize);
        Rect box = CommonUtils.getInstance().getTextBounds(paint, str);
        // The bound height is added so the given top acts as the label's top edge.
        float baseline = top + box.height();
        drawAlignedText(canvas, str, 0, CommonUtils.getInstance().getTextBaseline(paint, baseline), labelWidth, paint);
    }

    /**
     * y轴坐标文字靠右对齐绘制（包含能保证文字完全显示的文字大小的自适应算法）
     *
     * @param canvas 画布
     * @param text 文字
     * @param x 指定宽度内的x坐标值
     * @param y 指定宽度内的y坐标值
     * @param width 最大显示宽度
     * @param paint 画笔
     */
    private void drawAlignedText(Canvas canvas, String text, int x, float y, int width, Paint paint) {
        paint.setTextSize(textSize);
        // Subtracting the fitted width from width right-aligns the text to x + width.
        canvas.drawText(text, width - fitTextSize(text, width) + x, y, paint);
    }

    /**
     * y轴坐标自适应文字大小后返回文字宽度
     *
     * @param text 文字
     * @param maxWidth 最大显示宽度
     * @return int 返回文字宽度
     */
    private int fitTextSize(String text, int maxWidth) {
        // The width is measured at the paint's current size, and the size drops by one per
        // recursive call while it exceeds maxWidth. The last measured width is returned, and the
        // smaller size stays on the paint.
        int textWidth = (int)CommonUtils.getInstance().measureTextWidth(paint, text);
        if (textWidth > maxWidth) {
            // 文字大小随之变化
            paint.setTextSize(paint.getTextSize() - 1);
            // 递归调用
            textWidth = fitTextSize(text, maxWidth);
        }
        return textWidth;
    }

    /**
     * 获取上部（价格）文字标签集合（各临界点的价格显示）
     *
     * @return ArrayList 返回集合
     */
    private ArrayList<String> loadTopLabels() {
        KLineData dataObject = (KLineData) view.getDataObject();
        if (dataObject != null) {
            topLabels = new ArrayList<>();
            // 获取价格步长
            float stepPrice = dataObject.getPriceRange() / 4;
            // The labels step down from max price by a quarter of the range. With max 20 and range
            // 4 that gives 20, 19, 18 and 17 rounded to two places, then the min price, in the
            // same top-to-bottom order as the lines.
            topLabels.add("" + NumberFormatUtils.roundFloat(dataObject.getMaxPrice(), 2));
            topLabels.add("" + NumberFormatUtils.roundFloat(dataObject.getMaxPrice() - 1 * stepPrice, 2));
            topLabels.add("" + NumberFormatUtils.roundFloat(dataObject.getMaxPrice() - 2 * stepPrice, 2));
            topLabels.add("" + NumberFormatUtils.roundFloat(dataObject.getMaxPrice() - 3 * stepPrice, 2));
            // The last label reads the min price directly, not max minus four steps.
            topLabels.add("" + NumberFormatUtils.roundFloat(dataObject.getMinPrice(), 2));
        }
        return topLabels;
    }

    /**
     * 获取下部（量）文字标签集合（临界点的成交量显示）
     *
     * @return ArrayList 返回集合
     */
    private ArrayList<String> loadBottomLabels() {
        KLineData dataObject = (KLineData) view.getDataObject();
        if (dataObject != null) {
            long maxVolume = dataObject.getMaxVolume();
            StockDetail detail = view.getStockDetail();
            // Type 1 divides the max volume by 100 using integer division, so 98765 becomes 987.
            // The stock detail must not be null when data is present.
            if (detail.getType() == 1) {
                maxVolume = maxVolume / 100;
            }
            // drawBottomAxis reads entries 0 and 1, so this list must hold at least two entries.
            bottomLabels = VolumeFormatter.getInstance().formatVolume(maxVolume, detail);
        }
        return bottomLabels;
    }

}
