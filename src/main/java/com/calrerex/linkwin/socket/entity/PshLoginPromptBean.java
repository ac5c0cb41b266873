/*
 * Outer wrapper only: its single field holds the object that carries the prompt list, and it is
 * null until set.
 */
package com.calrerex.linkwin.socket.entity;

/**
 * 登录提示推送 PshLoginPrompt 的整条消息：{"data":{"prompt":[...]}}。
 */
public class PshLoginPromptBean {
    private PshLoginPromptInfo data;

    public PshLoginPromptInfo getData() {
        return data;
    }

    public void setData(PshLoginPromptInfo data) {
        this.data = data;
    }
}
