/*
 * Overlays a cross-hair marker on a five-day time-share chart and turns a long press into a
 * selected (x, y) position that subscribers can read. setStockDetail sizes the window to five days
 * of points for the stock's type before passing the detail on. dispatchTouchEvent queues a
 * long-press task for a down inside the chart and cancels it on drift past the slop or on release;
 * the task switches cross mode on and stores the position from rangeAt. onTouch follows the finger
 * while cross mode lasts, redraws and publishes through ObservableHub only when the position
 * changes, and clears it on release; getClickPoint, getLineBean and getYClose read the result.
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
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.ui.kline_item.DataCrossDrawer;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * 分时图图表绘制的root view
 * 各种数据坐标系绘制的协调者
 *
 */
public class Time5LineCrossView extends DataKlineView implements View.OnTouchListener {

    /**
     * Front layer list holding the cross drawer, built on first request.
     */
    private ArrayList<DataChartItem> mainItems = null;

    /**
     * Latest finger position, read by the long-press task when it fires.
     */
    private float touchX;
    private float touchY;

    /**
     * Down position used as the origin of the slop test.
     */
    private float downX;
    private float downY;

    private Runnable longPressRunnable;
    /**
     * Drift in pixels allowed before a pending long press is dropped.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    private Point clickPoint = null; // 十字线选中的点，未选中时为 null

    private int viewSize = 0;// 视图尺寸类型，决定左右边距

    public Time5LineCrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Time5LineCrossView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public Time5LineCrossView(Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // Unlike the k-line views, no margins are set here; setViewSize applies them.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                setCrossTouch(true);

                // rangeAt resolves the finger to a position; redraw and publish happen only if it
                // differs from the current one.
                Point point = rangeAt(touchX, touchY);
                if(!isSamePoint(point)) {
                    clickPoint = point;
                    invalidate();
                    ObservableHub.getInstance().publish(Time5LineCrossView.this);
                }
            }
        };

        setOnTouchListener(this);
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        return null;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        if (mainItems == null) {
            mainItems = new ArrayList<DataChartItem>();
            DataCrossDrawer markerItem = new DataCrossDrawer(this);
            mainItems.add(markerItem);

        }
        return mainItems;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        return null;
    }

    /**
     * Sets the window size before handing the detail to the superclass, so the window already has
     * its five-day size then; a null detail is ignored.
     */
    @Override
    public void setStockDetail(StockDetail stockDetail) {
        if(null != stockDetail) {
            // Five days times the points of one day, e.g. 5 * 241 = 1205 for the A-share market.
            final int num = 5 * StockTypeUtil.getDayPointCount(stockDetail.getType());
            setDisplayNum(num);
            super.setStockDetail(stockDetail);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down during active cross mode queues no new task.
                if(!crossTouch) {
                    if(isInsideChart(event.getX(), event.getY())) {
                        downX = event.getX();
                        downY = event.getY();
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop before the timeout is treated as a drag.
                if (!crossTouch) {
                    if (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getY() - downY) > touchSlop) {
                        removeCallbacks(longPressRunnable); // move时候不需要长按时间的处理,清除未到达的长按事件
                        setCrossTouch(false);
                    }
                }
                break;
            // Every action other than down or move ends the gesture and cross mode.
            default:
                removeCallbacks(longPressRunnable);
                setCrossTouch(false);
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    private boolean isInsideChart(final float x, final float y) {
        return (x >= topRect.left) && (x <= topRect.right) && (y >= topRect.top)
                && (y <= bottomRect.bottom);
    }


    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // Release or cancel clears the selection and publishes once so subscribers can reset.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            setCrossTouch(false);
            clickPoint = null;
            ObservableHub.getInstance().publish(this);
        } else if (getCrossTouch()) {
            Point point = rangeAt(touchX, touchY);
            if(!isSamePoint(point)) {
                clickPoint = point;

                invalidate();
                ObservableHub.getInstance().publish(this);
            }
        }else {
            clickPoint = null;
            return true;
        }
        return true;
    }

    /**
     * Both points must be non-null with equal x and y; a null result from rangeAt never matches,
     * so it replaces the selection and is published.
     */
    private boolean isSamePoint(Point point) {
        return point != null && clickPoint != null && point.x == clickPoint.x && point.y == clickPoint.y;
    }

    public Point  getClickPoint(){
        return clickPoint;
    }

    /**
     * Returns the point found at the selected x and y while y is below the point count, else the
     * last point, and null without data or selection.
     */
    public TickPoint getLineBean() {
        DLineSeries data = (DLineSeries)getDataObject();
        return data != null && clickPoint != null ?
                clickPoint.y < data.getPointCount() ? data.findPoint(clickPoint.x, clickPoint.y) : data.getPoint(data.getPointCount()-1) : null;
    }

    /**
     * Returns the series base price; a data object must be set first.
     */
    public float getYClose(){
        DLineSeries data = (DLineSeries)getDataObject();
        return data.getBasePrice();
    }

    /**
     * Size 1 removes both side margins; size 2 adds 5dp font padding and the y-title width on both
     * sides; other values leave the margins unchanged.
     */
    public void setViewSize(int size){
        this.viewSize = size;
        if(viewSize == 1){
            setLeftMargin(0);
            setRightMargin(0);
        }else if(viewSize ==2){
            setFontPadding(CommonUtils.getInstance().dp2px(5.0F));
            setLeftMargin((int)getResources().getDimension(R.dimen.charts_ytitle_width));
            setRightMargin((int)getResources().getDimension(R.dimen.charts_ytitle_width));
        }

    }


}
