/*
 * Loads four separate post lists (news, publish, hot and latest) from the server, keeps each list
 * with its page, bottom flag and max id in its own StockNewsHttpStateBean, and mirrors the first
 * posts of each list to a file cache. A load method records its more flag, builds a refresh or
 * paging URL from that type's bean, and sends the request tagged with the type constant. The
 * shared responseCallback reads that tag back, merges or replaces the list, and hands the result
 * to updateState, which writes the bean and notifies the listener. When the result code is -1 the
 * list is read from the cache file instead of memory. The key set through setCacheKey goes into
 * both the request URLs and the cache file names, and after release later replies update nothing.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.NewsWraper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockNewsHttpStateBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stock news loader (four channel types).
 * Fetches and caches stock news articles.
 */
public class StockNewsLoader {

    ///////////////////////////////////////
    // 消息类型分类
    ///////////////////////////////////////
    /** 消息 */
    public static final int TYPE_NEWS = 100;
    /** 发布 */
    public static final int TYPE_PUBLISH = 101;
    /** 热帖*/
    public static final int TYPE_HOT= 102;
    /** 最新*/
    public static final int TYPE_NEW = 103;

    /**
     * State listener for loader events.
     */
    public interface StateListener {

        /**
         * These are the values stored in a bean's state field; for the latest list, updateState
         * raises the state to STATE_SUCCESS whenever it merges a parked post.
         */
        public static final int STATE_ERROR = 1;
        public static final int STATE_EMPTY = 2;
        public static final int STATE_SUCCESS = 3;

        /**
         * Called from updateState with the type's own bean after all its fields are set; the same
         * bean instance is passed on every call for that type and is changed in place.
         */
        void onStateChanged(StockNewsHttpStateBean state);
    }

    /**
     * Each bean holds the list, page, bottom flag and max id for one type; updateState and
     * prependPost change them in place, and the getters return these same instances.
     */
    private StockNewsHttpStateBean hotArticleState = new StockNewsHttpStateBean();
    private StockNewsHttpStateBean newArticleState = new StockNewsHttpStateBean();
    private StockNewsHttpStateBean newsState = new StockNewsHttpStateBean();
    private StockNewsHttpStateBean publishState = new StockNewsHttpStateBean();


    /**
     * Post parked by prependPost with defer set; the next updateState for TYPE_NEW merges it or
     * drops it, and clears it either way.
     */
    private PostItemBean pendingPost;

    /**
     * Read each time a URL or cache file name is built, including the cache saves done when a
     * reply arrives.
     */
    private String cacheKey;
    /**
     * Only updateState notifies it; prependPost changes the latest bean without calling it.
     */
    private StateListener listener;
    /**
     * Holds the last more flag given for each type and is read when that type's reply arrives; a
     * type that was never loaded reads as false.
     */
    private final HashMap<Integer, Boolean> moreFlags = new HashMap<Integer, Boolean>();

    /**
     * Upper bound on the number of posts saveToCache writes to one file.
     */
    private static final int MAX_CACHE_SIZE = 10;

    ///////////////////////////////////////
    // Instance Factory
    ///////////////////////////////////////
    /**
     * Create new loader instance
     * @return StockNewsLoader
     */
    public static StockNewsLoader create() {
        // Each instance has its own beans and flags, but instances with the same cache key read
        // and write the same cache files.
        return new StockNewsLoader();
    }

