/*
 * Tracks unread state for badges: the latest follow-update marker and a system message count. The
 * singleton registers on ObservableHub when it is created and replaces its marker with each
 * FollowDetail published there. resetOnLogout zeroes the count, swaps in an empty marker and
 * publishes it so badge observers refresh.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.socket.entity.UnReadMessageBean;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.Observable;
import java.util.Observer;

/**
 * 未读消息的状态：socket 推来的关注动态更新标记（经 ObservableHub 发布的 FollowDetail）
 * 和系统消息数。
 */
public class UnreadMessageManager implements Observer {

    private UnReadMessageBean.FollowDetail followDetail = new UnReadMessageBean.FollowDetail();
    private int systemMessageCount;

    private UnreadMessageManager() {
        ObservableHub.getInstance().addObserver(this);
    }

    public static UnreadMessageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public UnReadMessageBean.FollowDetail getFollowDetail() {
        return followDetail;
    }

    public void clearSystemMessageCount() {
        systemMessageCount = 0;
    }

    /**
     * 登录状态变化后清掉上一个用户的未读标记，并通知角标
     */
    public void resetOnLogout() {
        systemMessageCount = 0;
        followDetail = new UnReadMessageBean.FollowDetail();
        ObservableHub.getInstance().publish(followDetail);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other objects published on the hub are ignored, so one hub can carry every event type.
        if (data instanceof UnReadMessageBean.FollowDetail) {
            followDetail = (UnReadMessageBean.FollowDetail) data;
        }
    }

    private static final class InstanceHolder {
        public static final UnreadMessageManager INSTANCE = new UnreadMessageManager();
    }
}
