/*
 * Draws a k-line chart made of an axis layer behind a volume data layer, with no front layer and
 * no touch handling. The constructors set margins, the getters build each layer list once, and
 * setDisplayNum and setDataObject keep the visible window aligned so the newest point sits at its
 * end.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.util.AttributeSet;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.kline_item.DataChartItem;
import com.calrerex.linkwin.ui.kline_item.DataKlineAxisItem;
import com.calrerex.linkwin.ui.kline_item.DataKlineVolumeItem;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

/**
 * 图表绘制的root view
 * 各种数据坐标系绘制的协调者
 *
 */
public class SingleLineView extends DataKlineView {

    /**
     * Back layer list, built lazily and then reused.
     */
    private ArrayList<DataChartItem> topItems = null;
    /**
     * Data layer list, built lazily and then reused.
     */
    private ArrayList<DataChartItem> bottomItems = null;

    public SingleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SingleLineView(Context context) {
        super(context);
        initView();
    }

    /**
     * Leaves the y-title width free on the left and 5dp at the top; called by every constructor.
     */
    private void initView() {
        setLeftMargin((int) getResources().getDimension(
                R.dimen.charts_ytitle_width));
        setPaddingTop(CommonUtils.getInstance().dp2px(5.0F));
        setDrawTopMargin(false);
    }

    @Override
    public ArrayList<DataChartItem> getBackItems() {
        // 顶部坐标系
        if (topItems == null) {
            topItems = new ArrayList<DataChartItem>();
            DataKlineAxisItem axisItem = new DataKlineAxisItem(this);
            topItems.add(axisItem);
        }

        return topItems;
    }

    @Override
    public ArrayList<DataChartItem> getFrontItems() {
        return null;
    }

    @Override
    public ArrayList<DataChartItem> getDataItems() {
        // The inset flag is fixed when the list is first built: it is true when the top chart is
        // wider in pixels than the number of points shown, e.g. 600 pixels for 240 points, and a
        // later window change does not update it.
        if (bottomItems == null) {
            bottomItems = new ArrayList<DataChartItem>();
            DataKlineVolumeItem volumeItem = new DataKlineVolumeItem(this);
            volumeItem.setInset(getTopRect().width() > getDisplayNum());
            bottomItems.add(volumeItem);
        }

        return bottomItems;
    }

    @Override
    public void setDisplayNum(int displayNum) {
        super.setDisplayNum(displayNum);
        // 起始显示点，使最新的数据显示在末尾
        KLineData data = (KLineData) getDataObject();
        if (data != null && data.getPoints() != null) {
            final int v = Math.max(0, data.getPoints().size() - getDisplayNum());
            this.setDisplayFrom(v);
            data.setStartIndex(v);
        }
    }

    /**
     * Same end alignment, applied only once a window size is set; data must then be non-null.
     */
    public void setDataObject(KLineData data) {
        super.setDataObject(data);

        // 起始显示点，使最新的数据显示在末尾
        if (getDisplayNum() > 0 && data.getPoints() != null) {
            final int v = Math.max(0, data.getPoints().size() - getDisplayNum());
            this.setDisplayFrom(v);
            data.setStartIndex(v);
        }
    }
}
