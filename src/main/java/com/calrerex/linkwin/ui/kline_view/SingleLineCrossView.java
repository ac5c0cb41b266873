/*
 * Draws only a cross-hair marker layer over a k-line chart and turns a long press into a selected
 * point index that other code can read. dispatchTouchEvent arms a delayed long-press task on a
 * down inside the chart and cancels it once the finger drifts past the touch slop or the gesture
 * ends. When the task fires it switches cross mode on and records the index under the finger.
 * onTouch, reached through the listener registered in initView, then follows the finger, redraws
 * and publishes this view through ObservableHub whenever the index changes, and clears the index
 * on release, after which subscribers read getclickIndex, getLineBean and getYclose.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_item.CrossMarkerItem;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * 图表绘制的root view
 * 各种数据坐标系绘制的协调者
 *
 */
public class SingleLineCrossView extends DataKlineView implements View.OnTouchListener {

    /**
     * Front layer list, built on the first getFrontItems call and returned again on every later
     * call.
     */
    private ArrayList<DataChartItem> mainItems = null;

    /**
     * Latest finger position from onTouch; the long-press task reads it when it fires, so it uses
     * where the finger is at that moment, not where it went down.
     */
    private float touchX;
    private float touchY;

    /**
     * Position of the down that armed the long press, the origin for the slop test.
     */
    private float downX;
    private float downY;

    private Runnable longPressRunnable;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Absolute index of the selected point in the data list, or -1 when nothing is selected.
     */
    private int clickIndex = -1;

    public SingleLineCrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleLineCrossView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SingleLineCrossView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this after the superclass constructor: it reserves the y-title width
     * on the left and 5dp at the top, builds the long-press task and makes this view its own touch
     * listener.
     */
    private void initView() {
        setLeftMargin((int) getResources().getDimension(
                R.dimen.charts_ytitle_width));
        setPaddingTop(CommonUtils.getInstance().dp2px(5.0F));
        setDrawTopMargin(false);
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                setCrossTouch(true);
                // indexAt gives a slot in the visible window, so getDisplayFrom is added to reach
                // the whole list: slot 10 with the window starting at 140 selects point 150. A
                // negative sum keeps the old selection, yet cross mode stays on.
                int index = indexAt(touchX, touchY) + getDisplayFrom();
                if(index >= 0) {
                    clickIndex = index;
                    invalidate();
                    ObservableHub.getInstance().publish(SingleLineCrossView.this);
                }
            }
        };

        setOnTouchListener(this);
    }

    @Override
    public void setDisplayNum(int displayNum) {
        super.setDisplayNum(displayNum);
        // 起始显示点，使最新的数据显示在末尾
        KLineData data = (KLineData) getDataObject();
        if (data != null && data.getPoints() != null) {
            final int v = Math.max(0, data.getPoints().size() - getDisplayNum());
            this.setDisplayFrom(v);
            data.setStartIndex(v);
        }
    }

    /**
     * Same end-aligned start as setDisplayNum, skipped while the window size is still zero; with a
     * positive size, data must not be null.
     */
    public void setDataObject(KLineData data) {
        super.setDataObject(data);

        // 起始显示点，使最新的数据显示在末尾
        if (getDisplayNum() > 0 && data.getPoints() != null) {
            final int v = Math.max(0, data.getPoints().size() - getDisplayNum());
            this.setDisplayFrom(v);
            data.setStartIndex(v);
        }
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        return null;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        // Built once and reused. getBackItems and getDataItems return null because this view adds only the
        // marker layer.
        if (mainItems == null) {
            mainItems = new ArrayList<DataChartItem>();
            CrossMarkerItem markerItem = new CrossMarkerItem(this);
            mainItems.add(markerItem);
        }
        return mainItems;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        return null;
    }

    /**
     * Only decides when cross mode starts or stops; the event is always handed to the superclass,
     * which passes it on to onTouch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down while cross mode is already on does not arm a second timer.
                if(!crossTouch) {
                    // The hit area runs from the top chart's left, right and top edges down to the
                    // bottom chart's bottom edge.
                    if(isInsideChart(event.getX(), event.getY())) {
                        downX = event.getX();
                        downY = event.getY();
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!crossTouch) {
                    // Drifting past the slop before the timeout counts as a scroll, so the pending
                    // long press is dropped.
                    if (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getY() - downY) > touchSlop) {
                        removeCallbacks(longPressRunnable); // move时候不需要长按时间的处理,清除未到达的长按事件
                        setCrossTouch(false);
                    }
                }
                break;
            // Up, cancel and every other action value end the gesture.
            default:
                removeCallbacks(longPressRunnable);
                setCrossTouch(false);
                break;
        }
        return super.dispatchTouchEvent(event);

    }

    private boolean isInsideChart(final float x, final float y) {

        return x >= topRect.left && x <= topRect.right && y >= topRect.top && y <= bottomRect.bottom;
    }


    /**
     * Always returns true, so it consumes every event it receives.
     */
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // On release or cancel the selection is cleared and published once, so subscribers can
        // hide their readout.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            setCrossTouch(false);
            clickIndex = -1;
            ObservableHub.getInstance().publish(this);
        } else if (getCrossTouch()) {
            // Redraws and publishes only when the finger moves onto a different point, not on
            // every move.
            int index = indexAt(touchX, touchY) + getDisplayFrom();
            if(index != clickIndex) {
                clickIndex = index;
                invalidate();
                ObservableHub.getInstance().publish(this);
            }
        }else {
            clickIndex = -1;
            return true;
        }
        return true;
    }

    public int  getclickIndex(){
        return clickIndex;
    }

    /**
     * Gives the point at clickIndex, the last point when the index is at or past the end, or null
     * when there is no data.
     */
    public KLinePoint getLineBean() {
        KLineData data = (KLineData) getDataObject();
        return data != null && data.getPoints() != null ?
                clickIndex < data.getPoints().size() ? data.getPoints().get(clickIndex) : data.getPoints().get(data.getPoints().size() - 1) : null;
    }

    /**
     * Gives the open of the point before the selection, e.g. clickIndex 5 reads point 4. It is 0
     * when the index is 0 or unset or when there are fewer than two points; an index past the end
     * reads the second-to-last point.
     */
    public float getYclose(){
        float Yclose =0;
        if (clickIndex <=0){
            return Yclose;
        }else {
            KLineData data = (KLineData) getDataObject();
            Yclose = data != null && data.getPoints() != null && data.getPoints().size() > 1 ?
                    clickIndex < data.getPoints().size() ? data.getPoints().get(clickIndex-1).getOpen() : data.getPoints().get(data.getPoints().size() -1-1).getOpen()  : 0.00f;
            return Yclose;
        }

    }

}
