/*
 * A process-wide registry that holds one reference per screen type, covering several fragments,
 * activities and a header view, so other code can reach the instance currently registered. Each
 * slot is a plain field with a getter and a setter. Nothing here follows lifecycle. A getter
 * returns null until its setter runs, then keeps returning the last value set until another value
 * or null replaces it.
 */
package com.calrerex.linkwin.util;

import com.calrerex.linkwin.ui.activity.PortfolioActivity;
import com.calrerex.linkwin.ui.activity.StockTradeActivity;
import com.calrerex.linkwin.ui.activity.TradeBoardActivity;
import com.calrerex.linkwin.ui.activity.TradeBoardDetailActivity;
import com.calrerex.linkwin.ui.custom_ui.StockDetailHeader;
import com.calrerex.linkwin.ui.fragment.KLineFragment;
import com.calrerex.linkwin.ui.fragment.MarketIndexFragment;
import com.calrerex.linkwin.ui.fragment.MarketMainIndexFragment;
import com.calrerex.linkwin.ui.fragment.OptionFragment;

public class PageRegistry {

    /**
     * There is one slot per screen type; registering a second instance of the same type overwrites
     * the first.
     */
    private OptionFragment optionFragment;
    private MarketIndexFragment marketIndexFragment;
    private MarketMainIndexFragment marketMainIndexFragment;
    private PortfolioActivity portfolioActivity;
    private TradeBoardActivity tradeBoardActivity;
    private TradeBoardDetailActivity tradeBoardDetailActivity;

    private StockDetailHeader stockDetailHeader;
    private KLineFragment kLineFragment;
    private StockTradeActivity stockTradeActivity;

    /**
     * Created eagerly when the class loads. The field is public and non-final, so code can read it
     * directly or replace it, and getInstance returns whatever it holds at that moment.
     */
    public static PageRegistry INSTANCE = new PageRegistry();

    public static PageRegistry getInstance() {
        return  INSTANCE;
    }



    public MarketIndexFragment getMarketIndexFragment() {
        return marketIndexFragment;
    }

    /**
     * Passing null clears the slot; no other method resets it.
     */
    public void setMarketIndexFragment(MarketIndexFragment marketIndexFragment) {
        this.marketIndexFragment = marketIndexFragment;
    }


    public StockDetailHeader getStockDetailHeader() {
        return stockDetailHeader;
    }

    public void setStockDetailHeader(StockDetailHeader stockDetailHeader) {
        this.stockDetailHeader = stockDetailHeader;
    }

    public OptionFragment getOptionFragment() {
        return optionFragment;
    }

    public void setOptionFragment(OptionFragment optionFragment) {
        this.optionFragment = optionFragment;
    }

    public PortfolioActivity getPortfolioActivity() {
        return portfolioActivity;
    }

    public void setPortfolioActivity(PortfolioActivity portfolioActivity) {
        this.portfolioActivity = portfolioActivity;
    }

    public TradeBoardDetailActivity getTradeBoardDetailActivity() {
        return tradeBoardDetailActivity;
    }

    public void setTradeBoardDetailActivity(TradeBoardDetailActivity tradeBoardDetailActivity) {
        this.tradeBoardDetailActivity = tradeBoardDetailActivity;
    }

    public TradeBoardActivity getTradeBoardActivity() {
        return tradeBoardActivity;
    }

    public void setTradeBoardActivity(TradeBoardActivity tradeBoardActivity) {
        this.tradeBoardActivity = tradeBoardActivity;
    }

    public KLineFragment getKLineFragment() {
        return kLineFragment;
    }

    public void setKLineFragment(KLineFragment kLineFragment) {
        this.kLineFragment = kLineFragment;
    }

    public MarketMainIndexFragment getMarketMainIndexFragment() {
        return marketMainIndexFragment;
    }

    public void setMarketMainIndexFragment(MarketMainIndexFragment marketMainIndexFragment) {
        this.marketMainIndexFragment = marketMainIndexFragment;
    }

    /**
     * Like every getter here, this returns null if the slot was never set or has been cleared.
     */
    public StockTradeActivity getStockTradeActivity() {
        return stockTradeActivity;
    }

    public void setStockTradeActivity(StockTradeActivity stockTradeActivity) {
        this.stockTradeActivity = stockTradeActivity;
    }
}
