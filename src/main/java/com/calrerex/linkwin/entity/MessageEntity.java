/*
 * Holds one message on top of the inherited StockMarket data: an int From value, text, a picture
 * URL and a head-image URL. Each is set and read through plain accessors.
 */
package com.calrerex.linkwin.entity;

public class MessageEntity extends StockMarket {
    /**
     * The six constants are distinct ints from 1 to 6. setFrom never checks its argument against
     * them, so any other int is stored as given.
     */
    public static final int INTEXT = 1;
    public static final int OUTTEXT = 2;
    public static final int INIMG = 3;
    public static final int OUTIMG = 4;
    public static final int INSTOCK = 5;
    public static final int OUTSTOCK = 6;
    private int From;
    private String msg;
    private String picUrl;
    private String headImg;
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public int getFrom() {
        return From;
    }
    public void setFrom(int from) {
        From = from;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    
}
