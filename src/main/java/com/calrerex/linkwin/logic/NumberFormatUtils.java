/*
 * Stateless static helpers that turn numbers into display strings and parse strings back. Amount
 * helpers scale by 10^4, 10^8 and 10^12 and, in formatAmount and formatSignedAmount, append 万, 亿
 * or 万亿. Float arithmetic goes through BigDecimal built from Float.toString, so operands keep
 * their short decimal form. Most String.format calls use the default locale, so the decimal
 * separator follows the device; roundFloat forces Locale.US because it parses its own output.
 */
package com.calrerex.linkwin.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.calrerex.linkwin.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale") public class NumberFormatUtils {

    /**
     * "#0.0#" keeps one or two fraction digits: 3 becomes "3.0" and 1.256 becomes "1.26".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.0#");

    /**
     * With tradeType 1 the volume is first cut down to a multiple of 100 and divided by 100, so
     * 12345 becomes 123; the 10000 test then applies to that reduced figure. Example with
     * tradeType 0: 25000 becomes 2.5 with the volume_format_unit_miriade suffix.
     */
    public static String formatVolume(Context context, double volume, int tradeType){
        String volStr = null;
        if(tradeType == 1) {// 如果是债券除以100
            volume = volume - volume % 100;
            volume = volume / 100;
        }
        if(Math.abs(volume) > 10000){
            volume /= 10000D;
            if(tradeType == 1) {
                volStr = DECIMAL_FORMAT.format(volume) + context.getResources().getString(R.string.volume_format_unit_miriade_100);
                // The lookahead strips ".0" only when no digit follows, so "3.0" plus unit becomes
                // "3" plus unit while "3.05" is kept.
                volStr = volStr.replaceFirst("\\.0(?![0-9])", "");
            }else {
                volStr = DECIMAL_FORMAT.format(volume) + context.getResources().getString(R.string.volume_format_unit_miriade);
            }
        }else{
            if(tradeType == 1) {
                volStr = DECIMAL_FORMAT.format(volume) + context.getResources().getString(R.string.volume_format_unit_100);
                // No lookahead here: every ".0" in the string is removed, so "12.0" plus unit
                // becomes "12" plus unit.
                volStr = volStr.replace(".0", "");
            }else{
                volStr = DECIMAL_FORMAT.format(volume) + context.getResources().getString(R.string.volume_format_unit);
            }
        }

        return volStr;
    }

   /**
     * 格式化金额显示
     *
     * @param amount
     *            数值
     * @param precision
     *            小数位
     * @return xxxx万
     */
    @SuppressLint("DefaultLocale") 
    public static String formatAmount(double amount, int precision) {
        String sUnit = "";
        String sAmount = "";
        // Builds the pattern itself, for example precision 2 gives "%.2f".
        String precisionFomat = String.format("%%.%df", precision);
        // Zero and negative amounts are never scaled and get no unit, so -50000 prints as
        // "-50000.00".
        if (amount <= 0) {
            sAmount = String.format(precisionFomat, amount);
        } else if (0 < amount && amount < 10000) {
            sAmount = String.format(precisionFomat, amount);
        } else if (amount >= 10000 && amount < 100000000) {
            sAmount = String.format(precisionFomat, amount / 10000);
            sUnit = "万";
        } else if (amount >= 100000000 && amount < 1000000000000l) {
            sAmount = String.format(precisionFomat, amount / 100000000);
            sUnit = "亿";
        } else {
            sAmount = String.format(precisionFomat, amount / 1000000000000l);
            sUnit = "万亿";
        }
        //check decimal part,
        if(amount > 0 && sAmount.length() > 6){
            int idx = sAmount.indexOf('.');
            if(idx != -1){
                sAmount = sAmount.substring(0, idx);
            }
        }
        sAmount += sUnit;
        return sAmount;
    }

    public static boolean hasMoreThanTwoDecimals(float value){
        boolean have = true;
        String valStr = String.valueOf(value);
        if(valStr.contains(".")) {
            String pices[] = valStr.split("\\.");
            if(pices.length > 1){
                if(pices[1].length() > 2){
                    return have;
                }
            }
        }
        have = false;
        return have;
    }

    /**
     * Uses the same tiers as formatAmount but appends no unit and has no 10^12 tier, so the caller
     * must know the scale; exact zero returns "0" without decimals. Example: -25000 with precision
     * 1 gives "-2.5".
     */
    public static String formatWithUnit(double amount, int precision) {
        String sAmount = "";
        String precisionFomat = String.format("%%.%df", precision);
        if (amount == 0) {
            return "0";
        } else if (amount < 0) {
            if (amount > -10000) {
                sAmount = String.format(precisionFomat, amount);
            } else if (amount > -100000000) {
                sAmount = String.format(precisionFomat, amount / 10000);
            } else {
                sAmount = String.format(precisionFomat, amount / 100000000);
            }
        } else {
            if (amount < 10000) {
                sAmount = String.format(precisionFomat, amount);
            } else if (amount < 100000000) {
                sAmount = String.format(precisionFomat, amount / 10000);
            } else {
                sAmount = String.format(precisionFomat, amount / 100000000);
            }
        }
        return sAmount;
    }

    /**
     * value is a fraction: 0.0123 with precision 2 gives "+1.23%", and zero gives "+0.00%".
     */
    public static String formatSignedPercent(double value, int precision) {
        String precisionFomat = String.format("%%+.%df", precision);
        String suffix = String.format(precisionFomat, value * 100);
        return suffix + "%";
    }

    /**
     * Pads only when Float.toString shows fewer than two fraction digits: 1.5f becomes "1.50",
     * while 1.234f stays "1.234".
     */
    public static String formatTwoDecimals(float val) {
        String valStr = String.valueOf(val);
        String pices[] = valStr.split("\\.");
        if(pices.length > 1){
            if(pices[1].length() < 2){
                DecimalFormat df = new DecimalFormat("#0.00");
                valStr = df.format(val);
            }
        }
        return valStr;
    }

    public static String formatSigned(double value) {
        String precisionFomat = String.format("%%+.%df", 2);
        return String.format(precisionFomat, value);
    }

    /**
     * Negatives are never scaled or given a unit, and zero returns "0.00" without a sign; 25000
     * gives "+2.50万".
     */
    public static String formatSignedAmount(double amount) {
        String sUnit = "";
        String sAmount = "";
        String precisionFomat = String.format("%%+.%df", 2);
        if(amount == 0){
            sAmount = "0.00";
        }else{
            if ((amount > 0 && amount < 10000) || (amount < 0) ) {
                sAmount = String.format(precisionFomat, amount);
            } else if (amount >= 10000 && amount < 100000000) {
                sAmount = String.format(precisionFomat, amount / 10000);
                sUnit = "万";
            } else if (amount >= 100000000 && amount < 1000000000000l) {
                sAmount = String.format(precisionFomat, amount / 100000000);
                sUnit = "亿";
            } else {
                sAmount = String.format(precisionFomat, amount / 1000000000000l);
                sUnit = "万亿";
            }

            sAmount += sUnit;
        }

        return sAmount;
    }

    public static String formatTwo(float val) {
        return String.format("%.2f", val);
    }

    public static String formatThree(float val) {
        return String.format("%.3f", val);
    }

    public static float addExact(float val1, float val2) {
        // Building from Float.toString keeps the printed decimal, so 0.1f + 0.2f is added as 0.1 +
        // 0.2 = 0.3 before converting back.
        BigDecimal b1 = new BigDecimal(Float.toString(val1));
        BigDecimal b2 = new BigDecimal(Float.toString(val2));
        return b1.add(b2).floatValue();
    }

    public static String subtractPlain(float val1, float val2) {
        BigDecimal b1 = new BigDecimal(Float.toString(val1));
        BigDecimal b2 = new BigDecimal(Float.toString(val2));
        // toPlainString avoids exponent notation, so 1.5f minus 0.25f returns "1.25".
        return b1.subtract(b2).toPlainString();
    }

    public static float multiplyExact(float val1, float val2) {
        BigDecimal b1 = new BigDecimal(Float.toString(val1));
        BigDecimal b2 = new BigDecimal(Float.toString(val2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * Ten fraction digits are computed, but divideScaled converts through floatValue, so 1/3 gives
     * 0.3333333333 narrowed to float 0.33333334. A zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double divideDefault(float val1, float val2) {
        return divideScaled(val1, val2, 10);
    }

    public static double divideScaled(float val1, float val2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(val1));
        BigDecimal b2 = new BigDecimal(Float.toString(val2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundFloat(float val, int scale) {
        float value = 0;
        try {
            String precisionFomat = String.format("%%.%df", scale);
            // Locale.US guarantees a '.' separator so Float.valueOf can parse the string; on a
            // parse failure 0 is returned. Example: 3.14159f with scale 2 gives "3.14".
            String valStr = String.format(Locale.US, precisionFomat, val);
            value = Float.valueOf(valStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Counts characters after '.' in Float.toString, so 2.5f gives 1 and a whole number such as
     * 2f, printed "2.0", also gives 1.
     */
    public static int decimalPlaces(float val) {
        String valStr = String.valueOf(val);
        String pices[] = valStr.split("\\.");
        return pices[1].length();
    }

    /**
     * val is already in percent units and is rounded half-up to a whole number: 12.5f gives "13%".
     */
    public static String formatPercent(float val) {
        BigDecimal bigDecimal = new BigDecimal(val);
        bigDecimal = bigDecimal.setScale(0,
                BigDecimal.ROUND_HALF_UP);
        return bigDecimal + "%";
    }

    /**
     * ROUND_FLOOR rounds toward negative infinity, so -1.25f with scale 1 gives -1.3.
     */
    public static float setScaleFloat(float val, int scale) {
        BigDecimal b1 = new BigDecimal(val);
        return b1.setScale(scale, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /**
     * Null, empty or unparsable input all yield 0f, so the result alone cannot separate "0" from
     * bad input; parseIntSafe behaves the same way for ints.
     */
    public static float parseFloatSafe(String val){
        float result = 0f;
        if(!TextUtils.isEmpty(val)){
            try {
                result = Float.parseFloat(val);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int parseIntSafe(String val){
        int result = 0;
        if(!TextUtils.isEmpty(val)){
            try {
                result = Integer.parseInt(val);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isDigits(String value){
        // The * quantifier also accepts the empty string, so "" returns true.
        return Pattern.compile("[0-9]*").matcher(value).matches();
    }

    /**
     * val is a fraction multiplied by 100; "+" is added only when val is positive and patchPlus is
     * set, and negatives get their "-" from the format. Example: 0.05f gives "+5.00%".
     */
    public static String formatPercentSigned(float val, boolean patchPlus) {
        String result = "";
        if(val > 0 && patchPlus && val > 0){
            result = "+" + formatTwo(val * 100) + "%";
        }else{
            result = formatTwo(val * 100) + "%";
        }
        return result;
    }

    /**
     * Returns the text unchanged with "+" prepended only when it parses above zero, so "0" and
     * "-1.2" come back as given; empty or unparsable input gives "-".
     */
    public static String addPlusSign(String val){
        String ret = "";
        if(TextUtils.isEmpty(val)){
            ret = "-";
        }else{
            try {
                if(Float.parseFloat(val) > 0){
                    ret = "+" + val;
                }else{
                    ret = val;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = "-";
            }
        }
        return ret;
    }
}
