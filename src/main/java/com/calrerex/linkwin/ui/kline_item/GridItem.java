/*
 * Draws horizontal grid lines across the price area of a DataKlineView, splitting its padded
 * height into gridCount equal bands with one line between each pair of bands.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

/**
 * 画面纵向平分线图形元素
 */
public class GridItem extends DataChartItem {
    /**
     * 屏幕平分线的个数
     */
    private int gridCount = 4;
    /** Y轴网格坐标 **/
    private ArrayList<Integer> gridYs;
    private int gridTextSize = CommonUtils.getInstance().sp2px(9);

    public GridItem(DataKlineView view) {
        super(view);

        paint.setStrokeWidth(1
                );
        // Color and stroke are fixed once here because this paint only ever draws the grid.
        paint.setColor(view.getResources().getColor(R.color.line1_v2));
        paint.setTextSize(gridTextSize);

    }

    @Override
    public void draw(Canvas canvas) {
        drawGridLines(canvas);
    }

    /**
     * 批量绘制Y轴上所有分隔
     */
    private void drawGridLines(Canvas canvas) {
        Rect rect = view.getTopRect();
        float startX = rect.left;
        float stopX = rect.right;
        // With gridCount 4 there are three lines, each at its cached y from getGridYs.
        for (int i = 1; i < gridCount; i++) {
            float top = getGridYs().get(i - 1);
            canvas.drawLine(startX,top , stopX,top, paint);
        }
    }


    /**
     * 计算Y轴上面所有的坐标网格位置
     */
    public ArrayList<Integer> getGridYs() {
        // Computed on first call and reused: top 0, padding 20 and height 440 leave 400 px, giving
        // lines at 120, 220 and 320; later layout changes are not picked up.
        if (gridYs == null) {
            gridYs = new ArrayList<>();
            Rect rect = view.getTopRect();
            for (int i = 1; i < gridCount; i++) {
                int top = rect.top
                        + view.getPaddingTop()
                        + (rect.height() - view.getPaddingTop() * 2) * i / gridCount;
                gridYs.add(top);
            }
        }
        return gridYs;
    }
}