    ///////////////////////////////////////
    // Public API
    ///////////////////////////////////////
    /**
     * Prepend post to the latest list.
     * @param post  Post item
     * @param defer true 时暂存该帖子, 在下次更新最新列表时插入
     */
    public void prependPost(PostItemBean post, boolean defer) {
        // A null post is ignored, and any post parked earlier stays as it is.
        if (post == null) {
            return;
        }
        // With defer set, the post is only parked. updateState inserts it into the latest list on
        // the next TYPE_NEW result.
        if (defer) {
            pendingPost = post;
        } else {
            // nFlag 0 is not -1, so this reads the in-memory latest list and never the cache file.
            ArrayList<PostItemBean> list = findList(0, TYPE_NEW);
            if (list == null) {
                list = new ArrayList<PostItemBean>();
            }
            // The post goes in at the index getFirstNonStickyIndex returns, so entries ahead of
            // that index keep their place.
            list.add(CommonUtils.getInstance().getFirstNonStickyIndex(list), post);
            // The bean is written directly rather than through updateState, so the listener is not
            // notified and no parked post is merged.
            newArticleState.setFlag(TYPE_NEW);
            newArticleState.setState(StateListener.STATE_SUCCESS);
            newArticleState.setBottom(isBottomFor(TYPE_NEW));
            newArticleState.setPage(getPageFor(TYPE_NEW));
            newArticleState.setMax_id(getMaxId(list));
            newArticleState.setData(list);
            // The cache file is rewritten with the first ten posts of the updated list.
            saveToCache(list, TYPE_NEW);
        }
    }

    /**
     * Set listener
     * @param l StateListener
     */
    public void setListener(StateListener l) {
        listener = l;
    }

    /**
     * Set cache key
     * @param key Cache key
     */
    public void setCacheKey(String key) {
        cacheKey = key;
    }

    /**
     *加载热门文章
     * @param moreFlag Flag indicating whether load more
     */
    public void loadHotArticles(boolean moreFlag) {
        // The flag is recorded per type, and the reply reads the value stored for its own type.
        moreFlags.put(TYPE_HOT, moreFlag);

        String url;
        // A more load pages from a cursor taken from the current list; otherwise the URL carries
        // the bean's stored max id.
        if (moreFlag) {
            url = buildPageUrl(TYPE_HOT);
        } else {
            url = buildLatestUrl(TYPE_HOT);
        }
        // The type constant is the request tag, which the shared callback uses to pick the bean
        // and the cache file.
        HttpHelper.getText(url, responseCallback, Integer.valueOf(TYPE_HOT));
    }

    /**
     *加载最新的文章
     * @param moreFlag Flag indicating whether load more
     */
    public void loadNewArticles(boolean moreFlag) {
        // Same flow as loadHotArticles, for the latest list.
        moreFlags.put(TYPE_NEW, moreFlag);

        String url;
        if (moreFlag) {
            url = buildPageUrl(TYPE_NEW);
        } else {
            url = buildLatestUrl(TYPE_NEW);
        }
        HttpHelper.getText(url, responseCallback, Integer.valueOf(TYPE_NEW));
    }

    /**
     * 加载消息类别
     * @param moreFlag Flag indicating whether load more
     */
    public void loadNews(boolean moreFlag) {
        // Same flow as loadHotArticles, for the news list.
        moreFlags.put(TYPE_NEWS, moreFlag);

        String url;
        if (moreFlag) {
            url = buildPageUrl(TYPE_NEWS);
        } else {
            url = buildLatestUrl(TYPE_NEWS);
        }
        HttpHelper.getText(url, responseCallback, Integer.valueOf(TYPE_NEWS));
    }

    /**
     * 加载发布类别
     * @param moreFlag Flag indicating whether load more
     */
    public void loadPublish(boolean moreFlag) {
        // Same flow as loadHotArticles, for the publish list.
        moreFlags.put(TYPE_PUBLISH, moreFlag);

        String url;
        if (moreFlag) {
            url = buildPageUrl(TYPE_PUBLISH);
        } else {
            url = buildLatestUrl(TYPE_PUBLISH);
        }
        HttpHelper.getText(url, responseCallback, Integer.valueOf(TYPE_PUBLISH));
    }

    /**
     *获取hotArticleState
     * @return StockNewsHttpStateBean
     */
    public StockNewsHttpStateBean getHotArticleState() {
        // Returns the live bean, which is null after release.
        return hotArticleState;
    }

