/*
 * Lays out and outlines the two panes of a chart view: a taller upper pane and a lower pane with
 * an axis band between them, both inset by the left and right margins. updateLayout derives
 * topRect and bottomRect from the view height. It runs from onMeasure, from onDraw while the upper
 * height is still zero, and from setRightMargin. Subclasses read the rects through the protected
 * fields or the getters, and call drawFrame from their own onDraw to stroke the outlines with the
 * shared axis paint. onRectsChanged is their hook for a change in the rects.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * k线图的基类
 */
@SuppressWarnings({ "static-access", "deprecation" })
public class BaseKlineView extends View{
	// setLeftMargin only stores its value, so a new left margin shows after the next measure pass
	// or the next setRightMargin call.
	private int leftMargin, rightMargin;
	protected Rect topRect;
	protected Rect bottomRect;
	private Paint paint = new Paint();
	protected boolean crossTouch;
	// Pixel heights from the last updateLayout; topRectHeight stays zero until a layout runs with
	// a positive height, which is how onDraw detects that none has happened yet.
	private int topRectHeight, bottomRectHeight, axisHeight;
	private int fontPadding = CommonUtils.getInstance().dp2px(2);
	private int paddingTop=CommonUtils.getInstance().dp2px(10);
	private final float scale = 1;
	protected boolean drawTopMargin=true;

	public BaseKlineView(Context context) {
		super(context);
		topRect = new Rect();
		bottomRect = new Rect();
		init();
	}

	public BaseKlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		topRect = new Rect();
		bottomRect = new Rect();
		init();
	}

	public BaseKlineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		topRect = new Rect();
		bottomRect = new Rect();
		init();
	}

	@SuppressWarnings("deprecation")
	@TargetApi(11)
	private void init() {
		if (CommonUtils.getInstance().getSdkVersion() >= 11) {
			setLayerType(LAYER_TYPE_HARDWARE, null);
		}
		paint.setStrokeWidth(scale);
		paint.setColor(getResources().getColor(R.color.charts_axis_color));
		paint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.getHeight() > 0) {
			updateLayout();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if (getHeight() != 0 && topRectHeight == 0) {
			updateLayout();
		}
	}

	private boolean needDrawFrame = true;
	
	public void setNeedDrawFrame(boolean needDrawFrame) {
		this.needDrawFrame = needDrawFrame;
	}
	protected void drawFrame(Canvas canvas) {
		if (needDrawFrame) {
			// Insetting by half a pixel keeps the one-pixel stroke inside the rect instead of half
			// outside its edges.
			canvas.drawRect(topRect.left + 0.5f, topRect.top + 0.5f, topRect.right - 0.5f, topRect.bottom - 0.5f, paint);
			if(drawTopMargin){
				canvas.drawLine(topRect.left, topRect.top + paddingTop, topRect.right, topRect.top + paddingTop, paint);
				canvas.drawLine(topRect.left, topRect.bottom - paddingTop, topRect.right, topRect.bottom - paddingTop, paint);
			}
			canvas.drawRect(bottomRect.left + 0.5f, bottomRect.top + 0.5f, bottomRect.right - 0.5f, bottomRect.bottom - 0.5f, paint);
		}
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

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
	
	// Returns the guide-line offset field, not the padding set through setPadding, so any caller
	// of getPaddingTop on this view gets this value.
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
	 * @param crossTouch
	 */
	public void setCrossTouch(boolean crossTouch) {
		this.crossTouch = crossTouch;
		invalidate();
	}
	/**
	 * 是否绘制上部距离
	 * @param drawTopMargin
	 */
	public void setDrawTopMargin(boolean drawTopMargin) {
		// Takes effect at the next draw; unlike setCrossTouch it does not invalidate.
		this.drawTopMargin = drawTopMargin;
	}
	
	private void updateLayout() {
		if (getHeight() > 0) {
			axisHeight = CommonUtils.getInstance().dp2px(18);
			// Three quarters of the height left after the axis band goes to the upper pane and the
			// rest to the lower pane. Example with axisHeight 18 px and a 418 px view: top =
			// 400*3/4 = 300, bottom = 418-300-18 = 100, so topRect spans 0..300 and bottomRect
			// 318..418.
			topRectHeight = (getHeight() - axisHeight) * 3 / 4;
			bottomRectHeight = getHeight() - topRectHeight - axisHeight;
			Rect newTopRect = new Rect(leftMargin, 0, getWidth() - rightMargin, topRectHeight);
			Rect newBottomRect = new Rect(leftMargin, getHeight() - bottomRectHeight, getWidth() - rightMargin, getHeight());
			// The rects are reset and the view invalidated only when they differ, so the calls
			// from onMeasure and onDraw don't keep scheduling redraws.
			if (!rectsEqual(topRect, newTopRect) || !rectsEqual(bottomRect, newBottomRect)) {
				topRect.set(leftMargin, 0, getWidth() - rightMargin, topRectHeight);
				bottomRect.set(leftMargin, getHeight() - bottomRectHeight, getWidth() - rightMargin, getHeight());
				onRectsChanged();
				invalidate();
			}
		}

	}

	// Empty hook, called after topRect and bottomRect have been reset and before invalidate.
	public void onRectsChanged() {
		
	}

	// Rect.contains is false for an empty rect, so an empty rect never compares equal and is
	// reset, with an invalidate, on each call.
	private boolean rectsEqual(Rect first, Rect second) {
		return first.contains(second) && second.contains(first);
	}

}
