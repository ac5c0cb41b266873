/*
 * Renders a five-day time-sharing chart on a FrameSurfaceView and opens a crosshair over it on a
 * long press. Three lazily built layers stack labels and grid, a TimeLinePriceItem line and a
 * FrameCrossDrawer cross. dispatchTouchEvent runs the long-press timer, and onTouch stores each
 * touch position. While the cross is on, onTouch maps the position through rangeAt to clickPoint,
 * requests a redraw and publishes the view on ObservableHub. Observers read getClickPoint,
 * getLineBean and getYClose, and ending the gesture clears the point and publishes again.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.common.StockTypeUtil;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_item.FrameCrossDrawer;
import com.calrerex.linkwin.ui.kline_item.FrameGridDrawer;
import com.calrerex.linkwin.ui.kline_item.TimeLinePriceItem;
import com.calrerex.linkwin.ui.kline_item.FrameChartItem;
import com.calrerex.linkwin.ui.kline_item.PriceLabelFrameItem;
import com.calrerex.linkwin.ui.kline_item.AxisLabelSurfaceItem;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class Time5LineView1 extends FrameSurfaceView implements View.OnTouchListener {

    private ArrayList<FrameChartItem> topItems;/** 背景中*/
    private ArrayList<FrameChartItem> mainItems;/** 前景*/
    private ArrayList<FrameChartItem> bottomItems;/** 数据中*/
    private int viewMode = 0;
    /**
     * Obtained from the context during field initialization, after the superclass constructor has
     * run; moves beyond this pixel distance count as scrolling.
     */
    private final int touchSlop = ViewConfiguration.get(getContext())
            .getScaledTouchSlop();
    private float touchX;
    private float touchY;
    private float downX;
    private float downY;

    /**
     * Posted on a press inside the chart and run after the system long-press timeout. It reads
     * touchX and touchY, which onTouch keeps current.
     */
    private Runnable longPressRunnable = new Runnable() {
        public void run() {
            setCrossTouch(true);
            Point point = rangeAt(touchX, touchY);
            if (!isSamePoint(point)) {
                clickPoint = point;
                requestRedraw();
                ObservableHub.getInstance().publish(Time5LineView1.this);
            }
        }
    };
    /**
     * Stays null until a long press selects a point, and is reset whenever the cross is off or the
     * gesture ends.
     */
    private Point clickPoint = null;

    public Time5LineView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouch();
    }

    public Time5LineView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    public Time5LineView1(Context context) {
        super(context);
        initTouch();
    }

    private void initTouch() {
        setOnTouchListener(this);
    }

    @Override
    public ArrayList<FrameChartItem> getBackItems() {
        // Built once, so viewMode must be set through setViewSize before the first call. Mode 1
        // picks PriceLabelFrameItem and a grid flagged true.
        if (topItems == null) {
            topItems = new ArrayList<FrameChartItem>();
            // 坐标文字
            FrameChartItem ylabel = viewMode == 1 ? new PriceLabelFrameItem(this) : new AxisLabelSurfaceItem(this);
            topItems.add(ylabel);
            // 水平线
            FrameGridDrawer hline = new FrameGridDrawer(this, viewMode == 1);
            topItems.add(hline);
        }
        return topItems;
    }

    @Override
    public ArrayList<FrameChartItem> getFrontItems() {
        // Created on first request and reused for every later frame.
        if (mainItems == null) {
            mainItems = new ArrayList<FrameChartItem>();
            FrameCrossDrawer crossItem = new FrameCrossDrawer(this);
            mainItems.add(crossItem);
        }
        return mainItems;
    }

    @Override
    public ArrayList<FrameChartItem> getDataItems() {
        if (bottomItems == null) {
            bottomItems = new ArrayList<FrameChartItem>();
            // 分时线
            TimeLinePriceItem lineItem = new TimeLinePriceItem(this);
            bottomItems.add(lineItem);
        }
        return bottomItems;
    }

    @Override // 设置股票信息，一些基本数据
    public void setStockDetail(StockDetail sd) {
        // The superclass receives the detail first, even a null one. The five-day count follows
        // only for a non-null detail, so 240 points per day gives 1200.
        super.setStockDetail(sd);
        if (sd != null) {
            // 分时单页在一天的信息有5天，所以*5
            setDisplayNum(StockTypeUtil.getDayPointCount(sd.getType()) * 5);
        }
    }

    // 延时重绘
    public void refreshLater(int delay) {
        // Each call schedules a separate requestRedraw after the given milliseconds; nothing
        // cancels earlier ones.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRedraw();
            }
        }, delay);
    }

    /**
     * 设置kline页面大小，并调整左右边距
     */
    public void setViewSize(int size) {
        viewMode = size;
        // 设置与边界的间隙
        if (viewMode == 1) {
            setLeftMargin(0);
            setRightMargin(0);
        } else if (viewMode == 2) {
            final int ylabelW = (int) getResources().getDimension(R.dimen.charts_ytitle_width);
            setLeftMargin(ylabelW);
            setRightMargin(ylabelW);
        }
    }

    @Override
    public void setDataObject(Object data) {
        // Writes the inherited field directly instead of going through the superclass setter.
        dataObject = data;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the chart while the cross is off arms the timer, and the
                // landing point is kept for the slop check.
                if (!crossTouch && isInsideChart(ev.getX(), ev.getY())) {
                    downX = ev.getX();
                    downY = ev.getY();
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the cross is on this check is skipped, so dragging moves the cross instead
                // of dismissing it.
                if (!crossTouch && (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressRunnable);
                    setCrossTouch(false);
                }
                break;
            // Any action other than down or move, such as up or cancel, removes the timer and
            // switches the cross off.
            default:
                removeCallbacks(longPressRunnable);
                setCrossTouch(false);
                break;
        }
        // The superclass dispatch hands the event to onTouch through the listener set in
        // initTouch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isInsideChart(float x, float y) {
        // Bounds are inclusive. Horizontal limits come from topRect, and vertical ones span from
        // topRect.top to bottomRect.bottom.
        return x >= topRect.left && x <= topRect.right
                && y >= topRect.top && y <= bottomRect.bottom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            // Each distinct point triggers one redraw and one publish; repeating the same point
            // does nothing.
            if (getCrossTouch()) {
                //十字线为开启状态
                Point point = rangeAt(touchX, touchY);
                if (!isSamePoint(point)) {
                    clickPoint = point;
                    requestRedraw();
                    ObservableHub.getInstance().publish(this);
                }

            } else {
                //十字线为关闭状态
                clickPoint = null;
            }
        } else {
            // The cross is turned off here as well as in dispatchTouchEvent, and the cleared point
            // is published so listeners drop the selection.
            setCrossTouch(false);
            clickPoint = null;
            ObservableHub.getInstance().publish(this);
        }
        // Returning true keeps the remaining gesture events coming to this view.
        return true;
    }

    private boolean isSamePoint(Point point) {
        // Either side null gives false, so a null from rangeAt always counts as a change.
        return point != null && clickPoint != null && point.x == clickPoint.x && point.y == clickPoint.y;
    }

    /**
     * 获取点击的坐标
     */
    public Point getClickPoint() {
        return clickPoint;
    }

    /**
     * 获取点击的点数据Bean
     */
    public TickPoint getLineBean() {
        DLineSeries chart = (DLineSeries) getDataObject();
        if (chart != null && clickPoint != null) {
            // Points at or beyond the count fall back to the last point: for a 1200-point series,
            // y = 1250 returns getPoint(1199).
            if (clickPoint.y < chart.getPointCount())
                return chart.findPoint(clickPoint.x, clickPoint.y);
            else
                return chart.getPoint(chart.getPointCount() - 1);
        }
        return null;
    }

    /**
     * 获取昨收值
     */
    public float getYClose() {
        DLineSeries chart = (DLineSeries) getDataObject();
        // Returns the DLineSeries base price as the previous close.
        return chart.getBasePrice();
    }
}
