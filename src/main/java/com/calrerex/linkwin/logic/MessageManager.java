/*
 * Loads pages of the dynamic feed into PostListCache and keeps per-user notification switches in
 * StockPrefs. requestNewList and requestMoreList build a URL from the cache's first or last id and
 * a type code, and register a partial URL in ExpiringKeyList to block duplicate sends. They tag
 * each GET with a MessageNetBean carrying a request code. The shared responseCallback switches on
 * that code, updates the cache and publishes the bean with its success flag through ObservableHub.
 * Switch values fetched from the server are written under keys built from category, user id and
 * option, and loadSwitch reads the same key shape back.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig.Category;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.MessageNetBean;
import com.calrerex.linkwin.entity.MessageSwtich;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ExpiringKeyList;
import com.calrerex.linkwin.util.MessageSettingPopup.MessageOption;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.List;

/**
 * 消息设置管理
 */
public class MessageManager {
    /**
     * Built once in the constructor and passed to both list requests, so all feed responses go
     * through one switch.
     */
    private ResultCallback responseCallback;

    /**
     * These are instance fields, but final with constant initializers, so they count as constants
     * and can serve as case labels in the callback.
     */
    public final int MORE_LIST_CODE = 201;
    public final int NEW_LIST_CODE = 202;

    /**
     * When a response arrives tagged with this code and errorType is 0, the callback clears the
     * focus deletion record with an empty string.
     */
    public final int BAD_REQUEST_CODE = 400;