    /**
     *获取newArticleState
     * @return StockNewsHttpStateBean
     */
    public StockNewsHttpStateBean getNewArticleState() {
        return newArticleState;
    }

    /**
     * 获取newsState
     * @return StockNewsHttpStateBean
     */
    public StockNewsHttpStateBean getNewsState() {
        return newsState;
    }

    /**
     * 获取publishState
     * @return StockNewsHttpStateBean
     */
    public StockNewsHttpStateBean getPublishState() {
        return publishState;
    }


    /**
     * Release resources
     */
    public void release() {
        // After this, updateState skips every type, and findList, getPageFor and isBottomFor fall
        // back to null, 1 and false; the cache files stay on disk.
        hotArticleState = null;
        newArticleState = null;
        newsState = null;
        publishState = null;
    }

    /**
     * An nFlag of -1 (the callback passes the network code here) reads the type's cache file; any
     * other value returns the in-memory list. A flag that matches none of the first three types
     * falls through to the publish list.
     */
    private ArrayList<PostItemBean> findList(int nFlag, int flag) {
        ArrayList<PostItemBean> list = null;
        if (nFlag == -1){
            list = loadFromCache(flag);
        }else if (flag == TYPE_HOT){
            if (hotArticleState != null){
                list = hotArticleState.getData();
            }
        }else if (flag == TYPE_NEW) {
            if (newArticleState != null) {
                list = newArticleState.getData();
            }
        }else if (flag == TYPE_NEWS){
            if (newsState != null) {
                list = newsState.getData();
            }
        }else {
            if (publishState != null) {
                list = publishState.getData();
            }
        }
        return list;
    }

    /**
     * Find list by flag
     * @param nIndex flag
     * @return ArrayList<PostItemBean>
     */
    public ArrayList<PostItemBean> getDataByIndex(int nIndex) {
        // Indexes 1, 2 and 3 map to hot, latest and news, and any other index returns the publish
        // list; these indexes are not the TYPE_ constants.
        return nIndex == 1 ? hotArticleState.getData() : nIndex == 2 ? newArticleState.getData() :
                nIndex == 3 ? newsState.getData() : publishState.getData();
    }
    /**
     * Returns page 1 when the bean is gone; a flag that matches none of the first three types
     * reads the publish bean.
     */
    private int getPageFor(int flag) {
        int page = 1;
        if (flag == TYPE_HOT){
            if (hotArticleState != null){
                page = hotArticleState.getPage();
            }
        }else if (flag == TYPE_NEW){
            if (newArticleState != null) {
                page = newArticleState.getPage();
            }
        }else if (flag == TYPE_NEWS){
            if (newsState != null) {
                page = newsState.getPage();
            }
        }else {
            if (publishState != null) {
                page = publishState.getPage();
            }
        }
        return page;
    }

    /**
     * Returns false when the bean is gone; an unmatched flag reads the publish bean.
     */
    private boolean isBottomFor(int flag) {
        boolean isBottom = false;
        if (flag == TYPE_HOT){
            if (hotArticleState != null){
                isBottom = hotArticleState.isBottom();
            }
        }else if (flag == TYPE_NEW) {
            if (newArticleState != null) {
                isBottom = newArticleState.isBottom();
            }
        }else if (flag == TYPE_NEWS){
            if (newsState != null) {
                isBottom = newsState.isBottom();
            }
        }else {
            if (publishState != null) {
                isBottom = publishState.isBottom();
            }
        }
        return isBottom;
    }

    /**
     * One below the id of the last post, e.g. a list ending with id 500 gives 499, while a null or
     * empty list gives 0. The result is stored as max_id and sent by buildLatestUrl.
     */
    private int getMaxId(ArrayList<PostItemBean> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(list.size() - 1).getId() - 1;
    }

