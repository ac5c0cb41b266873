/*
 * Draws a circular progress ring: a full ring in circleColor, a white disc inside it, and an arc
 * in circleProgressColor that starts at 12 o'clock and covers progress/max of the circle. Colors,
 * ring width and max come from styled attributes, with defaults. setProgress clamps its value to
 * max and requests a redraw.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.LinkwinResources;

public class RoundProgressBar extends View {

    private Paint paint;
    private int circleColor;
    private int circleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute defaults are a red ring, green progress, text size 15 and ring width 5 in pixels,
     * and max 100. The TypedArray is recycled once it has been read.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, LinkwinResources.Styleable.RoundProgressBar);
        circleColor = mTypedArray.getColor(LinkwinResources.Styleable.RoundProgressBar_circleColor, 0xFFFF0000);
        circleProgressColor = mTypedArray.getColor(LinkwinResources.Styleable.RoundProgressBar_circleProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(LinkwinResources.Styleable.RoundProgressBar_roundTextColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(LinkwinResources.Styleable.RoundProgressBar_roundTextSize, 15);
        roundWidth = mTypedArray.getDimension(LinkwinResources.Styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(LinkwinResources.Styleable.RoundProgressBar_roundMax, 100);
        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width sets the centre, so the circle sits at (width/2, width/2) and fits a
        // square view; a taller view leaves space below it.
        int centre = getWidth() / 2;
        // The stroke is centred on the path, so insetting by half the stroke keeps the ring inside
        // the view. For example, width 200 and roundWidth 10 give centre 100 and radius 95, with
        // the stroke covering 90 to 100.
        int radius = (int) (centre - roundWidth / 2);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The white disc stops at the ring's inner edge (90 in that example), filling the middle.
        canvas.drawCircle(centre, centre, centre - roundWidth, paint);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        // The arc uses the same circle as the ring, so it paints exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);
        paint.setStyle(Paint.Style.STROKE);
        // 270 degrees starts the arc at 12 o'clock. Multiplying before the integer division keeps
        // precision: progress 45 of max 90 gives 180 degrees. max is the divisor, so the arc is
        // drawn only when max is above 0.
        if (max > 0) {
            canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Zero is allowed; onDraw then skips the arc.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Negative values throw, and values above max are cut to max, so 95 with max 90 stores 90.
     * postInvalidate lets this be called from threads other than the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * The color and width setters only store the value; it shows on the next redraw, such as the
     * one setProgress requests.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
