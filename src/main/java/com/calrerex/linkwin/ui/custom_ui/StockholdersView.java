/*
 * Shows either a stock's top-10 circulating shareholders or its shareholder-count history,
 * depending on the "type" attribute read when the view is inflated. Call setUcode first, because
 * stockCode builds the request URL, the cache file name and the preference keys. The show*Titles
 * methods then set the headers and start a loader. A loader renders the cached JSON file directly
 * if the stored fetch date is still current for the market. Otherwise it fetches on
 * BackgroundExecutor, caches any non-empty response, and posts it to the handler, which parses and
 * renders it on the thread that created the view.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.HolderCountBean;
import com.calrerex.linkwin.entity.HolderCountWrraper;
import com.calrerex.linkwin.entity.Top10HoldersBean;
import com.calrerex.linkwin.entity.Top10HoldersWrraper;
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

/**
 * 十大流通股东或股东户数展示view
 * 
 */
public class StockholdersView extends LinearLayout {
	/**
	 * Header bar: section name on the left, data update date on the right (cleared by showNoData).
	 */
	private StockDataTitle titleBar;
	private LinearLayout titleLayout;
	/**
	 * These point into whichever of the two column-header rows initView made visible, so the
	 * show*Titles methods never need to know the type.
	 */
	private TextView title1, title2, title3;
	private LinearLayout listView;
	private RelativeLayout noDataTip;
	private TextView hintText;
	private ProgressBar progressBar;
	private View dividerLine;

	private String stockCode;
	private int marketType = 1;
	/**
	 * Read once from the stock_holders styleable; besides choosing the header row it changes
	 * nothing, so the caller still decides which show*Titles method to call.
	 */
	private String type; // "1":十大流通股东，否则股东户数

	/**
	 * The two non-date keys name per-stock cache files; the two date keys name per-stock
	 * preference entries holding the last fetch time in milliseconds.
	 */
	private static final String top10HoldersKey = "top10holders";
	private static final String top10HoldersDateKey = "top10holders_date";
	private static final String stockHoldersKey = "stock_holders";
	private static final String stockHoldersDateKey = "stock_holders_date";

	/**
	 * Replaced wholesale by the apply methods and may become null if the parsed wrapper holds no
	 * list, which the show*List methods check for.
	 */
	private ArrayList<Top10HoldersBean> top10Holders = new ArrayList<Top10HoldersBean>();
	private ArrayList<HolderCountBean> holderCounts = new ArrayList<HolderCountBean>();

	public StockholdersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		TypedArray a = null;
		// The attribute must be read before the header-row branch below; recycle sits in finally
		// so the TypedArray is released even if the lookup throws.
		try {
			a = context.obtainStyledAttributes(attrs,
					LinkwinResources.Styleable.stock_holders);
			type = a.getString(LinkwinResources.Styleable.stock_holders_stock_holders_type);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (a != null) {
				a.recycle();
			}
		}

