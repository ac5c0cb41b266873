/*
 * Draws an intraday chart over the visible range of a DLineSeries: a price line with a filled area
 * beneath it, an average-price line, and volume bars in the lower area. draw walks the indices
 * from the display start and merges points narrower than 1.5 px. For each drawn point it calls the
 * three segment methods with the same x span. prevY, prevAverageY and path carry state between
 * iterations, so points must be visited in increasing order within one draw.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;

/**
 * 分时价格,成交量,均价
 */

public class TimeLinePriceItem extends FrameChartItem {
    private DLineSeries data;         //数据
    /**
     * End y of the last price segment, used as the start of the next one.
     */
    private float prevY;              //上一个价格Y坐标
    /**
     * Zero means there is no previous average point, so the next average segment starts flat.
     */
    private float prevAverageY;       //上一个均价Y坐标

    private Paint volumePaint;        //成交量画笔

    private Path path;                //填充色一的路径
    private Paint fillPaint;          //填充色

    private float chartTop;           //图表顶部坐标
    private int chartHeight;          //图表高度

    private Rect volumeRect;          //成交量矩形区域

    public TimeLinePriceItem(FrameSurfaceView view) {
        super(view);

        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);

        volumePaint = new Paint();
        volumePaint.setStrokeWidth(0.5f);

        fillPaint  = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(view.getResources().getColor(R.color.time_line_bg_v2));

        // Top and height of the plotting band are captured once here, so the top rectangle must
        // already be sized when the item is built and later size changes are not picked up.
        chartTop = view.getTopRect().top + view.getPaddingTop();
        chartHeight = view.getTopRect().height() - view.getPaddingTop() * 2;
        volumeRect = view.getBottomRect();
    }


    @Override
    public void draw(Canvas canvas) {
        data = (DLineSeries) view.getDataObject();
        if(data == null) return;
        int from = view.getDisplayFrom();
        // The end index is clamped to the series length so the loop never reads past the last
        // point.
        int to = Math.min(from + view.getDisplayNum(), data.getPointCount());
        float stepWidth = view.getStepWidth();
        float start = view.getTopRect().left;
        float end = start + stepWidth;
        for (int i = from; i < to; i++){
            //跳点
            if(end - start < 1.5 && i != 0 && i != to - 1) {  //保证第一个点,最后一个点画出
                end = end + stepWidth;
                continue;
            }
            TickPoint point = data.findPoint(i, i);
            boolean isEnd = i == to - 1; //判断是否是最后一个点
            drawPriceSegment(canvas, point, i, isEnd, start, end);//线段
            drawAverageSegment(canvas, point, i, start, end);//均线
            drawVolumeBar(canvas, point, start, end);//成交量

            start = end;
            end += stepWidth;
        }
    }

    /**
     * 绘制价格线段
     * @param canvas
     * @param point  点对象
     * @param index  下标
     */
    private void drawPriceSegment(Canvas canvas, TickPoint point, int index, boolean end, float start, float endX) {
        float priceY = point.getHighY(chartHeight, data.getRange());
        float y = chartTop + priceY;

        // At index 0 the previous y equals the current one, so the first segment is flat.
        if(index == 0) prevY = y;


        paint.setColor(view.getResources().getColor(R.color.color8_v2));
        canvas.drawLine(start, prevY, endX, y, paint);
        // The same coordinates extend the fill path, which is closed and painted at the last
        // point.
        drawFillPath(canvas, index, end,  start, prevY, endX, y);

        //保存当前点
        prevY = y;
    }

    /**
     * 绘制均值线段
     * @param canvas
     * @param point
     * @param index
     * @param start
     * @param endX
     */
    private void drawAverageSegment(Canvas canvas, TickPoint point, int index, float start, float endX) {
        //是否对齐刻度
        boolean isLabel = isLabelIndex(index, index);
        // At label indices the average line is broken: prevAverageY is cleared and nothing is
        // drawn for this point.
        if(isLabel) {
            // 跳过绘制,截断线条
            prevAverageY = 0;
            return;
        }
        //均线
        float averageY = data.getPoint(index).getLowY(chartHeight, data.getRange());

        float y =chartTop + averageY;
        if (index == 0 || prevAverageY == 0){
            prevAverageY = y;
        }

        paint.setColor(view.getResources().getColor(R.color.color9_v2));
        canvas.drawLine(start, prevAverageY, endX, y, paint);
        //保存当前的点Y值
        prevAverageY = y;
    }

    /**
     * 绘制成交量
     * @param canvas
     * @param point
     * @param start
     * @param endX
     */
    private void drawVolumeBar(Canvas canvas, TickPoint point, float start, float endX) {
        float barHeight = point.getVolumeY(volumeRect.height(), data.getMaxVolume());
        // Bars are at least 1 px tall so a zero volume still shows.
        if (barHeight < 1) barHeight = 1;
        // The point's direction value is used directly as the bar color.
        volumePaint.setColor(point.getDirection());
        // The right edge is pulled in by 0.5 px to leave a gap between adjacent bars.
        canvas.drawRect(start, volumeRect.bottom - barHeight, endX - 0.5f, volumeRect.bottom, volumePaint);
    }

    /**
     * 判断index是否是标签
     * @param start
     * @param end
     * @return
     */
    private boolean isLabelIndex(int start, int end) {

        for (int i = start; i <= end; i++){
            // An index counts as a label when index * 5 is a multiple of the display count; with
            // 240 shown that is 0, 48, 96, 144 and 192, and index 0 always qualifies.
            if(i * 5 % view.getDisplayNum() == 0) return true;
        }

        return false;
    }

    //构建价格线下方的填充路径,在最后一个点时闭合并绘制
    private void drawFillPath(Canvas canvas, int index, boolean end, float start, float startY, float endX, float endY) {
        // Index 0 starts a new path at the bottom-left of its segment, rises to the first price
        // and follows the segment; middle points only extend the path.
        if(index == 0) {
            path = new Path();
            float bottom = view.getTopRect().bottom;
            path.moveTo(start, bottom);
            path.lineTo(start, startY);
            path.lineTo(endX, endY);
        }else if(end) {  //最后点
            float bottom = view.getTopRect().bottom;
            path.lineTo(endX, endY);
            // At the last point the path drops to the top area's bottom, returns to its left edge
            // and closes, so the fill covers the area under the price line.
            path.lineTo(endX, bottom); //右边界
            path.lineTo(view.getTopRect().left, bottom); //底部
            path.close();

            canvas.drawPath(path, fillPaint);
        }else{
            path.lineTo(endX, endY);
        }
    }

}
