/*
 * Parses rows of price strings into KLinePoint objects and tracks the highest and lowest open
 * price and the largest volume from startIndex to the end of the list. Points come either from a
 * KLineEntity, parsed row by row with the previous point passed in for trend colouring, or from a
 * network result. The range fields are refreshed only by computeRange, which does nothing until
 * setStartIndex has stored a value other than -1.
 */
package com.calrerex.linkwin.ui.chart;

import com.calrerex.linkwin.entity.KLineEntity;
import com.calrerex.linkwin.http.ResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

public class KLineData implements Serializable {
    private float minPrice;
    private float maxPrice;
    private long maxVolume;
    private long volumeSum;
    private float priceRange;

    private ArrayList<KLinePoint> points = null;
    private int startIndex = -1;

    public ArrayList<KLinePoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<KLinePoint> points) {
        this.points = points;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(long maxVolume) {
        this.maxVolume = maxVolume;
    }

    public float getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(float priceRange) {
        this.priceRange = priceRange;
    }

    public long getVolumeSum() {
        return volumeSum;
    }

    public void setVolumeSum(long volumeSum) {
        this.volumeSum = volumeSum;
    }

    /**
     * Takes only the parsed points; apart from resetting minPrice, the range fields keep their old
     * values until computeRange next runs.
     */
    public void loadFromResponse(com.b.a.network.Result response) {
        KLineData result = ResponseParser.parseData(response, KLineData.class);
        if (result != null && result.getPoints() != null) {
            this.points = result.getPoints();
            minPrice = Float.MAX_VALUE;
        }
    }

    /**
     * 计算当前屏幕中，K线显示的参数
     */
    private void computeRange() {
        if (startIndex == -1) { // 未设置起始位置
            return;
        }

        if(points != null) {
            minPrice = Float.MAX_VALUE;
            maxPrice = 0;
            maxVolume = 0;
            // The scan runs from startIndex through the last point; if startIndex is at or past
            // the end, nothing is read, so minPrice stays Float.MAX_VALUE and maxPrice stays 0.
            for (int i = startIndex; i < points.size(); i++) {
                KLinePoint point = points.get(i);

                if (point.getOpen() > maxPrice) {
                    maxPrice = point.getOpen();
                }

                if (point.getOpen() < minPrice) {
                    minPrice = point.getOpen();
                }

                if (point.getVolume() > maxVolume) {
                    maxVolume = point.getVolume();
                }
            }

            priceRange = maxPrice - minPrice;
        }
    }

    public void loadFromEntity(KLineEntity entity) {
        if (entity != null && entity.getPoints() != null) {
            this.points = new ArrayList<>();
            ArrayList<ArrayList<String>> temp = entity.getPoints();

            // 加载数据,顺次获取点的数组，找出每一个点中前一个点，然后通过比较他们的open，判断色彩
            for (int i = 0; i < temp.size(); i++) {
                KLinePoint point;
                // The first row has no predecessor, so if its close equals its open its trend
                // stays 0.
                if (i != 0) {
                    KLinePoint lastPoint = points.get(i - 1);
                    point = KLinePoint.parsePoint(temp.get(i), lastPoint);
                } else {
                    point = KLinePoint.parsePoint(temp.get(i), null);
                }

                this.points.add(point);
            }

            // 计算最高价，最低价，成交量信息
            computeRange();
        }
    }

    /**
     * Storing the index recomputes the range at once, so the getters return fresh values right
     * after this call.
     */
    public void setStartIndex(int index) {
        this.startIndex = index;
        computeRange();
    }
}
