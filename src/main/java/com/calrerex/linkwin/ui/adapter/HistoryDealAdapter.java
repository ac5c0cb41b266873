/*
 * Shows a list of ImitateTradeDetail rows, each drawn by a HistoryDealItem view that is built in
 * code rather than inflated and is reused when the list recycles it. Every row receives the deal
 * type given to the constructor, along with a flag telling whether it is the last row.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrerex.linkwin.entity.ImitateTradeDetail;
import com.calrerex.linkwin.ui.custom_ui.HistoryDealItem;

import java.util.ArrayList;

public class HistoryDealAdapter extends BaseAdapter {
	private ArrayList<ImitateTradeDetail> details;
	private int dealType;
	
	public HistoryDealAdapter(int type) {
		this.dealType = type;
	}
	
	public void setDetails(ArrayList<ImitateTradeDetail> details) {
		// A null argument is ignored, so the list already shown stays in place.
		if(details != null) {
			this.details = details;
			notifyDataSetChanged();
		}
	}

	public boolean isEmpty() {
		return false;
	}

	public int getCount() {
		return details == null ? 0 : details.size();
	}

	public Object getItem(int pos) {
		return details == null || details.size() == 0 ? null : details.get(pos);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View targetItem = convertView;
		if(targetItem == null) {
			targetItem = new HistoryDealItem(parent.getContext());
		}
		
		HistoryDealItem item =  (HistoryDealItem)targetItem;
		// The last-row flag comes from the current list size; with 5 details, only position 4
		// passes true.
		item.setData(details.get(pos), pos == details.size() - 1, dealType);
		
		return item;
	}
}
