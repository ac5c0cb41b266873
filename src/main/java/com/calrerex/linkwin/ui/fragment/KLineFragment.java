/*
 * KLineFragment runs a tabbed chart screen made of a tab strip and a pager of eleven child pages:
 * intraday, five-day, day, week and month candles, and six single-line spans. Each tab index is
 * also the pager position. onViewCreated reads the stock detail from the activity intent, injects
 * the annotated views, subscribes to ObservableHub, builds the tabs, pages and pager, raises
 * PullRefreshState.klineRefresh and registers itself in PageRegistry; onDestroyView undoes each of
 * these. When the hub delivers a chart view, update() replaces the tab strip with a detail panel
 * for the touched point. loadStockDetail fetches fresh detail, and stockDetailCallback passes it
 * to the intraday page only while tab 0 is selected.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.DLineManager;
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.logic.StockTrendManager;
import com.calrerex.linkwin.ui.adapter.RankPagerAdapter;
import com.calrerex.linkwin.ui.custom_ui.EnableViewPager;
import com.calrerex.linkwin.ui.custom_ui.KLineDaySubView;
import com.calrerex.linkwin.ui.custom_ui.KLineSubView;
import com.calrerex.linkwin.ui.custom_ui.KLineTitleView;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.ui.kline_view.SingleLineView1;
import com.calrerex.linkwin.ui.kline_view.Time5LineView1;
import com.calrerex.linkwin.ui.kline_view.TimeLineView1;
import com.calrerex.linkwin.ui.transform.NoOpPageTransformer;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Receives ObservableHub notifications from onViewCreated until onDestroyView.
 */
public class KLineFragment extends Fragment implements Observer{

	/**
	 * The tab strip and the two detail panels below share one area, and setVisibleChart keeps
	 * exactly one of the three visible.
	 */
	@ViewInject(id = R.id.tabChartMenu)
	private TabChange tabChangeMenu;
	
	@ViewInject(id = R.id.KLineTitle)
	private KLineTitleView kLineTitleView;
	
	@ViewInject(id = R.id.btnCancel)
	private TextView cancelButton;
	
	@ViewInject(id = R.id.pbKLineLoading)
	private ProgressBar loadingProgressBar ;
	
	/**
	 * Detail panel for a touched point on the intraday and five-day charts.
	 */
	@ViewInject(id = R.id.kLineSub)
	private KLineSubView kLineSubView ;
	/**
	 * The page fragments are created once in initFragments and kept in fields so the tab listener
	 * and stockDetailCallback can reach specific pages.
	 */
	private KTimeLineFragment timeLineFragment;

	private KTime5LineFragment time5LineFragment;

	private KLine1Fragment dayFragment;

	private KLine1Fragment weekFragment;

	private KLine1Fragment monthFragment;
	
	/**
	 * Detail panel for a selected bar on the candle and single-line charts.
	 */
	@ViewInject(id = R.id.kLineDaySub)
	private KLineDaySubView kLineDaySubView ;
	
	
	@ViewInject(id = R.id.KLine_Content)
	private EnableViewPager kLineViewPager;
	
	private RankPagerAdapter pagerAdapter;
	
	/**
	 * Stays null until the first initFragments call; initTabs also treats it as the "already
	 * built" flag, so tabs and pages are built once per fragment instance even when the view is
	 * recreated.
	 */
	private ArrayList<Fragment> fragmentList;
	private SingleLineFragment singleLine1300Fragment;

	private SingleLineFragment singleLine780Fragment;

	private SingleLineFragment singleLine260Fragment;
	
	private SingleLineFragment singleLine130Fragment;
	
	private SingleLineFragment singleLine90Fragment;
	
	private SingleLineFragment singleLine30Fragment;
	
	/**
	 * Read from the "stockdata" intent extra on each onViewCreated and replaced whenever
	 * stockDetailCallback succeeds; if it is null, loadStockDetail does nothing.
	 */
	private StockDetail stockDetail;

