/*
 * Feeds a list view with followed-stock rows. setStocks swaps in a list and triggers a redraw, and
 * getCount and getFollowStock give bounded access to that list. getView inflates a row or reuses
 * one, caching its text views in a holder stored as the view tag. Each row shows the name, the
 * code, the cost price to two decimals, the amount, and a status text chosen by whether status is
 * 0.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FollowStock;

import java.text.DecimalFormat;
import java.util.List;

public class FollowStockAdapter extends BaseAdapter {
	private List<FollowStock> stocks;
	private LayoutInflater inflater;
	public FollowStockAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The list is stored by reference, so later changes the caller makes to it appear at the next
	 * redraw.
	 */
	public void setStocks(List<FollowStock> stocks){
		this.stocks = stocks;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return stocks != null ? stocks.size() : 0;
	}

	public FollowStock getFollowStock(int position){
		// Gives null outside 0..count-1. For example, with 3 stocks, positions 0 to 2 resolve,
		// while -1 or 3 give null.
		return position >=0 && position <= getCount() -1 ? stocks.get(position):null;
	}
	
	@Override
	public Object getItem(int position) {
		return getFollowStock(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowStockViewHolder vh = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.follow_stock_list_item,  null);
			vh = new FollowStockViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (FollowStockViewHolder)convertView.getTag();
		}
		
		FollowStock cursor = getFollowStock(position);
		vh.nameView.setText(cursor.getName());
		vh.codeView.setText(cursor.getCode());
		// The pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 5.5
		// shows as "5.50" and 0.3 as "0.30".
		vh.lastPriceView.setText(new DecimalFormat("#0.00").format(cursor.getCostPrice()));
		vh.amountView.setText(String.valueOf(cursor.getAmount()));
		// Status 0 selects the dealing string, and any other value selects the traded string.
		int statusId = (cursor.getStatus() == 0) ? R.string.stock_staus_dealing : R.string.stock_staus_traded;
		vh.statusView.setText(statusId);
		
		return convertView;
	}
	
	/**
	 * Looks up the five text views once per inflated row, so rebinding a recycled row skips the
	 * findViewById calls.
	 */
	class FollowStockViewHolder {
        TextView nameView;
        TextView codeView;
        TextView lastPriceView;
        TextView amountView;
        TextView statusView;
        
        public FollowStockViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            codeView = (TextView) view.findViewById(R.id.tv_code);
            lastPriceView = (TextView) view.findViewById(R.id.tv_last_price);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }

}
