/*
 * A compound view that charts a list of VolumeChg10 entries for one code in a RectangleLineChart,
 * with a tip panel for empty or failed loads. loadData reads the per-code cache file. If the list
 * is missing or empty, or MarketStatusHelper says the stamped date changed, a background task
 * fetches JSON, rewrites the cache and posts message 101 to messageHandler. Otherwise the cached
 * list goes straight to showResult. Here the date stamp is written inside showResult, so every
 * displayed non-empty result refreshes it, cached or fetched.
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
import com.calrerex.linkwin.entity.VolumeChg10;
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
import java.util.Collections;

/**
 * 涨跌柱图
 *
 */
public class VolumeAndChgView extends LinearLayout{
	
	private String ucode;
	private int dataType;

	private RectangleLineChart chart;
	private RelativeLayout noDataTip;
	private TextView hintText;
	private ProgressBar progressBar;
	private boolean animate;
	/**
	 * Set when a load starts with the tip panel showing, or on a retry tap. It forces an animated
	 * redraw with the third setData flag true, and is cleared on every showResult path.
	 */
	private boolean pendingReload;

	public VolumeAndChgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public VolumeAndChgView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.volume_and_chg, this, true);
		chart = (RectangleLineChart) findViewById(R.id.rectangle_line_chart);
		noDataTip = (RelativeLayout) findViewById(R.id.nodata_tip);
		hintText = (TextView) findViewById(R.id.tv_hint);
		progressBar = (ProgressBar) findViewById(R.id.prograss_bar);
	}
	/**
	 * 设置股票代码
	 * @param ucode
	 */
	public void setUcode(int dataType, String ucode){
		this.ucode = ucode;
		this.dataType = dataType;
	}
	
	private void showResult(ArrayList<VolumeChg10> datas, boolean networkError) {
		if (networkError) {
			showError();
			pendingReload = false;
			return;
		}
		if (datas == null || datas.size() == 0) {
			pendingReload = false;
			showNoData();
			return;
		}

		showContent();
		// Because cached results also land here, each display from cache moves the stamp to the
		// current time.
		StockPrefs.putLong(getContext(), buildCacheDateKey(cacheDateName), System.currentTimeMillis());
		
		// The list is reversed in place, so the chart receives the entries in the opposite order
		// from the response or cache file.
		Collections.reverse(datas);
		if (pendingReload) {
			pendingReload = false;
			chart.setData(datas, true, true);
		} else {
			chart.setData(datas, animate, false);
			animate = false;
		}
	}
	
	public void setChartAnimated(boolean animated) {
		chart.setAnimating(animated);
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(boolean animate){
		if (noDataTip.getVisibility() == VISIBLE) {
			pendingReload = true;
		}
		
		ArrayList<VolumeChg10> localData = getCache();
		// Unlike a missing file, an empty cached list also triggers a fetch.
		if (localData == null || localData.size() <= 0 || MarketStatusHelper.isDateChanged(dataType, getCacheDate(cacheDateName))) {
			this.animate = animate;
			
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String dataStr = HttpReader.fetchFirstLine(ApiUrls.buildTurnoverD10JsonUrl(ucode));
					Message msg = Message.obtain();
					msg.what = 101;
					msg.obj = dataStr;
					// An empty response is flagged as an error in arg1 and leaves the old cache
					// file in place.
					if (!StringUtils.isEmpty(dataStr)){
						msg.arg1 = 0;
						FileUtil.writeFile(AppSettings.getCache1Dir() + File.separator + buildCacheName(cacheName), StringUtils.toUtf8Bytes(dataStr));
					} else {
						msg.arg1 = 1;
					}
					messageHandler.sendMessage(msg);
				}
			});
		} else {
			showResult(localData, false);
		}
	}
	
	/**
	 * Returns null when the cache file is missing or reads as empty. Otherwise it parses the file
	 * as a JSON list.
	 */
	public ArrayList<VolumeChg10> getCache(){
		byte[] dateBytes = FileUtil.readFile(AppSettings.getCache1Dir() + File.separator + buildCacheName(cacheName));
		String s = StringUtils.fromUtf8Bytes(dateBytes);
		if (!StringUtils.isEmpty(s)) {
			return (ArrayList<VolumeChg10>) ResponseParser.parseList(s, VolumeChg10.class);
		}
		return null;
	}
	
	private String buildCacheName(String key){
		return ucode + "_" + key;
	}
	
	/**
	 * For ucode "abc" and cacheDateName this gives the StockPrefs key "abc_volumechg10_date".
	 */
	private String buildCacheDateKey(String key){
		return ucode + "_" + key;
	}
	
	private String getCacheDate(String key) {
		return DateUtil.formatMillis(StockPrefs.getLong(getContext(), buildCacheDateKey(key), 0), "yyyy-MM-dd");
	}
	
	private String formatChange(double change) {
		return String.format("%+.2f", change * 100) + "%";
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
		noDataTip.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				pendingReload = true;
				hintText.setVisibility(INVISIBLE);
				progressBar.setVisibility(VISIBLE);
				// Retry passes false for animate, but pendingReload makes showResult animate the
				// redraw anyway.
				loadData(false);
			}
			
		});
	}
	
	/**
	 * Used through buildCacheName, so the file for ucode "abc" is "abc_volumechg10" in the cache
	 * directory.
	 */
	private final String cacheName = "volumechg10";
	private final String cacheDateName = "volumechg10_date";
	
	/**
	 * Built during construction, so the parse and view updates run on the constructing thread's
	 * looper. Only what == 101 is handled.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 101) {
				ArrayList<VolumeChg10> objs = (ArrayList<VolumeChg10>) ResponseParser.parseList((String) msg.obj, VolumeChg10.class);
				showResult(objs, msg.arg1 == 1 ? true : false);
			}
		}
	};
}
