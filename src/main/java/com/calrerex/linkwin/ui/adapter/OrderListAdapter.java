/*
 * Shows shop orders, one per row, with a product thumbnail, title, quantity, price and a coloured
 * state label, plus a delete icon for two pay states. Tapping the icon opens one cached
 * confirmation dialog. Confirming sends a delete request, and a zero response code drops the order
 * locally through removeOrder. removeOrder publishes an event through ObservableHub once the list
 * becomes empty. markAsPaid changes a row's state in place, and dismissDialog closes and drops the
 * cached dialog.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.OrderBean;
import com.calrerex.linkwin.entity.ProductDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Null until the first non-empty setOrders. getCount and getItem treat null as an empty list.
	 */
	private ArrayList<OrderBean> orders;
	private BaseActivity activity;

	public OrderListAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setOrders(ArrayList<OrderBean> orders) {
		// A null or empty list is ignored, so the rows already shown stay on screen instead of
		// being cleared.
		if (orders == null || orders.size() == 0) {
			return;
		}
		this.orders = orders;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders != null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.order_item_ui, null);
			TextView viewArrow = (TextView) convertView.findViewById(R.id.iv_arrow);
			// The icon typeface is set only when a row is inflated, because recycled rows keep it.
			viewArrow.setTypeface(TApplication.getInstance().getIconTypeface());
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.goods_count);
			viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.deleteIcon = (TextView) convertView.findViewById(R.id.delete_icon);
			viewHolder.deleteIcon.setTypeface(TApplication.getInstance().getIconTypeface());
			viewHolder.orderState = (TextView) convertView.findViewById(R.id.order_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		// This final local is captured by the delete listener below. Each bind therefore installs
		// a listener for the row's current order, not the one the recycled view showed before.
		final OrderBean order = orders.get(position);
		ProductDetail detailInfo = order.getProduct();
		if (detailInfo != null) {
			// Asks for a 146 by 110 thumbnail URL of the product's first image.
			String url = CommonUtils.getInstance().appendWidthHeightThumbnail(detailInfo.getFirstImg(), 146, 110);
	        ImageLoader.getInstance().displayImage(url,viewHolder.goodsImage, CommonUtils.getInstance().getHelpImageOptions());
			viewHolder.goodsName.setText(detailInfo.getTitle());
			viewHolder.goodsCount.setText("X" + order.getNum());
			viewHolder.goodsPrice.setText(detailInfo.getPrice());
			final int state = order.getPay_state();
			// Only pay states 60 and 10 show the delete icon. Every other state hides it.
			if (state == 60 || state == 10) {
				viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deleteIcon.setVisibility(View.GONE);
			}
			viewHolder.orderState.setText(OrderBean.getStateStr(state));
			viewHolder.orderState.setTextColor(activity.getResources().
					getColor(OrderBean.getStateColor(state)));
			viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDelete(order.getId());
				}
			});
		} else {
			// With no product, the row is blanked and any pending image load for this reused
			// ImageView is cancelled, so an image for an earlier order cannot land here later.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.goodsImage);
			viewHolder.goodsImage.setImageDrawable(null);
			viewHolder.goodsName.setText("");
			viewHolder.goodsCount.setText("");
			viewHolder.goodsPrice.setText("");
			viewHolder.orderState.setText("");
			viewHolder.deleteIcon.setVisibility(View.GONE);
			// Clearing the listener stops a recycled row from deleting the order it used to show.
			viewHolder.deleteIcon.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * 更新支付状态
	 */
	public void markAsPaid(String orderId) {
		if (orderId == null || orders == null || orders.size() == 0) {
			return;
		}
		// Stops at the first id match and sets state 60, which makes the delete icon visible on
		// the next bind. An unknown id changes nothing but still triggers a redraw.
		for (OrderBean order : orders) {
			if (order.getId().equals(orderId)) {
				order.setPay_state(60);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 删除订单
	 */
	public void removeOrder(String orderId) {
		if (orderId == null || orders == null || orders.size() == 0) {
			return;
		}
		// The loop iterates the current list while removing from a copy, so the list being
		// iterated is never modified. The reference is swapped afterwards.
		ArrayList<OrderBean> list = new ArrayList<>();
		list.addAll(orders);
		for (OrderBean order : orders) {
			if (order.getId().equals(orderId)) {
				list.remove(order);
				break;
			}
		}
		orders = list;
		notifyDataSetChanged();
		// The empty list is announced under this class's name so subscribers to that key are
		// notified.
		if (orders.size() == 0) {
			ObservableHub.getInstance().publish(OrderListAdapter.class.getName());
		}
	}

	private CommonDialog confirmDialog = null;

	private void confirmDelete(final String orderId) {
		// The dialog and its text are built only once. The listener is replaced on every call, so
		// confirming always deletes the latest order id.
		if (confirmDialog == null) {
			confirmDialog = CommonDialog.create(activity);
			confirmDialog.setHtmlContent(activity.getResources().getString(R.string.delete_order));
		}
		confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
			@Override
			public void onConfirm() {
				deleteOrder(orderId);
			}
			@Override
			public void onCancel() {
			}
		});
		confirmDialog.show();
	}

	private void deleteOrder(final String orderId) {
		activity.showLoading(activity, false);
		com.b.a.network.ResultCallback resultCallback = new com.b.a.network.ResultCallback() {
			@Override
			public void onResult(com.b.a.network.Result result) {
				// The response may arrive after the screen has closed, so nothing is touched once
				// the activity is gone or finishing.
				if (activity == null || activity.isFinishing()) {
					return;
				}
				activity.dismissLoading();
				int code = ResponseParser.parseCode(result);
				// Code 0 removes the row locally. Any other code is shown together with the parsed
				// message.
				if (code == 0) {
					removeOrder(orderId);
					ToastUtils.showString("已删除");
				} else {
					ToastUtils.showNetResult(activity, code, ResponseParser.parseMsg(result));
				}
			}
		};
		com.b.a.network.HttpHelper.getText(ApiUrls.buildShopDelOrderUrl(orderId), resultCallback);
	}

	private class OrderViewHolder {
		private ImageView goodsImage;
		private TextView goodsName;
		private TextView goodsCount;
		private TextView goodsPrice;
		private TextView deleteIcon;
		private TextView orderState;
	}

	public void dismissDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.cancel();
		}
		// The field is always set to null here, so the next delete tap builds a fresh dialog.
		confirmDialog = null;
	}

}
