/*
 * A LinearLayout that hides the soft keyboard when a touch goes down outside every registered
 * EditText. addEditText records each field's on-screen rectangle at call time.
 * onInterceptTouchEvent then compares each down event's raw screen coordinates with those
 * rectangles.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HideKeyLayout extends LinearLayout {
    public HideKeyLayout(Context context) {
        super(context);
    }

    public HideKeyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideKeyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ArrayList<Rect> inputRects = new ArrayList<Rect>();
    private ArrayList<View> inputViews = new ArrayList<View>();

    /**
     * Call this after the field is laid out, because width and height are read now. A field not
     * yet measured registers an empty rectangle, and a field that moves later keeps its old one.
     */
    public void addEditText(EditText editText) {
        inputViews.add(editText);
        Point point = getViewLocation(editText);
        Rect rect = new Rect(point.x, point.y, point.x + editText.getWidth(), point.y + editText.getHeight());
        inputRects.add(rect);
    }

    public void onHideKeyboard() {

    }

    private Point getViewLocation(View view) {
        int[] l = new int[2];
        view.getLocationInWindow(l);
        // The array ends up holding screen coordinates, the same space as getRawX and getRawY in
        // isTouchOutside.
        view.getLocationOnScreen(l);
        return new Point(l[0], l[1]);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        }
        // Hiding the keyboard is a side effect; whether the event is intercepted is left to the
        // default LinearLayout behaviour.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Edges count as inside; with no registered fields, every touch counts as outside.
     */
    private boolean isTouchOutside(MotionEvent ev) {
        for (Rect rect : inputRects) {
            if (ev.getRawX() >= rect.left && ev.getRawX() <= rect.right && ev.getRawY() >= rect.top && ev.getRawY() <= rect.bottom) {
                return false;
            }
        }
        return true;
    }
}
