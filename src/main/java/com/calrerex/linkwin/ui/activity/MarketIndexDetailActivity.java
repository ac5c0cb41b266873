/*
 * Shows an index detail screen by placing a MarketIndexFragment, set up from three intent extras,
 * into content_panel; if the stock code is empty it finishes without showing anything. onResume
 * and onPause report the page's start and end to the analytics agent. onDestroy clears the
 * KLineManager and DLineManager data and leaves the application's activity list.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.DLineManager;
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.ui.fragment.MarketIndexFragment;
import com.calrerex.linkwin.util.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 指数详情页
 *
 */
public class MarketIndexDetailActivity extends BaseActivity {

    private MarketIndexFragment indexFragment;

    private String stockCode;
    private int marketId;
    private int stockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, false);

        // Drops the window's background drawable; the chart layout fills the screen itself.
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.chart);
        stockCode = getIntent().getStringExtra("extra stock code");
        // A missing market id or stock type becomes -1 and is passed to the fragment as it is.
        marketId = getIntent().getIntExtra("extra market_id",-1);
        stockType = getIntent().getIntExtra("extra stock type", -1);
        // Without a stock code there is nothing to chart, so the activity closes.
        if (TextUtils.isEmpty(stockCode)) {
            finish();
        } else {
            showIndexFragment();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page-name literal is passed to onPageEnd in onPause, so each start is paired
        // with a matching end.
        MobclickAgent.onPageStart("\u6307\u6570\u8be6\u60c5");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u6307\u6570\u8be6\u60c5");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void showIndexFragment() {
        indexFragment = new MarketIndexFragment();
        // The market id is passed as the sort type and the stock type as the market type.
        indexFragment.setUCode(stockCode);
        indexFragment.setSortType(marketId);
        indexFragment.setMarketType(stockType);
        FragmentHelper.replaceFragment(getSupportFragmentManager(), indexFragment, R.id.content_panel, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Clears the chart data held by the shared line managers when the page closes.
        KLineManager.getInstance().clear();
        DLineManager.getInstance().clear();
        TApplication.getInstance().removeActivity(this);
    }
}
