/*
 * Shrinks a TextView's text size until the text fits the view's width within its line limit, and
 * sets it back to a ceiling when there is room. A helper is built through create, which reads
 * optional styled attributes and, when fitting is enabled, registers a text watcher and a layout
 * listener that both call refitText. refitText raises the resizing flag, runs the static
 * resizeText pass with the current minimum, maximum, line limit and precision, then tells
 * registered listeners if the view's pixel size changed. resizeText picks a size with
 * computeTextSize, a recursive bisection over StaticLayout or width measurements, and clamps the
 * result to the minimum.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;

import java.util.ArrayList;

public class AutoFitTextHelper {
    private static final boolean DEBUG = false;
    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float DEFAULT_PRECISION = 0.5f;
    private static final String TAG = "AutoFitTextHelper";
    private TextPaint textPaint;
    private TextView textView;
    private boolean enabled;
    /**
     * Both bounds are held in pixels; every setter converts to pixels before storing, and the
     * maximum starts as the view's own text size.
     */
    private float minTextSize, maxTextSize;
    private float defaultTextSize;
    private float precision;
    /**
     * True only while refitText runs resizeText; setDefaultTextSize reads it so that size changes
     * made during fitting are not stored as a new default.
     */
    private boolean resizing;
    /**
     * Line limit the fit targets; 1 switches to single-line width measurement, while 0, negative
     * values or Integer.MAX_VALUE make resizeText return without doing anything.
     */
    private int maxLines;
    private TextWatcher textWatcher = new AutoFitTextWatcher();
    /**
     * Created on the first add, so it stays null until a listener is registered.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;

    public static AutoFitTextHelper create(TextView textView) {
        return create(textView, null);
    }

    public static AutoFitTextHelper create(TextView textView, AttributeSet attrs) {
        return create(textView, attrs, 0);
    }

    /**
     * With null attrs the constructor defaults stand and fitting is enabled. Otherwise attribute 0
     * (a pixel dimension) overrides the minimum size, attribute 1 (a float) overrides the precision
     * and attribute 2 (a boolean, default true) decides whether fitting is enabled.
     */
    public static AutoFitTextHelper create(TextView textView, AttributeSet attrs, int defStyle) {
        AutoFitTextHelper helper = new AutoFitTextHelper(textView);
        boolean sizeToFit = true;
        if (attrs != null) {
            Context context = textView.getContext();
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    LinkwinResources.Styleable.AutofitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(LinkwinResources.Styleable.AutofitTextView_sizeToFit, true);
            // The current minimum is truncated to whole pixels to serve as the default, because
            // getDimensionPixelSize takes and returns an int.
            minTextSize = ta.getDimensionPixelSize(LinkwinResources.Styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(LinkwinResources.Styleable.AutofitTextView_precision, precision);
            ta.recycle();

            // Passing pixels avoids a second unit conversion; each setter refits only if its value
            // actually differs.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }
        // Runs on both paths, so with null attrs fitting is always enabled.
        helper.applyEnabled(sizeToFit);

        return helper;
    }

    /**
     * Only the true case attaches anything; with false the flag is stored and no listener is
     * added, although explicit setter calls still run refitText.
     */
    private void applyEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            textView.addTextChangedListener(textWatcher);
            // View.OnLayoutChangeListener exists only from API 11, so older devices refit on text
            // changes alone.
            if (Build.VERSION.SDK_INT >= 11) {
                textView.addOnLayoutChangeListener(new LayoutChangeListener());
            }
            // Fits once right away so the current text is sized without waiting for the first edit
            // or layout.
            refitText();
        }
    }

    /**
     * The result is always written back to the view in pixels, even when nothing needed shrinking,
     * so text that already fits is set to maxTextSize. Example: a 2-line limit, a 40px maximum and
     * text needing 3 lines at 40px start a search from 0 to 40px; if that search returns 6px while
     * the minimum is 16px, the view gets 16px.
     */
    private static void resizeText(TextView textView, TextPaint textPaint, float minTextSize,
                                   float maxTextSize, int maxLines, float precision) {
        // Do not resize if the view does not have maxLines or the maxLines
        // attribute has not been set
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE)
            return;
        // Get the width of the TextView
        final int textWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();
        // Do not resize if the view does not have width
        if (textWidth <= 0)
            return;
        // Get the text to display
        CharSequence text = textView.getText();
        // Measure the text as it will be drawn, after any transformation the view applies, so
        // widths and line counts match the display.
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }
        // Get the possible size of the text that will display
        Context context = textView.getContext();
        // System metrics are the fallback when the view has no context.
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;

        if (context != null) {
            r = context.getResources();
        }
        displayMetrics = r.getDisplayMetrics();
        // Copies the view's typeface and flags into the scratch paint so measurements match its
        // rendering; computeTextSize changes this paint's size as it searches.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);
        // Shrink the text if it does not fit at the maximum size
        if (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > textWidth) {
            maxTextSize = computeTextSize(text, textPaint, textWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
        } else {
            // For multi-line limits, the search runs only when wrapping at the maximum size needs
            // more lines than allowed.
            if (measureLineCount(text, textPaint, maxTextSize, textWidth, displayMetrics) > maxLines) {
                maxTextSize = computeTextSize(text, textPaint, textWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
            }
        }
        // The minimum wins over the fitted size, so the text can still overflow when even the
        // minimum is too large.
        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Bisects [low, high] in pixels; applyDimension with COMPLEX_UNIT_PX returns its value
     * unchanged, so mid is used as-is. More lines than allowed moves the search down, fewer moves
     * it up, and at the exact count the widest line is compared with targetWidth. For one line
     * every call takes the width branch, so from 0 to 40 with precision 0.5 the range shrinks 40,
     * 20, 10, 5, 2.5, 1.25, 0.625, 0.3125 and the eighth call returns its low bound.
     */
    private static float computeTextSize(CharSequence text, TextPaint paint,
                                         float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {

        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid,
                displayMetrics));

        // Only multi-line limits need a layout; for one line lineCount stays 1, which sends every
        // call to the width branch.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // The text is too large
            return (high - low) < precision ? low : computeTextSize(text, paint, targetWidth,
                    maxLines, low, mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            // Fewer lines than allowed means the text can grow, so the upper half is searched.
            return computeTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            // Maximum width a line can be
            float maxLineWidth = 0;

            if (maxLines == 1) {
                // With one line, the unwrapped width at mid is the line width.
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                // Allow the system to find the maximum width a line can be
                for (int i = 0; i < lineCount; i++) {
                    // The widest wrapped line decides whether the text overflows horizontally.
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // Precision is checked before width, so once the range is narrower than precision the
            // lower bound is returned even if the width there is not exact.
            if ((high - low) < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return computeTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return computeTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            } else {
                // Reached only when the widest line equals targetWidth exactly.
                return mid;
            }
        }
    }

    /**
     * Counts lines for the text wrapped to targetWidth at textSize pixels; includePad true and
     * spacing 1.0/0.0 match computeTextSize's layout, so both count lines the same way.
     */
    private static int measureLineCount(CharSequence text, TextPaint paint,
                                        float textSize, float targetWidth, DisplayMetrics displayMetrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize,
                displayMetrics));
        StaticLayout layout = new StaticLayout(text, paint, (int) targetWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /**
     * A single-line transformation gives 1, API 16 and later read getMaxLines, and anything else
     * gives -1, which makes resizeText skip every pass.
     */
    private static int getViewMaxLines(TextView textView) {
        int maxLineCount = -1;
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLineCount = 1;
        } else if (Build.VERSION.SDK_INT >= 16) {
            maxLineCount = textView.getMaxLines();
        }
        return maxLineCount;
    }

    /**
     * The view's current size becomes both the default and the maximum, so text is never fitted
     * larger than it started unless setMaxTextSize raises the ceiling. The minimum is 8sp scaled
     * by scaledDensity, for example 16px at a scaledDensity of 2.0.
     */
    private AutoFitTextHelper(TextView textView) {
        Context context = textView.getContext();
        Resources r = context.getResources();
        float scaledDensity = r.getDisplayMetrics().scaledDensity;

        this.textView = textView;
        textPaint = new TextPaint();

        setDefaultTextSizePx(textView.getTextSize());
        maxLines = getViewMaxLines(textView);
        minTextSize = scaledDensity * DEFAULT_MIN_TEXT_SIZE_SP;
        maxTextSize = defaultTextSize;
        precision = DEFAULT_PRECISION;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; returns this for chaining.
     */
    public AutoFitTextHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<OnTextSizeChangeListener>();
        }

        listeners.add(listener);
        return this;
    }

    /**
     * ArrayList.remove takes out only the first matching entry.
     */
    public AutoFitTextHelper removeOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }

        return this;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Each setter refits only when the value changes and returns this, so calls can be chained.
     */
    public AutoFitTextHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            refitText();
        }

        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutoFitTextHelper setMinTextSize(float minTextSize) {
        // The unitless overloads take sp.
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public AutoFitTextHelper setMinTextSize(int unit, float minTextSize) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        // Converted with the view's display metrics, or system metrics when the context is null.
        return setMinTextSizePx(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));
    }

    private AutoFitTextHelper setMinTextSizePx(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            refitText();
        }

        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutoFitTextHelper setMaxTextSize(float maxTextSize) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    public AutoFitTextHelper setMaxTextSize(int unit, float maxTextSize) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        return setMaxTextSizePx(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));
    }

    private AutoFitTextHelper setMaxTextSizePx(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            refitText();
        }

        return this;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public AutoFitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            refitText();
        }

        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getDefaultTextSize() {
        return defaultTextSize;
    }

    public void setDefaultTextSize(float defaultTextSize) {
        setDefaultTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
    }

    /**
     * Ignored while refitText is running.
     */
    public void setDefaultTextSize(int unit, float defaultTextSize) {
        if (!resizing) {
            Context context = textView.getContext();
            Resources r = Resources.getSystem();

            if (context != null) {
                r = context.getResources();
            }

            setDefaultTextSizePx(TypedValue.applyDimension(unit, defaultTextSize,
                    r.getDisplayMetrics()));
        }
    }

    /**
     * Only stores the value; it neither changes maxTextSize nor refits.
     */
    private void setDefaultTextSizePx(float defaultTextSize) {
        if (this.defaultTextSize != defaultTextSize) {
            this.defaultTextSize = defaultTextSize;
        }
    }

    /**
     * Resize the text to fit the view
     */
    public void refitText() {
        float oldTextSize = textView.getTextSize();

        // The flag brackets the pass so setDefaultTextSize ignores size changes made inside it.
        resizing = true;
        resizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        resizing = false;

        // Notify listeners if the size has changed
        float newTextSize = textView.getTextSize();
        // Listeners hear only real changes, given as new then old size in pixels.
        if (newTextSize != oldTextSize) {
            notifyTextSizeChanged(newTextSize, oldTextSize);
        }
    }

    /**
     * Listeners run in registration order on the caller's thread; adding or removing one from
     * inside the callback makes the ArrayList iterator throw ConcurrentModificationException.
     */
    private void notifyTextSizeChanged(float newSize, float oldSize) {
        if (listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged(newSize, oldSize);
            }
        }
    }

    private class AutoFitTextWatcher implements TextWatcher {
        public AutoFitTextWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit triggers a full refit.
            refitText();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @TargetApi(11)
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any layout change, including a width change, triggers a refit.
            refitText();
        }
    }

    /**
     * Both sizes are in pixels.
     */
    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float newTextSize, float oldTextSize);
    }
}
