/*
 * Shows the page from the "url" extra in a WebView and lets the user share it. Share data is
 * fetched separately: requestShareData parses a KingShare and publishes it through ObservableHub,
 * and update() stores it as shareInfo for the share button. The "webViewObj" JavaScript bridge is
 * attached only while the page being loaded passes ServerUrls.isServerUrl. A load error swaps the
 * WebView for a hint panel, and tapping that panel reloads the page.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.KingShare;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("deprecation")
public class KingShareActivity extends BaseActivity implements Observer {

	/**
	 * Page to display. It is also the base of the shared link.
	 */
	private String shareUrl;

	private WebView webView;

	private FrameLayout webLayout;

	private View hintPanel;

	private ProgressBar progressBar;

	private TitleBar titleBar;

	private TextView hintText;

	private AndroidInterFaceForJs jsInterface;

	/**
	 * Null until update() receives share data. Until then, the share button shows a wait message.
	 */
	private KingShare shareInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, false);
		setContentView(R.layout.about_disclaimer_view);
		// The observer is registered before requestShareData runs, so the published result reaches
		// update().
		ObservableHub.getInstance().addObserver(this);

		shareUrl = getIntent().getStringExtra("url");

		// Without a URL the activity finishes and no views or requests are set up.
		if (StringUtils.isEmpty(shareUrl)) {
			finish();

		} else {
			initViews();
			loadWebPage();
			requestShareData();
		}
	}

	/** 分享数据：解析出的 KingShare 经 ObservableHub 发出，由 update() 接收 */
	private void requestShareData() {
		HttpHelper.getText(ApiUrls.buildShareDataUrl(), new ResultCallback() {
			@Override
			public void onResult(Result result) {
				// Only a response code of 0 is parsed. Any other code, or a null parse result,
				// publishes nothing and leaves shareInfo null.
				KingShare share = ResponseParser.parseCode(result) == 0
						? ResponseParser.parseData(result, KingShare.class) : null;
				if (share != null) {
					ObservableHub.getInstance().publish(share);
				}
			}
		});
	}

	private void initViews() {
		webLayout = (FrameLayout) findViewById(R.id.webview_layout);

		webView = (WebView) findViewById(R.id.webview);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(
			getResources().getColor(R.color.color12_v2));
		statusBarManager
				.setTintColor(getResources().getColor(R.color.color12_v2));
		progressBar = (ProgressBar) findViewById(R.id.load_prograss);

		hintText = (TextView) findViewById(R.id.tv_hint);
		((TextView) findViewById(R.id.iv_hint))
				.setTypeface(TApplication.getInstance().getIconTypeface());

		hintPanel = findViewById(R.id.hint_panel);
		hintPanel.setOnClickListener(reloadListener);

		titleBar.setRightText(R.string.market_tab_share);
		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.getInstance().isFastClick()) {
					return;
				}
				if (null == shareInfo) {
					ToastUtils.showString("正在初始化，请稍后再试");
				} else {
					// For example, record id 12 gives shareUrl followed by "?record_id=12". A null
					// title becomes an empty string.
					String detailUrl = shareUrl + "?record_id="
							+ shareInfo.getRecord_id();
					MarketArticleEntity entity = new MarketArticleEntity();
					entity.setTitle(shareInfo.getTitle() == null ?
						"" : shareInfo.getTitle());
					entity.setIntro(shareInfo.getInfo());
					entity.setDetail(detailUrl);
					ShareDialog.getInstance().showShare(KingShareActivity.this,
						webView, entity);
				}
			}
		});
	}

	private void loadWebPage() {
		showWebView();
		jsInterface = new AndroidInterFaceForJs();
		// The initial URL gets the bridge only when it is a server URL. Later navigations are
		// handled in shouldOverrideUrlLoading.
		if (ServerUrls.isServerUrl(shareUrl)) {
			webView.addJavascriptInterface(jsInterface, "webViewObj");
		}
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);
		// 给WebView设置自定义的UA
		webView.getSettings().setUserAgentString(
			SystemUtils.appendUserAgent(webView.getSettings()));
		webView.getSettings().setSupportZoom(false);
		// 给WebView设置自定义的UA
		webView.getSettings().setUserAgentString(
			SystemUtils.appendUserAgent(webView.getSettings()));
		// On API 19 and above, the WebView renders with a software layer.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the app's own pages get the bridge.
				if (ServerUrls.isServerUrl(url)) {
					view.addJavascriptInterface(jsInterface, "webViewObj");
				} else {
					view.removeJavascriptInterface("webViewObj");
				}
				// Returning false lets the WebView load the URL itself after the bridge has been
				// adjusted.
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A load error shows the hint panel, hides the WebView and hides the progress bar.
				showErrorHint();
				progressBar.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 % the progress bar hides, but the WebView is shown again only if the
				// error panel is hidden, so a failed load keeps the hint visible.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					if (hintPanel.getVisibility() == View.GONE) {
						webView.setVisibility(View.VISIBLE);
					}
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page title goes into the title bar unless it is empty or exactly the
				// browser's not-found title string.
				if (!StringUtils.isEmpty(title)
						&& !title.equals("找不到网页")) {
					titleBar.setTitleText(title);
				}
			}
		});

		// 禁掉长按
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the default long-press handling never
				// runs.
				return true;
			}
		});

		webView.loadUrl(shareUrl);
	}

	private void showWebView() {
		if (webView != null) {
			webView.setVisibility(View.VISIBLE);
			hintPanel.setVisibility(View.GONE);
		}
	}

	private void showErrorHint() {
		if (webView != null) {
			hintPanel.setEnabled(true);
			hintText.setVisibility(View.VISIBLE);
			hintPanel.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	@TargetApi(11)
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的成绩");

		if (null != webView) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的成绩");

		if (null != webView) {
			webView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != webView) {
			// The WebView is detached from its parent before destroy() is called on it.
			webLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}

		TApplication.getInstance().removeActivity(this);
		ObservableHub.getInstance().deleteObserver(this);
		ShareDialog.getInstance().dismissPopup();
	}

	private View.OnClickListener reloadListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Hiding the hint before reloading lets onProgressChanged make the WebView visible
			// again when the load reaches 100 %.
			hintPanel.setVisibility(View.GONE);
			webView.reload();
		}
	};

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof KingShare) {
			shareInfo = (KingShare) data;
		}
	}
}
