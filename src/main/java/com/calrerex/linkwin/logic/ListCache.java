/*
 * Keeps per-tab lists of stock and post items in memory and persists them as JSON files. init
 * supplies the listener and the cacheKey that names the files, and selectType then hands a tab's
 * list to the listener, reading the file `cacheKey_tab` from the cache directory when memory has
 * nothing for that tab. cachePosts, mergePosts and addPost grow the post lists, while updatePost
 * and removePost search every post tab. saveAndClear writes the six known tabs on a background
 * executor and then empties all three maps, so calls made during that write may race with the
 * clearing.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ListCache {
	private ListDataListener listener;
	/**
	 * Last tab passed to selectType; starts at STOCK_TAB_1 and is only read back through
	 * getCurrentType.
	 */
	private int currentType;
	/**
	 * Per-tab flags that callers set and read; a tab with no entry reads as false, and all entries
	 * are dropped after a save.
	 */
	private HashMap<Integer, Boolean> refreshFlags;
	private HashMap<Integer, ArrayList<PostItemBean>> postCache;
	private HashMap<Integer, ArrayList<StockMarket>> stockCache;
	private String cacheKey;

	/**
	 * Tab values below POST_TAB_1 are treated as stock tabs by hasData, selectType, getMaxPostId
	 * and getLastPostId, so any new stock tab must stay under 20.
	 */
	public static final class TabType {
		public static final int STOCK_TAB_1 = 10;
		public static final int STOCK_TAB_2 = 11;
		public static final int STOCK_TAB_3 = 12;
		public static final int POST_TAB_1 = 20;
		public static final int POST_TAB_2 = 30;
		public static final int POST_TAB_3 = 40;
	}

	private ListCache() {
		listener = null;
		currentType = TabType.STOCK_TAB_1;
		refreshFlags = new HashMap<>();
		postCache = new HashMap<>();
		stockCache = new HashMap<>();
	}

	/**
	 * Each call gives an independent cache with empty maps; init must follow before selectType can
	 * report to a listener or any file can be read or written.
	 */
	public static ListCache newInstance() {
		return new ListCache();
	}

	public void init(ListDataListener listener, String cacheKey) {
		this.listener = listener;
		this.cacheKey = cacheKey;
	}

	public void saveAndClear() {
		saveAllAsync();
	}

	/**
	 * The first call stores the caller's list object itself. Later calls copy into that stored
	 * list in place, so a reference returned earlier sees the new contents and the caller's later
	 * list stays separate.
	 */
	public ArrayList<StockMarket> cacheStocks(int tab, ArrayList<StockMarket> source) {
		ArrayList<StockMarket> data = stockCache.get(tab);
		if (data == null) {
			stockCache.put(tab, source);
			return source;
		}

		data.clear();
		data.addAll(source);
		return data;
	}

	/**
	 * Returns null for an unknown tab or an index at or past the end.
	 */
	public StockMarket getStock(int tab, int index) {
		ArrayList<StockMarket> cache = stockCache.get(tab);
		if (cache != null && cache.size() > index) {
			return cache.get(index);
		}
		return null;
	}

	/**
	 * Appends without checking ids, so posts already cached are duplicated if they arrive again.
	 */
	public ArrayList<PostItemBean> cachePosts(int tab, ArrayList<PostItemBean> source) {
		ArrayList<PostItemBean> data = postCache.get(tab);
		if (data == null) {
			postCache.put(tab, source);
			return source;
		}

		data.addAll(source);
		postCache.put(tab, data);
		return data;
	}

	public void setRefreshFlag(int tab, boolean flag) {
		refreshFlags.put(tab, flag);
	}

	/**
	 * Worked cases. With a cache of one post id 50 and a source headed by id 40, isFirstIdNewer
	 * holds (50 >= 40); if id 50 is absent from source, the cached list is inserted into source at
	 * its first non-sticky index, and source becomes the cached list. Otherwise, first replaces
	 * the cached contents, and a non-first call inserts source into the cached list at that list's
	 * first non-sticky index.
	 */
	public ArrayList<PostItemBean> mergePosts(int tab, ArrayList<PostItemBean> source, boolean first) {
		ArrayList<PostItemBean> data = postCache.get(tab);
		if (data == null) {
			postCache.put(tab, source);
			return source;
		}

		if (isFirstIdNewer(data, source)) {
			// When the cached head post is already in source it is not inserted again, so source
			// alone replaces the cache.
			if (!containsPost(data.get(0), source)) {
				int index = CommonUtils.getInstance().getFirstNonStickyIndex(source);
				source.addAll(index, data);
			}
			data = source;
		} else {
			if (first) {
				data.clear();
				data.addAll(source);
			} else {
				int index = CommonUtils.getInstance().getFirstNonStickyIndex(data);
				data.addAll(index, source);
			}
		}
		postCache.put(tab, data);
		return data;
	}

	/**
	 * Matches by id only; a null or empty source gives false.
	 */
	private boolean containsPost(PostItemBean post, ArrayList<PostItemBean> source) {
		if (source == null || source.size() == 0) {
			return false;
		}

		for (PostItemBean item : source) {
			if (item.getId() == post.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares head ids only. No cached entry or more than one, or a null or empty new list, gives
	 * false.
	 */
	private boolean isFirstIdNewer(ArrayList<PostItemBean> old, ArrayList<PostItemBean> cur) {
		if (old == null || old.size() != 1) {
			return false;
		}
		if (cur == null || cur.size() == 0) {
			return false;
		}

		long idOld = old.get(0).getId();
		long idCur = cur.get(0).getId();
		// Equal ids count as true, so re-adding a single cached post with the same id replaces the
		// cache with the new copy.
		return idOld >= idCur;
	}

	/**
	 * Goes through the non-first path of mergePosts. For a cache holding only id 10, adding id 12
	 * gives 10 >= 12 false, so the new post is inserted at the cache's first non-sticky index.
	 */
	public ArrayList<PostItemBean> addPost(int tab, PostItemBean post) {
		ArrayList<PostItemBean> source = new ArrayList<>();
		source.add(post);
		return mergePosts(tab, source, false);
	}

	/**
	 * Replaces the first item with a matching id in each tab, so a post shown in several tabs is
	 * refreshed in all of them; tabs without a match are left unchanged.
	 */
	public void updatePost(PostItemBean post) {
		if (post == null) {
			return;
		}

		Iterator<Map.Entry<Integer, ArrayList<PostItemBean>>> it = postCache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, ArrayList<PostItemBean>> entry = it.next();
			ArrayList<PostItemBean> data = entry.getValue();
			if (data == null || data.size() <= 0) {
				continue;
			}

			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getId() == post.getId()) {
					data.set(i, post);
					break;
				}
			}
		}
	}

	/**
	 * Removes at most one matching item per tab. The loop breaks right after the removal, so the
	 * shifted indices are never used.
	 */
	public void removePost(PostItemBean post) {
		if (post == null) {
			return;
		}

		Iterator<Map.Entry<Integer, ArrayList<PostItemBean>>> it = postCache.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, ArrayList<PostItemBean>> entry = it.next();
			ArrayList<PostItemBean> data = entry.getValue();
			if (data == null || data.size() <= 0) {
				continue;
			}

			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getId() == post.getId()) {
					data.remove(data.get(i));
					break;
				}
			}
		}
	}

	public PostItemBean getPost(int tab, int index) {
		ArrayList<PostItemBean> cache = postCache.get(tab);
		if (cache != null && cache.size() > index) {
			return cache.get(index);
		}
		return null;
	}

	/**
	 * Tabs below POST_TAB_1 are looked up in the stock map and all others in the post map, so an
	 * undefined tab value simply reports no data.
	 */
	public boolean hasData(int tab) {
		boolean has = false;
		if (tab < TabType.POST_TAB_1) {
			ArrayList<StockMarket> cache = stockCache.get(tab);
			has = cache != null && cache.size() > 0;
		} else {
			ArrayList<PostItemBean> cache = postCache.get(tab);
			has = cache != null && cache.size() > 0;
		}
		return has;
	}

	public boolean getRefreshFlag(int tab) {
		Boolean refresh = refreshFlags.get(tab);
		return refresh != null ? refresh : false;
	}

	/**
	 * The listener receives first = true only when memory had no list and a file read was tried.
	 * The list read from disk is not put into the map, so it may be null after a missing key, a
	 * missing file or a parse failure, and a repeat call on that tab reads the file again.
	 */
	public void selectType(int tab) {
		boolean first = false;
		this.currentType = tab;

		if (tab < TabType.POST_TAB_1) {
			ArrayList<StockMarket> data = stockCache.get(tab);
			if (data == null) {
				first = true;
				data = loadStocks(tab);
			}

			if (listener != null) {
				listener.onStocksLoaded(data, first);
			}
		} else {
			ArrayList<PostItemBean> data = postCache.get(tab);
			if (data == null) {
				first = true;
				data = loadPosts(tab);
			}

			if (listener != null) {
				listener.onPostsLoaded(data, first);
			}
		}
	}

	public int getCurrentType() {
		return currentType;
	}

	/**
	 * Stock tabs give 0; for post tabs the cached list, possibly null, is passed to
	 * CommonUtils.getMaxId.
	 */
	public int getMaxPostId(int tab) {
		if (tab < TabType.POST_TAB_1) {
			return 0;
		}

		ArrayList<PostItemBean> cache = postCache.get(tab);
		return CommonUtils.getInstance().getMaxId(cache);
	}

	/**
	 * Id of the tail item of a post tab, or 0 for stock tabs and for empty or absent lists.
	 */
	public int getLastPostId(int tab) {
		if (tab < TabType.POST_TAB_1) {
			return 0;
		}

		ArrayList<PostItemBean> cache = postCache.get(tab);
		if (cache != null && cache.size() > 0) {
			return cache.get(cache.size() - 1).getId();
		}
		return 0;
	}

	private void saveAllAsync() {
		// Without a cacheKey nothing is written, and the maps are kept as well, since the clearing
		// only happens inside the task.
		if (TextUtils.isEmpty(cacheKey)) {
			return;
		}

		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// stocks
					ArrayList<StockMarket> stock1 = stockCache.get(TabType.STOCK_TAB_1);
					// Empty lists are skipped, so a file written earlier for that tab stays on
					// disk and is read again by a later load.
					if (stock1 != null && stock1.size() > 0) {
						saveList(TabType.STOCK_TAB_1, stock1);
					}

					ArrayList<StockMarket> stock2 = stockCache.get(TabType.STOCK_TAB_2);
					if (stock2 != null && stock2.size() > 0) {
						saveList(TabType.STOCK_TAB_2, stock2);
					}

					ArrayList<StockMarket> stock3 = stockCache.get(TabType.STOCK_TAB_3);
					if (stock3 != null && stock3.size() > 0) {
						saveList(TabType.STOCK_TAB_3, stock3);
					}

					// posts
					ArrayList<PostItemBean> post1 = postCache.get(TabType.POST_TAB_1);
					if (post1 != null && post1.size() > 0) {
						saveList(TabType.POST_TAB_1, post1);
					}

					ArrayList<PostItemBean> post2 = postCache.get(TabType.POST_TAB_2);
					if (post2 != null && post2.size() > 0) {
						saveList(TabType.POST_TAB_2, post2);
					}

					ArrayList<PostItemBean> post3 = postCache.get(TabType.POST_TAB_3);
					if (post3 != null && post3.size() > 0) {
						saveList(TabType.POST_TAB_3, post3);
					}

					// Reached only after every write has finished; an exception in any write skips
					// the clearing and leaves memory as it was.
					refreshFlags.clear();
					postCache.clear();
					stockCache.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * With cacheKey "home" and tab 20, this writes the UTF-8 JSON text to the file "home_20" in
	 * the cache directory, the same path that loadPosts and loadStocks read.
	 */
	private void saveList(int tab, ArrayList<?> source) {
		String key = cacheKey + "_" + tab;
		String content = JsonUtils.toJson(source);
		byte[] data = StringUtils.toUtf8Bytes(content);
		FileUtil.writeBytes(AppSettings.getCache1Dir() + File.separator + key, data);
	}

	/**
	 * Returns null when the key is empty or when reading or parsing throws; the exception is
	 * printed and not rethrown.
	 */
	private ArrayList<PostItemBean> loadPosts(int tab) {
		ArrayList<PostItemBean> list = null;
		if (!TextUtils.isEmpty(cacheKey)) {
			try {
				String key = cacheKey + "_" + tab;
				byte[] data = FileUtil.readBytes(AppSettings.getCache1Dir() + File.separator + key);
				String json = StringUtils.fromUtf8Bytes(data);
				list = JsonUtils.parsePostItems(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Mirrors loadPosts but parses stock entries; it also gives null on an empty key or on any
	 * failure.
	 */
	private ArrayList<StockMarket> loadStocks(int tab) {
		ArrayList<StockMarket> list = null;
		if (!TextUtils.isEmpty(cacheKey)) {
			try {
				String key = cacheKey + "_" + tab;
				byte[] data = FileUtil.readBytes(AppSettings.getCache1Dir() + File.separator + key);
				String json = StringUtils.fromUtf8Bytes(data);
				list = JsonUtils.parseStockMarkets(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The boolean passed to both callbacks is the first flag from selectType, true when memory had
	 * no list for the tab.
	 */
	public interface ListDataListener {
		void onPostsLoaded(ArrayList<PostItemBean> list, boolean refresh);
		void onStocksLoaded(ArrayList<StockMarket> list, boolean refresh);
	}
}
