/*
 * Holds the summary of one trade record: identifiers, counts, averages, totals and dates. Each
 * value is stored exactly as given and exposed through getters and setters. Nothing here computes
 * one value from another. earnRate, totalEarns, totalIncome, totalTurnover and the two averages
 * therefore agree only if the code that fills the bean makes them agree, and changing one never
 * updates the rest.
 */
package com.calrerex.linkwin.entity;

public class MyHistoryTradeBean {
        /**
         * key, name and ucode are separate string identifiers. The bean never links them or checks
         * them against each other.
         */
        private String key;
        private String name;
        /**
         * tradeTimes is a String rather than a number, as are lastSell, totalVolumn and holdDays
         * below. Callers must parse them before any arithmetic and must handle null or non-numeric
         * text themselves.
         */
        private String tradeTimes;
        /**
         * The price and total fields are float, so sums and ratios built from them carry float
         * rounding. A field that was never set reads as 0.0, which looks the same as a real zero.
         */
        private float averageBuyPrice;
        /**
         * updateTime is a plain long with no unit fixed here, and it reads 0 when unset.
         */
        private long updateTime;
        private float totalIncome;
        private float averageSellPrice;
        private float earnRate;
        private float totalEarns;
        private float totalTurnover;
        private String lastSell;
        private String totalVolumn;
        private String holdDays;
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public String getKey() {
            return key;
        }
        public void setKey(String key) {
            this.key = key;
        }
        public String getTradeTimes() {
            return tradeTimes;
        }
        public void setTradeTimes(String tradeTimes) {
            this.tradeTimes = tradeTimes;
        }
        public float getAverageBuyPrice() {
            return averageBuyPrice;
        }
        public void setAverageBuyPrice(float averageBuyPrice) {
            this.averageBuyPrice = averageBuyPrice;
        }
        public long getUpdateTime() {
            return updateTime;
        }
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
        public float getTotalIncome() {
            return totalIncome;
        }
        public void setTotalIncome(float totalIncome) {
            this.totalIncome = totalIncome;
        }
        public float getAverageSellPrice() {
            return averageSellPrice;
        }
        public void setAverageSellPrice(float averageSellPrice) {
            this.averageSellPrice = averageSellPrice;
        }
        public float getEarnRate() {
            return earnRate;
        }
        public void setEarnRate(float earnRate) {
            this.earnRate = earnRate;
        }
        public float getTotalEarns() {
            return totalEarns;
        }
        public void setTotalEarns(float totalEarns) {
            this.totalEarns = totalEarns;
        }
        public float getTotalTurnover() {
            return totalTurnover;
        }
        public void setTotalTurnover(float totalTurnover) {
            this.totalTurnover = totalTurnover;
        }
        public String getLastSell() {
            return lastSell;
        }
        public void setLastSell(String lastSell) {
            this.lastSell = lastSell;
        }
        public String getTotalVolumn() {
            return totalVolumn;
        }
        public void setTotalVolumn(String totalVolumn) {
            this.totalVolumn = totalVolumn;
        }
        public String getHoldDays() {
            return holdDays;
        }
        public void setHoldDays(String holdDays) {
            this.holdDays = holdDays;
        }
        public String getUcode() {
            return ucode;
        }
        public void setUcode(String ucode) {
            this.ucode = ucode;
        }
        public String getFirstBuy() {
            return firstBuy;
        }
        public void setFirstBuy(String firstBuy) {
            this.firstBuy = firstBuy;
        }
        /**
         * ucode and firstBuy are declared after their accessors, which Java allows. Both stay null
         * until set.
         */
        private String ucode;
        private String firstBuy;
}
