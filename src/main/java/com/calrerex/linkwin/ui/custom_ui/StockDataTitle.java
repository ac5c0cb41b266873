/*
 * A vertical header bar whose title row, when tapped, hides or shows this layout's fourth child.
 * initView reads two dimension heights, inflates the title layout, sets up the toggle icon and
 * applies the left_text and right_text attributes. The toggle icon's tag holds the state: 1 means
 * expanded and 0 means collapsed. On expanding, computeOverflow measures how far the shown child
 * reaches past the usable screen height. Any nonzero pixel amount is published through
 * ObservableHub 100 ms later.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;

public class StockDataTitle extends LinearLayout implements View.OnClickListener {

	private TextView leftTitleView;
	private TextView rightTitleView;

	private RelativeLayout titleLayout;
	private TextView toggleIcon;

	/**
	 * Both heights are subtracted from the display height in computeOverflow.
	 */
	private int titleHeight;
	private int bottomItemHeight;

	public StockDataTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		titleHeight = (int) context.getResources().getDimension(
				R.dimen.main_title_heigh);
		bottomItemHeight = (int) context.getResources().getDimension(
				R.dimen.bttm_item_heigh);

		setBackgroundColor(getResources().getColor(R.color.bg5_v2));
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.stock_data_title, this,
				true);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

		toggleIcon = (TextView) findViewById(R.id.title_img);
		// Tag 1 marks the expanded state. onClick casts the tag to Integer, so it has to be set
		// before any tap.
		toggleIcon.setTag(1);
		toggleIcon.setText(R.string.icon_6);
		toggleIcon.setTypeface(TApplication.getInstance().getIconTypeface());

		leftTitleView = (TextView) findViewById(R.id.left_title_name);
		rightTitleView = (TextView) findViewById(R.id.right_title_name);

		// Runs after the title views are looked up, because it writes their text.
		setAttributes(attrs);

		titleLayout.setOnClickListener(this);
	}

	private void setAttributes(AttributeSet attrs) {
		// A null attribute set leaves the layout's own titles in place.
		if (attrs == null) {
			return;
		}
		TypedArray ta = null;
		try {
			ta = getContext().obtainStyledAttributes(attrs,
					LinkwinResources.Styleable.StockDataTitle);
			String leftStr = ta.getString(LinkwinResources.Styleable.StockDataTitle_left_text);
			// An empty attribute keeps the text from the inflated layout.
			if(!StringUtils.isEmpty(leftStr)){
			    leftTitleView.setText(leftStr);
			}
			String rightStr = ta.getString(LinkwinResources.Styleable.StockDataTitle_right_text);
			if(!StringUtils.isEmpty(rightStr)){
			    rightTitleView.setText(rightStr);
			}
		} catch (Exception e) {
			// Any failure while reading attributes is only printed. The finally block still
			// recycles the TypedArray.
			e.printStackTrace();
		} finally {
			if (ta != null) {
				ta.recycle();
			}
		}
	}

	public void setLeftText(String s){
	    // Empty input is ignored and the current title stays.
	    if(!StringUtils.isEmpty(s)){
	        leftTitleView.setText(s);
	    }
	}
	
	public void setRightText(String s){
	    if(!StringUtils.isEmpty(s)){
	        rightTitleView.setText(s);
	    }
	    
	}

	@Override
	public void onClick(View v) {

		// Acts only when there are more than three children. The child at index 3 is the one that
		// is hidden or shown.
		if (getChildCount() > 3) {
			if ((Integer) toggleIcon.getTag() == 1) {
				View toggledView = getChildAt(3);
				toggledView.setVisibility(View.GONE);
				toggleIcon.setTag(0);
				toggleIcon.setText(R.string.icon_5);
			} else {
				final View anchorView = getChildAt(0);				
				final View toggledView = getChildAt(3);
				toggledView.setVisibility(View.VISIBLE);
				toggleIcon.setTag(1);
				toggleIcon.setText(R.string.icon_6);
				final int overflow = computeOverflow(anchorView, toggledView);
				// Zero means the child fits, and nothing is published.
				if (overflow != 0) {
					// The overflow pixel count is published 100 ms later, through the toggled
					// view's message queue.
					toggledView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							ObservableHub.getInstance().publish(overflow);							
						}
					}, 100);
				}
			}
		}

	}

	/**
	 * Example: displayHeight 1920, anchor top at y 1200, bottomItemHeight 100 and titleHeight 150
	 * give 470 px available. A 600 px floating view then returns 130. If the view fits, the method
	 * returns 0.
	 */
	public int computeOverflow(View anchor, View floating) {
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		int y = location[1];
		int avaliableHeight = AppSettings.displayHeight - y - bottomItemHeight
				- titleHeight;
		int floatHeight = floating.getHeight();
		if (avaliableHeight < floatHeight) {
			return floatHeight - avaliableHeight;
		}
		return 0;
	}
}
