/*
 * Shows a list of OrderModel records, one per row: time, type, a signed whole-number amount
 * coloured by its sign, the balance and a clickable remark. Rows are inflated once and then reused
 * through a holder kept in the view tag. setLogs swaps in a new list and asks the list view to
 * redraw.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.OrderModel;
import com.calrerex.linkwin.ui.custom_ui.ClickTextView;

import java.util.List;

public class AccountLogAdapter extends BaseAdapter {

	/**
	 * Held by reference. getCount calls size() on it, so it must not be null.
	 */
	private List<OrderModel> logs;
	private Context context;
	
	public AccountLogAdapter(List<OrderModel> list, Context context) {
		this.logs = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountLogViewHolder holder;
		// A recycled row already carries its holder in the tag, so each inflated row runs the
		// findViewById lookups only once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder = new AccountLogViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.balanceText = (TextView) convertView.findViewById(R.id.balance);
			holder.remarkText = (ClickTextView) convertView.findViewById(R.id.remark);
			convertView.setTag(holder);
		} else {
			holder = (AccountLogViewHolder) convertView.getTag();
		}
		OrderModel orderModel = logs.get(position);
		holder.timeText.setText(orderModel.getUtime());
		holder.typeText.setText(orderModel.getType());
		String sign = orderModel.getSign();
		// Only an exact "+" gets the up colour. Any other sign, null included, gets the down
		// colour.
		if ("+".equals(sign)) {
			holder.priceText.setTextColor(AppSettings.getUpColorValue());
		} else {
			holder.priceText.setTextColor(AppSettings.getDownColorValue());
		}
		// The price is floored before it is joined to the sign. A price of 12.9 with sign "+"
		// shows as "+12".
		holder.priceText.setText(sign + (int)Math.floor(orderModel.getPrice()));
		holder.balanceText.setText(orderModel.getBalance());
		String remark = orderModel.getRemark();
		// The remark gets a fixed label in front and is passed to ClickTextView together with the
		// record's jump value.
		holder.remarkText.setClickText("备注：" + remark, orderModel.getJump());
		return convertView;
	}
	
	/**
	 * Replaces the list reference and redraws. The same non-null rule as the constructor applies.
	 */
	public void setLogs(List<OrderModel> list) {
		this.logs = list;
		notifyDataSetChanged();
	}

	private class AccountLogViewHolder {
		private TextView timeText; // 时间
		private TextView typeText; // 类型
		private TextView priceText; // 金额+-
		private TextView balanceText; // 余额
		private ClickTextView remarkText; // 备注
	}
	
}
