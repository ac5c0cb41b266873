package com.calrerex.linkwin.entity;

public class PostBeanWrapper {
    //拉取帖子   删除帖子  编辑帖子  支持帖子  打赏帖子
    public enum POST_STATE{
         LOAD_POST,DELETE_POST,WRITE_POST,SUPPORT_POST,REWARD_POST
    }
        /**
         * Says which operation the wrapper reports. It stays null until setState is called.
         */
        private POST_STATE state;
    /**
     * isSuccess and notExist are independent flags, so a failed load does not by itself mean the
     * post is missing.
     */
    public static class LoadInfo{
        
        private boolean isSuccess;
        private int state;
        private boolean notExist;
        public boolean isSuccess() {
            return isSuccess;
        }
        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
        public int getState() {
            return state;
        }
        public void setState(int state) {
            this.state = state;
        }
        public boolean isNotExist() {
            return notExist;
        }
        public void setNotExist(boolean notExist) {
            this.notExist = notExist;
        }
    
    }
    private int post_id;
    public int getPost_id() {
        return post_id;
    }
    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    private PostItemBean postBean;
    
    /**
     * postBean, loadInfo and extraContent all start null, so check each one before use.
     */
    private LoadInfo loadInfo;
    
    private String extraContent;
    /**
     * @return the postBean
     */
    public PostItemBean getPostBean() {
        return postBean;
    }
    /**
     * @param postBean the postBean to set
     */
    public void setPostBean(PostItemBean postBean) {
        this.postBean = postBean;
    }
    /**
     * @return the loadInfo
     */
    public LoadInfo getLoadInfo() {
        return loadInfo;
    }
    /**
     * @param loadInfo the loadInfo to set
     */
    public void setLoadInfo(LoadInfo loadInfo) {
        this.loadInfo = loadInfo;
    }
    /**
     * @return the extraContent
     */
    public String getExtraContent() {
        return extraContent;
    }
    /**
     * @param extraContent the extraContent to set
     */
    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }
    /**
     * @return the state
     */
    public POST_STATE getState() {
        return state;
    }
    /**
     * @param state the state to set
     */
    public void setState(POST_STATE state) {
        this.state = state;
    }
    
}