    /**
     * A null or empty list writes nothing, so the previous cache file is kept.
     */
    private void saveToCache(ArrayList<PostItemBean> list, int flag) {
        if (list == null || list.size() == 0) {
            return;
        }
        // 只缓存前10条帖子
        int size = list.size();
        if (size > MAX_CACHE_SIZE) {
            size = MAX_CACHE_SIZE;
        }
        // A 25-post list gives a 10-post copy, and a 4-post list is copied whole.
        ArrayList<PostItemBean> subList = new ArrayList<PostItemBean>();
        for (int i = 0; i < size; i++) {
            subList.add(list.get(i));
        }
        // Stored as UTF-8 JSON in the first cache directory, one file per type and cache key;
        // loadFromCache reads the same path.
        String json = JsonUtils.toJson(subList);
        FileUtil.writeFile(AppSettings.getCache1Dir() + File.separator + buildCacheName(flag),
                StringUtils.toUtf8Bytes(json));
    }

    /**
     * The cache key plus a per-type suffix; a flag outside the four types leaves the name null.
     */
    private String buildCacheName(int flag) {
        String name = null;
        switch (flag) {
            case TYPE_NEW:
                name = cacheKey + "_new_article";
                break;
            case TYPE_HOT:
                name = cacheKey + "_hot_article";
                break;
            case TYPE_PUBLISH:
                name = cacheKey + "_publish";
                break;
            case TYPE_NEWS:
                name = cacheKey + "_news";
                break;
        }
        return name;
    }

    /**
     * Reads back the file saveToCache wrote, so it holds at most ten posts.
     */
    private ArrayList<PostItemBean> loadFromCache(int flag) {
        String json = StringUtils.fromUtf8Bytes(
                FileUtil.readFile(AppSettings.getCache1Dir() + File.separator + buildCacheName(flag)));
        return JsonUtils.parsePostItems(json);
    }

    /**
     * Handles the replies for all four types and works out the list, page and bottom flag before
     * passing them to updateState.
     */
    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            // The tag is the Integer type constant that the load method passed to
            // HttpHelper.getText.
            int flag = (Integer) result.getTag();
            Boolean more = moreFlags.get(flag);
            boolean loadingMore = more != null && more.booleanValue();
            int code = ResponseParser.parseCode(result);
            // 网络不可用 (code == -1) 时从缓存读取
            ArrayList<PostItemBean> sourceList = findList(code, flag);
            // The page and bottom flag start from the bean's stored values and change only on a
            // successful refresh.
            int page = getPageFor(flag);
            boolean isBottom = isBottomFor(flag);

