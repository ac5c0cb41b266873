/*
 * Hosts a payment, finance, withdrawal or recharge flow in a WebView, chosen by the "type" extra.
 * The URL comes from the "payUrl" extra, or from `ServerUrls` for `TYPE_WPAY`. Pages call back
 * into the app through the `AndroidInterFaceForJs` bridge. `onProgressChanged` matches the current
 * URL against gateway paths to show hint text during redirects, tracked by three flags. A
 * `ShowChooseBean` published on `ObservableHub` opens a payment-choice popup whose pick is sent
 * back to the page through the `passChoose` JS function. Leaving goes through `exitPage`, which
 * also finishes or notifies the previous screen depending on its type and the bridge's
 * recharge-success state.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.AddFinanceBean;
import com.calrerex.linkwin.entity.ShowChooseBean;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付界面 */
public class PayActivity extends BaseActivity implements Observer {

	/**
	 * These path constants are lowercase because the current URL is lowercased before matching,
	 * which makes the match case-insensitive.
	 */
	private static final String WPAY_DOPAY_PATH = "index.php/home/wpay/dopay";

	private static final String FINANCE_DOPAY_PATH = "index.php/home/finance/dopay";

	private static final String FINANCE_RECHARGE_PATH = "index.php/home/finance/torecharge";

	private static final String DRAW_MONEY_PATH = "c=finance&a=drawmoney";

	/**
	 * The values of the "type" extra; a missing extra reads as -1 and closes the screen at once.
	 */
	public static final int TYPE_WPAY = 0;
	public static final int TYPE_FINANCE = 1;
	public static final int TYPE_DRAW_MONEY = 2;
	public static final int TYPE_RECHARGE = 3;

	private WebView webView;
	private TitleBar titleBar;
	private ProgressBar progressBar;
	private LinearLayout loadingLayout;
	private TextView loadingText;
	private RelativeLayout payLayout;
	private String payUrl;
	private PayPopupManager payHelper;

	private View noDataLayout;
	private TextView hintText;
	private TextView hintTextSecond;

	private int payType;//支付类型
	private AndroidInterFaceForJs jsInterface;//js调用接口
	/**
	 * Set while a finance or withdrawal gateway page loads; when a later page is loading it
	 * selects hint 2.
	 */
	private boolean paymentLoaded;//支付网关加载
	/**
	 * Set on the `TYPE_WPAY` dopay page; it selects hint 3 on the next page, but only when
	 * `paymentLoaded` is false.
	 */
	private boolean wpayStarted;//新浪网关支付宝自动跳转
	/**
	 * Set when the finance dopay or recharge page reaches 100; further progress on those paths is
	 * then ignored until another page completes.
	 */
	private boolean rechargeFinished;//充值跳转第三方完成

