/*
 * Draws a fixed window of adapter values around currentItem and lets a vertical drag step through
 * them. onTouchEvent adds up finger movement in dragOffset, turns each full item height into a
 * call to setCurrentItem, and keeps the remainder as a pixel shift that onDraw applies to every
 * row. setCurrentItem is the one place where the index changes; it tells the changing listeners
 * and redraws. Cyclic mode wraps indexes both when stepping and when drawing, while a non-cyclic
 * wheel clamps the index and leaves blank rows past its ends.
 */
package com.calrerex.linkwin.ui.custom_ui.time_select_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of the adapter's numbers around the current one, the current one followed by the label.
 * A vertical drag turns it one item per item height; a cyclic wheel runs on past its ends.
 */
public class WheelView extends View {

    /**
     * Rows drawn: the current item plus half = 2 rows above it and 2 below. The default measured
     * height is also this many item heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** Text size in pixels; 0 keeps the default. */
    public int textSize;

    /**
     * Listeners are called in the order they were added; one added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 36 dp in pixels, truncated to an int; it is both the row spacing and the drag distance for
     * one step.
     */
    private final int itemHeight;
    private final float defaultTextSize;
    private NumericAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        defaultTextSize = 16 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is wrapped on a cyclic wheel and ignored otherwise; a change tells
     * the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Wrap example with count 12: index -1 becomes 11 in the loop, and index 13 becomes 1
        // through the modulo.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        // Setting the same index does nothing. Listeners run after currentItem is updated, so
        // getCurrentItem inside onChanged already returns newValue.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a default of 2 item heights wide and 5 tall; resolveSize lets an exact or
        // at-most size from the parent win.
        setMeasuredDimension(resolveSize(itemHeight * 2, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        paint.setTextSize(textSize > 0 ? textSize : defaultTextSize);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Moves any negative result into range: with count 12, index -1 gives ((-1 % 12) +
                // 12) % 12 = 11.
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            // On a non-cyclic wheel, rows before the first item or after the last come back null
            // and are left empty.
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Row i is placed i item heights from the centre and shifted by the current drag.
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs on
            // that line instead of sitting the baseline there.
            float y = centerY + i * itemHeight + dragOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from zero drag. The parent is asked not to intercept, so a
                // scrolling container keeps out of the gesture. Returning true is what makes the
                // move events arrive here.
                lastY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Steps are truncated toward zero. With itemHeight 72 and a drag of 150 px down,
                // steps is 2 and 6 px stays in dragOffset. A downward drag lowers the index, so
                // earlier items come into the centre.
                int steps = (int) (dragOffset / itemHeight);
                if (steps != 0 && adapter != null) {
                    dragOffset -= steps * itemHeight;
                    int index = currentItem - steps;
                    if (!cyclic) {
                        // Clamping makes a drag past the end stop on the last or first item;
                        // otherwise setCurrentItem would ignore the out-of-range index.
                        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
                    }
                    setCurrentItem(index);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the partial shift is dropped and the wheel snaps back to the current
                // row, with no fling.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
