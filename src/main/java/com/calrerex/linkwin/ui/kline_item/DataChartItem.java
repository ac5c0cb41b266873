/*
 * Base of the chart elements drawn on a DataKlineView: each subclass has its own Paint, keeps the
 * host view for layout and data, and renders in draw.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calrerex.linkwin.ui.kline_view.DataKlineView;

/**
 * 图形元素抽象类
 */
public abstract class DataChartItem {
    /**
     * 用于绘制图形元素
     */
    protected Paint paint = new Paint();

    /**
     * 当前元素所在的画板对象
     */
    protected DataKlineView view;

    public DataChartItem(DataKlineView view) {
        this.view = view;
    }

    /**
     * 绘制图形对外暴露方法，子类必须实现，此函数中直接实现图形绘制
     */
    public abstract void draw(Canvas canvas);
}
