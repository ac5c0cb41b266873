/*
 * Runs the buy or sell order screen for a single stock, with the side and market type taken from
 * the launching intent. onCreate builds a Stock from the intent code, finds the views and wires
 * them to a TradeInputController mediator, then checks login and requests the holding and quote
 * data. Each successful response is stored in holdVolumn, which decides the button styling and
 * gates every order in placeOrder. A stock picked elsewhere arrives through ObservableHub as a
 * StockWrapper and starts a fresh load. onDestroy undoes the hub, registry and application
 * registrations made in onCreate.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.HoldVolumnBean;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockWrapper;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.TradeInputController;
import com.calrerex.linkwin.ui.custom_ui.BuyInputView;
import com.calrerex.linkwin.ui.custom_ui.BuyNumInputView;
import com.calrerex.linkwin.ui.custom_ui.PriceInputLayout;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.custom_ui.TradePriceListView;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradeOrderHelper;
import com.calrerex.linkwin.util.TradingStatus;

import java.util.Observable;
import java.util.Observer;

public class StockTradeActivity extends BaseActivity implements
		View.OnClickListener, MediatorHost, Observer {

	/**
	 * Intent extra keys read in onCreate; a missing is_buy defaults to buy mode and a missing
	 * market type to 0.
	 */
	public static final String EXTRA_IS_BUY = "is_buy";
	public static final String EXTRA_STOCK_CODE = "stock_code";
	public static final String EXTRA_STOCK_NAME = "stock_name";
	public static final String EXTRA_MARKET_TYPE = "market_type";

	/**
	 * Passed to the input views, both URL builders and the order helper, so every request and view
	 * on this screen uses the same market.
	 */
	public int marketType;

	private TitleBar titleBar;
	private BuyInputView buyInput;
	private PriceInputLayout priceInputLayout;
	private BuyNumInputView buyNumInput;
	private TradePriceListView tradePriceList;
	private TextView totalFound;
	private TextView totalStocks;
	private EditText reasonInput;
	private TextView buyButton;
	private TextView quickBuyButton;
	private TextView stopReasonText;

	private ScrollView parentView;

	/**
	 * Null until the intent supplies a code or ObservableHub delivers a selection; while it is
	 * null the refresh button only shows a toast and no holding request is sent.
	 */
	private Stock stock;
	/**
	 * Set only by a successful holding response and cleared by resetState; placeOrder refuses to
	 * go on while it is null.
	 */
	private HoldVolumnBean holdVolumn;
	private TradeInputController mediator;
	private TradeOrderHelper orderSubmitter;

	/**
	 * useMarketPrice is written by onClick just before placeOrder runs; it chooses which disabled
	 * check applies and whether the price check is skipped.
	 */
	private boolean isBuy = true;
	private boolean useMarketPrice = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.stock_buy_view_layout);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		isBuy = getIntent().getBooleanExtra(EXTRA_IS_BUY, true);
		marketType = getIntent().getIntExtra(EXTRA_MARKET_TYPE, 0);
		String stockCode = getIntent().getStringExtra(EXTRA_STOCK_CODE);
		String stockName = getIntent().getStringExtra(EXTRA_STOCK_NAME);
		if (!TextUtils.isEmpty(stockCode)) {
			stock = new Stock();
			stock.setUcode(stockCode);
			// The ucode keeps the full string for the holding URL, while the code has SZ, SH and
			// HK removed wherever they occur, so "SH600000" becomes "600000".
			stock.setCode(stockCode.replace("SZ", "").replace("SH", "")
					.replace("HK", ""));
			stock.setName(stockName);
		}
		// initViews must run before setupListeners, because the listeners and the mediator are
		// attached to the views it finds.
		initViews();
		setupListeners();
		// checkLogin may call finish(), but the steps after it still run; onDestroy removes the
		// observer and the registry entry again.
		checkLogin();
		// Passing null applies only the base titles, hints and blue buttons, because
		// applyHoldState and the stock-specific setup do nothing without holding data.
		updateTradeView(null);
		ObservableHub.getInstance().addObserver(this);
		PageRegistry.getInstance().setStockTradeActivity(this);
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		buyInput = (BuyInputView) findViewById(R.id.trade_code_input);
		priceInputLayout = (PriceInputLayout) findViewById(R.id.trade_price_input);
		buyNumInput = (BuyNumInputView) findViewById(R.id.trade_num_input);
		tradePriceList = (TradePriceListView) findViewById(R.id.trade_price_list);
		totalFound = (TextView) findViewById(R.id.total_found);
		totalStocks = (TextView) findViewById(R.id.total_stocks);
		buyButton = (TextView) findViewById(R.id.trade_buy_stock);
		quickBuyButton = (TextView) findViewById(R.id.trade_buy_curPrice);
		reasonInput = (EditText) findViewById(R.id.trade_reason);
		parentView = (ScrollView) findViewById(R.id.parent_view);
		stopReasonText = (TextView) findViewById(R.id.trade_stop_reason);

		buyButton.setOnClickListener(this);
		quickBuyButton.setOnClickListener(this);

		buyNumInput.setBuyState(isBuy);
		// Zero is not greater than 0, so this shows "---" until a positive value is set.
		setTotalStocks(0.00f);

		priceInputLayout.setKingType(marketType);
		buyInput.setKingType(marketType);
		buyInput.setActivity(this);

		buyButton.setText(isBuy ? R.string.trade_buy : R.string.trade_sell);
		quickBuyButton.setText(isBuy ? R.string.trade_buy_quickly
				: R.string.trade_sell_quickly);
		buyInput.setContent(stock);
		// In sell mode the stock is fixed by the intent, so the code field is locked.
		if (!isBuy) {
			buyInput.disableInput();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				KeyboardUtil.hideKeyboard(v.getContext(), v);
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			if (getWindow().superDispatchTouchEvent(ev)) {
				ret = true;
			} else {
				ret = onTouchEvent(ev);
			}
		}
		return ret;
	}

	/**
	 * Returns false when v is null or not an EditText. The bound checks are strict, so a touch
	 * exactly on an edge counts as outside: with left at 10 and a width of 100, x = 10 and x = 110
	 * both return true.
	 */
	public boolean isTouchOutside(View v, MotionEvent ev) {
		boolean ret = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}

	private void setupListeners() {
		// Passes false, so the response goes through the full updateTradeView path. The animation
		// is started here directly and stopped in the response callback.
		titleBar.setRefreshBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stock == null) {
					ToastUtils.showString("请选择股票");
				} else {
					titleBar.startRefreshAnim();
					loadHoldVolumn(false);
				}
			}
		});
		// A drag on the scroll view closes the code suggestion popup; returning false lets the
		// ScrollView go on scrolling.
		parentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					buyInput.dismissPopup();
					break;
				}
				return false;
			}
		});
		// Caps the reason at a display width of 240. Input past the cap is replaced by lastReason
		// with the cursor at its end. That setText fires this watcher again with the shorter text,
		// which then passes and is stored back.
		reasonInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (reasonInput.getText() != null) {
					String input = reasonInput.getText().toString();
					if (!TextUtils.isEmpty(input)
							&& StringUtils.displayWidth(input) > 240) {
						reasonInput.setText(lastReason);
						reasonInput.setSelection(lastReason.length());
					} else {
						lastReason = input;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Each input view and the price list get the same mediator, and the mediator holds
		// references back to all of them and to this activity, so a change in one view can update
		// the others.
		mediator = new TradeInputController();
		tradePriceList.setMediator(mediator);
		priceInputLayout.setMediator(mediator);
		buyInput.setMediator(mediator);
		buyNumInput.setMediator(mediator);

		mediator.setActivity(this);
		mediator.setBuyInput(buyInput);
		mediator.setBuyNumInput(buyNumInput);
		mediator.setPriceInput(priceInputLayout);
		mediator.setPriceList(tradePriceList);
	}

	/**
	 * Last reason text that fit within the width cap; the watcher restores it when an edit goes
	 * over.
	 */
	private String lastReason = "";

	private void checkLogin() {
		if (AppSettings.getCurrentUser() == null) {
			ToastUtils.showString("用户未登陆， 请先登陆");
			finish();
		} else {
			loadHoldVolumn(false);
		}
	}

	/**
	 * Closes the order helper's dialogs and the code popup, and removes this activity from the
	 * hub, the page registry and the application list, so none of them keep a reference after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderSubmitter != null) {
			orderSubmitter.dismissAll();
		}
		if (buyInput != null) {
			buyInput.dismissPopup();
		}
		ObservableHub.getInstance().deleteObserver(this);
		PageRegistry.getInstance().setStockTradeActivity(null);
		TApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The normal button uses the typed price. The quick button takes its price from the last
		// quote in holdVolumn, rounded to two places.
		if (v.getId() == R.id.trade_buy_stock) {// 股票购买
			float price = priceInputLayout.getPrice();
			int num = buyNumInput.getTradeNum();
			useMarketPrice = false;
			placeOrder(num, price);
		} else if (v.getId() == R.id.trade_buy_curPrice) {// 快速股票购买
			int num = buyNumInput.getTradeNum();
			useMarketPrice = true;
			placeOrderAtMarket(num, holdVolumn);
		}
	}

	private void placeOrderAtMarket(int num, HoldVolumnBean holdVolumn) {
		if (holdVolumn == null) {
			ToastUtils.showString("请选择股票！");
		} else {
			float price = NumberFormatUtils.roundFloat(holdVolumn.getRealtime()
					.getLastPrice(), 2);
			placeOrder(num, price);
		}
	}

	/**
	 * Checks run in this order: holding data present, side not fully blocked, the chosen button
	 * not blocked, quantity, then price. A buy needs a non-zero multiple of 100. A sell may use
	 * another amount only when it equals the whole sellable volume: with 150 sellable, 150 passes
	 * and 120 fails. With nothing sellable, 0 gets its own toast.
	 */
	private void placeOrder(int num, float price) {
		if (holdVolumn == null) {
			ToastUtils.showString("请选择股票！");
			return;
		}
		if (isTradeDisabled(holdVolumn)) {
			return;
		}
		if (isBuyDisabled(holdVolumn) && !useMarketPrice) {
			return;
		}
		if (isQuickBuyDisabled(holdVolumn) && useMarketPrice) {
			return;
		}

		if (num == 0 || num % 100 != 0) {
			if (isBuy) {
				ToastUtils.showString("买入的股票必须是100的倍数");
				return;
			} else {
				if (holdVolumn != null) {
					if (holdVolumn.getCanSellVolumn() == 0) {
						ToastUtils.showString("当前没有可卖股数");
						return;
					}
				}
				if (num != holdVolumn.getCanSellVolumn()) {
					ToastUtils.showString("卖出的股票必须是100的倍数");
					return;
				}
			}
		}
		// Only the typed price is checked; a market order takes the quoted price as it is.
		if (!useMarketPrice && price <= 0) {// 输入股票的购买价格
			ToastUtils.showString("请检查股票交易价格");
			return;
		}

		// Created on first use and reused afterwards, so onDestroy can dismiss whatever it has
		// shown.
		if (orderSubmitter == null) {
			orderSubmitter = TradeOrderHelper.newInstance();
		}
		orderSubmitter.setTradeType(marketType);

		String reason = reasonInput.getText().toString();
		orderSubmitter.show(this, stock, isBuy, useMarketPrice, num, price,
				reason);
	}

	/**
	 * Values reported to this host are passed on to the mediator together with this activity.
	 */
	@Override
	public void onValue(Object value) {
		if (mediator != null) {
			mediator.onResult(this, value);
		}
	}

	/**
	 * Does nothing; this activity creates its own mediator in setupListeners.
	 */
	@Override
	public void setMediator(Mediator mediator) {

	}

	/**
	 * Only a StockWrapper whose state is "select_stock" is handled. It replaces the stock and
	 * reloads, and all other notifications are ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof StockWrapper) {
			StockWrapper wrapper = (StockWrapper) data;
			String state = wrapper.getState();
			if ("select_stock".equals(state)) {
				stock = wrapper.getStock();
				loadHoldVolumn(false);
			}
		}
	}

	/**
	 * The flag is sent as the request tag and read back from result.getTag(). True restyles the
	 * buttons and refreshes the list and quantity views only. False also resets the titles and
	 * sets the stock field, the price input and, when selling, the maximum quantity. The funds
	 * request runs first and goes out only once.
	 */
	public void loadHoldVolumn(final boolean showRefreshAnim) {
		loadWealth();
		if (stock != null) {
			if (showRefreshAnim && titleBar != null) {
				runOnUiThread(refreshRunnable);
			}
			String url = ApiUrls.buildStockHoldVolumnUrl(marketType,
					stock.getUcode());
			ResultCallback callback = new ResultCallback() {

				@Override
				public void onResult(final Result result) {
					// Skips the response when the activity is finishing, so views that are being
					// torn down are not touched.
					if (isFinishing()) {
						return;
					}
					if (titleBar != null) {
						titleBar.stopRefreshAnim();
					}
					int code = ResponseParser.parseCode(result);
					if (code == 0) {
						boolean showRefreshAnim = (Boolean) result.getTag();
						HoldVolumnBean holdVolumn = ResponseParser.parseData(
								result, HoldVolumnBean.class);
						// The shared trading status and the field are updated before any view code
						// runs, because isBuyDisabled reads the field.
						TradingStatus.updateFromHoldVolumn(holdVolumn);
						StockTradeActivity.this.holdVolumn = holdVolumn;
						if (showRefreshAnim) {
							applyHoldState(holdVolumn);
						} else {
							updateTradeView(holdVolumn);
						}
					} else {
						String msg = ResponseParser.parseMsg(result);
						if (TextUtils.isEmpty(msg)) {
							ToastUtils.showResId(R.string.net_error_tip);
						} else {
							ToastUtils.showString(msg);
						}
					}
				}
			};
			HttpHelper.getText(url, callback, showRefreshAnim);
		}
	}

	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			titleBar.startRefreshAnim();
		}
	};

	/**
	 * Requests funds only while buyNumInput has no Wealth. A successful response shows the balance
	 * with "元" appended and stores the Wealth, so later calls send no request.
	 */
	private void loadWealth() {
		if (buyNumInput.getWealth() == null) {
			String url = ApiUrls.buildSimulateUserInfoUrl(marketType, -1);
			ResultCallback callback = new ResultCallback() {

				@Override
				public void onResult(final Result result) {
					int code = ResponseParser.parseCode(result);// 请求返回的码
					if (code == 0) {
						Wealth wealth = ResponseParser.parseData(result,
								Wealth.class);
						totalFound.setText(wealth.getBalance() + "元");
						buyNumInput.setWealth(wealth);
					} else {
						String msg = ResponseParser.parseMsg(result);
						if (TextUtils.isEmpty(msg)) {
							ToastUtils.showResId(R.string.net_error_tip);
						} else {
							ToastUtils.showString(msg);
						}
					}
				}
			};
			HttpHelper.getText(url, callback);
		}
	}

	/**
	 * Resets both buttons to blue and shows the reason field first; applyHoldState then grays
	 * whatever is blocked for the current data.
	 */
	private void updateTradeView(HoldVolumnBean holdVolumn) {
		titleBar.setTitleText(isBuy ? R.string.simulate_buy
				: R.string.simulate_sell);
		buyButton
				.setBackgroundResource(R.drawable.button_blue_selector_with_radius);
		quickBuyButton
				.setBackgroundResource(R.drawable.button_blue_selector_with_radius);
		reasonInput.setHint(isBuy ? R.string.trade_reason_buy
				: R.string.trade_reason_sell);
		stopReasonText.setVisibility(View.GONE);
		reasonInput.setVisibility(View.VISIBLE);

		applyHoldState(holdVolumn);
		if (holdVolumn != null) {
			buyInput.setContent(stock);
			priceInputLayout.setStockDetail(holdVolumn, marketType);

			if (!isBuy) {
				buyNumInput.setMaxNum(holdVolumn.getCanSellVolumn());
			}
		}
	}

	/**
	 * Does nothing for null. When the side is fully blocked, the reason field is swapped for the
	 * server's stop reason and both buttons turn gray. Otherwise each button is grayed separately.
	 */
	private void applyHoldState(HoldVolumnBean holdVolumn) {
		if (holdVolumn != null) {
			buyNumInput.setStockDetail(holdVolumn);
			tradePriceList.setStockDetail(holdVolumn, marketType);
			if (isTradeDisabled(holdVolumn)) {// 是否禁止交易
				reasonInput.setVisibility(View.GONE);
				stopReasonText.setVisibility(View.VISIBLE);
				stopReasonText.setText(holdVolumn.getState().getReason());
				buyButton.setBackgroundResource(R.drawable.imitate_bt_gray);
				quickBuyButton.setBackgroundResource(R.drawable.imitate_bt_gray);
			} else {
				reasonInput.setVisibility(View.VISIBLE);
				stopReasonText.setVisibility(View.GONE);
				if (isBuyDisabled(holdVolumn)) {
					buyButton.setBackgroundResource(R.drawable.imitate_bt_gray);
				} else {
					buyButton
							.setBackgroundResource(R.drawable.button_blue_selector_with_radius);
				}
				if (isQuickBuyDisabled(holdVolumn)) {
					quickBuyButton
							.setBackgroundResource(R.drawable.imitate_bt_gray);
				} else {
					quickBuyButton
							.setBackgroundResource(R.drawable.button_blue_selector_with_radius);
				}
			}
		}
	}

	/**
	 * True only when the current side is blocked for both order kinds. Buy with buy_state 3 and
	 * entrust_state 3 returns true; buy with entrust_state 1 blocks only the normal button and
	 * returns false.
	 */
	private boolean isTradeDisabled(HoldVolumnBean holdVolumn) {
		if (isBuy) {
			if (isBuyBlockedEntrust(holdVolumn) && isBuyBlockedNormal(holdVolumn)) {
				return true;
			} else {
				return false;
			}
		} else {
			if (isSellBlockedEntrust(holdVolumn) && isSellBlockedNormal(holdVolumn)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Reads the field rather than its argument. Every caller passes either the field itself or,
	 * from the response path, the value just stored in it.
	 */
	private boolean isBuyDisabled(HoldVolumnBean holdVolumn) {
		return isBuy ? isBuyBlockedNormal(this.holdVolumn) : isSellBlockedNormal(this.holdVolumn);
	}

	/**
	 * Gates the quick button for the current side.
	 */
	private boolean isQuickBuyDisabled(HoldVolumnBean holdVolumn) {
		return isBuy ? isBuyBlockedEntrust(holdVolumn) : isSellBlockedEntrust(holdVolumn);
	}

	/**
	 * buy_state 1 or 3 selects the buy side, and entrust_state 1 or 3 selects the normal order.
	 */
	private boolean isBuyBlockedNormal(HoldVolumnBean holdVolumn) {
		if ((holdVolumn.getState().getBuy_state() == 1 || holdVolumn.getState()
				.getBuy_state() == 3)
				&& (holdVolumn.getState().getEntrust_state() == 1 || holdVolumn
						.getState().getEntrust_state() == 3)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same buy-side match as above, but entrust_state 2 or 3 selects the quick order.
	 */
	private boolean isBuyBlockedEntrust(HoldVolumnBean holdVolumn) {
		if ((holdVolumn.getState().getBuy_state() == 1 || holdVolumn.getState()
				.getBuy_state() == 3)
				&& (holdVolumn.getState().getEntrust_state() == 2 || holdVolumn
						.getState().getEntrust_state() == 3)) {
			return true;
		} else
			return false;
	}

	/**
	 * buy_state 2 or 3 selects the sell side, with entrust_state 1 or 3 for the normal order.
	 */
	private boolean isSellBlockedNormal(HoldVolumnBean holdVolumn) {
		if ((holdVolumn.getState().getBuy_state() == 2 || holdVolumn.getState()
				.getBuy_state() == 3)
				&& (holdVolumn.getState().getEntrust_state() == 1 || holdVolumn
						.getState().getEntrust_state() == 3)) {
			return true;
		} else
			return false;
	}

	/**
	 * Sell side with entrust_state 2 or 3, matching the quick order.
	 */
	private boolean isSellBlockedEntrust(HoldVolumnBean holdVolumn) {
		if ((holdVolumn.getState().getBuy_state() == 2 || holdVolumn.getState()
				.getBuy_state() == 3)
				&& (holdVolumn.getState().getEntrust_state() == 2 || holdVolumn
						.getState().getEntrust_state() == 3)) {
			return true;
		} else
			return false;
	}

	/**
	 * Clears the stock and holding so placeOrder refuses until new data loads. The total shows
	 * "0.00元" here, whereas setTotalStocks(0) shows "---".
	 */
	public void resetState() {
		holdVolumn = null;
		stock = null;
		totalStocks.setText("0.00元");
	}

	/**
	 * A positive value is printed through float-to-string conversion with "元" appended, so 12.5f
	 * shows "12.5元"; zero or a negative value shows "---".
	 */
	public void setTotalStocks(float price) {
		if (price > 0) {
			totalStocks.setText(price + "元");
		} else {
			totalStocks.setText("---");
		}
	}
}
