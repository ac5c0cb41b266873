/*
 * Shows a K-line chart for one stock and links it to other parts of the app through the shared
 * ObservableHub. Callers set the size type, period type, stock and period before or after the view
 * exists. initViews reads the size type and period type to set up the chart and then calls
 * loadKline, which sends at most one load until reloadKline clears the requesting flag. Successful
 * results are drawn or used to shift the chart and are then published on the hub. The fragment
 * itself reloads when the string "reload_kline_data" is received, and it publishes RELOAD_KLINE
 * when the error view is tapped while no stock is known.
 */
package com.calrerex.linkwin.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.logic.KLineDataLoader;
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.custom_ui.LoadAnimView;
import com.calrerex.linkwin.ui.custom_ui.intercept.LinearLayoutEx;
import com.calrerex.linkwin.ui.kline_view.KLineView1;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class KLine1Fragment extends Fragment implements Observer{

    private KLineView1 klineView;
    /**
     * Kept across view recreation; onDestroyView detaches it from its parent so onCreateView can
     * return it again.
     */
    private View rootView =null;
    private KLineDataLoader klineLogic;
    private KLineRequest request;
    private LoadAnimView loadAnimView;
    private LinearLayoutEx mainLayout;                              //布局
    /**
     * Stays Un_init until setKlineSizeType is called, and loadKline does nothing while it does.
     */
    private KlineType sizeType = KlineType.Un_init;
    /**
     * Last chart data received; kept while a later load fails, so a failure only shows the error
     * view when nothing has been drawn.
     */
    private KLineIndicator klineData;                             //KLine数据
    private StockDetail stockDetail;
    private View errorView;
    public static final String RELOAD_KLINE = "reload_kline";
    private PeriodType klineType = PeriodType.Day_line;
    private String ucode;

    /**
     * -1 means unknown, which blocks loadKline; the stock type fills it in.
     */
    private int period=-1;

    /**
     * Number of bars the chart displays.
     */
    public static final int DISPLAY_NUM = 70;//显示个数
    /**
     * Set by onPause and by handling one reload message, and cleared only in onViewCreated, so at
     * most one hub reload runs per view creation.
     */
    private boolean isPaused=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.kline_kline_layout, container,false);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // Removing the observer here pairs with adding it in onViewCreated, so a destroyed view
        // gets no more hub updates.
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        isPaused=true;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        klineLogic = new KLineDataLoader();
        initViews(view);
        ObservableHub.getInstance().addObserver(this);
        isPaused=false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter && klineView != null) {
            // On exit animations the chart's bitmap is recycled.
            klineView.recycleBitmap();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void initViews(View view){
        klineView =(KLineView1) view.findViewById(R.id.kline_view);
        loadAnimView = (LoadAnimView)view.findViewById(R.id.show_prograss);
        loadAnimView.setShowSmall();
        mainLayout = (LinearLayoutEx)view.findViewById(R.id.main_layout);

        errorView = view.findViewById(R.id.show_error);
        errorView.setOnClickListener(errorClickListener);

        // The size type and period type are read here once, so setters called after the view
        // exists do not change the chart's setup.
        klineView.setKlineSizeType(sizeType);
        klineView.setKlineType(klineType);

        klineLogic.setCacheType(klineType.ordinal());
        klineView.setDisplayNum(DISPLAY_NUM);
        klineView.setKlineLogic(klineLogic);
        // A large chart sets its layout not to intercept touches and uses view size 2; the small
        // one uses size 1 and keeps a bitmap, which getBitmap returns.
        if(sizeType == KlineType.Large_kline){

            mainLayout.setBenotIntercept();//不拦截
            klineView.setViewSize(2);

        }else{

            klineView.setViewSize(1);
            loadAnimView.setShowSmall();
            klineView.setNeedBitmap(true);
        }
        if(stockDetail == null){
            stockDetail = (StockDetail)getActivity().getIntent().getSerializableExtra("stockdata");
        }
        if(stockDetail != null){
            // A known stock always overrides any period given through setPeriod, unlike
            // setStockDetail, which only fills an unset period.
            period = stockDetail.getType();
            klineView.setStockDetail(stockDetail);
        }
        // When data survived a view recreation, it is published again so observers get it before
        // the new load.
        if(klineData != null){
            ObservableHub.getInstance().publish(klineData);
        }
        loadKline();

    }
    public void setStockDetail(StockDetail stockDetail){
        if(stockDetail != null){
            this.stockDetail = stockDetail;
            // Only the first stock given to an existing view triggers a load; later calls just
            // update the field.
            if(klineView != null && klineView.getStockDetail()==null){
                if(period < 0){
                    period = this.stockDetail.getType();
                }
                klineView.setStockDetail(this.stockDetail);
                loadKline();
            }

        }
    }
    public Bitmap getBitmap(){
        if(klineView != null){
            return klineView.getBitmap();
        }
        return  null;
    }
    public StockDetail getStockDetail(){
        return stockDetail;
    }
    //设置
    public void setKlineSizeType(KlineType type){
        sizeType = type;
    }

    public void setKlineType(PeriodType type){
        klineType = type;
    }

    public void setUcode(String ucode){

        this.ucode = ucode;

    }
    public void setPeriod(int period){

        this.period = period;
    }
    private View.OnClickListener errorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showContent();
            if(stockDetail == null){
                // Without a stock the chart cannot load on its own, so observers are asked to
                // supply one.
                ObservableHub.getInstance().publish(RELOAD_KLINE);
            }
            reloadKline();
        }
    };

    private void showError(){
        if(klineView != null){
            klineView.setVisibility(View.GONE);
            loadAnimView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
        }
    }

    private void showContent(){
        if(klineView != null){
            loadAnimView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            klineView.setVisibility(View.VISIBLE);
            if(sizeType ==KlineType.Large_kline){
            }
        }

    }

    /**
     * Set when a load is sent and never cleared by the callback; only reloadKline clears it.
     */
    private boolean requesting = false;
    private KLineManager.LoadCallback dataCallback = new KLineManager.LoadCallback() {

        @Override
        public void onResult(boolean success, boolean isCache
                , Object obj) {
            loadAnimView.setVisibility(View.GONE);
            if (success) {
                // A KLineIndicator replaces the drawn data, while an Integer moves the display
                // start; every success object is then published.
                if (obj instanceof KLineIndicator) {
                    showContent();
                    klineData = (KLineIndicator) obj;
                    klineView.setDataObject(klineData);
                } else if (obj instanceof Integer) {
                    Integer value = (Integer) obj;
                    klineView.shiftDisplayFrom(value);
                }
                ObservableHub.getInstance().publish(obj);
            } else {
                // A failed load shows the error view only when no data was ever drawn, so an
                // existing chart stays visible.
                if (klineData == null) {
                    showError();
                }
            }
        }

        @Override
        public void onFailed() {
            // onFailed shows the progress view again instead of the error view.
            loadAnimView.setVisibility(View.VISIBLE);
        }
    };

    private void loadKline() {
        // Both a period and a size type are needed; until then calls are dropped, and
        // setStockDetail or initViews call again later.
        if (period < 0 || sizeType == KlineType.Un_init) {
            return;
        }
        // An explicitly set ucode wins over the stock's own code.
        if (TextUtils.isEmpty(ucode) && stockDetail != null) {

            ucode = stockDetail.getUcode();
        }
        if (!TextUtils.isEmpty(ucode) && !requesting) {
            requesting = true;
            klineLogic.load(getRequest(), dataCallback, period);
        }
    }

    private void reloadKline(){
        requesting = false;
        loadKline();
    }


    private KLineRequest getRequest(){
        // Built once on first use, so its stock code, type and date stay those of the first load,
        // including reloads.
        if(request == null){
            request = new KLineRequest();
            String date = CommonUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd");
            request.date = date;
            request.stockCode = ucode;
            // The request type is the period type's ordinal plus one, while the cache type set in
            // initViews uses the ordinal itself.
            request.klineType = klineType.ordinal()+1;
            request.isLargeKline = sizeType == KlineType.Large_kline;
        }
        return request;
    }


    // ------------------- K线数据结构 -------------------

    /**
     * K线请求结构
     *
     */
    public static class KLineRequest {

        public String stockCode;
        public String date;
        public int klineType;
        public boolean isLargeKline; // 标示是否是大K线
    }

    @Override
    public void update(Observable observable, Object data) {
        if(data instanceof String ){
            // The flag is set before reloading, so a repeat message is ignored until the view is
            // created again.
            if("reload_kline_data".equals(data)&&!isPaused){
                isPaused=true;
                reloadKline();
            }
        }
    }
}
