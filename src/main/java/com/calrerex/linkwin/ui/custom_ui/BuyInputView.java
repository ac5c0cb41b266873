/*
 * Stock code input for a buy or sell form. Typing runs searchStock, which queries the search
 * endpoint for the current kingType. Results show in a StockSuggestPopup, except a single exact
 * match, which is published on ObservableHub as a "select_stock" StockWrapper. setContent marks a
 * stock as selected and shows its name; editing the code later clears the selection and reports
 * null to the TradeInputController given to setMediator. setActivity must be called first, because
 * search results are dropped while the activity is null or finishing.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockWrapper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.TradeInputController;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class BuyInputView extends LinearLayout implements MediatorHost {

 private EditText inputView;
 private TextView stockNameView;
 /**
  * Market category sent with every search request; set through setKingType or directly.
  */
 public int kingType;

 private Stock stock;
 /** 搜索股票提示 **/
 private StockSuggestPopup stockPopup;
 private BaseActivity activity;

 private TradeInputController mediator;

 public BuyInputView(Context context, AttributeSet attrs) {
  super(context, attrs);
  initLayout();
 }

 public BuyInputView(Context context) {
  super(context);
  initLayout();
 }

 private void initLayout() {
  LayoutInflater.from(getContext()).inflate(R.layout.buy_sell_input_layout,
    this, true);
  inputView = (EditText) findViewById(R.id.buy_input);
  stockNameView = (TextView) findViewById(R.id.show_stock_name);
  inputView.addTextChangedListener(textWatcher);
  inputView.setOnFocusChangeListener(focusListener);
 }

 /**
  * Searches again on focus when no stock is selected and no popup is showing. lastQuery is cleared
  * when it equals the input, so the duplicate check in searchStock does not skip the request.
  */
 private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
   if (hasFocus && stockNameView.getVisibility() != View.VISIBLE
     && !isPopupShowing()) {

    // 没有弹出提示，没有选中股票时
    // 重新搜索股票
    String input = inputView.getText().toString();
    if (!TextUtils.isEmpty(input)) {
     if (input.equals(lastQuery)) {
      lastQuery = "";
     }
     searchStock(input);
    }
   }

  }
 };

 private TextWatcher textWatcher = new TextWatcher() {
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
    int after) {

  }

  // The name label's visibility doubles as the "stock selected" flag: while it shows, edits go to
  // onInputChanged instead of starting a search.
  @Override
  public void afterTextChanged(Editable s) {
   // search content if no item selected;
   if (stockNameView.getVisibility() == View.VISIBLE) {
    String input = inputView.getText().toString();
    onInputChanged(input);
   } else {
    searchStock(inputView.getText().toString());
   }

  }
 };

 /**
  *
  * if content changed, clear stock and search
  *
  * @param value
  */
 private void onInputChanged(String value) {
  // A value longer than the selected code is rejected by restoring the code, which re-enters
  // afterTextChanged with an equal value and does nothing more. A shorter or different value drops
  // the selection and searches again.
  if (TextUtils.isEmpty(value) || null == stock) {
   stockNameView.setVisibility(View.GONE);
   // tell the mediator that no stock is selected
   onValue(null);

  } else {
   if (!value.equals(stock.getCode())) {
    if (value.length() > stock.getCode().length()) {
     inputView.setText(stock.getCode());
     inputView.setSelection(stock.getCode().length() - 1);
    } else {
     stockNameView.setVisibility(View.GONE);
     searchStock(value);
     // tell the mediator that no stock is selected
     onValue(null);
    }

   }
  }
 }

 /**
  * Text of the latest request; used to skip repeated searches and to discard responses that arrive
  * after a newer query.
  */
 private String lastQuery = "";

 /**
  * search content if no item selected;
  *
  * @param content
  */
 private void searchStock(final String content) {
  // Blank input sends nothing and clears lastQuery, so the same text typed again later is
  // searched.
  if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
   lastQuery = "";
   return;
  }
  if (content.equals(lastQuery)) {
   return;
  }

  lastQuery = content;

  ResultCallback resultCallback = new ResultCallback() {

   @Override
   public void onResult(Result result) {
    // These guards drop the result when the screen is gone, when the field was emptied meanwhile,
    // or when a newer search replaced this one.
    if (null == activity || activity.isFinishing()) {
     return;
    }

    // ignore the result once the input has been cleared

    if (TextUtils.isEmpty(inputView.getText().toString())) {
     return;
    }

    // ignore the result of an older query
    if (!content.equals(lastQuery)) {
     return;
    }

    int ret = ResponseParser.parseCode(result);
    if (ret == 0) {
     ArrayList<Stock> list = (ArrayList<Stock>) ResponseParser
       .parseList(result, Stock.class);
     if (list == null || list.size() == 0) {
      // 没有找到相关的股票
      showError("没有找到相关的股票");

     } else {
      showStockPopup(list);
     }

    } else {
     String err = ResponseParser.parseMsg(result);
     showError(err);
    }

   }
  };
  // The single-argument URLEncoder.encode uses the platform default charset.
  String query = URLEncoder.encode(content);

  HttpHelper.getText(ApiUrls.buildSearchUrl(kingType, query, 1, 5),
    resultCallback);
 }

 /**
  * show the stock in popup;
  *
  * @param stocks
  */
 private void showStockPopup(final ArrayList<Stock> stocks) {
  if (null == activity || activity.isFinishing()) {
   return;
  }
  // 如果是完全匹配的，则会直接选择
  if (selectExactMatch(stocks)) {
   return;
  }

  // The popup is created once and reused; later searches only replace its list and show it again
  // under the input at this view's width.
  if (stockPopup == null) {
   // 股票提示框
   stockPopup = StockSuggestPopup.create(activity);
   stockPopup.setStocks(stocks);
   stockPopup.show(inputView, getWidth());
  } else {
   // 股票提示框
   stockPopup.setStocks(stocks);
   stockPopup.show(inputView, getWidth());
  }
 }

 /**
  * True only for a single result whose code or name equals lastQuery; in that case the popup is
  * closed and the stock is broadcast instead of listed.
  */
 private boolean selectExactMatch(ArrayList<Stock> stocks) {
  if (stocks != null && stocks.size() == 1) {// 只有一个结果
   Stock stock = stocks.get(0);
   if (null != stock) {
    if (stock.getCode().equals(lastQuery)
      || stock.getName().equals(lastQuery)) {// 完全匹配
     dismissPopup();
     StockWrapper wrapper = new StockWrapper();
     wrapper.setStock(stock);
     wrapper.setState("select_stock");
     ObservableHub.getInstance().publish(wrapper);
     return true;
    }
   }
  }
  return false;
 }

 private void showError(String msg) {
  dismissPopup();
  ToastUtils.showString(msg);
 }

 public void setKingType(int kingType) {
  this.kingType = kingType;
 }

 /**
  * 关闭当前Popup提示,并不是关闭输入控件
  */
 public void dismissPopup() {
  if (null != stockPopup) {
   stockPopup.dismiss();
  }
 }

 /**
  * Unlike dismissPopup, this releases the popup and drops the reference, so the next result
  * creates a new one.
  */
 public void releasePopup() {
  if (null != stockPopup) {
   stockPopup.release();
  }
  stockPopup = null;
 }

 private boolean isPopupShowing() {
  return stockPopup == null ? false : stockPopup.isShowing();
 }

 /**
  * this.stock and the name label are set before setText, so the text watcher sees a selected stock
  * whose code equals the text and starts no search. A null stock is ignored.
  */
 public void setContent(Stock stock) {
  if (null != stock) {
   this.stock = stock;
   // 设置选中股票状态
   stockNameView.setVisibility(VISIBLE);
   inputView.setText(stock.getCode());
   stockNameView.setText(stock.getName());
   String code = stock.getCode();
   if (!TextUtils.isEmpty(code)) {
    inputView.setSelection(code.length());
   }
  }
 }

 public void disableInput() {
  inputView.setEnabled(false);
 }

 /**
  * The mediator has to be a TradeInputController; any other Mediator fails the cast.
  */
 @Override
 public void setMediator(Mediator host) {
  mediator = (TradeInputController) host;
 }

 /**
  * Forwards the value to the mediator with this view as the source, where null means no stock is
  * selected; does nothing before setMediator.
  */
 @Override
 public void onValue(Object value) {
  if (mediator != null) {
   mediator.onResult(this, value);
  }
 }

 public void setActivity(BaseActivity base) {
  this.activity = base;
 }
}
