/*
 * Fetches ads for categories "101" and "103" and keeps the last successful lists in memory for
 * readers to pull. The category string is sent as the request tag, so one handler can store each
 * reply in its own field. Only a "101" load publishes a notice through ObservableHub, an empty
 * FinanceAdBean, after which listeners read getTopAds. A failed reply leaves the earlier list in
 * place.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class FinanceAdManager {
    /**
     * Created eagerly when the class loads.
     */
    private static FinanceAdManager INSTANCE = new FinanceAdManager();
    private ArrayList<FinanceAdBean> topAds;
    private ArrayList<FinanceAdBean> otherAds;

    ResultCallback adResponseHandler = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            int code = ResponseParser.parseCode(result);
            String adCatId = (String) result.getTag();
            if (code == 0) {
                if ("101".equals(adCatId)) {
                    topAds = (ArrayList<FinanceAdBean>) ResponseParser.parseList(result, FinanceAdBean.class);
                    ObservableHub.getInstance().publish(new FinanceAdBean());
                } else if ("103".equals(adCatId)) {
                    // "103" results are stored without any notice; callers of requestOtherAds must
                    // read getOtherAds later.
                    otherAds = (ArrayList<FinanceAdBean>) ResponseParser.parseList(result, FinanceAdBean.class);
                }
            }
        }
    };

    private FinanceAdManager() {
    }

    public static FinanceAdManager getInstance() {
        return INSTANCE;
    }

    public void requestTopAds() {
        HttpHelper.getText(ApiUrls.buildAppAdUrl("101"),
                adResponseHandler, "101");
    }

    public void requestOtherAds() {
        HttpHelper.getText(ApiUrls.buildAppAdUrl("103"),
                adResponseHandler, "103");
    }

    /**
     * The caller's handler gets the raw reply; otherAds changes only if the caller passes the
     * parsed list to setOtherAds.
     */
    public void requestAds(ResultCallback responseHandler) {
        HttpHelper.getText(ApiUrls.buildAppAdUrl("103"), responseHandler);
    }

    public ArrayList<FinanceAdBean> getTopAds() {
        return topAds;
    }

    public ArrayList<FinanceAdBean> getOtherAds() {
        return otherAds;
    }

    public void setOtherAds(ArrayList<FinanceAdBean> otherAds) {
        this.otherAds = otherAds;
    }
}
