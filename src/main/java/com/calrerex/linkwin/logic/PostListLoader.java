/*
 * Loads two independently paged lists for one profile: comments, which are feed entries, and
 * dynamics, which are posts. It tracks page number, end-of-list flag and a last-item cursor for
 * each list. The load methods build a URL from that state and send it with a type tag. The single
 * `responseCallback` uses the tag to choose the branch. It replaces, appends or prepends results,
 * advances the paging state and reports the outcome to a `StateListener` through one reusable
 * state bean per list. The `loadNewer` methods ask for items above the current first item and
 * prepend them.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentEntity;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.PersonalHttpStateBean;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

/**
 * 动态和评论列表的网络请求及网络状态管理
 */
public class PostListLoader {
    /**
     * A page with fewer items than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * A page value of 1 means the next request fetches the first page. Each full page received
     * moves it up by one.
     */
    private int commentPage = 1;
    private int dynamicPage = 1;
    /**
     * These cursors hold the id of the last item currently in each list and are sent as the anchor
     * for the next page. A refresh resets them to 0.
     */
    private int lastFeedId;
    private int lastDynamicId;
    private boolean dynamicEnd;
    private boolean commentEnd;

    public static final int TYPE_COMMENT = 100;
    public static final int TYPE_DYNAMIC = 101;
    private PersonalHttpStateBean dynamicState = new PersonalHttpStateBean();
    private PersonalHttpStateBean commentState = new PersonalHttpStateBean();
    /**
     * Set by both `loadNewer` methods and cleared by the response handler. While it is set, the
     * next comment or dynamic reply is prepended instead of being treated as a page.
     */
    private boolean loadingNewer;
    private StateListener listener;
    private ArrayList<PostItemBean> commentList;
    private ArrayList<PostItemBean> dynamicList;

    /**
     * Each call returns a new loader, so every caller gets its own lists, cursors and paging
     * state.
     */
    public static PostListLoader getInstance() {
        return new PostListLoader();
    }