    private MessageManager() {
        responseCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The cast assumes every request sent with this callback carries a MessageNetBean
                // tag, as both list requests do.
                MessageNetBean netBean = (MessageNetBean) result.getTag();
                switch (netBean.getRequestCode()) {
                    case MORE_LIST_CODE: {
                        // Runs before the error check, so the entry keyed by the response message
                        // is dropped on failure as well as success.
                        ExpiringKeyList.getInstance().remove(result.getMessage());

                        // A transport error, or a user who logged out while the request was in
                        // flight, publishes failure and leaves the cache untouched.
                        if (result.getErrorType() != 0 || AppSettings.getCurrentUser() == null) {
                            notifyFailure(netBean);
                            break;
                        }

                        DynamicBean dynamicBean = parseDynamicBean(result);
                        if (dynamicBean != null && dynamicBean.getList() != null) {
                            PostListCache.getInstance().appendPosts(dynamicBean.getList());
                            // The end-of-list flag comes from islastpage, so 1 means no more pages
                            // and any other value allows further loading.
                            PostListCache.getInstance().setNoMore(dynamicBean.getIslastpage() == 1);
						}

                        // Success is published even when the body was empty or unparseable and
                        // nothing was appended.
                        notifySuccess(netBean);
                    }
                    break;
                    case NEW_LIST_CODE: {
                        ExpiringKeyList.getInstance().remove(result.getMessage());

                        if (result.getErrorType() != 0 || AppSettings.getCurrentUser() == null) {
                            notifyFailure(netBean);
                            break;
                        }

                        DynamicBean dynamicBean = parseDynamicBean(result);
                        if (dynamicBean != null && dynamicBean.getList() != null) {
                            List<PostItemBean> posts = dynamicBean.getList();
                            // Newer posts go in at index 0, above the cached ones; the flag is
                            // true when islastpage is 0.
                            PostListCache.getInstance().insertPosts(0, posts, dynamicBean.getIslastpage() == 0);
						}

                        notifySuccess(netBean);
                    }
                    break;
                    case BAD_REQUEST_CODE: {
                        if (result.getErrorType() == 0) {
							FocusFeedStore.getInstance().saveFocusDelete("");
						}
                    }
                    break;
                }
            }
        };
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates the instance exactly once.
     */
    private static final class SingletonHolder {
        public static MessageManager instance = new MessageManager();
    }

    public static MessageManager getInstance() {
        return SingletonHolder.instance;
    }

    private void notifySuccess(MessageNetBean bean) {
        bean.setSuccess(true);
        ObservableHub.getInstance().publish(bean);
    }

    private void notifyFailure(MessageNetBean bean) {
        bean.setSuccess(false);
        ObservableHub.getInstance().publish(bean);
    }

    public void requestNewList(int type) {
        // The first cached id anchors the query, and true selects the newer direction.
        int firstId = PostListCache.getInstance().getFirstDynamicId();
        String url = ApiUrls.buildDynamicListUrl(true, firstId, mapTypeToCode(type));
        // The partial URL is built from the same inputs and serves only as the duplicate key, not
        // as the request address.
        String validUrl = ApiUrls.buildDynamicListPartialUrl(true, firstId, mapTypeToCode(type));

        // 防止重复发送链接
        if (ExpiringKeyList.getInstance().contains(validUrl)) {
            return;
        }
		// The key is added before the request is sent, so another call with the same id and type
		// returns early until the key is removed.
		ExpiringKeyList.getInstance().add(validUrl);

        MessageNetBean netBean = new MessageNetBean();
        netBean.setNew(true);
        netBean.setType(type);
        // Tagged NEW_LIST_CODE, so this response runs the branch that inserts at position 0;
        // requestMoreList uses MORE_LIST_CODE and appends.
        netBean.setRequestCode(NEW_LIST_CODE);
        HttpHelper.getText(url, responseCallback, netBean);
    }

    public void requestMoreList(int type) {

        // An empty cache has no last id to page from, so the call falls back to a newer-list
        // request.
        if (PostListCache.getInstance().getPosts().size() == 0) {
            requestNewList(type);
            return;
        }
        int lastId = PostListCache.getInstance().getLastDynamicId();
        String url = ApiUrls.buildDynamicListUrl(false, lastId, mapTypeToCode(type));
        String validUrl = ApiUrls.buildDynamicListPartialUrl(false, lastId, mapTypeToCode(type));
        // 防止重复发送链接
        if (ExpiringKeyList.getInstance().contains(validUrl)) {
            return;
        }
		ExpiringKeyList.getInstance().add(validUrl);

        MessageNetBean netBean = new MessageNetBean();
        netBean.setNew(false);
        netBean.setType(type);
        netBean.setRequestCode(MORE_LIST_CODE);
        HttpHelper.getText(url, responseCallback, netBean);
    }

	//动态数据bean解析
    private DynamicBean parseDynamicBean(Result result) {
        if (result == null) {
            return null;
        }

        String body = result.getBody();
        if (TextUtils.isEmpty(body)) {
            return null;
        }

        // The method returns null for a null result, an empty body, or a failed parse, and callers
        // treat all three alike.
        DynamicBean dynamicBean = ResponseParser.parseData(body, DynamicBean.class);
        if (dynamicBean == null) {
            return null;
        }
        return dynamicBean;
    }
	//列表项id对应的动态类型
    private int mapTypeToCode(int type) {
        // Maps a view id to a server type code, for example item_news gives 3 and item_finance
        // gives 9; any other id gives 200, the same code clearAllMessages sends.
        return type == R.id.item_notice ? 2 :
                (type == R.id.item_news ? 3 :
                        (type == R.id.item_alter ? 6 :
                                (type == R.id.item_income_tip ? 5 :
                                        (type == R.id.item_simulate_tip ? 8 :
                                                (type == R.id.item_post_tip ? 4 :
                                                        (type == R.id.item_comment_tip ? 7 :
                                                                (type == R.id.item_finance ? 9 : 200)))))));
    }

    /**
     * The caller's callback receives the server result directly; nothing is saved locally here.
     */
    public void saveMessageSwitches(int appCode, boolean recieved, boolean push, boolean cancel, ResultCallback callback) {
        String params = ApiParams.buildNotifySettingsParams(appCode, recieved, push, cancel);
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.dynamicSetConfV2Url), params, callback);
    }

    /**
     * Runs only for a logged-in user, and the switches are applied only when the response code
     * parses to 0.
     */
    public void requestMessageSwitches() {
        if (AppSettings.getCurrentUser() != null) {
            HttpHelper.getText(ApiUrls.buildDynamicConfUrl(), new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        List<MessageSwtich> switches = ResponseParser.parseList(result, MessageSwtich.class);
                        applySwitches(switches);
                    }
                }
            });
        }
    }
	//保存接收消息、推送等开关
    private void applySwitches(List<MessageSwtich> switches) {
        if (switches == null || switches.size() == 0) {
            return;
        }

        for (MessageSwtich item : switches) {
            // Each server item maps to a Category; its recv, push and new fields are stored as
            // RECEIVE, PUSH and CANCEL, each true only when the field equals 1.
            Category category = Category.fromType(item.getType());

			saveSwitch(category, MessageOption.RECEIVE, item.getRecv() == 1);
			saveSwitch(category, MessageOption.PUSH, item.getPush() == 1);
			saveSwitch(category, MessageOption.CANCEL, item.getNew() == 1);
        }
    }
	//保存配置项
    public void saveSwitch(Category category, MessageOption feature, boolean enabled) {
        // With category string C, user id 42 and option string O, the key is C_42_O, so each
        // user's switches are kept apart; nothing is saved when logged out.
        if (AppSettings.getCurrentUser() != null) {
            String key = category.toString() + "_" + AppSettings.getCurrentUser().getId() + "_"
                    + feature.toString();
            StockPrefs.putBoolean(TApplication.getInstance(), key, enabled);
        }
    }
	//载入配置项
    public boolean loadSwitch(Category category, MessageOption feature, boolean defaultValue) {
        // Logged out gives false, not defaultValue.
        if (AppSettings.getCurrentUser() == null) {
            return false;
        }
        String key = category.toString() + "_" + AppSettings.getCurrentUser().getId() + "_"
                + feature.toString();
        return StockPrefs.getBoolean(TApplication.getInstance(), key, defaultValue);
    }
	//清除所有消息
    public void clearAllMessages() {
        // Sends type "200" to clear all messages, then shows either a success toast or the
        // server's message.
        HttpHelper.getText(ApiUrls.buildFeedDelUrl("200"), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    ToastUtils.showString("清除成功");
                } else {
                    ToastUtils.showString(ResponseParser.parseMsg(result));
                }
            }
        });
    }
	//清除消息
	public void clearMessages(int type) {
		// Does nothing when logged out; the view id is mapped through mapTypeToCode just as in the
		// list requests.
		if (AppSettings.getCurrentUser() != null) {
			String params = ApiParams.buildClearDynamicParams(mapTypeToCode(type));
			HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.dynamicDelUrl), params, new ResultCallback() {
				@Override
				public void onResult(Result result) {
					int code = ResponseParser.parseCode(result);
					if (code == 0) {
						ToastUtils.showString("清除成功");
					} else {
						ToastUtils.showString(ResponseParser.parseMsg(result));
					}
				}
			});
		}
	}
}
