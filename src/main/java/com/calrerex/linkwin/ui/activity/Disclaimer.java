/*
 * Displays the page given by the "url" intent extra in a JavaScript-enabled WebView, and finishes
 * at once if the extra is empty. The "webViewObj" bridge is attached only while the loaded address
 * passes ServerUrls.isServerUrl, and link navigation re-checks this for every http or https
 * target. Other schemes are handed to external apps. A progress bar tracks loading, a
 * tap-to-reload panel replaces the page on error, and the title bar follows the page title.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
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

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;

public class Disclaimer extends BaseActivity {
	private FrameLayout webContainer;
	private WebView webView;
	private TitleBar titleBar;
	private String url;
	private View hintPanel;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * One bridge instance is shared by the initial load and by every later server-page navigation.
	 */
	private AndroidInterFaceForJs jsInterface = new AndroidInterFaceForJs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, false);
		setContentView(R.layout.about_disclaimer_view);

		url = getIntent().getStringExtra("url");
		if (StringUtils.isEmpty(url)) {
			finish();
			// The early return skips view setup, so webView stays null. onPause, onResume and
			// onDestroy check for null for this reason.
			return;
		}
		initViews();
		initWebView();
	}

	private void initViews() {
		webContainer = (FrameLayout) findViewById(R.id.webview_layout);
		webView = (WebView) findViewById(R.id.webview);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		progressBar = (ProgressBar) findViewById(R.id.load_prograss);

		hintText = (TextView) findViewById(R.id.tv_hint);
		TextView ivHint = (TextView) findViewById(R.id.iv_hint);
		ivHint.setTypeface(TApplication.getInstance().getIconTypeface());

		hintPanel = findViewById(R.id.hint_panel);
		hintPanel.setOnClickListener(reloadListener);
	}

	private void initWebView() {
		showWebView();
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setUserAgentString(SystemUtils.appendUserAgent(webView.getSettings()));
		if (Build.VERSION.SDK_INT >= 19) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The bridge is exposed on the first page only when its address is a server URL.
		if (ServerUrls.isServerUrl(url)) {
			webView.addJavascriptInterface(jsInterface, "webViewObj");
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:")) {
					// Only the app's own pages get the bridge.
					if (ServerUrls.isServerUrl(url)) {
						view.addJavascriptInterface(jsInterface, "webViewObj");
					} else {
						view.removeJavascriptInterface("webViewObj");
					}
					// Returning false lets the WebView load http and https links itself.
					return false;
				}
				if (url != null) {
					try {
						if (url.contains("mailto")) {
							// mailto links open a chooser for a SENDTO intent with single-space
							// subject and body. Any other scheme goes to ACTION_VIEW. A failure to
							// launch, such as no matching app, is logged and the link is
							// swallowed.
							Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
							intent.setData(Uri.parse(url));
							intent.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");
							intent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
							startActivity(Intent.createChooser(intent, "请选择应用"));
						} else {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning true tells the WebView the link was handled, so it does not try to
				// load it.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// The error panel hides the WebView. onProgressChanged then keeps it hidden
				// because the panel is visible.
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
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					// At 100% the page is revealed only if no error panel is up, so a failed load
					// keeps showing the retry hint.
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
				// Skips empty titles and the fixed not-found title, so the title bar keeps its
				// previous text.
				if (!StringUtils.isEmpty(title) && !title.equals("找不到网页")) {
					titleBar.setTitleText(title);
				}
			}
		});

		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Consuming long presses prevents the WebView's own long-press handling.
				return true;
			}
		});

		webView.loadUrl(url);
	}

	private View.OnClickListener reloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the error panel before reloading. onProgressChanged reveals the page when it
			// reaches 100%.
			hintPanel.setVisibility(View.GONE);
			webView.reload();
		}
	};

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

	@Override
	@TargetApi(11)
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	@TargetApi(11)
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is detached from its container before destroy so it is no longer in the
			// view tree when released.
			webContainer.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		TApplication.getInstance().removeActivity(this);
	}

}
