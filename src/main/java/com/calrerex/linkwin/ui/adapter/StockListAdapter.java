/*
 * Lists stock markets in rows with type icons, name, code, price and a change column. The change
 * column's value, format and colour depend on whether sort mode is on and on sortType.
 * resetMarkets swaps in a placeholder list holding one entry priced at Float.MAX_VALUE, and
 * bindData draws that entry as a blank row. Each row's views sit in a StockViewHolder stored in
 * the view tag. Rows inflated while no height is known register a one-time layout listener that
 * stores their measured height in the static itemHeight.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockListAdapter extends BaseAdapter{

	/**
	 * Zero means no row has been measured yet. The field is static, so every adapter instance
	 * shares it.
	 */
	public static int itemHeight = 0;
	
	private List<StockMarket> markets;
	private LayoutInflater inflater;
	private boolean sortEnabled = false;
	private boolean sortAscending = true;
	private boolean sortApplied = false;
	private int sortType;
	/**
	 * Placeholder list used by resetMarkets. Its single entry carries the Float.MAX_VALUE price
	 * that bindData treats as a blank row.
	 */
	private List<StockMarket> defaultMarkets;
	
	public StockListAdapter(Context context, List<StockMarket> markets){
		inflater = LayoutInflater.from(context);
		this.markets = markets;
		defaultMarkets = new ArrayList<>();
		StockMarket sm = new StockMarket();
		sm.setPrice(Float.MAX_VALUE);
		defaultMarkets.add(sm);
	}
	
	@Override
	public int getCount() {
		// markets must not be null, since every lookup goes straight to it.
		return markets.size();
	}

	@Override
	public Object getItem(int position) {
		return markets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Sends bindData into the sort-mode branch for the change column.
	 */
	public void enableSort(){
		sortEnabled = true;
	}
	
	public void setSortAscending(boolean ascending){
		sortAscending = ascending;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockMarket market = markets.get(position);
		StockViewHolder viewHolder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.option_data_adpter_layout, null);
			viewHolder = new StockViewHolder();
			viewHolder.bindViews(convertView);
		}else{
			viewHolder = (StockViewHolder)convertView.getTag();
		}
		// Data is bound on every call, whether the row is new or recycled. Each view bindData
		// touches is therefore set in both of its branches, so no stale values remain.
		viewHolder.bindData(market);
		return convertView;
	}
	
	public void setSortType(int type){
		sortType = type;
	}
	
	public void refresh(){
		notifyDataSetChanged();
	}
	
	/**
	 * The data and sortType are replaced together, so rows redraw with the change column that
	 * matches the new list.
	 */
	public void updateMarkets(List<StockMarket> list, int type){
		markets = list;
		sortType = type;
		sortApplied = true;
		notifyDataSetChanged();
	}
	
	public void resetMarkets(){
		markets = defaultMarkets;
		notifyDataSetChanged();
	}
	
	public class StockViewHolder {
		
		public ImageView typeIcon;
		
		public ImageView secondTypeIcon;
		
		public AdjustTextView nameText;
		
		public TextView codeText;
		
		public TextView changeDataText;
		
		public TextView changeText;

		public TextView placeholderText;
		
		public void bindViews(View view) {
			// A height listener is added only while no height is stored.
			if (itemHeight == 0){
				listenItemHeight(view);
			}
			
			typeIcon = (ImageView) view.findViewById(R.id.iv_stocktype);
			secondTypeIcon = (ImageView) view.findViewById(R.id.iv_stocktype1);
			nameText = (AdjustTextView) view.findViewById(R.id.tv_stockname);
			codeText = (TextView) view.findViewById(R.id.tv_stockcode);
			changeDataText = (TextView) view.findViewById(R.id.tv_change_data);
			changeText = (TextView) view.findViewById(R.id.tv_change);
			view.setTag(this);
		}
		
		private void listenItemHeight(final View view){
			ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					ViewTreeObserver observer = view.getViewTreeObserver();
					// The listener removes itself before reading the height, so it fires just once
					// per view rather than on every later layout.
					observer.removeGlobalOnLayoutListener(this);
					itemHeight = view.getMeasuredHeight();
				}
			};
			view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
		
		public void bindData(final StockMarket market){
			// Exact float comparison works here because the placeholder's price is set to exactly
			// this value in the constructor.
			if (market.getPrice() == Float.MAX_VALUE){
				nameText.setAdjustText(" ");
				codeText.setText(" ");
				// Resource 0 clears the image, so a blanked recycled row keeps no old icon.
				typeIcon.setImageResource(0);
				secondTypeIcon.setImageResource(0);
				changeText.setBackgroundResource(R.color.bg5_v2);
				changeText.setText(" ");
				changeDataText.setText(" ");
			}else{
				nameText.setAdjustText(market.getName());
				codeText.setText(market.getCode());
				
				changeText.setBackgroundColor(Color.TRANSPARENT);
				
				// att 1 together with type 2 shows a fixed pair of icons. Otherwise the second
				// icon is hidden but still takes up space, and Stock.getIcon picks the first.
				if (market.getAtt() == 1 && market.getType()==2){
					secondTypeIcon.setVisibility(View.VISIBLE);
					secondTypeIcon.setImageResource(R.drawable.stock_icon_chuang);
					typeIcon.setImageResource(R.drawable.stock_icon_hk);
				}else{
					secondTypeIcon.setVisibility(View.INVISIBLE);
					int iconRes = Stock.getIcon(market);
					typeIcon.setImageResource(iconRes);
				}
				
				changeDataText.setText(NumberFormatUtils.formatTwo(market.getPrice()));	
				
				if (sortEnabled){
					// The colour follows the sign only when ascending and sortType is not 1: chg
					// for type 3, score for any other type. Descending order or type 1 uses the
					// plain font colour. For example, ascending with type 2 is coloured by score.
					if (sortAscending && sortType != 1){
						if (sortType == 3){
							changeText.setTextColor(AppSettings.colorForChange(market.getChg()));
						}else{
							changeText.setTextColor(AppSettings.colorForChange(market.getScore()));
						}						
					}else{
						changeText.setTextColor(changeText.getResources().getColor(R.color.font1_v2));
					}
					
					// Values are fractions scaled by 100. With type 2, a score of 0.0123 goes to
					// formatSigned as 1.23. Type 1 sends the score to formatPercent, and any other
					// type shows chg.
					if (sortType == 1){
						String percent = NumberFormatUtils.formatPercent(market.getScore() * 100f);
						changeText.setText(percent);
					}else if (sortType == 2){
						String signedPercent = NumberFormatUtils.formatSigned(market.getScore() * 100f);
						changeText.setText(signedPercent);
					}else{
						String signedPercent = NumberFormatUtils.formatSigned(market.getChg()*100f);
						changeText.setText(signedPercent);
					}
					changeText.getPaint().setFakeBoldText(true);
				}else {
					// Outside sort mode, type 1 shows the turnover rate in the plain colour. Any
					// other type shows the signed score, coloured by its sign.
					if (sortType == 1){
						String percent = NumberFormatUtils.formatPercent(market.getTurnoverRate() * 100f);
						changeText.setTextColor(changeText.getResources().getColor(R.color.font1_v2));
						changeText.setText(percent);
					}else{
						changeText.setTextColor(AppSettings.colorForChange(market.getScore()));
						String percent = NumberFormatUtils.formatSigned(market.getScore() * 100f);
						changeText.setText(percent);	
					}
				}
			}
		}
		
		private String formatTwoDecimals(float number){
			DecimalFormat decimalFormat = new DecimalFormat("#0.00");
			return decimalFormat.format(number);
		}
	}

	
}
