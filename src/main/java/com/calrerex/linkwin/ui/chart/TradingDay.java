/*
 * Builds and keeps one trading day of minute points for the chart. loadPoints turns rows of minute
 * key, price and cumulative turnover into TickPoints, giving each a per-minute volume, a direction
 * color and a running average price stored as its low. Along the way it tracks the day's extremes
 * and a range centred on the previous close. applyRealtime folds live quotes into the newest
 * minute or appends the next minute, returning 0 when applied, 1 when ignored and 2 when the quote
 * is too far from, or not contiguous with, the last point.
 */
package com.calrerex.linkwin.ui.chart;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.DLineEntity;
import com.calrerex.linkwin.entity.DLinePoints;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class TradingDay implements Serializable {

    private float prevClose;

    private ArrayList<TickPoint> points;
    private float maxPrice;
    private float minPrice;
    private long maxVolume;
    private float range;
    private int precision = 2;
    private long timestamp;
    /**
     * Both formatters are switched to GMT+8 on every use; the keys they produce are HHmm parsed as
     * integers, so 09:31 becomes 931.
     */
    private SimpleDateFormat minFmt =  new SimpleDateFormat("HHmm");
    private SimpleDateFormat timeStampFmt = new SimpleDateFormat("ss");

    public TradingDay() {
        points = new ArrayList<TickPoint>();
    }

    public void load(DLineEntity json) {
        if (json == null || json.getPoints() == null
                || json.getPoints().size() == 0) {
            return;
        }
        DLinePoints linePoints = json.getPoints().get(0);
        timestamp = json.getTimestamp();
        loadPoints(linePoints);
    }

    public void loadPoints(DLinePoints linePoints) {
        ArrayList<ArrayList<String>> points = linePoints.getData();
        // A previous close already set by the caller wins over the one carried in the rows.
        if (prevClose <= 0) {
            prevClose = NumberFormatUtils.parseFloatSafe(linePoints
                    .getPrevClosePrice());
        }
        // Rounding precision is the most decimal places found among the first 15 prices, or among
        // all of them when there are fewer rows.
        precision = maxPrecision(points);
        TickPoint point;
        int index;
        float price;
        long turnover;
        for (int i = 0; i < points.size(); i++) {
            point = new TickPoint();
            // Each row is read as [minute key, price, cumulative turnover]; Integer.parseInt and
            // Long.parseLong throw on malformed values.
            index = Integer.parseInt(points.get(i).get(0));
            price = NumberFormatUtils.parseFloatSafe(points.get(i).get(1));
            turnover = Long.parseLong(points.get(i).get(2));
            point.setIndex(index);
            point.setHigh(price);
            point.setBasePrice(prevClose);
            // The low field carries the running average of prices up to this row, not a traded
            // low.
            point.setLow(averagePrice(points, i, precision));
            point.setTurnover(turnover);

            // The first row's volume is its whole cumulative turnover, its direction is judged
            // against the previous close, and it seeds the extremes.
            if (i == 0) {
                point.setVolume(turnover);
                if (prevClose <= price) {
                    point.setDirection(AppSettings.getUpColorValue()); // up
                } else {
                    point.setDirection(AppSettings.getDownColorValue());// down
                }
                maxPrice = price;
                minPrice = price;
                maxVolume = turnover;
                range = Math.max(Math.abs(minPrice - prevClose),
                        Math.abs(maxPrice - prevClose)) * 2;
            } else {
                // Later rows take volume as the rise in turnover over the previous row, so 12000
                // then 12500 gives 500, and they compare price with the previous row's price, with
                // an unchanged price counting as up.
                long volume = turnover - Long.parseLong(points.get(i - 1).get(2));
                point.setVolume(volume);
                if ((price - Float.parseFloat(points.get(i - 1).get(1))) >= 0) {
                    point.setDirection(AppSettings.getUpColorValue()); // up
                } else {
                    point.setDirection(AppSettings.getDownColorValue());// down
                }
                updateExtremes(price);
                if (volume > maxVolume) {
                    maxVolume = volume;
                }
            }
            this.points.add(point);
        }
    }

    private int maxPrecision(ArrayList<ArrayList<String>> points) {
        int maxPrecision = 0;
        int precision;
        if (points != null) {
            int max = Math.min(15, points.size());
            for (int i = 0; i < max; i++) {
                precision = NumberFormatUtils.decimalPlaces(Float.valueOf(points
                        .get(i).get(1)));
                if (maxPrecision < precision) {
                    maxPrecision = precision;
                }
            }
        }
        return maxPrecision;
    }

    private float averagePrice(ArrayList<ArrayList<String>> points, int count,
                               int precision) {
        float sum = 0;
        // Sums rows 0 through count inclusive and divides by count + 1, so at row 2 with prices
        // 10, 10.2 and 10.4 the average is 10.2 before rounding.
        for (int i = 0; i <= count; i++) {
            sum += NumberFormatUtils
                    .parseFloatSafe(points.get(i).get(1));
        }
        return NumberFormatUtils.roundFloat((sum / (count + 1)), precision);
    }

    private float averageMinPrice() {
        float sum = 0;
        // Averages the high, which holds the traded price, of every stored point, so in
        // applyRealtime it includes the price just written.
        for (int i = 0; i < this.points.size(); i++) {
            sum += this.points.get(i).getHigh();
        }
        return NumberFormatUtils.roundFloat((sum / this.points.size()),
                precision);
    }

    private void updateExtremes(float price) {
        if (minPrice > price) {
            minPrice = price;
        }
        if (maxPrice < price) {
            maxPrice = price;
        }
        // Twice the larger distance of either extreme from the previous close keeps that close in
        // the middle of the scale.
        range = Math.max(Math.abs(minPrice - prevClose),
                Math.abs(maxPrice - prevClose)) * 2;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public long getMaxVolume() {
        return maxVolume;
    }

    public ArrayList<TickPoint> getPoints() {
        return points;
    }

    public TickPoint getPoint(int index) {
        if (index < 0 || index >= points.size()) {
            return null;
        }
        return points.get(index);
    }

    public TickPoint findPoint(int beginIdx, int endIdx) {
        if (endIdx >= points.size()) {
            return null;
        }
        if (beginIdx == endIdx) {
            return getPoint(beginIdx);
        }
        if (beginIdx == 0) {
            return points.get(0);
        } else if (endIdx == points.size() - 1) {
            return points.get((points.size() - 1));
        }

        // Between interior bounds, returns the first point before endIdx whose price equals the
        // day's maximum or minimum, and falls back to the point at endIdx.
        while (beginIdx < endIdx) {
            if (points.get(beginIdx).getHigh() == maxPrice
                    || points.get(beginIdx).getHigh() == minPrice) {
                return points.get(beginIdx);
            }
            beginIdx++;
        }
        return points.get(endIdx);
    }

    public TickPoint getLastPoint() {
        if (points == null || points.size() == 0) {
            return null;
        } else {
            return points.get(points.size() - 1);
        }
    }

    public float getRange() {
        return range;
    }

    public float getPrevClose() {
        return prevClose;
    }

    public void setPrevClose(float prevClose) {
        this.prevClose = prevClose;
    }

    public int applyRealtime(StockDetail detail) {
        if (detail == null) {
            return 1;
        }
        // The gap test runs before the status filter, so a far-off quote reports 2 even when its
        // status alone would make it ignored.
        if (isTimeGapExceeded(detail)) {
            return 2;
        }

        if (detail.getStat() != 0 || detail.getTrading_status() != 1) {
            return 1;
        }
        // When the seconds are nonzero the time first passes through DateUtil.plusOneMinute; an
        // exact minute is formatted as it is.
        int indexUtc8 = toMinuteKey(detail.getUpdateTime() * 1000L);
        TickPoint lastPoint = null;
        TickPoint point;
        float lastPrice = NumberFormatUtils.roundFloat(detail
                .getLastPrice(), precision);
        double turnover = detail.getTurnoverVolume();

        // For this idx and type combination the turnover field replaces turnover volume as the
        // cumulative figure.
        if (detail.getIdx() == 1 && detail.getType() == 2) {
            turnover = detail.getTurnover();
        }

        if (!isAfterLastPoint(indexUtc8)) {
            return 1; // return when realtime data is previous data
        }

        // Only the newest point can match, so a quote for the current last minute overwrites that
        // point in place.
        point = findPointByTime(indexUtc8);
        // A new minute is accepted only when the last point's key equals toMinuteKeyAdjusted of
        // the quote, which sends exact minutes through DateUtil.minusOneMinute rather than moving
        // nonzero seconds forward.
        if (point == null) {
            /*
             * 当前更新时间的分钟线不存在的处理： 1. 当前点为不连续行情 2. 当前点为连续行情，使用新的分钟线点进行更新
             */
            if (points.size() > 0) {
                // 判断当前点是否为连续点
                if (points.get(points.size() - 1).getIndex() != toMinuteKeyAdjusted(detail
                        .getUpdateTime() * 1000L)) {
                    return 2; // return when realtime data is discontinuous
                }
            }
            // On an empty day the first quote seeds both extremes, because updateExtremes only
            // widens them.
            if (points.size() == 0) {
                minPrice = lastPrice;
                maxPrice = lastPrice;
            }
            point = new TickPoint();
            point.setBasePrice(prevClose);
            points.add(point);
        }
        // The previous minute is the second-to-last point, because the point being updated is
        // always the last one.
        if (points.size() > 1) {
            lastPoint = points.get(points.size() - 2);
        }
        point.setIndex(indexUtc8);

        point.setHigh(lastPrice);

        point.setTurnover((long) turnover);
        point.setLow(averageMinPrice());

        float base = prevClose;
        if (lastPoint != null) {
            base = lastPoint.getHigh();
        }
        // Direction compares with the previous minute's price, or with the previous close when
        // there is none; here an unchanged price counts as down.
        if (point.getHigh() > base) {
            point.setDirection(AppSettings.getUpColorValue()); // up
        } else {
            point.setDirection(AppSettings.getDownColorValue());// down
        }
        if (lastPoint != null) {
            // Volume is the rise in cumulative turnover since the previous minute, and it is
            // recomputed each time the same minute is overwritten.
            point.setVolume(point.getTurnover() - lastPoint.getTurnover());
        } else {
            point.setVolume((long) turnover - 0);
        }
        updateExtremes(lastPrice);
        if (point.getVolume() > maxVolume) {
            maxVolume = point.getVolume();
        }
        return 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A quote for the same minute as the last point still passes; only older minutes are rejected.
     */
    private boolean isAfterLastPoint(int utc8) {
        boolean ret = true;
        if (points.size() != 0) {
            TickPoint lastPoint = points.get(points.size() - 1);
            if (lastPoint.getIndex() > utc8) {
                ret = false;
            }
        }
        return ret;
    }

    private TickPoint findPointByTime(int indexUtc8) {
        TickPoint point = null;
        if (points.size() != 0) {
            TickPoint lastPoint = points.get(points.size() - 1);
            if (lastPoint.getIndex() == indexUtc8) {
                point = lastPoint;
            }
        }
        return point;
    }

    private int toMinuteKey(long utc) {
        minFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        timeStampFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        if(Integer.valueOf(timeStampFmt.format(utc)) > 0){
            utc = DateUtil.plusOneMinute(utc);
        }
        return Integer.valueOf(minFmt.format(utc));
    }

    private int toMinuteKeyAdjusted(long utc) {
        minFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        timeStampFmt.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        if(Integer.valueOf(timeStampFmt.format(utc)) == 0){
            utc = DateUtil.minusOneMinute(utc);
        }
        return Integer.valueOf(minFmt.format(utc));
    }

    private boolean isTimeGapExceeded(StockDetail detail) {
        boolean ret = false;
        if (points != null && points.size() != 0) {
            int indexUtc8 = toMinuteKey(detail.getUpdateTime() * 1000L);

            TickPoint lastPoint = points.get(points.size() - 1);

            // HHmm keys become minutes since midnight, so 931 becomes 9 * 60 + 31 = 571; quotes
            // more than 3 minutes away in either direction count as a gap.
            int lastPointMin = lastPoint.getIndex() / 100 * 60
                    + lastPoint.getIndex() % 100;
            int detailMin = indexUtc8 / 100 * 60 + indexUtc8 % 100;

            if (Math.abs(detailMin - lastPointMin) > 3) {
                ret = true;
            }
        }
        return ret;
    }
}
