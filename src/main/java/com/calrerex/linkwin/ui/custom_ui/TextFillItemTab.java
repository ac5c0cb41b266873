/*
 * One cell of a filled tab strip. It inflates its own layout into itself, keeps the label TextView
 * and divider view, and passes selection on to the label so the label's selected-state styling
 * follows the cell.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;

public class TextFillItemTab extends LinearLayout {
	 
	private TextView contentText;
	private View divider;
	
	public TextFillItemTab(Context context) {
		super(context);
		initView();
	}

	public TextFillItemTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	@TargetApi(11)
	public TextFillItemTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		
		LayoutInflater.from(this.getContext()).inflate(R.layout.text_fill_item_layout, this, true);
		
		contentText = (TextView) this.findViewById(R.id.item_content);
		divider = this.findViewById(R.id.item_divider);
	}

	/**
	 * The label gets the same state as the cell, so any selected-state styling on it changes with
	 * the cell.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		contentText.setSelected(selected);
	}
	
	
	public void setLab(String lab) {
		contentText.setText(lab);
	}
	
	
	/**
	 * GONE removes the divider from layout entirely, so it also takes no space.
	 */
	public void hideDivider() {
		divider.setVisibility(View.GONE);
	}
}
