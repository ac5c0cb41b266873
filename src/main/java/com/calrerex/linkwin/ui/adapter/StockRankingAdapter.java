/*
 * Shows ranked stocks, each with a score and a follow control. getView binds the stock info and
 * then the follow state, which is looked up in StockDataHelper by ucode on every bind. Tapping the
 * add panel raises the displayed score, stores the stock in StockDataHelper and StockMarketDao,
 * and sets AppConfig.myStocksChanged. The same tap sends a follow request when a user is logged
 * in, and in every case a GET to the URL built by buildTjFollowUrl.
 */
package com.calrerex.linkwin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.StockRanking;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.AdjustTextView;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class StockRankingAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list. setRankings may store null, which getCount treats as zero rows.
	 */
	private List<StockRanking> rankings = new ArrayList<StockRanking>();
	private final LayoutInflater inflater;
	private BaseActivity activity;
	
	public StockRankingAdapter(BaseActivity activity) {
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	public void setRankings(List<StockRanking> rankings) {
		this.rankings = rankings;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return rankings != null ? rankings.size() : 0;
	}

	public StockRanking getRanking(int position) {
		// Returns null when the list is null or the position falls outside 0..count-1.
		return rankings != null && position >=0 && position < getCount() ? rankings.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getRanking(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder vh = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.focus_ranking_item, null);
			vh = new RankingViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (RankingViewHolder) convertView.getTag();
		}
		
		StockRanking stock = getRanking(position);
		bindRanking(vh, stock);
		bindFollowState(vh, stock);
		
		return convertView;
	}

	private void bindRanking(RankingViewHolder vh, final StockRanking stock) {
		vh.stockInfoPanel.setVisibility(View.VISIBLE);
		vh.nameView.setAdjustText(stock.getName());
		vh.codeView.setText(stock.getCode());
		// Att 1 combined with type 2 shows the side icon with the chuang drawable and sets the hk
		// market drawable. Every other combination hides the side icon, where INVISIBLE keeps its
		// space, and takes the market icon from Stock.getIcon.
		if(stock.getAtt() == 1 && stock.getType() == 2) {
			vh.sideIcon.setVisibility(View.VISIBLE);
			vh.sideIcon.setBackgroundResource(R.drawable.stock_icon_chuang);
			vh.marketIcon.setBackgroundResource(R.drawable.stock_icon_hk);
		} else {
			vh.sideIcon.setVisibility(View.INVISIBLE);
			int icon = Stock.getIcon(stock);
			vh.marketIcon.setBackgroundResource(icon);
		}
		
		vh.countView.setText(String.valueOf(stock.getScore()));
	}
	
	private void bindFollowState(RankingViewHolder vh,final StockRanking stock) {
		// Follow state is read from StockDataHelper on every bind, so a row shows as followed once
		// the stock is stored there.
		boolean followed = StockDataHelper.getByUcode(stock.getUcode()) != null;
		if(followed) {
			vh.addButton.setVisibility(View.GONE);
			vh.addedView.setVisibility(View.VISIBLE);
		} else {
			vh.addButton.setVisibility(View.VISIBLE);
			vh.addedView.setVisibility(View.GONE);
		}
		
		// Disabling the panel for a followed stock keeps taps from reaching the listener, even
		// though a listener is still attached below.
		vh.addPanel.setEnabled(!followed);
		
		// A new listener is made on each bind and captures this row's current stock, so a recycled
		// row acts on the stock it now shows.
		vh.addPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The score is raised only in memory, and the redraw shows the new value.
				stock.setScore(stock.getScore() + 1);
				notifyDataSetChanged();
				AppConfig.myStocksChanged = true;
				StockDataHelper.addFromStock(stock);
				StockMarket stockMarket = new StockMarket();
				stockMarket.setName(stock.getName());
				stockMarket.setUcode(stock.getUcode());
				stockMarket.setCode(stock.getCode());
				stockMarket.setType(stock.getType());
				stockMarket.setAtt(stock.getAtt());
				StockMarketDao.saveMarket(stockMarket);
				
				ToastUtils.showToast(activity, "关注成功");
				// only a logged-in user's follow is sent to the server
				if(AppSettings.getCurrentUser() != null) {
					requestFollow(stock, 1);
				}
				syncFollow(stock);
			}
		});
	}
	
	/**
	 * Posts the ucode and loginState to the follow URL. The reply arrives later in the callback; a
	 * code of 0 or 20301 marks the stock with loginState 1 and stores it again in StockDataHelper.
	 */
	private void requestFollow(final Stock stock, final int loginState) {
		final String params = ApiParams.buildUcodeStateParams(stock.getUcode(), loginState);
		ResultCallback response = new ResultCallback() {
			@Override
			public void onResult(Result responseInfo) {
				final int code = ResponseParser.parseCode(responseInfo);
				if(code == 0 || code == 20301) {
					stock.setLoginState(1);
					StockDataHelper.addFromStock(stock);
				}
			}
		};
		
		HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockFollowUrl), params, response);
	}
	
	/**
	 * Passes a null callback, so the reply to this GET is not read.
	 */
	private void syncFollow(final Stock stock) {
		String url = ApiUrls.buildTjFollowUrl(stock.getUcode());
		HttpHelper.getText(url, null);
		
	}
	
	/**
	 * Looks up each widget of a ranking row once; addButton gets the app's icon typeface.
	 */
	class RankingViewHolder {
		View stockInfoPanel;
		AdjustTextView nameView;
		TextView codeView;
		ImageView marketIcon;
		ImageView sideIcon;
		TextView countView;
		View addPanel;
		TextView addButton;
		TextView addedView;
		TextView addText;
		
		public RankingViewHolder(View view) {
			this.stockInfoPanel = view.findViewById(R.id.stock_info_panel);
			this.nameView = (AdjustTextView) view.findViewById(R.id.tv_stockname);
			this.codeView = (TextView) view.findViewById(R.id.tv_stockcode);
			this.marketIcon = (ImageView) view.findViewById(R.id.iv_stocktype);
			this.sideIcon = (ImageView) view.findViewById(R.id.iv_stocktype1);
			this.countView = (TextView) view.findViewById(R.id.tv_count);
			this.addPanel = view.findViewById(R.id.add_panel);
			this.addText = (TextView) view.findViewById(R.id.tv_add);
			this.addButton = (TextView) view.findViewById(R.id.tb_add);
			this.addButton.setTypeface(TApplication.getInstance().getIconTypeface());
			this.addedView = (TextView) view.findViewById(R.id.added);
		}
	}
}
