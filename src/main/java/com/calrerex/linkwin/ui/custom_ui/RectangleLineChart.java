/*
 * Draws a strip of daily turnover bars with a line of price-change points across them, each day
 * labelled with its time, its change as a percentage and its turnover amount. setData gives every
 * VolumeChg10 a bar height scaled so the largest turnover fills chartHeight, and a point height
 * scaled so the largest absolute change reaches pointHeightMax above or below the midline, then
 * stores the list. LineAnimation grows those heights from zero over 800 ms and keeps
 * StockDetailHeader.cacheDirty true while it runs. onDraw reads the animated or final heights
 * depending on isAnimating, and draws only when StockDetailHeader.volumeShown is true and data has
 * been set.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.VolumeChg10;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class RectangleLineChart extends View {
	private ArrayList<VolumeChg10> volumes;// 数据
	private Paint barPaint;// 画矩形的笔
	private Paint timePaint, valuePaint, totalPaint, labelBackgroundPaint;
	private LineAnimation animation;// 动画
	private boolean isAnimating;// 当前动画
	private float barWidth;// 柱宽度
	private float barGap; // 间隔宽度

	/**
	 * chartHeight is the full bar height; bottomPadding serves as a top margin above the bar area,
	 * leaving room for the turnover text drawn at totalTextY.
	 */
	private float chartHeight;
	private float bottomPadding;
	private float totalTextY;

	/**
	 * the max height of the change points above the zero line
	 */
	private float pointHeightMax;

	/**
	 * 圆点和文字间距和文字高度和下标识字体中点偏移量
	 */
	private float pointOffset;
	private float valueTextHeight;

	/**
	 * Bar sizes and the baseline's right end come from the display width, not from the view's
	 * measured width.
	 */
	private int screenWidth;
	private float dotRadius;
	private int paddingLeft;
	/**
	 * Distance from the baseline down to the time labels' baseline.
	 */
	private int labelOffset;
	/**
	 * Distance from a dot's edge to the center of its change label, used by computeLabelY.
	 */
	private float textSpacing;

	/**
	 * 初始化属性
	 */
	private void initView() {
		animation = new LineAnimation();
		if (android.os.Build.VERSION.SDK_INT > 10) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer division happens before the int is widened to float. A 15 px diameter gives a
		// radius of 7.0, not 7.5.
		dotRadius = DensityUtil.dpToPx(getContext(), 5) / 2;
		paddingLeft = DensityUtil.dpToPx(getContext(), 16);// 两边留有空华，容纳文字
		bottomPadding = DensityUtil.dpToPx(getContext(), 15);

		barPaint = new Paint();
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setAntiAlias(true);

		timePaint = new Paint();
		timePaint.setAntiAlias(true);
		timePaint.setColor(getResources().getColor(R.color.font2_v2));
		timePaint.setTextSize(DensityUtil.dpToPx(getContext(), 8));

		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(getResources().getColor(R.color.font1_v2));
		valuePaint.setTextSize(DensityUtil.dpToPx(getContext(), 7));

		labelBackgroundPaint = new Paint();
		labelBackgroundPaint.setAntiAlias(true);
		// White with a high alpha, drawn behind each change label so the line underneath does not
		// show through the text.
		labelBackgroundPaint.setColor(0xE6FFFFFF);
		labelBackgroundPaint.setStyle(Paint.Style.FILL);

		totalPaint = new Paint();
		totalPaint.setAntiAlias(true);
		totalPaint.setColor(getResources().getColor(R.color.font1_v2));
		totalPaint.setTextSize(DensityUtil.dpToPx(getContext(), 6));

		totalTextY = DensityUtil.dpToPx(getContext(), 10.5f);

		valueTextHeight = CommonUtils.getInstance().getTextHeight(valuePaint);
		pointOffset = DensityUtil.dpToPx(getContext(), 1);
		textSpacing = CommonUtils.getInstance().getCenteredBaseline(valuePaint, (int) (valueTextHeight + pointOffset));

		labelOffset = (int) (DensityUtil.dpToPx(getContext(), 10) + CommonUtils.getInstance().getTextTopOffset(
				timePaint));

		animation.setDuration(800);// 时间帧
		// cacheDirty is true only between the start and the end of the animation.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 动画开始时设置cacheDirty=true
				StockDetailHeader.cacheDirty = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				StockDetailHeader.cacheDirty = false;
			}

		});
	}

	/**
	 * construct
	 * 
	 * @param context
	 */
	public RectangleLineChart(Context context) {
		super(context);
		initView();
	}

	/**
	 * construct
	 * 
	 * @param context
	 * @param attrs
	 */
	public RectangleLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * construct
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public RectangleLineChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 传递原数据数据初始化后，设置数据
	 *
	 * @param list
	 * @param animate
	 * @param isAnimating
	 */
	public void setData(ArrayList<VolumeChg10> list, boolean animate,
			boolean isAnimating) {
		if ((list == null) || (list.size() == 0)) {
			return;
		} else {
			// Screen width less 16 dp per side is split into ten slots of 55% bar and 45% gap;
			// e.g. 1080 - 96 = 984 px gives a 98 px slot after integer division, so bar 53.9 and
			// gap 44.1.
			int allBW = (screenWidth - DensityUtil.dpToPx(getContext(), 32));
			barWidth = (float) ((allBW / 10) * (0.55));
			barGap = (float) ((allBW / 10) * (0.45));

            chartHeight = DensityUtil.dpToPx(getContext(), 120);
			// Points stay 15 dp inside each half of the bar area; e.g. with chartHeight 360 px and
			// 15 dp at 45 px, up to 135 px above or below the midline.
			pointHeightMax = (chartHeight/2) - DensityUtil.dpToPx(getContext(), 15);

			float[] turnovers = new float[list.size()];
			float[] chgs = new float[list.size()];
		    int i = 0;
		    //获得交易额和涨跌幅最大值
			for (VolumeChg10 v : list) {
				turnovers[i] = v.getTurnover();
				// Absolute values make maxChange the largest magnitude, so scaled points stay within
				// plus or minus pointHeightMax.
				chgs[i] = Math.abs(v.getChg());
                i++;
			}
			// findMax sorts these local arrays, so the order of the list is not affected.
			float maxTurnover = this.findMax(turnovers);
			float maxChange = this.findMax(chgs);

            //计算每日交易额和涨跌幅的高度
			for (int t = 0, len = list.size(); t < len; t++) {
				// A zero maximum gives zero heights rather than a division by zero; e.g. turnovers
				// 50 and 200 with chartHeight 360 give heights 90 and 360.
				list.get(t).setHeight(maxTurnover == 0 ? 0 : list.get(t).getTurnover() / maxTurnover
						* chartHeight);
				// Sign is kept: a change of -0.02 with largest magnitude 0.04 and pointHeightMax
				// 135 gives -67.5, drawn below the midline.
				list.get(t).setPointH(maxChange == 0 ? 0 : list.get(t).getChg() / maxChange * pointHeightMax);
			}

			this.volumes = list;
			// When animate is false the list is stored without starting an animation or calling
			// invalidate.
			if (animate) {
				setAnimating(isAnimating);
			}
		}
	}

	public void setAnimating(boolean isAnimating) {
		this.isAnimating = isAnimating;
		if (isAnimating) {
			startAnimation(animation);
		} else {
			invalidate();
		}
	}

	/**
	 * 求数组最大值的方法
	 * 
	 * @param args
	 * @return
	 */
	private float findMax(float[] args) {
		// Sorts in place and returns the last element; setData only calls this with non-empty
		// arrays.
		Arrays.sort(args);
		return args[args.length - 1];
	}

	/**
	 * 百分比
	 * 
	 * @param number
	 * @return
	 */
	private String formatPercent(double number) {
		// The change is a fraction: 0.0123 becomes +1.23%, and the sign is always printed, so zero
		// shows as +0.00%.
		double data = number * 100;
		String str = String.format("%+.2f", data) + "%";
		return str;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the spec's size; height is fixed at 165 dp.
        setMeasuredDimension(size, DensityUtil.dpToPx(getContext(), 165));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!StockDetailHeader.volumeShown || volumes == null) {
			return;
		}

		// Midline of the bar area, where a zero-change point sits; a positive point height moves
		// the dot up.
		float zeroLineHeight = chartHeight/2 + bottomPadding;

		// Offsetting the first bar by half a gap centers each bar in its slot.
		float firstBarLeft = paddingLeft + barGap / 2;// the beginning of first bar
		float baselineY = chartHeight + bottomPadding;
		float h;
		String str1, str2, str3;
		float strL1, strL2, strL3;
		float l, t, r, dotX, dotY, dotLastX = 0, dotLastY = 0;
		for (int i = 0; i < volumes.size(); ++i) {
			l = firstBarLeft + i * (barWidth + barGap);// 从前往后，每个bar的起点positon
			r = l + barWidth;
			h = isAnimating ? volumes.get(i).getAnimHeight() : volumes.get(i).getHeight();// 根据是否动画，取不同的高度
			t = baselineY - h;// 起点top
			float change = volumes.get(i).getChg();
			// Bar color follows the sign of the change, with a third color for zero.
			if (change > 0) {
				barPaint.setColor(getResources().getColor(R.color.color3_v2));
			} else if (change < 0) {
				barPaint.setColor(getResources().getColor(R.color.color6_v2));
			} else {
				barPaint.setColor(getResources().getColor(R.color.color11_v2));
			}
			barPaint.setStyle(Paint.Style.FILL);

			canvas.drawRect(l, baselineY, r, t, barPaint);

			barPaint.setColor(getResources().getColor(R.color.bg3_v2));// 柱顶以上部分填充背景色
			// Fills the column from the bar's top up to the top margin with the background color.
			canvas.drawRect(l, t, r, bottomPadding, barPaint);

			str1 = volumes.get(i).getTime();
			strL1 = CommonUtils.getInstance().measureTextWidth(timePaint, str1);
			// Time label is centered under the bar, labelOffset below the baseline.
			canvas.drawText(str1, l + (barWidth - strL1) / 2, baselineY + labelOffset, timePaint);

			dotX = l + barWidth / 2;
			dotY = zeroLineHeight - (isAnimating ? volumes.get(i).getAnimPointH() : volumes.get(i).getPointH());
			barPaint.setColor(getResources().getColor(R.color.color_blue_line));
			canvas.drawCircle(dotX, dotY, dotRadius, barPaint);
			// Joins each dot to the previous one; the STROKE style set here is reset to FILL
			// before the next bar.
			if (i != 0) {
				barPaint.setStyle(Paint.Style.STROKE);
				barPaint.setStrokeWidth(2);
				barPaint.setColor(getResources().getColor(R.color.color_blue_line));
				canvas.drawLine(dotLastX, dotLastY, dotX, dotY, barPaint);
			}

			// 涨跌幅标签
			float labelChange = volumes.get(i).getChg();
			str2 = this.formatPercent(labelChange);
			strL2 = CommonUtils.getInstance().measureTextWidth(valuePaint, str2);

			if (change > 0) {
				valuePaint.setColor(getResources().getColor(R.color.color1_v2));
			} else if (change < 0) {
				valuePaint.setColor(getResources().getColor(R.color.color4_v2));
			} else {
				valuePaint.setColor(getResources().getColor(R.color.color11_v2));
			}

			float left = dotX - strL2 / 2;
			// The label goes above the dot for a positive change and below it otherwise.
			float textY = computeLabelY(labelChange, dotY);
			// Background box is one text height tall and centered on textY.
			canvas.drawRect(left, textY + valueTextHeight / 2, left + strL2, textY - valueTextHeight / 2, labelBackgroundPaint);
			canvas.drawText(str2, left, textY + CommonUtils.getInstance().getCenteredBaseline(valuePaint, (int) valueTextHeight) - valueTextHeight / 2, valuePaint);

			// 成交额文字
			float turnover = volumes.get(i).getTurnover();
			str3 = this.formatAmount(turnover);
			strL3 = CommonUtils.getInstance().measureTextWidth(totalPaint, str3);
			// Turnover text is centered on the column at the fixed totalTextY near the top.
			canvas.drawText(str3, dotX - strL3 / 2, totalTextY, totalPaint);

			dotLastX = dotX;
			dotLastY = dotY;
		}

		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(1);
		barPaint.setColor(getResources().getColor(R.color.line1_v2));
		// Baseline spans from paddingLeft to the display width less paddingLeft.
		canvas.drawLine(paddingLeft, baselineY, screenWidth - paddingLeft, baselineY, barPaint);
	}

	private String formatAmount(final float value) {
		String s = NumberFormatUtils.formatWithUnit(value, 2);
		// The suffix follows magnitude: under 10,000 gets 元, under 100,000,000 gets 万, anything
		// larger gets 亿.
		if (value < 10000) {
			s += "元";
		} else if (value < 100000000) {
			s += "万";
		} else {
			s += "亿";
		}
		return s;
	}

    private float computeLabelY(final float value, final float dotY) {
        float y;
        if(value > 0){
            // E.g. a positive change puts the label center textSpacing plus dotRadius above the
            // dot's center.
            y = dotY - textSpacing -dotRadius;
        }else{
            y = dotY + dotRadius + textSpacing;
        }
        return y;
    }

	private class LineAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			super.applyTransformation(interpolatedTime, transformation);
			if (volumes == null) {
				return;
			}
			if (interpolatedTime <= 1.0f) {
				for (int i = 0; i < volumes.size(); i++) {
					final VolumeChg10 v = volumes.get(i);
					v.setAnimHeight(v.getHeight() * interpolatedTime);
					v.setAnimPointH(v.getPointH() * interpolatedTime);
					// The bean was changed in place, so set stores the same object back.
					volumes.set(i, v);
				}
				invalidate();
			}
		}
	};
}
