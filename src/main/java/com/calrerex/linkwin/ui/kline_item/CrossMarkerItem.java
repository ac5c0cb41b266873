/*
 * Draws a crosshair over the single-line chart while the view reports a cross touch. It draws a
 * horizontal line at the selected point's open price, a vertical line through that point's column,
 * and two boxed tags in the left title column: one for the price and one for the volume. draw
 * reads the data and the selected index from the view on every call, clamps the index, maps the
 * price to a y position, and then calls the line and tag helpers. All helpers share one Paint, and
 * each step sets the colour, stroke width or text size it needs before use.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.ui.kline_view.SingleLineCrossView;
import com.calrerex.linkwin.util.CommonUtils;

public class CrossMarkerItem extends DataChartItem {

	private final int markerSize = CommonUtils.getInstance().dp2px(16);
	private int titleWidth;
	private SingleLineCrossView chartView;
	private KLineData dataSource;

	public CrossMarkerItem(DataKlineView chartView) {
		super(chartView);
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		paint.setStyle(Paint.Style.FILL);
		// The view passed in must be a SingleLineCrossView, or this cast throws
		// ClassCastException.
		this.chartView = (SingleLineCrossView) chartView;
		titleWidth = (int) chartView.getResources().getDimension(
				R.dimen.charts_ytitle_width);
	}

	@Override
	public void draw(Canvas canvas) {
		if (chartView.getCrossTouch()) {
			dataSource = ((KLineData) chartView.getDataObject());
			// Nothing is drawn when there is no data, no selection (index -1) or no points.
			if (dataSource == null || chartView.getclickIndex() == -1
					|| dataSource.getPoints().size() == 0) {
				return;
			}

			int clickIndex = chartView.getclickIndex();
			// An index past the end is clamped to the last point, so index 12 with 10 points draws
			// point 9.
			if (clickIndex >= dataSource.getPoints().size()) {
				clickIndex = dataSource.getPoints().size() - 1;
			}
			KLinePoint p = dataSource.getPoints().get(clickIndex);
			// Maps the open price linearly into the padded top area, with higher prices nearer the
			// top: bottom 210, padding 10, height 200, min 9, range 2 and open 10 give 210 - 10 -
			// 180 * 1 / 2 = 110.
			float y = chartView.getTopRect().bottom
					- view.getPaddingTop()
					- (chartView.getTopRect().height() - chartView
							.getPaddingTop() * 2)
					* (p.getOpen() - dataSource.getMinPrice())
					/ dataSource.getPriceRange();
			drawHorizontalLine(canvas, y, p);
			float x = chartView.getIndexCenterX(clickIndex);
			drawVerticalLine(canvas, x, p);
			drawBottomTag(canvas, p);
		}
	}

	private void drawHorizontalLine(Canvas canvas, float y, KLinePoint point) {
		paint.setColor(view.getResources().getColor(R.color.color10_v2));
		paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
		canvas.drawLine(chartView.getTopRect().left, y,
				chartView.getTopRect().right, y, paint);
		String text = point.getOpen() + "";
		drawTagBox(canvas, y);
		drawTagText(canvas, text, y);
	}

	private void drawVerticalLine(Canvas canvas, float x, KLinePoint point) {
		paint.setColor(view.getResources().getColor(R.color.color10_v2));
		paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
		canvas.drawLine(x, chartView.getTopRect().top, x,
				chartView.getBottomRect().bottom, paint);
	}

	/**
	 * 绘制底部标签，表示滑动到的成交量
	 */
	private void drawBottomTag(Canvas canvas, KLinePoint point) {
		long value = point.getVolume();
		// For stock type 1 the volume is divided by 100 with integer division before formatting,
		// so 12345 becomes 123.
		if (chartView.getStockDetail().getType() == 1) {
			value = value / 100;
		}
		String text = VolumeFormatter.getInstance().formatVolumeText(value,
				chartView.getStockDetail());
		// Offsetting the centre by half a marker puts the tag's upper edge on the bottom area's
		// top.
		float y = chartView.getBottomRect().top + markerSize / 2;
		drawTagBox(canvas, y);
		drawTagText(canvas, text, y);
	}

	private void drawTagBox(Canvas canvas, float centerY) {
		RectF r = new RectF();
		// The box spans the title column from x 0 to titleWidth and is markerSize tall around
		// centerY; it is filled first and then outlined with four one-pixel lines.
		r.set(0, centerY - markerSize / 2, titleWidth, centerY + markerSize / 2);
		paint.setColor(Color.parseColor("#4dff978f"));
		canvas.drawRect(r, paint);
		paint.setColor(Color.parseColor("#ff978f"));
		paint.setStrokeWidth(1);
		canvas.drawLine(r.left, r.top, r.right, r.top, paint);
		canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
		canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
		canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
	}

	private void drawTagText(Canvas canvas, String text, float centerY) {
		paint.setColor(view.getResources().getColor(R.color.font1_v2));
		// The size is reset because fitTextWidth leaves the shared paint at whatever smaller size
		// it reached.
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		int width = titleWidth - view.getFontPadding() * 2;
		float baseline = centerY - markerSize / 2;
		baseline += CommonUtils.getInstance().getCenteredBaseline(paint,
				markerSize);
		int x = view.getFontPadding();
		// Centres the text in the padded column: titleWidth 60, padding 4 and a 40-pixel text give
		// width 52 and x = 4 + 6 = 10.
		x += (width - fitTextWidth(text, width)) / 2;
		canvas.drawText(text, x, baseline, paint);
	}

	private int fitTextWidth(String text, int width) {
		int fitWidth = (int) CommonUtils.getInstance().measureTextWidth(paint, text);
		// Each recursive call lowers the paint's text size by one until the measured width fits,
		// and returns that width.
		if (fitWidth > width) {
			float size = paint.getTextSize() - 1;
			paint.setTextSize(size);
			fitWidth = fitTextWidth(text, width);
		}
		return fitWidth;
	}

}
