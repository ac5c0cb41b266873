/*
 * Provides a stock code input that searches the server as the user types and lists matches in a
 * popup under the field. Text edits and regaining focus both lead to searchStock. It skips blank
 * text and any keyword equal to lastKeyword, and it drops responses that no longer match the
 * latest keyword. A single exact match is published through ObservableHub as a select_stock
 * StockWrapper instead of being listed. After setContent fills in a chosen stock, the name label
 * is visible and edits go through onInputChanged. setActivity must be called first, because
 * results are only used while an activity is set and not finishing.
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
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddTradeStockInputView extends LinearLayout
{

    private EditText stockInput;
    private TextView stockNameView;
    /**
     * The stock last set through setContent. It stays set after the name label is hidden, which is
     * why getUcode also checks the label's visibility.
     */
    private Stock stock;
    /**
     * Null until setActivity is called; while it is null, every search result and suggestion list
     * is ignored.
     */
    private BaseActivity activity;
    /**
     * Created on the first result list and reused after that. releaseSuggestions sets it back to
     * null, so the next list builds a new popup.
     */
    private StockSuggestPopup suggestPopup;


    /**
     * When the field gains focus with no stock chosen and no popup showing, the search for the
     * current text runs again, for example after the popup was dismissed.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus)
            {
                if(stockNameView.getVisibility() != VISIBLE && !isSuggestionShowing())
                {
                    String keyword = stockInput.getText().toString();
                    if(!TextUtils.isEmpty(keyword))
                    {
                        if(keyword.equals(lastKeyword))
                        {
                            //如果之前已经搜索过该关键字，把关键字设为空，使之可以重新搜索
                            lastKeyword = "";
                        }
                        searchStock(keyword);
                    }
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // While a chosen stock's name is showing, an edit is checked against that stock's
            // code. Otherwise every edit starts a new search.
            if(stockNameView.getVisibility() == VISIBLE)
            {
                String input = stockInput.getText().toString();
                onInputChanged(input);
            }else{
                //直接进行搜索
                searchStock(stockInput.getText().toString());
            }
        }
    };


    /**
     * Holds the keyword of the latest request. It is used both to skip repeat searches and to
     * match a response to the newest request. An empty value lets the next non-blank keyword
     * always be searched.
     */
    private String lastKeyword = "";

    public AddTradeStockInputView(Context context) {
        super(context);
        initView();
    }

    public AddTradeStockInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.addtrade_stock_input_view, this, true);
        stockInput = (EditText) findViewById(R.id.buy_input);
        stockNameView = (TextView) findViewById(R.id.show_stock_name);
        stockInput.addTextChangedListener(textWatcher);
        stockInput.setOnFocusChangeListener(focusListener);
    }

    /**
     * Text equal to the stock's code changes nothing. Longer text is rolled back to the code, and
     * that setText comes back here as equal text. Shorter or differently typed text hides the name
     * and searches. Example: with code 600000, typing 6000001 restores 600000, while deleting to
     * 60000 hides the name and searches 60000. Empty text only hides the name.
     */
    private void onInputChanged(String input) {
        if(!TextUtils.isEmpty(input) && stock != null)
        {
            if(!input.equals(stock.getCode()))
            {
                if(input.length() > stock.getCode().length())
                {
                    //输入过多，编辑框回退到之前正确的输入
                    stockInput.setText(stock.getCode());
                    stockInput.setSelection(stock.getCode().length() - 1);
                }else{
                    stockNameView.setVisibility(GONE);
                    searchStock(input);
                }
            }
        }else{
            stockNameView.setVisibility(GONE);
        }
    }

    /**
     * The keyword is URL-encoded and passed to buildSearchUrl with fixed arguments. It is final so
     * the callback can compare it with lastKeyword when the response arrives.
     */
    private void searchStock(final String keyword)
    {
        if(TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim()))
        {
            lastKeyword = "";
            return;
        }

        //不能将和上次相同的keyword再次进行搜索
        if(!keyword.equals(lastKeyword))
        {
            // lastKeyword is set before sending, so a slower response for an older keyword fails
            // the keyword check in onResult.
            lastKeyword = keyword;
            String url = ApiUrls.buildSearchUrl(0, URLEncoder.encode(keyword), 1, 5);
            HttpHelper.getText(url, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Results are dropped when the activity is gone or finishing, when the
                    // input has been cleared since the request, or when a newer keyword was searched.
                    if(activity != null && !activity.isFinishing() && !TextUtils.isEmpty(stockInput.getText().toString())
                            && keyword.equals(lastKeyword))
                    {
                        // A parsed code of zero counts as success. Any other code shows the
                        // server's message through showError, which also closes the popup.
                        if(ResponseParser.parseCode(result) == 0)
                        {
                            ArrayList<Stock> stocks = (ArrayList<Stock>) ResponseParser.parseList(result, Stock.class);
                            if(stocks == null || stocks.size() == 0)
                            {
                                showError("没有找到相关的股票");
                            }else{
                                showSuggestions(stocks);
                            }
                        }else{
                            String errorMsg = ResponseParser.parseMsg(result);
                            showError(errorMsg);
                        }
                    }
                }
            });
        }
    }



    /**
     * An exact single match skips the popup. Otherwise the popup is refilled and shown anchored to
     * the input, using this whole view's width.
     */
    private void showSuggestions(ArrayList<Stock> stocks)
    {
        if(activity != null && !activity.isFinishing())
        {
            if(selectExactMatch(stocks)) return;
            if(suggestPopup == null)
            {
                suggestPopup = StockSuggestPopup.create(activity);
                suggestPopup.setStocks(stocks);
                suggestPopup.show(stockInput, getWidth());
            }else{
                suggestPopup.setStocks(stocks);
                suggestPopup.show(stockInput, getWidth());
            }
        }
    }

    /**
     * Exact means exactly one result whose code or name equals lastKeyword, for example keyword
     * 600000 returning only stock 600000. Then the popup closes and the stock is published for
     * observers to select. Two or more results never count, even if one of them matches.
     */
    private boolean selectExactMatch(ArrayList<Stock> stocks)
    {
        boolean isExactMacth = false;
        if(stocks != null && stocks.size() == 1)
        {
            Stock stock = stocks.get(0);
            if(stock != null && (stock.getCode().equals(lastKeyword) || stock.getName().equals(lastKeyword)))
            {
                isExactMacth = true;
                dismissSuggestions();
                StockWrapper wrapper = new StockWrapper();
                wrapper.setStock(stock);
                wrapper.setState("select_stock");
                ObservableHub.getInstance().publish(wrapper);
            }
        }
        return isExactMacth;
    }
    private void showError(String errorMsg)
    {
        dismissSuggestions();
        ToastUtils.showString(errorMsg);
    }

    /**
     * Only hides the popup and keeps it for reuse, unlike releaseSuggestions.
     */
    public void dismissSuggestions()
    {
        if(suggestPopup != null)
        {
            suggestPopup.dismiss();
        }
    }

    public void releaseSuggestions()
    {
        if(suggestPopup != null)
        {
            suggestPopup.release();
        }
        suggestPopup = null;
    }

    private boolean isSuggestionShowing()
    {
        return  suggestPopup == null ? false : suggestPopup.isShowing();
    }
    public void setCanInput(boolean canInput) {
        if(canInput) {
            stockInput.setEnabled(true);
        } else {
            stockInput.setEnabled(false);
        }
    }
    /**
     * A null stock is ignored, and the previous stock stays in place.
     */
    public void setContent(Stock stock)
    {
        if(stock!=null)
        {
            this.stock = stock;
            // The label is made visible before setText, so the text watcher sends this change to
            // onInputChanged. There the text equals the code, so no search starts.
            stockNameView.setVisibility(VISIBLE);
            stockInput.setText(stock.getCode());
            stockNameView.setText(stock.getName());
            String input = stock.getCode();
            if(!TextUtils.isEmpty(input))
            {
                stockInput.setSelection(input.length());
            }
        }
    }

    public boolean isInputEmpty()
    {
        return TextUtils.isEmpty(stockInput.getText());
    }

    /**
     * Returns null unless a stock is chosen and its name is still showing. Editing the code hides
     * the name, so a partly edited code gives null.
     */
    public String getUcode()
    {
        return stockNameView.getVisibility() == VISIBLE && stock != null ? stock.getUcode() : null;
    }

    /**
     * Removes every occurrence of SZ and SH, for example 000001SZ becomes 000001. Empty input, as
     * StringUtils.isEmpty judges it, returns an empty string.
     */
    public String stripMarketSuffix(String code) {
        if(StringUtils.isEmpty(code)) {
            return "";
        } else {
            return code.replace("SZ", "").replace("SH", "");
        }
    }

    public void disableInput(){
        stockInput.setEnabled(false);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
