/*
 * A TextView base that carries a stock code and a ResultCallback for subclasses. Setting the code
 * runs loadLocalData when showLocal is on, and notifyResult calls the callback's onStart if a
 * callback is set.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HttpTextView extends TextView{

    protected String stockCode;
    protected ResultCallback callback;
    private boolean showLocal;

    public HttpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpTextView(Context context) {
        super(context);
    }

    public static abstract class ResultCallback{
        public abstract void onStart();
        public abstract void onSuccess(Object... args);
        public abstract void onFailure(Object... args);
        public abstract void onUpdate(Object... args);
    }

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    public void setShowLocal(boolean showLocal) {
        this.showLocal = showLocal;
    }

    /**
     * Call setShowLocal first: while showLocal is still false, the code is stored but
     * loadLocalData is not called.
     */
    public void setStockCode(String stockCode){
        this.stockCode = stockCode;
        if(showLocal)
            loadLocalData();
    }

    public void notifyResult(Object... args){
        if(callback != null)
            callback.onStart();
    }

    /**
     * Override point called from setStockCode after stockCode is assigned, so an override can read
     * the new code.
     */
    protected void loadLocalData(){

    }
}
