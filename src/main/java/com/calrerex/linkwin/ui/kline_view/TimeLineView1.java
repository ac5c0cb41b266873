/*
 * Draws an intraday price chart on the FrameSurfaceView base by supplying three cached layers of
 * chart items: background labels and grid, the time-line data layer, and a crosshair foreground.
 * Touch handling runs in two stages. dispatchTouchEvent arms or cancels a long-press timer and
 * switches the inherited cross mode. Then super hands the event to onTouch, which tracks the
 * finger and, while cross mode is on, moves clickPoint to the data point under it. Each change of
 * clickPoint, and each end of a gesture, is published through ObservableHub so observers can read
 * getClickPoint, getLineBean and getYClose.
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
import com.calrerex.linkwin.ui.chart.TickPoint;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_item.FrameChartItem;
import com.calrerex.linkwin.ui.kline_item.FrameGridAxisItem;
import com.calrerex.linkwin.ui.kline_item.FrameYAxisLabels;
import com.calrerex.linkwin.ui.kline_item.RangeLabelSurfaceItem;
import com.calrerex.linkwin.ui.kline_item.TimeLineCrossItem;
import com.calrerex.linkwin.ui.kline_item.TimeLineFrameItem;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * 分时图
 */
public class TimeLineView1 extends FrameSurfaceView implements View.OnTouchListener {

    private ArrayList<FrameChartItem> backItems;
    private ArrayList<FrameChartItem> frontItems;
    private ArrayList<FrameChartItem> dataItems;
    private TradingDay dataSet;
    /**
     * 0 时不添加背景项
     */
    private int viewSize = 0;
    /**
     * Position of the ACTION_DOWN that armed the long press; later moves are measured against it
     * to decide whether to cancel.
     */
    private float downX, downY;
    /**
     * Latest finger position, written by onTouch on every event and read by longPressRunnable when
     * the timeout fires.
     */
    private float touchX, touchY;
    private float crossX, crossY, crossSpan;
    /**
     * Distance in pixels a finger may drift before a press stops counting as a long press.
     */
    private final int touchSlop = ViewConfiguration.get(getContext())
            .getScaledTouchSlop();

    /**
     * Runs on the UI thread once the long-press timeout passes without the finger leaving the
     * slop. It switches cross mode on and selects the point under the last recorded touch,
     * publishing only when that point differs from the current one.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            setCrossTouch(true);
            Point point = rangeAt(touchX, touchY);

            if (!isSamePoint(point)) {
                clickPoint = point;
                requestRedraw();
                ObservableHub.getInstance().publish(TimeLineView1.this);
            }
        }
    };
    /**
     * Data point picked under the finger, or null when no crosshair is shown; isSamePoint compares
     * new picks against it to suppress repeat redraws.
     */
    private Point clickPoint = null;

