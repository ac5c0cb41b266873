/*
 * Provides a price entry with minus and plus buttons, an editable price and limit-down and
 * limit-up labels, and reports each parsed price change to a TradeInputController. setStockDetail
 * stores the quote, fills in the limits and writes a starting price through setTradePrice. The
 * text watcher parses whatever is in the field into currentPrice and forwards changes through
 * onValue. The buttons step currentPrice and write back through setTradePrice, so every change,
 * typed or clicked, reaches the mediator through the watcher. setMediator must be called with a
 * TradeInputController before changes are delivered.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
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

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.HoldVolumnBean;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.TradeInputController;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.ToastUtils;

public class PriceInputLayout extends LinearLayout implements MediatorHost {
    
    private TextView addButton;
    private TextView reduceButton;
    private EditText priceEdit;
    private TextView lowPriceView;
    private TextView highPriceView;
    private LinearLayout upDownLayout;
    
    /**
     * Null until setStockDetail receives a non-null quote; while null, edits report 0 and the
     * buttons only show a toast.
     */
    private HoldVolumnBean stockData;
    
    /**
     * Rounded to two decimals and set only when transFlag is 0; otherwise they keep earlier
     * values, which start at 0.
     */
    private float limitUpPrice;
    private float limitDownPrice;
    
    /**
     * Last parsed price; getPrice returns it and the buttons step from it.
     */
    private float currentPrice = 0f;
    
    private TradeInputController mediator;
    
    /**
     * When 0, the buttons refuse to step past the limit prices; other values skip those checks.
     */
    private int marketType;
    
    public PriceInputLayout(Context context) {
        super(context);
        initViews();
    }
    
    public PriceInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    @SuppressLint("NewApi")
    public PriceInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    
    /**
     * Stores the value as marketType, which controls the limit checks in the click handler.
     */
    public void setKingType(int kingType){
    	this.marketType = kingType;
    }
    
    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.price_input_layout, this, true);
        
        addButton = (TextView) findViewById(R.id.price_add);
        reduceButton = (TextView) findViewById(R.id.price_reduce);
        priceEdit = (EditText) findViewById(R.id.handle_price);
        lowPriceView = (TextView) findViewById(R.id.low_price);
        highPriceView = (TextView) findViewById(R.id.high_price);
        upDownLayout = (LinearLayout) findViewById(R.id.up_down_price_layout);
        
        // The initial text is set before the watcher is attached, so it is not reported.
        priceEdit.setText("0.00");
        priceEdit.addTextChangedListener(priceWatcher);
        
        addButton.setTypeface(TApplication.getInstance().getIconTypeface());
        reduceButton.setTypeface(TApplication.getInstance().getIconTypeface());
        
        addButton.setOnClickListener(clickListener);
        reduceButton.setOnClickListener(clickListener);
        
        lowPriceView.setTextColor(AppSettings.getDownColorValue());
        highPriceView.setTextColor(AppSettings.getUpColorValue());
    }
    
    /**
     * A null quote is ignored and nothing changes.
     */
    public void setStockDetail(HoldVolumnBean stockData,int transFlag){
        if(stockData != null){
            this.stockData = stockData;
            float price = stockData.getRealtime().getLastPrice();
            
            // With transFlag 0 the limits are shown, and a price sitting exactly on a limit is
            // nudged inside it; for example, a limit up of 10.00 with a last price of 10.00 starts
            // at 9.99.
            if(transFlag == 0){
                limitDownPrice = NumberFormatUtils.roundFloat(stockData.getRealtime().getLimitDown(), 2);
                limitUpPrice = NumberFormatUtils.roundFloat(stockData.getRealtime().getLimitUp(), 2);
                
                if(price == limitUpPrice){
                    price = limitUpPrice - 0.01f;
                }else{
                    if(price == limitDownPrice){
                        price = limitDownPrice + 0.01f;
                    }
                }
                
                upDownLayout.setVisibility(View.VISIBLE);
                highPriceView.setText(NumberFormatUtils.formatTwo(limitUpPrice));
                lowPriceView.setText(NumberFormatUtils.formatTwo(limitDownPrice));
            }else{
                // With any other flag the limit row is hidden, and the limit fields are left
                // untouched.
                upDownLayout.setVisibility(View.GONE);
            }
            
            setTradePrice(price);
        }
    }
    
    /**
     * Writes the price with three decimals if it has more than two and with two otherwise. The
     * text change then runs the watcher, which updates currentPrice and notifies the mediator.
     */
    public void setTradePrice(float price){
        if(priceEdit != null){
            if(NumberFormatUtils.hasMoreThanTwoDecimals(price)){
                priceEdit.setText(NumberFormatUtils.formatAmount(price, 3));
            }else{
                priceEdit.setText(NumberFormatUtils.formatAmount(price, 2));
            }
        }
    }
    
    public float getPrice(){
        return currentPrice;
    }
    
    private TextWatcher priceWatcher = new TextWatcher(){
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
            // Without a quote every edit reports 0, and currentPrice is not updated.
            if(stockData == null){
                onValue(0f);
                return;
            }
            
            String str = priceEdit.getText().toString();
            
            float value = 0f;
            
            // Empty text counts as 0.
            if(!TextUtils.isEmpty(str)){
                value = NumberFormatUtils.parseFloatSafe(priceEdit.getText().toString());
            }
            
            // Flags input such as "05", which parses to 5 but starts with a zero; it is rewritten
            // through setTradePrice even when the value has not changed.
            boolean hasLeadingZero = value > 0f && str.startsWith("0") && !str.startsWith("0.");
            
            // Only changes are reported. The rewrite re-enters this watcher, but with value equal
            // to currentPrice and hasLeadingZero false, so it stops there.
            if(value != currentPrice || hasLeadingZero){
                currentPrice = value;
                
                if(hasLeadingZero){
                    setTradePrice(value);
                }
                
                onValue(currentPrice);
            }
            
        }
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener(){
        
        @Override
        public void onClick(View v) {
            
            if(stockData == null){
                ToastUtils.showString("无效操作");
                return;
            }
            
            // The step follows the current precision: 10.005 goes up 0.001 to 10.006, and 9.99
            // goes up 0.01 to 10.00; rounding removes float drift from the addition.
            if(v.getId() == R.id.price_add){
                float price;
                
                if(NumberFormatUtils.hasMoreThanTwoDecimals(currentPrice)){
                    price = NumberFormatUtils.roundFloat(currentPrice + 0.001f,3);
                }else{
                    price = NumberFormatUtils.roundFloat(currentPrice + 0.01f,2);
                }
                
                // Over the limit, a toast is shown and the price is left as it is.
                if(marketType == 0 && price >limitUpPrice){
                    ToastUtils.showString("价格不能超过涨停价");
                }else{
                    setTradePrice(price);
                }
            }else if(v.getId() == R.id.price_reduce){
                float price;
                
                if(NumberFormatUtils.hasMoreThanTwoDecimals(currentPrice)){
                    price = NumberFormatUtils.roundFloat(currentPrice - 0.001f,3);
                }else {
                    price = NumberFormatUtils.roundFloat(currentPrice - 0.01f,2);
                }
                
                
                // A step below zero is silently ignored, so the price stays where it was.
                if(price <0){
                    // negative prices are ignored
                }else if(marketType == 0 && price <limitDownPrice){
                    ToastUtils.showString("价格不能低于跌停价");
                }else{
                    setTradePrice(price);
                }
            }
            
        }
    };
    
    /**
     * The cast requires a TradeInputController; any other Mediator throws ClassCastException.
     */
    @Override
    public void setMediator(Mediator mediator) {
        this.mediator = (TradeInputController)mediator;
    }
    
    /**
     * Forwards the value with this view as the source, and does nothing while no mediator is set.
     */
    @Override
    public void onValue(Object value) {
        if(mediator != null){
            mediator.onResult(this, value);
        }
    }

}
