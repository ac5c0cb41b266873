/*
 * Pairs an int result code with a RspInitDataBean payload. Both are plain fields, and the payload
 * stays null until set.
 */
package com.calrerex.linkwin.socket.entity;

/**
 * 初始化应答 RspInit：code 为 0 表示成功，data 带登录状态和版本信息。
 */
public class RspInitBean {
    private int code;
    private RspInitDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RspInitDataBean getData() {
        return data;
    }

    public void setData(RspInitDataBean data) {
        this.data = data;
    }
}
