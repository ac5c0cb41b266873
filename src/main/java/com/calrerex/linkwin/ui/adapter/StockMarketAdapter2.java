/*
 * Shows stock market rows with type icons, name, code, price and a right-hand figure chosen by
 * sortMode. Besides real data it can show a placeholder: a one-row list whose price is
 * Float.MAX_VALUE. getView draws that row invisible, and isPlaceholder detects it. setMarkets and
 * showPlaceholder both replace the list and redraw, and callers switch between real data and the
 * placeholder through them.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;

import java.util.ArrayList;

public class StockMarketAdapter2 extends BaseAdapter{
	private ArrayList<StockMarket> markets;
	private Context context;
	/**
	 * Values 0 and 1 show the score as a signed percentage in up, down or neutral color; any other
	 * value shows the turnover rate.
	 */
	private int sortMode;
	//价格为Float.MAX_VALUE的占位数据
	private ArrayList<StockMarket> placeholderMarkets;

	/**
	 * The placeholder list is built once here and reused by every showPlaceholder call.
	 */
	public StockMarketAdapter2(Context context) {
		this.context = context;
		placeholderMarkets = new ArrayList<StockMarket>();
		StockMarket stockMarket = new StockMarket();
		stockMarket.setPrice(Float.MAX_VALUE);
		placeholderMarkets.add(stockMarket);
	}
	
	public void setMarkets(ArrayList<StockMarket> markets, int sortMode) {
		this.sortMode = sortMode;
		this.markets = markets;
		notifyDataSetChanged();
	}
	
	/**
	 * True for a null or empty list, or when the first row's price equals Float.MAX_VALUE. Only
	 * the first row is checked.
	 */
	public boolean isPlaceholder() {
		if ((markets == null) || (markets.size() == 0)) {
			return true;
		}
		
		float price = markets.get(0).getPrice();
		if (price == Float.MAX_VALUE) {
			return true;
		} else {
			return false;
		}
	}
	
	public void showPlaceholder() {
		markets = placeholderMarkets;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return markets == null ? 0 : markets.size();
	}

	@Override
	public Object getItem(int position) {		
		return markets == null ? null : markets.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		MarketHolder holder;
		if (convertView == null) {
			holder = new MarketHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.option_data_adpter_layout, null);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_stocktype);
			holder.typeIcon1 = (ImageView)convertView.findViewById(R.id.iv_stocktype1);
			holder.nameText = (AdjustTextView) convertView.findViewById(R.id.tv_stockname);
			holder.codeText = (TextView) convertView.findViewById(R.id.tv_stockcode);
			holder.changeDataText = (TextView) convertView.findViewById(R.id.tv_change_data);
			holder.changeText = (TextView) convertView.findViewById(R.id.tv_change);
			convertView.setTag(holder);
		} else {
			holder = (MarketHolder) convertView.getTag();
		}
		
		float price = markets.get(position).getPrice();
		if (price == Float.MAX_VALUE) {
			// INVISIBLE rather than GONE keeps the row's space, so the placeholder takes one row
			// of height without showing content. The else branch restores VISIBLE because rows are
			// recycled.
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
			StockMarket market = markets.get(position);
			// Att 1 with type 2 shows two icons: stock_icon_hk in the first slot and
			// stock_icon_chuang in the second. Every other pair hides the second slot and asks
			// Stock.getIcon for the first.
			if (market.getAtt() == 1 && market.getType() == 2) {
				holder.typeIcon1.setVisibility(View.VISIBLE);
				holder.typeIcon1.setBackgroundResource(R.drawable.stock_icon_chuang);
				holder.typeIcon.setBackgroundResource(R.drawable.stock_icon_hk);
			} else {
				holder.typeIcon1.setVisibility(View.INVISIBLE);
				int icon = Stock.getIcon(market.getAtt(), market.getType());
				holder.typeIcon.setBackgroundResource(icon);
			}
			holder.nameText.setAdjustText(market.getName());
			holder.codeText.setText(market.getCode());
			holder.changeDataText.setText(NumberFormatUtils.formatTwoDecimals(market.getPrice()));
			if (sortMode == 0 || sortMode == 1) {
				// The sign of the score picks the up color, the down color or, at exactly zero,
				// the neutral font color.
				if (market.getScore() > 0) {
					holder.changeText.setTextColor(AppSettings.getUpColorValue());
				} else if (market.getScore() < 0) {
					holder.changeText.setTextColor(AppSettings.getDownColorValue());
				} else {
					holder.changeText.setTextColor(context.getResources().getColor(R.color.blue_common_font_black));
				}	
				// The score is scaled by 100 before formatting, so 0.0123 becomes 1.23 before
				// formatSigned.
				String percent = NumberFormatUtils.formatSigned(market.getScore() * 100);
				holder.changeText.setText(percent);
			} else {
				holder.changeText.setTextColor(context.getResources().getColor(R.color.blue_common_font_black));
				// The turnover rate is also scaled by 100 before formatPercent, and is always
				// shown in the neutral color.
				String percent = NumberFormatUtils.formatPercent(market.getTurnoverRate() * 100);
				holder.changeText.setText(percent);
			}
		}
		
		return convertView;
	}

	class MarketHolder {
		private ImageView typeIcon;
		private ImageView typeIcon1;
		private AdjustTextView nameText;
		private TextView codeText;
		private TextView changeDataText;
		private TextView changeText;	
	} 
}
