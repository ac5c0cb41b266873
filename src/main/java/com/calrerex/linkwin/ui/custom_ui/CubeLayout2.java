/*
 * Plays a one-second cube-rotation transition between the first two children: the first turns away
 * about one edge while the second turns in beside it. Timing starts when the view is constructed.
 * dispatchDraw draws both children through Camera transforms and asks for another frame until the
 * duration has passed. animating is initialised true and nothing in this class sets it false, so
 * later draws repeat the final frame with t at 1.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class CubeLayout2 extends FrameLayout { 
 
    private static final int MAX_ANGLE = 90;
    private Camera camera;
    private Matrix matrix;

    private boolean animating = true;
    //插补器
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    //动画时长
    private long duration = 1000;
    //记录开始时间
    private long startTime;

    //构造函数
    public CubeLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        camera = new Camera();
        matrix = new Matrix();
        // The clock starts at construction, so time spent before the first draw counts toward the
        // second.
        startTime = System.currentTimeMillis();
    }
    /**
     * camera, matrix and startTime are set in the three-argument constructor; the one-argument
     * constructor reaches it through this one.
     */
    public CubeLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CubeLayout2(Context context) {
        this(context, null);
    }
 
    //派发绘制
    @Override
    protected void dispatchDraw(Canvas canvas) {
 
        if (animating) {
            long dt = System.currentTimeMillis() - startTime;
            // Clamped to 1; e.g. dt 500 gives t 0.5, which the accelerate-decelerate curve maps to
            // 0.5, with slower change near 0 and 1.
            float t = Math.min(1f, (float) dt / duration);
            drawCube(canvas, interpolator.getInterpolation(t));
            if (dt < duration) {
                // No further frames are requested after the duration; the last frame drawn stays
                // on screen.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }
 
    private void drawCube(Canvas canvas, double t) {
    	View first = this.getChildAt(0); 
        View second = this.getChildAt(1);
         
        int w = this.getWidth();
        int h = this.getHeight();
        //获取绘制时间
        long drawTime = this.getDrawingTime();
        //向右移动
        camera.save();
        // preTranslate(-w, -h/2) below puts the first child's right-edge midpoint at the origin so
        // rotateY pivots on that edge; at t 0 this w translation cancels the -w shift and the
        // child is drawn unchanged, and at t 1 it is turned -90 degrees.
        camera.translate((float) (w - w * t), 0, 0);
        //绕Y轴旋转
        camera.rotateY((float) (-MAX_ANGLE * t));
        camera.getMatrix(matrix);
        camera.restore();
        //以View的中心为原点
        matrix.postTranslate(0, h / 2);
        //将View移动到图像原点
        matrix.preTranslate(-w, -h / 2);
        //保存曾经对画布所做的修改
        canvas.save();
        //应用变换矩阵
        canvas.concat(matrix);
        //绘制孩子
        drawChild(canvas, first, drawTime);
        //恢复画布
        canvas.restore();
         
        //向左移动
        camera.save();
        // The second child pivots on its left edge and postTranslate(w) places that edge at the
        // view's right side; at t 0 it is turned 90 degrees, and at t 1 the -w translation brings
        // it back to the origin with no rotation, filling the view.
        camera.translate((float) (-w * t), 0, 0);
        camera.rotateY((float) (MAX_ANGLE - MAX_ANGLE * t));
        camera.getMatrix(matrix);
        camera.restore();
        matrix.postTranslate(w, h / 2);
        matrix.preTranslate(0, -h / 2);
        canvas.save();
        canvas.concat(matrix);
        drawChild(canvas, second, drawTime);
        canvas.restore();
    }
}
