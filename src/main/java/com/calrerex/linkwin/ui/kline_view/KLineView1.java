/*
 * Draws a windowed candlestick chart on a FrameSurfaceView, showing displayNum points from
 * displayFrom, with layers made of FrameChartItem instances and every redraw going through
 * requestRedraw. Touches reach a GestureDetectorCompat first, where only onFling acts, and then
 * KLineView1TouchHandler, whose result onTouchEvent returns. A fling becomes an 800 ms
 * ValueAnimator that drives scrollBackward or scrollForward in steps of at least two points. Every
 * window change, from scrolling, zooming or flinging, is committed by setDisplayFromAndNum, which
 * also calls loadMore near the start. A self-timed long press turns on the cross-hair, and
 * selection changes are published through ObservableHub. setKlineSizeType must be called before
 * the back and data lists are first requested.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.logic.KLineDataLoader;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.chart.KLineView1TouchHandler;
import com.calrerex.linkwin.ui.kline_item.CandleItem;
import com.calrerex.linkwin.ui.kline_item.CrossLineItem;
import com.calrerex.linkwin.ui.kline_item.FrameChartItem;
import com.calrerex.linkwin.ui.kline_item.FrameGridItem;
import com.calrerex.linkwin.ui.kline_item.FrameMaItem;
import com.calrerex.linkwin.ui.kline_item.PriceLabelFrameItem;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class KLineView1 extends FrameSurfaceView implements
		GestureDetector.OnGestureListener, View.OnLongClickListener {

	/**
	 * Each of these lists is built once, on first request, and kept afterwards.
	 */
	private ArrayList<FrameChartItem> topItems;
	private ArrayList<FrameChartItem> frontItems;
	private ArrayList<FrameChartItem> indexItems;

	private KLineDataLoader klineLogic;

	/**
	 * zoomIn stops at this many visible points.
	 */
	private final int defaultDisplayNum = 50;
	/**
	 * zoomOut stops at this many visible points.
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
	 * Decides whether touch events are consumed, and keeps the down point used to place the
	 * cross-hair after a long press.
	 */
	private KLineView1TouchHandler crossHelper;

	/**
	 * Receives every touch that arrives with data present; its only effect here is starting fling
	 * animations.
	 */
	private GestureDetectorCompat gestureDetector;

	private PeriodType klineType = PeriodType.Day_line;
	private KlineType klineSize = KlineType.Un_init;
	// 小图和大图标记
	private int viewSize = 0; // 0:未初始化,1:小图,2:大图
	/**
	 * Movement beyond this distance on either axis after ACTION_DOWN cancels the self-timed long
	 * press.
	 */
	private int touchSlop; // tap点击移动容差
	private float downX; // 记录按下点的坐标
	private float downY; // 记录按下的坐标

	public KLineView1(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	public KLineView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	public KLineView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		initView();
	}

	private void initView() {
		// This view listens to its own long clicks and gestures, so performLongClick reaches
		// onLongClick and flings reach onFling.
		crossHelper = new KLineView1TouchHandler(this);
		setOnLongClickListener(this);
		gestureDetector = new GestureDetectorCompat(getContext(), this);
	}

	@Override
	public ArrayList<FrameChartItem> getBackItems() {
		if (klineSize == KlineType.Un_init) {
			return null;
		}
		if (topItems == null) {
			topItems = new ArrayList<FrameChartItem>();

			if (klineSize == KlineType.Small_kline)
				topItems.add(new PriceLabelFrameItem(this));
			else
				topItems.add(new FrameMaItem(this));
			topItems.add(new FrameGridItem(this));
		}
		return topItems;
	}

	@Override
	public ArrayList<FrameChartItem> getFrontItems() {
		if (frontItems == null) {
			frontItems = new ArrayList<FrameChartItem>();
			frontItems.add(new CrossLineItem(this));
		}
		return frontItems;
	}

	@Override
	public ArrayList<FrameChartItem> getDataItems() {
		if (klineSize == KlineType.Un_init) {
			return null;
		}
		if (indexItems == null) {
			indexItems = new ArrayList<FrameChartItem>();
			indexItems.add(new CandleItem(this));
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
	public void onFrameRectsChanged() {
		super.onFrameRectsChanged();
		// Candle width and volume area height are recomputed whenever the frame rects change.
		if (chartData != null) {
			chartData
					.setCandleWidth(getTopRect().height() - getPaddingTop() * 2);
			chartData.setVolumeAreaHeight(getBottomRect().height());
		}
	}

	/**
	 * Size 1 clears both margins. Size 2 uses the y-axis title width on the left and a third of it
	 * on the right, e.g. 60 and 20. Other values leave the margins unchanged.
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
		if (dataObject == null) {
			return true;
		}
		// The detector's own result is ignored; only crossHelper's result is returned.
		gestureDetector.onTouchEvent(e);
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
		// Does nothing with fewer than 70 points, or when the window already ends at the
		// second-to-last index or later.
		if (chartData == null || chartData.getSeries().getPoints() == null
				|| chartData.getSeries().getPoints().size() < 70
				|| getDisplayFrom() + getDisplayNum() >= chartData.getSeries()
						.getPoints().size() - 1) {
			return;
		}
		// An overshooting step pins the window's last slot to the final point: 120 points, 50
		// shown, from 60 and count 15 gives 70.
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
		// The added count is split by the touch position, e.g. 3 and 7 for a count of 10 at 30% of
		// the width.
		int leftCount = count * (int) (touchX - getLeft()) / getWidth();
		int rightCount = count - leftCount;

		// If the left share would pass the first point, or the right share the last, the window is
		// pinned to that edge instead.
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
			this.requestRedraw();
			if (from < 40 && klineLogic != null) {
				klineLogic.loadMore();
			}
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public float getStepWidth() {
		// Slot width is the top rect width over displayNum, via divideScaled with a scale of 1. It
		// returns 0 when no points are shown, avoiding division by zero.
		return getDisplayNum() == 0 ? 0 : (float) NumberFormatUtils.divideScaled(
				getTopRect().width(), getDisplayNum(), 1);
	}

	/**
	 * Adjusts displayFrom only, without touching the indicator's range, redrawing or calling
	 * loadMore.
	 */
	public void shiftDisplayFrom(int offset) {
		displayFrom += offset;
	}

	/**
	 * Redraws only when the state actually changes. Any call with false resets the selection to -1
	 * and publishes, whatever the previous state.
	 */
	public void setCrossState(boolean value) {
		if (value != crossState) {
			crossState = value;
			requestRedraw();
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
	 * Adding displayFrom turns the slot inside the window into a series index, e.g. slot 3 at
	 * displayFrom 200 gives 203. Listeners hear about it only when that index changes.
	 */
	public void updateCross(float x, float y) {
		int index = indexAt(x, y) + displayFrom; // Notice: 此处增加一个displayFrom实现索引的全局一致。
		if (index != crossIndex) {
			refreshCrossLines(index);
			crossIndex = index;
			ObservableHub.getInstance().publish(this);
		}
	}

	/**
	 * Requests a full redraw when the index lies between 1 and the last bar; index 0 and
	 * out-of-range indexes cause no redraw here.
	 */
	private void refreshCrossLines(int newIndex) {
		int top = getTopRect().bottom - getPaddingTop();
		if (newIndex > 0 && newIndex < chartData.getBars().size()) {
			int y = (int) (top - chartData.getBars().get(newIndex).getOpenY());
			int x = (int) (getIndexCenterX(newIndex));
			requestRedraw();
		}
	}

	/**
	 * A selection past the end of the series falls back to the last point.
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
	 * Reads the open of the point before the selection, or of the second-to-last point if the
	 * selection is past the end. It returns 0 for no selection, index 0, or a series too short for
	 * that fallback.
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
	 * Fires only if it is still pending, i.e. no cancelling move or end of gesture arrived first.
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

	/**
	 * Only setDisplayFromAndNum uses the loader, to request older data.
	 */
	public void setKlineLogic(KLineDataLoader klineLogic) {
		this.klineLogic = klineLogic;
	}

	/**
	 * These gesture callbacks take no action and report nothing as handled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			final float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (velocityX == 0)
			return false;

		// The animation starts only when the chart can still move that way. The result is always
		// false.
		if (!isFlingBlocked(velocityX)) {
			startFlingAnimation(velocityX);
			return false;
		}
		return false;
	}

	/**
	 * Last animated value already turned into scrolling, shared between the animator's update
	 * calls.
	 */
	private float lastScrollX = 0;

	/**
	 * The velocity is divided by 100 to get the points to scroll, so 1500 px/s gives 15. Anything
	 * under 6 points, meaning under 600 px/s in either direction, is ignored.
	 */
	private void startFlingAnimation(final float velocityX) {
		float flingScrollX = velocityX / 100;
		if (Math.abs(flingScrollX) < 6) {
			return;
		}
		// Reset so each fling measures its steps from its own starting value.
		lastScrollX = 0;
		// Animates toward the scroll total over 800 ms, easing in and out.
		ValueAnimator va = ValueAnimator.ofFloat(flingScrollX);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.setDuration(800);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float value = (Float) animation.getAnimatedValue();
				// The truncated distance since the last applied value is used only once it reaches
				// 2, and lastScrollX advances only then, so smaller amounts carry over. For
				// example, values 1.5 then 3.2 skip the first frame and apply 3 on the second.
				int scrollX = (int) Math.abs(value - lastScrollX);
				if (scrollX >= 2) {
					lastScrollX = value;
					// Values share the sign of velocityX: positive moves toward older points and
					// negative toward the newest.
					if (value > 0) {
						scrollBackward(scrollX);
					} else {
						scrollForward(scrollX);
					}
				}
			}
		});
		va.start();
	}

	// 返回true表示当前方向不能再滑动
	private boolean isFlingBlocked(float velocityX) {
		return chartData == null
				|| chartData.getSeries().getPoints() == null
				|| chartData.getSeries().getPoints().size() == 0
				|| (velocityX < 0 ? (chartData.getSeries().getPoints().size() < 70 || getDisplayFrom()
						+ getDisplayNum() >= chartData.getSeries().getPoints().size() - 1)
						: (velocityX > 0 && getDisplayFrom() == 0));
	}
}
