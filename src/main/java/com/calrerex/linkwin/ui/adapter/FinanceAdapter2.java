/*
 * Shows finance products in one of three modes chosen by setFinanceBeans: a plain list, a joined
 * view, and a default applied view. In list mode, and only when setShowAd(true) was called, rows 0
 * and 3 can carry top ads read from FinanceAdManager's shared cache. Row 0 shows the first ad and
 * row 3 the second. setFinanceBeans asks the manager for ads when its cache is empty. getView
 * reads the cache on every draw, so ads appear only on a draw after the cache has filled. Each ad
 * image URL is chosen by screen density.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.logic.FinanceAdManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.socket.entity.FinanceBean;
import com.calrerex.linkwin.ui.custom_ui.FinanceItemView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.ArrayList;

public class FinanceAdapter2 extends BaseAdapter {
	private ArrayList<FinanceBean> financeBeans;
	private ViewMode viewMode = ViewMode.List_view;
	private Context context;
	private boolean showAd;

	public FinanceAdapter2(Context context) {
		this.context = context;
	}

	/**
	 * Must be set before setFinanceBeans for the ad request to fire; getView also checks it on
	 * every row.
	 */
	public void setShowAd(boolean showAd) {
		this.showAd = showAd;
	}

	public void setFinanceBeans(ArrayList<FinanceBean> financeBeans, ViewMode viewMode) {
		this.financeBeans = financeBeans;
		this.viewMode = viewMode;
		notifyDataSetChanged();

		if (showAd) {
			// 广告
			ArrayList<FinanceAdBean> tops = FinanceAdManager.getInstance().getTopAds();
			// A request is made only when the cache is null or empty, so lists set again with
			// cached ads don't trigger a new request.
			if (tops == null || tops.size() == 0) { // 去请求数据
				FinanceAdManager.getInstance().requestTopAds();
			}
		}
	}

	@Override
	public int getCount() {
		return financeBeans != null ? financeBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return financeBeans != null ? financeBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is cached, so the child views are looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_view, null);
		}

		FinanceItemView itemView = (FinanceItemView) convertView.findViewById(R.id.finance_item_view);
		if (viewMode == ViewMode.List_view) {
			itemView.setFinanceBean(financeBeans.get(position), false);
           // 显示广告
			final ArrayList<FinanceAdBean> tops = FinanceAdManager.getInstance().getTopAds();
			LinearLayout lLayout = (LinearLayout) convertView.findViewById(R.id.ad_layout);
			ImageView ad_img = (ImageView) convertView.findViewById(R.id.ad_img);
			// Needs at least one cached ad. In this case, context must be an Activity because it
			// is cast for the density lookup.
			if (showAd && tops != null && tops.size() != 0 && position == 0) {
				final FinanceAdBean top1 = tops.get(0);
				// Hidden first, and shown only once a non-empty image URL is found, so a dead
				// activity or a missing source hides the ad.
				lLayout.setVisibility(View.GONE);
				String imgUrl = getAdImageUrl((Activity)context, top1);
				if(!TextUtils.isEmpty(imgUrl)){
					lLayout.setVisibility(View.VISIBLE);
					// An empty ImageView loads with the help-image options. One that already shows
					// a drawable gets options built from that drawable instead.
					if(ad_img.getDrawable() == null){
						ImageLoader.getInstance().displayImage(imgUrl, ad_img, CommonUtils.getInstance().getHelpImageOptions());
					}else{
						ImageLoader.getInstance().displayImage(imgUrl, ad_img,CommonUtils.getInstance().getDrawableImageOptions(ad_img.getDrawable()));
					}
					lLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String url = top1.getUrl();
							// Type 1 goes to Navigator.startDisclaimer, and any other type goes to
							// SystemUtils.openUrl.
							if (top1.getType() == 1) {
								Navigator.startDisclaimer(context, url);
							} else {
								SystemUtils.openUrl(context, url);
							}

						}
					});

				}
				
			
			} else if (showAd && tops != null && tops.size() != 0 && position == 3 && tops.size() > 1) {
				final FinanceAdBean top2 = tops.get(1);
				lLayout.setVisibility(View.GONE);
				String imgUrl = getAdImageUrl((Activity)context, top2);
				if(!TextUtils.isEmpty(imgUrl)){
					lLayout.setVisibility(View.VISIBLE);
					if(ad_img.getDrawable() == null){
						ImageLoader.getInstance().displayImage(imgUrl, ad_img, CommonUtils.getInstance().getHelpImageOptions());
					}else{
						ImageLoader.getInstance().displayImage(imgUrl, ad_img,CommonUtils.getInstance().getDrawableImageOptions(ad_img.getDrawable()));
					}
					lLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String url = top2.getUrl();
							if (top2.getType() == 1) {
								Navigator.startDisclaimer(context, url);
							} else {
								SystemUtils.openUrl(context, url);
							}

						}
					});
				}
			} else {
				// Hiding the ad here stops a recycled view from keeping an ad from rows 0 or 3.
				lLayout.setVisibility(View.GONE);
			}

		} else if (viewMode == ViewMode.My_ordinary_view) {
			// The second argument is true only for the last row, for example position 4 of 5.
			itemView.setJoinedFinanceBean(financeBeans.get(position), position == getCount() - 1);
		} else {
			itemView.setApplyedFinanceBean(financeBeans.get(position), position == getCount() - 1);
		}


		return convertView;
	}
	
	
	private String getAdImageUrl(Activity activity, FinanceAdBean bean){
		String url = null;

		// A dead activity yields null, which the caller treats as an empty URL.
		if (SystemUtils.isActivityDead(activity)) {
			return null;
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// Density below 2 picks the small source, 2 up to but not including 3 picks the middle
		// one, and 3 or more picks the large one. For example, 1.5 gives small, 2.0 gives middle
		// and 3.0 gives large.
		if(density < 2){
			url = bean.getSmall_src();
		}else if(density < 3){
			url = bean.getMiddle_src();
		}else{
			url = bean.getLarge_src();
		}
		return url;
		
	}

}