	private View rootView = null;
	/**
	 * The inflated view is kept for the fragment's lifetime and returned on every call. It must be
	 * detached from its old parent before reuse, and onDestroyView() does that.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflation happens only once; a recreated view gets the same tree back, with its tabs and
		// injected children already in place.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.kline, container, false);
		}

		// The super call is reached only if inflation returned null.
		if (rootView != null){
			return rootView;
		}else {
			return super.onCreateView(inflater,container,savedInstanceState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// PullRefreshState.klineRefresh is set true in onViewCreated and reset here; keep the two in step.
		PullRefreshState.klineRefresh = false;
		// Unsubscribing here stops update() from touching panels whose view has been torn down.
		ObservableHub.getInstance().deleteObserver(this);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
		PageRegistry.getInstance().setKLineFragment(null);

		// Clears the intraday manager's state and has the five-day manager save its current data
		// before the screen goes away.
		KLineManager.getInstance().clear();
		DLineManager.getInstance().saveCurrent();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reading the extra again on each view creation lets a new intent's stock replace the
		// previous one.
		stockDetail = (StockDetail) getActivity().getIntent().getSerializableExtra("stockdata");
		
		// Injection must run before initTabs, which uses the injected tab strip and cancel button.
		Injector.inject(this, view);
		
		ObservableHub.getInstance().addObserver(this);
		
		// The order matters: initViewPager notifies the tab listener, which can call refresh() on
		// a single-line page, so initFragments must have built the pages first.
		initTabs();
		
		initFragments();
		
		initViewPager();

		PullRefreshState.klineRefresh = true;

		PageRegistry.getInstance().setKLineFragment(this);
	}

	/**
	 * Starts at -1 so the first tab notification always passes the change check. loadStockDetail
	 * and stockDetailCallback also read it to tell whether an intraday page is showing.
	 */
	private int selectedTab = -1;
	/**
	 * 初始化页面标签数据
	 */
	private void initTabs() {
		// Tab order must match the page order in initFragments, because the tab index is used
		// directly as the pager position. 0 is intraday, 1 five-day, 2-4 day/week/month, and 5-10
		// the single-line pages.
		// The cached root view keeps its tabs, so they are added only on the first call, before
		// initFragments has built the page list.
		if (fragmentList == null) {
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_hour);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_5day);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_day);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_week);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_month);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_1month);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_3month);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_halfyear);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_year);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_3year);
			tabChangeMenu.addTabFromLayout(
					R.layout.tab_kline_layout, R.string.kline_5year);
		}
		
		// The listener and click handler are set on every call, because a view created again from
		// the same tree needs them as well.
		tabChangeMenu.setOnTabChangedListener(tabChangeListener);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The cancel label is drawn with the application's icon font.
		cancelButton.setTypeface(TApplication.getInstance().getIconTypeface());
	}
	
	/**
	 *  切换标签时翻到对应页面，多日K线页同时刷新
	 */
	private TabChange.OnTabChangedListener tabChangeListener = new TabChange.OnTabChangedListener() {

		@Override
		public void onTabChanged(int selectedIndex) {
			// A repeated notification for the tab already shown is ignored, so a page is not
			// refreshed twice.
			if(selectedIndex != selectedTab){
				selectedTab = selectedIndex;
				kLineViewPager.setCurrentItem(selectedIndex);
				
				// Only the single-line pages (indices 5 to 10) are refreshed on selection. For
				// example, index 7 turns the pager to page 7 and refreshes singleLine130Fragment.
				if (5 == selectedTab) {
					singleLine30Fragment.refresh();
				}else if (6 == selectedTab) {
					singleLine90Fragment.refresh();
				}else if (7 == selectedTab) {
					singleLine130Fragment.refresh();
				}else if (8 == selectedTab) {
					singleLine260Fragment.refresh();
				}else if (9 == selectedTab) {
					singleLine780Fragment.refresh();
				}else if (10 == selectedTab) {
					singleLine1300Fragment.refresh();
				}
			}
			
		}
	};
	
	private void initFragments() {
		if(fragmentList == null){
			fragmentList = new ArrayList<>();
			
			// Each add appends at the position of the matching tab, so the order here must follow
			// initTabs.
			timeLineFragment = new KTimeLineFragment();
			fragmentList.add(timeLineFragment);
			
			time5LineFragment = new KTime5LineFragment();
			fragmentList.add(time5LineFragment);
			
			dayFragment = new KLine1Fragment();
			// Day, week and month pages are the same fragment class and differ only in period
			// type.
			dayFragment.setKlineType(PeriodType.Day_line);
			dayFragment.setKlineSizeType(KlineType.Large_kline);
			fragmentList.add(dayFragment);
			
			
			weekFragment =new KLine1Fragment();
			weekFragment.setKlineType(PeriodType.Week_line);
			weekFragment.setKlineSizeType(KlineType.Large_kline);
			fragmentList.add(weekFragment);
			
			monthFragment =new KLine1Fragment();
			monthFragment.setKlineType(PeriodType.Month_line);
			monthFragment.setKlineSizeType(KlineType.Large_kline);
			fragmentList.add(monthFragment);
			
			// The six single-line pages differ only in how many points they display.
			singleLine30Fragment = new SingleLineFragment();
			singleLine30Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_30);
			fragmentList.add(singleLine30Fragment);
			
			
			singleLine90Fragment = new SingleLineFragment();
			singleLine90Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_90);
			fragmentList.add(singleLine90Fragment);
			
			singleLine130Fragment = new SingleLineFragment();
			singleLine130Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_130);
			
			fragmentList.add(singleLine130Fragment);
			
			singleLine260Fragment = new SingleLineFragment();
			singleLine260Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_260);
			fragmentList.add(singleLine260Fragment);
			
			singleLine780Fragment = new SingleLineFragment();
			singleLine780Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_780);
			fragmentList.add(singleLine780Fragment);
			
			singleLine1300Fragment = new SingleLineFragment();
			singleLine1300Fragment.setDisplayNum(SingleLineFragment.DISPLAY_NUM_1300);
			fragmentList.add(singleLine1300Fragment);
		}
	}
	
	private void initViewPager() {
		// The "tabId" extra picks the starting tab and defaults to 0, the intraday page.
		int tabId = getActivity().getIntent().getIntExtra("tabId", 0);
		tabChangeMenu.setCurrentTabAndNotify(tabId);
		kLineTitleView.setData(stockDetail);

		// The child fragment manager is used because the pages are nested inside this fragment.
		pagerAdapter = new RankPagerAdapter(getChildFragmentManager(),fragmentList);
		
		kLineViewPager.setAdapter(pagerAdapter);
		kLineViewPager.setPageTransformer(true, new NoOpPageTransformer());
		kLineViewPager.setCurrentItem(tabId);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Candle and single-line views open the day panel while a bar is selected. Intraday and
		// five-day views open the intraday panel while a point is touched. A cleared selection
		// brings the tab strip back, and data of any other type is ignored.
		if(data instanceof KLineView1) {
		    KLineView1 kLineView = (KLineView1) data;
		    if(kLineView.getSelectedIndex()>=0 && kLineView.getDataObject() != null){
		    	setVisibleChart(kLineDaySubView);
		    	kLineDaySubView.setData(kLineView.getLineBean(), kLineView.getYclose());
		    }else{
		    	setVisibleChart(tabChangeMenu);
		    }
		} else if(data instanceof SingleLineView1) {
		    SingleLineView1 kLineView = (SingleLineView1) data;
		    // A click index of -1 means no bar is selected.
		    if(kLineView.getclickIndex()!=-1 && kLineView.getLineBean() != null){
		    	setVisibleChart(kLineDaySubView);
		    	kLineDaySubView.setData(kLineView.getLineBean(), kLineView.getYclose());
		    }else{
		    	setVisibleChart(tabChangeMenu);
		    }
			
		} else if(data instanceof TimeLineView1) {
			TimeLineView1 timeLineView = (TimeLineView1) data;
		    if(timeLineView.getClickPoint() != null && timeLineView.getLineBean() != null){
		    	setVisibleChart(kLineSubView);
		    	// An "index" extra equal to 1 switches the panel to index mode. The previous close
		    	// from the chart is passed before setData.
		    	int index = getActivity().getIntent().getIntExtra("index", 0);
		        kLineSubView.setIsIndex(index == 1);
		        kLineSubView.setZRSP(timeLineView.getYClose());
				// This uses stockDetail.getType(), so it depends on a detail having been read from
				// the intent.
				kLineSubView.setData(timeLineView.getLineBean(),stockDetail.getType());
			}else{
				setVisibleChart(tabChangeMenu);
			}
		  
		} else if(data instanceof Time5LineView1) {
			Time5LineView1 timeLineView = (Time5LineView1) data;
			if(timeLineView.getClickPoint() != null && timeLineView.getLineBean() != null){
				setVisibleChart(kLineSubView);
				int index = getActivity().getIntent().getIntExtra("index", 0);
				kLineSubView.setIsIndex(index == 1);
				kLineSubView.setZRSP(timeLineView.getYClose());
				kLineSubView.setData(timeLineView.getLineBean(),stockDetail.getType());
			}else{
				setVisibleChart(tabChangeMenu);
			}
		}
	}
	
	/**
	 * 只显示指定的视图，其余的设为不可见
	 */
	private void setVisibleChart(View view) {
		// INVISIBLE keeps each hidden view's layout space, so swapping panels does not change the
		// size of the surrounding layout.
		View[] views = new View[] {tabChangeMenu, kLineSubView, kLineDaySubView};
		for (View targetView : views) {
			targetView.setVisibility(targetView == view ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	private ResultCallback stockDetailCallback = new ResultCallback() {
		@Override
		public void onResult(Result result) {
			// The response can arrive after the fragment has been detached, and then it is
			// dropped.
			if(KLineFragment.this.isAdded()) {
				// A code of 0 means success; any other code is shown to the user together with the
				// server message.
				int code = ResponseParser.parseCode(result);
				if(code == 0) {
					stockDetail = ResponseParser.parseData(result,StockDetail.class);
					TradingStatus.updateFromDetail(stockDetail);
					StockTrendManager.getInstance().setStockDetail(stockDetail);
					// The fresh detail goes to the intraday page and KLineManager only while tab 0
					// is selected; on tab 1 it reaches only TradingStatus and StockTrendManager.
					if(selectedTab == 0  &&  timeLineFragment!=null) {
						timeLineFragment.updateStockDetail(stockDetail);
						KLineManager.getInstance().updateDetail(stockDetail.getUcode(), stockDetail);
					}
				} else {
					// The toast uses the application context, so it does not depend on the
					// activity.
					ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
				}
			}
		}
	};
	
	/**
	 * Requests fresh detail only when a stock is known, the activity is alive and not finishing,
	 * and tab 0 or 1 is selected.
	 */
	public void loadStockDetail() {
    	if(stockDetail != null && getActivity() != null && !getActivity().isFinishing() && (selectedTab == 0 || selectedTab ==1)) {
		    com.b.a.network.HttpHelper.getText(ApiUrls.buildStockDetailUrl(stockDetail.getUcode()), stockDetailCallback);
    	}
    }
}
