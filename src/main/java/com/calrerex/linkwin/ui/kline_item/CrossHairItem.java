/*
 * Draws the crosshair for the selected K-line while the view's cross state is on. It draws a
 * horizontal line at the selected bar's open price with a price tag on the left axis, and a
 * vertical line through the bar's centre across both rects. A volume tag goes at the top of the
 * bottom rect. The selected index is clamped to the last point, so a selection past the end still
 * draws. All steps share the item's paint, so each helper sets colour, width and text size before
 * drawing.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.KLineView;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * 十字线 item
 *
 */
public class CrossHairItem extends DataChartItem {
    private KLineIndicator dataObject;
    private float baselineY;
    /**
     * Width of the tag box, taken from the chart's Y-title width dimension.
     */
    private int tagWidth;
    /**
     * Tag box height: 16 dp in pixels.
     */
    private final int tagSize = CommonUtils.getInstance().dp2px(16);

    private KLineView klineView;

    public CrossHairItem(DataKlineView view) {
        super(view);
        // The view must be a KLineView; its cross state, selection, centre X and stock detail
        // drive drawing.
        klineView = (KLineView) view;
        tagWidth = (int) view.getResources().getDimension(R.dimen.charts_ytitle_width);
        // Same origin as the candle heights: top rect bottom minus top padding.
        baselineY = view.getTopRect().bottom - view.getPaddingTop();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!klineView.getCrossState()) {
            return;
        }
        if (klineView.getSelectedIndex() < 0) {
            return;
        }
        dataObject = (KLineIndicator) view.getDataObject();
        if (dataObject == null) {
            return;
        }
        if(dataObject.getSeries().getPoints()==null || dataObject.getSeries().getPoints().size()==0){
            return;
        }

        // E.g. selection 130 with 120 points uses index 119.
        int index = Math.min(klineView.getSelectedIndex(),
                dataObject.getSeries().getPoints().size() - 1);
        KLinePoint dataPoint = dataObject.getSeries().getPoints().get(index);

        // The line sits at the bar's open height measured up from baselineY.
        drawHorizontalCross(canvas, baselineY - dataObject.getBars().get(index).getOpenY(), dataPoint);
        drawVerticalLine(canvas, klineView.getIndexCenterX(index));
        drawVolumeLabelAtCross(canvas, dataPoint);
    }

    private void drawHorizontalCross(Canvas canvas, float priceY, KLinePoint dataPoint) {
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
        canvas.drawLine(klineView.getTopRect().left, priceY,
                klineView.getTopRect().right, priceY, paint);

        String priceText = "" + dataPoint.getOpen();
        drawAxisTag(canvas, priceY, 0);
        drawTagText(canvas, priceText, priceY);
    }

    private void drawVerticalLine(Canvas canvas, float x) {
        paint.setColor(view.getResources().getColor(R.color.color10_v2));
        paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
        canvas.drawLine(x, klineView.getTopRect().top,
                x, klineView.getBottomRect().bottom, paint);
    }

    private void drawVolumeLabelAtCross(Canvas canvas, KLinePoint dataPoint) {
        long volume = dataPoint.getVolume();
        // For stock type 1 the volume is divided by 100 before formatting, e.g. 123456 becomes
        // 1234 by integer division.
        if (klineView.getStockDetail().getType() == 1) {
            volume = (volume  / 100);
        } 
        String volumeText = VolumeFormatter.getInstance().formatVolumeText(volume, klineView.getStockDetail());
        // The tag is centred half a tag height below the top of the bottom rect.
        float textBaseline = klineView.getBottomRect().top + tagSize / 2;
        drawAxisTag(canvas, textBaseline, 0);
        drawTagText(canvas, volumeText, textBaseline);
    }

    /**
     * Style 0 places the box at the canvas's left edge, style 1 just right of the top rect; any
     * other style leaves the rect at 0,0,0,0. A translucent fill is drawn first, then a 1 px
     * opaque border as four lines.
     */
    private void drawAxisTag(Canvas canvas, float centerY, int style) {
        RectF rect = new RectF();
        if (style == 0) {
            rect.set(0, centerY - tagSize / 2, tagWidth, centerY + tagSize / 2);
        } else if (style == 1) {
            int displayOffset = klineView.getTopRect().right;
            rect.set(displayOffset, centerY - tagSize / 2, displayOffset + tagWidth, centerY + tagSize / 2);
        }

        paint.setColor(Color.parseColor("#4dff978f"));
        canvas.drawRect(rect, paint);

        paint.setColor(Color.parseColor("#ff978f"));
        paint.setStrokeWidth(1);

        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);// top
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);// bottom
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);// left
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);// right
    }

    private void drawTagText(Canvas canvas, String content, float centerY) {
        paint.setColor(view.getResources().getColor(R.color.font1_v2));
        paint.setTextSize(CommonUtils.getInstance().sp2px(9));
        // Text area is the tag width minus the font padding on both sides.
        int labelWidth = tagWidth - view.getFontPadding() * 2;
        // Baseline is the tag's top plus the offset that centres text of the current size in a
        // tagSize-tall box.
        float contentBaseline = centerY - tagSize / 2 + CommonUtils.getInstance().getCenteredBaseline(paint, tagSize);
        int effectiveLabelWidth = measureTextFit(content, labelWidth);

        // Centres the text in the padded area, e.g. padding 4, area 60 and text 40 give x 14.
        int offset = view.getFontPadding() + (labelWidth - effectiveLabelWidth) / 2;
        canvas.drawText(content, offset, contentBaseline, paint);
    }

    // 文字过宽时逐步缩小字号直到放得下
    private int measureTextFit(String text, int maxWidth) {
        // Each step lowers the shared paint's text size by 1 px and measures again, returning the
        // width that fits; the smaller size stays on the paint until drawTagText sets 9 sp again.
        int actualWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
        if (actualWidth > maxWidth) {
            paint.setTextSize(paint.getTextSize() - 1);
            actualWidth = measureTextFit(text, maxWidth);
        }
        return actualWidth;
    }


}
