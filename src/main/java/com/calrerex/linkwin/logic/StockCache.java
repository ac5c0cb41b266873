/*
 * Holds stock-page text payloads in memory until they are written as UTF-8 files under
 * AppSettings.getCache1Dir(). Each file is named cachePrefix, an underscore and a fixed suffix.
 * The class also keeps a per-prefix stock detail date in StockPrefs. Callers must set cachePrefix
 * before save or saveIndexCache, because both skip writing when it is empty and both reset it to
 * null afterwards. So if save runs first, a later saveIndexCache writes nothing until the prefix
 * is set again.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.StockPrefs;

import java.io.File;

public class StockCache {

	public static final String STOCK_DETAIL_FILE = "stock_detail";
	public static final String TREND10_FILE = "trend10";
	public static final String W8_FILE = "w8";
	public static final String HYGN_FILE = "hygn";
	public static final String INDEX_CACHE_FILE = "index_cache";
	public static final String FUND_STREAM_FILE = "fundstreamcache";

	public static final String STOCK_DETAIL_DATE_KEY = "stock_detail_date";

	private static StockCache INSTANCE = new StockCache();

	private String stockDetailText;
	private String trend10Text;
	private String w8Text;
	private String hygnText;
	private String cachePrefix;
	private String indexCache;
	private String fundStreamCache;

	public static StockCache getInstance() {
		return INSTANCE;
	}

	public String getFundStreamCache() {
		return fundStreamCache;
	}

	public void setFundStreamCache(String fundStreamCache) {
		this.fundStreamCache = fundStreamCache;
	}

	public String getIndexCache() {
		return indexCache;
	}

	public void setIndexCache(String indexCache) {
		this.indexCache = indexCache;
	}

	public String getStockDetailText() {
		return stockDetailText;
	}

	public void setStockDetailText(String stockDetailText) {
		this.stockDetailText = stockDetailText;
	}

	public String getTrend10Text() {
		return trend10Text;
	}

	public void setTrend10Text(String trend10Text) {
		this.trend10Text = trend10Text;
	}

	public String getW8Text() {
		return w8Text;
	}

	public void setW8Text(String w8Text) {
		this.w8Text = w8Text;
	}

	public String getHygnText() {
		return hygnText;
	}

	public void setHygnText(String hygnText) {
		this.hygnText = hygnText;
	}

	public String getCachePrefix() {
		return cachePrefix;
	}

	public void setCachePrefix(String cachePrefix) {
		this.cachePrefix = cachePrefix;
	}

	/**
	 * Writes each non-empty text to its own file, then clears all texts except indexCache, along
	 * with the prefix, even when nothing was written. An empty prefix therefore discards the
	 * pending texts unsaved.
	 */
	public void save() {
		if (!StringUtils.isEmpty(cachePrefix)) {
			if (!StringUtils.isEmpty(stockDetailText)) {
				FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(STOCK_DETAIL_FILE), StringUtils.toUtf8Bytes(stockDetailText));
			}

			if (!StringUtils.isEmpty(trend10Text)) {
				FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(TREND10_FILE), StringUtils.toUtf8Bytes(trend10Text));
			}

			if (!StringUtils.isEmpty(w8Text)) {
				FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(W8_FILE), StringUtils.toUtf8Bytes(w8Text));
			}

			if (!StringUtils.isEmpty(hygnText)) {
				FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(HYGN_FILE), StringUtils.toUtf8Bytes(hygnText));
			}

			if (!StringUtils.isEmpty(fundStreamCache)) {
				FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(FUND_STREAM_FILE), StringUtils.toUtf8Bytes(fundStreamCache));
			}
		}
		clear();
	}

	/**
	 * Writes indexCache only when both it and the prefix are non-empty, then nulls both either
	 * way; the other texts are left as they are.
	 */
	public void saveIndexCache() {
		if (!StringUtils.isEmpty(cachePrefix) && !StringUtils.isEmpty(indexCache)) {
			FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + buildFileName(INDEX_CACHE_FILE), StringUtils.toUtf8Bytes(indexCache));
		}
		indexCache = null;
		cachePrefix = null;
	}

	public void setStockDetailDate(long time) {
		StockPrefs.putLong(TApplication.getInstance(), buildFileName(STOCK_DETAIL_DATE_KEY), time);
	}

	/**
	 * The stored value is multiplied by 1000 before formatting, so it is kept in seconds; with
	 * nothing stored, the default 0 formats as the epoch start.
	 */
	public String getStockDetailDateText() {
		long time = StockPrefs.getLong(TApplication.getInstance(), buildFileName(STOCK_DETAIL_DATE_KEY), 0L);
		return DateUtil.formatMillis(time * 1000L, "yyyy-MM-dd");
	}

	public long getStockDetailDate() {
		long time = StockPrefs.getLong(TApplication.getInstance(), buildFileName(STOCK_DETAIL_DATE_KEY), 0L);
		return time;
	}

	/**
	 * Example: prefix "abc" gives "abc_trend10". When the prefix is null, as it is right after
	 * save, concatenation gives "null_stock_detail_date" as the date key.
	 */
	private String buildFileName(String fileName) {
		return cachePrefix + "_" + fileName;
	}

	private void clear() {
		stockDetailText = null;
		trend10Text = null;
		w8Text = null;
		hygnText = null;
		fundStreamCache = null;
		cachePrefix = null;
	}
}
