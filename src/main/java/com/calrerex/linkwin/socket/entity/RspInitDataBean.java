/*
 * Holds the session state as an int and a VersionModel. Neither is checked, so an int outside the
 * documented codes passes through unchanged.
 */
package com.calrerex.linkwin.socket.entity;

import com.calrerex.linkwin.entity.VersionModel;

/**
 * login：0 会话有效（已登录），1 匿名，2 登录态已过期，3 密码已被修改。
 */
public class RspInitDataBean {
    private int login;
    private VersionModel version;

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public VersionModel getVersion() {
        return version;
    }

    public void setVersion(VersionModel version) {
        this.version = version;
    }
}
