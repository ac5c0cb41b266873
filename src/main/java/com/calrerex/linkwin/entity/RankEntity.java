/*
 * Carries one ranking entry as a serializable bean: profit and profit ratio as floats, win rate,
 * position, monthly trade count and total profit ratio as strings, average holding days as an int,
 * and a nested UInfo with the ranked user's profile. Every method only reads or writes one field,
 * so no value is computed or checked here. Fields keep Java defaults (0 or null) until a setter or
 * a reflective mapper fills them.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RankEntity implements Serializable {

    private float profitRatio;

    private float profit;

    private String currentPosition;

    /**
     * The win rate is kept as text exactly as received, so any numeric sort or comparison on it
     * needs parsing first.
     */
    private String winrate;

    private int avgHoldDays;

    private String avgMonTradeTimes;

    /**
     * Null until setUinfo is called, so code reading user details must check getUinfo() before
     * dereferencing it.
     */
    private UInfo uinfo;

    private String totalProfitRatio;

    public float getProfitRatio() {
        return profitRatio;
    }

    public void setProfitRatio(float profitRatio) {
        this.profitRatio = profitRatio;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getWinrate() {
        return winrate;
    }

    public void setWinrate(String winrate) {
        this.winrate = winrate;
    }

    public int getAvgHoldDays() {
        return avgHoldDays;
    }

    public void setAvgHoldDays(int avgHoldDays) {
        this.avgHoldDays = avgHoldDays;
    }

    public String getAvgMonTradeTimes() {
        return avgMonTradeTimes;
    }

    public void setAvgMonTradeTimes(String avgMonTradeTimes) {
        this.avgMonTradeTimes = avgMonTradeTimes;
    }

    public UInfo getUinfo() {
        return uinfo;
    }

    public void setUinfo(UInfo uinfo) {
        this.uinfo = uinfo;
    }

    /**
     * Must stay Serializable, because Java serialization of a RankEntity with a non-null uinfo
     * would otherwise throw NotSerializableException.
     */
    public static class UInfo implements Serializable {
        private int userid;
        private String name;
        private int v_state;
        private int state;
        private int fund;
        private String avatar;


        private int is_follow;

        /**
         * ArrayList is itself Serializable, and the getter hands out this same list, so edits made
         * by a caller change the entry.
         */
        private ArrayList<String> name_icon;

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getV_state() {
            return v_state;
        }

        public void setV_state(int v_state) {
            this.v_state = v_state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getFund() {
            return fund;
        }

        public void setFund(int fund) {
            this.fund = fund;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public ArrayList<String> getName_icon() {
            return name_icon;
        }

        public void setName_icon(ArrayList<String> name_icon) {
            this.name_icon = name_icon;
        }
    }
    /**
     * totalProfitRatio is a string, unlike the float profitRatio, so the two cannot be compared
     * without parsing.
     */
    public String getTotalProfitRatio() {
        return totalProfitRatio;
    }

    public void setTotalProfitRatio(String totalProfitRatio) {
        this.totalProfitRatio = totalProfitRatio;
    }
}
