/*
 * Loads recommendation lists page by page and reports each outcome through one shared
 * RecomHttpStateBean. loadRecom takes the paging cursor from the bean. The response handler
 * records the type, appends the new page to the list or replaces it on refresh, sets the bottom
 * flag and the state, then passes the same bean to the one listener. Each response overwrites that
 * bean, which getPageState also returns.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.RecomBean;
import com.calrerex.linkwin.entity.RecomHttpStateBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐（方案）列表的分页加载。页状态放在一个 RecomHttpStateBean 里：
 * state 0 失败，1 没有数据，2 有数据（list 为目前加载的全部）。
 */
public class RecomManager {

    private static final int PAGE_SIZE = 20;

    private RecomHttpStateBean pageState = new RecomHttpStateBean();
    private RecomListener listener;

    public interface RecomListener {
        void onRecomState(RecomHttpStateBean recomHttpStateBean);
    }

    public RecomManager() {
    }

    public static RecomManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public RecomHttpStateBean getPageState() {
        return pageState;
    }

    public void setRecomListener(RecomListener listener) {
        this.listener = listener;
    }

    /**
     * refresh 从第一页重新加载，否则接着最后一条往后取；userId 为 -1 时不传
     */
    public void loadRecom(final int type, final boolean refresh, int userId) {
        int maxId = refresh ? -1 : pageState.getMaxId();
        HttpHelper.getText(ApiUrls.buildRecomListUrl(type, maxId, userId), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The flag is set before the code check, so even a failure tells the listener
                // which type it belongs to.
                pageState.setFlag(type);
                if (ResponseParser.parseCode(result) != 0) {
                    pageState.setState(0);
                } else {
                    List<RecomBean> list = ResponseParser.parseList(result, RecomBean.class);
                    ArrayList<RecomBean> all = new ArrayList<RecomBean>();
                    // A new list is built each time; on a load-more the old entries come first,
                    // then the new page.
                    if (!refresh && pageState.getList() != null) {
                        all.addAll(pageState.getList());
                    }
                    if (list != null) {
                        all.addAll(list);
                    }
                    // A short page ends paging: 13 items against PAGE_SIZE 20 sets bottom, as does
                    // a missing list, while exactly 20 leaves more to load.
                    pageState.setIsBottom(list == null || list.size() < PAGE_SIZE);
                    pageState.setList(all);
                    // On failure the earlier list stays in the bean and only the state becomes 0.
                    pageState.setState(all.size() > 0 ? 2 : 1);
                }
                if (listener != null) {
                    listener.onRecomState(pageState);
                }
            }
        });
    }

    private static final class InstanceHolder {
        public static final RecomManager INSTANCE = new RecomManager();
    }
}
