/*
 * Lists income and payment records, reusing one view holder per recycled row. bind shows the
 * record's time, its description and a signed amount, plus a state badge for type 2 and the remark
 * when there is one. Tapping the remark of a record of type 3 to 6 with a positive ref id opens
 * the finance product named by that remark.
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

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.IncomeDetailBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.ProfitTextStyler;

import java.util.ArrayList;

public class IncomeDetailAdapter extends BaseAdapter {
	private ArrayList<IncomeDetailBean> items;
	private Context context;

	public IncomeDetailAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself and replaces any previous one.
	 */
	public void setItems(ArrayList<IncomeDetailBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return items != null ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		IncomeHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.income_detail_item_layout, null);
			viewHolder = new IncomeHolder();
			viewHolder.bindViews(view);
		} else {
			// Recycled rows carry their holder as the tag set in bindViews.
			viewHolder = (IncomeHolder) view.getTag();
		}

		viewHolder.bind(items.get(pos));

		return view;
	}

	private class IncomeHolder {
		private TextView tradeTime;
		private TextView tradeType;
		private TextView tradeCount;
		private TextView remarkText;
		private ImageView tradeState;

		private View remarkLayout;

		private IncomeDetailBean currentBean;

		private void bindViews(View view) {
			tradeTime = (TextView) view.findViewById(R.id.trade_time);
			tradeType = (TextView) view.findViewById(R.id.trade_type);
			tradeCount = (TextView) view.findViewById(R.id.detail_trade_count);
			tradeState = (ImageView) view.findViewById(R.id.trade_state);
			remarkText = (TextView) view
					.findViewById(R.id.dettail_trade_remark);
			remarkLayout = view.findViewById(R.id.remark_layout);

			remarkText.setOnClickListener(remarkClickListener);

			view.setTag(this);
		}

		public void bind(IncomeDetailBean bean) {
			this.currentBean = bean;
			tradeTime.setText(bean.getDateTime());
			tradeType.setText(bean.getDesc());
			float count = bean.getPrice();
			// Subtracting twice the price negates it, so a payment of 12.5 shows as -12.5.
			if (bean.isPay())
				count = count - 2 * count;
			ProfitTextStyler.getInstance().setFormattedAmount(count, tradeCount);
			// State 40 picks licai_label9; any other state picks licai_label8.
			if (bean.getType() == 2) {
				tradeState.setVisibility(View.VISIBLE);
				tradeState
						.setImageResource(bean.getState() == 40 ? R.drawable.licai_label9
								: R.drawable.licai_label8);
			} else
				tradeState.setVisibility(View.GONE);

			if (TextUtils.isEmpty(bean.getRemark()))
				remarkLayout.setVisibility(View.GONE);
			else {
				remarkLayout.setVisibility(View.VISIBLE);
				remarkText.setText(bean.getRemark());
				// The bean is tagged only when the remark shows; remarkClickListener reads it
				// back.
				remarkText.setTag(bean);
			}
		}
	}

	/**
	 * This listener is created with the adapter, so it already exists when a holder's bindViews
	 * attaches it.
	 */
	private View.OnClickListener remarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			IncomeDetailBean bean = (IncomeDetailBean) v.getTag();
			if (isLinkable(bean)) {
				String productName = "";

				if (!TextUtils.isEmpty(bean.getRemark())) {
					// 过滤掉 书名号；
					productName = bean.getRemark().replace("《", "")
							.replace("》", "");
				}

				// A remark of 《Fund》 becomes Fund. A remark that is empty after stripping opens
				// nothing.
				if (!TextUtils.isEmpty(productName))
					Navigator.startFinanceProduct(v.getContext(),
							bean.getRef_id() + "", productName);
			}
		}
	};

	/**
	 * True for a non-null bean with a ref id above 0 and type 3, 4, 5 or 6.
	 */
	private boolean isLinkable(IncomeDetailBean bean) {
		return bean != null && bean.getRef_id() > 0
				&& (bean.getType() == 3 || bean.getType() == 4
						|| bean.getType() == 5 || bean.getType() == 6);
	}
}
