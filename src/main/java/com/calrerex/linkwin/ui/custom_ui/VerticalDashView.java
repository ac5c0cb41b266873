/*
 * Draws one dashed vertical line down the horizontal centre of the view, across its full height.
 * The paint is built once in the only constructor, which is the XML one. onLayout records the
 * view's edges, and onDraw derives the line position from them.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.calrerex.linkwin.R;

/**
 * 垂直虚线view
 *
 */
public class VerticalDashView extends View{
	private Paint dashPaint;
	private Rect bounds;
	
	public VerticalDashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initPaint(){
		/**使用软件图层绘制*/
		if (Build.VERSION.SDK_INT >= 11) {
           // setLayerType exists from API 11, so older devices skip it and draw as before.
           setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		float dashWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		float dashGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		dashPaint = new Paint();
		dashPaint.setColor(getResources().getColor(R.color.line2_v2));
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(borderWidth);
		dashPaint.setAntiAlias(true);
		// The first interval is drawn and the second skipped, so each dash is dashGap long. Both
		// are 3dp, so at density 2 this gives 6px dashes and 6px gaps with a 2px stroke.
		dashPaint.setPathEffect(new DashPathEffect(new float[]{dashGap, dashWidth}, 0));
		bounds = new Rect();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// These are parent-relative coordinates. onDraw uses only their differences, the width and
		// height.
		bounds.left = left;
		bounds.top = top;
		bounds.right = right;
		bounds.bottom = bottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For left 100 and right 104, X is 2.0, and the line runs from 0 to the view's height in
		// local coordinates.
		float X = (bounds.right - bounds.left)/2.0f;
		canvas.drawLine(X, 0.0f, X, bounds.bottom + 0.0f - bounds.top, dashPaint);
	}
	
}
