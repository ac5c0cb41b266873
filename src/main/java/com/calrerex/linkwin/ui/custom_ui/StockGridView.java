package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid view that is measured with a very large at-most height, so that it
 * takes the height of all its rows.
 */
public class StockGridView extends GridView {

	public StockGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockGridView(Context context) {
		super(context);
	}

	public StockGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Largest size a MeasureSpec can hold, so all rows get measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		// Only the height spec is replaced. The parent's width spec is kept, so columns still
		// follow the given width while the height grows to fit every row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
