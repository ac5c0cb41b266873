/*
 * Draws one dashed horizontal line through the vertical centre of the view. The constructor reads
 * the colour from the XML attributes when any are supplied. It then sets up a stroke paint whose
 * width and dash lengths scale with screen density, so onDraw only has to place the line.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.LinkwinResources;

/**
 * Horizontal dashed line across the view's middle, in the lineColor attribute (gray by default).
 */
public class DashLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLine(Context context) {
        this(context, null);
    }

    public DashLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = Color.GRAY;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, LinkwinResources.Styleable.DashLine);
            color = ta.getColor(LinkwinResources.Styleable.DashLine_lineColor, color);
            // Recycled right away, because the colour is the only value read from the TypedArray.
            ta.recycle();
        }
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // Dashes are 4dp long with 2dp gaps. At density 3.0 that is 12 px on and 6 px off, with a
        // 3 px stroke.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 2 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is taken as a float, so an odd height such as 5 px puts the line at 2.5
        // px rather than rounding it.
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
