/*
 * Shows a minute-line K chart for one stock in a KLineView and loads its data through MinLineLogic
 * for a 5, 15, 30 or 60 minute period. Size type, period type, ucode and stock type are set
 * through setters before the view exists. initViews takes the stock and the starting period from
 * the activity intent when they are not already set, and then calls loadMinLine. loadMinLine runs
 * only when every precondition holds, and only one request at a time, guarded by loading; one
 * request object is reused, with its period rewritten on each load. loadCallback replaces the
 * chart data or shifts the display, then republishes the result on ObservableHub; a failure with
 * no earlier data shows a tappable error view.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.kline.KLinePeriod;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.MinLineLogic;
import com.calrerex.linkwin.logic.StockLoader;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.custom_ui.LoadAnimView;
import com.calrerex.linkwin.ui.custom_ui.intercept.LinearLayoutEx;
import com.calrerex.linkwin.ui.kline_view.KLineView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class KMinLineFragment extends android.support.v4.app.Fragment implements Observer
{
    private View rootView = null;
    private KLineView klineView;
    private LoadAnimView progressView;
    private LinearLayoutEx mainLayout;
    private StockDetail stockDetail;

    /**
     * Passed to klineView.setDisplayNum in initViews.
     */
    public final static int DISPLAY_NUM = 70;

    /**
     * While this is Un_init, loadMinLine does nothing. initViews reads it only once, so
     * setKlineSizeType must be called before the view is created to reach klineView.
     */
    private KlineType klineSizeType = KlineType.Un_init;
    private PeriodType klineType = PeriodType.Day_line;
    private String ucode;

    /**
     * -1 blocks loadMinLine. It is set by setStockType, or in initViews from
     * stockDetail.getType().
     */
    private int stockType = -1;

    private MinLineLogic minlineLogic;

    private View errorView;
    private KLineIndicator klineData;


    /**
     * Published when retry is tapped while no stock detail is held. It differs from the
     * "reload_kline_data" string that update() listens for.
     */
    public final static String RELOAD_KLINE = "reload_kline";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.kline_kline_layout, container, false);
        }

        if (rootView!=null)
        {
            return rootView;
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        // An exception from any step is printed and not rethrown, so the steps after the failing
        // one do not run.
        try
        {
            super.onDestroyView();
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            ObservableHub.getInstance().deleteObserver(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set by onPause() and update(), and cleared only in onViewCreated.
     */
    private boolean paused = false;

    @Override
    public void onPause()
    {
        super.onPause();
        paused = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A new MinLineLogic is made each time the view is created. requestParams is kept and
        // still holds its first ucode and date.
        minlineLogic = new MinLineLogic();
        initViews(view);
        ObservableHub.getInstance().addObserver(this);
        // Cleared last, after subscribing, so a "reload_kline_data" event can trigger one reload
        // again.
        paused = false;
    }

    private void initViews(View view)
    {
        klineView = (KLineView) view.findViewById(R.id.kline_view);
        progressView = (LoadAnimView) view.findViewById(R.id.show_prograss);
        progressView.setShowSmall();
        mainLayout = (LinearLayoutEx) view.findViewById(R.id.main_layout);

        errorView = view.findViewById(R.id.show_error);

        errorView.setOnClickListener(retryListener);

        // Setters called after this point change only the fields, not klineView.
        klineView.setKlineSizeType(klineSizeType);
        klineView.setKlineType(klineType);
        klineView.setDisplayNum(DISPLAY_NUM);
        klineView.setKlineLogic(minlineLogic);

        // Large_kline uses view size 2 and calls setBenotIntercept on the layout; every other type
        // uses size 1.
        if (klineSizeType == KlineType.Large_kline)
        {
            mainLayout.setBenotIntercept();
            klineView.setViewSize(2);
        }
        else
        {
            klineView.setViewSize(1);
            progressView.setShowSmall();
        }

        // Requires an attached activity. The "stockdata" extra is used only when setStockDetail
        // has not already supplied a stock.
        Intent intent = getActivity().getIntent();
        if (stockDetail==null)
        {
            stockDetail = (StockDetail)intent.getSerializableExtra("stockdata");
        }

        int index = intent.getIntExtra("minlinePos", 0);
        // The "minlinePos" extra sets the period only on the first view creation. Later
        // recreations keep the period chosen with setMinLinePeriod.
        if (minLinePeriod == null)
        {
            minLinePeriod = KLinePeriod.fromPosition(index);
            minLineIndex = minLinePeriod.ordinal();
        }

        if (stockDetail!=null)
        {
            stockType = stockDetail.getType();
            klineView.setStockDetail(stockDetail);
        }

        // When the view is recreated and data from an earlier load is still held, it is
        // republished so observers get it before the new load finishes.
        if (klineData!=null)
        {
            ObservableHub.getInstance().publish(klineData);
        }

        loadMinLine();
    }

    /**
     * A null argument is ignored. Before the view exists the stock is only stored, and initViews
     * picks it up; afterwards a load starts only if the chart had no stock yet.
     */
    public void setStockDetail(StockDetail stockDetail)
    {
        if (stockDetail!=null)
        {
            this.stockDetail = stockDetail;
            if (klineView!=null && klineView.getStockDetail() == null)
            {
                klineView.setStockDetail(this.stockDetail);
                loadMinLine();
            }
        }
    }

    /**
     * Returns null until the view has been created.
     */
    public Bitmap getChartBitmap()
    {
        if (klineView!=null)
            return ImagePicker.captureView(klineView);

        return null;
    }



    public StockDetail getStockDetail()
    {
        return stockDetail;
    }

    public void setKlineSizeType(KlineType klineSizeType)
    {
        this.klineSizeType = klineSizeType;
    }

    public void setKlineType(PeriodType klineType)
    {
        this.klineType = klineType;
    }

    public void setUcode(String ucode)
    {
        this.ucode = ucode;
    }

    public void setStockType(int stockType)
    {
        this.stockType = stockType;
    }

    /**
     * Forwards the detail to the current logic without reloading. Before onViewCreated,
     * minlineLogic is null and the call does nothing.
     */
    public void pushStockDetail(StockDetail stockDetail)
    {
        if (stockDetail!=null && minlineLogic!=null)
        {
            minlineLogic.updateStockDetail(stockDetail);
        }
    }

    private View.OnClickListener retryListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Hides the error view before loading, so a second failure shows it again through
            // showNetError.
            showContent();
            if (stockDetail==null)
            {
                ObservableHub.getInstance().publish(RELOAD_KLINE);
            }
            retryLoad();
        }
    };
    /**
     * The klineView check stands for "views initialised"; before that there is nothing to show.
     */
    private void showNetError()
    {
        if (klineView!=null)
        {
            klineView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
        }
    }

    private void showContent()
    {
        if (klineView!=null)
        {
            progressView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            klineView.setVisibility(View.VISIBLE);
        }
    }

    private KLinePeriod minLinePeriod;

    /**
     * Only the MIN_5, MIN_15, MIN_30 and MIN_60 ordinals change the period and index (0 to 3). Any
     * other value leaves both unchanged, but a load is still attempted, even while one is in flight.
     */
    public void setMinLinePeriod(int minLinePeriod)
    {
        if (minLinePeriod == KLinePeriod.MIN_5.ordinal())
        {
            this.minLinePeriod = KLinePeriod.MIN_5;
            minLineIndex=0;
        }
        else if (minLinePeriod == KLinePeriod.MIN_15.ordinal())
        {
            this.minLinePeriod = KLinePeriod.MIN_15;
            minLineIndex=1;
        }
        else if (minLinePeriod == KLinePeriod.MIN_30.ordinal())
        {
            this.minLinePeriod = KLinePeriod.MIN_30;
            minLineIndex=2;
        }
        else if (minLinePeriod == KLinePeriod.MIN_60.ordinal())
        {
            this.minLinePeriod = KLinePeriod.MIN_60;
            minLineIndex=3;
        }

        retryLoad();
    }

    /**
     * Set to 0 to 3 by setMinLinePeriod, or to the period's ordinal in initViews.
     */
    private int minLineIndex = 0;

    public int getMinLineIndex()
    {
        return minLineIndex;
    }

    private void loadMinLine()
    {
        // For example, with stockType still at -1 or the size type at Un_init, this returns
        // without loading and without touching loading.
        if (stockType<0 || klineSizeType == KlineType.Un_init)
        {
            return;
        }

        if (minLinePeriod == null)
            return;

        // The stock's ucode is used only while ucode is empty; once set, it stays.
        if (TextUtils.isEmpty(ucode) && stockDetail!=null)
        {
            ucode = stockDetail.getUcode();
        }

        if (!TextUtils.isEmpty(ucode))
        {
            // A request in flight blocks another. loading is cleared in onLoaded and retryLoad,
            // which setMinLinePeriod uses so a new period always loads.
            if (loading)
                return;

            loading = true;
            minlineLogic.load(buildRequestParams(), minLinePeriod);
        }
    }

    public static class MinLineRequest
    {
        public String ucode;
        public String date;
        public int period;
        public boolean forceRefresh;
        public StockLoader.LoadCallback callback;

    }

    private StockLoader.LoadCallback loadCallback = new StockLoader.LoadCallback()
    {

        @Override
        public void onLoadStart()
        {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaded(boolean success, boolean isUpdated, Object result)
        {
            // loading is cleared on both success and failure, so the next loadMinLine can send a
            // request.
            progressView.setVisibility(View.GONE);
            loading = false;
            if (success)
            {
                // The data is kept in klineData so initViews can republish it and a later failure
                // keeps the chart showing.
                if (result instanceof KLineIndicator)
                {
                    showContent();
                    klineData = ((KLineIndicator)result);

                    if (isUpdated)
                    {
                        klineView.setDataObject(klineData);
                    }
                    else
                    {
                        klineView.setDataObject(klineData);
                    }

                }
                else if (result instanceof Integer)
                {
                    // An Integer result moves the display start instead of replacing the chart
                    // data.
                    int offset = (Integer) result;
                    klineView.shiftDisplayFrom(offset);
                }
                // Every successful result is published after the chart is updated, including
                // results that are neither KLineIndicator nor Integer and leave the chart
                // unchanged.
                ObservableHub.getInstance().publish(result);
            }
            else
			{
				// After a failure, the last chart stays visible if any data was loaded before; the
				// error view appears only when there is none.
				if (KMinLineFragment.this.klineData == null)
					showNetError();
			}
        }
    };

    private boolean loading = false;

    private void retryLoad()
    {
        loading = false;
        loadMinLine();
    }

    private MinLineRequest requestParams;

    /**
     * The object is built once. Its date, in yyyyMMdd form, and its ucode come from the first call
     * and are never refreshed. The period is rewritten on every call: MIN_15 gives 15. Any other
     * period leaves the previous value, which is 0 if no period has been set yet.
     */
    private MinLineRequest buildRequestParams()
    {
        if (requestParams == null)
        {
            requestParams = new MinLineRequest();
            String date = CommonUtils.getInstance().formatDate(System.currentTimeMillis(),"yyyyMMdd");
            requestParams.date = date;
            requestParams.ucode = ucode;
            requestParams.forceRefresh = false;
            requestParams.callback = loadCallback;
        }

        if (minLinePeriod == KLinePeriod.MIN_5)
        {
            requestParams.period = 5;
        }
        else if (minLinePeriod == KLinePeriod.MIN_15)
        {
            requestParams.period = 15;
        }
        else if (minLinePeriod == KLinePeriod.MIN_30)
        {
            requestParams.period = 30;
        }
        else if (minLinePeriod == KLinePeriod.MIN_60)
        {
            requestParams.period = 60;
        }

        return requestParams;
    }

    @Override
    public void update(Observable o, Object data)
    {
        // Matches only this exact string.
        if (data instanceof String && "reload_kline_data".equals(data))
        {
            // paused is true after onPause or after the first reload. So there is at most one
            // reload per view creation, and none after a pause.
            if (paused==false)
            {
                paused = true;
                retryLoad();
            }
        }
    }
}
