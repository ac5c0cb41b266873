/*
 * Remind-style tab strip built on TabChange: tabs are added from one item layout, and each tab's
 * inner tb_item view then gets a background chosen by its position.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.R;

public class TabChangeRemind extends TabChange {


	public TabChangeRemind(Context context) {
		super(context);
	}
	
	public TabChangeRemind(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * Backgrounds are assigned only after adding, because resetTabs reads the tab count at that
	 * moment.
	 */
	public void setTabsWithRemind(String items) {
		addTabWithText(R.layout.tab_item_remind, items);
		resetTabs();
	}
	
	
	// First and last tabs get rounded backgrounds, the rest a middle one.
	private void resetTabs() {
		int count = getTabCount();
		for (int i = 0; i < count; i++) {

			View view = getTabView(i);
			// With a single tab, index 0 matches first, so it gets the left background and never
			// the right one.
			if (i == 0)
				setTabTextRes(view, R.drawable.remind_tab_left_bg);
			else
				if (i == count-1)
					setTabTextRes(view, R.drawable.remind_tab_right_bg);
				else
					setTabTextRes(view, R.drawable.remind_tab_middle_bg);
		}
	}
	
	
	private void setTabTextRes(View view, int res) {
		View tb = view.findViewById(R.id.tb_item);
		if (tb != null)
			tb.setBackgroundResource(res);
	}
}
