/*
 * Builds an index header made of a quote strip, four main tabs, a five-tab chart area backed by a
 * fragment pager, and three rank tabs under the chart. Main tab and rank tab changes become
 * ListCache.TabType selections on the ListCache given through setControlLogic. Chart tab changes
 * move the pager and hand the current StockDetail to the matching fragment. When main tab 0 is
 * left, the visible chart is frozen into a bitmap shown in place of the pager, and a delayed task
 * on mainTab later brings the live pager back. The view registers with ObservableHub on creation
 * to react to new posts and moving-average data, and release undoes this.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.ListCache;
import com.calrerex.linkwin.ui.adapter.RankPagerAdapter;
import com.calrerex.linkwin.ui.activity.KLineActivity;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.fragment.KLine1Fragment;
import com.calrerex.linkwin.ui.fragment.KTime5LineFragment;
import com.calrerex.linkwin.ui.fragment.KTimeLineFragment;
import com.calrerex.linkwin.ui.transform.NoOpPageTransformer;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StockDetailPopup;
import com.calrerex.linkwin.util.StockDetailPopup2;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class IndexHeadView extends LinearLayout implements Observer{
	//head
	private StockDetail stockDetail;
	private TextUnderLineTab mainTab;
	private TextFillTab indexTab;
	private StockHqView hqView;
	private View headLayout;
	//auto refresh
	private ImageView moveImage;
	//k line
	private TabChange klineMenu;
	private FrameLayout mainViewContainer;
	//fragments
	private KTimeLineFragment timeLineFragment;
	private KTime5LineFragment time5LineFragment;
	private KLine1Fragment dayFragment;
	private KLine1Fragment weekFragment;
	private KLine1Fragment monthFragment;
	//ViewPager
	private EnableViewPager klineViewPager;
	private ArrayList<Fragment> fragments;
	private RankPagerAdapter pagerAdapter;
	/**
	 * Null until setFragmentManager runs; the line tab listener ignores chart tab changes while it
	 * is null.
	 */
	private FragmentManager fragmentManager;
	//tab
	private int mainTabIndex = -1;
	private int lineTabIndex = -1;
	private int rankTabIndex = 0;
	/**
	 * Passed to every chart fragment as its stock type or period.
	 */
	private int periodType;
	private ListCache controlLogic;
	/**
	 * Both heights stay 0 until the first layout pass fills them in.
	 */
	private int hqHeight = 0;
	private int mainHeight = 0;
	private String ucode;
	private BaseActivity activity;
	private MATextView maText;
	//custom popup 股票详细行情
	private StockDetailPopup popupController;
	/**
	 * Static, so the last chart tab chosen in any instance becomes the starting chart tab of the
	 * next one; it starts at 2, the day K-line tab.
	 */
	private static int defaultLineTab = 2;
	
	public IndexHeadView(Context context, int periodType) {
		super(context);
		// Stored before initData because initData passes it to each chart fragment.
		this.periodType = periodType;
		initViews();
		initData();
	}
	
	public IndexHeadView(Context context, AttributeSet attrs, int periodType) {
		super(context, attrs);
		this.periodType = periodType;
		initViews();
		initData();
	}
	
	@SuppressLint("NewApi")
	public IndexHeadView(Context context, AttributeSet attrs,
			int defStyle, int periodType) {
		super(context, attrs, defStyle);
		this.periodType = periodType;
		initViews();
		initData();
	}
	
	private void initViews() {
		//control init
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.index_head_layout, this);
		hqView = (StockHqView)findViewById(R.id.realHQInfo);
		mainTab = (TextUnderLineTab)findViewById(R.id.tabColumn);
		mainTab.setOnTabChangesListener(mainTabListener);
		//head、auto refresh
		headLayout = findViewById(R.id.kline_head);
		moveImage = (ImageView)findViewById(R.id.move_img);
		mainViewContainer = (FrameLayout)findViewById(R.id.kline_mainview);
		klineMenu = (TabChange)findViewById(R.id.tabKLineMenu);
		klineViewPager = (EnableViewPager)findViewById(R.id.kLineChart);
		indexTab = (TextFillTab)findViewById(R.id.tabIndex);
		maText=(MATextView)findViewById(R.id.kline_ma);
		
		klineMenu.setOnTabChangedListener(lineTabListener);
		indexTab.setOnTabchangeListner(rankTabListener);
		mainViewContainer.setOnClickListener(openKLineListener);
		
		// Heights are 0 before layout, so they are read on the first layout pass; main tab 0 is
		// then selected.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				hqView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				hqHeight = hqView.getHeight();
				// For example, a view 900 px tall with a 100 px rank tab strip gives a mainHeight
				// of 800.
				mainHeight = getHeight() - indexTab.getHeight();
				mainTab.selectTab(0);
			}
		});
		hqView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and reused; its show and hide callbacks keep
				// the quote strip's show state in step.
				if (popupController == null) {
					popupController = new StockDetailPopup();
					popupController.setCallback(new StockDetailPopup2.PopupListener() {
						@Override
						public void onShow() {
							hqView.setShowState(true);
						}
						@Override
						public void onHide() {
							hqView.setShowState(false);
						}
					});
				}
				// Each tap toggles: a visible popup is hidden with animation, otherwise it is
				// shown for the current stockDetail.
				if (popupController.isShowing()) {
					popupController.hideAnimated();
				} else {
					popupController.showDetail(hqView, stockDetail);
				}
			}
		});
		// Paired with deleteObserver in release; update receives post and indicator data from the
		// hub.
		ObservableHub.getInstance().addObserver(this);
	}
	
	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}
	
	private void initData() {
		ArrayList<String> labels = new ArrayList<String>();
		labels.add(getResources().getString(R.string.focus_type_data));
		labels.add(getResources().getString(R.string.focus_type_post_hot));
		labels.add(getResources().getString(R.string.focus_type_post_new));
		labels.add(getResources().getString(R.string.focus_type_news));
		mainTab.setLabs(labels);
		mainTab.setBackgroundResource(R.color.bg2_v2);
		// Chart tab positions 0 to 4 must match the order of the fragments list below, because the
		// line tab listener uses one position for both the menu and the pager.
		klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.chart_tab_min);
		klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.chart_tab_5d);
		klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_day);
		klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_week);
		klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_month);
		// Only the last chart tab has its divider hidden.
		klineMenu.getChildAt(klineMenu.getChildCount() - 1).findViewById(R.id.item_divider)
			.setVisibility(View.GONE);
		
		//trend
		timeLineFragment = new KTimeLineFragment();
		time5LineFragment = new KTime5LineFragment();
		//KLine
		dayFragment = new KLine1Fragment();
		weekFragment = new KLine1Fragment();
		monthFragment = new KLine1Fragment();
		
		fragments = new ArrayList<Fragment>();
		fragments.add(timeLineFragment);
		fragments.add(time5LineFragment);
		fragments.add(dayFragment);
		fragments.add(weekFragment);
		fragments.add(monthFragment);
		timeLineFragment.setStockType(periodType);
		time5LineFragment.setStockType(periodType);
		
		dayFragment.setPeriod(periodType);
		weekFragment.setPeriod(periodType);
		monthFragment.setPeriod(periodType);
		
		timeLineFragment.setViewSize(1);
		time5LineFragment.setViewSize(1);
		dayFragment.setKlineSizeType(KlineType.Small_kline);
		weekFragment.setKlineSizeType(KlineType.Small_kline);
		monthFragment.setKlineSizeType(KlineType.Small_kline);
		
		dayFragment.setKlineType(PeriodType.Day_line);
		weekFragment.setKlineType(PeriodType.Week_line);
		monthFragment.setKlineType(PeriodType.Month_line);
		// ucode is still null here because no setter can run before the constructor ends; the
		// K-line fragments receive a ucode again on tab change and in loadDetail.
		dayFragment.setUcode(ucode);
		weekFragment.setUcode(ucode);
		monthFragment.setUcode(ucode);
		timeLineFragment.setUcode(ucode);
		time5LineFragment.setUcode(ucode);
		//tab labels
		ArrayList<String> rankLabels = new ArrayList<String >();
		rankLabels.add(getResources().getString(R.string.index_tab_up_change));
		rankLabels.add(getResources().getString(R.string.index_tab_down_change));
		rankLabels.add(getResources().getString(R.string.index_tab_change_rate));
		indexTab.setTabs(rankLabels);
	}
	
	public void refreshTabs() {
		if (mainTab != null) {
			mainTab.refreshSelection();
		}
	}
	
	private TextUnderLineTab.OnTabChangeListener mainTabListener = new TextUnderLineTab.OnTabChangeListener() {
		@Override
		public void onTabChanged(int index) {
			// Nothing happens until setControlLogic supplies a ListCache, or when the same tab is
			// reported again.
			if (controlLogic == null || index == mainTabIndex) {
				return;
			}
			mainTabIndex = index;
			// Runs while isTimeMode still holds the old tab's state, so the chart is frozen into a
			// snapshot only when leaving tab 0.
			showSnapshot();
			if (activity != null) {
				activity.showLoading(getContext(), true);
			}
			// Tab 0 picks list type STOCK_TAB_1, STOCK_TAB_2 or STOCK_TAB_3 by the rank tab; the
			// other tabs hide the chart head and pick POST_TAB_1, POST_TAB_2 or POST_TAB_3.
			if (index == 0) {
				isTimeMode = true;
				restoreTabs();
				if (rankTabIndex == 1) {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_2);
				} else if (rankTabIndex == 2) {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_3);
				} else {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_1);
				}
			} else {
				isTimeMode = false;
				headLayout.setVisibility(View.GONE);
				if (index == 1) {
					controlLogic.selectType(ListCache.TabType.POST_TAB_1);
				} else if (index == 2) {
					controlLogic.selectType(ListCache.TabType.POST_TAB_2);
				} else if (index == 3) {
					controlLogic.selectType(ListCache.TabType.POST_TAB_3);
				}
			}
		}
	};

	/**
	 * True while main tab 0 is selected; showSnapshot does nothing otherwise.
	 */
	private boolean isTimeMode = false;
	
	/**
	 * Skipped for the same tab, before setFragmentManager, or while fragmentManager.isDestroyed() is true.
	 * The choice is kept in defaultLineTab for later instances.
	 */
	private TabChange.OnTabChangedListener lineTabListener = new TabChange.OnTabChangedListener() {
		@Override
		public void onTabChanged(int position) {
			if (lineTabIndex != position && fragmentManager != null
				&& !fragmentManager.isDestroyed()) {
				// The live pager is brought back before the page changes, so a snapshot of the old
				// chart is not left on screen.
				hideSnapshot();
				lineTabIndex = position;
				defaultLineTab = lineTabIndex;
				// The pager page index equals the chart tab position.
				klineViewPager.setCurrentItem(lineTabIndex);
				switch (position) {
				case 0:
					timeLineFragment.setStockDetail(stockDetail);
					// MA text is shown only for the K-line tabs 2 to 4; the two time-line tabs
					// hide it but keep its space.
					maText.setVisibility(View.INVISIBLE);
					break;
				case 1:
					time5LineFragment.setStockDetail(stockDetail);
					maText.setVisibility(View.INVISIBLE);
					break;
				case 2:
					dayFragment.setUcode(ucode);
					dayFragment.setStockDetail(stockDetail);
					maText.setVisibility(View.VISIBLE);
					break;
				case 3:
					weekFragment.setUcode(ucode);
					weekFragment.setStockDetail(stockDetail);
					maText.setVisibility(View.VISIBLE);
					break;
				case 4:
					monthFragment.setUcode(ucode);
					monthFragment.setStockDetail(stockDetail);
					maText.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * Shows the chart head again and re-selects tabs. On first use it starts at rank 0 and the
	 * static defaultLineTab; afterwards it reapplies the kept indexes. setCurrentTabAndNotify lets
	 * the line tab listener load the chosen chart.
	 */
	private void restoreTabs() {
		headLayout.setVisibility(View.VISIBLE);
		if (lineTabIndex == -1) {
			indexTab.setCurrentItem(0);
			klineMenu.setCurrentTabAndNotify(defaultLineTab);
		} else {
			indexTab.setCurrentItem(rankTabIndex);
			klineMenu.setCurrentTabAndNotify(lineTabIndex);
		}
	}
	
	/**
	 * Same 0/1/2 to STOCK_TAB_1/STOCK_TAB_2/STOCK_TAB_3 mapping as main tab 0.
	 */
	private TextUnderLineTab.OnTabChangeListener rankTabListener = new TextUnderLineTab.OnTabChangeListener() {
		@Override
		public void onTabChanged(int index) {
			if (index != rankTabIndex) {
				rankTabIndex = index;
				if (index == 0) {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_1);
				} else if (index == 1) {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_2);
				} else if (index == 2) {
					controlLogic.selectType(ListCache.TabType.STOCK_TAB_3);
				}
			}
		}
	};
	
	private OnClickListener openKLineListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			//防止频繁点击启动activity
			if (!CommonUtils.getInstance().isFastClick() && stockDetail != null) {
				Intent intent = new Intent(getContext(), KLineActivity.class);
				intent.putExtra("mStockUcode", stockDetail.getUcode());
				// Passes the current chart tab, which is -1 if none has been chosen yet.
				intent.putExtra("tabId", lineTabIndex);
				intent.putExtra("type", stockDetail.getType());
				intent.putExtra("index", 1);
				intent.putExtra("stockdata", stockDetail);
				getContext().startActivity(intent);
			}
		}
	};
	
	/**
	 * Null clears the stored detail but leaves the quote strip and the fragments as they were.
	 */
	public void setStockDetail(StockDetail stockDetail) {
		this.stockDetail = stockDetail;
		if (this.stockDetail != null) {
			hqView.setStockDetail(this.stockDetail);
		}
		loadDetail(this.stockDetail);
	}
	
	/**
	 * Gives the detail to the fragment of the current chart tab. The two time-line fragments get
	 * it only while they hold none, and the K-line fragments get it with its ucode every time.
	 * Both time-line fragments are then updated whatever the tab; for example, with tab 3 selected
	 * the week fragment is set and both time-line fragments are updated.
	 */
	private void loadDetail(StockDetail stockDetail) {
		if (stockDetail != null) {
			if (lineTabIndex == 0) {
				if (timeLineFragment.getStockDetail() == null) {
					timeLineFragment.setStockDetail(stockDetail);
				}
			} else if (lineTabIndex == 1) {
				if (time5LineFragment.getStockDetail() == null) {
					time5LineFragment.setStockDetail(stockDetail);
				}
			} else if (lineTabIndex == 2) {
				dayFragment.setUcode(stockDetail.getUcode());
				dayFragment.setStockDetail(stockDetail);
			} else if (lineTabIndex == 3) {
				weekFragment.setUcode(stockDetail.getUcode());
				weekFragment.setStockDetail(stockDetail);
			} else if (lineTabIndex == 4) {
				monthFragment.setUcode(stockDetail.getUcode());
				monthFragment.setStockDetail(stockDetail);
			}
			if (timeLineFragment != null) {
				timeLineFragment.updateStockDetail(stockDetail);
			}
			if (time5LineFragment != null) {
				time5LineFragment.updateStockDetail(stockDetail);
			}
		}
	}
	
	public void setUCode(String ucode) {
		this.ucode = ucode;
	}
	
	/**
	 * Builds the pager adapter over the five fragments; until this runs, every chart tab change is
	 * ignored.
	 */
	public void setFragmentManager(FragmentManager fm) {
		this.fragmentManager = fm;
		pagerAdapter = new RankPagerAdapter(this.fragmentManager, fragments);
		klineViewPager.setAdapter(pagerAdapter);
		klineViewPager.setPageTransformer(true, new NoOpPageTransformer());
	}
	
	/**
	 * Calls requestChartData on both time-line fragments, unregisters from the hub, and dismisses
	 * the popup at once if one was created.
	 */
	public void release() {
		releaseFragments();
		ObservableHub.getInstance().deleteObserver(this);
		if (popupController != null) {
			popupController.dismissNow();
		}
	}
	
	private void releaseFragments() {
		if (timeLineFragment != null) {
			timeLineFragment.requestChartData();
		}
		if (time5LineFragment != null) {
			time5LineFragment.requestChartData();
		}
	}
	
	/**
	 * Picks the chart by klineMenu's current tab, and any position other than 0 to 3 falls through
	 * to the month fragment. Returns null if the menu or fragment is null or the fragment gives no
	 * bitmap.
	 */
	private Bitmap getBitmap() {
		Bitmap bitmap = null;
		if (klineMenu != null) {
			if (klineMenu.getCurrentTab() == 0) {
				if (timeLineFragment != null) {
					bitmap = timeLineFragment.getChartBitmap();
				}
			} else if (klineMenu.getCurrentTab() == 1) {
				if (time5LineFragment != null) {
					bitmap = time5LineFragment.getChartBitmap();
				}
			} else if (klineMenu.getCurrentTab() == 2) {
				if (dayFragment != null) {
					bitmap = dayFragment.getBitmap();
				}
			} else if (klineMenu.getCurrentTab() == 3) {
				if (weekFragment != null) {
					bitmap = weekFragment.getBitmap();
				}
			} else {
				if (monthFragment != null) {
					bitmap = monthFragment.getBitmap();
				}
			}
		}
		return bitmap;
	}
	
	public void showSnapshot() {
		if (mainTab != null && isTimeMode) {
			// Cancels any pending auto refresh so it cannot undo the snapshot.
			mainTab.removeCallbacks(autoRefreshTask);
			// Acts only when no snapshot is already showing; a null or recycled bitmap leaves the
			// live pager in place.
			if (moveImage.getVisibility() != View.VISIBLE) {
				Bitmap bitmap = getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					moveImage.setImageBitmap(bitmap);
					moveImage.setVisibility(View.VISIBLE);
					klineViewPager.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Acts only while main tab 0 is current. It shows the pager again, drops the bitmap reference,
	 * and redraws the chart for the two time-line tabs.
	 */
	public void hideSnapshot() {
		if (mainTab != null && mainTab.getCurTab() == 0) {
			klineViewPager.setVisibility(View.VISIBLE);
			mainTab.removeCallbacks(autoRefreshTask);
			moveImage.setVisibility(View.GONE);
			moveImage.setImageBitmap(null);
			if (klineMenu.getCurrentTab() == 0) {
				timeLineFragment.refreshChart();
			} else if (klineMenu.getCurrentTab() == 1) {
				time5LineFragment.refreshChart();
			}
		}
	}
	
	/**
	 * Cancels before posting, so at most one autoRefreshTask is pending; mainTab's message queue
	 * serves as the timer, and nothing is posted unless main tab 0 is current.
	 */
	private void postAutoRefresh(int time) {
		if (mainTab != null && mainTab.getCurTab() == 0) {
			mainTab.removeCallbacks(autoRefreshTask);
			mainTab.postDelayed(autoRefreshTask, time);
		}
	}
	
	private Runnable autoRefreshTask = new Runnable() {
		@Override
		public void run() {
			hideSnapshot();
		}
	};
	
	public void scheduleRefresh() {
		// Restores the live chart 5 seconds from now.
		postAutoRefresh(5 * 1000);
	}
	
	/**
	 * Freezes the chart now and restores it after 30 seconds.
	 */
	public void refreshSnapshot() {
		if (mainTab != null && mainTab.getCurTab() == 0) {
			showSnapshot();
			postAutoRefresh(30 * 1000);
		}
	}
	
	/**
	 * 获取主要tab
	 */
	public int getCurMainTab() {
		return mainTabIndex;
	}
	
	/**
	 * 获取线图tab【分时、五日、日K线、周K线、月K线】
	 */
	public int getCurLineTab() {
		return lineTabIndex;
	}
	
	/**
	 * 获取k线下方的涨幅榜
	 */
	public int getCurRankTab() {
		return rankTabIndex;
	}
	
	/**
	 * 获取股票行情高度
	 */
	public int getHqhigh() {
		return hqHeight;
	}
	
	/**
	 * 0 until the first layout; see the layout listener in initViews.
	 */
	public int getMainhigh() {
		return mainHeight;
	}
	
	/**
	 * 设置主要tab
	 */
	public void setMainTab(int currentItem) {
		mainTab.setCurrentTab(currentItem);
	}
	
	public int getMainTabHeight() {
		return mainTab.getHeight();
	}
	
	public int getRankTabHeigh() {
		return indexTab.getHeight();
	}
	
	/**
	 * 设置k线下面的涨幅榜
	 */
	public void setRankTab(int currentItem) {
		indexTab.setCurrentItem(currentItem);
	}
	
	public void hideMainTab() {
		if (mainTab != null) {
			mainTab.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Selecting tab 0 here gives the main tab listener its first chance to load a list, since it
	 * ignores tabs while controlLogic is null.
	 */
	public void setControlLogic(ListCache controlLogic) {
		this.controlLogic = controlLogic;
		if (mainTab != null) {
			mainTab.setCurrentTab(0);
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only these two kinds of hub data are handled; any other object is ignored.
		if (data instanceof PostBeanWrapper) {
			PostBeanWrapper wrapper = (PostBeanWrapper)data;
			if (PostBeanWrapper.POST_STATE.WRITE_POST == wrapper.getState()) {
				if (mainTab != null) {
					// A written post switches to main tab 2, whose listener selects POST_TAB_2.
					mainTab.setCurrentTab(2);
				}
			}
		} else if (data instanceof KLineIndicator && maText != null) {
			KLineIndicator kLineIndicator = (KLineIndicator) data;
			// Each MA shows the last element of its list, or 0 when the list is null or empty; for
			// example, an MA5 list of [10.1, 10.3] gives 10.3.
			float ma5Value = 0;
			float ma10Value = 0;
			float ma20Value = 0;
			if (kLineIndicator.getMa5List() != null && kLineIndicator.getMa5List().size()>0) {
				int maSize = kLineIndicator.getMa5List().size();
				ma5Value = kLineIndicator.getMa5List().get(maSize - 1);
			}
			if (kLineIndicator.getMa10List() != null && kLineIndicator.getMa10List().size()>0) {
				int maSize = kLineIndicator.getMa10List().size();
				ma10Value = kLineIndicator.getMa10List().get(maSize - 1);
			}
			if (kLineIndicator.getMa20List() != null && kLineIndicator.getMa20List().size()>0) {
				int maSize = kLineIndicator.getMa20List().size();
				ma20Value = kLineIndicator.getMa20List().get(maSize - 1);
			}
			maText.setText(ma5Value, ma10Value, ma20Value);
		}
	}
}
