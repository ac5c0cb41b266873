/*
 * Builds the header of a personal page by inflating a layout into this vertical LinearLayout and
 * keeping references to its child views: a tab strip, a property panel, a trade-detail panel, a
 * finance header, a no-data area and a pair of king tabs. Callers push data in through the set
 * methods and switch between display states with showTradeDetail, updateHeaderState,
 * showEmptyState and showHintLayout, which all toggle the same noDataLayout and header2
 * visibility. Clicks on the no-data area and on the king tabs come back into onClick; the king
 * choice is kept in selected and passed to the OnTabClickListener, while a no-data click hides the
 * area and calls the NoDataListener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FinanceResultBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.entity.Wealth;

public class PersonalMainPageHeader extends LinearLayout implements
		OnClickListener {

	/**
	 * Tab strip that selectTab, showFinanceTabs and selectDefaultTab delegate to; its own clicks
	 * reach callers through setPersonalTabClickListener rather than through this class's onClick.
	 */
	private PersonalTabView tabView;
	private ImitateTradeProperty propertyView;
	private ImitateTradeDetail detailView;
	private MyFinanceHeadView mfiv;

	/**
	 * Shown by showTradeDetail and hidden by showEmptyState and showHintLayout, so in those states
	 * it and noDataLayout are visible alternately.
	 */
	private View header2;
	private LinearLayout noDataLayout;
	/**
	 * Its wording is chosen in setUserInfo by comparing the shown user with the logged-in one.
	 */
	private TextView noStockTip;
	private TextView tvHint;
	private TextView tvHint1;
	private LinearLayout kingTabLayout;

	private TextView aKing;
	private TextView hkKing;

	// 0: A-share king tab, 1: HK king tab
	private int selected;

	/**
	 * Called after a click on the no-data area, once that area has already been hidden.
	 */
	private NoDataListener noDataListener;
	/**
	 * Receives 0 or 1 from updateKingTabs; while it is null, king tab clicks change selected but
	 * neither notify anyone nor restyle the tabs.
	 */
	private OnTabClickListener tabClickListener;

	/**
	 * Passed as the first argument of propertyView.setData in setPropertyData.
	 */
	public static final int TYPE_PROPERTY = 1;

	public static final int TYPE_DETAIL = 2;

	/**
	 * Does nothing if the property view was not found in the inflated layout.
	 */
	public void setKingType(int type) {
		if (propertyView != null)
			propertyView.setKingType(type);
	}

	public PersonalMainPageHeader(Context context) {
		super(context);
		initViews(context);
	}

	public PersonalMainPageHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Inflates with this view as the root so the children attach directly to it; every
	 * findViewById lookup below depends on that inflation having run first.
	 */
	private void initViews(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater
				.from(context)
				.inflate(R.layout.personal_main_page_header, PersonalMainPageHeader.this);
		tabView = (PersonalTabView) findViewById(R.id.tab);
		propertyView = (ImitateTradeProperty) findViewById(R.id.my_imitate_property);
		detailView = (ImitateTradeDetail) findViewById(R.id.my_imitate_detail);
		mfiv = (MyFinanceHeadView) findViewById(R.id.finace_header);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout1);
		noStockTip = (TextView) findViewById(R.id.no_stock_tip);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		tvHint1 = (TextView) findViewById(R.id.tv_hint1);
		TextView iv_hint = (TextView) findViewById(R.id.iv_hint);
		// The icon typeface makes the hint's text render as an icon glyph.
		iv_hint.setTypeface(TApplication.getInstance().getIconTypeface());
		kingTabLayout = (LinearLayout) findViewById(R.id.king_tab);
		aKing = (TextView) findViewById(R.id.a_king);
		hkKing = (TextView) findViewById(R.id.hk_king);
		header2 = findViewById(R.id.header2);
		// All three listeners point at this class, so these clicks are handled in onClick by view
		// id.
		noDataLayout.setOnClickListener(this);
		aKing.setOnClickListener(this);
		hkKing.setOnClickListener(this);
	}
	
	public void showKingTab(){
		kingTabLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * performClick goes through onClick, so if the HK tab is not already selected, selected
	 * becomes 1 and updateKingTabs runs; when selected is already 1 nothing happens.
	 */
	public void setFirstShowHK(){
		hkKing.performClick();
	}

	public void showFinanceTabs() {
		tabView.showFinanceTab();
	}

	public void selectDefaultTab() {
		tabView.selectDefaultTab();
	}

	public void setFinanceData(FinanceResultBean bean) {
		mfiv.setFinanceData(bean);
	}

	public void setUserInfo(UserEntity u) {
		// If no one is logged in or the ids differ, the third-person text is used; first-person
		// text only when both ids match.
		if (AppSettings.getCurrentUser() != null
				&& AppSettings.getCurrentUser().getId() == u.getId())
			noStockTip.setText("您还没有持仓股票");
		else
			noStockTip.setText("Ta还没有持仓股票");
	}

	/**
	 * The two flags act independently: for example (false, true) hides header2 but shows the
	 * finance header.
	 */
	public void setHeader2Visibility(boolean hasStock, boolean hasMyFinance) {
		header2.setVisibility(hasStock ? View.VISIBLE : View.GONE);
		if (hasMyFinance)
			mfiv.setVisibility(View.VISIBLE);
		else
			mfiv.setVisibility(View.GONE);
	}

	/**
	 * Returns the detail view's hasNoData result unchanged.
	 */
	public boolean isDetailShowing() {
		return detailView.hasNoData();
	}

	public void showTradeDetail() {
		noDataLayout.setVisibility(View.GONE);
		header2.setVisibility(View.VISIBLE);
		detailView.showNoData();
	}

	public void refreshTradeDetail() {
		detailView.showData();
	}

	/**
	 * Type 0 also reveals header2; any other type only hides the no-data area and leaves header2
	 * as it was.
	 */
	public void updateHeaderState(int type) {
		noDataLayout.setVisibility(View.GONE);
		if (type == 0)
			header2.setVisibility(View.VISIBLE);
	}

	public void showEmptyState(boolean isFinance) {
		noDataLayout.setVisibility(View.VISIBLE);
		// Disabling the area means a tap does not reach onClick here, unlike showHintLayout, which
		// enables it so a tap hides it and calls the NoDataListener.
		noDataLayout.setEnabled(false);
		tvHint1.setVisibility(View.GONE);
		tvHint.setVisibility(View.VISIBLE);
		header2.setVisibility(View.GONE);
		if (isFinance)
			tvHint.setText("暂无理财产品");
		else
			tvHint.setText("暂无内容");
	}

	public void showHintLayout() {
		noDataLayout.setEnabled(true);
		noDataLayout.setVisibility(View.VISIBLE);
		tvHint1.setVisibility(View.VISIBLE);
		tvHint.setVisibility(View.GONE);
		header2.setVisibility(View.GONE);
	}

	public void setPropertyData(Wealth w) {
		// The property panel always gets TYPE_PROPERTY and -1 as its other arguments.
		if (propertyView != null)
			propertyView.setData(TYPE_PROPERTY, w, -1);
	}

	public void setTradeDetailData(Wealth w) {
		if (detailView != null)
			detailView.setData(w);
	}

	public void setPersonalTabClickListener(PersonalTabView.TabClickListener tabClickListener) {
		if (tabView != null)
			tabView.setPersonalTabClickListener(tabClickListener);
	}

	public void selectTab(int selected) {
		tabView.selectTab(selected);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_layout1:
			noDataLayout.setVisibility(View.GONE);
			if (noDataListener != null)
				noDataListener.onNoDataClick();
			break;
		case R.id.a_king:
			// Tapping the king tab that is already selected does nothing, so the listener fires
			// only when the choice changes.
			if (selected != 0) {
				selected = 0;
				updateKingTabs();
			}
			break;
		case R.id.hk_king:
			if (selected != 1) {
				selected = 1;
				updateKingTabs();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Notifies the listener first, then restyles: the selected tab gets font5_v2 text and its
	 * selected background, the other gets font1_v2 and its normal background.
	 */
	private void updateKingTabs() {
		if (tabClickListener != null) {
			tabClickListener.onTabClick(selected);
			switch (selected) {
			case 0:
				aKing.setTextColor(getResources().getColor(
						R.color.font5_v2));
				hkKing.setTextColor(getResources().getColor(
						R.color.font1_v2));
				aKing.setBackgroundResource(R.drawable.finance_tab_selected_left);
				hkKing.setBackgroundResource(R.drawable.finance_tab_normal_right);
				break;
			case 1:
				aKing.setTextColor(getResources().getColor(
						R.color.font1_v2));
				hkKing.setTextColor(getResources().getColor(
						R.color.font5_v2));
				aKing.setBackgroundResource(R.drawable.finance_tab_normal_left);
				hkKing.setBackgroundResource(R.drawable.finance_tab_selected_right);
				break;
			}
		}
	}

	public interface NoDataListener {
		void onNoDataClick();
	}

	public void setNoDataListener(NoDataListener l) {
		this.noDataListener = l;
	}
	
	public interface OnTabClickListener{
		void onTabClick(int type);
	}
	
	public void setOnTabClickListener(OnTabClickListener l){
		this.tabClickListener = l;
	}
}
