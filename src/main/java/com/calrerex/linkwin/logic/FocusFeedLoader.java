/*
 * loadMore pages from the last cached dynamic id with type 200. It appends the result to
 * FocusPostCache, records whether the last page has arrived, and posts an update event. delete and
 * markRead each send a comma-separated id string and, when the answer code is 0, rewrite the
 * matching FocusFeedStore record.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

/**
 * 关注动态的网络请求：翻页、删除和标记已读。服务器确认后只从本地记录里清掉这次发出的 id，请求途中新记下的留到下次。
 */
public class FocusFeedLoader {

    /**
     * 所有类型的动态
     */
    private static final int TYPE_ALL = 200;

    /**
     * Stops overlapping page requests: a second loadMore while one is in flight returns at once.
     * The flag is cleared in the callback for any result, so a failed request does not block the
     * next one.
     */
    private boolean loading = false;

    private FocusFeedLoader() {
    }

    public static FocusFeedLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        int lastId = FocusPostCache.getInstance().getLastDynamicId();
        HttpHelper.getText(ApiUrls.buildDynamicListUrl(false, lastId, TYPE_ALL), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                loading = false;
                if (ResponseParser.parseCode(result) == 0) {
                    DynamicBean bean = ResponseParser.parseData(result, DynamicBean.class);
                    if (bean != null && bean.getList() != null) {
                        FocusPostCache.getInstance().appendPosts(bean.getList());
                        FocusPostCache.getInstance().setEndReached(bean.getIslastpage() == 1);
                        FocusPostCache.getInstance().postUpdateEvent();
                    }
                }
            }
        });
    }

    public void delete(final String ids) {
        String url = ApiUrls.buildDynamicDelUrl(ids);
        // A null URL ends the call before any request is sent, so the stored ids stay as they are.
        if (url == null) {
            return;
        }
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (ResponseParser.parseCode(result) == 0) {
                    // The stored list is read again inside the callback, not before the request,
                    // so ids saved while the request was out survive the rewrite.
                    FocusFeedStore.getInstance().saveFocusDelete(withoutSent(FocusFeedStore.getInstance().getFocusDelete(), ids));
                }
            }
        });
    }

    public void markRead(final String ids) {
        String url = ApiUrls.buildDynamicReadUrl(ids);
        if (url == null) {
            return;
        }
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (ResponseParser.parseCode(result) == 0) {
                    FocusFeedStore.getInstance().saveFocusRead(withoutSent(FocusFeedStore.getInstance().getFocusRead(), ids));
                }
            }
        });
    }

    /**
     * Example: stored "3,5,8" and sent "3,8" leave [5], which is joined back with commas; when
     * nothing is left the result is "". removeAll drops every copy of a sent id, so duplicates in
     * the stored string go too.
     */
    private static String withoutSent(String stored, String sent) {
        ArrayList<Integer> left = StringUtils.splitToIntegers(stored, ",");
        left.removeAll(StringUtils.splitToIntegers(sent, ","));
        return left.isEmpty() ? "" : StringUtils.joinIntegers(left, ",");
    }

    private static final class InstanceHolder {
        public static final FocusFeedLoader INSTANCE = new FocusFeedLoader();
    }
}
