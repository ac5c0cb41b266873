/*
 * Caches the user's profile and cash info in memory and loads each on demand. The getters return
 * the cached value, or null while starting a request, and the reply is announced through
 * ObservableHub: the manager itself for the profile, the CashInfo for cash. The loadingUser and
 * loadingCash flags drop repeat requests until the reply arrives. clearCache empties both caches
 * so the next read refetches.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

/**
 * 缓存用户的基本信息和资金信息
 */
public class UserInfoManager {


    private UserEntity userEntity;
    private boolean loadingUser = false;
    private CashInfo cashInfo;
    private boolean loadingCash = false;


    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return UserInfoHolder.INSTANCE;
    }

    /**
     * Returns null both for a dead activity and when no profile is cached yet; in the latter case
     * it starts a load with a loading dialog, and callers get the result by subscribing.
     */
    public UserEntity fetchUserEntity(BaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (userEntity != null) {
            return userEntity;
        }
        loadUserEntity(activity);
        return null;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getBalance() {
        // Reads "0.00" until cash info has been loaded.
        return cashInfo == null ? "0.00" : cashInfo.getBalance();
    }

    public void loadUserEntity(final BaseActivity activity) {
        requestUser(activity, true);
    }

    public void requestUser(final BaseActivity activity, final boolean showLoading) {
        // With no current user nothing is sent and nothing is published.
        if (AppSettings.getCurrentUser() == null) return;
        if (loadingUser) return;
        loadingUser = true;
        if (showLoading) activity.showLoading(activity, true);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The flag is cleared before the liveness check, so a reply reaching a dead
                // activity still lets later requests through.
                loadingUser = false;
                if (SystemUtils.isActivityDead(activity)) {// activity is not alive
                    return;
                }
                if (showLoading) activity.dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    // On failure the previous profile is kept; the publish below runs either way,
                    // so subscribers should read getUserEntity again.
                    userEntity = ResponseParser.parseData(result, UserEntity.class);
                } else {
                    ToastUtils.showNetResult(activity, code, ResponseParser.parseMsg(result));
                }
                ObservableHub.getInstance().publish(UserInfoManager.this);
            }
        };
        String url = ApiUrls.buildUinfoUrl(2);
        HttpHelper.getText(url, callback);
    }


    public void clearCache() {
        // The loading flags are not reset, so a reply already in flight still fills the cache
        // after this.
        userEntity = null;
        cashInfo = null;

    }


    public CashInfo getCashInfo() {
        if (cashInfo != null) {
            return cashInfo;
        }
        // The first call returns null; the loaded value arrives through the CashInfo publish.
        requestCashInfo();
        return null;
    }

    public void requestCashInfo() {
        if (loadingCash) return;
        loadingCash = true;
        String url = ApiUrls.buildQueryBalanceUrl();
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                loadingCash = false;
                if (ResponseParser.parseCode(result) != 0) {
                    ToastUtils.showString(ResponseParser.parseMsgDefualt(result));
                } else {
                    // A reply that parses to null publishes nothing.
                    cashInfo = ResponseParser.parseData(result, CashInfo.class);
                    if (cashInfo != null) {
                        ObservableHub.getInstance().publish(cashInfo);
                    }
                }
            }
        });
    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, under class-initialisation locking.
     */
    private static final class UserInfoHolder {
        public static final UserInfoManager INSTANCE = new UserInfoManager();
    }
}
