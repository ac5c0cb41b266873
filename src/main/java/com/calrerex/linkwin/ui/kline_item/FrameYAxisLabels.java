/*
 * Draws the axis labels of a day chart whose data is a TradingDay. Five price labels go down the
 * left of the top area, five percent-change labels go to its right, and two volume labels sit
 * beside the bottom area. draw does nothing unless the label column width labelX is positive.
 * drawYAxis and drawBottomLabels fetch the label lists from the build methods, which cache the
 * max, min, previous close and max volume and recompute only when those change. All text passes
 * through drawAlignedText, which resets the shared paint's text size so that a label shrunk to fit
 * never carries over to the next one.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class FrameYAxisLabels extends FrameChartItem {

	private int labelTextSize = CommonUtils.getInstance().sp2px(9);
	protected float cachedHigh = 0;
	protected float cachedHighPercent = 0.000f;
	protected float cachedLow = 0;
	protected float cachedClose = 0;
	protected float cachedLowPercent = 0;
	protected float cachedClosePercent = 0;
	protected long cachedVolume = 0;
	protected ArrayList<String> priceLabels;
	protected ArrayList<String> percentLabels;
	protected ArrayList<String> volumeLabels;
	/**
	 * Width of the left label column; left labels are right-aligned within it.
	 */
	private int labelX;

	public FrameYAxisLabels(FrameSurfaceView chartView) {
		super(chartView);
		paint.setTextSize(labelTextSize);
		labelX = view.getLeftMargin() - view.getFontPadding();
	}

	@Override
	public void draw(Canvas canvas) {
		if (labelX > 0) {
			drawYAxis(canvas);
			drawBottomLabels(canvas);
		}
	}

	private void drawYAxis(Canvas canvas) {
		priceLabels = buildPriceLabels();
		percentLabels = buildPercentLabels();
		// Row 0 is the top grid line and row 4 the bottom one: with top 0, padding 10 and height
		// 200 the rows fall at y 10, 55, 100, 145 and 190.
		for (int i = 0; i < 5; i++) {
			float y = view.getTopRect().top
					+ view.getPaddingTop()
					+ (view.getTopRect().height() - view.getPaddingTop() * 2)* i / 4;
			paint.setColor(view.getResources().getColor(R.color.kline_font_color));
			// Placeholders are drawn while no list exists, so all five rows still appear.
			String price = "0.00";
			if (null != priceLabels) {
				price = priceLabels.get(i);
			}
			drawLabel(canvas, price, y, true);
			String percent = "0.00%";
			if (null != percentLabels) {
				percent = percentLabels.get(i);
			}
			drawLabel(canvas, percent, y, false);
		}
	}


	protected ArrayList<String> buildPriceLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// They are rebuilt only on a new max, min or close price with a non-zero close.
			// Otherwise the existing list is returned, which is null before the first build.
			if ((cachedHigh != tadingDay.getMaxPrice()
					|| cachedLow != tadingDay.getMinPrice()
					|| cachedClose != tadingDay.getPrevClose())
					&& tadingDay.getPrevClose() != 0) {
				cachedHigh = tadingDay.getMaxPrice();
				cachedLow = tadingDay.getMinPrice();
				cachedClose = tadingDay.getPrevClose();
				if (null == priceLabels) {
					priceLabels = new ArrayList<String>();
				} else {
					priceLabels.clear();
				}

				float prevClose = tadingDay.getPrevClose();
				float aboveClose = tadingDay.getMaxPrice() - prevClose;
				float belowClose = prevClose - tadingDay.getMinPrice();
				// The scale is symmetric around the previous close and uses the larger distance to
				// either extreme: close 10, max 11 and min 9.5 give range 1 and rows for 11, 10.5,
				// 10, 9.5 and 9.
				float range = Math.max(Math.abs(aboveClose), Math.abs(belowClose));
				priceLabels.add(""+NumberFormatUtils.formatTwo(prevClose + range));
				priceLabels.add(""+NumberFormatUtils.formatTwo(prevClose + range / 2.0f));
				priceLabels.add("" + NumberFormatUtils.formatTwo(prevClose));
				priceLabels.add(""+NumberFormatUtils.formatTwo(prevClose - range / 2.0f));
				priceLabels.add(""+NumberFormatUtils.formatTwo(prevClose - range));
			}
			strLabels = priceLabels;
		}
		return strLabels;
	}

	protected ArrayList<String> buildPercentLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// Has its own cache fields, so this list is refreshed separately from the price list
			// under the same conditions.
			if ((cachedHighPercent != tadingDay.getMaxPrice()
					|| cachedLowPercent != tadingDay.getMinPrice()
					|| cachedClosePercent != tadingDay.getPrevClose())
					&& tadingDay.getPrevClose() != 0) {
				cachedHighPercent = tadingDay.getMaxPrice();
				cachedLowPercent = tadingDay.getMinPrice();
				cachedClosePercent = tadingDay.getPrevClose();
				if (null == percentLabels) {
					percentLabels = new ArrayList<String>();
				} else {
					percentLabels.clear();
				}

				float prevClose = tadingDay.getPrevClose();
				float aboveClose = tadingDay.getMaxPrice() - prevClose;
				float belowClose = prevClose - tadingDay.getMinPrice();
				// Takes the larger signed distance and divides by the close, which the check above
				// keeps non-zero: close 10, max 11 and min 9.5 give 1 * 100 / 10 = 10, so the rows
				// read +10, +5, 0, -5 and -10 percent.
				float percentRange = Math.max(aboveClose, belowClose);
				percentRange = percentRange * 100 / prevClose;
				percentLabels.add("+"
						+ NumberFormatUtils.formatTwo(percentRange) + "%");
				percentLabels.add("+"
						+ NumberFormatUtils.formatTwo(percentRange / 2.0f) + "%");
				percentLabels.add("0.00%");
				percentLabels.add("-"
						+ NumberFormatUtils.formatTwo(percentRange / 2.0f) + "%");
				percentLabels.add("-"
						+ NumberFormatUtils.formatTwo(percentRange) + "%");
			}
			strLabels = percentLabels;
		}
		return strLabels;
	}

	private void drawLabel(Canvas canvas, String text, float labelY,
			boolean isLeftLabel) {
		paint.setTextSize(labelTextSize);
		// Adds the text height to the grid line's y, and getTextBaseline then turns that position
		// into the baseline passed to drawText.
		labelY += CommonUtils.getInstance().getTextBounds(
				paint, text).height();
		labelY = CommonUtils.getInstance()
				.getTextBaseline(paint, labelY);

		if (isLeftLabel) {
			drawAlignedText(canvas, text, 0, labelY, labelX, paint, false);
		} else {
			// Right labels start one font padding past the top area's right edge.
			drawAlignedText(canvas, text, view.getTopRect().right
					+ view.getFontPadding(), labelY, labelX, paint, true);
		}
	}

	private void drawAlignedText(Canvas canvas, String text, int x, float y,
			int width, Paint paint, boolean isRight) {
		paint.setTextSize(labelTextSize);
		// Left labels are shrunk to fit and right-aligned in x to x + width; right labels are
		// drawn at x at full size, and width is not used for them.
		if (!isRight) {
			x += width - fitTextWidth(text, width);
		}
		canvas.drawText(text, x, y, paint);
	}

	private int fitTextWidth(String text, int width) {
		int fitWidth = (int) CommonUtils.getInstance().measureTextWidth(
				paint, text);
		// Each recursive call lowers the shared paint's text size by one until the measured width
		// fits the column.
		if (fitWidth > width) {
			float size = paint.getTextSize() - 1;
			paint.setTextSize(size);
			fitWidth = fitTextWidth(text, width);
		}
		return fitWidth;
	}

	private void drawBottomLabels(Canvas canvas) {
		Rect rect = view.getBottomRect();
		ArrayList<String> strLabels = buildVolumeLabels();

		// The first volume label sits at the top of the bottom area and the second at its bottom
		// edge; "0" and a blank stand in while no labels exist.
		float y = rect.top;
		String text = "0";
		if (strLabels != null) {
			text = strLabels.get(0);
		}
		y += CommonUtils.getInstance().getTextBounds(paint,
				text).height();
		y = CommonUtils.getInstance()
				.getTextBaseline(paint, y);
		drawAlignedText(canvas, text, 0, y, labelX, paint, false);

		String bottomText = " ";
		if (strLabels != null) {
			bottomText = strLabels.get(1);
		}
		CommonUtils.getInstance().getTextBounds(
				paint, bottomText);
		y = rect.bottom;
		y = CommonUtils.getInstance().getTextBaseline(paint,
				y);
		drawAlignedText(canvas, bottomText, 0, y, labelX, paint, false);
	}

	protected ArrayList<String> buildVolumeLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// The list is rebuilt only when the max volume changes. Because the cache starts at 0,
			// a max volume of 0 never builds a list, so the placeholders stay. The formatter must
			// return at least two entries, because drawBottomLabels reads indexes 0 and 1.
			if (cachedVolume != tadingDay.getMaxVolume()) {
				cachedVolume = tadingDay.getMaxVolume();
				long volume = tadingDay.getMaxVolume();
				// For stock type 1 the max volume is divided by 100 with integer division before
				// formatting.
				if (stock.getType() == 1) {
					volume = volume / 100;
				}
				volumeLabels = VolumeFormatter.getInstance().formatVolume(
						volume, stock);
			}
			strLabels = volumeLabels;
		}
		return strLabels;
	}

}
