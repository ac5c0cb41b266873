/*
 * One row of a trade history list. setData fills the time, an icon for the trade type, price,
 * volume, signed turnover and, for two tab types, a tax charge. The layout is inflated into this
 * vertical LinearLayout, and every view is looked up once in initViews.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.PriceSpanUtil;

public class HistoryDealItem extends LinearLayout {

    private TextView timeText;
    private ImageView typeIcon;
    private TextView chargeTitle;
    private TextView priceText;
    private TextView quantityText;
    private TextView moneyText;
    private TextView chargeText;
    private View dividerLine;

    public HistoryDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HistoryDealItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.history_deal_item, this);
        timeText = (TextView) findViewById(R.id.trade_time);
        typeIcon = (ImageView) findViewById(R.id.trade_type);
        chargeTitle = (TextView) findViewById(R.id.trade_charge_title);
        priceText = (TextView) findViewById(R.id.trade_price);
        quantityText = (TextView) findViewById(R.id.trade_quantity);
        moneyText = (TextView) findViewById(R.id.trade_money);
        chargeText = (TextView) findViewById(R.id.trade_charge);
        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * Null data leaves the row as it was. Because only the fields below are written, a reused row
     * keeps any value this call does not set.
     */
    public void setData(com.calrerex.linkwin.entity.ImitateTradeDetail data, boolean isLast, int tabType) {
        if (data != null) {
            timeText.setText(data.getTrade_time());
            int opt = data.getOpt();
            // opt 1 to 4 choose the buy, sell and two other icons; any other value leaves the
            // previous background in place.
            if(opt == 1)
                typeIcon.setBackgroundResource(R.drawable.buy_icon);
            else if(opt == 2)
                typeIcon.setBackgroundResource(R.drawable.sell_icon);
            else if(opt == 3)
                typeIcon.setBackgroundResource(R.drawable.licai_honggu);
            else if(opt == 4)
                typeIcon.setBackgroundResource(R.drawable.licai_fenhong);
            priceText.setText(data.getPrice());
            // Turnover goes through formatSignedNumber with false, while price and volume are
            // shown exactly as given.
            moneyText.setText(PriceSpanUtil.formatSignedNumber(data.getTurnover(), false));
            quantityText.setText(data.getVolumn());
            // The charge title is only ever made visible here, for tab types 3 and 4; other tab
            // types leave its visibility as it was.
            if(tabType == 3 || tabType == 4){
                chargeTitle.setVisibility(View.VISIBLE);
                chargeText.setText(data.getTax());
            }
        }
    }
}
