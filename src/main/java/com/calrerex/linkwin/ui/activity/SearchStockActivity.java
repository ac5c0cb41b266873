/*
 * Searches stocks for a keyword and lists the matches, loading further pages when the list is
 * pulled from its end. A text watcher restarts the search on every change of the field. loadData
 * requests one page, and responseCallback appends the results to stocks, advances page and sets
 * hasMore. searchSerial keeps replies sent for an earlier keyword from being applied. Picking a
 * result opens its detail screen, saves it in SearchHistory and reports the pick to the server.
 * The empty view shows loading, no-data or network-error states, and a tap in the error state
 * retries.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.SearchHistory;
import com.calrerex.linkwin.ui.adapter.StockSearchAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchStockActivity extends BaseActivity {

  private PullToRefreshListView listView;

  private StockSearchAdapter adapter;

  private EditText searchInput;

  private EmptyView emptyView;

  /**
   * Cleared when a reply brings fewer than 10 stocks or the keyword is empty; a pull then only
   * ends the refresh and shows the no-more footer.
   */
  private boolean hasMore = true;

  /**
   * Holds every page loaded for the current keyword; it is cleared on a keyword change and handed
   * to the adapter after each append.
   */
  private ArrayList<Stock> stocks = new ArrayList<Stock>();

  /**
   * Page to request next, advanced only after a full page of 10.
   */
  private int page = 1;

  private String keyword = "";

  /**
   * Bumped on every keyword change. Each request keeps the value it was sent with, and a reply
   * whose value no longer matches is not applied.
   */
  private int searchSerial = 0;

  private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      if (hasMore) {
        loadData();
      } else {
        // Ends the refresh a short delay later rather than inside the listener; removing any
        // pending task first keeps only one queued.
        listView.removeCallbacks(stopRefreshTask);
        listView.postDelayed(stopRefreshTask, 10);
      }
    }
  };

  private Runnable stopRefreshTask = new Runnable() {

    @Override
    public void run() {
      listView.onRefreshComplete();
      PullToRefreshLabels.setNoMoreFooter(listView);
    }

  };

  private TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String content = searchInput.getText().toString();
      // A null keyword, from a missing "search" extra, makes the first change count as new.
      if ((keyword == null) || !keyword.equals(content)) {
        keyword = content;
        searchSerial += 1;
        page = 1;
        stocks.clear();
        // An empty query sends no request; the emptied list and the no-data state are shown
        // instead.
        if (TextUtils.isEmpty(keyword)) {
          hasMore = false;
          adapter.setData(stocks, false);
          emptyView.setEmptyState(EmptyView.EmptyState.noData);
        } else {
          hasMore = true;
          loadData();
          PullToRefreshLabels.setLoadingFooter(listView);
        }
      }
    }

  };

  private ResultCallback responseCallback = new ResultCallback() {

    @Override
    public void onResult(Result result) {
      // Nothing is applied while listView has not yet been set by initViews.
      if (listView == null) {
        return;
      }
      dismissLoading();
      listView.onRefreshComplete();
      int code = ResponseParser.parseCode(result);
      if (code != 0) {
        ToastUtils.showString(ResponseParser.parseMsg(result));
        // The network-error state appears only when the list is empty; otherwise the loaded stocks
        // stay and only the toast is shown.
        if (adapter.getCount() == 0) {
          emptyView.setEmptyState(EmptyView.EmptyState.netError);
        }
      } else {
        List<Stock> list = ResponseParser.parseList(result, Stock.class);
        // 10 or more stocks means more may follow: 10 results on page 1 move page to 2, while 4
        // results end paging and leave page as it was.
        if ((list != null) && (list.size() >= 10)) {
          hasMore = true;
          page += 1;
        } else {
          hasMore = false;
        }
        // A null list also leaves hasMore false, so paging stops.
        if (list != null) {
          stocks.addAll(list);
          adapter.setData(stocks, false);
        }
        if (adapter.getCount() == 0) {
          emptyView.setEmptyState(EmptyView.EmptyState.noData);
        }
      }
    }

  };

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // Row 0 is skipped and the rows are shifted by one, so row 1 maps to adapter item 0.
      if (position <= 0) {
        return;
      }
      Stock stock = adapter.getStock(position - 1);
      if (stock != null) {
        // Each tap on a result opens its detail screen from its ucode, idx and type, adds the
        // stock to search history and reports the pick.
        Navigator.startStockDetail(SearchStockActivity.this, stock.getUcode(), stock.getIdx(), -1, stock.getType());
        SearchHistory.getInstance().addStockHistory(stock);
        reportSearchClick(stock.getUcode());
      }
    }

  };

  private View.OnClickListener emptyClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Retry is offered only from the network-error state.
      if ((v.getId() == R.id.list_emtpy) && emptyView.isNetError()) {
        emptyView.setEmptyState(EmptyView.EmptyState.loadState);
        showLoading(SearchStockActivity.this, true);
        loadData();
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_forum_layout);
    TApplication.getInstance().pushActivity(this, false);
    initViews();
  }

  private void initViews() {
    emptyView = (EmptyView) findViewById(R.id.list_emtpy);
    listView = (PullToRefreshListView) findViewById(R.id.list_view);
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    searchInput = (EditText) findViewById(R.id.et_filter);
    searchInput.setHintTextColor(getResources().getColor(R.color.font6_v2));
    searchInput.setTextColor(getResources().getColor(R.color.font5_v2));
    searchInput.setHint(R.string.mystocks_search_hint_stock);
    listView.setOnRefreshListener(refreshListener);
    listView.setEmptyView(emptyView);
    adapter = new StockSearchAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);
    // The watcher is attached before setText so it sees the initial text. Because that text equals
    // keyword, no request follows from it, and the loadData call below sends the first one. A
    // missing extra instead becomes an empty keyword through the watcher, which shows no data.
    keyword = getIntent().getStringExtra("search");
    searchInput.addTextChangedListener(textWatcher);
    searchInput.setText(keyword);
    if (!TextUtils.isEmpty(keyword)) {
      searchInput.setSelection(keyword.length());
    }
    emptyView.setOnClickListener(emptyClickListener);
    findViewById(R.id.click_to_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    if (!TextUtils.isEmpty(keyword)) {
      loadData();
      super.showLoading(this, true);
    }
  }

  // Requests one page of 10 results; an empty list restarts from page 1.
  private void loadData() {
    if (adapter == null) {
      return;
    }
    // With nothing loaded yet, the search starts over at page 1 and the empty view switches to its
    // loading state.
    if (adapter.getCount() == 0) {
      page = 1;
      emptyView.setEmptyState(EmptyView.EmptyState.loadState);
    }
    String encode = URLEncoder.encode(keyword);
    String url = ApiUrls.buildSugUrl(encode, page, 10);
    // Captured per request and compared with searchSerial when the reply arrives.
    final int serial = searchSerial;
    HttpHelper.getText(url, new ResultCallback() {
      @Override
      public void onResult(Result result) {
        if (serial == searchSerial) {
          responseCallback.onResult(result);
        } else if (!isFinishing()) {
          // A reply for an earlier keyword only ends the loading indicators.
          dismissLoading();
          listView.onRefreshComplete();
        }
      }
    });
  }

  // Reports the chosen stock to the server; the response is ignored.
  private void reportSearchClick(String code) {
    String url = ApiUrls.buildSearchClickUrl(code);
    HttpHelper.getText(url, null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Page tracking for analytics: onPageStart here and onPageEnd in onPause use the same name.
    com.umeng.analytics.MobclickAgent.onPageStart("吧贴搜索结果");
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPageEnd("吧贴搜索结果");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Undoes the pushActivity call in onCreate.
    TApplication.getInstance().removeActivity(this);
  }

}
