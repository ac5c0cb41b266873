/*
 * Lets a ScrollView be pulled down past its top: while the content is scrolled to the top, a
 * downward drag moves a separate header view and the first child downward, and both slide back
 * with a short animation on release. onInterceptTouchEvent records the touch-down point and the
 * resting bounds of both views on ACTION_DOWN. It takes over a downward move that starts at scroll
 * position zero and hands it to onTouchEvent, which lays the views out at offset positions. The
 * header must be supplied through setmHeaderView before touches arrive, and canPull, isPulling and
 * isDragging carry the gesture's state between the two handlers.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.calrerex.linkwin.LinkwinResources;

/**
 * ScrollView支持下拉
 */
public class PullScrollView extends ScrollView {
    /**
     * Scale between finger travel and view movement: the content moves by half the drag and the
     * header by a quarter, since the factor is applied twice, so the header lags behind the
     * content.
     */
    private static final float DRAG_FACTOR = 0.5f;
    private View headerView;
    private View contentView;

    /**
     * Resting bounds captured on each ACTION_DOWN; every pulled layout is offset from these, and
     * release lays the views out at them again.
     */
    private Rect headerRect = new Rect();
    private Rect contentRect = new Rect();
    /**
     * Last pulled positions; headerTop and contentTop also give the start offsets of the
     * slide-back animations.
     */
    private int headerTop, headerBottom;
    private int contentTop, contentBottom;

    private Point touchDownPoint = new Point();
    boolean isPulling = false;
    boolean isDragging = false;
    boolean canPull = false;
    /**
     * Upper bound in pixels on the finger travel counted toward a pull; with 0 or less no move
     * ever passes the offsetY > 0 test.
     */
    private int maxPullDistance = 0;

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    LinkwinResources.Styleable.PullScrollView);
            if (a != null) {
                // Falls back to -1, which disables pulling.
                maxPullDistance = (int) a.getDimension(LinkwinResources.Styleable.PullScrollView_headerHeight, -1f);
                a.recycle();
            }
        }
    }
    public void setmHeaderView(View mHeaderView) {
        this.headerView = mHeaderView;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // The first child is the view moved together with the header while pulling.
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance below the touch-down point, clamped to 0..maxPullDistance; e.g. with a
                // limit of 200 a 300 px drag counts as 200, so the content moves 100 px and the
                // header 50 px.
                int offsetY = (int) event.getY() - touchDownPoint.y;
                if (offsetY < 0) {
                    offsetY = 0;
                } else if(offsetY > maxPullDistance){
                    offsetY = maxPullDistance;
                }
                // canPull is set only when the gesture began at scroll position 0, so a pull
                // cannot start partway down the content.
                if (offsetY > 0 && offsetY >= getScrollY() && canPull) {
                    headerTop = (int) ((headerRect.top + offsetY * DRAG_FACTOR * DRAG_FACTOR));
                    headerBottom = (int) ((headerRect.bottom + offsetY * DRAG_FACTOR * DRAG_FACTOR));
                    contentTop = (int) (contentRect.top + offsetY * DRAG_FACTOR);
                    contentBottom = (int) (contentRect.bottom + offsetY
                            * DRAG_FACTOR);
                    // Views move only while contentTop is at or above headerBottom; because the
                    // content moves twice as fast as the header, a long drag stops here and keeps
                    // the last layout.
                    if (contentTop <= headerBottom) {
                        headerView.layout(headerRect.left, headerTop, headerRect.right,
                                headerBottom);
                        contentView.layout(contentRect.left, contentTop, contentRect.right,
                                contentBottom);
                        this.isPulling = true;
                        isDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lays both views back at their resting bounds, then animates from the pulled
                // offset to zero, so they appear to slide back over 200 ms.
                if (isPulling) {
                    headerView.layout(headerRect.left, headerRect.top, headerRect.right,
                            headerRect.bottom);
                    TranslateAnimation am = new TranslateAnimation(0, 0,
                            headerTop - headerRect.top, 0);
                    am.setDuration(200);
                    headerView.startAnimation(am);
                    contentView.layout(contentRect.left, contentRect.top, contentRect.right,
                            contentRect.bottom);
                    TranslateAnimation contentAnimation = new TranslateAnimation(0, 0,
                            contentTop - contentRect.top, 0);
                    contentAnimation.setDuration(200);
                    contentView.startAnimation(contentAnimation);
                    this.isPulling = false;
                }
                // Cleared on both UP and CANCEL, so the next gesture has to pass ACTION_DOWN again
                // to re-enable pulling.
                this.isDragging = false;
                canPull = false;
                break;
        }

        // While dragging the event is consumed here, so the ScrollView itself does not scroll.
        return (isDragging || super.onTouchEvent(event));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownPoint.set((int) ev.getX(), (int) ev.getY());
            // 重置headerRect
            headerRect.set(headerView.getLeft(), headerView.getTop(),
                    headerView.getRight(), headerView.getBottom());

            // 重置contentRect
            contentRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());

            isPulling = false;
            // Pulling is armed only when the content is already at the top.
            if (getScrollY() == 0) {
                canPull = true;

            }
            result = super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Same clamp as in onTouchEvent, so both handlers agree on whether this move is a
            // pull.
            int offsetY = (int) ev.getY() - touchDownPoint.y;
            if (offsetY < 0) {
                offsetY = 0;
            }else if(offsetY > maxPullDistance){
                offsetY = maxPullDistance;
            }
            // Intercepts only a downward move at the top; the move is passed straight to
            // onTouchEvent so this event already draws a pulled frame, and returning true routes
            // the rest of the gesture to onTouchEvent.
            if (offsetY > 0 && offsetY >= getScrollY()
                    && getScrollY() == 0 ) {

                onTouchEvent(ev);
                result = true;
            } else {
                result = super.onInterceptTouchEvent(ev);
            }
        } else {
            result = super.onInterceptTouchEvent(ev);
        }

        return result;

    }
}
