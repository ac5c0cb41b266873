/*
 * Shows the user's cash balance and fund count, with entries that lead to the cash screen and the
 * fund screen. Data arrives through ObservableHub: the activity registers in onCreate and asks
 * UserInfoManager to load the user. update() then receives either a CashInfo or the
 * UserInfoManager itself, stores it and redraws both counters. Tapping the fund entry before the
 * user is known sets pendingFundOpen and reloads, so update opens the fund screen once the data
 * arrives. onDestroy unregisters and clears UserInfoManager's cache.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class WalletActivity extends BaseActivity implements Observer {

    private TitleBar titleBar;

    /**
     * Filled only by update(); null until UserInfoManager publishes.
     */
    private UserEntity user;
    private CashInfo cashInfo;

    private TextView moneyCountView;
    private TextView lybCountView;

    /**
     * Set when the fund entry is tapped before user data exists. update() clears it on the next
     * user delivery and either opens the fund screen or shows a failure toast.
     */
    private boolean pendingFundOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_layout);
        TApplication.getInstance().pushActivity(this, true);
        ObservableHub.getInstance().addObserver(this);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.personal_item_linkwin_wallet);
        titleBar.setLeftIconFontRes(R.string.icon_navbar8);
    }

    private void initListeners() {
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.item_wallent).setOnClickListener(clickListener);
        findViewById(R.id.item_linyingbi).setOnClickListener(clickListener);

        moneyCountView = (TextView) findViewById(R.id.money_count);
        lybCountView = (TextView) findViewById(R.id.lyb_count);

        UserInfoManager.getInstance().loadUserEntity(this);
        // The cached CashInfo may be null here, and refreshBalance is not called, so the counters
        // keep their layout text until update() runs.
        cashInfo = UserInfoManager.getInstance().getCashInfo();
    }

    /**
     * Missing data falls back to a fund of 0 and a balance of "0.00", so a partial load still
     * draws both counters.
     */
    private void refreshBalance() {
        long fund = 0;
        if (user != null && user.getFundinfo() != null) {
            fund = user.getFundinfo().getFund();
        }
        lybCountView.setText(fund + "");

        String remainMoney = "0.00";
        if (cashInfo != null) {
            remainMoney = cashInfo.getBalance();
        }
        moneyCountView.setText("￥" + remainMoney);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item_wallent) {
                Navigator.startClass(WalletActivity.this, CrashActivity.class);
            } else if (v.getId() == R.id.item_linyingbi) {
                if (user != null && user.getFundinfo() != null) {
                    openLinkWinMoney(user.getFundinfo().getFund());
                } else {
                    // The screen is not opened now; update() opens it when the reload delivers a
                    // user with fund info.
                    pendingFundOpen = true;
                    UserInfoManager.getInstance().loadUserEntity(WalletActivity.this);
                }
            }
        }
    };

    /**
     * The fund count travels in the "linkwin" extra. Whether the screen actually starts is left to
     * Navigator's login check.
     */
    private void openLinkWinMoney(int fundCount) {
        Intent intent = new Intent(WalletActivity.this, LinkWinMoneyActivity.class);
        intent.putExtra("linkwin", fundCount);
        Navigator.startIntentIfLoggedIn(WalletActivity.this, intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(this);
        // Clearing the cache here means the next wallet screen loads fresh data instead of reusing
        // this one's.
        UserInfoManager.getInstance().clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("钱包");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("钱包");
    }

    /**
     * A null balance yields a single grey "余额：0.00 元". Otherwise the label and unit are grey and
     * the amount is colored color1_v2.
     */
    private String formatBalance(String balance) {
        if (balance == null) {
            return StringUtils.wrapWithColor(getResources().getColor(R.color.tab_font_select_off), "余额：0.00 元");
        } else {
            return StringUtils.wrapWithColor(getResources().getColor(R.color.tab_font_select_off), "余额：") +
                    StringUtils.wrapWithColor(getResources().getColor(R.color.color1_v2), balance) +
                    StringUtils.wrapWithColor(getResources().getColor(R.color.tab_font_select_off), " 元");
        }
    }

    /**
     * Zero or negative counts show grey "0个"; positive counts show the number in color1_v2
     * followed by a grey "个".
     */
    private String formatLybCount(long fund) {
        if (fund <= 0) {
            return StringUtils.wrapWithColor(getResources().getColor(R.color.tab_font_select_off), "0个");
        }

        return StringUtils.wrapWithColor(getResources().getColor(R.color.color1_v2), "" + fund) +
                StringUtils.wrapWithColor(getResources().getColor(R.color.tab_font_select_off), "个");
    }

    /**
     * CashInfo updates only redraw. A UserInfoManager notice first re-reads the user and serves
     * any pending fund tap.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof CashInfo) {
            cashInfo = (CashInfo) o;
            refreshBalance();
        } else if (o instanceof UserInfoManager) {
            user = UserInfoManager.getInstance().getUserEntity();
            if (pendingFundOpen) {
                pendingFundOpen = false;
                if (user != null && user.getFundinfo() != null) {
                    openLinkWinMoney(user.getFundinfo().getFund());
                } else {
                    // Returning skips refreshBalance, so the counters keep their previous values
                    // after a failed pending load.
                    ToastUtils.showString("数据获取失败");
                    return;
                }
            }
            refreshBalance();
        }
    }
}
