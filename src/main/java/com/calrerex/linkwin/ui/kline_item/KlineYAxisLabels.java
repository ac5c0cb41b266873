/*
 * Draws the y-axis and volume labels of a K-line chart whose data object is a TradingDay. The left
 * column holds five price levels centred on the previous close, and the right side holds the
 * matching percent changes. Two volume labels mark the top and bottom of the lower area. Each draw
 * call asks the build methods for lists. Those methods keep the extremes and close they last used
 * and rebuild only when these differ or no list exists yet. Otherwise they return the lists held
 * in the fields. Nothing is drawn when the label column width labelX is not positive.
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
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class KlineYAxisLabels extends DataChartItem {

	private int labelTextSize = CommonUtils.getInstance().sp2px(9);
	protected float cachedHigh = 0;
	protected float cachedHighPercent = 0.000f;
	private float cachedLow = 0;
	private float cachedClose = 0;
	private float cachedLowPercent = 0;
	private float cachedClosePercent = 0;
	protected long cachedVolume = 0;

	protected ArrayList<String> priceLabels;
	protected ArrayList<String> percentLabels;
	protected ArrayList<String> volumeLabels;
	private int labelX;

	public KlineYAxisLabels(DataKlineView chartView) {
		super(chartView);
		paint.setTextSize(labelTextSize);
		// Width of the left label column: the left margin less one font padding.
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

		// Row i sits i quarters of the way down the padded top area: top 0, padding 10 and height
		// 200 give y 10, 55, 100, 145 and 190.
		for (int i = 0; i < 5; i++) {
			float y = view.getTopRect().top
					+ view.getPaddingTop()
					+ (view.getTopRect().height() - view.getPaddingTop() * 2)
					* i / 4;
			paint.setColor(view.getResources().getColor(
					R.color.kline_font_color));
			// Defaults keep five rows visible while the previous close is 0 and no list has been
			// built.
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

	/**
	 * 创建左Y轴价格标签
	 */
	protected ArrayList<String> buildPriceLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// They are rebuilt when there is no list yet or the max, the min or the close changes.
			// While the close is 0 no labels are built, and this returns null.
			if ((null == priceLabels || cachedHigh != tadingDay.getMaxPrice()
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
				// Both distances are taken as absolute values, and the larger one sets a symmetric
				// scale: close 20, max 21 and min 18 give range 2 and rows for 22, 21, 20, 19 and
				// 18.
				float range = Math.max(Math.abs(aboveClose), Math.abs(belowClose));
				priceLabels.add(""
						+ NumberFormatUtils.formatTwo(prevClose + range));
				priceLabels.add(""
						+ NumberFormatUtils.formatTwo(prevClose + range
								/ 2.0f));
				priceLabels.add("" + NumberFormatUtils.formatTwo(prevClose));
				priceLabels.add(""
						+ NumberFormatUtils.formatTwo(prevClose - range
								/ 2.0f));
				priceLabels.add(""
						+ NumberFormatUtils.formatTwo(prevClose - range));
			}
			strLabels = priceLabels;
		}
		return strLabels;
	}

	/**
	 * 创建右Y轴幅度百分比标签
	 */
	protected ArrayList<String> buildPercentLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// Follows the same rebuild rule as the price labels, using separate cache fields.
			if ((null == percentLabels || cachedHighPercent != tadingDay.getMaxPrice()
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
				// The larger signed distance becomes a percentage of the close, which the
				// condition keeps non-zero: close 20, max 21 and min 18 give 2 * 100 / 20 = 10, so
				// the rows read +10, +5, 0, -5 and -10 percent.
				float percentRange = Math.max(aboveClose, belowClose);
				percentRange = percentRange * 100 / prevClose;
				percentLabels.add("+" + NumberFormatUtils.formatTwo(percentRange)
						+ "%");
				percentLabels.add("+"
						+ NumberFormatUtils.formatTwo(percentRange / 2.0f) + "%");
				percentLabels.add("0.00%");
				percentLabels.add("-"
						+ NumberFormatUtils.formatTwo(percentRange / 2.0f) + "%");
				percentLabels.add("-" + NumberFormatUtils.formatTwo(percentRange)
						+ "%");
			}
			strLabels = percentLabels;
		}
		return strLabels;
	}

	private void drawLabel(Canvas canvas, String text, float labelY,
			boolean isLeftLabel) {
		paint.setTextSize(labelTextSize);
		// The row's y is moved down by the text height, then converted to a baseline by
		// getTextBaseline.
		labelY += CommonUtils.getInstance().getTextBounds(paint, text)
				.height();
		labelY = CommonUtils.getInstance().getTextBaseline(paint, labelY);

		if (isLeftLabel) {
			drawAlignedText(canvas, text, 0, labelY, labelX, paint, false);
		} else {
			// Right labels begin one font padding to the right of the top area.
			drawAlignedText(canvas, text, view.getTopRect().right
					+ view.getFontPadding(), labelY, labelX, paint, true);
		}
	}

	private void drawAlignedText(Canvas canvas, String text, int x, float y,
			int width, Paint paint, boolean isRight) {
		paint.setTextSize(labelTextSize);
		// Only left labels are shrunk and right-aligned against width; right labels start at x at
		// the reset size.
		if (!isRight) {
			x += width - fitTextWidth(text, width);
		}
		canvas.drawText(text, x, y, paint);
	}

	private int fitTextWidth(String text, int width) {
		int fitWidth = (int) CommonUtils.getInstance()
				.measureTextWidth(paint, text);
		// Lowers the text size one step per recursion until the text fits, and leaves the paint at
		// that size.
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

		float y = rect.top;
		String text = "0";
		// Uses "0" and a blank until volume labels exist; entry 0 goes at the top of the bottom
		// area and entry 1 at its bottom.
		if (strLabels != null) {
			text = strLabels.get(0);
		}
		y += CommonUtils.getInstance().getTextBounds(paint, text).height();
		y = CommonUtils.getInstance().getTextBaseline(paint, y);
		drawAlignedText(canvas, text, 0, y, labelX, paint, false);

		String bottomText = " ";
		if (strLabels != null) {
			bottomText = strLabels.get(1);
		}
		CommonUtils.getInstance().getTextBounds(paint, bottomText);
		y = rect.bottom;
		y = CommonUtils.getInstance().getTextBaseline(paint, y);
		drawAlignedText(canvas, bottomText, 0, y, labelX, paint, false);
	}

	/**
	 * 创建底部成交量标签
	 */
	protected ArrayList<String> buildVolumeLabels() {
		ArrayList<String> strLabels = null;
		StockDetail stock = view.getStockDetail();
		if (null != stock && null != view.getDataObject()) {
			TradingDay tadingDay = (TradingDay) view.getDataObject();
			// The cache starts at 0, so a zero max volume never builds a list. Any built list
			// needs at least two entries, because drawBottomLabels reads indexes 0 and 1.
			if (cachedVolume != tadingDay.getMaxVolume()) {
				cachedVolume = tadingDay.getMaxVolume();
				long volume = tadingDay.getMaxVolume();
				// For stock type 1 the max volume is divided by 100 with integer division, so
				// 250099 becomes 2500.
				if (stock.getType() == 1) {
					volume = volume / 100;
				}
				volumeLabels = VolumeFormatter.getInstance().formatVolume(volume, stock);
			}
			strLabels = volumeLabels;
		}
		return strLabels;
	}

}
