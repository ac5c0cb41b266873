/*
 * Two-level holder: the outer object keeps a PopupList under data, and PopupList keeps the popup
 * entries under list.
 */
package com.calrerex.linkwin.socket.entity;

import java.util.ArrayList;

/**
 * 弹窗推送 PshPopup 的整条消息：{"data":{"list":[...]}}。
 */
public class PshPopupBeanWapper {
    private PopupList data;

    public PopupList getData() {
        return data;
    }

    public void setData(PopupList data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its list stays null until
     * set.
     */
    public static class PopupList {
        private ArrayList<PshPopupBean> list;

        public ArrayList<PshPopupBean> getList() {
            return list;
        }

        public void setList(ArrayList<PshPopupBean> list) {
            this.list = list;
        }
    }
}
