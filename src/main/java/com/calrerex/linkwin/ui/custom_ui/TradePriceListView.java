/*
 * Shows a five-level buy side and five-level sell side of an order book with the last price, and
 * turns a tap on any level into a price sent to a mediator. init inflates the layout, labels the
 * ten rows and attaches one shared click listener. setStockDetail then stores the quote and volume
 * unit and calls updateView, which fills each row through setVolume, setPrice and formatPrice. All
 * formatting reads the shared stockDetail field, so while it is null every cell shows a dash. A
 * tapped row's price goes through onValue to the TradeInputController set by setMediator.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.FiveRange;
import com.calrerex.linkwin.entity.HoldVolumnBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.TradeInputController;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;

public class TradePriceListView extends LinearLayout implements MediatorHost {

	private TradeInputController mediator;
	private int unit;

	public TradePriceListView(Context context) {
		super(context);
		init();
	}

	public TradePriceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public TradePriceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private TextView lastPriceView;
	private HoldVolumnBean stockDetail;
	/**
	 * Row container IDs in display order. Index i matches entry i of the quote's buy or sell list,
	 * and both updateView and the click handler rely on there being five.
	 */
	private int[] buyIds = new int[] { R.id.buy_1, R.id.buy_2, R.id.buy_3, R.id.buy_4,
			R.id.buy_5 };
	private int[] sellIds = new int[] { R.id.sell_1, R.id.sell_2, R.id.sell_3,
			R.id.sell_4, R.id.sell_5 };

	private void init() {

		// Inflates into this view with attachToRoot true, so the findViewById lookups below can
		// only work after this call.
		LayoutInflater.from(getContext()).inflate(
				R.layout.trade_buy5_sell5_layout, this, true);

		lastPriceView = (TextView) findViewById(R.id.last_price);

		String[] buyLabels = getResources().getStringArray(R.array.stock_buy);
		String[] sellLabels = getResources()
				.getStringArray(R.array.stock_sell);
		// Labels are matched to rows by position, so each string array must have no more than five
		// entries or the ID arrays are indexed past their end.
		for (int i = 0; i < sellLabels.length; i++) {
			int id = buyIds[i];
			setLabel(id, buyLabels[i]);
			setTradeClickListener(id);
		}

		for (int i = 0; i < buyLabels.length; i++) {
			int id = sellIds[i];
			setLabel(id, sellLabels[i]);
			setTradeClickListener(id);
		}
		// Runs while stockDetail is still null, so the initial state shows dashes everywhere.
		updateView();
	}

	public void setStockDetail(HoldVolumnBean stockDetail, int unit) {
		// A null quote is ignored, so the previous quote and unit stay on screen.
		if (stockDetail == null) {
			return;
		}
		this.stockDetail = stockDetail;
		this.unit = unit;
		updateView();
	}

	private void updateView() {
		if (stockDetail == null) {
			formatPrice(lastPriceView, 0);
			for (int i = 0; i < buyIds.length; i++) {
				setVolume(buyIds[i], "—");
				setPrice(buyIds[i], 0);
			}
			for (int i = 0; i < sellIds.length; i++) {
				setVolume(sellIds[i], "—");
				setPrice(sellIds[i], 0);
			}
		} else {
			formatPrice(lastPriceView, stockDetail.getRealtime().getLastPrice());
			// Rows are filled only when both sides exist, have equal size and have exactly five
			// levels. Otherwise only the last price is refreshed and the rows keep what they
			// showed before.
			if (stockDetail.getRealtime().getBuy() == null
					|| stockDetail.getRealtime().getSell() == null
					|| stockDetail.getRealtime().getBuy().size() != stockDetail
							.getRealtime().getSell().size()
					|| stockDetail.getRealtime().getBuy().size() != buyIds.length) {
				return;
			}
			for (int i = 0; i < buyIds.length; i++) {
				int id = buyIds[i];
				FiveRange fiveRange = stockDetail.getRealtime().getBuy()
						.get(i);
				setVolume(id, formatVolume(fiveRange.getVolume()));
				setPrice(id, fiveRange.getPrice());
			}
			for (int i = 0; i < sellIds.length; i++) {
				int id = sellIds[i];
				FiveRange fiveRange = stockDetail.getRealtime().getSell()
						.get(i);
				setVolume(id, formatVolume(fiveRange.getVolume()));
				setPrice(id, fiveRange.getPrice());
			}
		}
	}

	private void setLabel(int id, String text) {
		TextView textView = (TextView) findViewById(id).findViewById(
				R.id.trade_label);
		textView.setText(text);
	}

	private void setVolume(int id, String text) {
		// With no quote the passed text is ignored and a dash is shown.
		if (stockDetail == null) {
			AutofitTextView tv = ((AutofitTextView) findViewById(id)
					.findViewById(R.id.trade_num));
			tv.setText("—");
		} else {
			AutofitTextView tv = ((AutofitTextView) findViewById(id)
					.findViewById(R.id.trade_num));
			tv.setText(text + "");
		}
	}

	private void setPrice(int id, float price) {
		TextView textView = (AutofitTextView) findViewById(id).findViewById(
				R.id.trade_price);
		formatPrice(textView, price);
	}

	/**
	 * Shared by all ten rows. It maps the tapped row's ID to a list index and forwards that
	 * level's price; taps are ignored while there is no quote or either side is null.
	 */
	private OnClickListener tradeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (stockDetail == null
					|| stockDetail.getRealtime().getBuy() == null
					|| stockDetail.getRealtime().getSell() == null) {
				return;
			}
			// Stays 0 when the side has fewer levels than the tapped row or the ID is unknown, and
			// 0 is still forwarded.
			float price = 0;
			switch (v.getId()) {
			case R.id.buy_1:
				if (stockDetail.getRealtime().getBuy().size() > 0)
					price = stockDetail.getRealtime().getBuy().get(0)
							.getPrice();
				break;
			case R.id.buy_2:
				if (stockDetail.getRealtime().getBuy().size() > 1)
					price = stockDetail.getRealtime().getBuy().get(1)
							.getPrice();
				break;
			case R.id.buy_3:
				if (stockDetail.getRealtime().getBuy().size() > 2)
					price = stockDetail.getRealtime().getBuy().get(2)
							.getPrice();
				break;
			case R.id.buy_4:
				if (stockDetail.getRealtime().getBuy().size() > 3)
					price = stockDetail.getRealtime().getBuy().get(3)
							.getPrice();
				break;
			case R.id.buy_5:
				if (stockDetail.getRealtime().getBuy().size() > 4)
					price = stockDetail.getRealtime().getBuy().get(4)
							.getPrice();
				break;

			case R.id.sell_1:
				if (stockDetail.getRealtime().getSell().size() > 0)
					price = stockDetail.getRealtime().getSell().get(0)
							.getPrice();
				break;
			case R.id.sell_2:
				if (stockDetail.getRealtime().getSell().size() > 1)
					price = stockDetail.getRealtime().getSell().get(1)
							.getPrice();
				break;
			case R.id.sell_3:
				if (stockDetail.getRealtime().getSell().size() > 2)
					price = stockDetail.getRealtime().getSell().get(2).getPrice();
				break;
			case R.id.sell_4:
				if (stockDetail.getRealtime().getSell().size() > 3)
					price = stockDetail.getRealtime().getSell().get(3).getPrice();
				break;
			case R.id.sell_5:
				if (stockDetail.getRealtime().getSell().size() > 4)
					price = stockDetail.getRealtime().getSell().get(4).getPrice();
				break;
			default:
				break;
			}
			onValue(price);
		}
	};

	private void setTradeClickListener(int id) {
		View view = findViewById(id);
		view.setOnClickListener(tradeClickListener);
	}

	private void formatPrice(TextView textView, float price) {
		if (stockDetail == null) {
			textView.setTextColor(getContext().getResources().getColor(
					R.color.blue_common_font_black));
			textView.setText("—");
		} else {
			// Colour compares against the previous close. With a close of 10.00, a price of 10.05
			// uses the up colour, 9.95 the down colour and 10.00 the neutral colour.
			float prevClosePrice = stockDetail.getRealtime().getPrevClosePrice();
			if (price > prevClosePrice)
				textView.setTextColor(AppSettings.getUpColorValue());
			else if (price < prevClosePrice)
				textView.setTextColor(AppSettings.getDownColorValue());
			else
				textView.setTextColor(getContext().getResources().getColor(
						R.color.blue_common_font_black));

			// Three decimals are used only when the value needs them, so 1.234 goes to
			// formatAmount(1.234, 3), while 1.2 uses two.
			if (NumberFormatUtils.hasMoreThanTwoDecimals(price))
				textView.setText(NumberFormatUtils.formatAmount(price, 3));
			else
				textView.setText(NumberFormatUtils.formatAmount(price, 2));
		}
	}

	/**
	 * 格式化买卖盘成交量
	 */
	private String formatVolume(long volume) {
		if (stockDetail == null) {
			return "—";
		} else {
			// Unit 1 divides by 1000 and adds a K suffix; any other unit divides by 100 and adds
			// 手. Integer division truncates: with unit 1, 2,500,900 becomes 2500 and is formatted
			// with 0 decimals plus K. From 10000 upwards, two decimals are requested.
			if (unit == 1) {
				volume = volume / 1000;
				if (volume < 10000) {
					return NumberFormatUtils.formatAmount(volume, 0) + "K";
				} else if (volume >= 10000) {
					return NumberFormatUtils.formatAmount(volume, 2) + "K";
				}
			} else {
				volume = volume / 100;
				if (volume < 10000) {
					return NumberFormatUtils.formatAmount(volume, 0) + "手";
				} else if (volume >= 10000) {
					return NumberFormatUtils.formatAmount(volume, 2) + "手";
				}
			}
			return null;
		}
	}

	@Override
	public void setMediator(Mediator mediator) {
		// The cast means any mediator other than a TradeInputController throws ClassCastException
		// here.
		this.mediator = (TradeInputController) mediator;
	}

	@Override
	public void onValue(Object value) {
		// Without a mediator the tapped price is dropped.
		if (mediator != null) {
			mediator.onResult(this, value);
		}
	}

}
