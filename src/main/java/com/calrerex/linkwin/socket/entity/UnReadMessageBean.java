/*
 * Wraps a FollowDetail that carries a single boolean. Callers must null-check follow before
 * reading updated, because follow stays null until set.
 */
package com.calrerex.linkwin.socket.entity;

/**
 * 未读消息推送 PshNewNum：follow 表示关注的动态是否有更新。
 */
public class UnReadMessageBean {
    private FollowDetail follow;

    public FollowDetail getFollow() {
        return follow;
    }

    public void setFollow(FollowDetail follow) {
        this.follow = follow;
    }

    public static class FollowDetail {
        private boolean updated;

        public boolean isUpdated() {
            return updated;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }
    }
}
