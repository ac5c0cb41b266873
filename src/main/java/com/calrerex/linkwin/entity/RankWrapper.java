/*
 * Groups a list of RankEntity items with two int codes, type and kingType, and a success flag.
 * Each field keeps its Java default (0, false or null) until its setter runs, so an unset success
 * reads as false.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class RankWrapper {
    private int type;
    private int kingType;
    private ArrayList<RankEntity> list;
    private boolean success;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKingType() {
        return kingType;
    }

    public void setKingType(int kingType) {
        this.kingType = kingType;
    }

    public void setList(ArrayList<RankEntity> list) {
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
