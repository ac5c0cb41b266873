/*
 * Loads a single post, its hot comments and pages of older or newer comments from the server, and
 * sends a like for a post. Every load request shares one callback, and each outcome is published
 * through ObservableHub rather than returned to the caller. The request tag tells that callback
 * what was asked: a CommentNotifyBean for comment lists, or the post id for a single post. Failed
 * loads show a toast from the application context before publishing. The instance comes only from
 * getInstance, backed by a lazily created holder.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentNotifyBean;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class CommentManager {

    private CommentManager() {

    }

    public static CommentManager getInstance() {
        return CommentManagerHolder.INSTANCE;
    }


    /**
     * Shared handler for all load requests. The branch is picked by tag type: a CommentNotifyBean
     * tag goes to the comment-list branch, and any other tag is cast to Integer as a post id, so a
     * new kind of request must pass one of these two tag types.
     */
    private ResultCallback responseHandler = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            if (result.getTag() instanceof CommentNotifyBean) {
                CommentNotifyBean bean = (CommentNotifyBean) result.getTag();
                int code = ResponseParser.parseCode(result);
                // A non-zero code skips parsing and leaves dynamicBean null, so the failure branch
                // runs; a zero code whose data does not parse also lands there.
                DynamicBean dynamicBean = code == 0 ? ResponseParser.parseData(result, DynamicBean.class) : null;
                if (dynamicBean != null) {
                    bean.setSuccess(true);
                    bean.setList(dynamicBean.getList());
                    // 是否还有更多数据
                    if (dynamicBean.getIslastpage() == 0) {
                        // Only islastpage 0 means more pages; any other value, such as 1, ends
                        // paging for this list.
                        bean.setHavaMore(true);
                    } else {
                        bean.setHavaMore(false);
                    }
                } else {
                    bean.setSuccess(false);
                    String msg = ResponseParser.parseMsg(result);
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(TApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TApplication.getInstance(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
                // The same bean sent as the tag is published, so subscribers can match its id, hot
                // or old flag and curPage against their own request.
                ObservableHub.getInstance().publish(bean);
            } else {
                int code = ResponseParser.parseCode(result);
                // A new wrapper in LOAD_POST state is built for every single-post reply, success
                // or not, and carries the post id taken from the tag.
                PostBeanWrapper postBeanWrapper = new PostBeanWrapper();
                postBeanWrapper.setState(PostBeanWrapper.POST_STATE.LOAD_POST);
                postBeanWrapper.setPost_id((Integer) result.getTag());

                PostBeanWrapper.LoadInfo loadInfo = new PostBeanWrapper.LoadInfo();
                postBeanWrapper.setLoadInfo(loadInfo);

                if (code == 0) {
                    ArrayList<PostItemBean> lst = (ArrayList<PostItemBean>) ResponseParser.parseList(result, PostItemBean.class);
                    // Only the first item is used. A null or empty list with code 0 still counts
                    // as success but is flagged notExist, letting subscribers tell a missing post
                    // from a failed request.
                    if (lst != null && lst.size() > 0) {
                        postBeanWrapper.setPostBean(lst.get(0));
                        loadInfo.setSuccess(true);
                    } else {
                        loadInfo.setSuccess(true);
                        loadInfo.setNotExist(true);
                    }
                } else {
                    loadInfo.setSuccess(false);
                    String msg = ResponseParser.parseMsg(result);
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(TApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TApplication.getInstance(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                // Published on every path, so a subscriber waiting on this post id always gets an
                // answer.
                ObservableHub.getInstance().publish(postBeanWrapper);
            }

        }
    };

    public void loadPostById(int pid) {
        String url = ApiUrls.buildCgetOneUrl(pid);
        // The int pid is boxed to Integer as the tag, which routes the reply to the single-post
        // branch of responseHandler.
        HttpHelper.getText(url, responseHandler, pid);
    }

    public void loadHotComments(int pid) {
        String url = ApiUrls.buildHotCommentsUrl(pid);
        CommentNotifyBean bean = new CommentNotifyBean();
        bean.setId(pid);
        bean.setHot(true);
        // Only the hot flag is set; old and curPage keep their defaults.
        HttpHelper.getText(url, responseHandler, bean);
    }

    public void loadOldComments(int pid, int curPage, int pageSize) {
        // Differs from loadNewComments only in the URL builder and the old flag; curPage is echoed
        // back in the bean so the subscriber knows which page arrived.
        String url = ApiUrls.buildCommentPageNoSinceUrl(pid, curPage, pageSize);
        CommentNotifyBean bean = new CommentNotifyBean();
        bean.setId(pid);
        bean.setOld(true);
        bean.setCurPage(curPage);
        HttpHelper.getText(url, responseHandler, bean);
    }

    public void loadNewComments(int pid, int curPage, int pageSize) {
        String url = ApiUrls.buildCommentPageUrl(pid, curPage, pageSize);
        CommentNotifyBean bean = new CommentNotifyBean();
        bean.setId(pid);
        bean.setOld(false);
        bean.setCurPage(curPage);
        HttpHelper.getText(url, responseHandler, bean);
    }

    /**
     * Outcomes reported for a like request.
     */
    public enum OperationState {SUCCESS, FAILED, ALREADY}

    /**
     * 点赞
     */
    public void praisePost(final int pid) {
        String postBody = ApiParams.buildPostMidParams(pid);
        // A per-call handler that captures pid, so overlapping likes each publish their own post
        // id; it shadows the shared field of the same name.
        ResultCallback responseHandler = new ResultCallback() {
            @Override
            public void onResult(Result response) {
                int code = ResponseParser.parseCode(response);
                OperationResult result = new OperationResult();
                result.setPostId(pid);
                if (code == 0) {
                    result.setState(OperationState.SUCCESS);
                } else if (code == 20202) {
                    result.setState(OperationState.ALREADY);
                } else {
                    result.setState(OperationState.FAILED);
                    result.setMessage(ResponseParser.parseMsg(response));
                }
                ObservableHub.getInstance().publish(result);
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.postRecomUrl), postBody, responseHandler);
    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, under class-initialisation locking.
     */
    private static final class CommentManagerHolder {
        public static final CommentManager INSTANCE = new CommentManager();
    }

    /**
     * Published after a like; message is set only for FAILED.
     */
    public static class OperationResult {
        private int postId;
        private OperationState state;
        private String message;

        public int getPostId() {
            return postId;
        }

        public void setPostId(int postId) {
            this.postId = postId;
        }

        public OperationState getState() {
            return state;
        }

        public void setState(OperationState state) {
            this.state = state;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
