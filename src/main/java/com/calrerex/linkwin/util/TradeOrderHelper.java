/*
 * Shows a confirm dialog for a stock buy or sell order and, on confirm, posts the order. show
 * stores the order fields and fills the dialog, and dialogListener.onConfirm builds the request
 * from those same fields and posts it to the URL for tradeType. On success it finishes the
 * activity and publishes TRADE_SUCCESS_EVENT through ObservableHub. On failure it shows the error
 * in a dialog, or in a toast when the activity is finishing. setTradeType has to come before show,
 * since both the dialog text and the URL read it; if unset, it stays 0.
 */
package com.calrerex.linkwin.util;

import android.text.TextUtils;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;

public class TradeOrderHelper {

    private BaseActivity activity;
    private CommonDialog orderDialog;
    private CommonDialog errorDialog;
    private Stock stock;
    private boolean isBuy;
    private boolean useMarketPrice;
    private int quantity;
    private float price;
    private String note;
    private int tradeType;

    /**
     * Published after an order succeeds; subscribers can match on this string.
     */
    public static final String TRADE_SUCCESS_EVENT = "stock_trade_success";

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public static TradeOrderHelper newInstance() {
        return new TradeOrderHelper();
    }

    public void show(BaseActivity activity, Stock stock, boolean isBuy, boolean useMarketPrice, int quantity, float price, String note) {
        // Nothing is stored when the activity is already dead, so the fields from an earlier show
        // stay.
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }

        this.activity = activity;
        this.isBuy = isBuy;
        this.stock = stock;
        this.quantity = quantity;
        this.price = price;
        this.useMarketPrice = useMarketPrice;
        this.note = note;

        // Each show creates a new dialog; the previous one is not closed here.
        orderDialog = CommonDialog.create(activity);
        orderDialog.setOnButtonClickListener(dialogListener);
        orderDialog.setEntrustContent(tradeType, isBuy, stock, useMarketPrice, quantity, price);
        orderDialog.show();
    }

    private CommonDialog.ButtonClickListener dialogListener = new CommonDialog.ButtonClickListener() {
        @Override
        public void onConfirm() {
            // A repeated tap within the fast-click window is ignored, so one confirm sends one
            // order.
            if (CommonUtils.getInstance().isFastClick()) {
                return;
            }

            activity.showLoading(activity, false);

            // The API codes are 1 for a market price and 2 otherwise. For the order way, 1 is buy
            // and 2 is sell.
            int orderPriceType = useMarketPrice ? 1 : 2;
            int orderWay = isBuy ? 1 : 2;
            String postBody = ApiParams.buildTradeParams(stock.getUcode(), orderPriceType, orderWay, price, quantity, note);
            com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
                @Override
                public void onResult(com.b.a.network.Result result) {
                    activity.dismissLoading();
                    if (ResponseParser.parseCode(result) == 0) {
                        ToastUtils.showString("委托成功！");
                        // The activity is finished before the event is published.
                        activity.finish();

                        ObservableHub.getInstance().publish(TRADE_SUCCESS_EVENT);
                    } else {
                        String errorMsg = ResponseParser.parseMsg(result);
                        if (TextUtils.isEmpty(errorMsg)) {
                            // error type 3 is a timeout
                            if (result.getErrorType() == 3) {
                                errorMsg = "网络连接超时，请稍后再试";
                            }
                        }

                        // The message falls back in order: the server message, then the timeout
                        // text, then this general network text, so errorMsg is never empty below.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "暂时无法获得数据，请检查网络";
                        }

                        // A finishing activity can't host the dialog, so the message falls back to
                        // a toast.
                        if (activity != null && !activity.isFinishing()) {
                            errorDialog = CommonDialog.create(activity);
                            errorDialog.setHtmlContent(errorMsg);
                            errorDialog.setSingleButton(true);
                            errorDialog.show();
                        } else {
                            ToastUtils.showString(errorMsg);
                        }
                    }
                }
            };

            String webUrl = ApiUrls.buildUrlWithAmp(ApiUrls.buildTradeActionUrl(tradeType));
            com.b.a.network.HttpHelper.postText(webUrl, postBody, callback);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * orderDialog is set to null only when it was showing; a hidden dialog stays referenced.
     */
    public void cancelOrderDialog() {
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.cancel();
            orderDialog = null;
        }
    }

    public boolean isOrderDialogShowing() {
        return orderDialog != null && orderDialog.isShowing();
    }

    /**
     * Closes both dialogs; errorDialog is dropped even when it was not showing.
     */
    public void dismissAll() {
        cancelOrderDialog();

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }

        errorDialog = null;
    }
}