    /**
     * Requires a comment page to have loaded already, because `commentList` is created only by a
     * response. The listener is re-notified with the same end flag.
     */
    public void addComment(CommentEntity comment) {
        if (comment != null) {
            PostItemBean article = comment.getPostItemBean();
            if (article != null) {
                // 将用户刚刚添加的评论暂时显示在评论列表顶部
                commentList.add(0, article);
                notifyState(TYPE_COMMENT, StateListener.STATE_LOADED, commentEnd, commentList);
            }
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * 加载评论
     *
     * @param refresh 是否刷新列表
     */
    public void loadComments(int atId, boolean refresh) {
        // Resetting the page, end flag and cursor makes the URL ask for the first page again. The
        // reply will then replace the list instead of appending to it.
        if (refresh) {
            commentPage = 1;
            commentEnd = false;
            lastFeedId = 0;
        }
        // The type tag comes back as `result.getTag()` and routes the reply to the comment branch.
        HttpHelper.getText(buildCommentUrl(atId), responseCallback, TYPE_COMMENT);
    }

    /**
     * 加载动态
     *
     * @param refresh 是否刷新列表
     */
    public void loadDynamics(int userId, boolean refresh) {
        if (refresh) {
            dynamicPage = 1;
            dynamicEnd = false;
            lastDynamicId = 0;
        }
        HttpHelper.getText(buildDynamicUrl(userId), responseCallback, TYPE_DYNAMIC);
    }

    /**
     * 加载新评论并插入列表顶部
     */
    public void loadNewerComments(int atId) {
        loadingNewer = true;
        // The first item's feed id, which is 0 for an empty list, is passed where
        // `buildCommentUrl` passes -1, and the last-id slot gets -1, so the request is anchored at
        // the top of the list.
        String url = ApiUrls.buildUserFeedUrl(atId,
                110,
                getFirstFeedId(),
                -1,
                commentPage == 1 ? 1 : -1,
                PAGE_SIZE);
        HttpHelper.getText(url, responseCallback, TYPE_COMMENT);
    }

    /**
     * 加载新动态并插入列表顶部
     */
    public void loadNewerDynamics(int userId) {
        // Same as loadNewerComments, keyed on the id of the first dynamic.
        loadingNewer = true;
        // The first dynamic id goes in the fourth slot, where `buildDynamicUrl` passes -1, and the
        // last-id slot is -1.
        String url = ApiUrls.buildPostListUrl(
                -1,
                -1,
                -1,
                getFirstDynamicId(),
                -1,
                dynamicPage == 1 ? 1 : -1,
                PAGE_SIZE, userId,
                null,
                -1,
                -1,
                -1,
                -1,
                -1,
                -1,
                -1,
                null,
                101,
                -1);
        HttpHelper.getText(url, responseCallback, TYPE_DYNAMIC);
    }

    public PersonalHttpStateBean getDynamicState() {
        return dynamicState;
    }

    public PersonalHttpStateBean getCommentState() {
        return commentState;
    }

    /**
     * For `STATE_END`, the listener receives null instead of a bean, and the type flag is ignored.
     * Otherwise the matching bean is updated in place and passed on, so the listener always gets
     * the same object for a given type. Nothing happens without a listener.
     */
    private void notifyState(int flag, int state, boolean bottom, Object object) {
        if (listener != null) {
            if (state == StateListener.STATE_END) {
                listener.onStateChanged(null);
                return;
            }
            switch (flag) {
                case TYPE_COMMENT: {
                    commentState.setFlag(flag);
                    commentState.setState(state);
                    commentState.setBottom(bottom);
                    commentState.setCommentList((ArrayList<PostItemBean>) object);
                    listener.onStateChanged(commentState);
                    break;
                }
                case TYPE_DYNAMIC: {
                    dynamicState.setFlag(flag);
                    dynamicState.setState(state);
                    dynamicState.setBottom(bottom);
                    dynamicState.setArticleList((ArrayList<PostItemBean>) object);
                    listener.onStateChanged(dynamicState);
                    break;
                }
            }
        }
    }

    /**
     * On the first page after a refresh, `lastFeedId` is 0 and the first-page flag is 1. Later
     * pages send the last feed id with -1.
     */
    private String buildCommentUrl(int id) {
        return ApiUrls.buildUserFeedUrl(
                id,
                110,
                -1,
                lastFeedId,
                commentPage == 1 ? 1 : -1,
                PAGE_SIZE);
    }

    /**
     * Example: the first page returns 10 posts, the last with id 57. The page becomes 2 and the
     * cursor 57, so the next URL sends 57 as last id and -1 as the first-page flag.
     */
    private String buildDynamicUrl(int id) {
        int lastId = dynamicPage == 1 ? -1 : lastDynamicId;
        int bottom_id = dynamicPage == 1 ? 1 : -1;
        return ApiUrls.buildPostListUrl(
                -1,
                -1,
                -1,
                -1,
                lastId,
                bottom_id,
                PAGE_SIZE,
                id,
                null,
                -1,
                -1,
                -1,
                -1,
                -1,
                -1,
                -1,
                null,
                101,
                -1);
    }

    /**
     * Returns 0 when the list is null or empty, or when its first item has no source entry.
     */
    private int getFirstFeedId() {
        int firstFeedId = 0;
        if (commentList != null && commentList.size() != 0) {
            PostItemBean.PostFrom from = commentList.get(0).getFrom();
            if (from != null) {
                firstFeedId = from.getFeed_id();
            }
        }
        return firstFeedId;
    }

    private int getFirstDynamicId() {
        int firstId = 0;
        if (dynamicList != null && dynamicList.size() != 0) {
            firstId = dynamicList.get(0).getId();
        }
        return firstId;
    }

    /**
     * Called after each page is stored. The cursor stays unchanged when the last item has no
     * source entry.
     */
    private void updateCommentCursor() {
        if (commentList != null && commentList.size() != 0) {
            PostItemBean.PostFrom from = commentList.get(commentList.size() - 1).getFrom();
            if (from != null) {
                lastFeedId = from.getFeed_id();
            }
        }
    }

    private void updateDynamicCursor() {
        if (dynamicList != null && dynamicList.size() != 0) {
            lastDynamicId = dynamicList.get(dynamicList.size() - 1).getId();
        }
    }

    /**
     * Routes by the int tag set when the request was sent; each branch handles only its own list
     * and end flag.
     */
    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            int flag = (int) result.getTag();
            int code = ResponseParser.parseCode(result);
            switch (flag) {
                case TYPE_COMMENT: {
                    if (code == 0) {
                        ArrayList<PostItemBean> datas = (ArrayList<PostItemBean>) ResponseParser.parseList(result, PostItemBean.class);
                        // For a newer-items request, results go to the front, creating the list if
                        // needed. An empty reply reports `STATE_END`, which reaches the listener
                        // as null.
                        if (loadingNewer) {
                            loadingNewer = false;
                            if (datas != null && datas.size() > 0) {
                                if (commentList == null) {
                                    commentList = new ArrayList<PostItemBean>();
                                }
                                commentList.addAll(0, datas);
                                notifyState(flag, StateListener.STATE_LOADED, commentEnd, commentList);
                            } else {
                                notifyState(flag, StateListener.STATE_END, commentEnd, commentList);
                            }
                        } else {
                            if (datas != null) {
                                // A first page replaces the list. Example: 10 items moves to page
                                // 2; 7 items marks the end and stays on page 1. Zero items reports
                                // empty and leaves the old list in place.
                                if (commentPage == 1) {
                                    if (datas.size() > 0) {
                                        commentList = datas;
                                        if (datas.size() < PAGE_SIZE) {
                                            commentEnd = true;
                                        } else {
                                            commentPage++;
                                        }
                                        updateCommentCursor();
                                        notifyState(flag, StateListener.STATE_LOADED, commentEnd, commentList);
                                    } else {
                                        notifyState(flag, StateListener.STATE_EMPTY, commentEnd, commentList);
                                    }
                                } else {
                                    // A later page is appended. An empty later page only sets the
                                    // end flag, and loaded is still reported so the listener can
                                    // show the end.
                                    if (datas.size() > 0) {
                                        commentList.addAll(datas);
                                        if (datas.size() < PAGE_SIZE) {
                                            commentEnd = true;
                                        } else {
                                            commentPage++;
                                        }
                                        updateCommentCursor();
                                    } else {
                                        commentEnd = true;
                                    }
                                    notifyState(flag, StateListener.STATE_LOADED, commentEnd, commentList);
                                }

                            } else {
                                notifyState(flag, StateListener.STATE_EMPTY, commentEnd, commentList);
                            }
                        }
                    } else {
                        // An error also cancels a pending newer-items request, so the next reply
                        // is paged normally.
                        loadingNewer = false;
                        notifyState(flag, StateListener.STATE_ERROR, commentEnd, commentList);
                    }
                    break;
                }
                case TYPE_DYNAMIC: {
                    // The dynamic reply is parsed as a wrapper object first. A null wrapper is
                    // reported as an error before the response code is checked.
                    DynamicBean bean = ResponseParser.parseData(result, DynamicBean.class);
                    if (bean == null) {
                        loadingNewer = false;
                        notifyState(flag, StateListener.STATE_ERROR, dynamicEnd, dynamicList);
                        break;
                    }
                    if (code == 0) {
                        // The dynamic branch follows the same page, end and cursor rules as the
                        // comment branch, using the wrapper's list.
                        ArrayList<PostItemBean> datas = (ArrayList<PostItemBean>) bean.getList();
                        if (loadingNewer) {
                            loadingNewer = false;
                            if (datas != null && datas.size() > 0) {
                                if (dynamicList == null) {
                                    dynamicList = new ArrayList<PostItemBean>();
                                }
                                dynamicList.addAll(0, datas);
                                notifyState(flag, StateListener.STATE_LOADED, dynamicEnd, dynamicList);
                            } else {
                                notifyState(flag, StateListener.STATE_END, dynamicEnd, dynamicList);
                            }
                        } else {
                            if (datas != null) {
                                if (dynamicPage == 1) {
                                    if (datas.size() > 0) {
                                        dynamicList = datas;
                                        if (datas.size() < PAGE_SIZE) {
                                            dynamicEnd = true;
                                        } else {
                                            dynamicPage++;
                                        }
                                        updateDynamicCursor();
                                        notifyState(flag, StateListener.STATE_LOADED, dynamicEnd, dynamicList);
                                    } else {
                                        notifyState(flag, StateListener.STATE_EMPTY, dynamicEnd, dynamicList);
                                    }
                                } else {
                                    if (datas.size() > 0) {
                                        dynamicList.addAll(datas);
                                        if (datas.size() < PAGE_SIZE) {
                                            dynamicEnd = true;
                                        } else {
                                            dynamicPage++;
                                        }
                                        updateDynamicCursor();
                                    } else {
                                        dynamicEnd = true;
                                    }
                                    notifyState(flag, StateListener.STATE_LOADED, dynamicEnd, dynamicList);
                                }

                            } else {
                                notifyState(flag, StateListener.STATE_EMPTY, dynamicEnd, dynamicList);
                            }
                        }
                    } else {
                        loadingNewer = false;
                        notifyState(flag, StateListener.STATE_ERROR, dynamicEnd, dynamicList);
                    }
                }
            }
            // Every non-zero code, for either type, also shows the server message as a toast.
            if (code != 0) {
                ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
            }
        }
    };

    public interface StateListener {
        /**
         * `STATE_END` never reaches the listener as a value, because `notifyState` turns it into a
         * null bean.
         */
        int STATE_ERROR = 0;
        int STATE_EMPTY = 1;
        int STATE_LOADED = 2;
        int STATE_END = 3;

        void onStateChanged(PersonalHttpStateBean bean);
    }
}
