/*
 * Holds up to MAX_SIZE recent posts, newest first, in a single shared instance, along with the ids
 * of posts marked read. addPosts drops read and already-held posts from the incoming list, puts
 * what remains in front and trims the end. markRead records the id, flags the post read and asks
 * FocusPostCache to publish an update.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.PostItemBean;

import java.util.ArrayList;
import java.util.List;

public class RecentPostCache {
    /**
     * The upper bound on recentPosts after each addPosts.
     */
    private final int MAX_SIZE = 3;
    private ArrayList<PostItemBean> recentPosts = new ArrayList<PostItemBean>();
    /**
     * Filled by markRead and kept until clear, so read posts are never added again.
     */
    private ArrayList<Integer> readIds = new ArrayList<Integer>();

    private RecentPostCache() {
    }

    public static RecentPostCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Filters the caller's own list in place before adding it. For example, 2 held posts plus 3
     * new make 5; indices 4 and 3 are then removed, leaving the 3 new ones.
     */
    public void addPosts(List<PostItemBean> posts) {
        if (posts == null || posts.size() == 0) {
            return;
        }
        removeReadPosts(posts);
        removeDuplicates(posts);
        if (posts.size() > 0) {
            recentPosts.addAll(0, posts);
            if (recentPosts.size() >= MAX_SIZE) {
                for (int i = recentPosts.size() - 1; i >= MAX_SIZE; i--) {
                    recentPosts.remove(i);
                }
            }
        }
    }

    private void removeReadPosts(List<PostItemBean> posts) {
        for (int i = posts.size() - 1; i >= 0; i--) {
            PostItemBean bean = posts.get(i);
            if (readIds.contains(bean.getId())) {
                posts.remove(bean);
            }
        }
    }

    private void removeDuplicates(List<PostItemBean> posts) {
        if (posts.size() == 0) {
            return;
        }
        // Walks backwards so removing index i does not shift entries not yet visited.
        for (int i = posts.size() - 1; i >= 0; i--) {
            int postId = posts.get(i).getId();
            for (int j = 0; j < recentPosts.size(); j++) {
                if (recentPosts.get(j).getId() == postId) {
                    posts.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PostItemBean> getRecentPosts() {
        return recentPosts;
    }

    public void clear() {
        recentPosts.clear();
        readIds.clear();
    }

    /**
     * Only the first call for an id flags the bean and publishes the update event.
     */
    public void markRead(PostItemBean bean) {
        if (!readIds.contains(bean.getId())) {
            readIds.add(bean.getId());
            bean.getFrom().setIs_read(1);
            FocusPostCache.getInstance().postUpdateEvent();
        }
    }

    private static final class InstanceHolder {
        public static final RecentPostCache INSTANCE = new RecentPostCache();
    }
}
