/*
 * Draws the text layer of a candle chart on a KLineView1: five price labels in the left margin,
 * the maximum and minimum volume labels of the lower area, and a three-entry MA legend in the top
 * padding. Price labels are rebuilt only when the indicator reports a changed price range, volume
 * labels only when the maximum volume changes, and label y positions are computed once. Shrinking
 * an overlong label changes the shared paint's text size, which carries over to the labels drawn
 * after it in the same frame.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FrameMaItem extends FrameChartItem {

    private KLineView1 chartView;
    private int labelWidth;

    /**
     * 刻度值字体颜色和字体大小放在代码中设置
     */
    private int textSize = CommonUtils.getInstance().sp2px(9);

    public FrameMaItem(FrameSurfaceView view) {
        super(view);
        // The space left after font padding on both sides, e.g. margin 60 and padding 4 give 52
        // px; a result of zero or less makes draw skip everything.
        labelWidth = view.getLeftMargin() - view.getFontPadding() * 2;
        // Requires a KLineView1 host; the cast supplies the crosshair state that picks the
        // legend's bar.
        chartView = (KLineView1) view;
    }

    @Override
    public void draw(Canvas canvas) {
        // drawAxisLabels goes first because it sets the color and text size that drawVolumeLabels
        // draws with.
        if (labelWidth > 0 && view.getStockDetail() != null && view.getDataObject() != null) {
            drawAxisLabels(canvas);
            drawVolumeLabels(canvas);
            drawMaLegend(canvas);
        }
    }

    /**
     * 底标标签数据
     */
    protected ArrayList<String> yLabels;

    /**
     * 绘制Y轴的坐标标签
     */
    private void drawAxisLabels(Canvas canvas) {
        // Assigned back to the field that buildYLabels maintains, keeping the list cached across
        // frames.
        yLabels = buildYLabels();
        ArrayList<Float> axisYs = getAxisYs();

        // 底标的字体颜色
        paint.setColor(view.getResources().getColor(R.color.kline_font_color));
        paint.setTextSize(textSize);
        //绘制5个坐标点
        for (int i = 0; i < 5; i++) {
            // If no list has been built yet, each of the five labels shows 0.00; a built list
            // always has five entries.
            String text = yLabels != null ? yLabels.get(i) : "0.00";
            drawAxisLabel(canvas, text, axisYs.get(i), true);
        }
    }

    /**
     * Bounds used for the labels currently cached; the initial -1 means nothing has been built
     * yet.
     */
    private float topPrice = -1;
    private float bottomPrice = -1;

    /**
     * 构建Y轴上面显示的标签，从上到下依次为最高价到最低价
     */
    protected ArrayList<String> buildYLabels() {
        KLineIndicator index = (KLineIndicator) view.getDataObject();
        //当价格有变化的时候，才重新生成价格列表
        if (index.isPriceRangeChanged(topPrice, bottomPrice)) {
            if (yLabels == null) {
                yLabels = new ArrayList<>();
            } else {
                yLabels.clear();
            }
            //最高价格和最低价格存一下
            bottomPrice = index.getMinPrice();
            topPrice = index.getMaxPrice();

            //5个Y轴默认显示的值
            float maxPrice = topPrice;
            float priceRange = index.getPriceRange();
            // Divides the range into four steps: top 20.00 and range 8.00 give step 2.00 and
            // labels 20.00, 18.00, 16.00, 14.00, then the minimum.
            float step = priceRange / (5 - 1);

            //这里需要先取一下price的值
            float price = maxPrice;
            // The top label uses maxPrice and the bottom uses getMinPrice itself, so the extremes
            // match the stored bounds instead of the result of stepping down in floats.
            yLabels.add(NumberFormatUtils.formatTwo(maxPrice) + "");
            price -= step;
            yLabels.add(NumberFormatUtils.formatTwo(price) + "");
            price -= step;
            yLabels.add(NumberFormatUtils.formatTwo(price) + "");
            price -= step;
            yLabels.add(NumberFormatUtils.formatTwo(price) + "");
            //end 不能直接price -= step
            yLabels.add(NumberFormatUtils.formatTwo(bottomPrice) + "");
        }
        return yLabels;
    }

    /**
     * 对齐线
     */
    private ArrayList<Float> axisYs = null;

    /**
     * 获取Y轴标签的y坐标
     */
    private ArrayList<Float> getAxisYs() {
        // Computed once; later changes to the top rect or padding do not move the labels.
        if (axisYs == null) {
            axisYs = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Integer math splits the padded height into quarters, e.g. top 0, padding 20 and
                // height 440 give 20, 120, 220, 320 and 420.
                float y = view.getTopRect().top + view.getPaddingTop()
                        + (view.getTopRect().height() - view.getPaddingTop() * 2) * i / 4;
                axisYs.add(y);
            }
        }
        return axisYs;
    }

    /**
     * 绘制坐标标签，绘制在topY坐标轴左边或右边
     */
    private void drawAxisLabel(Canvas canvas, String text, float offsetY, boolean isLeftLabel) {
        //测量字体高度，baseline能够文字高度居中显示
        Rect textBounds = CommonUtils.getInstance().getTextBounds(paint, text);
        float baseline = CommonUtils.getInstance().getTextBaseline(paint, offsetY + textBounds.height());



        // drawAxisLabels always passes true, so every price label is right-aligned inside the left
        // margin from x 0.
        if (isLeftLabel) {
            drawAlignedText(canvas, text, 0, baseline, labelWidth, false);
        } else {
            drawAlignedText(canvas, text, view.getTopRect().right + view.getFontPadding(), baseline, labelWidth,
                    true);
        }
    }

    /**
     * 在startX的位置绘制内容，如果是居右绘制，那么按文本实际宽度向右移动
     */
    private void drawAlignedText(Canvas canvas, String text, int startX, float baseline, int textWidth,
                                 boolean alignLeft) {

        // false means right-align: the text is shrunk to fit textWidth and moved right by the
        // unused width, so 52 px of space and a 40 px text start at x 12; true draws at startX
        // without fitting.
        if (!alignLeft) {
            //计算出可以显示的文本内容的宽度，计算出后paint的textsize已经改变
            int fitTextWidth = fitTextSize(text, textWidth);
            //居右：移动剩余的宽度
            startX += (textWidth - fitTextWidth);
        }

        //绘制文本，left画在最左侧，right画在最右侧
        canvas.drawText(text, startX, baseline, paint);
    }

    /**
     * 得到文本真实的宽度值，如果大于真实的宽度值，那么让textsize减1，再判断宽度
     */
    private int fitTextSize(String text, int textWidth) {
        // Each recursion lowers the shared paint's text size by 1 px and measures again until the
        // text fits; the smaller size stays on the paint.
        int fitTextWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if (fitTextWidth > textWidth) {
            //字体减小
            paint.setTextSize(paint.getTextSize() - 1);
            fitTextWidth = fitTextSize(text, textWidth);
        }
        return fitTextWidth;
    }

    /**
     * 绘制Volume刻度标签
     */
    private void drawVolumeLabels(Canvas canvas) {


        Rect bottomRect = view.getBottomRect();
        ArrayList<String> volumeLabels = buildVolumeLabels();

        //成交量最大值
        float offsetY = bottomRect.top;
        // Adding the text height to the area top keeps the top label inside the volume area; the
        // bottom label below is placed at the area bottom itself.
        String text = volumeLabels != null ? volumeLabels.get(0) : "0";
        Rect textBounds = CommonUtils.getInstance().getTextBounds(paint, text);
        offsetY += textBounds.height();
        float baseline = CommonUtils.getInstance().getTextBaseline(paint, offsetY);
        drawAlignedText(canvas, text, 0, baseline, labelWidth, false);

        //成交量最小值
        offsetY = bottomRect.bottom;
        // Index 1 is the bottom label; without a list a blank is drawn.
        text = volumeLabels != null ? volumeLabels.get(1) : " ";
        baseline = CommonUtils.getInstance().getTextBaseline(paint, offsetY);
        drawAlignedText(canvas, text, 0, baseline, labelWidth, false);

    }

    /**
     * 成交量标签缓存，如果检测到volume没有变化，那么就不要刷新了
     */
    protected ArrayList<String> volumeLabels;
    /**
     * Initial key 0 means a maximum volume of 0 never builds the list, so the fallbacks in
     * drawVolumeLabels are used.
     */
    protected long lastVolumeKey = 0;

    /**
     * 第一步，判断是否真的需要重新计算
     * 第二步，如果需要重新计算，那么计算出两个label，表示从上到下
     */
    protected ArrayList<String> buildVolumeLabels() {
        if (view.getStockDetail() == null || view.getDataObject() == null) {
            return null;
        }
        KLineIndicator index = (KLineIndicator) view.getDataObject();
        //避免不必要的更新，在真实的数据发生变化的时候，才去刷新
        if (lastVolumeKey != index.getMaxVolume()) {
            lastVolumeKey = index.getMaxVolume();
            StockDetail stockDetail = view.getStockDetail();

            //得到最大刻度的volume值
            long maxVolume = index.getMaxVolume();
            // Long division for type 1, e.g. 98765 becomes 987.
            if (stockDetail.getType() == 1) {
                maxVolume /= 100;
            }

            //构建volume刻度值
            volumeLabels = VolumeFormatter.getInstance().formatVolume(maxVolume, stockDetail);
        }
        return volumeLabels;
    }

    private KLineIndicator data;

    /**
     * 画均线说明
     */
    private void drawMaLegend(Canvas canvas) {
        data = (KLineIndicator) view.getDataObject();
        if (data == null || data.getSeries().getPoints() == null ||
                data.getSeries().getPoints().size() == 0)
            return;

        // The last visible bar is used unless the crosshair is active with a non-negative
        // getSelectedIndex() value.
        int index = data.getLastVisibleIndex();
        //判断是否点击
        if (chartView.getCrossState() && chartView.getSelectedIndex() >= 0) {
            index = Math.min((data.getSeries().getPoints().size() - 1), chartView.getSelectedIndex());
        }

        //起始X
        float startX = (view.getTopRect().left) + 10;
        //圆点中心Y
        float textStartY = (view.getTopRect().top) + view.getPaddingTop() / 2 + 2;

        // Centered in the padding band with the field paint's font metrics, although legendPaint
        // draws the text.
        float textBaseline = (view.getTopRect().top) + CommonUtils.getInstance().getCenteredBaseline
                (paint, view.getPaddingTop());

        //circle
        int iconRadius = 4;

        // Kept separate so legend colors do not change the shared paint the axis labels use.
        Paint legendPaint = new Paint();

        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        //MA layout
        legendPaint.setColor(view.getResources().getColor(R.color.color8_v2));
        canvas.drawCircle(startX + iconRadius, textStartY, iconRadius, legendPaint);
        // Layout per group: circle, 10 px to the label, label width plus 10 to the value, value
        // width plus 20 to the next circle.
        startX += 10;
        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText("MA5", startX, textBaseline, legendPaint);
        startX += legendPaint.measureText("MA5") + 10;
        // Each MA list is read at the same index as the points, so it needs an entry there.
        String ma5Value = NumberFormatUtils.formatTwo(data.getMa5List().get(index)) + "";
        canvas.drawText(ma5Value, startX, textBaseline, legendPaint);
        startX += legendPaint.measureText(ma5Value) + 10 * 2;


        legendPaint.setColor(view.getResources().getColor(R.color.color9_v2));
        canvas.drawCircle(startX + iconRadius, textStartY, iconRadius, legendPaint);
        startX += 10;
        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText("MA10", startX, textBaseline, legendPaint);
        startX += legendPaint.measureText("MA10") + 10;
        String ma10Value = NumberFormatUtils.formatTwo(data.getMa10List().get(index)) + "";
        canvas.drawText(ma10Value, startX, textBaseline, legendPaint);
        startX += legendPaint.measureText(ma10Value) + 10 * 2;


        legendPaint.setColor(view.getResources().getColor(R.color.color7_v2));
        canvas.drawCircle(startX + iconRadius, textStartY, iconRadius, legendPaint);
        startX += 10;
        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText("MA20", startX, textBaseline, legendPaint);
        startX += legendPaint.measureText("MA20") + 10;
        String ma20Value = NumberFormatUtils.formatTwo(data.getMa20List().get(index)) + "";
        canvas.drawText(ma20Value, startX, textBaseline, legendPaint);
    }
}
