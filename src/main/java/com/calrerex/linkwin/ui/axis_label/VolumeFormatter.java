/*
 * Turns a raw volume number into a two-entry list: the display number and a unit string. The unit
 * tier is picked by the size of the value, and the unit resource by the stock type. formatVolume
 * does the scaling and the unit choice, and formatVolumeText joins its two entries with a space.
 * One shared instance is reached through getInstance and is created lazily by the holder class.
 */
package com.calrerex.linkwin.ui.axis_label;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;

import java.util.ArrayList;

/**
 * 成交量格式化类
 */
public class VolumeFormatter {


    /**
     * Holder idiom: class loading builds INSTANCE once, on the first call to getInstance.
     */
    private static class SingletonHolder{
        public static final VolumeFormatter INSTANCE = new VolumeFormatter();
    }
    private VolumeFormatter(){}
    public static VolumeFormatter getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 将成交量的大小格式化，转换成数字+单位的形式
     */
    public ArrayList<String> formatVolume(float value, StockDetail stockDetail) {
        // Entry 0 is the number text and entry 1 the unit. Every branch below adds exactly those
        // two, so callers can read both indexes.
        ArrayList<String> valueAndUnit = new ArrayList<String>();
        TApplication mApplication = TApplication.getInstance();
        // Three tiers by strict comparison. 25000 becomes 2.5 with the ten-thousand unit.
        // 12,000,000 becomes 1200, then 1.2 with the ten-million unit. Exactly 10000 stays in the
        // plain branch.
        if (value > 10000) {
            value = value / 10000f;
            if (value > 1000) { //1000万以上，转换成千万
                valueAndUnit.add("" + NumberFormatUtils.formatAmount(value / 1000f, 2));
                // Stock.TYPE_NORMAL takes the unit resources ending in _100, and other types take
                // the plain one. For Stock.TYPE_HK with getIdx() 1, every "股" in the unit is
                // replaced by "元".
                if (stockDetail.getType() == Stock.TYPE_NORMAL) {
                    valueAndUnit.add(mApplication.getString(R.string.volume_format_unit_tenmillion_100));
                } else {
                    String unit = mApplication.getString(R.string.volume_format_unit_tenmillion);
                    if (stockDetail.getType() == Stock.TYPE_HK && stockDetail.getIdx() == 1) {
                        unit = unit.replace("股", "元");
                    }
                    valueAndUnit.add(unit);
                }
            } else {
                valueAndUnit.add("" + NumberFormatUtils.formatAmount(value, 2));
                if (stockDetail.getType() == Stock.TYPE_NORMAL) {
                    valueAndUnit.add(mApplication.getString(R.string.volume_format_unit_miriade_100));
                } else {
                    String unit = mApplication.getString(R.string.volume_format_unit_miriade);
                    if (stockDetail.getType() == Stock.TYPE_HK && stockDetail.getIdx() == 1) {
                        unit = unit.replace("股", "元");
                    }
                    valueAndUnit.add(unit);
                }
            }
        } else {
            // Below the threshold the value is cut to an int, so 9999.9 shows as 9999.
            valueAndUnit.add(((int) value + ""));
            if (stockDetail.getType() == Stock.TYPE_NORMAL) {
                valueAndUnit.add(mApplication.getString(R.string.volume_format_unit_100));
            } else {
                String unit = mApplication.getString(R.string.volume_format_unit);
                if (stockDetail.getType() == Stock.TYPE_HK && stockDetail.getIdx() == 1) {
                    unit = unit.replace("股", "元");
                }
                valueAndUnit.add(unit);
            }
        }
        return valueAndUnit;
    }

    public String formatVolumeText(float value, StockDetail stockDetail) {
        ArrayList<String> list = formatVolume(value, stockDetail);
        if (list.size() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(list.get(0)).append(" ").append(list.get(1));
        return sb.toString();
    }
}
