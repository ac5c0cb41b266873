/*
 * Singleton holding one in-memory list of PostItemBean and a noMore paging flag. resetForType
 * creates or clears the list, insertPosts puts new items at the front, and appendPosts adds them
 * at the end. removePost records the removed item's dynamic id through FocusFeedStore and may ask
 * FocusFeedLoader for more. appendPosts, insertPosts, removePost, updateRecom and replacePost all
 * use posts directly, so resetForType must run first after construction or after clearCache.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 言币列表缓存类
 *
 */
public class PostListCache {

    private int listType = -1;
    private ArrayList<PostItemBean> posts; // 言币列表
    private boolean noMore = false; // 是否是最后一页

    private static final class SingletonHolder {
        public static PostListCache INSTANCE = new PostListCache();
    }

    private PostListCache() {
    }

    public static PostListCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据type重新初始化列表状态，如果type改变，清空缓存列表
     *
     * @param type
     */
    public void resetForType(int type) {
        // The list is cleared in place whenever type differs from listType, so any list reference
        // already returned by getPosts sees the change.
        if (type != listType && posts != null) posts.clear();
        if (posts == null) posts = new ArrayList<PostItemBean>();
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        if (posts != null) posts.clear();
        posts = null;
        listType = -1;
    }

    /**
     * 追加言币列表
     *
     * @param newPosts
     */
    public void appendPosts(List<PostItemBean> newPosts) {
        posts.addAll(newPosts);
    }

    /**
     * 将请求结果插入缓存
     *
     * @param type
     * @param newPosts
     * @param isRefresh
     */
    public void insertPosts(int type, List<PostItemBean> newPosts, boolean isRefresh) {
        // A refresh empties the list and resets noMore; new items then go in at index 0 in their
        // given order, ahead of any existing ones.
        if (isRefresh) {
            posts.clear();
            noMore = false;
        }
        if (newPosts != null) posts.addAll(0, newPosts);
    }

    /**
     * 获取言币列表
     *
     * @return 言币列表
     */
    public ArrayList<PostItemBean> getPosts() {
        // Returns the live list, not a copy, and null after clearCache.
        return posts;
    }

    /**
     * 清空缓存
     */
    public void clearPosts() {
        if (posts != null) posts.clear();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * 移除言币（该言币已删除）
     *
     * @param post 要移除的言币
     */
    public void removePost(PostItemBean post) {
        // Removal uses equals; the dynamic id is saved even if the post was not found, and more
        // posts are loaded when a removal leaves 15 or fewer and further pages exist.
        boolean removed = posts.remove(post);
        saveDynamicId(post);
        if (removed && posts.size() <= 15 && !noMore) {
            FocusFeedLoader.getInstance().loadMore();
        }
    }

    /**
     * 保存动态id
     *
     * @param post
     */
    private void saveDynamicId(PostItemBean post) {
        // The stored ids form a comma-separated list: with "3,7" stored and a post whose dynamic
        // id is 9, "3,7,9" is saved; delete is then called with the string either way, and
        // post.getFrom() must be non-null.
        String ids = FocusFeedStore.getInstance().getFocusDelete();
        ArrayList<Integer> dynamicIds = StringUtils.splitToIntegers(ids, ",");
        if (dynamicIds == null) dynamicIds = new ArrayList<Integer>();
        if (!dynamicIds.contains(post.getFrom().getDynamic_id())) {
            dynamicIds.add(post.getFrom().getDynamic_id());
            ids = StringUtils.joinIntegers(dynamicIds, ",");
            FocusFeedStore.getInstance().saveFocusDelete(ids);
        }
        FocusFeedLoader.getInstance().delete(ids);
    }

    /**
     * 更新推荐数
     *
     * @param newPost
     */
    public void updateRecom(PostItemBean newPost) {
        // Only the first post with a matching id takes the new count and is marked recommended.
        for (PostItemBean post : posts) {
            if (post.getId() == newPost.getId()) {
                post.setRecom_count(newPost.getRecom_count());
                post.setIs_recom(1);
                break;
            }
        }
    }

    /**
     * 替换缓存的言币
     *
     * @param post
     */
    public void replacePost(PostItemBean post) {
        if (post == null) return;

        for (int i = 0; i < posts.size(); i++) {
            PostItemBean p = posts.get(i);
            // Only an ordinary post with the same id is replaced, and the new item keeps the old
            // one's read flag.
            if (p.isOrdinaryPost() && p.getId() == post.getId()) {
                if (p.getFrom() != null && post.getFrom() != null) {
                    post.getFrom().setIs_read(p.getFrom().getIs_read());
                }
                posts.set(i, post);
                break;
            }
        }
    }

    /**
     * 是否为最后一页
     *
     * @return true:最后一页，false:还有下一页
     */
    public boolean isNoMore() {
        return noMore;
    }

    /**
     * 获取动态的首id
     *
     * @return
     */
    public int getFirstDynamicId() {
        // 0 for a missing or empty list; otherwise the first item's getFrom() must be non-null.
        return posts == null || posts.size() <= 0 ? 0 : posts.get(0).getFrom().getDynamic_id();
    }

    /**
     * 获取动态的末尾id
     *
     * @return
     */
    public int getLastDynamicId() {
        return posts == null || posts.size() <= 0 ? 0 : posts.get(posts.size() - 1).getFrom().getDynamic_id();
    }
}
