/*
 * Turns touch events on a KLineView into crosshair moves, horizontal scrolling and pinch zoom. A
 * single finger either drags an active crosshair or, after enough horizontal travel, scrolls by
 * whole multiples of the view's step width; a second finger switches to zoom mode. touchState,
 * lastPoint and the pinch fields carry the gesture between events, and any finger lifting ends the
 * gesture and clears the crosshair.
 */
package com.calrerex.linkwin.ui.chart;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.enums.TouchType;
import com.calrerex.linkwin.ui.kline_view.KLineView;

public class KLineTouchHandler {
    private final int touchSlop;//系统定义的TouchSlop值，就是说在移动时，如果移动的值小于这个值，就算你移动了他也不会认为你在滑动
    protected PointF downPoint = new PointF();//ACTION_DOWN的点
    protected PointF lastPoint = new PointF();//上一次的点
    private final int minScaleDelta = 5;//最小的伸缩度
    private KLineView view;
    private TouchType touchState = TouchType.NONE_TOUCH;

    private float pinchDistance = 0f;
    private float pinchX = 0f;

    public KLineTouchHandler(KLineView view) {
        touchSlop = ViewConfiguration.get(TApplication.getInstance()).getScaledTouchSlop();
        this.view = view;
    }

    //onTouchEvent()方法根据MotionEvent对象携带的动作信息（ACTION_DOWN,ACTION_UP,ACTION_MOVE等）和产生该动作处的XY坐标来具体实现监听用户操作，进行处理
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                // lastPoint keeps the raw screen x but the view-relative y; the move code compares
                // each axis against the same kind of coordinate.
                lastPoint.set(event.getRawX(), event.getY());
                touchState = TouchType.SINGLE_TOUCH;
                //如果已经在十字星状态，直接更新十字星
                if (view.getCrossState()) {
                    view.updateCross(event.getX(), event.getY());
                }

                break;

            case MotionEvent.ACTION_UP://当触屏的时候如果系统判断为点击操作那么会相继执行 ACTION_DOWN → ACTION_UP 如果判断为滑动操作则会执行ACTION_DOWN → ACTION_MOVE … → ACTION_UP
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger, including a second one, drops back to no touch, so the
                // remaining finger's moves are ignored until a new press.
                touchState = TouchType.NONE_TOUCH;
                //当且正在十字星状态，则取消十字星状态
                view.setCrossState(false);
                downPoint.set(0, 0);
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TouchType.SINGLE_TOUCH) { // 单点触摸
                    handleSingleTouchMove(event);
                } else if (touchState == TouchType.MULTI_TOUCH) { // 多点触摸
                    handleZoom(event);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 按下多点触摸
                touchState = TouchType.MULTI_TOUCH;
                pinchDistance = getPinchDistance(event);
                pinchX = event.getX();
                view.setCrossState(false);//伸缩时也应该取消十字星状态
                break;
        }

        // Every event is reported as handled.
        return true;
    }

    private void handleSingleTouchMove(MotionEvent event) {
        if (view.getCrossState()) {// 如果是十字光标状态
            downPoint.set(event.getX(), event.getY());
            // 更新十字光标点位置
            view.updateCross(event.getX(), event.getY());
        } else {
            int rawDeltaX = (int) Math.abs(event.getRawX() - lastPoint.x);
            int deltaY = (int) Math.abs(event.getY() - lastPoint.y);
            // lastPoint only advances after a scroll, so small moves add up until they pass the
            // touch slop and exceed the vertical travel.
            if (rawDeltaX > deltaY
                    && rawDeltaX >= touchSlop) { // 水平滑动
                handleScroll(event);
                lastPoint.set(event.getRawX(), event.getY());
            }
        }
    }

    /**
     * 处理向左，向右的滑动手势
     */
    private void handleScroll(MotionEvent event) {
        if (view.getStepWidth() != 0) {
            int rawDeltaX = (int) Math.abs(event.getRawX() - lastPoint.x);
            // The step count is the whole steps covered plus one: a step width of 10 and a move of
            // 25 give (25 + 10) / 10 = 3.
            int scrollStepCount = (int) ((rawDeltaX + view.getStepWidth()) / view.getStepWidth());

            if (event.getRawX() > lastPoint.x) {
                // 更多数据显示到右边
                view.scrollBackward(scrollStepCount);
            } else {
                // 更多数据显示到左边
                view.scrollForward(scrollStepCount);
            }
        }
    }

    private void handleZoom(MotionEvent event) {
        if (view.getStepWidth() != 0) {
            float currentPinchDistance = getPinchDistance(event);
            float deltaDistance = Math.abs(currentPinchDistance - pinchDistance);
            // Changes under 5 px are ignored and pinchDistance is left as is, so the distance
            // keeps building from the last applied zoom.
            if (deltaDistance < minScaleDelta) {
                return;
            }

            int zoomIndex = (int) (deltaDistance / view.getStepWidth());

            // With a step width of 10, a distance change of 35 gives zoom index 3 and zooms; 25
            // gives 2 and waits.
            if (zoomIndex < 3) {
                return;
            }

            // The zoom anchor is halfway between the previous and current x of the first pointer.
            float zoomX = (pinchX + event.getX()) / 2;
            if (currentPinchDistance > pinchDistance) { // 放大K线，模拟近处效果
                view.zoomIn(zoomIndex, zoomX);
            } else { // 缩小K线，模拟出远处效果
                view.zoomOut(zoomIndex, zoomX);
            }

            pinchDistance = currentPinchDistance;
            pinchX = event.getX();
        }
    }

    /**
     * 获取多点触摸时候两点间的触摸距离
     */
    protected float getPinchDistance(final MotionEvent event) {
        // With fewer than two pointers the distance is 0.
        if (event.getPointerCount() <= 1) {
            return 0f;
        }

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public PointF getDownPoint() {
        return downPoint;
    }
}
