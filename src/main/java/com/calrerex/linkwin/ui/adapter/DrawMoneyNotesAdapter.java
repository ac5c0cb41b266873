/*
 * Feeds a list of cash-withdrawal records into list rows that show a date, an amount and a colored
 * state label. The owner passes a list through setRecords, which keeps it and asks the list view
 * to redraw. getCount and getView then read that same shared list. Rows alternate their styling by
 * position: even rows hide the dashed lines and use one background, and odd rows show the lines
 * and use another.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.TransforCashRecord;
import com.calrerex.linkwin.util.DateUtil;

import java.util.ArrayList;

public class DrawMoneyNotesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TransforCashRecord> records;

	public DrawMoneyNotesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list is ignored, so the rows already shown stay as they are and no redraw is
	 * requested. A non-null list is kept by reference, so later changes to it show up on the next
	 * redraw.
	 */
	public void setRecords(ArrayList<TransforCashRecord> records) {
		if (records != null) {
			this.records = records;
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		// With no list set, the count is zero, so no rows are requested before setRecords runs.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null while the list is unset or empty; otherwise the position indexes the list
		// directly.
		if (records != null && records.size() != 0) {

			return records.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated once and its child views are cached in a ViewHolder stored as the
		// view's tag; a recycled row gets them back through getTag without looking them up again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.draw_money_notes_item, null);
			viewHolder = new ViewHolder();
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.draw_money);
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.dashTopLine = convertView.findViewById(R.id.dash_top_line);
			viewHolder.dashBottomLine = convertView.findViewById(R.id.dash_bottom_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the lines and the background, because a recycled view may still carry
		// the other parity's look. For example, position 3 is odd, so the lines become visible on
		// the bg18 background.
		if (position % 2 == 0) {
			viewHolder.dashTopLine.setVisibility(View.GONE);
			viewHolder.dashBottomLine.setVisibility(View.GONE);
			viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.bg4));
		} else {
			viewHolder.dashTopLine.setVisibility(View.VISIBLE);
			viewHolder.dashBottomLine.setVisibility(View.VISIBLE);
			viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.bg18));
		}
		TransforCashRecord record = records.get(position);
		if (record != null) {
			// Keeps only the year-month-day part of the record's stored date-time text.
			String timeStr = DateUtil.reformat(record.getTime(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd");
			viewHolder.timeView.setText(timeStr);
			viewHolder.moneyView.setText(record.getMoney());
			// Flag 0 shows "pending review", 1 shows "remitted" and 2 shows "rejected", each in
			// its own color. Any other flag leaves the state label untouched, so a recycled row
			// keeps its previous text.
			if (record.getFlag() == 0) {
				viewHolder.stateView.setText("待审核");
				viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.color1_v2));
			} else if (record.getFlag() == 1) {
				viewHolder.stateView.setText("已汇款");
				viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.color4_v2));
			} else if (record.getFlag() == 2) {
				viewHolder.stateView.setText("已拒绝");
				viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.font2_v2));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView timeView;
		private TextView moneyView;
		private TextView stateView;
		private LinearLayout itemLayout;
		private View dashTopLine;
		private View dashBottomLine;
	}
}
