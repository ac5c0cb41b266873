/*
 * A sortable column header that switches its sort state on each tap and shows an icon for that
 * state. The constructor that takes attributes reads align_right first, because initView uses that
 * flag to choose between two layouts. initView binds the label and two icon views, then installs a
 * click handler. On each tap the handler advances the state, redraws the icons through
 * updateSortIcon, and then notifies the listener. allowNoSort decides whether the cycle passes
 * through SORT_NONE.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class SortHeadItem extends RelativeLayout {

	/**
	 * The click handler increments these values and wraps them around, so their order defines the
	 * tap sequence.
	 */
	public static final int SORT_NONE = 0;
	public static final int SORT_DESCENDING = 1;
	public static final int SORT_ASCENDING = 2;

	private TextView textView;
	/**
	 * Kept alongside the view, and initView applies it to the label once the layout is inflated.
	 */
	private String text;
	private TextView iconView;
	private TextView bottomIconView;
	/**
	 * Starts at SORT_NONE. initView does not call updateSortIcon, so the icons keep the layout's
	 * defaults until setSort or the first tap.
	 */
	private int sort;
	private SortChangeListener sortChangeListener;
	private int paddingTop = 10;
	private int paddingBottom = 20;
	private boolean allowNoSort = true;
	private boolean rightAligned;

	public SortHeadItem(Context context) {
		super(context);
		initView();
	}

	public SortHeadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is read before initView because it selects the layout. The one-argument constructor
		// leaves it false, which gives the left-aligned layout.
		rightAligned = AttrReader.getBooleanAttr(context, attrs, LinkwinResources.Styleable.SortHeadItem, 
				LinkwinResources.Styleable.SortHeadItem_align_right, false);
		initView();
	}

	public void setOnSortChangeListener(SortChangeListener listener) {
		this.sortChangeListener = listener;
	}

	public void setText(String text) {
		if (textView != null) {
			textView.setText(text);
		}
		this.text = text;
	}
	
	public void setContentColor(int value){
	   textView.setTextColor(value);
	}

	/**
	 * Does not notify the listener; only taps do. The value is not range-checked, and any value
	 * other than 1 or 2 shows the neutral bottom icon.
	 */
	public void setSort(int sort) {
		this.sort = sort;
		updateSortIcon();
	}
	
	/**
	 * Affects only later taps; the current sort value is left as it is.
	 */
	public void setType(boolean allowNoSort){
		this.allowNoSort = allowNoSort;
	}
	
	public int getSort() {
		return sort;
	}
	
	
	private void initView() {
		
		if (rightAligned) {
			LayoutInflater.from(getContext()).inflate(R.layout.sort_head_item_right, this, true);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.sort_head_item, this, true);
		}
		textView = (TextView)findViewById(R.id.tv);
		textView.setText(text);
		iconView = (TextView)findViewById(R.id.img);
		bottomIconView = (TextView)findViewById(R.id.bottom_img);
		iconView.setTypeface(TApplication.getInstance().getIconTypeface());
		bottomIconView.setTypeface(TApplication.getInstance().getIconTypeface());
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With allowNoSort the cycle is 0→1→2→0. Without it the cycle is 1→2→1, and a
				// header still at 0 moves to 1 on its first tap.
				if (allowNoSort) {
					sort++;
					if (sort >= 3) {
						sort = SORT_NONE;
					}
				} else {
					sort++;
					if (sort > 2) {
						sort = SORT_DESCENDING;
					}
				}
				
				// The icons are updated before the listener runs, so the listener sees the header
				// already showing the new state.
				updateSortIcon();

				if (sortChangeListener != null) {
					sortChangeListener.onSortChanged(sort);
				}
			}
		});
	}
	
	
	public void setBackGroundColor(int color){
		
		setBackgroundColor(color);
	}
	
	/**
	 * Sets the background of the top icon view. updateSortIcon only changes its text and
	 * visibility, so this background stays.
	 */
	public void setSortImg(int resId){
	    
	    iconView.setBackgroundResource(resId);
	}

	public interface SortChangeListener {

		public void onSortChanged(int sort);
	}
	
	/**
     * 更新排序图标
     */
    private void updateSortIcon() {
        // Descending and ascending each show the top icon with its own glyph and hide the bottom
        // one. Every other value shows only the bottom icon.
        if (sort == SORT_DESCENDING) {
            iconView.setText(getResources().getString(R.string.icon_2));
            iconView.setTypeface(TApplication.getInstance().getIconTypeface());
            bottomIconView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
        } else if (sort == SORT_ASCENDING) {
            iconView.setText(getResources().getString(R.string.icon_3));
            iconView.setTypeface(TApplication.getInstance().getIconTypeface());
            bottomIconView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
        } else {
            bottomIconView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }
    }
}
