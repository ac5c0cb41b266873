/*
 * Compound menu item with a text label and a selection flag glyph drawn in the app's icon
 * typeface. setSelected switches between the selected look (highlight color, flag shown) and the
 * plain look (default font color, flag gone).
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class BottomSelectItem extends RelativeLayout {

 private TextView textView;
 private TextView flagView;

 public BottomSelectItem(Context context, AttributeSet attrs) {
  super(context, attrs);
  initViews();
 }

 public BottomSelectItem(Context context) {
  super(context);
  initViews();
 }

 public BottomSelectItem(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
  initViews();
 }

 /**
  * The layout is attached to this view, so the lookups below find its item_text and select_flag
  * children.
  */
 private void initViews() {
  LayoutInflater.from(getContext()).inflate(R.layout.bttm_select_item, this,
    true);
  textView = (TextView) findViewById(R.id.item_text);
  flagView = (TextView) findViewById(R.id.select_flag);
  flagView.setTypeface(TApplication.getInstance().getIconTypeface());
 }

 public void setText(String text) {
  textView.setText(text);
 }

 /**
  * Only the two child views change; super.setSelected is not called, so this view's own selected
  * state stays as it was.
  */
 @Override
 public void setSelected(boolean selected) {
  if (selected) {
   textView.setTextColor(getResources().getColor(R.color.color12_v2));
   flagView.setVisibility(VISIBLE);
  } else {
   flagView.setVisibility(GONE);
   textView.setTextColor(getResources().getColor(R.color.font1_v2));
  }
 }

}
