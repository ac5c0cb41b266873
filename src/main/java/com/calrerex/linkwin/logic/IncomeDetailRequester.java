/*
 * Fetches income-detail lists as a singleton, either the latest list or a given page for a type.
 * Each request carries a new IncomeDetailBeanWrapper as its tag. The shared callback fills that
 * wrapper from the response and publishes it through ObservableHub, where subscribers tell results
 * apart by type and requestNew.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.IncomeDetailBeanWrapper;
import com.calrerex.linkwin.entity.IncomeDetailNetBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

/**
 * 收益明细分页控制
 */
public class IncomeDetailRequester {
    private ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResult(Result r) {
            // Results whose tag is not a wrapper are ignored entirely, with nothing published.
            if (r.getTag() instanceof IncomeDetailBeanWrapper) {
                IncomeDetailBeanWrapper wrapper = (IncomeDetailBeanWrapper) r.getTag();
                int code = ResponseParser.parseCode(r);
                // Success requires code 0 and parsed data; null data turns success off without a
                // toast. A non-zero code shows the server message, or a default text when it is
                // empty. The wrapper is published in every case.
                wrapper.setSuccess(code == 0);
                if (code == 0) {
                    IncomeDetailNetBean data = ResponseParser.parseData(r, IncomeDetailNetBean.class);
                    if (data != null) {
                        wrapper.setList(data.getList());
                        wrapper.setEnd(data.getEnd());
                    } else {
                        wrapper.setSuccess(false);
                    }
                } else {
                    String msg = ResponseParser.parseMsg(r);
                    ToastUtils.showString(TextUtils.isEmpty(msg) ? "获取数据失败， 请检查 网络" : msg);
                }
                ObservableHub.getInstance().publish(wrapper);
            }
        }
    };

    private static final class IncomeDetailRequesterHolder {
        public static final IncomeDetailRequester INSTANCE = new IncomeDetailRequester();
    }
    private IncomeDetailRequester(){}

    public static IncomeDetailRequester getInstance() {
        return IncomeDetailRequesterHolder.INSTANCE;
    }

    /**
     * 获取最新列表
     * @param type 根据类型获取不同列表
     */
    public void requestIncomeDetails(String type) {
        IncomeDetailBeanWrapper wrapper = new IncomeDetailBeanWrapper();
        wrapper.setType(type);
        // requestNew marks a fresh list, as opposed to the paged request below, which sets it to
        // false.
        wrapper.setRequestNew(true);
        HttpHelper.getText(ApiUrls.buildPaymentListUrl(type), responseListener, wrapper);
    }

    /**
     * 请求某页收益明细
     * @param type 列表类型
     * @param pageIndex 页码
     */
    public void requestIncomeDetailsPage(String type, int pageIndex) {
        IncomeDetailBeanWrapper wrapper = new IncomeDetailBeanWrapper();
        wrapper.setType(type);
        wrapper.setRequestNew(false);
        HttpHelper.getText(ApiUrls.buildPaymentListPagedUrl(type, pageIndex), responseListener, wrapper);
    }
}
