/*
 * Image view that draws through its own Matrix. fitImage scales the drawable to fit, centred, at
 * zoom 1. zoomBy scales around a focus point within 1..MAX_ZOOM, and keepInView re-centres or
 * clamps the image after each zoom or pan. Pinch zoom comes from a ScaleGestureDetector; double
 * tap, panning and single-tap clicks come from a GestureDetector; both detectors receive every
 * touch event. A parent can call canScrollImage to ask whether a horizontal drag should move the
 * image.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image to the view and lets it be zoomed (pinch, double tap) and, while
 * zoomed, panned. A single tap counts as a click.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound on zoom relative to the fitted size: the image can grow to three times its
     * fitted scale.
     */
    private static final float MAX_ZOOM = 3f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    /**
     * Zoom relative to the fitted image, with 1 meaning fitted; it is tracked apart from the
     * matrix because pans also change the matrix.
     */
    private float zoom = 1f;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, the view draws with the matrix passed to setImageMatrix
        // instead of one from a fit mode.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: a zoomed image returns to its fitted state, and a fitted one
                // zooms 2x at the tap point.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only when zoomed; at zoom 1 drags are consumed but ignored. distanceX is
                // the previous position minus the current one, so negating it moves the image with
                // the finger.
                if (zoom > 1f) {
                    imageMatrix.postTranslate(-distanceX, -distanceY);
                    keepInView();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Whether the zoomed image can still move horizontally: direction < 0 towards its left edge,
     * direction > 0 towards its right edge.
     */
    public boolean canScrollImage(int direction) {
        // False at zoom 1 or with no drawable; otherwise the mapped image edges are compared with
        // the view's edges.
        if (zoom <= 1f || !mapImageRect()) {
            return false;
        }
        if (direction < 0) {
            return imageRect.left < 0;
        }
        return imageRect.right > getWidth();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so this view receives the whole gesture; clicks arrive only
        // through onSingleTapConfirmed.
        return true;
    }

    private void fitImage() {
        zoom = 1f;
        Drawable d = getDrawable();
        // The super constructor can call setImageDrawable before this class's field initialisers
        // run, so imageMatrix may still be null. With no size yet, onSizeChanged fits the image
        // later. zoom is reset even on an early return.
        if (imageMatrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio and centres the image; e.g. a 1000x500 image in a 500x500
        // view gets scale 0.5, giving 500x250 starting at y 125.
        imageMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: zoom 2.5 and a pinch factor of 1.5 give 3.75, which is clamped to 3, so the
        // factor actually applied becomes 3 / 2.5 = 1.2.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
    }

    /** Centres a side smaller than the view, and keeps a larger side covering the view. */
    private void keepInView() {
        if (!mapImageRect()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // Example: an image 300 wide at left 50 in a 500-wide view gets dx = (500 - 300) / 2 - 50
        // = 50, which centres it at left 100.
        if (imageRect.width() <= getWidth()) {
            dx = (getWidth() - imageRect.width()) / 2 - imageRect.left;
        } else if (imageRect.left > 0) {
            dx = -imageRect.left;
        } else if (imageRect.right < getWidth()) {
            dx = getWidth() - imageRect.right;
        }
        if (imageRect.height() <= getHeight()) {
            dy = (getHeight() - imageRect.height()) / 2 - imageRect.top;
        } else if (imageRect.top > 0) {
            dy = -imageRect.top;
        } else if (imageRect.bottom < getHeight()) {
            dy = getHeight() - imageRect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private boolean mapImageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        // Mapping the intrinsic bounds through the matrix gives where the image lies in view
        // coordinates.
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(imageRect);
        return true;
    }
}
