/*
 * Getting the items takes two steps, getData and then getList, and each returns null until its
 * setter runs, so callers check both. Unlike ResultEntity, this envelope also carries lsid.
 */
package com.calrerex.linkwin.http;

import java.util.List;

/**
 * The envelope of a list answer: {code, msg, data: {list: [T, ...]}, lsid}.
 */
public class ResultListEntity<T> {
    private int code;
    private String msg;
    private String lsid;
    private ListData<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLsid() {
        return lsid;
    }

    public void setLsid(String lsid) {
        this.lsid = lsid;
    }

    public ListData<T> getData() {
        return data;
    }

    public void setData(ListData<T> data) {
        this.data = data;
    }

    /**
     * Static, so its T is its own type parameter, tied to the outer T only through the type of the
     * data field.
     */
    public static class ListData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
