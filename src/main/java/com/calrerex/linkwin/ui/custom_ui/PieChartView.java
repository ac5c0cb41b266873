/*
 * Draws a six-slice donut chart over a white backing disc, with a two-line caption in the middle
 * and, once the chart is complete, a leader line, dot and two-line label for each slice.
 * setPieItems turns each item's value into a sweep angle and a running total. The inner
 * SweepAnimation raises the shared sweepAngle from 0 to 360 and works out how many slices are
 * visible, and drawPie clips the last visible slice to that angle. Nothing is drawn unless
 * StockDetailHeader.fundStreamShown is set and exactly six items are present. Call setPieItems
 * before animateIn, since animateIn(false) reads pieItems.length.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.PieItemBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;

import java.util.ArrayList;

public class PieChartView extends View {

	/**
	 * Radius of the dot at the outer end of each leader line.
	 */
	private float dotRadius;
	/**
	 * Radial length in px that each leader line extends beyond the backing disc's edge.
	 */
	private float leaderLength = 30;
	/**
	 * Horizontal gap between a dot's centre and its label text: the dot radius plus 5dp.
	 */
	private float labelOffset;
	private int outerRadius;
	private int innerRadius;
	/**
	 * The white backing disc is 64dp in radius, slightly larger than the 60dp slices, and leader
	 * lines start at its edge.
	 */
	private int backgroundRadius;

	/**
	 * Label line height and font bottom, measured in drawPie just before the labels are drawn.
	 */
	private float textHeight;
	private Paint textPaint;
	private Paint fillPaint;
	private Paint strokePaint;
	private int centerX;
	private int centerY;
	private float textBottom;
	private PieItemBean[] pieItems;
	private boolean isToday;
	private RectF pieBounds;
	/**
	 * Animation progress in degrees, counted from startAngle and ranging from 0 to 360.
	 */
	private float sweepAngle;
	private SweepAnimation sweepAnimation;
	/**
	 * Canvas angles run clockwise from 3 o'clock, so -90 starts the first slice at 12 o'clock.
	 */
	private final float startAngle = -90;

	/**
	 * Colour resource per slice index; its six entries are the reason onDraw requires exactly six
	 * items.
	 */
	private int[] sliceColors = { R.color.color5_v2, R.color.color4_v2,
			R.color.color6_v2, R.color.color3_v2, R.color.color1_v2,
			R.color.color10_v2, };
	/**
	 * Running sums of the slice sweeps, which the animation uses to find how many slices have
	 * started.
	 */
	private ArrayList<Float> cumulativeAngles = new ArrayList<>();
	private ArrayList<Float> sliceAngles = new ArrayList<>();
	/**
	 * Item values are fractions of this, so a value of 0.25 becomes 0.25 / 1 * 360 = 90 degrees.
	 */
	private float maxValue = 1;
	/**
	 * False while the sweep runs; it turns on clipping of the last slice and turns off the labels.
	 */
	private boolean fullyDrawn = true;
	private int visibleSlices = 0;

	public PieChartView(Context context) {
		super(context);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sizes are given as diameters in dp and halved into radii in px.
	 */
	private void init(Context context) {
		outerRadius = DensityUtil.dpToPx(context, 120) / 2;
		innerRadius = DensityUtil.dpToPx(context, 60) / 2;
		backgroundRadius = DensityUtil.dpToPx(context, 128) / 2;
		dotRadius = DensityUtil.dpToPx(context, 5) / 2;
		labelOffset = dotRadius + DensityUtil.dpToPx(context, 5);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.font1_v2));
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		// The listener raises StockDetailHeader.cacheDirty for the 800 ms of the sweep.
		sweepAnimation = new SweepAnimation();
		sweepAnimation.setDuration(800);
		sweepAnimation.setAnimationListener(animationListener);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!StockDetailHeader.fundStreamShown) {
			return;
		}
		if (pieItems == null || pieItems.length == 0) {
			return;
		}
		// Exactly six items are needed because sliceColors is indexed by item position.
		if (pieItems.length != 6) {
			return;
		}
		// Bounds are rebuilt on every draw, so a change in view size is picked up.
		computeBounds();
		drawPie(canvas);
	}

	private void computeBounds() {
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		pieBounds = new RectF();
		pieBounds.left = centerX - outerRadius;
		pieBounds.top = centerY - outerRadius;
		pieBounds.right = pieBounds.left + outerRadius * 2;
		pieBounds.bottom = pieBounds.top + outerRadius * 2;
	}

	private void drawPie(Canvas canvas) {

		float angle = startAngle;
		fillPaint.setColor(Color.parseColor("#ffffff"));
		canvas.drawCircle(centerX, centerY, backgroundRadius, fillPaint);

		// Worked example: with sweeps of 90 each and sweepAngle 135, slice 0 starts at offset
		// -90+90 = 0 and fits, while slice 1 starts at offset 90, and 90+90 = 180 > 135 clips its
		// sweep to 135-90 = 45.
		for (int i = 0; i < visibleSlices; ++i) {
			fillPaint.setColor(getResources().getColor(sliceColors[i]));
			float sweep = sliceAngles.get(i);
			if (!fullyDrawn && (angle + 90 + sweep) > sweepAngle) {
				sweep = sweepAngle - (angle + 90);
			}
			canvas.drawArc(pieBounds, angle, sweep, true, fillPaint);
			angle += sweep;
		}

		// Painting a white inner circle over the slices turns the pie into a donut.
		fillPaint.setColor(Color.parseColor("#ffffff"));
		canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
		textPaint.setTextSize(getResources().getDimension(R.dimen.type7_v2));
		String text = null;
		if (isToday) {
			text = "今日";
		} else {
			text = "5 日";
		}
		// This is half the first line's width, so centerX minus it centres that line; the second
		// line reuses the same left edge.
		float textWidth = CommonUtils.getInstance().measureTextWidth(textPaint,
				text) / 2.0f;
		// Half the line height, so the first baseline sits above centre and the second line falls
		// below it.
		float h = (textPaint.getFontMetrics().descent - textPaint
				.getFontMetrics().ascent) / 2;
		canvas.drawText(text, centerX - textWidth, centerY - h, textPaint);
		canvas.drawText("资金", centerX - textWidth, centerY
				+ CommonUtils.getInstance().getTextTopOffset(textPaint),
				textPaint);
		if (fullyDrawn) {
			textPaint.setTextSize(DensityUtil.spToPx(getContext(), 9));
			Paint.FontMetrics f = textPaint.getFontMetrics();
			textHeight = f.descent - f.ascent;
			textBottom = f.bottom;

			// Mid-angles continue from where the slice loop stopped; when values sum to maxValue
			// that is 270, the same direction as startAngle, so each label sits at the middle of
			// its slice.
			for (int i = 0; i < pieItems.length; ++i) {
				fillPaint.setColor(getResources().getColor(sliceColors[i]));
				strokePaint.setColor(getResources().getColor(sliceColors[i]));
				final float sweep = sliceAngles.get(i);
				drawLeaderLabel(canvas, angle + sweep / 2,
						pieItems[i].getItemType(),
						NumberFormatUtils.formatPercent(pieItems[i]
								.getItemValue() * 100));
				angle += sweep;
			}
		}
	}

	/**
	 * Strokes a leader from the backing disc's edge along the given angle and draws a dot at its
	 * end. The title goes on one line and the value on the line below, on whichever side of the
	 * centre the leader ends.
	 */
	protected void drawLeaderLabel(Canvas canvas, float angle, String title,
			String value) {

		final Path path = new Path();
		path.close();

		// The leader runs radially from the backing disc's edge for leaderLength px, then 20 px
		// horizontally outward. Here dotX is the x where that horizontal part ends.
		path.moveTo((float) (getWidth() / 2 + backgroundRadius
				* Math.cos(Math.toRadians(angle))),
				(float) (getHeight() / 2 + backgroundRadius
						* Math.sin(Math.toRadians(angle))));

		float endX = (float) (getWidth() / 2 + (leaderLength + backgroundRadius)
				* Math.cos(Math.toRadians(angle)));
		float endY = (float) (getHeight() / 2 + (leaderLength + backgroundRadius)
				* Math.sin(Math.toRadians(angle)));
		path.lineTo(endX, endY);
		// Leaders ending left of centre turn further left and all others turn right, so labels
		// grow away from the chart.
		float dotX = endX < centerX ? endX - 20 : endX + 20;
		path.lineTo(dotX, endY);

		canvas.drawPath(path, strokePaint);

		canvas.drawCircle(dotX, endY, dotRadius, fillPaint);

		// On the left side each text is right-aligned to the dot by subtracting its measured
		// width; the title baseline sits just above the leader and the value one textHeight lower.
		if (endX < centerX) {
			float tw = textPaint.measureText(title);
			float vw = textPaint.measureText(value);
			canvas.drawText(title, dotX - tw - labelOffset,
					endY - textBottom, textPaint);
			canvas.drawText(value, dotX - vw - labelOffset, endY
					+ textHeight - textBottom, textPaint);
		} else {
			canvas.drawText(title, dotX + labelOffset, endY - textBottom,
					textPaint);
			canvas.drawText(value, dotX + labelOffset, endY + textHeight
					- textBottom, textPaint);
		}
	}

	/**
	 * Null or empty input is ignored and the old data is kept. Otherwise progress is reset to
	 * zero, so the next sweep starts from nothing.
	 */
	public void setPieItems(PieItemBean[] items, boolean isToday) {
		if (items == null || items.length == 0) {
			return;
		}
		visibleSlices = 0;
		sweepAngle = 0;
		pieItems = items;
		this.isToday = isToday;
		cumulativeAngles.clear();
		sliceAngles.clear();
		float cumulativeAngle = 0;
		for (int i = 0; i < items.length; ++i) {
			// Example: values 0.5, 0.25, 0.25 give sweeps of 180, 90 and 90 and running totals of
			// 180, 270 and 360.
			float sweep = items[i].getItemValue() / maxValue * 360;
			cumulativeAngle += sweep;
			sliceAngles.add(sweep);
			cumulativeAngles.add(cumulativeAngle);
		}
	}

	/**
	 * With animate, the sweep animation drives visibleSlices and fullyDrawn; without it, every
	 * slice and label shows at once.
	 */
	public void animateIn(boolean animate) {
		if (animate) {
			startAnimation(sweepAnimation);
		} else {
			visibleSlices = pieItems.length;
			fullyDrawn = true;
			invalidate();
		}
	}

	/**
	 * On each frame it maps interpolated time to sweepAngle and selects the visible slices.
	 */
	private class SweepAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {

			super.applyTransformation(interpolatedTime, t);

			if (interpolatedTime <= 1) {
				sweepAngle = interpolatedTime * 360;

				// The first running total above sweepAngle marks the slice still being drawn.
				// Example: totals 180, 270, 360 at sweepAngle 200 give visibleSlices = 2. If no
				// total exceeds it, the previous count stays.
				for (int i = 0; i < cumulativeAngles.size(); ++i) {
					if (cumulativeAngles.get(i) > sweepAngle) {
						visibleSlices = i + 1;
						break;
					}
				}

				// Only the final frame counts as complete, which drops clipping and lets drawPie
				// add the labels.
				if (interpolatedTime == 1) {
					fullyDrawn = true;
				} else {
					fullyDrawn = false;
				}

				invalidate();
			}
		}
	}

	/**
	 * Keeps StockDetailHeader.cacheDirty true from the start of the sweep until its end.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			StockDetailHeader.cacheDirty = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			StockDetailHeader.cacheDirty = false;
		}
	};

}
