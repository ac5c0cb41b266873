/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize), a share service that no registry serves: the
 * platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
