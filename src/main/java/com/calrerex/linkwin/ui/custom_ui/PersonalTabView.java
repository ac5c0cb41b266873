/*
 * Draws a strip of four tabs, each with an underline, and reports tab changes made by the user to
 * a TabClickListener. Each tab's TextView carries an Integer tag equal to its tab number (text1 is
 * 1, text2 is 2, text3 is 3, text4 is 0), and selectedTab holds the current number. A click goes
 * through onClick, which ignores the tab that is already selected, updates selectedTab, restyles
 * through selectTab and then notifies the listener; selectTab can also be called directly to
 * restyle without notifying anyone. showFinanceTab and selectDefaultTab reveal the finance tab
 * row.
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

public class PersonalTabView extends LinearLayout implements OnClickListener {

	private TextView tabViewOne;
	private TextView tabViewTwo;
	private TextView tabViewThree;
	private TextView tabViewZero;

	private View underlineOne;
	private View underlineTwo;
	private View underlineThree;
	private View underlineZero;
	
	private LinearLayout financeTabs;

	/**
	 * Compared with a clicked tab's tag in onClick to decide whether the click is a change.
	 */
	private int selectedTab = 0;

	private TabClickListener tabClickListener;

	public PersonalTabView(Context context) {
		super(context);
		initViews();
	}

	public PersonalTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Background and orientation are set on this view before the tab layout is inflated into it.
	 */
	private void initViews() {
		this.setBackgroundColor(getResources().getColor(R.color.bg2_v2));
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(
				R.layout.pernal_tab_layout, PersonalTabView.this);
		tabViewOne = (TextView) findViewById(R.id.text1);
		tabViewTwo = (TextView) findViewById(R.id.text2);
		tabViewThree = (TextView) findViewById(R.id.text3);
		tabViewZero = (TextView) findViewById(R.id.text4);
		underlineOne = findViewById(R.id.under_line1);
		underlineTwo = findViewById(R.id.under_line2);
		underlineThree = findViewById(R.id.under_line3);
		underlineZero = findViewById(R.id.under_line4);
		financeTabs = (LinearLayout) findViewById(R.id.finance_tab);

		// These tags must match the numbers assigned in onClick's id switch, because the tag alone
		// decides whether a click counts as a change.
		tabViewOne.setTag(1);
		tabViewTwo.setTag(2);
		tabViewThree.setTag(3);
		tabViewZero.setTag(0);

		tabViewOne.setOnClickListener(this);
		tabViewTwo.setOnClickListener(this);
		tabViewThree.setOnClickListener(this);
		tabViewZero.setOnClickListener(this);
	}

	/**
	 * Greys tab 1, hides its underline and shows the finance row; selectedTab is left unchanged.
	 */
	public void showFinanceTab() {
		tabViewOne.setTextColor(getResources().getColor(
				R.color.font1_v2));
		underlineOne.setVisibility(View.INVISIBLE);
		financeTabs.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Greys tab 0 and hides its underline, shows the finance row, and sets selectedTab to 1
	 * without restyling tab 1, so a following click on text1 is treated as already selected and
	 * ignored.
	 */
	public void selectDefaultTab(){
		tabViewZero.setTextColor(getResources().getColor(
				R.color.font1_v2));
		underlineZero.setVisibility(View.INVISIBLE);
		financeTabs.setVisibility(View.VISIBLE);
		selectedTab = 1;
	}

	public void setPersonalTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	/**
	 * The chosen tab gets color12_v2 text and a visible underline; the other three get font1_v2
	 * and INVISIBLE underlines, which keep their space. For example, selectTab(2) highlights text2
	 * only. A value outside 0 to 3 is stored but changes nothing on screen.
	 */
	public void selectTab(int tab) {
		this.selectedTab = tab;
		switch (selectedTab) {
		case 0:
			tabViewZero.setTextColor(getResources().getColor(
					R.color.color12_v2));
			tabViewOne.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewTwo.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewThree.setTextColor(getResources().getColor(
					R.color.font1_v2));
			underlineZero.setVisibility(View.VISIBLE);
			underlineOne.setVisibility(View.INVISIBLE);
			underlineTwo.setVisibility(View.INVISIBLE);
			underlineThree.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tabViewOne.setTextColor(getResources().getColor(
					R.color.color12_v2));
			tabViewTwo.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewThree.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewZero.setTextColor(getResources().getColor(
					R.color.font1_v2));
			underlineOne.setVisibility(View.VISIBLE);
			underlineTwo.setVisibility(View.INVISIBLE);
			underlineThree.setVisibility(View.INVISIBLE);
			underlineZero.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tabViewTwo.setTextColor(getResources().getColor(
					R.color.color12_v2));
			tabViewOne.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewThree.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewZero.setTextColor(getResources().getColor(
					R.color.font1_v2));
			underlineTwo.setVisibility(View.VISIBLE);
			underlineOne.setVisibility(View.INVISIBLE);
			underlineThree.setVisibility(View.INVISIBLE);
			underlineZero.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tabViewThree.setTextColor(getResources().getColor(
					R.color.color12_v2));
			tabViewTwo.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewOne.setTextColor(getResources().getColor(
					R.color.font1_v2));
			tabViewZero.setTextColor(getResources().getColor(
					R.color.font1_v2));
			underlineThree.setVisibility(View.VISIBLE);
			underlineTwo.setVisibility(View.INVISIBLE);
			underlineOne.setVisibility(View.INVISIBLE);
			underlineZero.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every tab has an Integer tag from initViews, so this unboxing holds for all four tabs.
		int tab = (Integer) v.getTag();
		if (selectedTab != tab) {
			switch (v.getId()) {
			case R.id.text1:
				selectedTab = 1;
				break;
			case R.id.text2:
				selectedTab = 2;
				break;
			case R.id.text3:
				selectedTab = 3;
				break;
			case R.id.text4:
				selectedTab = 0;
				break;

			default:
				break;
			}
			// The listener is called only after the restyle, so it sees the tab already
			// highlighted.
			selectTab(selectedTab);
			if (tabClickListener != null)
				tabClickListener.onTabSelected(selectedTab);
		}
	}

	/**
	 * Returns the stored number, which selectDefaultTab may have set to 1 without tab 1 being
	 * highlighted.
	 */
	public int getCurTab() {
		return selectedTab;
	}

	public interface TabClickListener {
		void onTabSelected(int tab);
	}

}
