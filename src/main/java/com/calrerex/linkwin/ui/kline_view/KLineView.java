/*
 * Draws a candlestick chart from a KLineIndicator by showing a window of displayNum points that
 * starts at displayFrom within the full point series. The scroll and zoom methods work out a new
 * window and commit it through setDisplayFromAndNum. That method pushes the range into the
 * indicator, resizes the candles, redraws, and asks the KLineDataLoader for more data when the
 * window nears the start. A long press, timed by dispatchTouchEvent itself, turns on the
 * cross-hair. updateCross then turns a touch into a global point index and publishes the view
 * through ObservableHub, so listeners can read getLineBean and getYclose. setKlineSizeType must be
 * called before the back and data item lists are first requested, since they are null until then
 * and are built only once.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.logic.KLineDataLoader;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.chart.KLineTouchHandler;
import com.calrerex.linkwin.ui.kline_item.CrossHairItem;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.ui.kline_item.DataMaItem;
import com.calrerex.linkwin.ui.kline_item.GridItem;
import com.calrerex.linkwin.ui.kline_item.KLineSeriesItem;
import com.calrerex.linkwin.ui.kline_item.PriceLabelItem;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class KLineView extends DataKlineView implements
		View.OnLongClickListener {

	/**
	 * Layer lists are built lazily on first request and then cached, so changing klineSize later
	 * does not rebuild them.
	 */
	private ArrayList<DataChartItem> topItems;
	private ArrayList<DataChartItem> frontItems;
	private ArrayList<DataChartItem> indexItems;

	private KLineDataLoader klineLogic;

	/**
	 * Lower bound for zoomIn: zooming in never shrinks the window below 50 points.
	 */
	private final int defaultDisplayNum = 50;
	/**
	 * Upper bound for zoomOut: zooming out never grows the window past 200 points.
	 */
	private final int maxDisplayNum = 200;

	// 十字线状态
	private boolean crossState = false;
	// 当前十字线选中索引
	private int crossIndex = -1;

	// 十字线Label高度
	private final int crossLabelHeight = com.calrerex.linkwin.util.CommonUtils
			.getInstance().dp2px(16);

	// 数据
	private KLineIndicator chartData;

	/**
	 * Handles touches once data is set, and records the down point that onLongClick uses to place
	 * the cross-hair.
	 */
	private KLineTouchHandler crossHelper;

	private PeriodType klineType = PeriodType.Day_line;
	private KlineType klineSize = KlineType.Un_init;
	// 小图和大图标记
	private int viewSize = 0; // 0:未初始化,1:小图,2:大图
	/**
	 * Read from ViewConfiguration in each constructor. A finger drifting farther than this on
	 * either axis cancels the pending long press.
	 */
	private int touchSlop; // tap点击移动容差
	private float downX; // 记录按下点的坐标
	private float downY; // 记录按下的坐标

	public KLineView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	public KLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	/**
	 * Registers this view as its own long-click listener, so the performLongClick posted from
	 * dispatchTouchEvent lands in onLongClick.
	 */
	private void initView() {
		crossHelper = new KLineTouchHandler(this);
		setOnLongClickListener(this);
	}

	@Override
	public ArrayList<DataChartItem> getBackItems() {
		if (klineSize == KlineType.Un_init) {
			return null;
		}
		if (topItems == null) {
			topItems = new ArrayList<DataChartItem>();

			if (klineSize == KlineType.Small_kline)
				topItems.add(new PriceLabelItem(this));
			else
				topItems.add(new DataMaItem(this));
			topItems.add(new GridItem(this));
		}
		return topItems;
	}

	@Override
	public ArrayList<DataChartItem> getFrontItems() {
		if (frontItems == null) {
			frontItems = new ArrayList<DataChartItem>();
			frontItems.add(new CrossHairItem(this));
		}
		return frontItems;
	}

	@Override
	public ArrayList<DataChartItem> getDataItems() {
		if (klineSize == KlineType.Un_init) {
			return null;
		}
		if (indexItems == null) {
			indexItems = new ArrayList<DataChartItem>();
			indexItems.add(new KLineSeriesItem(this));
		}
		return indexItems;
	}

	public void setKlineType(PeriodType klineType) {
		this.klineType = klineType;
	}

	public PeriodType getKlineType() {
		return klineType;
	}

	public void setKlineSizeType(KlineType klineType) {
		this.klineSize = klineType;
	}

	@Override
	public void setDataObject(Object dataObj) {
		super.setDataObject(dataObj);

		chartData = (KLineIndicator) dataObject;
		if (chartData != null) {
			// The candle width is the top rect height minus twice the top padding, e.g. 300 px
			// tall with 10 px padding gives 280.
			chartData.setCandleWidth(getTopRect().height() - getPaddingTop()
					* 2);
			chartData.setVolumeAreaHeight(getBottomRect().height());
			if (chartData.getSeries().getPoints() != null) {
				int displayFrom = 0;
				if (chartData.getSeries().getPoints().size() > 70) {
					displayFrom = chartData.getSeries().getPoints().size()
							- 70;
				}
				setDisplayFrom(displayFrom);
				chartData.setVisibleRange(displayFrom, 70);
			}
		}
	}

	@Override
	public void onRectsChanged() {
		super.onRectsChanged();
		if (chartData != null) {
			chartData
					.setCandleWidth(getTopRect().height() - getPaddingTop() * 2);
			chartData.setVolumeAreaHeight(getBottomRect().height());
		}
	}

	/**
	 * A size of 1 removes both margins. A size of 2 sets the left margin to the y-axis title width
	 * and the right margin to a third of it, e.g. 90 and 30. Any other value leaves the margins
	 * unchanged.
	 */
	public void setViewSize(int size) {
		viewSize = size;
		if (viewSize == 1) {
			setLeftMargin(0);
			setRightMargin(0);
		} else if (viewSize == 2) {
			int width = (int) getResources().getDimension(
					R.dimen.charts_ytitle_width);
			setLeftMargin(width);
			setRightMargin(width / 3);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// With no data every event is swallowed, so the touch handler never sees an empty chart.
		if (dataObject == null) {
			return true;
		}
		return crossHelper.onTouchEvent(e);
	}

	// 滚动
	public void scrollBackward(int count) {
		if (getDisplayFrom() == 0 || chartData == null
				|| chartData.getSeries().getPoints() == null) {
			return;
		}
		int newDisplayFrom = Math.max(0, getDisplayFrom() - count);
		if (newDisplayFrom != getDisplayFrom()) {
			setDisplayFromAndNum(newDisplayFrom, getDisplayNum());
		}
	}

	// 滚动
	public void scrollForward(int count) {
		// Needs at least 70 points, and stops once the window end reaches the second-to-last
		// index.
		if (chartData == null || chartData.getSeries().getPoints() == null
				|| chartData.getSeries().getPoints().size() < 70
				|| getDisplayFrom() + getDisplayNum() >= chartData.getSeries()
						.getPoints().size() - 1) {
			return;
		}
		// If a full step would overshoot, the window snaps so its last slot is the final point,
		// e.g. 200 points, 50 shown, from 140 and count 20 gives 150.
		if (getDisplayFrom() + count <= chartData.getSeries().getPoints().size() - 1
				- getDisplayNum()) {
			setDisplayFromAndNum(getDisplayFrom() + count, getDisplayNum());
		} else {
			setDisplayFromAndNum(chartData.getSeries().getPoints().size()
					- getDisplayNum(), getDisplayNum());
		}
	}

	// 缩小
	public void zoomOut(int count, float touchX) {
		if (chartData == null || chartData.getSeries().getPoints() == null
				|| chartData.getSeries().getPoints().size() <= 70
				|| getDisplayNum() >= maxDisplayNum) {
			return;
		}
		int newDisplayNum = Math.min(getDisplayNum() + count, chartData
				.getSeries().getPoints().size());
		if (newDisplayNum > maxDisplayNum) {
			count = maxDisplayNum - getDisplayNum();
			newDisplayNum = maxDisplayNum;
		}
		// The added count is split around the touch. The multiply runs before the integer divide,
		// so a count of 10 touched at 30% of the width gives 3 and 7.
		int leftCount = count * (int) (touchX - getLeft()) / getWidth();
		int rightCount = count - leftCount;

		// Near either end, the window is pinned to that end instead of shifting by the left share.
		if (getDisplayFrom() - leftCount <= 0) { // 超过最左边（原始数据的起点）
			setDisplayFromAndNum(0, newDisplayNum);
		} else if (rightCount + getDisplayTo() >= chartData.getSeries().getPoints().size() - 1) {// 超过最右边（原始数据的终点）
			setDisplayFromAndNum(
					chartData.getSeries().getPoints().size() - newDisplayNum,
					newDisplayNum);
		} else {
			setDisplayFromAndNum(getDisplayFrom() - leftCount, newDisplayNum);
		}
	}

	// 放大
	public void zoomIn(int zoom, float touchX) {
		if (chartData == null || chartData.getSeries().getPoints() == null
				|| chartData.getSeries().getPoints().size() <= 70
				|| getDisplayNum() == defaultDisplayNum) {
			return;
		}
		int newDisplayNum = getDisplayNum() - zoom;
		if (newDisplayNum < defaultDisplayNum) {
			zoom = getDisplayNum() - defaultDisplayNum;
			newDisplayNum = defaultDisplayNum;
		}
		setDisplayFromAndNum(getDisplayFrom() + zoom
				* (int) (touchX - getLeft()) / getWidth(), newDisplayNum);
	}

	@SuppressWarnings("static-access")
	public void setDisplayFromAndNum(int from, int num) {
		if (displayFrom != from || displayNum != num) {
			if (chartData != null) {
				chartData.setVisibleRange(from, num);
			}
			if (chartData != null) {
				chartData.setCandleWidth(getTopRect().height()
						- getPaddingTop() * 2);
				chartData.setVolumeAreaHeight(getBottomRect().height());
			}
			this.displayFrom = from;
			this.displayNum = num;
			this.invalidate();
			if (from < 40 && klineLogic != null) {
				klineLogic.loadMore();
			}
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public float getStepWidth() {
		// Width of one visible slot: the top rect width divided by displayNum through divideScaled
		// with a scale of 1. Zero slots give 0 instead of dividing by zero.
		return getDisplayNum() == 0 ? 0 : (float) NumberFormatUtils.divideScaled(
				getTopRect().width(), getDisplayNum(), 1);
	}

	/**
	 * Changes displayFrom alone, without updating the indicator's range, redrawing or checking for
	 * more data.
	 */
	public void shiftDisplayFrom(int offset) {
		displayFrom += offset;
	}

	/**
	 * Invalidates only when the state flips. Every call with false clears the selection and
	 * publishes, even when the cross-hair was already off.
	 */
	public void setCrossState(boolean value) {
		if (value != crossState) {
			crossState = value;
			invalidate();
		} else {
			crossState = value;
		}
		if (!crossState) {
			crossIndex = -1;
			ObservableHub.getInstance().publish(this);
		}
	}

	public boolean getCrossState() {
		return crossState;
	}

	public int getSelectedIndex() {
		return crossIndex;
	}

	/**
	 * Listeners are notified only when the global index changes, e.g. slot 5 with displayFrom 120
	 * selects point 125.
	 */
	public void updateCross(float x, float y) {
		int index = indexAt(x, y) + displayFrom; // Notice: 此处增加一个displayFrom实现索引的全局一致。
		if (index != crossIndex) {
			refreshCrossLines(crossIndex, index);
			crossIndex = index;
			ObservableHub.getInstance().publish(this);
		}
	}

	/**
	 * Invalidates three thin regions rather than the whole view: a 4 px vertical strip at the
	 * candle centre, a 4 px horizontal strip across the top rect at the open's y, and a
	 * crossLabelHeight band left of the top rect. Index 0 and indexes past the bars are skipped.
	 */
	private void refreshCrossLines(int oldIndex, int newIndex) {
		// Bar y values are measured upward from this baseline, hence top - openY.
		int top = getTopRect().bottom - getPaddingTop();
		if (newIndex > 0 && newIndex < chartData.getBars().size()) {
			int y = (int) (top - chartData.getBars().get(newIndex).getOpenY());
			int x = (int) (getIndexCenterX(newIndex));
			invalidate(x - 2, getTop(), x + 2, getBottom());
			invalidate(getTopRect().left, y - 2, getTopRect().right, y + 2);
			invalidate(getLeft(), y - crossLabelHeight / 2, getTopRect().left, y
					+ crossLabelHeight / 2);
		}
	}

	/**
	 * An index past the end of the series falls back to the last point.
	 */
	public KLinePoint getLineBean() {
		KLinePoint bean = null;
		if (chartData != null && chartData.getSeries() != null
				&& chartData.getSeries().getPoints() != null) {
			int size = chartData.getSeries().getPoints().size();
			if (crossIndex < size) {
				bean = chartData.getSeries().getPoints().get(crossIndex);
			} else {
				bean = chartData.getSeries().getPoints().get(size - 1);
			}
		}
		return bean;
	}

	/**
	 * Returns the open of the point just before the selection, or of the second-to-last point when
	 * the selection is past the end. It stays 0 with no selection, at index 0, or with fewer than
	 * two points when past the end.
	 */
	public float getYclose() {
		float yClose = 0;
		if (crossIndex <= 0) {
		} else if (chartData != null && chartData.getSeries() != null
				&& chartData.getSeries().getPoints() != null) {
			int size = chartData.getSeries().getPoints().size();
			if (crossIndex < size) {
				yClose = chartData.getSeries().getPoints().get(crossIndex - 1)
						.getOpen();
			} else if (size > 1) {
				yClose = chartData.getSeries().getPoints().get(size - 2).getOpen();
			}
		}
		return yClose;
	}

	/**
	 * Posted on ACTION_DOWN and removed when the gesture moves or ends, so it fires only for a
	 * finger held still.
	 */
	private Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			performLongClick();
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			postDelayed(longPressRunnable,
					ViewConfiguration.getLongPressTimeout() + 200);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop
					|| Math.abs(ev.getY() - downY) > touchSlop) {
				this.removeCallbacks(longPressRunnable);
			}
			break;
		default:
			this.removeCallbacks(longPressRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onLongClick(View view) {
		if (this.chartData != null
				&& this.chartData.getSeries().getPoints() != null
				&& this.chartData.getSeries().getPoints().size() != 0) {
			setCrossState(true);
			PointF pt = crossHelper.getDownPoint();
			if (pt != null && pt.x != 0 && pt.y != 0) {
				updateCross(pt.x, pt.y);
			}
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * The loader is used only by setDisplayFromAndNum, to fetch more data when the window nears
	 * the start.
	 */
	public void setKlineLogic(KLineDataLoader klineLogic) {
		this.klineLogic = klineLogic;
	}
}
