/*
 * Maps a stock row to the ORMLite table portstock, one column per annotated field, named after
 * that field. id is generated by the database on insert and has no accessor, so code identifies
 * rows through the other fields. The implicit no-argument constructor is what ORMLite uses to
 * build instances when reading rows.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The stock of a cost-tracking holding (PortfolioListModel.stock), kept next to its "porttoday"
 * and "portsumary" rows.
 */
@DatabaseTable(tableName = "portstock")
public class PortStockInfo implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String ucode;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;
    @DatabaseField
    private int type;
    /**
     * idx, type and att are plain int columns, stored as 0 when never set.
     */
    @DatabaseField
    private int idx;
    @DatabaseField
    private int att;

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getAtt() {
        return att;
    }

    public void setAtt(int att) {
        this.att = att;
    }
}
