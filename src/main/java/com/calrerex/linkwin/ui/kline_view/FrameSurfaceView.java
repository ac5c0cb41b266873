/*
 * Lays out and outlines the two chart panes of the surface-backed chart, and maps between x
 * positions and slots of the display window. drawBackground runs on the draw thread before the
 * items, for both the screen and the cache bitmap. It recomputes the rects and the step width each
 * time, so the frame lies beneath the items. The mapping methods read topRect and displayNum as
 * that thread last set them. onFrameRectsChanged is the hook for subclasses when the rects change.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * k线图的基类
 */
@SuppressWarnings({ "static-access", "deprecation" })
public abstract class FrameSurfaceView extends BaseSurfaceView {
	private int leftMargin, rightMargin;
	protected Rect topRect;
	protected Rect bottomRect;
	private Paint paint = new Paint();
	protected boolean crossTouch;
	// Pane heights from the last updateLayout; the lower pane starts axisHeight below the upper
	// one.
	private int topRectHeight, bottomRectHeight, axisHeight;
	private int fontPadding = CommonUtils.getInstance().dp2px(2);
	// Offset of the two guide lines inside the upper pane; getPaddingTop also returns it.
	private int paddingTop = CommonUtils.getInstance().dp2px(10);
	private final float scale = 1;
	protected boolean drawTopMargin = true;

	public FrameSurfaceView(Context context) {
		super(context);
		topRect = new Rect();
		bottomRect = new Rect();
		initPaint();
	}

