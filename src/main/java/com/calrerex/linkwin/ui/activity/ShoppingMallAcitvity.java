/*
 * Shows the in-app store in a WebView, along with the user's name, avatar, certificate badge and
 * balance, and lets the user share the store, open their orders or open the balance screen.
 * onCreate calls initViews, which loads the store page only when a current user exists and
 * otherwise finishes the activity. Every onResume refetches the balance through loadFundInfo.
 * fundCallback stores the result in linkwinMoney and the balance text, and the shared retryFlag
 * lets a tap on the balance area, made while the balance is unknown, open the balance screen once
 * a later fetch succeeds. Every link navigation goes through loadInWebView, which exposes the
 * JavaScript bridge only on pages of the store's origin.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ShoppingMallAcitvity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is read once when the class loads. It serves as the first page, the share
     * link, the retry target and the reference origin for isStoreUrl.
     */
    public static String shoppingMallUrl = ServerUrls.getStoreUrl();

    private TitleBar titleBar;

    private WebView webView;
    private View noDataLayout;
    private ProgressBar loadProgressBar;

    /**
     * A single bridge instance is registered under "webViewObj" and is re-added or removed on each
     * navigation by loadInWebView.
     */
    private AndroidInterFaceForJs jsInterface = new AndroidInterFaceForJs();

    private RoundedImageView avatarImage;
    private TextView userNameText;
    private TextView linkwinMoneyText;
    private TextView watchOrderText;

    private RelativeLayout shoppingLayout;
    private LinearLayout moneyLayout;
    private ImageView certificateImage;
    private TextView hintTextView, hintTextView1;

    /**
     * When true, the next loadFundInfo shows the loading dialog. It starts true so the first
     * resume shows the dialog, and it is cleared there so later resumes refresh quietly. The retry
     * and balance clicks set it again.
     */
    private boolean loadingFlag = true;
    /**
     * Set only when the balance area is tapped while linkwinMoney is -1. fundCallback consumes it:
     * it opens the balance screen on success and clears it on any other outcome.
     */
    private boolean retryFlag = false;
    /**
     * -1 means the balance is unknown. onClick uses this value to choose between refetching and
     * opening the balance screen directly.
     */
    private int linkwinMoney = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.shopping_mall_ui);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("盈币商城");
        MobclickAgent.onResume(this);
        // Runs on every resume, so coming back from the balance or order screens refreshes the
        // shown balance.
        loadFundInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("盈币商城");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent layout and emptied before destroy() is called on
        // it.
        if (shoppingLayout != null && webView != null) {
            shoppingLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        TApplication.getInstance().removeActivity(this);
    }

    private void initViews() {
        shoppingLayout = (RelativeLayout) findViewById(R.id.shopping_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        avatarImage = (RoundedImageView) findViewById(R.id.iv_photo);
        userNameText = (TextView) findViewById(R.id.tv_name);
        linkwinMoneyText = (TextView) findViewById(R.id.linkwin_money);
        moneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        watchOrderText = (TextView) findViewById(R.id.watch_order);
        noDataLayout = findViewById(R.id.no_data_layout);
        TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
        hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        hintTextView = (TextView) findViewById(R.id.tv_hint);
        hintTextView1 = (TextView) findViewById(R.id.tv_hint1);
        hintTextView1.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webview);
        loadProgressBar = (ProgressBar) findViewById(R.id.load_prograss);
        // On API 19 and above the WebView draws with a software layer instead of hardware.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        certificateImage = (ImageView) findViewById(R.id.v_certificate_img);

        noDataLayout.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        watchOrderText.setOnClickListener(this);

        // The share action sends a fixed title and intro, with the store URL as the detail link,
        // and passes the WebView to the dialog.
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketArticleEntity article = new MarketArticleEntity();
                article.setTitle("【示例应用】盈币商城");
                article.setIntro("百款商品，任君选择");
                article.setDetail(shoppingMallUrl);
                ShareDialog.getInstance().showShareWithTitle(ShoppingMallAcitvity.this, webView, article);
            }
        });

        // Without a current user the activity finishes, and initWebView is never called, so the
        // store page is not loaded.
        UserEntity user = AppSettings.getCurrentUser();
        if (user != null) {
            userNameText.setText(user.getName());
            ImageLoader.getInstance().displayImage(ApiUrls.sanitizeText(user.getAvatar()), avatarImage, CommonUtils.getInstance().getArgbImageOptions());
            // A vstate of 3 shows the certificate badge. Any other value hides it.
            if (user.getVstate() == 3) {
                certificateImage.setVisibility(View.VISIBLE);
            } else {
                certificateImage.setVisibility(View.GONE);
            }
            initWebView();
        } else {
            finish();
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(false);
        settings.setUserAgentString(SystemUtils.appendUserAgent(settings));
        // The bridge is added before the first loadUrl, so the starting store page can use it.
        webView.addJavascriptInterface(jsInterface, "webViewObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from handling the link itself. loadInWebView
                // adjusts the bridge for the target and then loads it in this same WebView.
                loadInWebView(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load hides the page and shows the no-data layout. Tapping that layout
                // triggers the retry branch in onClick.
                webView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // At 100 the bar hides, but the WebView becomes visible only if the error layout
                // is not showing. For example, after onReceivedError has shown noDataLayout,
                // reaching 100 keeps the page hidden.
                if (progress == 100) {
                    loadProgressBar.setVisibility(View.GONE);
                    if (noDataLayout.getVisibility() == View.GONE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadProgressBar.setVisibility(View.VISIBLE);
                    loadProgressBar.setProgress(progress);
                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is consumed, so the WebView's own long-press behavior does not
                // run.
                return true;
            }
        });
        webView.loadUrl(shoppingMallUrl);
    }

    private void loadInWebView(String url) {
        // The bridge stays attached only when ServerUrls.isSameOrigin matches the target against
        // the store URL. For any other URL it is removed before loading, so that page loads
        // without "webViewObj".
        if (isStoreUrl(url)) {
            webView.addJavascriptInterface(jsInterface, "webViewObj");
        } else {
            webView.removeJavascriptInterface("webViewObj");
        }
        webView.loadUrl(url);
    }

    private static boolean isStoreUrl(String url) {
        return ServerUrls.isSameOrigin(url, shoppingMallUrl);
    }

    private void loadFundInfo() {
        if (loadingFlag) {
            loadingFlag = false;
            showLoading(this, false);
        }
        // The response arrives asynchronously in fundCallback.
        String url = ApiUrls.buildUinfoUrl(2);
        HttpHelper.getText(url, fundCallback);
    }

    ResultCallback fundCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // Runs on every result, including when no dialog was shown.
            dismissLoading();
            int code = ResponseParser.parseCode(result);
            // Code 0 with fund info updates the cached user's current fund, the label and
            // linkwinMoney, then opens the balance screen if a tap is pending. Code 0 without fund
            // info keeps the previous balance. Any other code marks the balance unknown, shows a
            // dash and shows the server message.
            if (code == 0) {
                UserEntity user = ResponseParser.parseData(result, UserEntity.class);
                if (user != null && user.getFundinfo() != null) {
                    if (AppSettings.getCurrentUser() != null) {
                        AppSettings.getCurrentUser().setCurrentFund(user.getFundinfo().getFund());
                    }
                    linkwinMoneyText.setText(user.getFundinfo().getFund() + "");
                    linkwinMoney = user.getFundinfo().getFund();
                    if (retryFlag) {
                        retryFlag = false;
                        openLinkWinMoney(linkwinMoney);
                    }
                } else {
                    retryFlag = false;
                }
            } else {
                retryFlag = false;
                linkwinMoney = -1;
                linkwinMoneyText.setText("—");
                ToastUtils.showNetResult(ShoppingMallAcitvity.this, code, ResponseParser.parseMsg(result));
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_layout:
                // Retry: hides the error layout, reloads the store through loadInWebView so the
                // bridge is restored, and refetches the balance with the dialog. The page stays
                // hidden until progress reaches 100.
                loadingFlag = true;
                noDataLayout.setVisibility(View.GONE);
                loadInWebView(shoppingMallUrl);
                loadFundInfo();
                break;
            case R.id.money_layout:
                // An unknown balance triggers a refetch with the dialog and a pending open. A
                // known balance opens the balance screen right away with the cached value.
                if (linkwinMoney == -1) {
                    loadingFlag = true;
                    retryFlag = true;
                    loadFundInfo();
                } else {
                    openLinkWinMoney(linkwinMoney);
                }
                break;
            case R.id.watch_order:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            default:
                break;
        }
    }

    private void openLinkWinMoney(int linkwin) {
        Intent intent = new Intent(this, LinkWinMoneyActivity.class);
        // The balance travels as the "linkwin" extra, and Navigator.startIntentIfLoggedIn performs
        // the start.
        intent.putExtra("linkwin", linkwin);
        Navigator.startIntentIfLoggedIn(this, intent);
    }
}
