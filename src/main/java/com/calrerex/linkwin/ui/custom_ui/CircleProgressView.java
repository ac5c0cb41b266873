/*
 * Draws a ring progress indicator: a full circular track, then an arc starting at the top and
 * running clockwise in proportion to progress / maxProgress, with optional text near the centre.
 * The ring is a square whose side is the smaller of the view's width and height, placed at the
 * top-left. setProgress redraws immediately; the other setters take effect on the next draw.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.util.CommonUtils;

/**
 * 带数字的圆圈
 */
public class CircleProgressView extends View {

    private int maxProgress = 100;
    /**
     * Until setProgress is called, the ring shows 30 of 100, an arc of 108 degrees.
     */
    private int progress = 30;
    private String progressText;

    private final Context context;

    final private RectF arcBounds;
    final private Paint paint;

    /**
     * Ring thickness in pixels, converted from 2 dp.
     */
    private final int strokeWidth = CommonUtils.getInstance().dp2px(2.0F);
    final private int baseStrokeWidth = 2;

    public CircleProgressView(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getWidth();
        int h = this.getHeight();

        int width = w;
        int height = h;

        if (w != h) {
            // With a non-square view, e.g. 200 by 120, the ring uses 120 by 120 and leaves the
            // rest of the width empty.
            width = height = Math.min(w, h);
        }

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#dae1e8"));
        canvas.drawColor(Color.TRANSPARENT);

        paint.setStrokeWidth(strokeWidth);

        paint.setStyle(Paint.Style.STROKE);

        // Insets the bounds by half the stroke so the stroke, which is centred on the arc path, is
        // not clipped at the view edges.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        canvas.drawArc(arcBounds, -90f, 360f, false, paint);

        paint.setColor(Color.parseColor("#00d097"));
        // -90 degrees is the top of the circle; e.g. progress 45 of 180 sweeps 90 degrees.
        float sweepAngle = 360f * ((float) progress / (float) maxProgress);

        canvas.drawArc(arcBounds, -90f, sweepAngle, false, paint);


        if (!TextUtils.isEmpty(progressText)) {
            paint.setStrokeWidth(baseStrokeWidth);
            float size = CommonUtils.getInstance().sp2px(11.0F);
            paint.setTextSize(size);
            int textWidth = (int) paint.measureText(progressText, 0, progressText.length());
            paint.setStyle(Paint.Style.FILL);
            // x centres the measured text width; the baseline sits half a text size below the
            // middle, which roughly centres the glyphs vertically.
            canvas.drawText(progressText, width / 2 - textWidth / 2, size / 2f + height / 2, paint);
        }

    }


    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Does not invalidate, so a new maximum appears only after the next redraw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        this.invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;

        // postInvalidate can be called from a non-UI thread, unlike invalidate in setProgress.
        this.postInvalidate();
    }

    /**
     * Does not invalidate; the text appears on the next draw.
     */
    public void setPrograssStr(String prograssStr) {
        this.progressText = prograssStr;
    }
}
