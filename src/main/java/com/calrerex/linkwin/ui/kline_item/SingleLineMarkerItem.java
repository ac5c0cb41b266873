/*
 * Draws the touch marker for SingleLineView1 whenever its cross touch is active. A horizontal line
 * is drawn at the selected point's open price and labelled in the left title column, and a
 * vertical line runs through the point's column across both chart areas. A second boxed tag shows
 * the point's volume at the top of the bottom area. draw clamps the selected index, computes the
 * price's y position and then calls the line and tag helpers. All helpers reuse one Paint and set
 * its colour, stroke width and text size before each use; the colours come from resources.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.ui.kline_view.SingleLineView1;
import com.calrerex.linkwin.util.CommonUtils;

public class SingleLineMarkerItem extends FrameChartItem {

	private final int markerSize = CommonUtils.getInstance().dp2px(16);
	private int titleWidth;
	private SingleLineView1 chartView;
	private KLineData dataSource;

	public SingleLineMarkerItem(FrameSurfaceView chartView) {
		super(chartView);
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		paint.setStyle(Paint.Style.FILL);
		// The view must be a SingleLineView1, or this cast throws ClassCastException.
		this.chartView = (SingleLineView1) chartView;
		titleWidth = (int) chartView.getResources().getDimension(
				R.dimen.charts_ytitle_width);
	}

	@Override
	public void draw(Canvas canvas) {
		if (chartView.getCrossTouch()) {
			dataSource = ((KLineData) chartView.getDataObject());
			// Returns early with no data, no points, or when the selected index is -1.
			if (dataSource == null || chartView.getclickIndex() == -1
					|| dataSource.getPoints().size() == 0) {
				return;
			}

			int clickIndex = chartView.getclickIndex();
			// Indexes beyond the data are clamped to the last point, so index 30 with 20 points
			// draws point 19.
			if (clickIndex >= dataSource.getPoints().size()) {
				clickIndex = dataSource.getPoints().size() - 1;
			}
			KLinePoint p = dataSource.getPoints().get(clickIndex);
			// Scales the open price into the padded top area, with higher prices nearer the top:
			// bottom 310, padding 10, height 300, min 5, range 4 and open 6 give 310 - 10 - 280 *
			// 1 / 4 = 230.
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

	/** 绘制水平线及其标签 */
	private void drawHorizontalLine(Canvas canvas, float y, KLinePoint point) {
		paint.setColor(view.getResources().getColor(R.color.color12_v2));
		paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
		canvas.drawLine(chartView.getTopRect().left, y,
				chartView.getTopRect().right, y, paint);
		String text = point.getOpen() + "";
		drawTagBox(canvas, y);
		drawTagText(canvas, text, y);
	}

	private void drawVerticalLine(Canvas canvas, float x, KLinePoint point) {
		paint.setColor(view.getResources().getColor(R.color.color12_v2));
		paint.setStrokeWidth(CommonUtils.getInstance().dp2px(1));
		// The vertical line runs from the top area's top to the bottom area's bottom.
		canvas.drawLine(x, chartView.getTopRect().top, x,
				chartView.getBottomRect().bottom, paint);
	}

	/**
	 * 绘制底部标签，表示滑动到的成交量
	 */
	private void drawBottomTag(Canvas canvas, KLinePoint point) {
		long value = point.getVolume();
		// For stock type 1 the volume is divided by 100 with integer division before formatting,
		// so 9950 becomes 99.
		if (chartView.getStockDetail().getType() == 1) {
			value = value / 100;
		}
		String text = VolumeFormatter.getInstance().formatVolumeText(value,
				chartView.getStockDetail());
		// Half a marker below the bottom area's top, so the tag's top edge lies on that top.
		float y = chartView.getBottomRect().top + markerSize / 2;
		drawTagBox(canvas, y);
		drawTagText(canvas, text, y);
	}

	private void drawTagBox(Canvas canvas, float centerY) {
		RectF r = new RectF();
		// The box covers the title column from x 0 to titleWidth and is markerSize tall around
		// centerY; it is filled, then outlined with four one-pixel lines.
		r.set(0, centerY - markerSize / 2, titleWidth, centerY + markerSize / 2);
		paint.setColor(view.getResources().getColor(R.color.color12_30per_v2));
		canvas.drawRect(r, paint);
		paint.setColor(view.getResources().getColor(R.color.color12_v2));
		paint.setStrokeWidth(1);
		canvas.drawLine(r.left, r.top, r.right, r.top, paint);
		canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
		canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
		canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
	}

	private void drawTagText(Canvas canvas, String text, float centerY) {
		paint.setColor(view.getResources().getColor(R.color.font1_v2));
		// Resets the size each time because fitTextWidth leaves the shared paint shrunk.
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		int width = titleWidth - view.getFontPadding() * 2;
		float baseline = centerY - markerSize / 2;
		baseline += CommonUtils.getInstance().getCenteredBaseline(paint,
				markerSize);
		int x = view.getFontPadding();
		// Centres the text in the column minus padding: titleWidth 60, padding 4 and text width 30
		// give x = 4 + 11 = 15.
		x += (width - fitTextWidth(text, width)) / 2;
		canvas.drawText(text, x, baseline, paint);
	}

	private int fitTextWidth(String text, int width) {
		int fitWidth = (int) CommonUtils.getInstance().measureTextWidth(paint,
				text);
		// Each recursion lowers the text size by one until the text fits width.
		if (fitWidth > width) {
			float size = paint.getTextSize() - 1;
			paint.setTextSize(size);
			fitWidth = fitTextWidth(text, width);
		}
		return fitWidth;
	}

}
