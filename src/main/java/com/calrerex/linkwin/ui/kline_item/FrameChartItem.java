/*
 * Base for chart elements drawn on a FrameSurfaceView: each subclass has its own Paint and the
 * host view, and renders itself in draw.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;

public abstract class FrameChartItem {
    /**
     * 用于绘制图形元素
     */
    protected Paint paint = new Paint();

    /**
     * 当前元素所在的画板对象
     */
    protected FrameSurfaceView view;

    public FrameChartItem(FrameSurfaceView view) {
        this.view = view;
    }

    /**
     * 绘制图形对外暴露方法，子类必须实现，此函数中直接实现图形绘制
     */
    public abstract void draw(Canvas canvas);
}
