/*
 * Draws a quarterly chart of paired bars, one for income and one for earnings, above a three-row
 * table of quarter, formatted income and formatted earnings, followed by a legend. setData scales
 * each item's bar heights against the largest of the absolute earnings and raw incomes and stores
 * those heights on the items. BarAnimation then grows separate animated heights from zero over 800
 * ms, and onDraw reads the animated heights while the animating flag is set and the full heights
 * otherwise. Nothing is drawn unless StockDetailHeader.turnoverShown is true. The animation
 * listener sets StockDetailHeader.cacheDirty for as long as the animation runs.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.EarnIncomeBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DoubleRectangleChart extends View {
	
	/**
	 * Reused for every run; its duration and listener are set once in initView.
	 */
	private BarAnimation barAnimation = new BarAnimation();
	private ArrayList<EarnIncomeBean> data;
	private float maxBarHeight;
	private float rowHeight;
	/**
	 * Slot geometry: each slot holds two bars of barWidth separated by barGap, and the leftover
	 * innerSlotWidth is split evenly on both sides of the pair.
	 */
	private float innerSlotWidth, barWidth, barGap;
	private float slotWidth;
	
	private int screenWidth;
	private int paddingLeft;
	private int paddingTop;
	
	
	private Paint fillPaint;
	private Paint textPaint;
	private Paint linePaint;
	
	/**
	 * Set by animateBars and not cleared when the animation ends, so onDraw keeps reading the
	 * animated heights last written by BarAnimation.
	 */
	private boolean animating;
	
	
	
	
	
	public DoubleRectangleChart(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// setLayerType exists only from API level 11, hence the version check.
		if (Build.VERSION.SDK_INT > 10) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The screen width less 16dp on each side is cut into fifths; e.g. 1080px at density 3
		// gives 0.2 × (1080 − 96) = 196.8px per slot, 54.12px bars, a 6px gap and 82.56px of inner
		// space.
		slotWidth = (float) (0.2*(screenWidth - DensityUtil.dipToPx(context, 32)));
		barWidth = (float) (0.275 * slotWidth);
		barGap = DensityUtil.dipToPx(context, 2);
		innerSlotWidth = slotWidth - (2 * barWidth + barGap);
		paddingLeft = DensityUtil.dipToPx(context, 16);
		paddingTop = DensityUtil.dipToPx(context, 15);
		maxBarHeight = DensityUtil.dipToPx(context, 61);
		rowHeight = DensityUtil.dipToPx(context, 24);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DensityUtil.spToPx(context, 9));
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(getResources().getColor(R.color.line1_v2));
		barAnimation.setDuration(800);
		// The listener sets StockDetailHeader's shared cacheDirty flag when the animation starts
		// and clears it when it ends.
		barAnimation.setAnimationListener(new Animation.AnimationListener() {
			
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
		});
	}
	
	/**
	 * Null or empty data leaves the view unchanged. Heights are written into the caller's list
	 * items, and the view then keeps that list. With animate false the data is stored but no
	 * redraw is requested; with animate true and playNow false the view redraws once at full
	 * height.
	 */
	public void setData(ArrayList<EarnIncomeBean> data, boolean animate, boolean playNow) {
		if (data != null && data.size() != 0) {
			float[] earns = new float[data.size()];
			float[] incomes = new float[data.size()];
			int index = 0;
			for (EarnIncomeBean earnIncomeBean : data) {
				// Earnings are compared by magnitude, so a loss draws a bar as tall as an equal
				// profit; the sign only changes the colour.
				earns[index] = Math.abs(earnIncomeBean.getEarn());
				incomes[index] = earnIncomeBean.getIncome();
				index++;
			}
			// e.g. earns {−50, 120} and incomes {200, 80} give a max of 200, so an earning of −50
			// gets a bar 0.25 × maxBarHeight tall.
			float maxV = maxValue(earns, incomes);
			// scale bar heights relative to the largest value
			for(int i = 0;i<data.size();i++){
				data.get(i).setEarnH((Math.abs(data.get(i).getEarn()) / maxV) * maxBarHeight);
				data.get(i).setIncomeH((data.get(i).getIncome() / maxV) * maxBarHeight);
			}
			this.data = data;
			if(animate)
				animateBars(playNow);
		}
	}
	
	/**
	 * True starts BarAnimation, which then drives the redraws; false makes onDraw use the full
	 * heights and redraws once.
	 */
	public void animateBars(boolean animate) {
		animating = animate;
		if(animate)
			startAnimation(barAnimation);
		else {
			invalidate();
		}
	}

	/**
	 * Sorts both local arrays in place and returns the larger of their last elements; setData
	 * calls it only with non-empty arrays.
	 */
	private float maxValue(float[] earns, float[] incomes) {
		Arrays.sort(earns);
		Arrays.sort(incomes);
		float maxEarns = earns[earns.length - 1];
		float maxIncomes = incomes[incomes.length - 1];
		float max = maxEarns >= maxIncomes ? maxEarns : maxIncomes;
		return max;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is fixed at 184dp: 15dp of top padding, 61dp of bars and three 24dp rows take
		// 148dp, which leaves room for the legend below.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DensityUtil.dipToPx(getContext(), 184));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (StockDetailHeader.turnoverShown && data != null && data.size() != 0) {
			float widthCircle = innerSlotWidth / 2;
			float startLeft = widthCircle + paddingLeft;
			float left,right;
			float bottom = paddingTop + maxBarHeight,top;
			float xDisparity = barWidth * 2 + barGap;
			float textHeight = CommonUtils.getInstance().getTextHeight(textPaint);
			for(int i = 0;i<data.size();i++){
				EarnIncomeBean item = data.get(i);
				// Slot i starts at i × (innerSlotWidth + 2·barWidth + barGap), which equals i ×
				// slotWidth, so each bar pair is centred in the same slot that getColumnX centres
				// its text in.
				float slotPadding = i * (innerSlotWidth + xDisparity);
				left = startLeft + slotPadding;
				right = left + barWidth;
				top = bottom - (animating ? item.getAnimIncome() : item.getIncomeH());
				fillPaint.setColor(getResources().getColor(R.color.color7_v2));
				canvas.drawRect(left,bottom,right,top,fillPaint);
				
				// The earning bar colour follows the sign; an earning of zero takes the loss
				// colour.
				if(item.getEarn() > 0){
					fillPaint.setColor(getResources().getColor(R.color.color3_v2));
				}else{
					fillPaint.setColor(getResources().getColor(R.color.color6_v2));
				}
				// Both edges shift by one bar plus the gap, which places the earning bar to the
				// right of the income bar.
				left += barWidth + barGap;
				top = bottom - (animating ? item.getAnimEarn() : item.getEarnH());
				right += barWidth + barGap;
				canvas.drawRect(left,bottom,right,top,fillPaint);
				
				float earn = item.getEarn();
				float income = item.getIncome();
				String quarter = item.getQuarter();
				String earnStr = NumberFormatUtils.formatWithUnit(earn, 2) + getUnit(earn);
				String incomeStr = NumberFormatUtils.formatWithUnit(income, 2) + getAbsUnit(income);
				// This baseline centres text in the first 24dp row directly under the bars; the
				// income and earning rows sit one and two rowHeights lower.
				float baseline = bottom + CommonUtils.getInstance().getCenteredBaseline(textPaint, (int)rowHeight);
				textPaint.setColor(getResources().getColor(R.color.font2_v2));
				canvas.drawText(quarter, getColumnX(quarter,i), baseline, textPaint);
				textPaint.setColor(getResources().getColor(R.color.color7_v2));
				canvas.drawText(incomeStr, getColumnX(incomeStr,i), baseline+rowHeight, textPaint);
				if(earn > 0){
					textPaint.setColor(getResources().getColor(R.color.color1_v2));
				}else{
					textPaint.setColor(getResources().getColor(R.color.color4_v2));
				}
				canvas.drawText(earnStr, getColumnX(earnStr, i), baseline+2*rowHeight, textPaint);
			}
			
			// After the loop, bottom moves to the foot of the three-row table. The grid is drawn
			// as three row lines, a closing line and two vertical edges, inside 16dp margins on
			// the full screen width.
			right = screenWidth - paddingLeft;
			bottom += 3*rowHeight;
			canvas.drawLine(paddingLeft, paddingTop+maxBarHeight, right, paddingTop+maxBarHeight, linePaint);
			canvas.drawLine(paddingLeft, paddingTop+maxBarHeight+rowHeight, right, paddingTop+maxBarHeight+rowHeight, linePaint);
			canvas.drawLine(paddingLeft, paddingTop+maxBarHeight+2*rowHeight, right, paddingTop+maxBarHeight+2*rowHeight, linePaint);
			canvas.drawLine(paddingLeft, bottom, right, bottom, linePaint);
			canvas.drawLine(paddingLeft, paddingTop+maxBarHeight, paddingLeft, bottom, linePaint);
			canvas.drawLine(right, paddingTop+maxBarHeight, right, bottom, linePaint);
			
			// legend below the table
			float raduis = DensityUtil.dipToPx(getContext(), 7)/2;
			float padding = DensityUtil.dipToPx(getContext(), 5);
			float offsetY = DensityUtil.dipToPx(getContext(), 12);
			// Legend dots are centred on the text height, and both sit offsetY below the table.
			float centerY = bottom + offsetY + textHeight/2;
			float routineLine = bottom+offsetY+CommonUtils.getInstance().getCenteredBaseline(textPaint, (int)textHeight);
			fillPaint.setColor(getResources().getColor(R.color.color7_v2));
			canvas.drawCircle(paddingLeft+raduis, centerY, raduis, fillPaint);
			textPaint.setColor(getResources().getColor(R.color.font1_v2));
			left = paddingLeft + 2*raduis+padding;
			String yingshou = "营收";
			canvas.drawText(yingshou, left, routineLine, textPaint);
			// The second legend entry starts after the first label's width plus 33dp and shows two
			// dots 3dp apart, one in each earning colour.
			left += CommonUtils.getInstance().measureTextWidth(textPaint, yingshou)+DensityUtil.dipToPx(getContext(), 33)+raduis;
			fillPaint.setColor(getResources().getColor(R.color.color3_v2));
			canvas.drawCircle(left, centerY, raduis, fillPaint);
			left = left+2*raduis+DensityUtil.dipToPx(getContext(), 3);
			fillPaint.setColor(getResources().getColor(R.color.color6_v2));
			canvas.drawCircle(left, centerY, raduis, fillPaint);
			canvas.drawText("纯利润", left+raduis+padding, routineLine, textPaint);
			
			
		}
	}
	
	/**
	 * Centres text in the slot at position: x = paddingLeft + position × slotWidth + (slotWidth −
	 * textWidth) / 2; e.g. slot 1 with 196.8px slots, 48px padding and 60px text gives 48 + 196.8
	 * + 68.4 = 313.2.
	 */
	private float getColumnX(String value, int position) {
		float measuredWidth = CommonUtils.getInstance().measureTextWidth(textPaint, value);
		float slotWidth = this.slotWidth;
		float slotLineLeft = position * slotWidth + paddingLeft;
		return slotLineLeft + (slotWidth - measuredWidth) / 2;
	}
	
	/**
	 * On each frame, scales every item's full heights by interpolatedTime, stores them as the
	 * animated heights, then invalidates so onDraw picks them up.
	 */
	private class BarAnimation extends Animation {
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (data != null && interpolatedTime <= 1.0F) {
				for (int i = 0; i < data.size(); i++) {
					EarnIncomeBean item = data.get(i);
					item.setAnimEarn(item.getEarnH() * interpolatedTime);
					item.setAnimIncome(item.getIncomeH() * interpolatedTime);
					data.set(i, item);
				}
				invalidate();
			}
		}
	}
	
	/**
	 * Chooses the unit suffix by magnitude, mirroring the thresholds for negative values: under
	 * 10,000 gets the first suffix, under 1e8 the second, and anything larger the third; e.g.
	 * −25,000 gets the second.
	 */
	private String getUnit(float value) {
		if(value < 0){
			return value > -10000  ? "元" : (value > -1.0E8F ? "万" : "亿");
		}
		return value < 10000 ? "元" : (value < 1.0E8F ? "万" : "亿");
    }
	
	/**
	 * Applies the positive thresholds to the raw value; onDraw uses it for income.
	 */
	private String getAbsUnit(float value) {
		return value < 10000 ? "元" : (value < 1.0E8F ? "万" : "亿");
    }
	
}
