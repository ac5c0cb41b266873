/*
 * Adds a display window and data to the two-pane chart view, and draws the item lists that
 * subclasses supply on the UI thread through onDraw. With a non-zero displayNum and a stock detail
 * set, it draws the back items, then the data items, then the front items, and the frame last so
 * the frame sits on top; otherwise it draws only the frame. The helper methods map between x
 * positions in topRect and slots of the window, each slot being topRect.width()/displayNum wide.
 * Setters invalidate so that changes show on the next draw.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;

import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;

import java.util.ArrayList;

/**
 * k线图的基类
 */
@SuppressWarnings({ "static-access", "deprecation" })
public abstract class DataKlineView extends BaseKlineView {
	protected int displayFrom;
	protected int displayNum;
	protected StockDetail stockDetail;
	protected Object dataObject;

	public DataKlineView(Context context) {
		super(context);
	}

	public DataKlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DataKlineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lets the base class lay out the rects on the first draw after the view gains height.
		super.onDraw(canvas);
		if (displayNum != 0 && stockDetail != null) {
			drawBackItems(canvas);
			drawDataLayer(canvas);
			drawFrontItems(canvas);
			drawFrame(canvas);
		} else {
			drawFrame(canvas);
		}
	}

	private void drawBackItems(Canvas canvas) {
		if (getBackItems() != null) {
			// getBackItems is called again on each iteration, so it should return the same list
			// every time.
			for (int i = 0; i < getBackItems().size(); i++) {
				getBackItems().get(i).draw(canvas);
			}
		}
	}

	protected void drawDataLayer(Canvas canvas) {
		if (getDataItems() != null) {
			drawDataItems(canvas);
		}
	}

	private float stepWidth;

	private void drawDataItems(Canvas canvas) {
		// Set before the data items draw, so any item that reads getStepWidth sees the width for
		// the current displayNum.
		stepWidth = (float) NumberFormatUtils.divideDefault(topRect.width(), displayNum);
		for (int i = 0; i < getDataItems().size(); i++) {
			getDataItems().get(i).draw(canvas);
		}
	}

	private void drawFrontItems(Canvas canvas) {
		if (getFrontItems() != null) {
			for (int i = 0; i < getFrontItems().size(); i++) {
				getFrontItems().get(i).draw(canvas);
			}
		}
	}

	/**
	 * items drawn behind the data
	 */
	public abstract ArrayList<DataChartItem> getBackItems();

	/**
	 * items drawn in front of the data
	 */
	public abstract ArrayList<DataChartItem> getFrontItems();

	public abstract ArrayList<DataChartItem> getDataItems();

	public int getDisplayFrom() {
		return displayFrom;
	}

	public void setDisplayFrom(int displayFrom) {
		if (this.displayFrom != displayFrom) {
			this.displayFrom = displayFrom;
			invalidate();
		}
	}

	public int getDisplayNum() {
		return displayNum;
	}

	public int getDisplayTo() {
		return displayFrom + displayNum;
	}

	public void setDisplayNum(int displayNum) {
		if (this.displayNum != displayNum) {
			this.displayNum = displayNum;
			invalidate();
		}
	}

	public StockDetail getStockDetail() {
		return stockDetail;
	}

	public void setStockDetail(StockDetail stockDetail) {
		this.stockDetail = stockDetail;
		invalidate();
	}

	public void setDataObject(Object data) {
		this.dataObject = data;
		invalidate();
	}

	public Object getDataObject() {
		return dataObject;
	}

	// Returns the slot position within the window, without adding displayFrom. With topRect.left
	// 0, width 100 and displayNum 10, x 25 falls in slot 2. An x at or left of the left edge gives
	// 0, and at or right of the right edge gives displayNum - 1.
	public int indexAt(float x, float y) {
		if (x <= topRect.left) {
			return 0;
		} else if (x >= topRect.right) {
			return displayNum - 1;
		}
		float slotLeft = topRect.left;
		for (int i = 0; i < displayNum; i++) {
			float slotRight = topRect.left + (float) NumberFormatUtils.divideScaled((i + 1) * topRect.width(), displayNum, 3);
			if (x >= slotLeft && x < slotRight) {
				return i;
			}
			slotLeft = slotRight;
		}
		// Reached when no slot matched, as with displayNum 0.
		return 0;
	}

	public Point rangeAt(float x, float y) {
		Point point = new Point(0, 0);
		if (x <= topRect.left) {
			point.set(0, 0);
			return point;
		} else if (x >= topRect.right) {
			point.set(displayNum - 1, displayNum - 1);
			return point;
		}
		float slotLeft = topRect.left;
		int begin = 0;
		for (int i = 0; i < displayNum; i++) {
			// Uses integer arithmetic, unlike indexAt. Both slot edges are inclusive, so a point
			// on a shared edge falls to the left slot.
			float slotRight = topRect.left + (i + 1) * topRect.width() / displayNum;
			if (x >= slotLeft && x <= slotRight) {
				point.set(begin, i);
				return point;
			}
			// begin always equals i on the next pass, so the returned point is (i, i).
			begin = i + 1;
			slotLeft = slotRight;
		}
		return point;
	}

	public float getIndexCenterX(float index) {
		// Takes an absolute index, subtracts displayFrom and returns the midpoint of that slot's
		// edges. With topRect.left 0, width 100, displayNum 10 and displayFrom 20, index 23 gives
		// (30+40)/2 = 35.
		float indexFrom = index - getDisplayFrom();
		float left = topRect.left + (float) NumberFormatUtils.divideScaled(indexFrom * topRect.width(), displayNum, 3);
		float right = topRect.left + (float) NumberFormatUtils.divideScaled((indexFrom + 1) * topRect.width(), displayNum, 3);
		return (left + right) / 2;
	}

	// For distinct indices this is the midpoint of from's left edge and to's right edge. With
	// displayFrom 0 and 10 px slots, 12 and 14 give (120+150)/2 = 135.
	public float getRangeCenterX(float from, float to) {
		float rangeCenterX;
		if (from == to) {
			rangeCenterX = getIndexCenterX(from);
		} else {
			float indexFrom = from - getDisplayFrom();
			float indexTo = to - getDisplayFrom();
			float left = topRect.left + (float) NumberFormatUtils.divideScaled(indexFrom * topRect.width(), displayNum, 3);
			float right = topRect.left + (float) NumberFormatUtils.divideScaled((indexTo + 1) * topRect.width(), displayNum, 3);
			rangeCenterX = (left + right) / 2;
		}
		return rangeCenterX;
	}
	public float getStepWidth(){
		float width = 0;
		if(displayNum!=0){
			// Falls back to integer division of the width when no draw has set stepWidth yet; a
			// cached non-zero value is kept until the next data draw.
			if(stepWidth==0){
				stepWidth=topRect.width()/displayNum;
			}
			width = stepWidth;
		}
		return width;
	}
}
