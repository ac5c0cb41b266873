/*
 * Splash screen that loads the saved user, starts DaemonService and waits for StartupManager's
 * connect callback or a 2.5 s timeout. A callback result that arrives first shows an ad image and
 * schedules a 3 s timeout before moving on. If the timeout wins, the app moves on directly. Moving
 * on opens the guide when it is enabled and not yet shown for this version; otherwise it opens
 * MainActivity with any "product_id" taken from a VIEW intent's URI. The splash then finishes.
 * Back presses are consumed while the splash is up.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.logic.MessageManager;
import com.calrerex.linkwin.logic.StartupManager;
import com.calrerex.linkwin.logic.StatusBarHelper;
import com.calrerex.linkwin.service_broadcast.DaemonService;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.socket.entity.PshAdInfo;
import com.calrerex.linkwin.util.AppUpdater;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;

public class WelcomeActivity extends Activity {
    private static final int MSG_SPLASH_TIMEOUT = 101;
    private static final int MSG_AD_TIMEOUT = 102;

    private ImageView adImage;
    /**
     * Set by each showAdOrNavigate call. The splash timeout checks it so it cannot navigate away
     * while an ad is on screen.
     */
    private boolean adShown;
    private String productId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏
        StatusBarHelper helper = new StatusBarHelper(this);
        helper.setTranslucent(true);
        helper.setDarkText(true);
        helper.setStatusBarColor(Color.parseColor("#00000000"));

        setContentView(R.layout.welcome_layout);

        int flags = getIntent().getFlags();
        // A launch that only brings an existing task to the front finishes here, before any setup
        // or timers run.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        parseProductId();

        adImage = (ImageView) findViewById(R.id.ad_img);

        //启动守护进程
        startDaemonService();

        // Looks up the user by the id stored under "current_userid"; 0 is the fallback when none
        // is stored.
        AppSettings.setCurrentUser(UserDataHelper.getUser(StockPrefs.getInt(this, "current_userid", 0)));

        StartupManager.getInstance().connect(new StartupManager.InitCallback() {
            @Override
            public void onResult(Object result) {
                // An answer after the splash timeout has already navigated and finished is dropped.
                if (!isFinishing()) {
                    showAdOrNavigate(true, result);
                }
            }
        });

        // Both this message and the connect callback can fire. Whichever comes first decides
        // between the ad and direct navigation, and isFinishing or adShown stops the other.
        handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from SocketManager's ad callback.
        SocketManager.getInstance().setAdCallback(null);
    }

    private void parseProductId() {
        Intent intent = getIntent();
        // Only VIEW intents with a data URI supply a product id; other launches leave it null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                productId = uri.getQueryParameter("product_id");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The ad timeout navigates unconditionally, because it is only scheduled after an ad
            // was shown.
            switch (msg.what) {
                case MSG_SPLASH_TIMEOUT:
                    if (!adShown) {
                        showAdOrNavigate(false, null);
                    }
                    break;
                case MSG_AD_TIMEOUT:
                    showAdOrNavigate(false, null);
                    break;
            }
        }
    };


    private void startDaemonService() {
        // 启动守护进程
        Intent intent = new Intent(this, DaemonService.class);
        startService(intent);
    }


    private void requestMessageSwitches() {
        MessageManager.getInstance().requestMessageSwitches();
    }

    /**
     * Synchronized because the connect callback and the handler can both reach here. With showAd
     * set but no result, the else branch runs and navigation happens at once. A non-null result is
     * cast to PshAdInfo.
     */
    private synchronized void showAdOrNavigate(boolean showAd, Object result) {
        adShown = showAd;

        if (showAd && result != null) {
            PshAdInfo adInfo = (PshAdInfo) result;
            String adUrl = getAdUrl(adInfo);

            if (!StringUtils.isEmpty(adUrl)) {
                ImageLoader.getInstance().displayImage(adUrl, adImage, CommonUtils.getInstance().getArgbImageOptions());
            }

            handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 3000);
        } else {
            if (AppConfig.showGuide && !AppSettings.isGuideShown(AppUpdater.getVersionName(this))) {
                startActivity(new Intent(this, GuideActivity.class));
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                if (!TextUtils.isEmpty(productId)) {
                    intent.putExtra("finance_product_id", productId);
                }
                startActivity(intent);
            }

            // Passing -1 for both animations skips the usual activity transition.
            overridePendingTransition(-1, -1);

            requestMessageSwitches();
            finish();
        }
    }

    private String getAdUrl(PshAdInfo adInfo) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screens with density below 2 get the 480 image; denser screens get the 720 one.
        return displayMetrics.density < 2 ? adInfo.get_480() : adInfo.get_720();
    }

}
