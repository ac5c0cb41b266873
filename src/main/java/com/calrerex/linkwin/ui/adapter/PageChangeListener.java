/*
 * Implements each ViewPager page-change callback as an empty method, so a subclass overrides only
 * the callbacks it needs.
 */
package com.calrerex.linkwin.ui.adapter;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int value) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int value) {}

}
