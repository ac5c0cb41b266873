/*
 * Board panel for one market. It fetches a nine-row ranking for the selected period tab, shows it
 * in OptionRecommendView and falls back to an OptionStore cache. setMediator must run before
 * setMarketId, because setMarketId calls the mediator without a null check to register the panel
 * as the first or second board. The request type follows the tab. A reply is applied only if the
 * tab is unchanged, and it is then cached under marketOffset plus its sub-type. The More tab opens
 * TradeBoardActivity instead of loading data.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.ui.activity.TradeBoardActivity;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.cache.OptionStore;

import java.util.ArrayList;

public class OptionBoardView extends LinearLayout implements MediatorHost {

	private TextView nameText;
	private OptionRecommendView recommendView;
	private OptionTabView tabView;
	private int marketId = 0;
	private int selectedTab = 0;
	private final int TAB_TODAY = 0;
	private final int TAB_MONTH = 1;
	private final int TAB_WEEK = 2;
	private final int TAB_MORE = 3;
	private int marketOffset;
	
	private OptionViewListener mediator;

	public OptionBoardView(Context context) {
		super(context);
		initView(context, null);
	}

	public OptionBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public OptionBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		LayoutInflater.from(context).inflate(R.layout.option_board_layout,
				this, true);
		nameText = (TextView) findViewById(R.id.option_board_name);
		recommendView = (OptionRecommendView) findViewById(R.id.option_board_data);
		tabView = (OptionTabView) findViewById(R.id.optionTabView);
		ArrayList<String> tabs = new ArrayList<String>();
		tabs.add("当天");
		tabs.add("30日");
		tabs.add("52周");
		tabs.add("更多");
		tabView.setTabs(tabs, true);
	}

	public void setMarketId(int marketId, boolean isFirst) {
		updateMarketOffset(marketId, isFirst);
		
		// Encodes the market and the slot as marketId * 100 + 1 for the first board or + 2 for the
		// second, so market 2 gives 201 or 202. marketId % 100 recovers the slot, and an odd
		// marketId selects the board title rather than the concept title.
		this.marketId = marketId * 100;
		if (isFirst) {
			this.marketId += 1;
			mediator.setMarketOneBoard(this);
		}
		else {
			this.marketId += 2;
			mediator.setMarketTwoBoard(this);
		}
		
		if (recommendView != null) {
			tabView.setMarketIndex(this.marketId % 100);
		}
	}
	
	private void updateMarketOffset(int marketId, boolean isFirst) {
		// Base cache keys for each market and slot. The two slots of one market are 16 apart, and
		// the sub-type of each reply is added on top.
		if (marketId == 3) {
			if (isFirst) {
				this.marketOffset = 800;
			}
			else {
				this.marketOffset = 816;
			}
		}
		else if (marketId == 2) {
			if (isFirst) {
				this.marketOffset = 544;
			}
			else {
				this.marketOffset = 560;
			}
		}
		else {
			if (isFirst) {
				this.marketOffset = 288;
			}
			else {
				this.marketOffset = 304;
			}
		}
	}
	
	private int getSubType() {
		// Today maps to VALUE_1, 30 days to VALUE_2, and any other tab, including 52 weeks, to
		// VALUE_3.
		return (selectedTab == TAB_TODAY) ? OptionStore.OptionConstants.VALUE_1 : ((selectedTab == TAB_MONTH) ? OptionStore.OptionConstants.VALUE_2 : OptionStore.OptionConstants.VALUE_3);
	}

	public void setSelectedTab(int tab) {
		// Reselecting the current tab is ignored, but More always acts because it never becomes
		// selectedTab.
		if (tab == selectedTab && tab != TAB_MORE) {
			return;
		}
		
		if (tab == TAB_MORE) {
			Intent intent = new Intent(getContext(), TradeBoardActivity.class);
			intent.putExtra("market_id", marketId);
			getContext().startActivity(intent);
		}
		else {
			selectedTab = tab;
			if (selectedTab == TAB_TODAY) {
				requestBoardByType("chg");// update data
			}
			else if (selectedTab == TAB_MONTH) {
				requestBoardByType("chgM1");
			}
			else if (selectedTab == TAB_WEEK) {
				requestBoardByType("chgY1");
			}
			recommendView.setSelectedIndex(selectedTab);// update highlight
			onValue(selectedTab);
		}
	}
	
	public void refreshSelection() {
		recommendView.setSelectedIndex(selectedTab);
	}
	
	public void requestBoardData() {
		if (selectedTab == TAB_TODAY) {
			requestBoardByType("chg");
		}
		else if (selectedTab == TAB_MONTH) {
			requestBoardByType("chgM1");
		}
		else if (selectedTab == TAB_WEEK) {
			requestBoardByType("chgY1");
		}
	}
	
	public void requestBoardByType(final String type) {
		String url = ApiUrls.buildBlockListPagedUrl(marketId, 1, 9, type);
		// Captured when the request is sent; setSelectedTab updates selectedTab before requesting,
		// so a reply arriving after the user switches tabs is dropped instead of replacing the
		// newer list.
		final int requestedTab = selectedTab;
		HttpHelper.getText(url, new ResultCallback() {

			@Override
			public void onResult(Result result) {
				if (requestedTab != selectedTab) {
					return;
				}
				ArrayList<BoardEntity> entities = BoardEntity.parseJason(result);
				// The result's tag is cast to Integer and becomes the sub-type part of the cache
				// key.
				showBoards(entities, (Integer) result.getTag());
			}
		}, getSubType());
	}
	
	private void showBoards(ArrayList<BoardEntity> entities, int type) {
		if (entities == null || entities.size() == 0) {
			// An empty reply falls back to the cache only when nothing is shown yet, so rows
			// already on screen are kept.
			if (recommendView.getList().size() == 0) {
				showCachedBoards();
			}
			return;
		}
		
		if (marketId % 2 == 1) {
			nameText.setText(R.string.trade_board_title);
		}
		else {
			nameText.setText(R.string.trade_concept_title);
		}
		
		recommendView.setList(entities);
		// cache data
		OptionStore.getInstance().saveOption(marketOffset + type, entities);
	}
	
	private void showCachedBoards() {
		int type = getSubType();
		// Looks up marketOffset plus the current tab's sub-type, the same kind of sum that
		// showBoards uses as its key.
		ArrayList<BoardEntity> entities = (ArrayList<BoardEntity>) OptionStore.getInstance().loadOption(marketOffset + type);
		if (entities != null && entities.size() > 0) {
			if (marketId % 2 == 1) {
				nameText.setText(R.string.trade_board_title);
			}
			else {
				nameText.setText(R.string.trade_concept_title);
			}
			
			recommendView.setList(entities);
		}
	}

	@Override
	public void setMediator(Mediator mediator) {
		this.mediator = (OptionViewListener) mediator;
		recommendView.setMediator(mediator);
		tabView.setMediator(mediator);
	}

	@Override
	public void onValue(Object value) {
		if (mediator != null) {
			mediator.onResult(this, value);
		}
	}
}
