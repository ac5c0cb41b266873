/*
 * Draws the text layer of a candle chart hosted by a KLineView: five price labels down the left
 * margin, the top and bottom labels of the volume area, and an MA5, MA10 and MA20 legend in the
 * top padding. Price and volume labels are rebuilt only when the indicator's price range or
 * maximum volume changes, and label y positions are computed once, so later frames reuse cached
 * lists. A label that overflows the margin shrinks the shared paint's text size, and labels drawn
 * after it in the same frame start from that smaller size.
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
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.KLineView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

/**
 * MA指标图形元素
 */
public class DataMaItem extends DataChartItem {

    private KLineView chartView;
    private int labelWidth;

    /**
     * 刻度值字体颜色和字体大小放在代码中设置
     */
    private int textSize = CommonUtils.getInstance().sp2px(9);

    public DataMaItem(DataKlineView view) {
        super(view);
        // Margin less padding on both sides: a margin of 60 with font padding 4 leaves 52 px, and
        // a zero or negative result turns off all drawing in draw.
        labelWidth = view.getLeftMargin() - view.getFontPadding() * 2;
        // The cast requires the host to be a KLineView; it is used only to read the crosshair
        // state for the legend.
        chartView = (KLineView) view;
    }

    @Override
    public void draw(Canvas canvas) {
        // The steps run in this order because drawVolumeLabels draws with the color and text size
        // that drawAxisLabels leaves on the shared paint.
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
        // Stored back into the field that buildYLabels fills, so the cached list survives between
        // frames.
        yLabels = buildYLabels();
        ArrayList<Float> axisYs = getAxisYs();

        // 底标的字体颜色
        paint.setColor(view.getResources().getColor(R.color.kline_font_color));
        paint.setTextSize(textSize);
        //绘制5个坐标点
        for (int i = 0; i < 5; i++) {
            // On the first frame, if isPriceRangeChanged reports no change against the initial -1
            // bounds, no list exists yet and each label shows 0.00.
            String text = yLabels != null ? yLabels.get(i) : "0.00";
            drawAxisLabel(canvas, text, axisYs.get(i), true);
        }
    }

    /**
     * Bounds of the last built labels; -1 marks that none have been built, and both are handed to
     * isPriceRangeChanged as the previous range.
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
            // Four equal steps between five labels: top 12.00 with range 4.00 gives step 1.00 and
            // labels 12.00, 11.00, 10.00, 9.00, then the minimum.
            float step = priceRange / (5 - 1);

            //这里需要先取一下price的值
            float price = maxPrice;
            // The first label formats maxPrice and the last formats getMinPrice directly, so both
            // ends show the stored bounds rather than values reached by repeated float
            // subtraction.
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
        // Built on the first call only; the y values stay fixed even if the top rect or padding
        // change later.
        if (axisYs == null) {
            axisYs = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Integer arithmetic splits the padded inner height into quarters: top 0, padding
                // 20 and height 440 give 20, 120, 220, 320 and 420.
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



        // The only caller passes true, so labels go to the left margin starting at x 0 and are
        // right-aligned within labelWidth.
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

        // With alignLeft false the text is shrunk to fit and shifted right by the leftover width,
        // so textWidth 52 and a 40 px text start at x 12; with true it is drawn at startX
        // unfitted.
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
        // Recurses, cutting the shared paint's text size by 1 px until the text fits; the paint
        // keeps the smaller size for every later label.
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
        // The top label's reference y is the area top plus the text height so it sits inside the
        // area, while the bottom label below uses the area bottom directly.
        String text = volumeLabels != null ? volumeLabels.get(0) : "0";
        Rect textBounds = CommonUtils.getInstance().getTextBounds(paint, text);
        offsetY += textBounds.height();
        float baseline = CommonUtils.getInstance().getTextBaseline(paint, offsetY);
        drawAlignedText(canvas, text, 0, baseline, labelWidth, false);

        //成交量最小值
        offsetY = bottomRect.bottom;
        // The second formatter entry is the bottom label; with no list a blank is drawn.
        text = volumeLabels != null ? volumeLabels.get(1) : " ";
        baseline = CommonUtils.getInstance().getTextBaseline(paint, offsetY);
        drawAlignedText(canvas, text, 0, baseline, labelWidth, false);

    }

    /**
     * 成交量标签缓存，如果检测到volume没有变化，那么就不要刷新了
     */
    protected ArrayList<String> volumeLabels;
    /**
     * Starts at 0, so a maximum volume of 0 never triggers a build and volumeLabels stays null.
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
            // Long division, e.g. 123456 becomes 1234.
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

        // Defaults to the last visible bar; an active crosshair selection, clamped to the last
        // point, replaces it.
        int index = data.getLastVisibleIndex();
        //判断是否点击
        if (chartView.getCrossState() && chartView.getSelectedIndex() >= 0) {
            index = Math.min((data.getSeries().getPoints().size() - 1), chartView.getSelectedIndex());
        }


        //起始X
        float startX = (view.getTopRect().left) + 10;
        //圆点中心Y
        float textStartY = (view.getTopRect().top) + view.getPaddingTop() / 2 + 2;

        // The baseline centers text in the padding band using the field paint's metrics, while the
        // legend text itself is drawn with legendPaint.
        float textBaseline = (view.getTopRect().top) + CommonUtils.getInstance().getCenteredBaseline
                (paint, view.getPaddingTop());

        //circle
        int iconRadius = 4;

        // A separate Paint keeps legend colors off the shared paint used by the axis labels.
        Paint legendPaint = new Paint();

        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        //MA layout
        legendPaint.setColor(view.getResources().getColor(R.color.color8_v2));
        canvas.drawCircle(startX + iconRadius, textStartY, iconRadius, legendPaint);
        // Each group advances 10 px past the circle, then the label width plus 10, then the value
        // width plus 20 before the next circle.
        startX += 10;
        legendPaint.setColor(view.getResources().getColor(R.color.font1_v2));
        canvas.drawText("MA5", startX, textBaseline, legendPaint);
        startX += legendPaint.measureText("MA5") + 10;
        // The MA lists are read at the point index, so each must have an entry there.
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
