/*
 * Hosts two KingFragment pages, A-share at index 0 and HK at index 1, in a NoScrollViewPager under
 * a title bar that holds a matching two-tab switch. Tab clicks and pager selection each update the
 * other side and set currentPage, which chooses the trade screen's "kingType" extra and the
 * popup's page. The right button, shown on page 0 and hidden on page 1, opens
 * MyImitateTradeActivity through the login check. The left button requests ads and shows an
 * InfoDialog when the list is non-empty. onDestroyView detaches the reused root view and closes
 * the popup and dialog.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.FinanceAdManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.custom_ui.InfoDialog;
import com.calrerex.linkwin.ui.custom_ui.NoScrollViewPager;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.KingHeaderPopup;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class KingGroupFragment extends Fragment {
    private View rootView = null;
    private GroupPagerAdapter groupAdapter;
    /**
     * Each page fragment is created on first request and kept, so getItem returns the same
     * instance for the whole life of this fragment.
     */
    private KingFragment aShareFragment;
    private KingFragment hkFragment;
    private NoScrollViewPager viewPager;
    private TabChangeEx tabChange;
    private TitleBar titleBar;
    private KingHeaderPopup popupMenu;
    private InfoDialog activitiesDialog;
    /**
     * 0 for A-share and 1 for HK, the same values as KingFragment.TYPE_A_SHARE and TYPE_HK, which
     * is why it can be passed as "kingType".
     */
    private int currentPage;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null){
			// Inflated once and reused; onDestroyView removes it from its parent before the next
			// onCreateView returns it.
			rootView = inflater.inflate(R.layout.king_group_view, null);
		}
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
		
		// The popup is created lazily and may still be null here if the header button was never
		// tapped.
		if(popupMenu != null){
			popupMenu.dismiss();
		}
		
		if (activitiesDialog != null && activitiesDialog.isShowing()) {
			activitiesDialog.cancel();
		}
		
		// Every later show builds a new dialog in showActivitiesDialog.
		activitiesDialog = null;
		
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setListeners();
		initAdapter();
	}

	
	private void initViews(View view) {
		titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		viewPager = (NoScrollViewPager) view.findViewById(R.id.king_group_parger); 
		// The switch layout is inflated without a parent and handed to the title bar as its title
		// view.
		View barView = LayoutInflater.from(getActivity()).inflate(R.layout.switch_date_view, null);
		tabChange = (TabChangeEx) barView.findViewById(R.id.tab_list);
		// The tabs are added in this order, so tab 0 is A-share and tab 1 is HK, matching the
		// indexes used in getItem.
		tabChange.initTabs(R.string.option_a_king);
		tabChange.initTabs(R.string.option_hk_king);
		 tabChange.setCurrentTabAndNotify(0);
		 titleBar.setTitleView(barView);
		 
		 viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				tabChange.setCurrentTab(position);
				// Tracking the page here keeps currentPage right when the pager changes page by
				// itself, not only on tab clicks.
				currentPage = position;
				// The right button is hidden on the HK page
				if(position == 1){
					titleBar.setRightSetVisible(View.GONE);
				}else{
					titleBar.setRightSetVisible(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	private void setListeners() {
		titleBar.setLeftBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reloadActivities();
			}
		});
		titleBar.setLeftIcon1FontRes(R.string.icon_navbar7);
		titleBar.setRightIconFont(R.string.icon_navbar5);
		titleBar.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyImitateTradeActivity.class);
				// currentPage tells the trade screen which market is shown, 0 or 1.
				intent.putExtra("kingType", currentPage);
				Navigator.startIntentIfLoggedIn((BaseActivity) getActivity(), intent);
			}
		});
		titleBar.setLeftBtn1ClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// One popup instance is reused for every later tap and receives the current page
				// each time.
				if(popupMenu == null){
					popupMenu = new KingHeaderPopup();
				}
				popupMenu.showHeader(getActivity(), titleBar, currentPage);
			}
		});
		
		
		tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
			
			@Override
			public void onTabChanged(int index) {
				 // Mirrors onPageSelected in the other direction, with the same rule that index 1
				 // hides the right button.
				 viewPager.setCurrentItem(index);
				 currentPage = index;
				 if(index == 1){
	        		 titleBar.setRightSetVisible(View.GONE);
	        	 }else{
	        		 titleBar.setRightSetVisible(View.VISIBLE);
	        	 }
			}
		});
	}
	 
	private void initAdapter() {
		groupAdapter = new GroupPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(groupAdapter);
	}
	
	/**
	 * Any index other than 0 gives the HK page; getCount fixes the page total at 2.
	 */
	private class GroupPagerAdapter extends FragmentStatePagerAdapter {
		public GroupPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			KingFragment fragment = null;
			if (i == 0) {
				if (aShareFragment == null) {
					aShareFragment = KingFragment.newInstance(KingFragment.TYPE_A_SHARE);
				}
				fragment = aShareFragment;
			} else {
				if (hkFragment == null) {
					hkFragment = KingFragment.newInstance(KingFragment.TYPE_HK);
				}
				fragment = hkFragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	
	/**
	 * Every call builds a new dialog, so each display uses the ads just stored by the callback.
	 */
	private void showActivitiesDialog() {
		activitiesDialog = null;
		activitiesDialog = new InfoDialog(getActivity(), R.style.MyDialog);
		activitiesDialog.show();
	}
	private void reloadActivities() {
		((BaseActivity) getActivity()).showLoading(getActivity(), true);
		FinanceAdManager.getInstance().requestAds(dataCallback);
	}
	/**
	 * An error code of 0 means success; the callback then parses a FinanceAdBean list. A null or
	 * empty list shows a toast. Otherwise the ads are stored in FinanceAdManager before the dialog
	 * is shown. A non-zero code shows a toast built from the code and the parsed message.
	 */
	ResultCallback dataCallback = new ResultCallback() {
		@Override
		public void onResult(Result result) {
			if(!SystemUtils.isActivityDead(getActivity())){
				((BaseActivity) getActivity()).dismissLoading();
				int errCode = ResponseParser.parseCode(result);
				if(errCode == 0){
					ArrayList<FinanceAdBean> otherAds = (ArrayList<FinanceAdBean>) ResponseParser.parseList(result, FinanceAdBean.class);
					if(otherAds == null || otherAds.size() == 0){
						ToastUtils.showString("活动都结束了");
					}else{
						FinanceAdManager.getInstance().setOtherAds(otherAds);
						showActivitiesDialog();
					}
				}else{
					ToastUtils.showNetResult(getActivity(), errCode, ResponseParser.parseMsg(result));
				}
			}
		}
	};
}
