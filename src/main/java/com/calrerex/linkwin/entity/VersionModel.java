/*
 * Carries hver, install, content and url exactly as set, with no parsing. hver stays a String, so
 * any comparison with another value is left to the caller, and url is not checked here.
 */
package com.calrerex.linkwin.entity;

public class VersionModel {
    private String hver;
    private int install;
    private String content;
    private String url;

    public String getHver() {
        return hver;
    }

    public void setHver(String hver) {
        this.hver = hver;
    }

    public int getInstall() {
        return install;
    }

    public void setInstall(int install) {
        this.install = install;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