            if (code == 0) {
                NewsWraper data = ResponseParser.parseData(result, NewsWraper.class);
                // A reply with no data or no list reports EMPTY and keeps the current list, page
                // and bottom flag.
                if (data == null) {
                    updateState(flag, StateListener.STATE_EMPTY, isBottom, page, getMaxId(sourceList), sourceList);
                    return;
                }
                ArrayList<PostItemBean> targetList = data.getList();
                if (targetList == null) {
                    updateState(flag, StateListener.STATE_EMPTY, isBottom, page, getMaxId(sourceList), sourceList);
                } else {
                    if (loadingMore) {
                        if (sourceList == null) {
                            sourceList = new ArrayList<PostItemBean>();
                        }

                        // Unless the server marks this as the last page, the existing list is
                        // cleared first, so the new posts replace it; on the last page they are
                        // added to what is already there.
                        if(data.getIslastpage()!=1)
                             sourceList.clear();

                        // The posts are inserted at the first non-sticky index of the list, which
                        // may have just been cleared. Page and bottom flag pass through unchanged
                        // on this path.
                        sourceList.addAll(CommonUtils.getInstance().getFirstNonStickyIndex(sourceList),
                                targetList);
                        // EMPTY is reported only when both the old and the new posts leave the
                        // list empty.
                        if(sourceList.size()>0)
                        updateState(flag, StateListener.STATE_SUCCESS, isBottom, page,
                                getMaxId(sourceList), sourceList);
                        else
                            updateState(flag, StateListener.STATE_EMPTY, isBottom, page,
                                    getMaxId(sourceList), sourceList);


                        // The cache is rewritten only when the reply brought posts.
                        if (targetList.size() > 0) {
                            saveToCache(sourceList, flag);
                        }
                    } else {
                        // A refresh while the bean is still on page 1 replaces the list with the
                        // reply.
                        if (page == 1) {
                            if (targetList.size() > 0) {

                                // A last-page reply marks the bottom; otherwise the page advances,
                                // e.g. page 1 becomes 2.
                                if (data.getIslastpage() == 1) {
                                    isBottom = true;
                                } else {
                                    page++;
                                }
                                updateState(flag, StateListener.STATE_SUCCESS, isBottom, page, getMaxId(targetList), targetList);
                                saveToCache(targetList, flag);
                            }else {
                                // An empty first page is reported as EMPTY with the bottom set,
                                // and the list that was there is kept.
                                updateState(flag, StateListener.STATE_EMPTY, true, page, getMaxId(sourceList), sourceList);
                            }
                        } else {
                            // A refresh past page 1 appends the reply to the current list and does
                            // not rewrite the cache, e.g. stored page 2 becomes 3 unless the reply
                            // is the last page.
                            if (data.getIslastpage() == 1) {
                                isBottom = true;
                            } else {
                                page++;
                            }
                            sourceList.addAll(targetList);
                            updateState(flag, StateListener.STATE_SUCCESS, isBottom, page, getMaxId(sourceList), sourceList);
                        }
                    }
                }
            } else if (code == -1 && sourceList != null && sourceList.size() > 0) {
                // The network is unavailable but the cache holds posts, so the cached list is
                // reported as SUCCESS and the network toast still appears.
                updateState(flag, StateListener.STATE_SUCCESS, isBottom, page, getMaxId(sourceList), sourceList);
                ToastUtils.showNetResult(TApplication.getInstance(), code, null);
            } else {
                // Every other outcome reports ERROR and shows the server message; when the code is
                // -1 the list passed on is the cache result.
                updateState(flag, StateListener.STATE_ERROR, isBottom, page, getMaxId(sourceList), sourceList);
                ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
            }
        }
    };

    /**
     * Writes every field of the type's bean in place, then notifies the listener; a released bean
     * or an unknown flag does nothing.
     */
    private void updateState(int flag, int state, boolean isBottom, int page, int maxId, Object data) {
        switch (flag) {
            case TYPE_HOT:
                if (hotArticleState != null) {
                    hotArticleState.setFlag(flag);
                    hotArticleState.setState(state);
                    hotArticleState.setBottom(isBottom);
                    hotArticleState.setPage(page);
                    hotArticleState.setMax_id(maxId);
                    hotArticleState.setData((ArrayList<PostItemBean>) data);
                    if (listener != null) {
                        listener.onStateChanged(hotArticleState);
                    }
                }
                break;
            case TYPE_NEW:
                if (newArticleState != null) {
                    newArticleState.setFlag(flag);
                    newArticleState.setState(state);
                    newArticleState.setBottom(isBottom);
                    newArticleState.setPage(page);
                    newArticleState.setMax_id(maxId);
                    // A parked post is merged before notifying. With an empty list it becomes the
                    // only entry; otherwise it goes to the front only if its id is above the first
                    // post's id, e.g. pending 125 over first 120 is inserted, while pending 118 is
                    // dropped.
                    if (data != null) {
                        ArrayList<PostItemBean> postList = (ArrayList<PostItemBean>) data;
                        if (pendingPost != null) {
                            if (postList.size() == 0) {
                                postList.add(pendingPost);
                            } else if (postList.get(0).getId() < pendingPost.getId()) {
                                postList.add(0, pendingPost);
                            }
                            pendingPost = null;
                            newArticleState.setState(StateListener.STATE_SUCCESS);
                        }
                        newArticleState.setData(postList);
                    } else if (pendingPost != null) {
                        // data is null here, so the parked post becomes a one-item list; with null
                        // data and nothing parked, setData is skipped and the old list stays.
                        ArrayList<PostItemBean> pendingList = new ArrayList<PostItemBean>();
                        pendingList.add(pendingPost);
                        newArticleState.setData(pendingList);
                        pendingPost = null;
                        newArticleState.setState(StateListener.STATE_SUCCESS);
                    }
                    if (listener != null) {
                        listener.onStateChanged(newArticleState);
                    }
                }
                break;
            case TYPE_NEWS:
                if (newsState != null) {
                    newsState.setFlag(flag);
                    newsState.setState(state);
                    newsState.setBottom(isBottom);
                    newsState.setPage(page);
                    newsState.setMax_id(maxId);
                    newsState.setData((ArrayList<PostItemBean>) data);
                    if (listener != null) {
                        listener.onStateChanged(newsState);
                    }
                }
                break;
            case TYPE_PUBLISH:
                if (publishState != null) {
                    publishState.setFlag(flag);
                    publishState.setState(state);
                    publishState.setPage(page);
                    publishState.setBottom(isBottom);
                    publishState.setMax_id(maxId);
                    publishState.setData((ArrayList<PostItemBean>) data);
                    if (listener != null) {
                        listener.onStateChanged(publishState);
                    }
                }
                break;
        }
    }

    /**
     * Builds the refresh URL from the bean's stored max_id, asks for 10 posts, and passes 1 in the
     * sixth argument only while the bean is on page 1. The four types differ only in the third and
     * last arguments.
     */
    private String buildLatestUrl(int flag) {
        String url = null;
        switch (flag) {
            case TYPE_NEW:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        1, -1, newArticleState.getMax_id(),
                        newArticleState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
            case TYPE_HOT:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        -1, -1, hotArticleState.getMax_id(),
                        hotArticleState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, 1);

                break;
            case TYPE_NEWS:
                url = ApiUrls.buildPostListUrl(-1, -1, 3, -1, newsState.getMax_id(),
                        newsState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
            case TYPE_PUBLISH:
                url = ApiUrls.buildPostListUrl(-1, -1, 2, -1, publishState.getMax_id(),
                        publishState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
        }
        return url;
    }

    /**
     * Takes the same arguments as buildLatestUrl, except that the cursor from getPageCursor takes
     * the fourth slot and max_id is passed as -1.
     */
    private String buildPageUrl(int flag) {
        String url = null;
        int pageCursor = getPageCursor(flag);
        switch (flag) {
            case TYPE_NEW:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        1, pageCursor, -1,
                        newArticleState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
            case TYPE_NEWS:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        3, pageCursor, -1,
                        newsState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
            case TYPE_PUBLISH:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        2, pageCursor, -1,
                        publishState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, -1);
                break;
            case TYPE_HOT:
                url = ApiUrls.buildPostListUrl(-1, -1,
                        -1, pageCursor, -1,
                        hotArticleState.getPage() == 1 ? 1 : -1, 10,
                        -1, null, -1, -1, -1, -1,
                        -1, -1, -1, cacheKey, 101, 1);
                break;
        }
        return url;
    }


    /**
     * Computed by CommonUtils.getMaxId over the type's current in-memory list; a flag that matches
     * none of the first three types uses the publish list.
     */
    private int getPageCursor(int flag){
        int pageCursor = flag == TYPE_HOT ? CommonUtils.getInstance().getMaxId(hotArticleState.getData()) :
                flag == TYPE_NEW ? CommonUtils.getInstance().getMaxId(newArticleState.getData()) :
                flag == TYPE_NEWS ? CommonUtils.getInstance().getMaxId(newsState.getData()) : CommonUtils.getInstance().getMaxId(publishState.getData());

        return pageCursor;

    }
}
