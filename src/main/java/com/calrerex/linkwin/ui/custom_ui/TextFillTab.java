/*
 * Horizontal strip of equal-width TextFillItemTab cells, built from a list of labels and tracking
 * one selected index. A shared click listener turns a tap into the new index, refreshes every
 * cell's selected state, then reports the index first to the mediator and then to the optional
 * change listener. setTabs rebuilds the strip and clicks the first cell, so a fresh strip starts
 * at index 0 and notifies both.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;

import java.util.ArrayList;

public class TextFillTab extends LinearLayout implements MediatorHost {
	
	
	private LinearLayout contentView;
	/**
	 * -1 means nothing is selected, so the next click on any real cell is always handled.
	 */
	private int currentIndex = -1;
	
	private TextUnderLineTab.OnTabChangeListener onTabChangeListener;
	
	private OptionViewListener mediator;
	
	
	private OnClickListener tabClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The tag is the cell's position set in setTabs, and it is unboxed here. Tapping the
			// cell that is already selected does nothing.
			int index = (Integer) v.getTag();
			
			if (index != currentIndex) {
				
				currentIndex = index;
				
				updateSelection();
				
				onValue(currentIndex);
				
				if (onTabChangeListener != null)
					onTabChangeListener.onTabChanged(index);
			}
		}
	};
	

	public TextFillTab(Context context) {
		super(context);
		initView();
	}

	public TextFillTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
		
	@TargetApi(11)
	public TextFillTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	
	private void initView() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.text_fill_tab_layout, this, true);
		contentView = (LinearLayout) this.findViewById(R.id.content_view);
	}
	
	
	public void setTabs(ArrayList<String> tabs) {
		
		// A null or empty list leaves the old cells and the current selection in place.
		if (tabs == null || tabs.size() == 0)
			return;
		
		contentView.removeAllViews();
		currentIndex = -1;
		
		for (int i = 0; i < tabs.size(); i++) {
			
			TextFillItemTab tab = new TextFillItemTab(this.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			tab.setTag(i);
			tab.setLab(tabs.get(i));
			tab.setOnClickListener(tabClickListener);
			
			// With one label only this first branch runs, so that lone cell keeps its divider and
			// gets the left background.
			if (i == 0)
				tab.setBackgroundResource(R.drawable.red_white_left_bg);
			else
				if (i == tabs.size()-1) {
					tab.hideDivider();
					tab.setBackgroundResource(R.drawable.red_white_right);
				} else
					tab.setBackgroundResource(R.drawable.red_white_middle_bg);
			
			contentView.addView(tab, lp);
		}
		
		
		contentView.getChildAt(0).performClick();
		
	}
	
	
	private void updateSelection() {
		
		for (int i = 0; i < contentView.getChildCount(); i++) {
			contentView.getChildAt(i).setSelected(i == currentIndex);
		}
	}
	
	
	public int getCurrentItem() {
		return currentIndex;
	}
	
	
	public void setCurrentItem(int indext) {
		if (indext < contentView.getChildCount()) {
			contentView.getChildAt(indext).performClick();
		}
	}
	

	@Override
	public void setMediator(Mediator mediator) {
		// The mediator passed in must be an OptionViewListener, or this cast throws
		// ClassCastException.
		this.mediator = (OptionViewListener) mediator;
	}

	@Override
	public void onValue(Object value) {
		if (mediator != null)
			mediator.onResult(this, value);
	}
	
	
	public void setOnTabchangeListner(TextUnderLineTab.OnTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}

}
