package com.calrerex.linkwin.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Article data kept as Serializable. No serialVersionUID is declared, so the default one is
 * derived from the class shape. Adding, removing or retyping any field stops older serialized
 * copies from being read back.
 */
public class MarketArticleEntity implements Serializable {

    /**
     * Field names keep their snake_case form. Java serialization matches fields by name, so
     * renaming one silently drops its value from copies stored earlier.
     */
    private int audit_state;
    private int client_type;
    private int comment_count;
    private String content;
    /**
     * Times are kept as raw strings, and nothing in this class parses or checks their format.
     */
    private String ctime;
    /**
     * Unlike the other *_state fields this one is a String. It starts as null rather than 0 and
     * has to be compared as text.
     */
    private String essential_state;
    private String id;
    private String user_id;
    private String intro;
    private String shareImgUrl;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public ArticleUserEntity getUinfo() {
        return uinfo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUinfo(ArticleUserEntity uinfo) {
        this.uinfo = uinfo;
    }

    /**
     * Stays null until setUinfo is called, so callers reading author details through getUinfo()
     * must check for null.
     */
    private ArticleUserEntity uinfo;
    public int getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(int audit_state) {
        this.audit_state = audit_state;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getEssential_state() {
        return essential_state;
    }

    public void setEssential_state(String essential_state) {
        this.essential_state = essential_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex_recom_state() {
        return index_recom_state;
    }

    public void setIndex_recom_state(int index_recom_state) {
        this.index_recom_state = index_recom_state;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public int getRecom_count() {
        return recom_count;
    }

    public void setRecom_count(int recom_count) {
        this.recom_count = recom_count;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSticky_state() {
        return sticky_state;
    }

    public void setSticky_state(int sticky_state) {
        this.sticky_state = sticky_state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTransmit_count() {
        return transmit_count;
    }

    public void setTransmit_count(int transmit_count) {
        this.transmit_count = transmit_count;
    }

    public String getTransmit_id() {
        return transmit_id;
    }

    public void setTransmit_id(String transmit_id) {
        this.transmit_id = transmit_id;
    }

    public String getTransmit_time() {
        return transmit_time;
    }

    public void setTransmit_time(String transmit_time) {
        this.transmit_time = transmit_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }



    /**
     * Flags such as is_fav and is_recom are ints, not booleans, and an unset flag reads as 0.
     */
    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_recom() {
        return is_recom;
    }

    public void setIs_recom(int is_recom) {
        this.is_recom = is_recom;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }


    private int index_recom_state;
    private String modify_time;
    private int recom_count;
    private String source_name;
    private String source_url;
    private int state;
    private int sticky_state;
    private String title;
    private int transmit_count;
    private String transmit_id;
    private String transmit_time;
    private int type;
    private int is_fav;
    private int is_recom;
    private String detail;
    /**
     * setBitmap stores the given instance itself, so recycling that Bitmap elsewhere also affects
     * this entity.
     */
    private Bitmap bitmap;
    private String fav_time;

    public String getFav_time() {
        return fav_time;
    }

    public void setFav_time(String fav_time) {
        this.fav_time = fav_time;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
