/*
 * Holds the socket server address and the command names used over the socket. Each value is the
 * constant's name written in camel case, and most names come in request and response pairs sharing
 * a suffix.
 */
package com.calrerex.linkwin.socket;

import com.calrerex.linkwin.base.ServerUrls;

public class SocketCommands {
	/**
	 * The socket server address, read from ServerUrls once, when the class is initialised. It is
	 * not final, so a later change there shows up only if this field is reassigned.
	 */
	public static String socketUrl = ServerUrls.getWsUrl();

    /**
     * 聊天接口
     */
    public static final String RSP_CHAT_STATUS = "RspChatStatus";
    /**
     * The chat push and its ack share the ChatMsg suffix; the chat status pair is split, with its
     * Req constant at the end of the class.
     */
    public static final String PSH_CHAT_MSG = "PshChatMsg";
    public static final String ACK_CHAT_MSG = "AckChatMsg";

    /**
     * The heartbeat pair.
     */
    public static final String REQ_HEARTBEAT = "ReqHeartbeat";
    public static final String RSP_HEARTBEAT = "RspHeartbeat";

    /**
     * The read status pair.
     */
    public static final String REQ_READ_STATUS = "ReqReadStatus";
    public static final String RSP_READ_STATUS = "RspReadStatus";

    /**
     * 初始化信息
     */
    public static final String REQ_INIT = "ReqInit";
    /**
     * Answers ReqInit.
     */
    public static final String RSP_INIT = "RspInit";

    /**
     * 广告消息
     */
    public static final String PSH_AD_INFO = "PshAdInfo";

    /**
     * 登陆提示
     */
    public static final String PSH_LOGIN_PROMPT = "PshLoginPrompt";

    /**
     * 弹窗推送
     */
    public static final String PSH_POPUP = "PshPopup";

    /**
     * 弹窗阅读
     */
    public static final String REQ_POPUP_READ = "ReqPopupRead";

    // 检查更新
    public static final String REQ_CHECK_VERSION = "ReqCheckVersion";
    /**
     * Answers ReqCheckVersion.
     */
    public static final String RSP_CHECK_VERSION = "RspCheckVersion";

    /**
     * 用户登录
     */
    public static final String REQ_LOGIN = "ReqLogin";
    /**
     * Answers ReqLogin.
     */
    public static final String RSP_LOGIN = "RspLogin";

    /**
     * 用户登出
     */
    public static final String REQ_LOGOUT = "ReqLogout";
    public static final String RSP_LOGOUT = "RspLogout";

    /**
     * 离线推送
     */
    public static final String PSH_OFFLINE = "PshOffline";
    /**
     * Offline pushes have a matching ack rather than a request and response.
     */
    public static final String ACK_OFFLINE = "AckOffline";

    /**
     * 推荐
     */
    public final static String REQ_RECOMMEND = "ReqRecommend";
    /**
     * The modifiers are written in the order final static, which has the same meaning as static
     * final.
     */
    public final static String RSP_RECOMMEND = "RspRecommend";

    /**
     * 市场状态
     */
    public static final String REQ_MARKET_STATUS = "ReqMarketStatus";
    public static final String RSP_MARKET_STATUS = "RspMarketStatus";
    /**
     * Market status is the only group that has all four forms: request, response, push and ack.
     */
    public static final String PSH_MARKET_STATUS = "PshMarketStatus";
    public static final String ACK_MARKET_STATUS = "AckMarketStatus";

    /**
     * 消息数量
     */
    public static final String PSH_NEW_NUM = "PshNewNum";
    /**
     * New message counts arrive as a push with a matching ack.
     */
    public static final String ACK_NEW_NUM = "AckNewNum";

    /**
     * The message send pair.
     */
    public static final String REQ_SEND_MSG = "ReqSendMsg";
    public static final String RSP_SEND_MSG = "RspSendMsg";

    /**
     * The picture send pair, kept separate from plain messages.
     */
    public static final String REQ_SEND_PICTURE = "ReqSendPicture";
    public static final String RSP_SEND_PICTURE = "RspSendPicture";

    public static final String REQ_CHAT_HISTORY = "ReqChatHistory";
    /**
     * Answers ReqChatHistory.
     */
    public static final String RSP_CHAT_HISTORY = "RspChatHistory";

    public static final String REQ_CHAT_UNREAD = "ReqChatUnread";
    public static final String RSP_CHAT_UNREAD = "RspChatUnread";

    /**
     * Its response, RspChatStatus, is declared at the top of the class.
     */
    public static final String REQ_CHAT_STATUS = "ReqChatStatus";
}
