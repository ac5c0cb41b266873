/*
 * Holds two image address strings as plain fields. Their content is not checked, and each stays
 * null until set.
 */
package com.calrerex.linkwin.socket.entity;

/**
 * 启动广告推送：两种屏幕密度各一张图片地址。
 */
public class PshAdInfo {
    private String _480;
    private String _720;

    public String get_480() {
        return _480;
    }

    public void set_480(String _480) {
        this._480 = _480;
    }

    public String get_720() {
        return _720;
    }

    public void set_720(String _720) {
        this._720 = _720;
    }
}
