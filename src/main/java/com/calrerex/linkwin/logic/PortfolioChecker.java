/*
 * A singleton that checks whether the logged-in user holds a position in one stock, then either
 * opens that position's detail screen or the screen for adding a simulated one. `checkPortfolio`
 * starts a request and records the outcome in `state` and `portfolioList`. `handleResult` acts on
 * whatever `state` says. If no answer is there yet, it sets `loading` and re-requests. The
 * response callback then shows the outcome and calls `handleResult` again itself. The stock,
 * activity and code of the most recent call are shared through fields, so only one check is
 * tracked at a time.
 */
package com.calrerex.linkwin.logic;

import android.content.Intent;
import android.text.TextUtils;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.PortStockInfo;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.activity.PortfolioDetailAddActivity;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortfolioChecker {

    /**
     * These fields hold the stock and screen from the latest `checkPortfolio` call; the response
     * callback uses them to finish a deferred `handleResult`.
     */
    private StockDetail stockDetail;
    private BaseActivity activity;
    private String stockCode;
    /**
     * This flag is true only between a user-triggered re-check and its response. While it is set,
     * a loading dialog is shown and the response continues straight into `handleResult`.
     */
    private boolean loading;
    private ResultCallback pendingCallback;
    /**
     * Always one of the `PortfolioStates` constants. `handleResult` compares it with `==`, which
     * matches because only those constant references are ever assigned.
     */
    private String state = PortfolioStates.STATE_EMPTY;
    private List<PortfolioListModel> portfolioList = new ArrayList<>();


    private PortfolioChecker() {
    }

    public static PortfolioChecker getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The stock and activity are stored before the guard, so they are updated even when no request
     * is sent. The guard returns early when no user is logged in, the code is empty, or the
     * activity is null or finishing.
     */
    public void checkPortfolio(String code, StockDetail stockDetail, BaseActivity activity) {
        this.stockDetail = stockDetail;
        this.activity = activity;
        if (AppSettings.getCurrentUser() == null || TextUtils.isEmpty(code) || activity == null || activity.isFinishing()) {
            return;
        }
        // Resets `state` to empty and clears the old list before the new request, so results from
        // a previous stock never remain.
        setStockCode(code);
        if (loading) {
            activity.showLoading(activity, R.string.stock_data_laod, true);
        }
        // A fresh wrapper is created for each request. Only the one still held in
        // `pendingCallback` forwards its result, so a slower reply to an earlier request is
        // ignored.
        pendingCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (this == pendingCallback) {
                    responseCallback.onResult(result);
                }
            }
        };
        HttpHelper.getText(ApiUrls.buildCostDetailUrl(stockCode), pendingCallback);
    }

    public void setStockCode(String code) {
        this.stockCode = code;
        this.state = PortfolioStates.STATE_EMPTY;
        portfolioList.clear();
    }

    /**
     * Dispatches on the current state. With a position, it opens the detail screen. With no
     * position, it opens the add screen. With an error or no answer yet, it starts a new check
     * that will finish this call once the reply arrives. A null stock only shows an error toast.
     */
    public void handleResult(StockDetail stockBean, BaseActivity from) {
        if (stockBean == null) {
            ToastUtils.showToastRes(from, R.string.stock_data_load_error);
        } else if (state == PortfolioStates.STATE_HAVE_PORTFOLIO) {
            //查看持仓详情
            PortfolioListModel p = portfolioList.get(0);
            if (p != null) {
                // Copies the live quote and stock identity from the freshly loaded `StockDetail`
                // onto the first position before handing it to the detail screen.
                p.setLastPrice(stockBean.getLastPrice());
                p.setChg(stockBean.getChg());
                p.setPreClosePrice(stockBean.getPrevClosePrice());
                PortStockInfo portStockInfo = new PortStockInfo();
                portStockInfo.setUcode(stockBean.getUcode());
                portStockInfo.setCode(stockBean.getCode());
                portStockInfo.setName(stockBean.getName());
                portStockInfo.setIdx(stockBean.getIdx());
                p.setStock(portStockInfo);
                Navigator.startPortfolioDetail(from, p, 3, -1);
            } else {
                ToastUtils.showToastRes(from, R.string.stock_data_load_error);
            }
        } else if (state == PortfolioStates.STATE_HAVE_NO_PORTFOLIO) {
            //添加模拟仓位
            Intent intent = new Intent(from, PortfolioDetailAddActivity.class);
            intent.putExtra("extra stock data", stockCode);
            intent.putExtra("stock", JsonUtil.toJson(stockBean));
            from.startActivity(intent);
        } else if (state == PortfolioStates.STATE_NET_ERROR || state == PortfolioStates.STATE_EMPTY) {
            //再次检测
            if (AppSettings.getCurrentUser() != null && !TextUtils.isEmpty(stockCode) && from != null && !from.isFinishing()) {
                loading = true;
            }
            checkPortfolio(stockCode, stockBean, from);
        }
    }

    /**
     * Shared handler for all portfolio-check replies. Code 0 with an empty or null list means no
     * position; otherwise the models are appended and the state becomes have-portfolio. Any
     * non-zero code sets the net-error state, so a later `handleResult` retries.
     */
    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            if (loading) {
                activity.dismissLoading();
            }
            int code = ResponseParser.parseCode(result);
            if (code == 0) {
                List models = ResponseParser.parseList(result, PortfolioListModel.class);
                if (models == null || models.size() == 0) {
                    state = PortfolioStates.STATE_HAVE_NO_PORTFOLIO;
                } else {
                    portfolioList.addAll(models);
                    state = PortfolioStates.STATE_HAVE_PORTFOLIO;
                }
                // If the user is waiting, the flag is cleared before calling `handleResult`, so
                // the repeated call dispatches on the new state instead of starting another check.
                if (loading) {
                    loading = false;
                    handleResult(stockDetail, activity);
                }
            } else {
                if (loading) {
                    loading = false;
                    ToastUtils.showToastRes(activity, R.string.stock_data_load_error);
                }
                state = PortfolioStates.STATE_NET_ERROR;
            }
        }
    };

    private static final class Holder {
        public static final PortfolioChecker INSTANCE = new PortfolioChecker();
    }

    /**
     * Returns the per-user cache path, built from the cache directory, `portfolio_group` and the
     * user id, or null when no user is logged in.
     */
    public String getPortfolioFile() {
        if (AppSettings.getCurrentUser() == null) {
            return null;
        }
        return AppSettings.getCache1Dir() + File.separator + "portfolio_group" + AppSettings.getCurrentUser().getId();
    }

    public String getState() {
        return state;
    }

    public static class PortfolioStates {
        public static final String STATE_HAVE_PORTFOLIO = "hava_portfolio";
        public static final String STATE_HAVE_NO_PORTFOLIO = "hava_no_portfolio";
        public static final String STATE_NET_ERROR = "net_error";
        public static final String STATE_EMPTY = "empty_state";
    }
}
