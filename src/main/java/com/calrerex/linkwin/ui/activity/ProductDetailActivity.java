/*
 * Shows a product redemption page. The product passed in the launching intent gives a server page
 * URL, which is loaded into an embedded WebView. A bottom bar shows the price and enables the
 * redeem button only when the current user's fund covers that price. onCreate runs initData, which
 * finishes early on missing input, and then initViews and initWebView in that order, because the
 * WebView setup uses the view that initViews finds. The WebView clients switch between the content
 * layout, the no-data layout and the progress bar. Tapping the no-data layout reloads the page,
 * and the redeem button hands the product to BuyConfirmActivity.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.entity.ProductDetail;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 商品兑换详情页
 * 
 */
public class ProductDetailActivity extends BaseActivity implements OnClickListener {
	private WebView webView;
	private ProductDetail productDetail;// 商品详情对象
	/**
	 * Built once from the product id in initData, then reused for the first load, for each retry
	 * and as the link in the share entity.
	 */
	private String detailUrl;
	private ProgressBar progressBar;
	private LinearLayout dataLayout;
	private View noDataLayout;
	private TitleBar titleBar;
	private TextView hintText;
	private TextView hintSubText;
	private TextView payCountText;
	private TextView buyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the app-wide activity stack; onDestroy removes it again.
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.product_detail_ui);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause under the same page name, so both
		// names must stay equal.
		MobclickAgent.onPageStart("商城详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商城详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The views are still null when initData finished the activity before initViews ran, so
		// the guard skips cleanup in that case.
		if (dataLayout != null && webView != null) {
			// The WebView is detached from its parent layout before destroy is called, so it is
			// out of the view tree when released.
			dataLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		TApplication.getInstance().removeActivity(this);
	}

	private void initData() {
		// The caller nests a Bundle under "data" that holds the product under "data" again;
		// onClick builds the same shape for BuyConfirmActivity.
		Bundle extras = getIntent().getBundleExtra("data");
		if (extras == null) {
			finish();
			return;
		}
		productDetail = (ProductDetail) extras.get("data");
		if (productDetail == null) {
			finish();
			return;
		}
		detailUrl = ServerUrls.buildProductUrl(productDetail.getId());
		initViews();
		initWebView();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.load_prograss);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		dataLayout = (LinearLayout) findViewById(R.id.data_layout);
		noDataLayout = findViewById(R.id.no_data_layout);
		hintText = (TextView) findViewById(R.id.tv_hint);
		hintSubText = (TextView) findViewById(R.id.tv_hint1);

		TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
		hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());

		// Only the secondary hint line is shown on the no-data layout.
		hintSubText.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);

		// 4.4 及以上的系统中 WebView 使用软件渲染
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Both branches look up the same view; only the layer type differs.
			webView = (WebView) findViewById(R.id.webview);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			webView = (WebView) findViewById(R.id.webview);
		}
		payCountText = (TextView) findViewById(R.id.pay_count);
		buyButton = (TextView) findViewById(R.id.confirm_commit);
		String price = productDetail.getPrice();
		// With no logged-in user or no price, the button and the price text keep their layout
		// defaults.
		if (AppSettings.getCurrentUser() != null && price != null) {
			// The price is a string parsed as an int. For example, a fund of 120 against price
			// "100" gives 120 >= 100, so the button reads 兑换 and is enabled; price "150" disables
			// it instead.
			if (AppSettings.getCurrentUser().getCurrentFund() >= Integer.parseInt(price)) {
				buyButton.setText("兑换");
				buyButton.setBackgroundResource(R.drawable.button_blue_selector_no_radius);
				buyButton.setEnabled(true);
			} else {
				buyButton.setEnabled(false);
				buyButton.setText("盈币不足");
				buyButton.setBackgroundColor(getResources().getColor(R.color.color11_v2));
			}
			// For example, price "100" is shown as "100个".
			payCountText.setText(price+"个");
		}
		noDataLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);

		titleBar.setRightBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share uses the product's first image, its title as the intro and detailUrl
				// as the link.
				if (productDetail != null) {
					MarketArticleEntity entity = new MarketArticleEntity();
					entity.setShareImgUrl(productDetail.getFirstImg());
					entity.setTitle("【领盈股票】商品详情");
					entity.setIntro(productDetail.getTitle());
					entity.setDetail(detailUrl);
					ShareDialog.getInstance().showShareWithTitle(ProductDetailActivity.this, webView, entity);
				}
			}
		});
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 设置js
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setRenderPriority(RenderPriority.HIGH);
		settings.setSupportZoom(false);
		settings.setBlockNetworkImage(false);
		// The user agent is replaced by whatever SystemUtils.appendUserAgent builds from the
		// current settings.
		settings.setUserAgentString(SystemUtils.appendUserAgent(settings));
		
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is loaded in this same WebView, and returning true tells the
				// WebView that the host handled it.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// While noDataLayout stays VISIBLE, onProgressChanged will not bring dataLayout
				// back when loading reaches 100.
				dataLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Only 100 hides the bar; any lower value shows it at that value, for example 40.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					if (noDataLayout.getVisibility() == View.GONE) {// 只有在网络正常的情况下才显示webview
						dataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		// Returning true consumes long presses, so the WebView's own long-press handling never
		// runs.
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// 屏蔽长按
				return true;
			}
		});
		webView.loadUrl(detailUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_commit: // 立即兑换
			if (productDetail != null) {
				Intent intent = new Intent(this, BuyConfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", productDetail);
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
			break;
		case R.id.no_data_layout: // 无网络重新加载
			// Hiding noDataLayout before the reload lets onProgressChanged show dataLayout at 100,
			// unless another error shows the no-data layout again first.
			noDataLayout.setVisibility(View.GONE);
			webView.loadUrl(detailUrl);
			break;
		}
	}
}
