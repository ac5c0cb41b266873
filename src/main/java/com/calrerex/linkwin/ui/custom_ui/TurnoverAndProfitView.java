/*
 * A compound view that charts a list of earnings entries for one code in a DoubleRectangleChart,
 * with a tip panel for empty or failed loads. After setUcode, loadData reads a per-code cache
 * file. If that file is missing or MarketStatusHelper says the stamped date has changed, a
 * background task fetches the data, rewrites the cache and posts message 100 to messageHandler.
 * Otherwise the cached data goes straight to handleResponse. Either way, showResult picks error,
 * no-data or chart, and the pendingReload and animate flags decide how the chart is redrawn.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.EarnIncomeBean;
import com.calrerex.linkwin.entity.EarnIncomeWrraper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.HttpReader;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class TurnoverAndProfitView extends LinearLayout{
	
	private String ucode;
	/**
	 * Passed with the stamped cache date to MarketStatusHelper.isDateChanged to decide whether the
	 * cache is stale.
	 */
	private int dataType = 1;
	private RelativeLayout noDataTip;
	private DoubleRectangleChart chart;
	private TextView hintText;
	private ProgressBar progressBar;
	/**
	 * Stored by loadData only when a fetch starts, used once by the next normal draw, then reset
	 * to false.
	 */
	private boolean animate;
	/**
	 * Set when a load starts while the tip panel is showing, or on a retry tap. It makes
	 * showResult redraw with animation and the third setData flag true. Every showResult path
	 * clears it.
	 */
	private boolean pendingReload;
	
	private static final String turnoverProfitCacheName = "turnover_profit";
	private static final String turnoverProfitDateKey = "turnover_profit_date";
	
	public TurnoverAndProfitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public TurnoverAndProfitView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.turnover_profit_view, this, true);
		chart = (DoubleRectangleChart) findViewById(R.id.doubleRectangleChart);
		noDataTip = (RelativeLayout) findViewById(R.id.nodata_tip);
		hintText = (TextView) findViewById(R.id.tv_hint);
		progressBar = (ProgressBar) findViewById(R.id.prograss_bar);
	}
	
	/**
	 * Call before loadData: ucode is used in the request URL, the cache file name and the date
	 * key.
	 */
	public void setUcode(int dataType, String ucode){
		this.ucode = ucode;
		this.dataType = dataType;
	}
	
	/**
	 * A network error wins over any data. A null wrapper and an empty or null list both show the
	 * no-data tip.
	 */
	private void showResult(EarnIncomeWrraper earnIncomeWrraper, boolean networkError) {
		if (networkError) {
			showError();
			pendingReload = false;
			return;
		}
		if (earnIncomeWrraper == null) {
			pendingReload = false;
			showNoData();
			return;
		}
		
		ArrayList<EarnIncomeBean> datas = earnIncomeWrraper.getData();
		if (datas == null || datas.size() == 0) {
			pendingReload = false;
			showNoData();
			return;
		}
		
		showContent();

		if (pendingReload) {
			pendingReload = false;
			chart.setData(datas, true, true);
		} else {
			chart.setData(datas, animate, false);
			animate = false;
		}
	}
	
	public void setChartAnimated(boolean animated) {
		chart.animateBars(animated);
	}
	
	/**
	 * The date is stamped only after a result that arrived without an error. A missing cache file
	 * still forces a fetch whatever this date says.
	 */
	private void handleResponse(EarnIncomeWrraper earnIncomeWrraper, boolean networkError){
		showResult(earnIncomeWrraper, networkError);
		if (!networkError) {
			StockPrefs.putLong(getContext(), getCacheDateKey(), System.currentTimeMillis());
		}
	}

	public void loadData(boolean animate) {
		if (noDataTip.getVisibility() == VISIBLE) {
			pendingReload = true;
		}
		
		EarnIncomeWrraper nativeData = getNativeData();
		// The cached branch never touches the network, so until the date check reports a change,
		// the cache file is the only source.
		if (nativeData == null || MarketStatusHelper.isDateChanged(dataType, getCacheDate())) {
			this.animate = animate;
			
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String dataStr = HttpReader.fetchFirstLine(ApiUrls.buildEarningUrl(ucode));
					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = dataStr;
					// An empty response is reported as an error in arg1 and leaves the previous
					// cache file untouched.
					if (!StringUtils.isEmpty(dataStr)){
						msg.arg1 = 0;
						// For ucode "abc" this writes the file "abc_turnover_profit" in the cache
						// directory. getNativeData reads the same file.
						FileUtil.writeFile(AppSettings.getCache1Dir() + File.separator + buildCacheKey(turnoverProfitCacheName), StringUtils.toUtf8Bytes(dataStr));
					} else {
						msg.arg1 = 1;
					}
					messageHandler.sendMessage(msg);
				}
			});
			
		} else {
			handleResponse(nativeData, false);
		}
	}
	
	private EarnIncomeWrraper getNativeData(){
		byte[] dataBytes = FileUtil.readFile(AppSettings.getCache1Dir() + File.separator + buildCacheKey(turnoverProfitCacheName));
	    String cacheData = StringUtils.fromUtf8Bytes(dataBytes);
		if (!StringUtils.isEmpty(cacheData)) {
			return ResponseParser.parseData(cacheData, EarnIncomeWrraper.class);
		}
		return null;
	}
	
	private String buildCacheKey(String key){
		return ucode + "_" + key;
	}
	
	private String getCacheDateKey() {
		return ucode + "_" + turnoverProfitDateKey;
	}
	
	/**
	 * A code never stamped reads as 0 millis, which formats as the epoch's calendar date.
	 */
	private String getCacheDate() {
		return DateUtil.formatMillis(StockPrefs.getLong(getContext(), getCacheDateKey(), 0), "yyyy-MM-dd");
	}

	private void showContent() {
		noDataTip.setVisibility(GONE);
		chart.setVisibility(VISIBLE);
	}

	private void showNoData() {
		noDataTip.setVisibility(VISIBLE);
		chart.setVisibility(GONE);
		progressBar.setVisibility(GONE);
		hintText.setText(R.string.tip_no_data);
		hintText.setVisibility(VISIBLE);
	}

	private void showError() {
		noDataTip.setVisibility(VISIBLE);
		chart.setVisibility(GONE);
		hintText.setText(R.string.net_error_try_again);
		hintText.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		// Each error display replaces the previous listener. A tap hides the hint, shows the
		// spinner and reloads with the last stored animate value.
		noDataTip.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pendingReload = true;
				hintText.setVisibility(INVISIBLE);
				progressBar.setVisibility(VISIBLE);
				loadData(animate);
			}
			
		});
	}
	
	/**
	 * Created while the view is constructed, so messages are handled on that thread's looper,
	 * where touching the views is allowed. arg1 == 1 marks an empty response.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String data = (String) msg.obj;
			switch (msg.what) {
			case 100:
				// On an error, parsing still runs on the empty string, but showResult checks the
				// error flag first.
				EarnIncomeWrraper wrraper = ResponseParser.parseData(data, EarnIncomeWrraper.class);
				handleResponse(wrraper, msg.arg1 == 1 ? true : false);
				break;
			}
		}
	};
}
