/*
 * Draws a crosshair for a single-day time-sharing chart on a FrameSurfaceView, using a
 * TimeLineCrossItem as its only layer. A press held inside the chart past the long-press timeout
 * turns the cross on. dispatchTouchEvent owns that timer, and onTouch records positions and maps
 * them through rangeAt into clickPoint. Each new point requests a redraw and is published on
 * ObservableHub for listeners that call getClickPoint, getLineBean or getYClose. Releasing or
 * cancelling clears the point and publishes once more.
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
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.kline_item.TimeLineCrossItem;
import com.calrerex.linkwin.ui.kline_item.FrameChartItem;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class TimeLineCrossView1 extends FrameSurfaceView implements View.OnTouchListener {

    private ArrayList<FrameChartItem> itemList;
    private float downX;
    private float downY;
    private int viewMode = 0;
    private float touchX;
    private float touchY;
    /**
     * Fetched while fields initialize, which happens after the superclass constructor; it is the
     * distance that separates a hold from a scroll.
     */
    private final int touchSlop = ViewConfiguration.get(getContext())
            .getScaledTouchSlop();

    // 识别是否长按
    private Runnable longPressRunnable = new Runnable() {
        // Posted on a qualifying press. When it fires, it reads the position onTouch last stored,
        // which is still within touchSlop of the press point.
        public void run() {
            setCrossTouch(true);
            Point point = rangeAt(touchX, touchY);
            if (!isSamePoint(point)) {
                clickPoint = point;
                requestRedraw();
                ObservableHub.getInstance().publish(TimeLineCrossView1.this);
            }
        }
    };
    // 点击的坐标
    private Point clickPoint = null;

    public TimeLineCrossView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouch();
    }

    public TimeLineCrossView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    public TimeLineCrossView1(Context context) {
        super(context);
        initTouch();
    }

    private void initTouch() {
        setOnTouchListener(this);
    }

    @Override
    public ArrayList<FrameChartItem> getBackItems() {
        return null;
    }

    @Override
    public ArrayList<FrameChartItem> getFrontItems() {
        // Lazily created and kept; the back and data layers are null for this view.
        if (itemList == null) {
            itemList = new ArrayList<FrameChartItem>();
            // 十字线
            TimeLineCrossItem crossItem = new TimeLineCrossItem(this);
            itemList.add(crossItem);
        }
        return itemList;
    }

    @Override
    public ArrayList<FrameChartItem> getDataItems() {
        return null;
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
            setFontPadding(CommonUtils.getInstance().dp2px(5.0f));
            setLeftMargin(ylabelW);
            setRightMargin(ylabelW);
        }
    }

    @Override // 设置股票信息，一些基本数据
    public void setStockDetail(StockDetail sd) {
        // Nothing happens for a null detail. Otherwise the count of one day's points is set before
        // the superclass takes the detail.
        if (sd != null) {
            // 分时单页信息
            setDisplayNum(StockTypeUtil.getDayPointCount(sd.getType()));
            super.setStockDetail(sd);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The timer is armed only when the cross is off and the press falls inside the
                // chart.
                if (!crossTouch && isInsideChart(ev.getX(), ev.getY())) {
                    downX = ev.getX();
                    downY = ev.getY();
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the cross is on, moving past touchSlop cancels the hold. After that,
                // moves are left to onTouch.
                if (!crossTouch && (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop)) {
                    removeCallbacks(longPressRunnable);
                    setCrossTouch(false);
                }
                break;
            // Release, cancel and pointer actions cancel the timer and turn the cross off.
            default:
                removeCallbacks(longPressRunnable);
                setCrossTouch(false);
                break;
        }
        // The superclass dispatch reaches onTouch through the listener set in initTouch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isInsideChart(float x, float y) {
        // Inclusive test whose vertical range spans from topRect.top down to bottomRect.bottom.
        return x >= topRect.left && x <= topRect.right
                && y >= topRect.top && y <= bottomRect.bottom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // A new distinct point is stored, redrawn and published once; the same point again is
            // ignored.
            if (getCrossTouch()) {
                //十字线为开启状态
                Point point = rangeAt(touchX, touchY);
                if (!isSamePoint(point)) {
                    clickPoint = point;
                    // 刷新
                    requestRedraw();
                    ObservableHub.getInstance().publish(this);
                }
            } else {
                //十字线为关闭状态
                clickPoint = null;
            }
        } else {
            // Every release publishes the cleared state, even if no point had been chosen.
            setCrossTouch(false);
            clickPoint = null;
            ObservableHub.getInstance().publish(this);
        }

        // Consuming every event keeps the gesture's later events on this view.
        return true;
    }

    // 判断与当前点击的坐标是否相同
    private boolean isSamePoint(Point point) {
        // Null on either side means not the same, so a null result from rangeAt is published.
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
        TradingDay chart = (TradingDay) getDataObject();
        if (chart != null && chart.getPoints() != null && clickPoint != null) {
            // Positions at or beyond the list size use the last point, so a 240-point list with y
            // = 240 returns getPoint(239).
            if (clickPoint.y < chart.getPoints().size())
                return chart.findPoint(clickPoint.x, clickPoint.y);
            else
                return chart.getPoint(chart.getPoints().size() - 1);
        }
        return null;
    }

    /**
     * 获取昨收值
     */
    public float getYClose() {
        TradingDay chart = (TradingDay) getDataObject();
        // Returns the previous close stored on the TradingDay.
        return chart.getPrevClose();
    }
}
