/*
 * Pairs the current FinanceHolding with a FinanceHistoryHold; either part is null until set, and
 * the setters store them as given.
 */
package com.calrerex.linkwin.entity;

public class FinanceHoldList {
    private FinanceHolding holding;
    private FinanceHistoryHold history;

    public FinanceHolding getHolding() {
        return holding;
    }

    public void setHolding(FinanceHolding holding) {
        this.holding = holding;
    }

    public FinanceHistoryHold getHistory() {
        return history;
    }

    public void setHistory(FinanceHistoryHold history) {
        this.history = history;
    }
}
