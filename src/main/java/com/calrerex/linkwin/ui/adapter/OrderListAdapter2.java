/*
 * Shows a list of orders, one row per OrderListBean. getView inflates a row or reuses a recycled
 * one, and OrderHolder caches the row's child views in the row's tag. bind then copies the card
 * name, card tail and icon, the time, two amounts, the remark and a state label into those views.
 * setOrders swaps in the whole list and asks the list view to redraw, and getCount reports zero
 * until a list has been set.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.OrderListBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class OrderListAdapter2 extends BaseAdapter {

	/**
	 * Held by reference, so the rows read whatever the list passed to setOrders holds at each
	 * getView.
	 */
	private ArrayList<OrderListBean> orders;
	private Context context;
	
	public OrderListAdapter2(Context context) {
		this.context = context;
	}
	
	public void setOrders(ArrayList<OrderListBean> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		// A null convertView means no row is available for reuse, so a new one is inflated and
		// bindViews stores its holder as the tag. Otherwise the saved holder is read back, which
		// relies on every row having passed through bindViews once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.orderlist_item_layout, null);
			holder = new OrderHolder();
			holder.bindViews(convertView);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}
		
		holder.bind(orders.get(position));
		return convertView;
	}
	
	private class OrderHolder {
		private ImageView bankIcon;
		private TextView bankName;
		private TextView tailNum;
		private TextView takeOutTime;
		private TextView stateText;
		private TextView drawnNum;
		private TextView drawnResultNum;
		private TextView takeOutIntro;
		private OrderListBean order;
		
		public void bindViews(View view) {
			bankIcon = (ImageView) view.findViewById(R.id.bank_icon);
			bankName = (TextView) view.findViewById(R.id.bank_name);
			tailNum = (TextView) view.findViewById(R.id.tail_num);
			takeOutTime = (TextView) view.findViewById(R.id.take_out_time);
			stateText = (TextView) view.findViewById(R.id.take_out_state);
			drawnNum = (TextView) view.findViewById(R.id.drawn_num);
			drawnResultNum = (TextView) view.findViewById(R.id.drawn_result_num);
			takeOutIntro = (TextView) view.findViewById(R.id.take_out_intro);
			// Keeping the holder as the view's tag is what lets getView skip the findViewById
			// lookups when a row is recycled.
			view.setTag(this);
		}
		
		public void bind(OrderListBean order) {
			this.order = order;
			bankName.setText(order.getCard().getName());
			// Concatenating with an empty string turns the tail value into a String, so setText
			// always takes its text overload.
			tailNum.setText(order.getCard().getTail()+"");
			// With no image URL, the row may be a recycled one that is still loading or showing
			// another card's icon. So the pending load is cancelled and the image cleared. With a
			// URL, the loader fetches it into the icon using the shared ARGB options.
			if (!TextUtils.isEmpty(order.getCard().getImg())) {
				ImageLoader.getInstance().displayImage(order.getCard().getImg(), bankIcon, CommonUtils.getInstance().getArgbImageOptions());
			} else {
				ImageLoader.getInstance().cancelDisplayTask(bankIcon);
				bankIcon.setImageDrawable(null);
			}
			takeOutTime.setText(order.getDateTime());
			drawnNum.setText("￥" + NumberFormatUtils.formatTwo(order.getPrice()));
			drawnResultNum.setText("￥" + NumberFormatUtils.formatTwo(order.getReal_price()));
			// The remark line is hidden when empty. The other branch sets it visible again because
			// a recycled row may have hidden it.
			if (TextUtils.isEmpty(order.getRemark())) {
				takeOutIntro.setVisibility(View.GONE);
			} else {
				takeOutIntro.setText(order.getRemark());
				takeOutIntro.setVisibility(View.VISIBLE);
			}
			// States 0, 1 and 2 each pick their own color and label string, and the color is
			// looked up from resources on every bind.
			if (order.getState() == 0) {
				stateText.setTextColor(context.getResources().getColor(R.color.font2_v2));			
				stateText.setText(R.string.finance_take_out_ing);
			} else if (order.getState() == 1) {
				stateText.setTextColor(context.getResources().getColor(R.color.color4_v2));				
				stateText.setText(R.string.finance_take_out_success);
			} else if (order.getState() == 2) {
				stateText.setTextColor(context.getResources().getColor(R.color.color1_v2));				
				stateText.setText(R.string.finance_take_out_refuse);
			}
		}
		
	}
}