	public PayActivity() {
		// Created in the constructor rather than in `onCreate`, so `onDestroy` can dismiss its
		// popup even when `onCreate` finished early.
		payHelper = PayPopupManager.newInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().addActivity(this, true);
		ObservableHub.getInstance().addObserver(this);
		setContentView(R.layout.pay_ui);
		payType = getIntent().getIntExtra("type", -1);

		// Returning before `initViews` leaves `webView` and `jsInterface` null, which is why
		// `onDestroy` and `exitPage` check them.
		if (payType == -1) {
			finish();
			return;
		}

		if ((payType == TYPE_FINANCE) || (payType == TYPE_DRAW_MONEY) || (payType == TYPE_RECHARGE)) {
			payUrl = getIntent().getStringExtra("payUrl");
			if (TextUtils.isEmpty(payUrl)) {
				finish();
				return;
			}
		} else if (payType == TYPE_WPAY) {
			payUrl = ServerUrls.getCoinUrl();
		}

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("支付页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("支付页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (jsInterface != null) {
			// Clears the success flag kept by the bridge when the screen goes away.
			jsInterface.setRechargeSuccess(false);
		}

		if ((payLayout != null) && (webView != null)) {
			// The WebView is detached from its parent before `destroy()`.
			payLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}

		if (payHelper != null) {
			payHelper.dismissPopup();
		}
		ObservableHub.getInstance().deleteObserver(this);
		TApplication.getInstance().removeActivity(this);
	}

	/** 界面初始化 */
	private void initViews() {
		jsInterface = new AndroidInterFaceForJs();
		payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		progressBar = (ProgressBar) findViewById(R.id.load_prograss);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingText = (TextView) findViewById(R.id.loading_text);
		noDataLayout = findViewById(R.id.no_data_layout);
		hintText = (TextView) findViewById(R.id.tv_hint);
		hintTextSecond = (TextView) findViewById(R.id.tv_hint1);
		hintTextSecond.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);

		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				exitPage();
			}
		});

		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				webView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				webView.loadUrl(payUrl);
			}
		});

		payHelper.setPayListener(new PayPopupManager.PayTypeListener() {
			@Override public void onPayType(String payType) {
				// Calls the page's `passChoose` function with the chosen type, quoted as a JS
				// string literal.
				webView.loadUrl("javascript:passChoose('" + payType + "')");
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportZoom(false);
		settings.setBlockNetworkImage(false);
		// Pages reach the bridge under the JS name "webViewObj".
		webView.addJavascriptInterface(jsInterface, "webViewObj");
		settings.setUserAgentString(SystemUtils.appendUserAgent(settings));

		if (Build.VERSION.SDK_INT >= 19) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation stays inside this WebView; returning true stops the platform
				// from handing the URL to another app.
				view.loadUrl(url);
				return true;
			}

			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				dismissLoading();
				// Any load error swaps the WebView for the no-data layout, which reloads `payUrl`
				// when tapped.
				webView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			@Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling drops the load of any page with a certificate error; the error layout
				// is not shown for this case.
				handler.cancel();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				if (view != null) {
					String currentUrl = view.getUrl();
					if (!TextUtils.isEmpty(currentUrl)) {
						currentUrl = currentUrl.toLowerCase();
						// Example (finance): on the dopay page, progress below 100 shows hint 1
						// and sets `paymentLoaded`, and 100 sets `rechargeFinished`. On the next
						// page, progress below 100 shows the bar and hint 2. At 100 both bars
						// hide, `paymentLoaded` copies `rechargeFinished` (true), and both that
						// flag and `wpayStarted` are cleared.
						if ((payType == TYPE_WPAY) && currentUrl.contains(WPAY_DOPAY_PATH)) {
							updateLoadingHint(newProgress, 1);
							wpayStarted = true;
						} else if ((payType == TYPE_FINANCE) && (currentUrl.contains(FINANCE_DOPAY_PATH) || currentUrl.contains(FINANCE_RECHARGE_PATH))) {
							if (!rechargeFinished) {
								updateLoadingHint(newProgress, 1);
								paymentLoaded = true;

								if (newProgress == 100) {
									rechargeFinished = true;
								}
							}
						} else if ((payType == TYPE_DRAW_MONEY) && currentUrl.contains(DRAW_MONEY_PATH)) {
							updateLoadingHint(newProgress, 1);
							paymentLoaded = true;
						} else {
							// Progress on any page that is not a gateway page drives the progress
							// bar. The `paymentLoaded` and `wpayStarted` values left by the
							// gateway page pick which redirect hint shows.
							if (newProgress == 100) {
								loadingLayout.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);

								if (rechargeFinished) {
									paymentLoaded = true;
								} else {
									paymentLoaded = false;
								}

								rechargeFinished = false;
								wpayStarted = false;
							} else {
								progressBar.setVisibility(View.VISIBLE);
								progressBar.setProgress(newProgress);
							}

							if (paymentLoaded) {
								updateLoadingHint(newProgress, 2);
							} else if (wpayStarted) {
								updateLoadingHint(newProgress, 3);
							}
						}
					} else {
						// With no URL yet, progress only drives the bar and the hints are left
						// unchanged.
						if (newProgress == 100) {
							loadingLayout.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
						} else {
							progressBar.setVisibility(View.VISIBLE);
							progressBar.setProgress(newProgress);
						}
					}
				}
			}

			@Override public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// An empty title leaves the previous title text in place.
				if (!TextUtils.isEmpty(title)) {
					titleBar.setTitleText(title);
				}
			}
		});

		webView.loadUrl(payUrl);
	}

	/** 显示跳转提示，进度为100时隐藏 */
	private void updateLoadingHint(int progress, int order) {
		// The layout is shown first and then hidden when progress is 100, so a finished page never
		// leaves the hint on screen. Any `order` value other than 1, 2 or 3 leaves the text
		// unchanged.
		loadingLayout.setVisibility(View.VISIBLE);
		if (order == 1) {
			loadingText.setText("请求处理中...");
		} else if (order == 2) {
			loadingText.setText("正在为您跳转至新浪收银台...");
		} else if (order == 3) {
			loadingText.setText("正在为您跳转至支付宝...");
		}
		if (progress == 100) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	private void exitPage() {
		if (jsInterface != null) {
			// Index 1 of the application's activity list is treated as the screen that opened this
			// one, and that screen's type chooses how to leave.
			Activity parentActivity = TApplication.getInstance().getActivityAt(1);
			if (!SystemUtils.isActivityDead(parentActivity)) {
				// After a successful recharge started from `StartFinanceActivity`, an
				// `AddFinanceBean` is published and both screens close.
				if ((parentActivity instanceof StartFinanceActivity) && jsInterface.isRechargeSuccess()) {
					ToastUtils.showString("发起成功");
					ObservableHub.getInstance().publish(new AddFinanceBean());
					finish();
					parentActivity.finish();
				} else if ((parentActivity instanceof FinanceProductDetailActivity) && jsInterface.isRechargeSuccess()) {
					ToastUtils.showString("购买成功");
					setResult(RESULT_OK);
					finish();
				} else if (parentActivity instanceof DrawMoneyActivity) {// 申请提现
					finish();
					parentActivity.finish();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back follows the same exit rules as the title bar's left button.
		exitPage();
	}

	@Override
	public void update(Observable observable, Object data) {
		if ((data != null) && (data instanceof ShowChooseBean)) {
			String obj = ((ShowChooseBean) data).getData();
			if (!TextUtils.isEmpty(obj)) {
				try {
					JSONObject json = new JSONObject(obj);
					// The JSON must hold both "recharge_amount" and "pay_amount"; a missing key or
					// bad JSON is logged and no popup appears.
					payHelper.showRechargePay(this, webView, json.getString("recharge_amount"), json.getString("pay_amount"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
