/*
 * Turns a growing series of K-line points into per-candle screen data for the visible window.
 * updateData prepends older points to the series, extends the 5, 10 and 20 period averages and
 * adds one bar per new point, keeping bars, average lists and points index-aligned with the oldest
 * first. setVisibleRange and setVolumeAreaHeight trigger recalculate, which finds price and volume
 * extremes over the window and re-projects only bars whose range or volume maximum changed.
 */
package com.calrerex.linkwin.ui.chart;

import java.util.ArrayList;

public class KLineIndicator {//k线指标
    private KLineSeries series;//表示要渲染的K线数据
    private int volumeAreaHeight;
    private ArrayList<KLineBar> bars;//k线指标
    private ArrayList<Float> ma5List, ma10List, ma20List;//5，10，20天的均线指标
    private long maxVolume;//成交量
    private float maxPrice;//最大的价格
    private float minPrice;//最小的价格
    private float priceRange;//价格范围
    private volatile int startPosition;//绘制的起始位置
    private int visibleCount;//内容的显示数量
    private int candleWidth;

    public KLineIndicator() {
        startPosition = -1;
        ma5List = new ArrayList<Float>();
        ma10List = new ArrayList<Float>();
        ma20List = new ArrayList<Float>();

        series = new KLineSeries();
        bars = new ArrayList<KLineBar>();
    }

    /**
     * 通过刷新k线数据，重新生成k线指标
     */
    public synchronized void updateData(ArrayList<KLinePoint> points) {//k线指标可以直接用k线点求出
        if (points == null || points.size() == 0) {//如果没有K线点，直接返回
            return;
        }
        boolean wasEmpty = series.isEmpty();//判断序列是否为空
        int newPointsSize = points.size();//新数据点的数量
        // appendPoints returns false when the incoming points are not older than those held, and
        // then no averages or bars are added.
        if (series.appendPoints(points)) { //将新数据添加到序列
            ma5List = computeMovingAverage(series.getPoints(), newPointsSize, 5, ma5List);//计算5，10，20的均线指标
            ma10List = computeMovingAverage(series.getPoints(), newPointsSize, 10, ma10List);
            ma20List = computeMovingAverage(series.getPoints(), newPointsSize, 20, ma20List);

            for (int i = 0; i < newPointsSize; i++) {
                KLineBar bar = new KLineBar();
                bar.setVolumeAreaHeight(volumeAreaHeight);
                // Each bar is inserted at index 0, mirroring how the series prepends points.
                bars.add(0, bar);
            }

            // New points go in front, so a non-empty series shifts the window by their count to
            // keep the same candles on screen; on the first load startPosition stays -1 until
            // setVisibleRange.
            if (!wasEmpty) {
                startPosition += newPointsSize;
            }
        }
    }

    /**
     * 计算移动平均线
     */
    private ArrayList<Float> computeMovingAverage(ArrayList<KLinePoint> points, int newPointSize, int count, ArrayList<Float> maList) {
        ArrayList<Float> newMAList = new ArrayList<Float>();
        float sum = 0;
        // Rebuilds the averages for the new leading points plus up to count old leading entries
        // whose windows now reach new data. With count 5, 10 new points and 30 old averages,
        // totalCount is 15, the first 5 old values are replaced and the list ends with 40 entries,
        // one per point.
        int pointsSize = Math.min(points.size(), newPointSize);
        int maSize = Math.min(maList.size(), count);
        int totalCount = pointsSize + maSize;
        for(int i = 0; i < totalCount; i++) {
            KLinePoint point = points.get(i);
            sum += point.getOpen();
            // From index count on, subtracting the open count positions back leaves the sum
            // holding exactly count opens ending at i.
            if (i < count) {//判断i与count的大小
                newMAList.add(0f);
            } else {
                sum -= points.get(i - count).getOpen();
                float ma = sum / count;
                newMAList.add(ma);
            }
        }
        if (maSize > 0) {
            for (int i = 0; i < maSize; i ++) {
                maList.remove(0);
            }
        }
        // The list passed in is modified and returned, so existing references see the update.
        maList.addAll(0, newMAList);
        return maList;
    }

    public KLineSeries getSeries() {
        return series;
    }

    public void setSeries(KLineSeries series) {
        this.series = series;
    }

    /**
     * 获取当前范围内k线数据的最高价最低价等绘图信息
     */
    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getPriceRange() {
        return priceRange;
    }

    public long getMaxVolume() {
        return maxVolume;
    }

    public boolean isPriceRangeChanged(float maxPrice, float minPrice) {
        return  maxPrice != this.maxPrice || minPrice != this.minPrice;
    }

