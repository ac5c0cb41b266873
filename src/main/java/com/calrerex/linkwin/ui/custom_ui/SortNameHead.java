/*
 * A list header that cycles a market filter among the market kinds present in the data.
 * updateMarkets builds sortOptions as MARKET_ALL plus one code for each distinct market type from
 * 1 to 3, in ascending order. If the option count differs from the previous non-null call, the
 * filter is reset to MARKET_ALL. Taps are enabled only when there are more than two options. Note
 * that sort is an index into sortOptions, while the listener receives the market code stored at
 * that index.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.StockMarket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SortNameHead extends RelativeLayout {

	public static final int MARKET_ALL = 0;
	public static final int MARKET_SH_SZ = 1;
	public static final int MARKET_HK = 2;
	public static final int MARKET_US = 3;

	private TextView nameTextView;
	private TextView arrowView;
	private int sort;
	private SortChangeListener sortChangeListener;
	/**
	 * Kept sorted, so index 0 is always MARKET_ALL, since the market codes 1 to 3 are all greater
	 * than 0.
	 */
	private ArrayList<Integer> sortOptions = new ArrayList<Integer>();
	/**
	 * Option count from the previous call that passed a non-null list. Zero means there has been
	 * no such call, and no reset is made in that case.
	 */
	private int lastOptionCount;

	public SortNameHead(Context context) {
		super(context);
		initView();
	}

	public SortNameHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void setOnSortChangeListener(SortChangeListener listener) {
		this.sortChangeListener = listener;
	}

	/**
	 * Stores an index into sortOptions. It neither changes the label nor notifies the listener.
	 */
	public void setSort(int sort) {
		this.sort = sort;

	}

	public int getSort() {
		return sort;
	}

	public void updateMarkets(List<StockMarket> markets) {
		sortOptions.clear();

		// With no list, only MARKET_ALL is offered and the header cannot be tapped.
		// lastOptionCount is left unchanged.
		if (markets == null) {
			sortOptions.add(MARKET_ALL);
			arrowView.setVisibility(View.INVISIBLE);
			setClickable(false);
		} else {

			HashSet<Integer> set = new HashSet<Integer>();
			if (markets != null && markets.size() != 0) {
				for (StockMarket market : markets) {
					// Stops scanning early once all three market kinds have been found.
					if (set.size() == 3) {
						break;
					}
					// Market types other than 1, 2 and 3 are ignored.
					if (market.getType() == 1) {
						set.add(MARKET_SH_SZ);
					} else if (market.getType() == 2) {
						set.add(MARKET_HK);
					} else if (market.getType() == 3) {
						set.add(MARKET_US);
					}
				}
			}

			sortOptions.add(MARKET_ALL);
			for (int item : set) {
				sortOptions.add(item);
			}

			// HashSet order is unspecified, so sorting fixes the cycle order. For example, types
			// [3, 1, 3] give the options [0, 1, 3].
			Collections.sort(sortOptions);
			// Example: the previous call gave 3 options and this one gives 4, so sort resets to
			// index 0 and the listener gets MARKET_ALL. The label is refreshed only when a
			// listener is set.
			if (lastOptionCount != 0) {
				if (sortOptions.size() != lastOptionCount) {
					sort = MARKET_ALL;
					if (sortChangeListener != null) {
						sortChangeListener.onSortChanged(MARKET_ALL);
						showMarketLabel(MARKET_ALL);
					}
				}
			}
			lastOptionCount = sortOptions.size();

			// With only MARKET_ALL and one market, the header stays fixed and shows no arrow.
			if (lastOptionCount > 2) {
				arrowView.setVisibility(View.VISIBLE);
				setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example: with options [0, 1, 2] and sort at 2, the index wraps to 0 and
						// the MARKET_ALL label is shown.
						sort++;
						if (sort >= lastOptionCount) {
							sort = 0;
						}
						int market = sortOptions.get(sort);
						showMarketLabel(market);

						if (sortChangeListener != null) {
							sortChangeListener.onSortChanged(market);
						}
					}
				});

			} else {
				arrowView.setVisibility(View.INVISIBLE);
				setClickable(false);
			}

		}

	}

	/**
	 * Codes outside the four constants leave the label unchanged.
	 */
	public void showMarketLabel(int market) {
		if (market == SortNameHead.MARKET_ALL) {
			nameTextView.setText("全部");
		} else if (market == SortNameHead.MARKET_SH_SZ) {
			nameTextView.setText("沪深");
		} else if (market == SortNameHead.MARKET_HK) {
			nameTextView.setText("港股");
		} else if (market == SortNameHead.MARKET_US) {
			nameTextView.setText("美股");
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.sort_head_name, this,
				true);
		nameTextView = (TextView) findViewById(R.id.tv);
		nameTextView.setText("全部");
		arrowView = (TextView) findViewById(R.id.bottom_img);
		arrowView.setTypeface(TApplication.getInstance().getIconTypeface());
	}

	public interface SortChangeListener {

		public void onSortChanged(int sort);
	}
}
