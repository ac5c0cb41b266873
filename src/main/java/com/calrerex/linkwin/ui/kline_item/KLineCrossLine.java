/*
 * A chart layer that draws only a crosshair over K-line data. It supplies a single CrossHairItem
 * as its front item and no back or data items. Setting the data object pins the visible window to
 * the last 70 points, and setViewSize picks the side margins.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.content.Context;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

import java.util.ArrayList;

public class KLineCrossLine extends DataKlineView {
    private ArrayList<DataChartItem> items;
    private KLineIndicator dataSet;
    private PeriodType klineType = PeriodType.Day_line;
    private KlineType sizeType = KlineType.Un_init;
    private int viewSize = 0;


    public KLineCrossLine(Context context) {
        super(context);
    }

    public KLineCrossLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KLineCrossLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKlineType(PeriodType type) {
        klineType = type;
    }

    public PeriodType getKlineType() {
        return klineType;
    }

    public void setKlineSizeType(KlineType type) {
        sizeType = type;
    }

    @Override
    public void setDataObject(Object dataObject) {
        super.setDataObject(dataObject);

        dataSet = ((KLineIndicator) this.dataObject);
        if (dataSet != null && dataSet.getSeries().getPoints() != null) {
            int displayFrom = 0;
            // With more than 70 points the window starts 70 from the end, so 100 points give
            // displayFrom 30; otherwise it starts at 0. The same start and a width of 70 go to the
            // indicator's visible range.
            if (dataSet.getSeries().getPoints().size() > 70) {
                displayFrom = dataSet.getSeries().getPoints().size() - 70;
            }
            setDisplayFrom(displayFrom);
            dataSet.setVisibleRange(displayFrom, 70);
        }
    }

    public void setViewSize(int size) {
        viewSize = size;
        if (viewSize == 1) {
            setLeftMargin(0);
            setRightMargin(0);
        } else if (viewSize == 2) {
            // Size 2 uses the y-title width on the left and a third of it on the right, so 90 px
            // gives 30 px. Sizes other than 1 and 2 leave the margins as they were.
            int ytitlePadding = (int) getResources().getDimension(R.dimen.charts_ytitle_width);
            setLeftMargin(ytitlePadding);
            setRightMargin(ytitlePadding / 3);
        }
    }

    public void shiftBy(int distance) {
        // The distance is added as given, so a negative value moves the window to earlier points.
        displayFrom = displayFrom + distance;
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        return null;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        if (items == null) {
            // The list and its CrossHairItem are created on the first call, and the same instance
            // is returned afterwards.
            items = new ArrayList<DataChartItem>();
            CrossHairItem item = new CrossHairItem(this);
            items.add(item);
        }
        return items;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        return null;
    }
}
