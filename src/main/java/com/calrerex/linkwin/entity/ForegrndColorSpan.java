package com.calrerex.linkwin.entity;

import android.text.style.ForegroundColorSpan;

/**
 * A colour span that also keeps the marker text it covers and where that text starts.
 */
public class ForegrndColorSpan extends ForegroundColorSpan {
    private String content;
    private Integer start;

    public ForegrndColorSpan(int color) {
        super(color);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStart(Integer start) {
        this.start = start;
    }
}
