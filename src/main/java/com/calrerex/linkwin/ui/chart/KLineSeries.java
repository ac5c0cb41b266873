/*
 * Holds the chart's points oldest first, growing only by prepending older batches, and tells which
 * indices start a new month, quarter or year so dividers can be drawn. Dates are read as decimal
 * numbers whose last two digits are the day, the two before them the month and the rest the year.
 */
package com.calrerex.linkwin.ui.chart;

import com.calrerex.linkwin.entity.KLineEntity;
import com.calrerex.linkwin.enums.PeriodType;

import java.io.Serializable;
import java.util.ArrayList;

public class KLineSeries implements Serializable {//k线序列
    //内部存放一个KLinePoint的数组
    private ArrayList<KLinePoint> points;
    //版本号
    private long version;

    public ArrayList<KLinePoint> getPoints() {
        return points;
    }

    /**
     * 向点的集合中添加一列数据
     */
    public boolean appendPoints(ArrayList<KLinePoint> addedPoints) {
        boolean changed;
        // The first batch is kept as the list passed in, not a copy, so later prepends also change
        // the caller's list.
        if (points == null || points.size() == 0) {//如果点的集合不存在
            points = addedPoints;
            changed = true;
        } else {
            int addSize = addedPoints.size();
            KLinePoint oldPoint = points.get(0);
            KLinePoint newPoint = addedPoints.get(addSize - 1);
            // A batch whose newest date is not older than the current first date is rejected, so
            // overlapping or newer data never reaches the list.
            if (oldPoint.getDate() <= newPoint.getDate()) {
                changed = false;
            } else {
                // The former first point had no predecessor when parsed, so its up/down trend is
                // redone against the newest point of the batch before the batch goes in front.
                oldPoint.updateTrend(newPoint);
                points.set(0, oldPoint);
                points.addAll(0, addedPoints);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * 当前坐标是否是分割线
     *
     * @param index 坐标
     */
    public boolean isDividerAt(int index, PeriodType periodType) {
        // Day charts divide at months, week charts at quarters, every other period at years.
        if (periodType == PeriodType.Day_line) {
            return isMonthStart(index);
        } else if (periodType == PeriodType.Week_line) {
            return isQuarterStart(index);
        } else {
            return isYearStart(index);
        }
    }

    private boolean isMonthStart(int index) {
        boolean flag;
        // Index 0 and the last index are never dividers.
        if (index == 0 || points == null || index >= points.size() - 1) {
            flag = false;
        } else {
            int preMonth = points.get(index - 1).getDate() / 100 % 100;
            int month = points.get(index).getDate() / 100 % 100;
            int day = points.get(index).getDate() % 100;
            // A month change counts only when the new day of the month is below 20.
            flag = preMonth != month && day < 20;
        }
        return flag;
    }

    private boolean isQuarterStart(int index) {
        boolean flag;
        if (index == 0 || points == null || index >= points.size() - 1) {
            flag = false;
        } else {
            int preMonth = points.get(index - 1).getDate() / 100 % 100;
            int month = points.get(index).getDate() / 100 % 100;
            // month % 3 == 1 holds for months 1, 4, 7 and 10.
            flag = preMonth != month && month % 3 == 1;
        }
        return flag;
    }

    private boolean isYearStart(int index) {
        boolean flag;
        if (index == 0 || points == null || index >= points.size() - 1) {
            flag = false;
        } else {
            int preYear = points.get(index - 1).getDate() / 10000;
            int year = points.get(index).getDate() / 10000;
            flag = preYear != year;
        }
        return flag;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isEmpty() {
        return points == null || points.size() == 0;
    }

    public int getFirstDate() {
        return isEmpty() ? 0 : points.get(0).getDate();
    }

    /**
     * 顺次获取点的数组，找出每一个点中前一个点，然后通过比较他们的open，判断色彩
     */
    public static ArrayList<KLinePoint> buildPoints(KLineEntity kLineEntity) {
        ArrayList<KLinePoint> points = null;
        if (kLineEntity != null && kLineEntity.getPoints() != null) {
            points = new ArrayList<>();
            ArrayList<ArrayList<String>> pointArray = kLineEntity.getPoints();
            for (int i = 0; i < pointArray.size(); i++) {
                KLinePoint point;
                if (i != 0) {
                    KLinePoint lastPoint = points.get(i - 1);
                    point = KLinePoint.parsePoint(pointArray.get(i), lastPoint);
                } else {
                    point = KLinePoint.parsePoint(pointArray.get(i), null);
                }

                points.add(point);
            }
        }

        return points;
    }
}
