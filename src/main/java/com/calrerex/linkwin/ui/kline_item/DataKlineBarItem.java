/*
 * Draws one volume bar per visible K-line point in the bottom rect of a DataKlineView, colored by
 * the point's trend value and scaled against the data's max volume. Bars advance left to right by
 * the step width, and steps of 1 px or less are folded into a later bar.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

public class DataKlineBarItem extends DataChartItem {

    private KLineData dataObject;
    private boolean inset;

    /**
     * 构造函数
     */
    public DataKlineBarItem(DataKlineView v) {
        super(v);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 柱状图项绘制
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas) {
        dataObject = (KLineData) view.getDataObject();
        // 数据对象异常或者成交量等于0 时直接返回
        if (dataObject == null || dataObject.getPoints() == null || dataObject.getMaxVolume() == 0) {
            // Returning on zero max volume keeps the height division below from dividing by zero.
            return;
        }

        // 父容器布局单元格宽度
        float stepWidth = view.getStepWidth();
        // 显示的开始位置
        int displayFrom = view.getDisplayFrom();
        // 显示的结束位置
        int displayTo = Math.min(displayFrom + view.getDisplayNum(), dataObject.getPoints().size());

        // K线列表下部框架
        Rect rect = view.getBottomRect();
        // X轴起始位置
        float startX = rect.left;
        float endX = startX + stepWidth;
        // The loop runs up to displayTo, so every visible point gets a bar here.
        for (int i = displayFrom; i < displayTo; i++) {
            KLinePoint curr = dataObject.getPoints().get(i);
            // Height is proportional to volume, so half the max volume in a 100 px rect gives 50
            // px. Anything under 1 px is raised to 1.
            float barHeight = curr.getVolume() * rect.height() / dataObject.getMaxVolume();
            if (barHeight < 1) barHeight = 1;
            paint.setColor(curr.getTrend());
            // A step of 1 px or less draws nothing and leaves startX in place. With stepWidth 0.5,
            // the third point draws one bar from 0 to 1.5 px, using its own height and color.
            if (endX - startX > 1) {
                // Inset mode pulls the right edge in by 1 px.
                canvas.drawRect(startX, rect.bottom - barHeight, inset ? endX - 1 : endX, rect.bottom, paint);
                startX = endX;
                endX += stepWidth;
            } else {
                // 宽度不足时不绘制，起始位置保持不变
                endX += stepWidth;
            }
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
