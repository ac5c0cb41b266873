package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One buy (opt 1) or sell (opt 2) record of the cost tracking, as cost.deal sends it and as the
 * "portdetail" table keeps it: price and amount at the trade time ttime; timestamp is when the
 * record was made.
 */
@DatabaseTable(tableName = "portdetail")
public class PortfolioDetail {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String ucode;
    @DatabaseField
    private int opt;
    @DatabaseField
    private float price;
    @DatabaseField
    private int amount;
    @DatabaseField
    private String ttime;
    @DatabaseField
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
