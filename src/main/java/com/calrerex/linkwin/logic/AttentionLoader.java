/*
 * Each request hands a PostCallback its code and a mode. The callback stores the posts in
 * PostCache according to that mode, then calls notifyLoaded with type 0, or with type 1 when the
 * answer code is not 0. pages keeps one page number per code: load resets it to 1 and loadOld
 * raises it by one. loadRank follows the same path for the fans rank, under RANK_KEY.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 股吧帖子（V观点/热帖）和人气榜的加载。结果放进 PostCache，再以 PostCache.CacheEvent 通知页面。
 * feed code 是 市场 * 100 + 页：市场 0 沪深、1 港股、2 美股；页 0 精选（V观点）、1 热门（热帖）。
 */
public class AttentionLoader {

    public static final String RANK_KEY = "attention_rank";
    /**
     * A first page or older page with fewer posts than this marks the end of the feed through
     * setFlag.
     */
    private static final int PAGE_SIZE = 10;

    private HashMap<String, Integer> pages = new HashMap<String, Integer>();

    private AttentionLoader() {
    }

    public static AttentionLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * refresh 为 true 时重新加载第一页；为 false 时（下拉刷新）只取比第一条更新的帖子，插到前面。
     * 页面还没分到 code（空）时什么也不做
     */
    public void load(String code, boolean refresh) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ArrayList<PostItemBean> cached = PostCache.getInstance().getPosts(code);
        // Example: refresh false with a first cached post of id 500 sends sinceId 500 in mode 1.
        // refresh true, or an empty cache, sends sinceId 0 in mode 0.
        boolean newer = !refresh && cached != null && cached.size() > 0;
        int sinceId = newer ? cached.get(0).getId() : 0;
        pages.put(code, 1);
        String url = ApiUrls.buildCgetPostUrl(true, 1, sinceId, getBarType(code), getCategory(code));
        HttpHelper.getText(url, new PostCallback(code, newer ? 1 : 0));
    }

    /**
     * 加载比最后一条更早的帖子
     */
    public void loadOld(String code) {
        ArrayList<PostItemBean> cached = PostCache.getInstance().getPosts(code);
        // With no cached post there is no oldest id to page from, so a full first-page load runs
        // instead.
        if (cached == null || cached.size() == 0) {
            load(code, true);
            return;
        }
        Integer page = pages.get(code);
        // A code with no entry counts as page 1, so the first older load asks for page 2 and the
        // next one for page 3.
        int next = (page == null ? 1 : page) + 1;
        pages.put(code, next);
        String url = ApiUrls.buildCgetPostUrl(false, next, cached.get(cached.size() - 1).getId(),
                getBarType(code), getCategory(code));
        HttpHelper.getText(url, new PostCallback(code, 2));
    }

    public void loadRank() {
        HttpHelper.getText(ApiUrls.buildFansRankUrl(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Stays 1 unless the code parses as 0. A failure therefore still notifies
                // listeners but leaves the cached user list as it was.
                int type = 1;
                if (ResponseParser.parseCode(result) == 0) {
                    type = 0;
                    List<UserEntity> users = ResponseParser.parseList(result, UserEntity.class);
                    PostCache.getInstance().setUserList(users != null ? new ArrayList<UserEntity>(users) : new ArrayList<UserEntity>());
                }
                PostCache.getInstance().notifyLoaded(RANK_KEY, type, false, 0);
            }
        });
    }

    private int getBarType(String code) {
        // Example: code "102" gives bar type 1 and category 2. A non-numeric code makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(code) / 100;
    }

    private int getCategory(String code) {
        return Integer.parseInt(code) % 100;
    }

    /**
     * mode 0 第一页，1 更新的帖子，2 更早的帖子
     */
    private static class PostCallback implements ResultCallback {
        private String code;
        private int mode;

        PostCallback(String code, int mode) {
            this.code = code;
            this.mode = mode;
        }

        @Override
        public void onResult(Result result) {
            if (ResponseParser.parseCode(result) != 0) {
                PostCache.getInstance().notifyLoaded(code, 1, false, 0);
                return;
            }
            List<PostItemBean> list = ResponseParser.parseList(result, PostItemBean.class);
            ArrayList<PostItemBean> posts = list != null ? new ArrayList<PostItemBean>(list) : new ArrayList<PostItemBean>();
            // Only modes 0 and 2 update the end flag; newer posts in mode 1 leave it unchanged.
            if (mode == 2) {
                PostCache.getInstance().appendPosts(code, posts);
                PostCache.getInstance().setFlag(code, posts.size() < PAGE_SIZE);
            } else {
                PostCache.getInstance().putPosts(code, posts, mode == 0);
                if (mode == 0) {
                    PostCache.getInstance().setFlag(code, posts.size() < PAGE_SIZE);
                }
            }
            PostCache.getInstance().notifyLoaded(code, 0, mode == 1, posts.size());
        }
    }

    /**
     * The holder is initialized on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static final class InstanceHolder {
        public static final AttentionLoader INSTANCE = new AttentionLoader();
    }
}
