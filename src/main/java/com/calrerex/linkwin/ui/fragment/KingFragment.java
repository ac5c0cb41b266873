/*
 * Shows the ranking lists for one market type, read from the "kingType" argument, as a tab strip
 * above a pager. There is one page per title in the stock_King_list string array. Each page is the
 * KingItemFragment that KingItemFragment.obtain caches for this type and position, so tab
 * selection and hub refreshes reach the same instances the adapter returns. The fragment registers
 * with ObservableHub in onViewCreated and unregisters in onDestroyView, where it also saves the
 * rank cache and detaches its reused root view.
 */
package com.calrerex.linkwin.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig.AppStateEvent;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.custom_ui.PagerSlidingTabStrip;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.RankCache;

import java.util.Observable;
import java.util.Observer;

public class KingFragment extends Fragment implements Observer{
	private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private KingPagerAdapter pagerAdapter;
    /**
     * Set from the "kingType" argument in onCreate; it stays 0 (TYPE_A_SHARE) when there are no
     * arguments.
     */
    private int kingType;
    private View rootView;
    
    public static final int TYPE_A_SHARE = 0;  //A股
    public static final int TYPE_HK = 1;       //港股
    public static final int TYPE_THIRD =2;     //第三个
    
    // Loads the ranking of the selected tab
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(){

		@Override
		public void onPageSelected(int position) {
			// obtain returns the instance cached for this type and position, creating it if
			// absent; loadData returns early if that page's view does not exist yet.
			String title = (String) pagerAdapter.getPageTitle(position);  
			KingItemFragment.obtain(kingType, position, title).loadData();
		}
    	
    };
    
    public KingFragment(){
    	
    }
    
    /**
     * Keeping the type in the arguments lets an instance recreated through the no-arg constructor
     * restore it in onCreate.
     */
    public static KingFragment  newInstance( int kingType) {
    	KingFragment kingFragment = new KingFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt("kingType", kingType);
    	kingFragment.setArguments(bundle);
    	return kingFragment;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			kingType = bundle.getInt("kingType");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and kept across view recreation; onDestroyView removes it
		// from its old parent so the same view can be returned again.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.kline_view_layout, null);
		}
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 // Every teardown of this view persists the whole rank cache.
		 RankCache.getInstance().saveAll();
		((ViewGroup) rootView.getParent()).removeView(rootView);
		ObservableHub.getInstance().deleteObserver(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		initScrollPosition();
		ObservableHub.getInstance().addObserver(this);
	}
	
	private void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.king_title);
		viewPager = (ViewPager) view.findViewById(R.id.king_parger);
		 tabStrip.setOnPageChangeListener(pageChangeListener);
		 // Each tab gets a third of displayWidth, and the scroll offset is one tab width, e.g.
		 // 1080 gives 360. At zero or below, the strip keeps its own sizes.
		 if(AppSettings.displayWidth > 0){
			 int sliceWidth = AppSettings.displayWidth/3;
			 tabStrip.setItemSize(sliceWidth);
			 tabStrip.setScrollOffset(sliceWidth);
		 }
		 
		 // Because the root view and its pager are reused, the adapter set here stays attached, so
		 // this block runs only on this instance's first view creation.
		 if(pagerAdapter == null){
			 pagerAdapter = new KingPagerAdapter(getChildFragmentManager());
			 viewPager.setAdapter(pagerAdapter);
			 // Converts 4dp to pixels for the gap between pages; at density 3.0 the margin is 12
			 // px.
			 int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
			 viewPager.setPageMargin(margin);
			 tabStrip.setViewPager(viewPager);
		 }
	}
	
	private void initScrollPosition() {
		tabStrip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi") @SuppressWarnings("deprecation")
			@Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so scrollToTab(0) runs
                // once, after the strip has measured sizes.
                tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                tabStrip.scrollToTab(0);
            }
        });
	}

	 @Override
    public void update(Observable o, Object data) {
        if (data instanceof AppStateEvent) {
            AppStateEvent event = (AppStateEvent)data;
            // Refresh the visible ranking tab
            if (AppStateEvent.King.equals(event)) {
            	if(viewPager != null){
            		// findFragment only looks up the cache and never creates, so a page that was
            		// never obtained, or was destroyed, is skipped.
            		KingItemFragment fragment = KingItemFragment.findFragment(kingType, viewPager.getCurrentItem());
            		if(fragment != null){
            			fragment.refresh();
            		}
            	}
            }
        }
    }

	/**
	 * getCount is the title array length, and getItem passes the position to obtain, which gives
	 * that page rankType position + 1.
	 */
	public class KingPagerAdapter extends FragmentPagerAdapter{

		private String[] titles;
		public KingPagerAdapter(FragmentManager fm) {
			super(fm);
			titles = getResources().getStringArray(R.array.stock_King_list);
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
			String title = (String) getPageTitle(position);  
			return KingItemFragment.obtain(kingType, position, title);
		}
		
	}

	
	
}