	public FrameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topRect = new Rect();
		bottomRect = new Rect();
		initPaint();
	}

	public FrameSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		topRect = new Rect();
		bottomRect = new Rect();
		initPaint();
	}

	@SuppressWarnings("deprecation")
	private void initPaint() {
		paint.setStrokeWidth(scale);
		paint.setColor(getResources().getColor(R.color.charts_axis_color));
		paint.setStyle(Paint.Style.STROKE);
	}

	private float stepWidth;
	@Override
	public void drawBackground(Canvas canvas) {
		// Runs on the draw thread for both the screen and the cache bitmap. The rects are laid out
		// again here on each draw, so size and margin changes take effect.
		if (getHeight() != 0) {
			updateLayout();
			// Filling the whole canvas first also erases the previous frame on the surface.
			canvas.drawColor(getResources().getColor(R.color.bg5_v2));
			canvas.drawRect(topRect.left + 0.5f, topRect.top + 0.5f, topRect.right - 0.5f, topRect.bottom - 0.5f, paint);
			if (drawTopMargin) {
				canvas.drawLine(topRect.left, topRect.top + paddingTop, topRect.right, topRect.top + paddingTop, paint);
				canvas.drawLine(topRect.left, topRect.bottom - paddingTop, topRect.right, topRect.bottom - paddingTop, paint);
			}
			canvas.drawRect(bottomRect.left + 0.5f, bottomRect.top + 0.5f, bottomRect.right - 0.5f, bottomRect.bottom - 0.5f, paint);
			
			// step width for the current number of displayed items
			if (displayNum > 0) {
				// Skipped when displayNum is 0; getStepWidth returns 0 in that case anyway.
				stepWidth = (float) NumberFormatUtils.divideDefault(topRect.width(), displayNum);
			}
		}
	}
	
	// Uses the same slot mapping as the view-based chart, and the result is a position in the
	// window. With left 0, width 200 and displayNum 20, x 55 gives slot 5.
	public int indexAt(float x, float y) {
		if (x <= topRect.left) {
			return 0;
		} else if (x >= topRect.right) {
			return displayNum - 1;
		}
		float slotLeft = topRect.left;
		for (int i = 0; i < displayNum; i++) {
			float slotRight = topRect.left + (float) NumberFormatUtils.divideScaled((i + 1) * topRect.width(), displayNum, 3);
			if (x >= slotLeft && x < slotRight) {
				return i;
			}
			slotLeft = slotRight;
		}
		return 0;
	}

	public Point rangeAt(float x, float y) {
		Point point = new Point(0, 0);
		if (x <= topRect.left) {
			point.set(0, 0);
			return point;
		} else if (x >= topRect.right) {
			point.set(displayNum - 1, displayNum - 1);
			return point;
		}
		float slotLeft = topRect.left;
		int begin = 0;
		for (int i = 0; i < displayNum; i++) {
			// Uses integer arithmetic, and a point on a shared edge goes to the left slot. Since
			// begin always ends up equal to i, the result is (i, i).
			float slotRight = topRect.left + (i + 1) * topRect.width() / displayNum;
			if (x >= slotLeft && x <= slotRight) {
				point.set(begin, i);
				return point;
			}
			begin = i + 1;
			slotLeft = slotRight;
		}
		return point;
	}

	public float getIndexCenterX(float index) {
		// index is absolute, so displayFrom is subtracted; an index before displayFrom gives an x
		// left of topRect.
		float indexFrom = index - getDisplayFrom();
		float left = topRect.left + (float) NumberFormatUtils.divideScaled(indexFrom * topRect.width(), displayNum, 3);
		float right = topRect.left + (float) NumberFormatUtils.divideScaled((indexFrom + 1) * topRect.width(), displayNum, 3);
		return (left + right) / 2;
	}

	// Equal indices give the slot centre; otherwise the result is the midpoint between the left
	// edge of from's slot and the right edge of to's slot.
	public float getRangeCenterX(float from, float to) {
		float rangeCenterX;
		if (from == to) {
			rangeCenterX = getIndexCenterX(from);
		} else {
			float indexFrom = from - getDisplayFrom();
			float indexTo = to - getDisplayFrom();
			float left = topRect.left + (float) NumberFormatUtils.divideScaled(indexFrom * topRect.width(), displayNum, 3);
			float right = topRect.left + (float) NumberFormatUtils.divideScaled((indexTo + 1) * topRect.width(), displayNum, 3);
			rangeCenterX = (left + right) / 2;
		}
		return rangeCenterX;
	}

	public float getStepWidth() {
		float width = 0;
		if (displayNum != 0) {
			if (stepWidth == 0) {
				// Fallback before any drawBackground has set the value, using integer division of
				// the width.
				stepWidth = topRect.width() / displayNum;
			}
			width = stepWidth;
		}
		return width;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(int leftMargin) {
		// Stored only; the rects pick it up at the next updateLayout, which setRightMargin or each
		// drawBackground runs.
		this.leftMargin = leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	// Lays out again at once on the caller's thread, which also applies a stored left margin; no
	// redraw is requested.
	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
		updateLayout();
	}

	public void setFontPadding(int fontPadding) {
		this.fontPadding = fontPadding;
	}

	public int getFontPadding() {
		return fontPadding;
	}

	public Rect getBottomRect() {
		return bottomRect;
	}

	public Rect getTopRect() {
		return topRect;
	}

	@Override
	public int getPaddingTop() {
		return paddingTop;
	}

	public void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public boolean getCrossTouch() {
		return crossTouch;
	}

	/**
	 * 是否进入十字叉模式
	 * 
	 * @param crossTouch
	 */
	public void setCrossTouch(boolean crossTouch) {
		this.crossTouch = crossTouch;
		// Posts the redraw to the draw thread, where the surface is drawn.
		requestRedraw();
	}

	/**
	 * 是否绘制上部距离
	 * 
	 * @param drawTopMargin
	 */
	public void setDrawTopMargin(boolean drawTopMargin) {
		// No redraw is requested; the change shows on the next draw pass.
		this.drawTopMargin = drawTopMargin;
	}

	private void updateLayout() {
		if (getHeight() > 0) {
			axisHeight = CommonUtils.getInstance().dp2px(18);
			// Uses the same split as the view chart. With axisHeight 18 px and a height of 418,
			// the upper pane gets 300 and the lower pane 100.
			topRectHeight = (getHeight() - axisHeight) * 3 / 4;
			bottomRectHeight = getHeight() - topRectHeight - axisHeight;
			// The left, top and bottom edges add the view's own position in its parent, while the
			// right edge uses only getWidth. With the view at the parent's origin, these rects
			// match the view-based layout.
			Rect newTopRect = new Rect(getLeft() + leftMargin, getTop(), getWidth() - rightMargin, topRectHeight);
			Rect newBottomRect = new Rect(getLeft() + leftMargin, getBottom() - bottomRectHeight, getWidth() - rightMargin, getBottom());
			// The hook fires only on a change, and no redraw is requested here.
			if (!rectsEqual(topRect, newTopRect) || !rectsEqual(bottomRect, newBottomRect)) {
				topRect.set(getLeft() + leftMargin, getTop(), getWidth() - rightMargin, topRectHeight);
				bottomRect.set(getLeft() + leftMargin, getBottom() - bottomRectHeight, getWidth() - rightMargin, getBottom());
				onFrameRectsChanged();
			}
		}

	}
	
	public void onFrameRectsChanged(){}

	// Rect.contains is false for an empty rect, so empty rects never compare equal and are reset
	// on each call.
	private boolean rectsEqual(Rect first, Rect second) {
		return first.contains(second) && second.contains(first);
	}

}
