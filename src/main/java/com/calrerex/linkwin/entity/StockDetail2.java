/*
 * Both added parts are plain references, null until their setters run, so a reader checks
 * afterHours and index before using them.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

/**
 * Quote detail of stock.detail: the StockDetail fields plus the after-hours quote (null outside
 * after-hours trading) and the market index the stock belongs to.
 */
public class StockDetail2 extends StockDetail {
    private AfterHours afterHours;
    private ExponentEntity index;

    public AfterHours getAfterHours() {
        return afterHours;
    }

    public void setAfterHours(AfterHours afterHours) {
        this.afterHours = afterHours;
    }

    public ExponentEntity getIndex() {
        return index;
    }

    public void setIndex(ExponentEntity index) {
        this.index = index;
    }

    /**
     * Serializable, so an AfterHours object can be written with Java serialization. Its four
     * values are Strings kept exactly as set, so a price or change has to be parsed before any
     * arithmetic.
     */
    public static class AfterHours implements Serializable {
        private String price;
        private String chgVal;
        private String chg;
        private String time;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChgVal() {
            return chgVal;
        }

        public void setChgVal(String chgVal) {
            this.chgVal = chgVal;
        }

        public String getChg() {
            return chg;
        }

        public void setChg(String chg) {
            this.chg = chg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
