/*
 * Shows the coin page in a WebView, loading the URL that is fetched once when the activity is
 * constructed. onCreate pushes the activity onto the application's activity list, and onDestroy
 * removes it again. initViews wires up several things: a JavaScript bridge that carries the
 * "linkwin" intent extra, the title bar's right button to the trade-detail screen, and the no-data
 * layout as a retry target. A load error swaps the WebView for the no-data layout, and tapping
 * that layout swaps them back and reloads homeUrl. Load progress drives the progress bar, and page
 * titles replace the title bar text.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 盈币页面
 */
public class LinkWinMoneyActivity extends BaseActivity {
    private RelativeLayout payLayout;
    private ProgressBar progressBar;
    private TitleBar titleBar;
    private AndroidInterFaceForJs jsInterface;
    private WebView webView;
    /**
     * Set once in the constructor and reused for the first load and for every retry tap, so a
     * retry always reopens the coin start page rather than the page that failed.
     */
    private String homeUrl;
    private View noDataLayout;
    private TextView hintText, hintSubText;

    public LinkWinMoneyActivity() {
        // Runs before onCreate, so ServerUrls.getCoinUrl cannot rely on this activity's views or
        // intent.
        homeUrl = ServerUrls.getCoinUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's activity list only holds
        // this screen while it is alive.
        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.linkwin_money_ui);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the analytics
        // library pairs the start and end of this page.
        MobclickAgent.onPageStart("盈币");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("盈币");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        jsInterface = new AndroidInterFaceForJs();
        // Defaults to 0 when the launching intent has no "linkwin" extra. The value is set on the
        // bridge before the bridge is registered with the WebView below.
        jsInterface.setLinkwinMoney(getIntent().getIntExtra("linkwin", 0));
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        progressBar = (ProgressBar) findViewById(R.id.load_prograss);

        noDataLayout = findViewById(R.id.no_data_layout);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintSubText = (TextView) findViewById(R.id.tv_hint1);
        // This layout only appears in the error state here, so only the sub-hint is shown and the
        // main hint stays hidden.
        hintSubText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        // 图标
        TextView iconTextView = (TextView) findViewById(R.id.iv_hint);
        iconTextView.setTypeface(TApplication.getInstance().getIconTypeface());

        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LinkWinMoneyActivity.this, LinkWinMoneyTradeDetailActivity.class));
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView is assigned further down in initViews, but this listener only runs on a
                // tap after initViews has returned, so the field is set by then.
                webView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                webView.loadUrl(homeUrl);
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        // 设置支持Js
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置可以打开互页面
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置缩放
        settings.setSupportZoom(false);
        // 增加图片显示
        settings.setBlockNetworkImage(false);
        // 增加User Agent标识
        settings.setUserAgentString(SystemUtils.appendUserAgent(settings));
        // Page scripts reach jsInterface through the global name "webViewObj". This only works
        // because JavaScript was enabled above.
        webView.addJavascriptInterface(jsInterface, "webViewObj");

        // From API 19 the WebView is drawn on a software layer; older versions keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         view.loadUrl(url);
                                         return true;
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         dismissLoading();
                                         webView.setVisibility(View.GONE);
                                         noDataLayout.setVisibility(View.VISIBLE);
                                         progressBar.setVisibility(View.GONE);
                                     }

                                     @Override
                                     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                         handler.cancel();
                                     }
                                 }
        );
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Updates are skipped while the view has no URL yet. When a URL is present, 100
                // hides the bar, and 40, for example, shows the bar at 40.
                if (view != null && !TextUtils.isEmpty(view.getUrl())) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the title bar keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setTitleText(title);
                }
            }
        });
        // The first load starts only after both clients are set, so its progress and errors reach
        // the handlers above.
        webView.loadUrl(homeUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
    }
}
