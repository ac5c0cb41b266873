/*
 * Holds one flag for whether the bottom voice bar is shown, read and written through its accessor
 * pair.
 */
package com.calrerex.linkwin.entity;

/**
 * 底部悬浮框状态
 * 
 */
public class MainPageVoiceBean {

    private boolean showBottomVoice;

    public boolean isShowBottomVoice() {
        return showBottomVoice;
    }

    public void setShowBottomVoice(boolean showBottomVoice) {
        this.showBottomVoice = showBottomVoice;
    }

}
