/*
 * Draws a small fixed-size bar chart of PieItemBean items, each a colored bar with its formatted
 * value above and its type name below, resting on a colored baseline. setData stores the items and
 * whether the inflow or outflow palette is used. setAnimating either starts an 800 ms animation
 * that scales each item's height and value up from zero, or simply redraws with the full values.
 * Drawing happens only while StockDetailHeader.fundStreamShown is true, and the total and TextView
 * setters only store their arguments.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.entity.PieItemBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;

/**
 * A simple rectangle bar chart
 */

public class RectangleChart extends View {

	/**
	 * Defaults are 40 px wide bars and 20 px gaps when the attributes are absent.
	 */
	private float barWidth;// 柱宽度
	private float barGap; // 间隔宽度

	private PieItemBean[] items;
	private boolean isIn;
	private Paint barPaint;
	private Paint textPaint;
	private boolean isAnimating;// 是否有动画
	private ChartAnimation animation;// 动画

	/**
	 * First three colors serve the inflow palette and the last three the outflow palette; onDraw
	 * picks index i or i + 3 by isIn.
	 */
	private int[] colorIds = new int[] { R.color.color10_v2, R.color.color1_v2, R.color.color3_v2, R.color.color5_v2,
			R.color.color4_v2, R.color.color6_v2 };

	private float totalIn1;
	private float totalOut1;
	private float totalIn2;
	private float totalOut2;
	private TextView inValueView;
	private TextView outValueView;

	/**
	 * 类初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	public RectangleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		animation = new ChartAnimation();
		initAttributes(context, attrs);

	}

	/**
	 * 初始化好的属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, LinkwinResources.Styleable.RectangleChart);
			this.barWidth = a.getDimension(LinkwinResources.Styleable.RectangleChart_rectangleWidth, 40);
			this.barGap = a.getDimension(LinkwinResources.Styleable.RectangleChart_rectangleDivider, 20);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			a.recycle();
		}

		if (android.os.Build.VERSION.SDK_INT > 10) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		barPaint = new Paint();
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);

		animation.setDuration(800);
	}

	/**
	 * 柱高动画
	 * 
	 */
	private class ChartAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Animation frames before setData do nothing.
			if (items == null) {
				return;
			}
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime <= 1.0f) {
				for (int i = 0; i < items.length; ++i) {
					// Scales toward the target on each frame; e.g. at interpolatedTime 0.5 an item
					// of height 60 is drawn 30 high and shows half its value.
					items[i].setAinmHeight(items[i].getHeight() * interpolatedTime);
					items[i].setAnimValue(items[i].getItemValue() * interpolatedTime);
				}
				invalidate();
			}
		}

	}

	/**
	 * 初始化数据
	 * 
	 * @param items
	 * @param isIn
	 */
	public void setData(PieItemBean[] items, boolean isIn) {

		// Null or empty input keeps the previous items and palette.
		if (items == null || items.length == 0) {
			return;
		}
		this.isIn = isIn;
		this.items = items;
	}

	/**
	 * 动画设置
	 * 
	 * @param animating
	 */
	public void setAnimating(boolean animating) {

		isAnimating = animating;
		// isAnimating also makes onDraw read the animated fields, and it stays true after the
		// animation ends, when the final frame at time 1 equals the full values.
		if (isAnimating) {
			startAnimation(animation);
		} else {
			invalidate();
		}
	}

	public void setInValue(TextView textView) {
		inValueView = textView;
	}

	public void setOutValue(TextView textView) {
		outValueView = textView;
	}

	public void setTotalIn1(float totalIn1) {
		this.totalIn1 = totalIn1;
	}

	public void setTotalOut1(float totalOut1) {
		this.totalOut1 = totalOut1;
	}

	public void setTotalIn2(float totalIn2) {
		this.totalIn2 = totalIn2;
	}

	public void setTotalOut2(float totalOut2) {
		this.totalOut2 = totalOut2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's constraints and always measures 120 by 82 dp.
		setMeasuredDimension(DensityUtil.dpToPx(getContext(), 120), DensityUtil.dpToPx(getContext(), 82));

	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// A static flag on StockDetailHeader gates all drawing.
		if (!StockDetailHeader.fundStreamShown) {
			return;
		}
		if (items == null || items.length == 0) {
			return;
		}
		int unit = DensityUtil.dpToPx(getContext(), 6);
		int valueGap = DensityUtil.dpToPx(getContext(), 5);
		int barInset = DensityUtil.dpToPx(getContext(), 8);
		int valueSize = DensityUtil.spToPx(getContext(), 7);
		int nameSize = DensityUtil.spToPx(getContext(), 8);
		// Baseline y: bars grow upward from 67 dp and names sit below it, inside the 82 dp tall
		// view.
		int allheight = DensityUtil.dpToPx(getContext(), 67);
		int endX = 0;
		for (int i = 0; i < items.length; ++i) {
			// Bars start 8 dp in and repeat every barGap + barWidth; e.g. with the 40 and 20 px
			// defaults and 8 dp at 16 px, bar 1 spans x = 76 to 116.
			int startX = (int) (barInset + i * (barGap + barWidth));
			endX = (int) (startX + barWidth);
			// Item heights are pixels counted up from the baseline, so a taller bar gets a smaller
			// top.
			int top = (int) (allheight - (isAnimating ? items[i].getAinmHeight() : items[i].getHeight()));

			textPaint.setTextSize(valueSize);
			if (isIn) {
				barPaint.setColor(getResources().getColor(colorIds[i]));
				textPaint.setColor(getResources().getColor(colorIds[i]));
			} else {
				barPaint.setColor(getResources().getColor(colorIds[i + 3]));
				textPaint.setColor(getResources().getColor(colorIds[i + 3]));
			}
			canvas.drawRect(startX, allheight, endX, top, barPaint);

			String value = isAnimating ? NumberFormatUtils.formatTwo(items[i].getAnimValue()) : NumberFormatUtils
					.formatTwo(items[i].getItemValue());
			float length = CommonUtils.getInstance().measureTextWidth(textPaint, value);
			// Value text is centered over the bar, 5 dp above its top.
			canvas.drawText(value, startX + (barWidth - length) / 2, top - valueGap, textPaint);
			textPaint.setTextSize(nameSize);
			textPaint.setColor(getResources().getColor(R.color.font1_v2));
			String name = items[i].getItemType();
			length = CommonUtils.getInstance().measureTextWidth(textPaint, name);
			float base = CommonUtils.getInstance().getTextTopOffset(textPaint);
			// Name is centered under the bar, placed from allheight + 6 dp plus the paint's top
			// offset.
			canvas.drawText(name, startX + (barWidth - length) / 2, base + (allheight + unit), textPaint);

		}
		if (isIn) {
			barPaint.setColor(getResources().getColor(R.color.color1_v2));
		} else {
			barPaint.setColor(getResources().getColor(R.color.color4_v2));
		}
		// Baseline runs from the left edge to 8 dp past the right end of the last bar.
		canvas.drawLine(0, allheight, endX + barInset, allheight, barPaint);

	}

}
