/*
 * Holds listening details for one voice item: a listen count, a URL, a pay type string, a count of
 * remaining tries and a price kept as a string. All five are plain fields, stored and returned
 * unchanged by their getters and setters.
 */
package com.calrerex.linkwin.entity;

/**
 * 语音收听信息
 * 
 */
public class VoiceListenBean {

    // 收听次数，默认为-1
    private int listen_count = -1;

    private String url;

    private String pay_type;

    private int left_try_times;

    private String price;

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public int getLeft_try_times() {
        return left_try_times;
    }

    public void setLeft_try_times(int left_try_times) {
        this.left_try_times = left_try_times;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
