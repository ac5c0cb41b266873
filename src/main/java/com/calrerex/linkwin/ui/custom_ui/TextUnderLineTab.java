/*
 * Tab strip of equal-width TextUnderLineItem cells, filled from an array or a list of labels, with
 * one selected index. Both setLabs overloads clear the strip, rebuild it and click the first cell,
 * so every rebuild starts at index 0 and notifies the listener. Taps and programmatic selection
 * share one click listener, which stores the index, refreshes every cell's selected state and then
 * calls the OnTabChangeListener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;

import java.util.ArrayList;

public class TextUnderLineTab extends LinearLayout {
	
	private LinearLayout contentView;
	/**
	 * -1 means no tab is selected, and getCurTab returns it before any labels are set.
	 */
	private int selectedIndex = -1;
	private OnTabChangeListener listener;

	public TextUnderLineTab(Context context) {
		super(context);
		initView();
	}
	
	public TextUnderLineTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	@TargetApi(11)
	public TextUnderLineTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	
	private void initView() {
		
		LayoutInflater.from(this.getContext()).inflate(R.layout.text_underline_tab_layout, this, true);
		contentView = (LinearLayout) this.findViewById(R.id.content_view);
	}
	
	
	public void setLabs(String[] labs) {
		
		if (labs == null || labs.length == 0)
			return;
		
		// selectedIndex is reset here so the click below always selects the new first tab and
		// the listener is called.
		selectedIndex = -1;
		contentView.removeAllViews();
		for (int i = 0; i < labs.length; i++) {
			TextUnderLineItem tab = new TextUnderLineItem(this.getContext());
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			tab.setTab(labs[i]);
			tab.setTag(i);
			tab.setOnClickListener(clickListener);
			
			contentView.addView(tab, lp);
		}
		
		contentView.getChildAt(0).performClick();
		
	}
	
	
	/**
	 * Follows the same steps as the array version, including the reset to -1 that makes the
	 * first-tab click always go through.
	 */
	public void setLabs(ArrayList<String> labs) {
		
		if (labs == null || labs.size() == 0)
			return;
		
		selectedIndex = -1;
		contentView.removeAllViews();
		for (int i = 0; i < labs.size(); i++) {
			TextUnderLineItem tab = new TextUnderLineItem(this.getContext());
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			tab.setTab(labs.get(i));
			tab.setTag(i);
			tab.setOnClickListener(clickListener);
			
			contentView.addView(tab, lp);
		}
		
		contentView.getChildAt(0).performClick();
		
	}
	
	
	/**
	 * Marks only the cell at selectedIndex as selected and clears all others. With -1, every cell
	 * is cleared.
	 */
	public void refreshSelection() {
		
		for (int i = 0; i < contentView.getChildCount(); i++) {
			contentView.getChildAt(i).setSelected(i == selectedIndex);
		}
	}
	
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			int index = (Integer) v.getTag();
			
			// A click on the selected tab is ignored, so the listener hears only real changes.
			if (selectedIndex != index) {
				
				selectedIndex = index;
				
				refreshSelection();
				
				if (listener != null)
				listener.onTabChanged(selectedIndex);
				
			}
			
		}
	};
	
	
	/**
	 * Out-of-range indexes are ignored. Picking the current tab changes nothing and sends no
	 * notification, unlike selectTab.
	 */
	public void setCurrentTab(int index) {
		
		if (index >= 0 && index < contentView.getChildCount()) {
			contentView.getChildAt(index).performClick();
		}
	}
	
	
	// Clears the selection first so the listener fires even for the current tab.
	public void selectTab(int index) {
		
		if (index >= 0 && index < contentView.getChildCount()) {
			selectedIndex = -1;
			contentView.getChildAt(index).performClick();
		}
	}
	
	
	/**
	 * The inner strip gets the same colour as this view.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		contentView.setBackgroundColor(color);
	}
	
	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		contentView.setBackgroundResource(resId);
	}
	
	
	public int getCurTab() {
		return selectedIndex;
	}
	
	
	public void setOnTabChangesListener(OnTabChangeListener onTabChangeListener) {
		this.listener = onTabChangeListener;
	}
	
	public interface OnTabChangeListener {
		
		public void onTabChanged(int index);
	}
}
