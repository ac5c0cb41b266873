/*
 * Only the three @JavascriptInterface methods can be called from the page. The page sets
 * rechargeSuccess and reads linkwinMoney, while Java code reads and resets the flag with
 * isRechargeSuccess and setRechargeSuccess and supplies the amount with setLinkwinMoney.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.ProductDetail;
import com.calrerex.linkwin.ui.activity.ProductDetailActivity;
import com.calrerex.linkwin.util.JsonUtil;

/**
 * 网页里以 webViewObj 调用的接口：充值结果、领赢币数量、打开商城的商品详情。
 */
public class AndroidInterFaceForJs {

    private boolean rechargeSuccess = false;
    private int linkwinMoney;

    public boolean isRechargeSuccess() {
        return rechargeSuccess;
    }

    public void setRechargeSuccess(boolean rechargeSuccess) {
        this.rechargeSuccess = rechargeSuccess;
    }

    public void setLinkwinMoney(int linkwinMoney) {
        this.linkwinMoney = linkwinMoney;
    }

    /**
     * 支付页充值成功后调用
     */
    @JavascriptInterface
    public void rechargeSuccess() {
        rechargeSuccess = true;
    }

    @JavascriptInterface
    public int getLinkwinMoney() {
        return linkwinMoney;
    }

    /**
     * 商城页点击商品：json 为商品（ProductDetail）
     */
    @JavascriptInterface
    public void gotoProductDetail(String json) {
        ProductDetail product = JsonUtil.fromJson(json, ProductDetail.class);
        Activity activity = TApplication.getInstance().getTopActivity();
        // A null product or no activity on top ends the click quietly, with nothing started.
        if (product == null || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // The product goes into a Bundle under "data", and that Bundle goes into the intent under
        // "data" as well. The receiving screen therefore reads the bundle first and then the
        // product from it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", product);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }
}