		LayoutInflater.from(getContext()).inflate(R.layout.stockholders_number,
				this, true);
		titleBar = (StockDataTitle) findViewById(R.id.stock_title_layout);
		listView = (LinearLayout) findViewById(R.id.listview);
		noDataTip = (RelativeLayout) findViewById(R.id.nodata_tip);
		hintText = (TextView) findViewById(R.id.tv_hint);
		progressBar = (ProgressBar) findViewById(R.id.prograss_bar);
		dividerLine = findViewById(R.id.divider_line);
		// "1" uses the stock_holders_title row; any other value hides that row and switches to
		// stock_holders_title1 with its own TextView ids.
		if (type.equals("1")) {
			titleLayout = (LinearLayout) findViewById(R.id.stock_holders_title);
			titleLayout.setVisibility(View.VISIBLE);
			title1 = (TextView) findViewById(R.id.title1);
			title2 = (TextView) findViewById(R.id.title2);
			title3 = (TextView) findViewById(R.id.title3);
		} else {
			findViewById(R.id.stock_holders_title).setVisibility(View.GONE);
			titleLayout = (LinearLayout) findViewById(R.id.stock_holders_title1);
			titleLayout.setVisibility(View.VISIBLE);
			title1 = (TextView) findViewById(R.id.title11);
			title2 = (TextView) findViewById(R.id.title22);
			title3 = (TextView) findViewById(R.id.title33);
		}
	}

	/**
	 * Defaults to marketType 1 until set; marketType only feeds the date-change check.
	 */
	public void setUcode(int marketType, String ucode) {
		this.stockCode = ucode;
		this.marketType = marketType;
	}

	/**
	 * May render synchronously from the cache before returning, or later via the handler.
	 */
	public void showTop10Titles() {
		titleBar.setLeftText("10大流通股东");
		title1.setText("股东名称");
		title2.setText("占比");
		title3.setText("增减");
		getTop10Stockholders();
	}

	public void showStockholderTitles() {
		titleBar.setLeftText("股东户数");
		title1.setText("变动日期");
		title2.setText("股东户数");
		title3.setText("人均持股");
		getStockholders();

	}

	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the constructing
	 * thread. what 100 is top-10 data and 101 is holder counts; arg1 1 marks an empty response.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean error = true;
			String data = (String) msg.obj;
			switch (msg.what) {
			case 100:
				Top10HoldersWrraper top10 = ResponseParser.parseData(data,
						Top10HoldersWrraper.class);
				// If parsing yields null, applyTop10Data keeps the previous list and only the
				// error flag decides between the retry tip and the old rows.
				error = msg.arg1 == 1 ? true : false;
				applyTop10Data(top10, error);
				break;
			case 101:
				HolderCountWrraper holderCount = ResponseParser.parseData(data,
						HolderCountWrraper.class);
				error = msg.arg1 == 1 ? true : false;
				applyHolderCountData(holderCount, error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The update time is in seconds and is scaled to milliseconds, for example 86400 becomes
	 * 86400000. This runs for cache and network data alike, so the stored fetch time is reset to
	 * now on either path.
	 */
	private void applyTop10Data(Top10HoldersWrraper w, boolean error) {
		if (w != null) {
			top10Holders = w.getTop10();
			titleBar.setRightText(DateUtil.formatMillis(
					w.getUpdateTime() * 1000L, "yyyy-MM-dd"));
			StockPrefs.putLong(getContext(),
					cacheKey(top10HoldersDateKey), System.currentTimeMillis());
		}
		showTop10List(error);
	}

	private void applyHolderCountData(HolderCountWrraper w, boolean error) {
		if (w != null) {
			holderCounts = w.getHolders();
			titleBar.setRightText(DateUtil.formatMillis(
					w.getUpdateTime() * 1000L, "yyyy-MM-dd"));
			StockPrefs.putLong(getContext(),
					cacheKey(stockHoldersDateKey), System.currentTimeMillis());
		}
		showHolderCountList(error);
	}

	/**
	 * 十大流通股东
	 */
	public void getTop10Stockholders() {
		// Three cases: no cache, or cache that fails to parse, goes to the network; cache whose
		// stored fetch date isMarketStatusHelper-changed goes to the network without showing the
		// old data first; otherwise the cache is rendered at once as non-error.
		boolean getFromNet = false;
		Top10HoldersWrraper w = getTop10Cache();
		if (w != null) {
			// With no stored stamp, getCacheDate formats time 0, so the date check compares
			// against the epoch date.
			String currDate = getCacheDate(top10HoldersDateKey);
			if (MarketStatusHelper.isDateChanged(marketType, currDate)) {
				getFromNet = true;
			} else {
				applyTop10Data(w, false);
			}
		} else {
			getFromNet = true;
		}

		if (getFromNet) {
			// The runnable only reads the network, writes the file and posts a message; it never
			// touches views.
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String url = ApiUrls.buildTop10HoldersUrl(stockCode);
					// Only the first line of the response is used as the JSON body.
					String data = HttpReader.fetchFirstLine(url);
					Message message = Message.obtain();
					message.what = 100;
					message.obj = data;
					// The raw text is cached before it is parsed, so getTop10Cache later reparses
					// exactly what the handler received.
					if (!StringUtils.isEmpty(data)) {
						message.arg1 = 0;
						FileUtil.writeFile(AppSettings.getCache1Dir()
								+ File.separator + cacheFileName(top10HoldersKey),
								StringUtils.toUtf8Bytes(data));
					} else {
						// An empty or null response leaves the existing cache file untouched and
						// makes the handler show the retry tip.
						message.arg1 = 1;
					}
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * 股东户数
	 */
	public void getStockholders() {
		// Same cache-or-network decision as getTop10Stockholders, using the holder-count file and
		// date key and handler code 101.
		boolean getFromNet = false;
		HolderCountWrraper w = getStockHoldersCache();
		if (w != null) {
			String currDate = getCacheDate(stockHoldersDateKey);
			if (MarketStatusHelper.isDateChanged(marketType, currDate)) {
				getFromNet = true;
			} else {
				applyHolderCountData(w, false);
			}
		} else {
			getFromNet = true;
		}

		if (getFromNet) {
			BackgroundExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					String url = ApiUrls.buildHolderCountUrl(stockCode);
					String data = HttpReader.fetchFirstLine(url);
					Message message = Message.obtain();
					message.what = 101;
					message.obj = data;
					if (!StringUtils.isEmpty(data)) {
						message.arg1 = 0;
						FileUtil.writeFile(AppSettings.getCache1Dir()
								+ File.separator + cacheFileName(stockHoldersKey),
								StringUtils.toUtf8Bytes(data));
					} else {
						message.arg1 = 1;
					}
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * An empty or unreadable file yields null, which the loader treats as "no cache".
	 */
	public Top10HoldersWrraper getTop10Cache() {
		Top10HoldersWrraper cache = null;
		String json = StringUtils.fromUtf8Bytes(FileUtil.readFile(AppSettings.getCache1Dir()
				+ File.separator + cacheFileName(top10HoldersKey)));
		if (!StringUtils.isEmpty(json)) {
			cache = ResponseParser.parseData(json, Top10HoldersWrraper.class);
		}
		return cache;
	}

	public HolderCountWrraper getStockHoldersCache() {
		HolderCountWrraper data = null;
		String json = StringUtils.fromUtf8Bytes(FileUtil.readFile(AppSettings.getCache1Dir()
				+ File.separator + cacheFileName(stockHoldersKey)));
		if (!StringUtils.isEmpty(json)) {
			data = ResponseParser.parseData(json, HolderCountWrraper.class);
		}
		return data;
	}

	/**
	 * Same format as cacheKey, for example stockCode "abc" with top10HoldersKey gives
	 * "abc_top10holders"; with stockCode unset the prefix is "null".
	 */
	private String cacheFileName(String key) {
		return stockCode + "_" + key;
	}

	private String cacheKey(String key) {
		return stockCode + "_" + key;
	}

	/**
	 * Returns the stored fetch time as yyyy-MM-dd, falling back to 0 when nothing is stored.
	 */
	private String getCacheDate(String key) {
		long date = StockPrefs.getLong(getContext(), cacheKey(key), 0L);
		return DateUtil.formatMillis(date, "yyyy-MM-dd");
	}

	/**
	 * The error check comes first, so an error shows the retry tip even when an older list is
	 * still held. errorType 1 makes a retry reload the top-10 list.
	 */
	private void showTop10List(boolean isError) {
		if (isError) {
			showError(1);
		} else if (top10Holders == null || top10Holders.size() == 0) {
			showNoData();
		} else {
			showContent();
			// Clearing first keeps a reload from appending duplicate rows.
			listView.removeAllViews();
			int size = top10Holders.size();
			for (int i = 0; i < size; i++) {
				Top10HoldersBean holder = top10Holders.get(i);
				if (holder == null)
					continue;
				View view;
				// Layouts alternate by list index, so a skipped null entry still shifts the
				// striping of later rows.
				if (i % 2 == 0) {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.stockholders_item11, null);
				} else {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.stockholders_item22, null);
				}
				TextView text1 = (TextView) view.findViewById(R.id.text1);
				TextView text2 = (TextView) view.findViewById(R.id.text2);
				TextView text3 = (TextView) view.findViewById(R.id.text3);
				text1.setText(holder.getName());
				text2.setText(holder.getPercent());
				String trend = holder.getChange();
				// Only the increase/new and decrease values get a color; any other text keeps the
				// item layout's default, and every row is freshly inflated, so no color carries
				// over.
				if ("增持".equals(trend) || "新进".equals(trend)) {
					text3.setTextColor(getResources().getColor(R.color.color1_v2));
				} else if ("减持".equals(trend)) {
					text3.setTextColor(getResources().getColor(R.color.color4_v2));
				}
				text3.setText(trend);
				listView.addView(view);
			}
		}
	}

	/**
	 * errorType 0 makes a retry reload the holder counts.
	 */
	private void showHolderCountList(boolean isError) {
		if (isError) {
			showError(0);
		} else if (holderCounts == null || holderCounts.size() == 0) {
			showNoData();
		} else {
			showContent();
			listView.removeAllViews();
			int size = holderCounts.size();
			for (int i = 0; i < size; i++) {
				HolderCountBean holder = holderCounts.get(i);
				if (holder == null)
					continue;
				View view;
				if (i % 2 == 0) {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.stockholders_item1, null);
				} else {
					view = LayoutInflater.from(getContext()).inflate(
							R.layout.stockholders_item2, null);
				}
				// The item layouts must declare text1 as AutofitTextView, otherwise this cast
				// fails.
				AutofitTextView text1 = (AutofitTextView) view
						.findViewById(R.id.text1);
				TextView text2 = (TextView) view.findViewById(R.id.text2);
				TextView text3 = (TextView) view.findViewById(R.id.text3);
				text1.setText(holder.getDate());
				text2.setText(holder.getTotal_holders());
				text3.setText(holder.getAvg_shares());
				listView.addView(view);
			}
		}
	}

	/**
	 * The hint and progress bar sit inside noDataTip, so hiding the tip hides them as well.
	 */
	private void showContent() {
		noDataTip.setVisibility(View.GONE);
		dividerLine.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(VISIBLE);
		listView.setVisibility(VISIBLE);
	}

	private void showNoData() {
		noDataTip.setVisibility(View.VISIBLE);
		dividerLine.setVisibility(View.GONE);
		titleLayout.setVisibility(GONE);
		listView.setVisibility(View.GONE);
		// Clears the update date because no data is shown.
		titleBar.setRightText("");

		progressBar.setVisibility(View.GONE);
		hintText.setText(R.string.tip_no_data);
		hintText.setVisibility(VISIBLE);
	}

	/**
	 * errorType 0：重新加载股东户数，否则重新加载十大流通股东
	 */
	private void showError(final int errorType) {
		// The divider and the header date are left as they were. The click listener is replaced on
		// each call.
		noDataTip.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);

		hintText.setText(R.string.net_error_try_again);
		hintText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		noDataTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the hint for the spinner; the reloaded result then replaces the tip
				// through showContent, showNoData or another showError.
				hintText.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				if (errorType == 0) {
					getStockholders();
				} else {
					getTop10Stockholders();
				}
			}
		});
	}

}
