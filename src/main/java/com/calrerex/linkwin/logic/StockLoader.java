package com.calrerex.linkwin.logic;

/**
 * 行情图数据加载的回调。
 */
public class StockLoader {

    public interface LoadCallback {
        /**
         * 请求发出时
         */
        void onLoadStart();

        /**
         * isUpdated 为 true 时 result 是在已有数据上更新后的结果，否则是新加载的数据
         */
        void onLoaded(boolean success, boolean isUpdated, Object result);
    }
}
