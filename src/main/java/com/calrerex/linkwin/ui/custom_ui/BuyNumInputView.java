/*
 * Implements a share-quantity input made of a numeric text field and three quick-fill buttons for
 * all, half and a quarter of the maximum. maxNum is the upper bound on quantity. In buy state,
 * refreshHint derives maxNum from the wallet balance and the price; in sell state, maxNum is
 * whatever setMaxNum supplied. Each edit passes through the text watcher, which parses the text,
 * clamps it to 0..maxNum, stores it in tradeNum, highlights any matching quick button and reports
 * to the mediator through onValue. Input is accepted only after setStockDetail has supplied a
 * non-null stock.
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
import com.calrerex.linkwin.entity.HoldVolumnBean;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.logic.TradeInputController;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.ToastUtils;

public class BuyNumInputView extends LinearLayout implements MediatorHost {
    private EditText numInput;
    private TextView quarterBtn;
    private TextView halfBtn;
    private TextView allBtn;
    private HoldVolumnBean stockDetail;
    private Wealth wealth;
    private boolean buyState = true;//true:可买；false：可卖
    /**
     * Never negative: setMaxNum and refreshHint both clamp it at 0.
     */
    private int maxNum;
    /**
     * The last accepted quantity that getTradeNum returns; the watcher keeps it between 0 and
     * maxNum.
     */
    private int tradeNum;

    private TradeInputController mediator;

    @SuppressLint("NewApi")
    public BuyNumInputView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BuyNumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BuyNumInputView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        // Attaching to this layout puts the inflated children under it, so the findViewById calls
        // below must come after this.
        LayoutInflater.from(getContext()).inflate(R.layout.buy_num_input_layout, this, true);
        numInput = (EditText) findViewById(R.id.buy_num_input);
        quarterBtn = (TextView) findViewById(R.id.trade_quarter);
        halfBtn = (TextView) findViewById(R.id.trade_half);
        allBtn = (TextView) findViewById(R.id.trade_all);
        quarterBtn.setOnClickListener(clickListener);
        halfBtn.setOnClickListener(clickListener);
        allBtn.setOnClickListener(clickListener);
        // The click listener fills the field with setText, which runs this watcher, so tradeNum
        // and the mediator are updated by the watcher rather than by the click.
        numInput.addTextChangedListener(textWatcher);
    }

    public void clearSelection() {
        halfBtn.setSelected(false);
        allBtn.setSelected(false);
        quarterBtn.setSelected(false);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stockDetail == null) {
                ToastUtils.showString("请选择有效的股票");
                return;
            }
            clearSelection();
            if (v.getId() == R.id.trade_all) {
                // Unlike half and quarter, this value is not rounded to hundreds; in buy state
                // refreshHint already makes maxNum a multiple of 100.
                numInput.setText(maxNum + "");
                allBtn.setSelected(true);
            } else if (v.getId() == R.id.trade_half) {
                int num = (maxNum / 2);
                // Rounds down to a multiple of 100, e.g. maxNum 1250 gives 625 and then 600; the
                // quarter branch gives 312 and then 300.
                num = num - num % 100;
                numInput.setText(num + "");
                halfBtn.setSelected(true);
            } else if (v.getId() == R.id.trade_quarter) {
                int num = (maxNum / 4);
                num = num - num % 100;
                numInput.setText(num + "");
                quarterBtn.setSelected(true);
            }
        }
    };

    /**
     * Recomputes the same rounded values as the click listener, so typing a matching number lights
     * the same button; on ties the order favours all, then half, e.g. maxNum 100 makes half and
     * quarter 0, and volume 0 selects half.
     */
    private void selectByVolume(int volume) {
        int allNum = maxNum;
        int halfNum = maxNum / 2;
        halfNum = halfNum - halfNum % 100;
        int quarterNum = maxNum / 4;
        quarterNum = quarterNum - quarterNum % 100;
        clearSelection();
        if (volume == allNum) {
            allBtn.setSelected(true);
        } else if (volume == halfNum) {
            halfBtn.setSelected(true);
        } else if (volume == quarterNum) {
            quarterBtn.setSelected(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (stockDetail == null) {
                ToastUtils.showString("请选择有效的股票");
                if (!TextUtils.isEmpty(numInput.getText().toString())) {
                    // This setText re-enters the watcher, which again has no stock, finds the text
                    // empty and returns; this branch never calls onValue.
                    numInput.setText("");
                    tradeNum = 0;
                }
                return;
            }
            String volume = numInput.getText().toString();
            int currentNum = 0;
            if (TextUtils.isEmpty(volume)) {
                tradeNum = 0;
            } else {
                // Non-numeric text throws and leaves currentNum at 0; digits too long for an int
                // are taken as Integer.MAX_VALUE so that the maximum clamp applies.
                try {
                    currentNum = Integer.valueOf(volume);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (TextUtils.isDigitsOnly(volume)) {
                        currentNum = Integer.MAX_VALUE;
                    }
                }
                // The clamp below re-enters the watcher through setText; e.g. maxNum 500 and typed
                // 800 set tradeNum and the text to 500, and the nested pass sees 500 equal to
                // tradeNum and skips this block.
                if (tradeNum != currentNum) {
                    tradeNum = currentNum;
                    if (currentNum > maxNum) {
                        tradeNum = maxNum;
                        numInput.setText(tradeNum + "");
                    } else if (currentNum < 0) {
                        tradeNum = 0;
                        numInput.setText("0");
                    }
                    selectByVolume(tradeNum);
                }
                // Strips leading zeros, e.g. "007" becomes "7" and "00" becomes "0"; each setText
                // runs the watcher once more.
                if (currentNum > 0 && volume.startsWith("0")) {
                    //去掉0
                    numInput.setText(currentNum + "");
                } else if (currentNum == 0 && volume.startsWith("00")) {
                    numInput.setText("0");
                }
            }
            // Runs on every pass, including nested ones caused by setText above, so one edit can
            // notify the mediator more than once.
            onValue(null);
        }
    };

    /**
     * A null argument is ignored and the previous stock stays in effect.
     */
    public void setStockDetail(HoldVolumnBean stockDetail) {
        if (stockDetail != null) {
            this.stockDetail = stockDetail;
            refreshHint();
        }
    }

    public void setWealth(Wealth wealth) {
        this.wealth = wealth;
        refreshHint();
    }


    public Wealth getWealth() {
        return wealth;
    }

    /**
     * Only the false case changes the button backgrounds; passing true leaves them as they are.
     */
    public void setBuyState(boolean canBuy) {
        buyState = canBuy;
        if (!buyState) {
            allBtn.setBackgroundResource(R.drawable.trade_select_bg_green);
            halfBtn.setBackgroundResource(R.drawable.trade_select_bg_green);
            quarterBtn.setBackgroundResource(R.drawable.trade_select_bg_green);
        }
    }

    /**
     * In buy state, refreshHint may replace this value with one computed from the balance once
     * stock and wealth are both set.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        if (this.maxNum < 0) {
            this.maxNum = 0;
        }
        refreshHint();
    }

    private void refreshHint() {
        if (stockDetail == null || wealth == null) {
            return;
        }
        // While the last price is not positive, neither the hint nor maxNum is changed.
        if ((stockDetail.getRealtime().getLastPrice() <= 0)) {
            return;
        }
        if (buyState) {
            if (tradePrice > 0) {
                // Whole lots of 100 the balance can pay for at the entered price, e.g. balance
                // 10000 at price 12.5 gives 10000 / 1250 = 8 lots, so 800.
                maxNum = (int) (wealth.getBalance() / (tradePrice * 100)) * 100;
                if (maxNum < 0) {
                    maxNum = 0;
                }
                numInput.setHint("可买" + maxNum + "股");
            } else {
                maxNum = (int) (wealth.getBalance() / (stockDetail.getRealtime().getLastPrice() * 100)) * 100;
                if (maxNum < 0) {
                    maxNum = 0;
                }
                numInput.setHint("可买" + maxNum + "股");
            }
        } else {
            numInput.setHint("可卖" + maxNum + "股");
        }
        // Setting the text runs the watcher, so tradeNum and the button selection follow the lower
        // limit.
        if (tradeNum > maxNum) {
            numInput.setText(maxNum + "");
        }
    }

    /**
     * 0 means no price was entered, so refreshHint falls back to the realtime last price.
     */
    private float tradePrice = 0.0f;

    public void setTradePrice(float price) {
        tradePrice = price;
        refreshHint();
    }

    public int getTradeNum() {
        return tradeNum;
    }

    @Override
    public void setMediator(Mediator mediator) {
        // Any Mediator that is not a TradeInputController throws ClassCastException here.
        this.mediator = (TradeInputController) mediator;
    }

    @Override
    public void onValue(Object object) {
        if (mediator != null) {
            // Passes this view as the sender, so the mediator can tell which input changed.
            mediator.onResult(this, object);

        }
    }
}
