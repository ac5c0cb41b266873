/*
 * Holds an int type and a showBottomVoice flag, both readable only, defaulting to 0 and false.
 */
package com.calrerex.linkwin.entity;

public class MyRecomVoiceBean {
    private int type;
    private boolean showBottomVoice;

    public int getType() {
        return type;
    }

    public boolean isShowBottomVoice() {
        return showBottomVoice;
    }
}
