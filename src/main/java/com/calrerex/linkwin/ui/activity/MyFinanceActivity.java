/*
 * Shows two pages of MyFinanceItemFragment in a ViewPager under a tab strip, each page in a
 * different ViewMode. onCreate must call initViews before initFragments, because initFragments
 * uses the title bar, pager and tab strip found there. Selecting a page refreshes that page's
 * fragment, and the first page is refreshed once after the pager's first layout. When the first
 * fragment reports it is empty, a one-time guide is inflated from a ViewStub; tapping it hides it
 * and stores a preference flag so later visits skip it.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.enums.ViewMode;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.fragment.MyFinanceItemFragment;
import com.calrerex.linkwin.util.StockPrefs;
import com.umeng.analytics.MobclickAgent;

public class MyFinanceActivity extends BaseActivity{

	private TitleBar titleBar;
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private FinancePagerAdapter pagerAdapter;
	
	/**
	 * instantiateItem can replace these with the instances the pager actually holds, so the
	 * listeners below always reach the visible fragments.
	 */
	private MyFinanceItemFragment handleFragment;
	private MyFinanceItemFragment ordinaryFragment; 
	private ViewStub operateGuide;

	/**
	 * Index 0 refreshes handleFragment and every other index refreshes ordinaryFragment; getCount
	 * yields only two pages.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			if (arg0 == 0) {
				handleFragment.refreshView();
			} else {
				ordinaryFragment.refreshView();
			}
		}
	};
	
	/**
	 * Only the first fragment gets this listener, so only that page can bring up the guide.
	 */
	private MyFinanceItemFragment.EmptyListener itemFragmentListener = new MyFinanceItemFragment.EmptyListener() {
		@Override
		public void onEmpty() {
			showOperateGuide();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the application stops tracking this activity
		// once it is destroyed.
		TApplication.getInstance().pushActivity(this, true);
		setContentView(R.layout.my_finance_ui);
		initViews();
		initFragments();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, or the analytics page
		// session is not closed.
		MobclickAgent.onPageStart("我的理财");
		MobclickAgent.onResume(this);	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的理财");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

	private void initViews() {
		this.titleBar = (TitleBar) findViewById(R.id.title_bar);
		this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
		this.tabStrip.setShouldExpand(true);
		this.operateGuide = (ViewStub) findViewById(R.id.operate_guide);
		this.viewPager = (ViewPager) findViewById(R.id.viewpager);

		// Two tabs share the available width equally
		if (AppSettings.displayWidth > 0) {
			// Example: a display width of 720 gives each of the two tabs 360. A zero or negative width
			// leaves the strip's defaults.
			int itemSize = AppSettings.displayWidth / 2;
			this.tabStrip.setItemSize(itemSize);
			// The scroll offset equals one tab width.
			this.tabStrip.setScrollOffset(itemSize);
		}
	}

	private void initFragments() {
		this.handleFragment = new MyFinanceItemFragment();
		this.handleFragment.setMode(ViewMode.My_handle_view);
		this.ordinaryFragment = new MyFinanceItemFragment();
		this.ordinaryFragment.setMode(ViewMode.My_ordinary_view);

		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.startFinance(v.getContext());
			}
		});

		pagerAdapter = new FinancePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(pageChangeListener);
		// Converts 4 dp to pixels; at a density of 2.0 this gives 8.0, and the int cast truncates
		// any fraction.
		final float pageMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
			4, getResources().getDisplayMetrics());
		viewPager.setPageMargin((int) pageMarginPx);
		
		this.handleFragment.setEmptyListener(itemFragmentListener);
		// Load the first page once the pager has been laid out
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the refresh run only on the first layout pass,
				// not on every later relayout.
				viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				handleFragment.refreshView();
			}
		});
	}

	public class FinancePagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = {"发起的理财", "参与的理财"};

		public FinancePagerAdapter(FragmentManager fm) {
			 super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			 return titles[position];
		}
	 
		@Override
		public int getCount() {
			 return titles.length;
		}
	 
		@Override
		public Fragment getItem(int position) {
			// The FragmentManager calls this only when it has no saved fragment for the position,
			// so it hands out the instances built in initFragments.
			return position == 0 ? handleFragment : ordinaryFragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore the pager reuses the saved fragments, so the fields follow what is shown.
			MyFinanceItemFragment fragment = (MyFinanceItemFragment) super.instantiateItem(container, position);
			// A fragment restored by the FragmentManager did not pass through initFragments, so
			// its mode and, for page 0, its empty listener are set here again.
			if (position == 0) {
				fragment.setMode(ViewMode.My_handle_view);
				fragment.setEmptyListener(itemFragmentListener);
				handleFragment = fragment;
			} else {
				fragment.setMode(ViewMode.My_ordinary_view);
				ordinaryFragment = fragment;
			}
			return fragment;
		}
	 
	}
	
	 // Shows the guide overlay until the user has dismissed it once
	 private void showOperateGuide() {
     	// The preference defaults to false, so the guide shows until dismissed. After inflate the
     	// stub is detached and its parent becomes null, so repeated onEmpty calls inflate at most
     	// once per activity.
     	if (!StockPrefs.getBoolean(this, AppSettings.financeMasterGuideKey, false) && operateGuide.getParent() != null) {
		 	operateGuide.inflate();
		 	findViewById(R.id.master_guide_content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the inflated guide and records the dismissal, so the preference check
					// above blocks it on every later visit.
					operateGuide.setVisibility(View.GONE);
					StockPrefs.putBoolean(MyFinanceActivity.this,
							AppSettings.financeMasterGuideKey, true);
				}
			});
     	}
     }
	
}
