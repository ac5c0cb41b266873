/*
 * Shows a drop-down panel of stock figures under an anchor view, sliding it in and out with
 * translationY animations. show builds the PopupWindow and binds its views on first use, then
 * fills the text views from the StockDetail on every call. hide slides the content up, and
 * dismisses the window only after the animation plus a short delay. dismiss closes it at once and
 * drops the window, so the next show inflates it again. The optional PopupListener hears onShow
 * from show and onHide from the window's dismiss callback.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.StockDetail2;
import com.calrerex.linkwin.logic.NumberFormatUtils;

public class StockDetailPopup2 {
	private PopupWindow popup;
	private View contentView;
	private View bottomView;
	private TextView high52View;
	private TextView peView;
	private TextView turnoverView;
	private TextView low52View;
	private TextView perValueView;
	private TextView changeView;
	/**
	 * 成交量
	 */
	private TextView volumeView;
	/**
	 * 流通市值
	 */
	private TextView circleValueView;
	/**
	 * 总市值
	 */
	private TextView totalValueView;
	
	private View afterDataView;
	private TextView afterPriceView;
	private TextView afterChgValueView;
	private TextView afterChgPerView;
	private TextView afterTimeView;
	
	/**
	 * Zero until the first layout has measured the content; show uses it to decide whether it must
	 * wait for layout before animating.
	 */
	private int contentHeight = 0;

	/**
	 * Set while the hide animation runs, so repeated hide calls do not start overlapping
	 * animations or dismisses.
	 */
	private boolean dismissing = false;

	private TextView circleValueLabel;

	public void show(View anchor, StockDetail stock) {
		if (stock == null) {
			return;
		}

		// The window and its views are built only once and then reused; dismiss() resets popup to
		// null to force a rebuild.
		if (popup == null) {
			popup = new PopupWindow();

			Context ctx = anchor.getContext();
			View root = LayoutInflater.from(ctx).inflate(R.layout.stock_detail_layout, null, true);

			bindViews(root);
			popup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable());
			// Not focusable, so the screen behind the popup keeps receiving key and touch input.
			popup.setFocusable(false);
			popup.setAnimationStyle(R.style.TransportAnimation_200);
			popup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					// Fires on every dismissal, whether it comes from hide's delayed dismiss or
					// from dismiss().
					if (listener != null) {
						listener.onHide();
					}
				}
			});
			popup.update();
		}

		fillData(stock);

		ColorDrawable transDrawable = new ColorDrawable(Color.TRANSPARENT);
		popup.setBackgroundDrawable(transDrawable);

		popup.showAsDropDown(anchor);

		// Before the first layout getHeight() is 0, and the slide would start from 0 with no
		// visible motion, so the animation waits for the global layout pass.
		if (contentHeight == 0) {
			// 首次显示时需等布局完成后才能拿到高度
			ViewTreeObserver vto = contentView.getViewTreeObserver();
	        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	            	// Removed at once so the listener runs only for the first layout and not on
	            	// every later relayout.
	            	contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            	contentHeight = contentView.getHeight();
	            	
					// Slides the content down from one full height above its place to its resting
					// position.
					ObjectAnimator.ofFloat(contentView, "translationY", new float[] { -contentView.getHeight(), 0 }).start();
	            }
	        });
		} else {
			ObjectAnimator.ofFloat(contentView, "translationY", new float[] { -contentView.getHeight(), 0 }).start();
		}
		
		if (listener != null) {
			listener.onShow();
		}
	}

	private void bindViews(View root) {
		contentView = root.findViewById(R.id.main_content);
		bottomView = root.findViewById(R.id.bttm_view);

		volumeView = (TextView) root.findViewById(R.id.stock_volume_content);
		high52View = (TextView) root.findViewById(R.id.stock_52_high_content);
		peView = (TextView) root.findViewById(R.id.stock_syl_content);

		turnoverView = (TextView) root.findViewById(R.id.stock_value_content);

		low52View = (TextView) root.findViewById(R.id.stock_52_low_content);

		perValueView = (TextView) root.findViewById(R.id.stock_per_value_content);

		changeView = (TextView) root.findViewById(R.id.stock_chg_content);

		circleValueView = (TextView) root.findViewById(R.id.stock_circle_value_content);
		totalValueView = (TextView) root.findViewById(R.id.stock_total_value_content);
		
		afterDataView = root.findViewById(R.id.stock_after_data);
		afterPriceView = (TextView) root.findViewById(R.id.stock_after_price);
		afterChgValueView = (TextView) root.findViewById(R.id.stock_after_chg_value);
		afterChgPerView = (TextView) root.findViewById(R.id.stock_after_chg_per);
		afterTimeView = (TextView) root.findViewById(R.id.stock_after_time);

		circleValueLabel = (TextView) root.findViewById(R.id.stock_circle_value_label);

		// A tap on the area below the content closes the popup with the animated hide.
		bottomView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	private void fillData(StockDetail stock) {
		String tmp;
		// For type 1 the volume is divided by 100 and shown with 手. For example, 123456 becomes
		// 1234.56 before formatting to 2 decimals. Other types show the raw count with 股.
		if (stock.getType() == 1) {
			// 沪深股票
			tmp = NumberFormatUtils.formatAmount(stock.getTurnoverVolume () / 100.0, 2);
			volumeView.setText(tmp + "手");
		} else {
			tmp = NumberFormatUtils.formatAmount(stock.getTurnoverVolume() , 2);
			volumeView.setText(tmp + "股");
		}

		tmp = NumberFormatUtils.formatAmount(stock.getHighPriceY1(), 2);
		high52View.setText(tmp);

		tmp = NumberFormatUtils.formatAmount(stock.getPE(), 2);
		peView.setText(tmp);

		tmp = NumberFormatUtils.formatAmount(stock.getTurnover(), 2);
		turnoverView.setText(tmp);

		tmp = NumberFormatUtils.formatAmount(stock.getLowPriceY1(), 2);
		low52View.setText(tmp);

		tmp = NumberFormatUtils.formatAmount(stock.getNetAssetPS(), 2);
		perValueView.setText(tmp);

		// The rate is a fraction scaled to percent, e.g. 0.0123 is shown as 1.23%.
		tmp = NumberFormatUtils.formatAmount(stock.getTurnoverRate() * 100.0, 2);
		changeView.setText(tmp + "%");

		tmp = NumberFormatUtils.formatAmount(stock.getMarketValue(), 2);
		totalValueView.setText(tmp);

		if (stock.getType() == 1) {
			tmp = NumberFormatUtils.formatAmount(stock.getFlowMarketValue(), 2);
			circleValueView.setText(tmp);
		} else {
			// For types other than 1, the circulating value and its label are hidden.
			circleValueView.setVisibility(View.GONE);
			circleValueLabel.setVisibility(View.GONE);
		}
		
		// Hidden by default, so a plain StockDetail, or one with no after-hours data, shows
		// nothing from an earlier stock.
		afterDataView.setVisibility(View.GONE);
		if (stock instanceof StockDetail2) {
			StockDetail2 stock2 = (StockDetail2) stock;
			if (stock2.getAfterHours() != null) {
				afterDataView.setVisibility(View.VISIBLE);
				
				String price = stock2.getAfterHours().getPrice();
				afterPriceView.setText(price);
				
				String chgVal = stock2.getAfterHours().getChgVal();
				afterChgValueView.setTextColor(AppSettings.colorForStockChange(chgVal));
				afterChgValueView.setText(chgVal);
				
				// The change string is parsed to a float, then scaled to percent and used to pick
				// the text color.
				float chgFloat = NumberFormatUtils.parseFloatSafe(stock2.getAfterHours().getChg());
				String chg = NumberFormatUtils.formatAmount(chgFloat * 100.0, 2) + "%";
				afterChgPerView.setTextColor(AppSettings.colorForChange(chgFloat));
				afterChgPerView.setText(chg);

				String afterTime = stock2.getAfterHours().getTime();
				afterTimeView.setText(afterTime);
			}
		}

	}

	public boolean isShowing() {
		if (popup != null && popup.isShowing()) {
			return true;
		}
		return false;
	}
	
	public void hide() {
		if (popup != null && popup.isShowing()) {
			// A hide already in progress is left to finish.
			if (dismissing) {
				return;
			}
			
			dismissing = true;
			// Animates from the resting position to one full content height above it, the reverse
			// of the slide in show.
			ObjectAnimator anim = ObjectAnimator.ofFloat(contentView, "translationY", new float[] { 0, -contentView.getHeight() });
			anim.addListener(new AnimatorListenerAdapter() {
				
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					
					// The window is dismissed 150 ms after the 500 ms slide ends, and only then is
					// dismissing cleared.
					contentView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (popup != null) {
								popup.dismiss();
							}
							dismissing = false;
						}
					}, 150);
				}
			});
			
			anim.setDuration(500);
			anim.start();
		}
	}

	/**
	 * Closes without animation and drops the window, unlike hide, which keeps it for reuse.
	 */
	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		popup = null;
	}

	public static interface PopupListener {
		public void onShow();
		public void onHide();
	}

	private PopupListener listener;

	public void setListener(PopupListener l) {
		listener = l;
	}

}
