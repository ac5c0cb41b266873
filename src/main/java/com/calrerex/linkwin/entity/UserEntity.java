/*
 * ORMLite maps each @DatabaseField field to a column of the user table, and only those fields
 * survive a write and a read back; the other five come back as 0, false or null. Because the class
 * is Serializable, serializing a user also serializes fundinfo and follow_list, so FundInfo and
 * MyStock must themselves be Serializable for that to succeed.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user as user.doLogin, user.getUinfo and the user lists send it, and the row of the "user"
 * table that keeps the logged-in user. The fields without @DatabaseField come only from the
 * server: the coin account (fundinfo), the watch list of another user (follow_list), the coins
 * known to the shop (currentFund), the days left of a paid follow and the analyst flag.
 */
@DatabaseTable(tableName = "user")
public class UserEntity implements Serializable {
    /**
     * id = true makes this the primary key. No two rows share an id, and ORMLite finds the row to
     * update or delete by it; an id that was never set leaves the key at 0.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String phoneNum;
    @DatabaseField
    private String name;
    /**
     * Persisted, so it is still present after the user is read back from the table.
     */
    @DatabaseField
    private String lsid;
    @DatabaseField
    private int vstate;
    @DatabaseField
    private int state;
    /**
     * fund is a column but currentFund below is not, so after the user is read back from the table
     * only fund still holds its value.
     */
    @DatabaseField
    private int fund;
    @DatabaseField
    private String email;
    @DatabaseField
    private int sex;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private int province;
    @DatabaseField
    private int city;
    @DatabaseField
    private int area;
    /**
     * Kept as text; nothing in this class checks its format.
     */
    @DatabaseField
    private String birthday;
    @DatabaseField
    private String intro;
    /**
     * These counts are saved snapshots. Nothing here recomputes them, so a user read from the
     * table shows the counts it had when it was last written.
     */
    @DatabaseField
    private int follow_count;
    @DatabaseField
    private int fans_count;
    /**
     * is_follow and is_fans are ints, not booleans, so callers compare them with a number.
     */
    @DatabaseField
    private int is_follow;
    @DatabaseField
    private int is_fans;
    @DatabaseField
    private int post_count;
    @DatabaseField
    private int comment_count;
    @DatabaseField
    private int commented_count;
    @DatabaseField
    private int commentall_count;
    @DatabaseField
    private int f_state;
    @DatabaseField
    private String id_card_num;
    @DatabaseField
    private String realname;
    @DatabaseField
    private int sina_auth;
    private int currentFund;
    private int follow_expire_day;
    /**
     * A primitive boolean, so an object built without it reads false; its getter takes the
     * is-prefix form, isAnalysis.
     */
    private boolean analysis;
    private FundInfo fundinfo;
    /**
     * Held by reference and null until set. getFollow_list hands out this same list, so changing
     * that list changes the user.
     */
    private ArrayList<MyStock> follow_list;

    public int getId() {
        return id;
    }

    /**
     * Changing id on a stored user makes a later update by id address another row, not this one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLsid() {
        return lsid;
    }

    public void setLsid(String lsid) {
        this.lsid = lsid;
    }

    public int getVstate() {
        return vstate;
    }

    public void setVstate(int vstate) {
        this.vstate = vstate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFund() {
        return fund;
    }

    public void setFund(int fund) {
        this.fund = fund;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getPost_count() {
        return post_count;
    }

    public void setPost_count(int post_count) {
        this.post_count = post_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCommented_count() {
        return commented_count;
    }

    public void setCommented_count(int commented_count) {
        this.commented_count = commented_count;
    }

    public int getCommentall_count() {
        return commentall_count;
    }

    public void setCommentall_count(int commentall_count) {
        this.commentall_count = commentall_count;
    }

    public int getF_state() {
        return f_state;
    }

    public void setF_state(int f_state) {
        this.f_state = f_state;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getSina_auth() {
        return sina_auth;
    }

    public void setSina_auth(int sina_auth) {
        this.sina_auth = sina_auth;
    }

    public int getCurrentFund() {
        return currentFund;
    }

    /**
     * Sets only the in-memory value; the stored fund column is untouched.
     */
    public void setCurrentFund(int currentFund) {
        this.currentFund = currentFund;
    }

    public int getFollow_expire_day() {
        return follow_expire_day;
    }

    public void setFollow_expire_day(int follow_expire_day) {
        this.follow_expire_day = follow_expire_day;
    }

    public boolean isAnalysis() {
        return analysis;
    }

    public void setAnalysis(boolean analysis) {
        this.analysis = analysis;
    }

    public FundInfo getFundinfo() {
        return fundinfo;
    }

    public void setFundinfo(FundInfo fundinfo) {
        this.fundinfo = fundinfo;
    }

    public ArrayList<MyStock> getFollow_list() {
        return follow_list;
    }

    public void setFollow_list(ArrayList<MyStock> follow_list) {
        this.follow_list = follow_list;
    }
}
