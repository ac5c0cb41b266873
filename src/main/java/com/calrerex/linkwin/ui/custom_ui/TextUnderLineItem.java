/*
 * Single tab cell that inflates a label and an underline view into itself and keeps both in step
 * with its own selected state. The label text is set through setTab.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;

public class TextUnderLineItem extends RelativeLayout{
	
	private TextView textContent;
	private View bottomLine;

	public TextUnderLineItem(Context context) {
		super(context);
		initView();
	}
	
	public TextUnderLineItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	
	public TextUnderLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	
	private void initView() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.underline_item_layout, this, true);
		textContent = (TextView) this.findViewById(R.id.item_text_content);
		bottomLine = this.findViewById(R.id.item_bttm_line);
	}

	
	/**
	 * Both children get the same state, so any selected-state styling on the label or on the
	 * underline follows this cell.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		textContent.setSelected(selected);
		bottomLine.setSelected(selected);
	}
	
	public void setTab(String tab) {
		textContent.setText(tab);
	}
}
