/*
 * Keeps one child visible at a time, chosen by currentScreen, and sets every other child to GONE.
 * onInterceptTouchEvent records where a gesture starts and takes it over once horizontal travel
 * passes the touch slop. onTouchEvent then picks the direction when the finger lifts. snapToScreen
 * is the only method that changes currentScreen, and it also updates visibility and calls the
 * listener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows one of its children (screens) at a time; a horizontal swipe moves to the next or previous
 * screen and tells the listener.
 */
public class FaceScrollLayout extends FrameLayout {

    /**
     * The system touch slop in pixels. Horizontal travel at or below it counts as a tap, not a
     * swipe.
     */
    private final int touchSlop;
    private int currentScreen;
    private float downX;
    private boolean swiping;
    private OnScreenChangeListener listener;

    public FaceScrollLayout(Context context) {
        this(context, null);
    }

    public FaceScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentScreenIndex() {
        return currentScreen;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child is shown only if it sits at the current index, so children added in order leave
        // screen 0 visible and the rest GONE.
        child.setVisibility(indexOfChild(child) == currentScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Each new gesture resets this flag, so an earlier swipe cannot make the layout steal
            // the next tap.
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            swiping = true;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of to the
        // children.
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A finger moving left gives a negative dx and selects the next screen. For example,
            // down at x 300 and up at x 100 gives dx -200, which moves to currentScreen + 1 when
            // 200 exceeds the slop.
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                snapToScreen(dx < 0 ? currentScreen + 1 : currentScreen - 1);
            }
            swiping = false;
        }
        // Always consumes the event, so after a down that no child takes, the rest of the gesture
        // arrives here.
        return true;
    }

    private void snapToScreen(int screen) {
        // A target before the first screen, past the last screen, or equal to the current screen
        // is ignored, and the listener is not called.
        if (screen < 0 || screen >= getChildCount() || screen == currentScreen) {
            return;
        }
        currentScreen = screen;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentScreen ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onScreenChanged(screen);
        }
    }

    public interface OnScreenChangeListener {
        void onScreenChanged(int index);
    }
}
