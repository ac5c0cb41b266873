/*
 * Draws the string set through setAdjustText on top of whatever TextView itself draws. For each
 * new string it picks a size between the view's starting text size and a 10sp floor. setAdjustText
 * only marks the text for recalculation, and onDraw does the work once the view has a width. The
 * view uses one Paint, the TextView's own, for both measuring and drawing, so each step first sets
 * the text size it needs.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.util.CommonUtils;

/**
 * Draws text whose size shrinks to fit the width of the view; when even
 * the smallest size does not fit, the text is cut and ends with an ellipsis.
 */

public class AdjustTextView extends TextView {

    private Paint paint;
    /**
     * The floor size: 10sp converted to pixels. It is used for the ellipsis width and for
     * truncated text.
     */
    private float adjustedTextSize = CommonUtils.getInstance().sp2px(10.0F);
    private float currentTextSize;
    /**
     * The text size the paint had at construction, taken from attributes or style. It is the upper
     * bound when fitting.
     */
    private float originalTextSize;
    private String adjustText;
    private String displayText;
    private String ellipsis = "...";
    private float ellipsisWidth = 0;
    private boolean needsRecalc = false;


    public AdjustTextView(Context context) {
        super(context);
        initPaint();
    }

    public AdjustTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }
    public AdjustTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaint();
    }



    /**
     * paint is the TextView's own paint, so setting its size here changes the superclass's text
     * size too. That is why the original size has to be captured first.
     */
    private void initPaint()
    {
        if(originalTextSize ==0)
        {
            originalTextSize = getPaint().getTextSize(); //保存自定义的字号
        }
        paint = getPaint();
        paint.setTextSize(adjustedTextSize);
        ellipsisWidth = CommonUtils.getInstance().measureTextWidth(paint, ellipsis);
    }

    public void setAdjustText(String str)
    {
        this.adjustText = str;
        needsRecalc = true;
        invalidate();
    }

    /**
     * Height is forced to one line at the original size plus 3dp. Width is taken straight from the
     * spec, so wrap_content gets the full width the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setTextSize(originalTextSize);
        int textHeight = CommonUtils.getInstance().getTextHeight(paint) + CommonUtils.getInstance().dp2px(3.0F);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, textHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() <= 0 || TextUtils.isEmpty(adjustText)) return;
        if(needsRecalc) {
            needsRecalc = false;
            computeDisplayText();
        }
        drawAdjustedText(canvas);
    }

    /**
     * Picks one of three cases by measured width. For a 200-pixel view: original width 180 is
     * drawn as is; floor width 220 is truncated at the floor size; original 260 with floor 150
     * goes to fitTextSize.
     */
    private void computeDisplayText() {
        int width = getWidth();
        paint.setTextSize(originalTextSize);
        int originalTextWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, adjustText);
        paint.setTextSize(adjustedTextSize);
        int minSizeTextWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, adjustText);
        if(originalTextWidth < width) {
            currentTextSize = originalTextSize;
            displayText = adjustText;
        } else if (minSizeTextWidth >= width) {
            currentTextSize = adjustedTextSize;
            // Starts one character short, because the full text already overflows at the floor
            // size.
            displayText = truncateToWidth(adjustText.length() - 1);
            displayText = displayText + ellipsis;
        } else {
            currentTextSize = fitTextSize(adjustText, originalTextSize);
            displayText = adjustText;
        }
    }

    /**
     * Lowers the size by one pixel per call until the text is strictly narrower than the view.
     * Example: starting at 40px, if 36px is the first size that fits, 36 is returned. It always
     * stops because it is only called when the text at the floor size already fits.
     */
    private float fitTextSize(String adjustText, float textSize) {
        int width = getWidth();
        paint.setTextSize(textSize);
        int textWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, adjustText);
        if(textWidth >= width)
        {
            textSize = textSize - 1;
            return fitTextSize(adjustText, textSize);
        }
        return textSize;
    }

    /**
     * Reserves room for the ellipsis, then drops one trailing character per call until the prefix
     * fits. With a view width of 100 and an ellipsis width of 12, the prefix must measure under 88
     * pixels.
     */
    private String truncateToWidth(int index)
    {
        float width = getWidth() - ellipsisWidth;
        paint.setTextSize(adjustedTextSize);
        String text = adjustText.substring(0, index);
        float textWidth = CommonUtils.getInstance().measureTextWidth(paint, text);
        if(textWidth < width)
        {
            return text;
        }
        return truncateToWidth(index - 1);
    }

    /**
     * The size is set again here because the measuring steps may have left the paint at another
     * size. The text is drawn from x 0 on a baseline centered in the view's height.
     */
    private void drawAdjustedText(Canvas canvas) {
        paint.setTextSize(currentTextSize);
        float baseline = CommonUtils.getInstance().getCenteredBaseline(paint, getHeight());
        canvas.drawText(displayText, 0, baseline, paint);
    }
}
