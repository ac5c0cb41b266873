/*
 * Links the trade screen's input widgets so a change in one updates the others and the total. Each
 * widget reports to onResult as a MediatorHost, and the controller dispatches on the widget's
 * type. The activity and all four widgets must be set through the setters before any widget
 * reports, since onResult uses them without null checks. The total is price times quantity,
 * rounded with roundFloat to 2 places and passed to the activity.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.ui.activity.StockTradeActivity;
import com.calrerex.linkwin.ui.custom_ui.BuyInputView;
import com.calrerex.linkwin.ui.custom_ui.BuyNumInputView;
import com.calrerex.linkwin.ui.custom_ui.PriceInputLayout;
import com.calrerex.linkwin.ui.custom_ui.TradePriceListView;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;

public class TradeInputController implements Mediator {

    private StockTradeActivity activity;
    private BuyInputView buyInput;
    private BuyNumInputView buyNumInput;
    private PriceInputLayout priceInput;
    private TradePriceListView priceList;

    @Override
    public void onResult(MediatorHost host, Object data) {
        if (host instanceof TradePriceListView) {
            // data must be a non-null Float here and in the next branch; unboxing null would
            // throw.
            Float price = (Float) data;
            priceInput.setTradePrice(price);
        } else if (host instanceof PriceInputLayout) {
            Float price = (Float) data;
            // The new price is pushed to the quantity view, but the total is then rebuilt from
            // priceInput.getPrice rather than from data.
            buyNumInput.setTradePrice(price);
            // 更新总价
            float totalPrice = priceInput.getPrice() * buyNumInput.getTradeNum();
            float round = NumberFormatUtils.roundFloat(totalPrice, 2);
            activity.setTotalStocks(round);
        } else if (host instanceof BuyInputView) {
            // A report from the buy input resets the form: activity state, quantity selection,
            // then the price back to 0.
            activity.resetState();
            buyNumInput.clearSelection();
            priceInput.setTradePrice(0.00f);
        } else if (host instanceof BuyNumInputView) {
            // A quantity change recomputes the total with the current price; data is not used.
            float totalPrice = priceInput.getPrice() * buyNumInput.getTradeNum();
            float round = NumberFormatUtils.roundFloat(totalPrice, 2);
            activity.setTotalStocks(round);
        }
    }

    public StockTradeActivity getActivity() {
        return activity;
    }

    public void setActivity(StockTradeActivity activity) {
        this.activity = activity;
    }

    public BuyInputView getBuyInput() {
        return buyInput;
    }

    public void setBuyInput(BuyInputView buyInput) {
        this.buyInput = buyInput;
    }

    public BuyNumInputView getBuyNumInput() {
        return buyNumInput;
    }

    public void setBuyNumInput(BuyNumInputView buyNumInput) {
        this.buyNumInput = buyNumInput;
    }

    public TradePriceListView getPriceList() {
        return priceList;
    }

    public void setPriceList(TradePriceListView priceList) {
        this.priceList = priceList;
    }

    public PriceInputLayout getPriceInput() {
        return priceInput;
    }

    public void setPriceInput(PriceInputLayout priceInput) {
        this.priceInput = priceInput;
    }

}