    public TimeLineView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouch();
    }

    public TimeLineView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    public TimeLineView1(Context context) {
        super(context);
        initTouch();
    }

    private void initTouch() {
        setOnTouchListener(this);
    }

    /**
     * 添加背景
     */
    @SuppressWarnings("IfCanBeSwitch")
    @Override
    public ArrayList<FrameChartItem> getBackItems() {
        // With viewSize 0 no background is drawn at all. Otherwise the list is built once and
        // cached, so setViewSize has to be called before the first call here for its choice to
        // take effect.
        if (viewSize == 0) {
            return null;
        }
        if (backItems == null) {
            backItems = new ArrayList<FrameChartItem>();
            FrameChartItem item = null;
            // Size 1 uses range labels and a grid flagged true; any other non-zero size uses
            // Y-axis labels and a grid flagged false.
            if (viewSize == 1) {
                item = new RangeLabelSurfaceItem(this);
            } else {
                item = new FrameYAxisLabels(this);
            }
            backItems.add(item);

            item = new FrameGridAxisItem(this, viewSize == 1);
            backItems.add(item);
        }
        return backItems;
    }

    /**
     * 添加幕布
     */
    @Override
    public ArrayList<FrameChartItem> getDataItems() {
        if (dataItems == null) {
            dataItems = new ArrayList<FrameChartItem>();

            TimeLineFrameItem item = new TimeLineFrameItem(this);
            dataItems.add(item);
        }
        return dataItems;
    }

    /**
     * 添加前景
     */
    @Override
    public ArrayList<FrameChartItem> getFrontItems() {
        if (frontItems == null) {
            frontItems = new ArrayList<FrameChartItem>();

            TimeLineCrossItem item = new TimeLineCrossItem(this);
            frontItems.add(item);

        }

        return frontItems;
    }

    @Override
    public void setStockDetail(StockDetail s) {
        super.setStockDetail(s);
        // The number of points shown for a trading day depends on the stock type; a null detail
        // keeps the previous count.
        if (s != null) {
            this.setDisplayNum(StockTypeUtil.getDayPointCount(s.getType()));
        }
    }

    /**
     * 设置大小
     *
     * @param num 1 不留左右边距；2 左右边距为 Y 轴标题宽度
     */
    public void setViewSize(int num) {
        this.viewSize = num;
        // Values other than 1 and 2 store the size but leave the margins untouched.
        if (viewSize == 1) {
            setLeftMargin(0);
            setRightMargin(0);
        } else if (viewSize == 2) {
            int padding = (int) getResources().getDimension(R.dimen.charts_ytitle_width);
            setLeftMargin(padding);
            setRightMargin(padding);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new press is only armed when no crosshair is active and the press lands within the
            // chart area.
            if (!crossTouch) {
                if (isInsideChart(ev.getX(), ev.getY())) {
                    downX = ev.getX();
                    downY = ev.getY();

                    // If the finger stays within the slop until this delay elapses,
                    // longPressRunnable turns cross mode on.
                    this.postDelayed(longPressRunnable,
                            ViewConfiguration.getLongPressTimeout());
                }
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (!crossTouch) {
                // Once cross mode is on, moves are not checked here, so the finger can drag the
                // crosshair freely.
                if (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop) {
                    //touch is enough to trigger canceling the longPress
                    this.removeCallbacks(longPressRunnable);
                    setCrossTouch(false);
                }
            }
            break;

        // getAction is not masked, so pointer events from a second finger also land here, along
        // with up and cancel.
        default:
            //in all other cases, exit this mode
            this.removeCallbacks(longPressRunnable);
            setCrossTouch(false);
            break;
        }

        // super delivers the event to the OnTouchListener set in initTouch, so onTouch sees each
        // event after cross mode has been updated here.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否在上下图内部
     */
    private boolean isInsideChart(float x, float y) {
        // Horizontal bounds come from topRect only. The vertical range runs from the top chart's
        // top edge to the bottom chart's bottom edge.
        return x >= topRect.left && x <= topRect.right && y >= topRect.top
                && y <= bottomRect.bottom;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Recorded for every action so longPressRunnable can use the latest position.
        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            // While cross mode is on, each down or move picks the point at the finger. Publishing
            // only on a change avoids flooding observers during small moves within one point.
            if (getCrossTouch()) {
                Point point = rangeAt(touchX, touchY);
                if (!isSamePoint(point)) {
                    clickPoint = point;
                    requestRedraw();

                    ObservableHub.getInstance().publish(this);
                }

            } else {
                clickPoint = null;
            }

        } else {
            // Up, cancel and any other action end the crosshair, and observers are told so they
            // can clear whatever they showed for the old point.
            setCrossTouch(false);
            clickPoint = null;

            ObservableHub.getInstance().publish(this);
        }

        // Consuming every event keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * 是否获取的同一点
     */
    private boolean isSamePoint(Point point) {
        // A null on either side counts as different, so the first selection after a clear is
        // always published.
        return point != null && clickPoint != null
                && point.x == clickPoint.x && point.y == clickPoint.y;
    }

    /**
     * 获取点击的坐标值
     */
    public Point getClickPoint() {
        return clickPoint;
    }

    /**
     * 获取点击的坐标值 所点击那根线的所有数据
     */
    public TickPoint getLineBean() {
        TradingDay dataSet = (TradingDay) getDataObject();
        if (dataSet == null || dataSet.getPoints() == null || clickPoint == null) {
            return null;
        }
        // clickPoint.y is checked against the number of points. When it is at or past the end, the
        // last point is returned instead of a lookup by x and y; for example, with 240 points, y =
        // 240 returns point 239.
        return clickPoint.y < dataSet.getPoints().size() ? dataSet.findPoint(clickPoint.x, clickPoint.y)
                : dataSet.getPoint(dataSet.getPoints().size() - 1);
    }

    public float getYClose() {
        TradingDay dataSet = (TradingDay) getDataObject();
        // Expects a TradingDay to be set as the data object before this is called.
        return dataSet.getPrevClose();
    }


}
