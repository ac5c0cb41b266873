/*
 * Draws a bitmap image pinned to its bottom edge when the bitmap is taller than the view, so the
 * top rows are cut off. A shorter bitmap, a drawable that is not a BitmapDrawable, or no drawable
 * at all goes through the normal ImageView drawing.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bDrawable = (BitmapDrawable) getDrawable();
                // Example: a bitmap with intrinsic height 300 in a 200-pixel view uses source rows
                // 100 to 300 and draws them into rows 0 to 200. This branch draws straight onto
                // the canvas, so the scale type and image matrix are not applied.
                if (bDrawable.getIntrinsicHeight() > getHeight()) {
                    // Draw only the bottom part of a bitmap that is taller than the view
                    Rect srcRect = new Rect(0, bDrawable.getIntrinsicHeight() - getHeight(), getWidth(), bDrawable.getIntrinsicHeight());
                    Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
                    Bitmap bitmap = bDrawable.getBitmap();
                    canvas.drawBitmap(bitmap, srcRect, dstRect, new Paint());
                } else {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
