/*
 * Backs a list of portfolio holdings: setPortfolios swaps the data and refreshes it, and getView
 * binds one holding per row through a cached PortfolioViewHolder. Each row shows the stock name,
 * code and market icon, today's and total profit coloured by sign, and the hold amount. Taps on
 * the stock panel open the stock detail screen, and taps on the profit panel open the portfolio
 * detail screen for that position.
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
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.PortfolioDetailActivity;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;
import com.calrerex.linkwin.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class PortfolioAdapter extends BaseAdapter {
	
	
	private Context context;
	private LayoutInflater inflater;
	private List<PortfolioListModel> portfolios = new ArrayList<PortfolioListModel>();
	private List<StockMarket> stockMarkets = new ArrayList<StockMarket>();

	@Override
	public Object getItem(int position) {
		return getPortfolio(position);
	}
	
	public PortfolioAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Accepts null; getCount then reports 0, so the list shows no rows.
	 */
	public void setPortfolios(List<PortfolioListModel> portfolios) {
		this.portfolios = portfolios;
		this.notifyDataSetChanged();
	}
		
	
	@Override
	public int getCount() {		
		return portfolios!=null ? portfolios.size():0;
	}
	
	/**
	 * Returns null for a position out of range or a null list; getItem relies on this check.
	 */
	public PortfolioListModel getPortfolio(int position) {
		if(portfolios!=null && position>=0 && position<getCount()) {
			return portfolios.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.portfolio_list_item, null);
			convertView.setTag(new PortfolioViewHolder(convertView));
		}
		
		// The tag is set once when the row is inflated, so recycled rows reuse the same holder.
		final PortfolioViewHolder holder = (PortfolioViewHolder) convertView.getTag();
		final PortfolioListModel model = portfolios.get(position);
		holder.stockName.setAdjustText(model.getStock().getName());
		holder.stockCode.setText(model.getStock().getCode());

		// Stocks with att 1 and type 2 get the visible badge and fixed icons. All other stocks
		// hide the badge with INVISIBLE, which keeps its space, and take their icon from
		// Stock.getIcon.
		if(model.getStock().getAtt() == 1 && model.getStock().getType() == 2) {		
			holder.marketBadge.setVisibility(View.VISIBLE);
			holder.marketBadge.setBackgroundResource(R.drawable.stock_icon_chuang);
			holder.marketIcon.setBackgroundResource(R.drawable.stock_icon_hk);
		}else {
			holder.marketBadge.setVisibility(View.INVISIBLE);
			int marketIcon = Stock.getIcon(model.getStock().getAtt(), model.getStock().getType());
			holder.marketIcon.setBackgroundResource(marketIcon);	
		}		
		
		int color = getProfitColor(model.getTodayProfit());
		holder.todayProfit.setTextColor(color);
		String todayProfit = NumberFormatUtils.formatAmount(model.getTodayProfit(), 2);
		holder.todayProfit.setText(todayProfit);
		
		color = getProfitColor(model.getSumaryProfit());
		holder.totalProfit.setTextColor(color);
		String totalProfit = NumberFormatUtils.formatAmount(model.getSumaryProfit(), 2);
		holder.totalProfit.setText(totalProfit);
		
		// The hold amount gets a fixed unit suffix.
		String amount = model.getSumary().getHoldAmount() + "股";
		holder.amount.setText(amount);
		
		// Both listeners are set again on every bind, so a recycled row always points at its
		// current model and position.
		holder.stockInfoPanel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				Navigator.startStockDetail(context, model.getStock().getUcode(), model.getStock().getIdx(), -1, model.getStock().getType());
			}
		});
		
		holder.profitPanel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Navigator.startPortfolioDetail(context, model, PortfolioDetailActivity.FROM_HOLDING, position);				
			}
		});
		return convertView;
	}	
	
	/**
	 * Positive profit gets the up colour, negative the down colour, and zero the theme's dark text
	 * colour; -3.5 gives the down colour. NaN fails both comparisons and also gets the theme
	 * colour.
	 */
	private int getProfitColor(float profit) {
		int color = ThemeUtils.resolveThemeAttr(context, R.attr.common_text_color_dark);
		if(profit > 0) {
			color = AppSettings.getUpColorValue();			
		}else if(profit < 0) {
			color = AppSettings.getDownColorValue();
		}
		return color;
	}
	
	class PortfolioViewHolder {
		AdjustTextView stockName;  //股票名称
		TextView stockCode; //股票代码
		ImageView marketIcon; //市场
		ImageView marketBadge;
		TextView todayProfit; //今日盈亏
		TextView totalProfit; //总盈亏
		TextView amount; //持仓股票
		View stockInfoPanel; //股票信息panel		
		View profitPanel; //盈亏panel
		
		public PortfolioViewHolder(View view) {
			stockName = (AdjustTextView) view.findViewById(R.id.tv_stockname);
			stockCode = (TextView) view.findViewById(R.id.tv_stockcode);	
			marketIcon = (ImageView) view.findViewById(R.id.iv_stocktype);
			marketBadge = (ImageView) view.findViewById(R.id.iv_stocktype1);
			todayProfit = (TextView) view.findViewById(R.id.tv_today_profit);	
			totalProfit = (TextView) view.findViewById(R.id.tv_total_profit);	
			amount = (TextView) view.findViewById(R.id.tv_amount);	
			stockInfoPanel = view.findViewById(R.id.stock_info_panel);
			profitPanel = view.findViewById(R.id.profit_panel);

		}		
	}
}
