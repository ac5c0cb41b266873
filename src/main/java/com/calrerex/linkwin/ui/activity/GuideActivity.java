/*
 * First-launch guide that pages through three full-screen images with a dot indicator. onCreate
 * makes the status and navigation bars transparent, records the guide as shown for the current
 * version name, and sets up a ViewPager backed by GuidePagerAdapter. The last page swaps the
 * indicator for a button that opens MainActivity and finishes the guide. GuidePageTransformer
 * fades and shrinks the page entering from the right while the current page stays put.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.StatusBarHelper;
import com.calrerex.linkwin.ui.custom_ui.PageIndicator;
import com.calrerex.linkwin.util.AppUpdater;
import com.calrerex.linkwin.util.StockPrefs;

public class GuideActivity extends Activity {

	/**
	 * Its length sets the page count and the number of indicator dots; the last page is checked as
	 * position 2, so adding an image also needs that check changed.
	 */
	private int[] pageImages = new int[] { R.drawable.guidance1, R.drawable.guidance2, R.drawable.guidance3 };

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setStatusBarTintEnabled(true);
		statusBarHelper.setNavigationBarTintEnabled(true);
		statusBarHelper.setTintColor(Color.parseColor("#00000000"));
		//设置已经加载过引导页
		AppSettings.markGuideShown(AppUpdater.getVersionName(this));
		setContentView(R.layout.guide_ui);
		initViewPager();
	}

	private void initViewPager() {
		// Overwrites the stored current_pwd preference with an empty value whenever the guide is
		// opened.
		StockPrefs.putString(this, "current_pwd", "");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
	}

	private class GuidePagerAdapter extends PagerAdapter {
		private final SparseArray<ImageView> pageViews = new SparseArray<ImageView>();

		@Override
		public int getCount() {
			return pageImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the page key, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without a parent; it is attached below with match-parent size.
			View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide_layout, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_img);
			PageIndicator pageIndicator = (PageIndicator) view.findViewById(R.id.page_indicator);
			TextView experienceMoneyTextView = (TextView)view.findViewById(R.id.open_finance);
			imageView.setBackgroundResource(pageImages[position]);
			// Draws one dot per image with the current position selected.
			pageIndicator.buildWithSelection(pageImages.length, position);
			//第三页显示入口按钮
			if(position == 2){
				pageIndicator.setVisibility(View.GONE);
				experienceMoneyTextView.setVisibility(View.VISIBLE);
				experienceMoneyTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转至主界面
						Intent intent = new Intent(GuideActivity.this,MainActivity.class);
						startActivity(intent);
						GuideActivity.this.finish();
					}
				});
			}else {
				pageIndicator.setVisibility(View.VISIBLE);
				experienceMoneyTextView.setVisibility(View.GONE);
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate every page whenever the adapter reports a
			// data change.
			return POSITION_NONE;
		}
	}

	private class GuidePageTransformer implements ViewPager.PageTransformer {

		/**
		 * A page entering from the right starts at half size and grows to full size as it reaches
		 * the center.
		 */
		private float minScale = 0.5f;

		@TargetApi(11)
		@Override
		public void transformPage(View page, float position) {
			int pageWidth = page.getWidth();

			// Position is relative to the centered page: 0 is centered, -1 one page to the left, 1
			// one page to the right.
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				page.setAlpha(0);
				page.setTranslationX(0);
			} else if (position <= 0) {
				page.setAlpha(1);
				page.setTranslationX(0);
				page.setScaleX(1);
				page.setScaleY(1);
			} else if (position <= 1) { // (0,1]
				page.setAlpha(1 - position);
				page.setTranslationX(pageWidth * -position);
				float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
			} else {
				// This page is way off-screen to the right.
				page.setAlpha(0);
				page.setScaleX(1);
				page.setScaleY(1);
			}
		}
	}

}
