/*
 * Lets the user pick a stock and returns it with RESULT_OK in a Bundle under "data". With an empty
 * filter box it lists the watchlist from local storage: StockDataHelper gives the codes and
 * StockMarketDao resolves them to StockMarket rows. Typed text clears the list and asks the
 * suggestion API for up to ten matches, applied only if the box still holds that text. The stocks
 * field feeds both the adapter and the item click, so each local load or successful search
 * replaces it before the adapter is updated.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.StockSelectAdapter;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SelectStockActivity extends BaseActivity {

	@ViewInject(id = R.id.result)
	private TextView resultText;

	@ViewInject(id = R.id.tv_hint)
	private TextView hintText;

	@ViewInject(id = R.id.list_view)
	private ListView listView;

	@ViewInject(id = R.id.nodata_layout)
	private LinearLayout noDataLayout;

	@ViewInject(id = R.id.et_filter)
	private EditText filterEdit;

	private StockSelectAdapter adapter;

	/**
	 * List most recently loaded or searched; null when there are no watchlist codes or a search
	 * parse yields null.
	 */
	private List<StockMarket> stocks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.mystock_select_view);
		Injector.inject(this);
		// initViews dereferences the @ViewInject fields, so they have to be assigned by this point and
		// after setContentView.
		initViews();
		loadStocks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择股票");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择股票");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		filterEdit.setHint("搜索股票");
		adapter = new StockSelectAdapter(this);
		listView.setAdapter(adapter);
		TextView icon = (TextView) findViewById(R.id.iv_hint);
		icon.setTypeface(TApplication.getInstance().getIconTypeface());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				Bundle b = new Bundle();
				// position indexes stocks directly, which is replaced whenever the adapter gets a
				// new list.
				b.putSerializable("data", (Serializable) stocks.get(position));
				data.putExtra("data", b);
				SelectStockActivity.this.setResult(RESULT_OK, data);
				SelectStockActivity.this.finish();
			}
		});

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardUtil.hideKeyboard(SelectStockActivity.this, v);
				// Returning false leaves scrolling and item clicks to the list.
				return false;
			}
		});
		noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the placeholder only dismisses the keyboard and does not reload anything.
				KeyboardUtil.hideKeyboard(SelectStockActivity.this, v);
			}
		});

		filterEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input = filterEdit.getText().toString();
				// Each keystroke clears the list and starts a new request; requestSearch drops
				// stale replies.
				if (!StringUtils.isEmpty(input)) {
					clearAdapter();
					searchStocks();
				} else {
					// Clearing the box goes back to the local watchlist, read synchronously
					// without a spinner.
					clearAdapter();
					resultText.setText("我的自选股");
					// 读取自选股
					loadStocks();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void loadStocks() {
		// 读取自选股
		stocks = loadOptionalStocks();
		if (stocks == null || stocks.size() == 0) {
			showEmptyState(true);
		} else {
			showListState();
			adapter.setStocks(stocks);
		}
	}

	private List<StockMarket> loadOptionalStocks() {
		List<String> ucodes = StockDataHelper.getUcodes();
		// No stored codes yields null without querying the DAO, which loadStocks shows as the
		// empty watchlist state.
		return ucodes == null || ucodes.size() == 0 ? null : StockMarketDao
				.getMarketsByCodes(ucodes);
	}

	private void clearAdapter() {
		adapter.setStocks(new ArrayList<StockMarket>());
	}

	private void searchStocks() {
		String key = filterEdit.getText().toString();
		requestSearch(key);
	}

	private void requestSearch(final String key) {
		// Always asks for page 1 with ten suggestions; the key is URL-encoded for the query
		// string.
		com.b.a.network.HttpHelper.getText(ApiUrls.buildSugUrl(URLEncoder.encode(key), 1, 10),
				new ResultCallback() {
					@Override
					public void onResult(Result result) {
						// A response arriving after the box was cleared or changed is ignored, so it
						// cannot replace the local list or newer results.
						String input = filterEdit.getText().toString();
						if (!TextUtils.isEmpty(input) && input.equals(key)) {
							handleSearchResponse(result);
						}
					}
				});
	}

	private void showListState() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		dismissLoading();
	}

	/**
	 * stock picks the empty-watchlist hint when true and the no-match hint when false.
	 */
	private void showEmptyState(boolean stock) {
		if (stock) {
			hintText.setText("暂无自选股");
		} else {
			hintText.setText("无此股票");
		}
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		dismissLoading();
	}

	private void handleSearchResponse(Result result) {
		int code = ResponseParser.parseCode(result);
		// The label switches to search results even when the code signals an error.
		resultText.setText("搜索结果");
		if (code == 0) {
			stocks = ResponseParser.parseList(result, StockMarket.class);
			if (stocks == null || stocks.size() == 0) {
				showEmptyState(false); // 未搜索到
			} else {
				showListState();
				adapter.setStocks(stocks);
			}
		} else {
			// On failure the list stays as cleared by the keystroke and only the server message is
			// shown.
			dismissLoading();
			ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}
}
