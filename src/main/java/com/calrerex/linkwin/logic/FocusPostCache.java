/*
 * Holds the focus feed's posts in a single shared instance, along with an end-of-feed flag and a
 * list of focus ids. Newer posts are put in front by updatePosts and older pages added at the back
 * by appendPosts. Deleting or reading a post adds its dynamic id to a comma-separated id string
 * kept by FocusFeedStore and passes that string to FocusFeedLoader. Deletion can trigger
 * FocusFeedLoader.loadMore when the cache runs low. Reading publishes a ListState through
 * ObservableHub so views can refresh.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusPostCache {
    public static final String KEY_READED_FOCUS = "readed_focus";
    public static final String KEY_DELETE_FOCUS = "delete_focus";

    public static final int PAGE_SIZE = 20;

    /**
     * Set by setEndReached and cleared whenever the cache is emptied; while false, removals may
     * fetch more.
     */
    private boolean endReached = false;
    /**
     * Cached posts in display order, newest batch first.
     */
    private ArrayList<PostItemBean> posts = new ArrayList<PostItemBean>();
    /**
     * Stored as passed to setFocusIds, and getFocusIds returns that same list.
     */
    private List<Integer> focusIds = new ArrayList<Integer>();


    private FocusPostCache() {
    }

    public static FocusPostCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<Integer> getFocusIds() {
        return focusIds;
    }

    public void setFocusIds(List<Integer> focusIds) {
        this.focusIds = focusIds;
    }

    /**
     * Adds at the end, after the cached posts.
     */
    public void appendPosts(List<PostItemBean> posts) {
        this.posts.addAll(posts);
    }

    /**
     * req is not read. New posts go in front: a cache of [A, B] with posts [C] becomes [C, A, B].
     * dropCache first empties the cache and clears endReached; with null posts only the drop
     * happens.
     */
    public void updatePosts(int req, List<PostItemBean> posts, boolean dropCache) {
        if (dropCache) {
            this.posts.clear();
            endReached = false;
        }
        if (posts != null) {
            this.posts.addAll(0, posts);
        }
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    /**
     * The dynamic id is recorded as deleted even when the post was not cached. After a real
     * removal that leaves 15 or fewer posts (e.g. 16 down to 15), more are loaded unless the end
     * was reached.
     */
    public void removePost(PostItemBean bean) {
        boolean removed = posts.remove(bean);
        recordDeletedFocus(bean);
        if (removed) {
            if (posts.size() <= 15 && !endReached) {
                FocusFeedLoader.getInstance().loadMore();
            }
        }
    }

    /**
     * Adds the post's dynamic id to the stored list and saves only when the id is new;
     * FocusFeedLoader.delete receives the full id string either way. bean.getFrom() must be
     * non-null.
     */
    private void recordDeletedFocus(PostItemBean bean) {
        String idString = FocusFeedStore.getInstance().getFocusDelete();
        ArrayList<Integer> focuses = StringUtils.splitToIntegers(idString, ",");
        if (focuses == null) {
            focuses = new ArrayList<Integer>();
        }
        if (!focuses.contains(bean.getFrom().getDynamic_id())) {
            focuses.add(bean.getFrom().getDynamic_id());
            idString = StringUtils.joinIntegers(focuses, ",");
            FocusFeedStore.getInstance().saveFocusDelete(idString);
        }
        FocusFeedLoader.getInstance().delete(idString);
    }

    /**
     * The returned list is separate, but it holds the same post objects, so changes to a post show
     * in the cache too.
     */
    public ArrayList<PostItemBean> copyPosts() {
        return new ArrayList<PostItemBean>(posts);
    }

    public void clearPosts() {
        posts.clear();
        endReached = false;
    }

    /**
     * Only the first post with a matching id is updated, and it is marked as recommended.
     */
    public void updateRecomCount(PostItemBean bean) {
        for (PostItemBean post : posts) {
            if (post.getId() == bean.getId()) {
                post.setRecom_count(bean.getRecom_count());
                post.setIs_recom(1);
                break;
            }
        }
    }

    /**
     * Only ordinary posts are matched; the new post takes over the old one's read flag so
     * replacing it does not make a read post look unread.
     */
    public void replacePost(PostItemBean pBean) {
        if (pBean == null) {
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            PostItemBean temp = posts.get(i);
            if (temp.isOrdinaryPost()) {
                if (temp.getId() == pBean.getId()) {
                    if (temp.getFrom() != null && pBean.getFrom() != null) {
                        pBean.getFrom().setIs_read(temp.getFrom().getIs_read());
                    }
                    posts.set(i, pBean);
                    break;
                }
            }
        }
    }

    /**
     * Ids not in the cache are ignored; a cached post goes through removePost.
     */
    public void removePostById(int id) {
        PostItemBean targetPost = null;
        for (PostItemBean post : posts) {
            if (post.getId() == id) {
                targetPost = post;
                break;
            }
        }
        if (targetPost != null) {
            removePost(targetPost);
        }
    }

    /**
     * Keeps ids the same way as deletion, but in the read list. It then marks the cached post read
     * and publishes a changed ListState. bean.getFrom() must be non-null.
     */
    public void recordReadFocus(PostItemBean bean) {
        String idString = FocusFeedStore.getInstance().getFocusRead();
        ArrayList<Integer> focuses = StringUtils.splitToIntegers(idString, ",");
        if (focuses == null) {
            focuses = new ArrayList<Integer>();
        }
        if (!focuses.contains(bean.getFrom().getDynamic_id())) {
            focuses.add(bean.getFrom().getDynamic_id());
            idString = StringUtils.joinIntegers(focuses, ",");
            FocusFeedStore.getInstance().saveFocusRead(idString);
        }
        FocusFeedLoader.getInstance().markRead(idString);
        markRead(bean);
        postUpdateEvent();
    }

    public void postUpdateEvent() {
        ListState state = new ListState();
        state.setChanged(true);
        ObservableHub.getInstance().publish(state);
    }

    private void markRead(PostItemBean bean) {
        if (bean == null || bean.getFrom() == null) {
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            PostItemBean temp = posts.get(i);
            if (temp != null && temp.getFrom() != null) {
                if (temp.getId() == bean.getId()) {
                    temp.getFrom().setIs_read(1);
                    break;
                }
            }
        }
    }

    public boolean isEndReached() {
        return endReached;
    }

    /**
     * Returns 0 for an empty cache; otherwise the end post must have a non-null from.
     */
    public int getFirstDynamicId() {
        if (posts != null && posts.size() > 0) {
            return posts.get(0).getFrom().getDynamic_id();
        } else {
            return 0;
        }
    }

    public int getLastDynamicId() {
        if (posts != null && posts.size() > 0) {
            return posts.get(posts.size() - 1).getFrom().getDynamic_id();
        } else {
            return 0;
        }
    }

    private static final class InstanceHolder {
        public static final FocusPostCache INSTANCE = new FocusPostCache();
    }

    /**
     * Event object published on ObservableHub; this class only sets changed.
     */
    public static class ListState {
        private boolean changed;
        private boolean loaded;
        private int index;
        private boolean ended;
        private int count;

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isEnded() {
            return ended;
        }

        public void setEnded(boolean ended) {
            this.ended = ended;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
