/*
 * Both sides of the answer are a SearchList, a generic holder of one ArrayList, so stocks and
 * users share one shape and differ only in the element type.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

/**
 * Answer of the combined search: l1 holds the matching stocks, l2 the matching users.
 */
public class SearchBean {
    private SearchList<Stock> l1;
    private SearchList<UserEntity> l2;

    public SearchList<Stock> getL1() {
        return l1;
    }

    public void setL1(SearchList<Stock> l1) {
        this.l1 = l1;
    }

    public SearchList<UserEntity> getL2() {
        return l2;
    }

    public void setL2(SearchList<UserEntity> l2) {
        this.l2 = l2;
    }

    /**
     * Static, so a SearchList can be built without a SearchBean; its list is null until setList
     * runs.
     */
    public static class SearchList<T> {
        private ArrayList<T> list;

        public ArrayList<T> getList() {
            return list;
        }

        public void setList(ArrayList<T> list) {
            this.list = list;
        }
    }
}
