/*
 * Pages through finance product lists for three request kinds (a category list, an apply/join list
 * and a run list), and all three share one page counter, loading flag and end flag. Each paging
 * call builds a FinanceBeanWrapper with the page and createTime and sends it as the request tag.
 * responseListener picks the wrapper back out of result.getTag(). On success it fills in the list
 * and end flag; on failure it rolls page back to previousPage. Either way it publishes the wrapper
 * through ObservableHub. Three more calls request result beans in a FinanceResultBeanWrapper,
 * published the same way without touching the paging state.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.FinanceBeanWrapper;
import com.calrerex.linkwin.entity.FinanceNetBean;
import com.calrerex.linkwin.entity.FinanceResultBean;
import com.calrerex.linkwin.entity.FinanceResultBeanWrapper;
import com.calrerex.linkwin.enums.FollowState;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

public class FinanceBeanLoader {

    /**
     * Starts at 2, not 1; it drops to 1 only on a category switch in refresh or loadMore, or in
     * refreshApply or refreshRun. With the default category 0, a first loadMore(..., 0) skips the
     * reset and requests page 3.
     */
    private int page = 2;
    /**
     * The page to fall back to when a response fails; every paging method sets it just before
     * moving page, and the listener copies it back on failure.
     */
    private int previousPage = 1;
    /**
     * Starts at 0, so any other value on the first refresh or loadMore counts as a switch and
     * resets paging.
     */
    private int category;

    /**
     * Set when a list request is sent and cleared when its FinanceBeanWrapper reply arrives;
     * refresh and load-more calls are ignored in between. The three result-bean requests leave it
     * alone.
     */
    private boolean loading = false;
    /**
     * Set only from a successful list reply (end == 1); refreshApply and refreshRun do not clear
     * it, only a category switch does.
     */
    private boolean endReached;
    /**
     * Fixed at construction and stamped on every wrapper this instance sends, so all its published
     * wrappers carry the same value.
     */
    private long createTime = System.currentTimeMillis();

    public static FinanceBeanLoader newInstance() {
        return new FinanceBeanLoader();
    }

    public FinanceBeanLoader() {
    }

    /**
     * For the same category it re-requests page 1, or steps back one page, e.g. page 3 becomes 2
     * with previousPage 3, so a failed reply restores 3. A new category resets paging and marks
     * the request as a rank-type change.
     */
    public void refresh(int functionId, int category) {
        if (this.category != category) {
            this.category = category;
            loading = false;
            page = 1;
            previousPage = 1;
            endReached = false;
            requestPage(functionId, category, true);
        } else {
            if (!loading) {
                if (page == 1) {
                    previousPage = 1;
                } else {
                    previousPage = page;
                    page--;
                }
                requestPage(functionId, category, false);
            }
        }
    }

    /**
     * Advances one page only when idle and not at the end, e.g. page 2 becomes 3 with previousPage
     * 2. A category switch instead restarts at page 1 with chgRankType true.
     */
    public void loadMore(int functionId, int category) {
        if (this.category != category) {
            this.category = category;
            loading = false;
            page = 1;
            previousPage = 1;
            endReached = false;
            requestPage(functionId, category, true);
        } else {
            if (!loading && !endReached) {
                previousPage = page;
                page++;
                requestPage(functionId, category, false);
            }
        }
    }

    /**
     * Resets to page 1 without changing category or endReached.
     */
    public void refreshApply(int type) {
        if (!loading) {
            page = 1;
            previousPage = 1;
            requestApply(type);
        }
    }

    public void loadMoreApply(int type) {
        if (!loading && !endReached) {
            previousPage = page;
            page++;
            requestApply(type);
        }
    }

    public boolean isFirstPage() {
        return page == 1;
    }

    public boolean isEndReached() {
        return endReached;
    }

    /**
     * The same reset as refreshApply, but against the run endpoint with a category id.
     */
    public void refreshRun(int categoryId) {
        if (!loading) {
            page = 1;
            previousPage = 1;
            requestRun(categoryId);
        }
    }

    public void loadMoreRun(int type) {
        if (!loading && !endReached) {
            previousPage = page;
            page++;
            requestRun(type);
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Type 1 maps to FollowState.buy_state and URL type 20, and type 2 maps to run_state and 30.
     * Any other value leaves the wrapper type unset and goes into the URL unchanged.
     */
    private void requestPage(int type, int category, boolean chgRankType) {
        FinanceBeanWrapper wrapper = new FinanceBeanWrapper();
        wrapper.setPage(page);
        wrapper.setChgRankType(chgRankType);
        wrapper.setCreateTime(createTime);

        if (type == 1) {
            wrapper.setType(FollowState.buy_state);
        } else if (type == 2) {
            wrapper.setType(FollowState.run_state);
        }
        if (type == 1) {
            type = 20;
        } else if (type == 2) {
            type = 30;
        }
        com.b.a.network.HttpHelper.getText(ApiUrls.buildProductListUrl(type, category, page), responseListener, wrapper);
        loading = true;
    }

    private void requestApply(int type) {
        FinanceBeanWrapper wrapper = new FinanceBeanWrapper();
        wrapper.setPage(page);
        wrapper.setCreateTime(createTime);

        if (type == 1) {
            wrapper.setType(FollowState.apply_state);
        } else if (type == 2) {
            wrapper.setType(FollowState.join_state);
        }
        // The raw type (1 or 2) goes into the URL; only the wrapper type is mapped.
        com.b.a.network.HttpHelper.getText(ApiUrls.buildFinanceProductPagedUrl(type, page), responseListener, wrapper);
        loading = true;
    }

    private void requestRun(int categoryId) {
        FinanceBeanWrapper wrapper = new FinanceBeanWrapper();
        wrapper.setPage(page);
        // Always tagged apply_state, whatever the category.
        wrapper.setType(FollowState.apply_state);
        wrapper.setCreateTime(createTime);

        com.b.a.network.HttpHelper.getText(ApiUrls.buildFinanceProductMaidUrl(page, categoryId), responseListener, wrapper);
        loading = true;
    }

    /**
     * These three requests use FinanceResultBeanWrapper, so the listener leaves page, loading and
     * endReached untouched; setApply records which list was asked for.
     */
    public void loadUnappliedResults() {
        FinanceResultBeanWrapper wrapper = new FinanceResultBeanWrapper();
        wrapper.setApply(false);
        wrapper.setCreateTime(createTime);
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUserFinanceTypeTwoUrl(), responseListener, wrapper);
    }

    public void loadAppliedResults() {
        FinanceResultBeanWrapper wrapper = new FinanceResultBeanWrapper();
        wrapper.setApply(true);
        wrapper.setCreateTime(createTime);
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUserFinanceUrl(), responseListener, wrapper);
    }

    public void loadAppliedResultsPage(int userId) {
        FinanceResultBeanWrapper wrapper = new FinanceResultBeanWrapper();
        wrapper.setApply(true);
        wrapper.setCreateTime(createTime);
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUserFinanceForUserUrl(userId), responseListener, wrapper);
    }

    /**
     * Dispatches on the type of the returned tag. Wrappers of both kinds are published whether the
     * request succeeded or not.
     */
    private com.b.a.network.ResultCallback responseListener = new com.b.a.network.ResultCallback() {
        @Override
        public void onResult(com.b.a.network.Result result) {
            if (result.getTag() instanceof FinanceBeanWrapper) {
                loading = false;
                FinanceBeanWrapper wrapper = (FinanceBeanWrapper) result.getTag();
                int code = ResponseParser.parseCode(result);
                // A non-zero code and a null parse both lead to the failure branch.
                FinanceNetBean bean = code == 0 ? ResponseParser.parseData(result, FinanceNetBean.class) : null;
                if (bean != null) {
                    // The flag is copied onto the wrapper so subscribers get it together with the
                    // list.
                    endReached = bean.getEnd() == 1;
                    wrapper.setEnd(endReached);
                    wrapper.setList(bean.getList());
                    wrapper.setSuccess(true);
                } else {
                    wrapper.setSuccess(false);
                    ToastUtils.showString(ResponseParser.parseMsgDefualt(result));
                    // Restores the page from before the failed step, so the next loadMore asks for
                    // the same page again.
                    page = previousPage;
                }
                ObservableHub.getInstance().publish(wrapper);
            } else if (result.getTag() instanceof FinanceResultBeanWrapper) {
                FinanceResultBeanWrapper wrapper = (FinanceResultBeanWrapper) result.getTag();
                int code = ResponseParser.parseCode(result);
                // Success reflects only the code; the parsed bean may still be null.
                wrapper.setSuccess(code == 0);
                if (code == 0) {
                    wrapper.setResultBean(ResponseParser.parseData(result, FinanceResultBean.class));
                }
                ObservableHub.getInstance().publish(wrapper);
            }
        }
    };
}
