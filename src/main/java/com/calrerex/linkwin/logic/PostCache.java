/*
 * Keeps forum post lists, scroll positions, no-more flags and load times in memory per feed code,
 * plus one popularity user list. putPosts and appendPosts grow the list for a code and rewrite
 * that code's JSON file, so readCache can restore it later. Only putPosts stamps the load time
 * that isExpired checks. Removal edits every list at once. The package-private setters serve the
 * loaders in this package, and notifyLoaded reports the end of each load through ObservableHub.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 股吧帖子列表和人气榜用户的缓存，按 feed code 分开保存（code = 市场 * 100 + 页）。
 * 每个 code 的列表同时写到缓存目录的文件里，内存里没有时可以读回来。
 * AttentionLoader 加载完成后发出 CacheEvent。
 */
public class PostCache {

    /**
     * 超过这个时间（毫秒）的列表在回到页面时重新加载
     */
    private static final long EXPIRE_TIME = 5 * 60 * 1000;
    private static final String FILE_PREFIX = "forum_";

    /**
     * Lists are kept and changed in place, so a list returned by getPosts reflects later puts,
     * appends and removals for that code.
     */
    private HashMap<String, ArrayList<PostItemBean>> posts = new HashMap<String, ArrayList<PostItemBean>>();
    private HashMap<String, Integer> firstVisiblePositions = new HashMap<String, Integer>();
    private HashMap<String, String> flags = new HashMap<String, String>();
    private HashMap<String, Long> loadTimes = new HashMap<String, Long>();
    private ArrayList<UserEntity> userList;

    /**
     * 加载结束时通过 ObservableHub 发出。type 0 成功，1 失败；
     * flag 为 true 时 value 是下拉刷新新到的帖子数。
     */
    public static class CacheEvent {
        public String key;
        public int type;
        public boolean flag;
        public int value;
    }

    private PostCache() {
    }

    public static PostCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList<PostItemBean> getPosts(String code) {
        return posts.get(code);
    }

    /**
     * 列表开头插入新帖（下拉刷新），refresh 为 true 时先清空
     */
    void putPosts(String code, ArrayList<PostItemBean> list, boolean refresh) {
        // Example: cached [c, d] plus list [a, b] without refresh gives [a, b, c, d]; with refresh
        // it gives [a, b].
        ArrayList<PostItemBean> cached = posts.get(code);
        if (cached == null) {
            cached = new ArrayList<PostItemBean>();
            posts.put(code, cached);
        }
        if (refresh) {
            cached.clear();
        }
        if (list != null) {
            cached.addAll(0, list);
        }
        loadTimes.put(code, System.currentTimeMillis());
        writeCache(code, cached);
    }

    /**
     * 列表末尾追加旧帖（上拉加载）
     */
    void appendPosts(String code, ArrayList<PostItemBean> list) {
        ArrayList<PostItemBean> cached = posts.get(code);
        if (cached == null) {
            cached = new ArrayList<PostItemBean>();
            posts.put(code, cached);
        }
        if (list != null) {
            cached.addAll(list);
        }
        // Appending leaves the load time alone, so loading older posts does not reset expiry; the
        // whole list is rewritten to the file, not just the new posts.
        writeCache(code, cached);
    }

    /**
     * 第一个可见位置
     */
    public Integer getFirstVisiblePosition(String code) {
        return firstVisiblePositions.get(code);
    }

    public void setFirstVisiblePosition(String code, int position) {
        firstVisiblePositions.put(code, position);
    }

    /**
     * "true" 表示没有更早的帖子了
     */
    public String getFlag(String code) {
        return flags.get(code);
    }

    void setFlag(String code, boolean noMore) {
        flags.put(code, String.valueOf(noMore));
    }

    public boolean isExpired(String code) {
        Long time = loadTimes.get(code);
        // A code never loaded counts as expired; a list loaded 300001 ms ago is expired, one
        // loaded exactly 300000 ms ago is not.
        return time == null || System.currentTimeMillis() - time > EXPIRE_TIME;
    }

    public ArrayList<PostItemBean> readCache(String code) {
        ArrayList<PostItemBean> list = null;
        // Any read or parse failure is printed and gives null, so callers have one empty case to
        // handle.
        try {
            byte[] data = FileUtil.readBytes(getCacheFile(code));
            list = JsonUtils.parsePostItems(StringUtils.fromUtf8Bytes(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void writeCache(String code, ArrayList<PostItemBean> list) {
        try {
            FileUtil.writeBytes(getCacheFile(code), StringUtils.toUtf8Bytes(JsonUtils.toJson(list)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCacheFile(String code) {
        // The name is the prefix followed by the code, so each code maps to one file in the cache
        // directory.
        return AppSettings.getCache1Dir() + File.separator + FILE_PREFIX + code;
    }

    public void replacePost(String code, PostItemBean post) {
        ArrayList<PostItemBean> list = posts.get(code);
        if (list == null || post == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Posts match by id and only the first match is replaced; the file is not rewritten,
            // so the change stays in memory until the next write for that code.
            if (list.get(i).getId() == post.getId()) {
                list.set(i, post);
                break;
            }
        }
    }

    /**
     * 从内存里的各个列表删除这个帖子
     */
    public void remove(int id) {
        for (ArrayList<PostItemBean> list : posts.values()) {
            removeFrom(list, id);
        }
    }

    /**
     * 从内存和缓存文件里删除这个帖子
     */
    public void removeEverywhere(int id) {
        remove(id);
        // Every code held in memory is rewritten, including lists that did not contain the post;
        // codes present only on disk are not touched.
        for (String code : posts.keySet()) {
            writeCache(code, posts.get(code));
        }
    }

    private void removeFrom(ArrayList<PostItemBean> list, int id) {
        // Removing through the iterator allows deleting while walking the list, and it drops every
        // post with this id, not only the first.
        Iterator<PostItemBean> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().getId() == id) {
                it.remove();
            }
        }
    }

    public ArrayList<UserEntity> getUserList() {
        return userList;
    }

    void setUserList(ArrayList<UserEntity> users) {
        userList = users;
    }

    public void setUserAt(int position, UserEntity user) {
        // A missing list or an out-of-range position is ignored without any signal.
        if (userList != null && position >= 0 && position < userList.size()) {
            userList.set(position, user);
        }
    }

    void notifyLoaded(String key, int type, boolean flag, int value) {
        CacheEvent event = new CacheEvent();
        event.key = key;
        event.type = type;
        event.flag = flag;
        event.value = value;
        ObservableHub.getInstance().publish(event);
    }

    /**
     * 内存里的列表全部清空，缓存文件保留
     */
    public void clear() {
        // userList is not cleared, so the popularity list survives clear.
        posts.clear();
        firstVisiblePositions.clear();
        flags.clear();
        loadTimes.clear();
    }

    private static final class InstanceHolder {
        public static final PostCache INSTANCE = new PostCache();
    }
}