    public void setCandleWidth(int candleWidth) {
        this.candleWidth = candleWidth;
    }

    /**
     * 通过k线的开始位置和数量，来重新计算k线的各项数值
     */
    public void setVisibleRange(int position, int count) {
        if (position >= 0 && (position != startPosition || count != visibleCount)) {
            startPosition = position;
            visibleCount = count;
            recalculate();
        }
    }

    /**
     * Always recalculates, even for the same height, because the height is applied to every
     * visible bar.
     */
    public void setVolumeAreaHeight(int height) {
        volumeAreaHeight = height;
        recalculate();
    }

    private float getHighAt(int index) {
        KLineSeries series = getSeries();
        KLinePoint point = series.getPoints().get(index);
        return Math.max(point.getHigh(), Math.max(ma5List.get(index), Math.max(ma10List.get(index), ma20List.get(index))));
    }

    private float getLowAt(int index) {
        KLineSeries series = getSeries();
        KLinePoint point = series.getPoints().get(index);
        float value = point.getLow();
        float ma5Value = ma5List.get(index);
        float ma10Value = ma10List.get(index);
        float ma20Value = ma20List.get(index);
        // An average of 0 marks a position without a full window, so only positive averages may
        // lower the minimum; the high side needs no such check.
        if (value > ma5Value && ma5Value > 0) value = ma5Value;
        if (value > ma10Value && ma10Value > 0) value = ma10Value;
        if (value > ma20Value && ma20Value > 0) value = ma20Value;
        return value;
    }

    public int getLastVisibleIndex() {
        int index = 0;
        KLineSeries series = getSeries();
        ArrayList<KLinePoint> points = series.getPoints();
        if (points != null && points.size() != 0 && visibleCount != 0) {
            // Clamped to the last point: with 50 points, start 45 and count 20 the result is 49;
            // an empty series or a count of 0 gives 0.
            index = Math.min(points.size(), startPosition + visibleCount) - 1;
        }

        return index;
    }

    public ArrayList<KLineBar> getBars() {
        return bars;
    }

    public ArrayList<Float> getMa5List() {
        return ma5List;
    }

    public ArrayList<Float> getMa20List() {
        return ma20List;
    }

    public ArrayList<Float> getMa10List() {
        return ma10List;
    }
    /**
     * 重新计算k线的各项数值
     */
    private synchronized void recalculate() {
        // Synchronized like updateData, so a scan never overlaps with points and bars being
        // prepended.
        KLineSeries series = getSeries();
        ArrayList<KLinePoint> points = series.getPoints();
        if (points == null ||
                startPosition >= points.size() ||
                startPosition < 0 ||
                visibleCount <= 0) {
            return;
        }

        resetRange();//清空上一次的价格和成交量记录
        int endPosition = Math.min(points.size(), startPosition + visibleCount);
        //遍历每一个点
        for (int i = startPosition; i < endPosition; i++) {
            KLinePoint point = points.get(i);

            float high = getHighAt(i);
            float low = getLowAt(i);

            if (maxPrice < high) {
                maxPrice = high;
            }

            if (maxVolume < point.getVolume()) {
                maxVolume = point.getVolume();
            }

            if (minPrice > low) {
                minPrice = low;
            }
        }

        priceRange = maxPrice - minPrice;
        if (priceRange == 0) {//当价格范围为0时
            // A flat window would make the scale infinite; instead a max and min of 10 become
            // range 2, max 11 and min 9.
            priceRange = maxPrice * 0.2f;
            maxPrice *= 1.1f;
            minPrice *= 0.9f;
        }

        // candleWidth is the pixel span for the whole price range: 400 over a range of 2 gives 200
        // per price unit.
        float scale = candleWidth / priceRange;
        for (int i = startPosition; i < endPosition; i++) {
            KLineBar bar = bars.get(i);
            KLinePoint point = series.getPoints().get(i);

            // Bars whose stored minimum and range already match are skipped; the MA setters run
            // after setScale so they project with the new scale.
            if (bar.updateRange(minPrice, priceRange)) {
                bar.setScale(scale);
                bar.updateFromPoint(point);
                bar.setMa5Y(ma5List.get(i));
                bar.setMa10Y(ma10List.get(i));
                bar.setMa20Y(ma20List.get(i));
            }

            if (bar.updateVolumeMax(maxVolume)) {
                bar.setVolumeAreaHeight(volumeAreaHeight);
                bar.setVolumeHeight(point.getVolume());
            }
        }
    }

    private void resetRange() {
        maxPrice = Float.MIN_VALUE;//重置价格和成交量
        minPrice = Float.MAX_VALUE;
        maxVolume = 0;
    }
}
