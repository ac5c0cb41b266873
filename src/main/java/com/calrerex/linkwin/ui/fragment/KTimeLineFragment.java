/*
 * KTimeLineFragment shows the intraday chart page: a TimeLineView1 whose TradingDay data is loaded
 * through KLineManager by stock code. onViewCreated resolves the stock detail, binds the views,
 * starts the load and subscribes to ObservableHub. requestCallback switches between the loading,
 * error and chart states and keeps the last good data for views that are recreated. KLineFragment
 * pushes fresh detail into updateStockDetail while this page is the selected tab. The view tree is
 * inflated once and reused, and a hub reload action refreshes KLineManager at most once per view
 * lifetime.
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
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.custom_ui.LoadAnimView;
import com.calrerex.linkwin.ui.custom_ui.intercept.LinearLayoutEx;
import com.calrerex.linkwin.ui.kline_view.TimeLineView1;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class KTimeLineFragment extends Fragment implements Observer {
    /**
     * Both intraday pages publish this action on the hub when a retry has no stock detail.
     */
    public static final String RELOAD_ACTION = "reload_kline";

    private TimeLineView1 timeLineView;
    
    private StockDetail stockDetail;
    
    private LoadAnimView loadAnimView;
    
    private View errorView;
    
    private LinearLayoutEx mainLayout;

    private View rootView = null;
    
    /**
     * A value of 1 gives the small bitmap-backed chart; any other value gives full size 2. Set it
     * before onViewCreated.
     */
    private int viewSize = 0;
    
    private String ucode;

    /**
     * Passed to every load; it stays 0 until a detail or setStockType supplies a value.
     */
    private int stockType;

    /**
     * Blocks repeat refreshes. It is set after one refresh or by onPause(), and cleared only in
     * onViewCreated.
     */
    private boolean reloadBlocked = false;
    
    /**
     * The last successful data, kept across view recreation and used to decide whether a failure
     * shows the error view.
     */
    private TradingDay dataObject;
    
    private KLineManager.LoadCallback requestCallback = new KLineManager.LoadCallback() {
		
		@Override
		public void onResult(boolean success, boolean fromCache, Object data) {    
			loadAnimView.setVisibility(View.GONE);
			if(success) {
				showChart();
				// A success with null data still shows the chart view, but its content stays as it
				// was.
				dataObject = (TradingDay) data;
				if(dataObject != null) {
					timeLineView.setDataObject(dataObject);
				}
			} else {
				// A failed refresh after a good load keeps the old chart instead of showing the
				// error.
				if(dataObject == null) {
					showError();
				}
			}
		}

		@Override
		public void onFailed() {
			loadAnimView.setVisibility(View.VISIBLE);
		}
	};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kline_timeline_layout1, container, false);
        }
        if (rootView != null){
            return rootView;
        }else {
            return super.onCreateView(inflater,container,savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This null check means onDestroyView is safe even if onCreateView never stored a view.
        if(rootView != null) {
        	    ViewGroup parent = (ViewGroup) rootView.getParent();
        	    parent.removeView(rootView);
        }
	    ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
	public void onPause() {
		super.onPause();
		// Pausing blocks hub-triggered refreshes until the view is created again.
		reloadBlocked = true;
	}

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    		// The chart bitmap is released only on the exit animation.
    		if(!enter && timeLineView != null) {
    			timeLineView.recycleBitmap();
    		}
    	return super.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A detail already given through setStockDetail is kept instead of the intent extra.
        if(stockDetail == null) {
        	    stockDetail = (StockDetail) getActivity().getIntent().getSerializableExtra("stockdata");
        }

        bindViews(view);

        if(stockDetail != null){
            timeLineView.setStockDetail(stockDetail);
            ucode = stockDetail.getUcode();
            stockType = stockDetail.getType();
        }

        // With no code known, no load starts here; a retry click or setStockDetail can start it
        // later.
        if(!TextUtils.isEmpty(ucode)) {
        	    KLineManager.getInstance().load(ucode, requestCallback, stockType);
        }

		ObservableHub.getInstance().addObserver(this);
		
		reloadBlocked = false;
    }
    
    private void bindViews(View view) {
        timeLineView = (TimeLineView1) view.findViewById(R.id.timeline_view);
        loadAnimView = (LoadAnimView) view.findViewById(R.id.show_prograss);
        loadAnimView.setShowSmall();
        errorView = view.findViewById(R.id.show_error);
        mainLayout = (LinearLayoutEx) view.findViewById(R.id.main_layout);
        // Small mode (1) keeps a bitmap for getChartBitmap, while full size lets touches pass
        // through mainLayout.
        if(viewSize != 1){
            mainLayout.setBenotIntercept();
            timeLineView.setViewSize(2);
        }else{
            timeLineView.setViewSize(1);
            timeLineView.setNeedBitmap(true);
            loadAnimView.setShowSmall();
        }

        // Shows the previously loaded data on a recreated view without waiting for the network.
        if(dataObject != null) {
        	    timeLineView.setDataObject(dataObject);
        }

        errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chart is shown first, so the error view disappears while the retry is in
				// progress.
				showChart();
				if(stockDetail == null){
					ObservableHub.getInstance().publish(RELOAD_ACTION);
				}
				if(TextUtils.isEmpty(ucode) && stockDetail != null) {
					ucode = stockDetail.getUcode();
				}
				if(!TextUtils.isEmpty(ucode)) {
					KLineManager.getInstance().load(ucode, requestCallback, stockType);
				}
			}
		});
    }

    public void setStockDetail(StockDetail stockDetail) {
        if(stockDetail != null) {
	        this.stockDetail = stockDetail;
        	    // The detail is applied to the view only if the view has none yet, and a load
        	    // starts only if no code was set earlier.
        	    if(timeLineView != null && timeLineView.getStockDetail() == null) {
            		timeLineView.setStockDetail(this.stockDetail);
            		if(TextUtils.isEmpty(ucode)) {
            			ucode = this.stockDetail.getUcode();
            			stockType = this.stockDetail.getType();
            			KLineManager.getInstance().load(ucode, requestCallback, stockType);
            		}
            	}
        }
    }

    public StockDetail getStockDetail() {
        return stockDetail;
    }

    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }

    /**
     * Called by KLineFragment with fresh detail. Result 0 redraws the merged data, result 2
     * resumes KLineManager, and any other result changes nothing.
     */
    public void updateStockDetail(StockDetail detail) {
		if(timeLineView != null) {
			TradingDay dataObject = (TradingDay)timeLineView.getDataObject();
			if(dataObject != null) {
				int result = dataObject.applyRealtime(detail);
				if(result == 0) {
				    timeLineView.setDataObject(dataObject);
				} else if(result == 2) {
					KLineManager.getInstance().resume();
				}
			}
		}
    }

    public void setUcode(String ucode) {
    		this.ucode = ucode;
    }

    public void setStockType(int stockType) {
    		this.stockType = stockType;
    }
    
    /**
     * Returns null while no view is bound.
     */
    public Bitmap getChartBitmap() {
        return (timeLineView != null) ? timeLineView.getBitmap() : null;
    }

    public void refreshChart() {
    		if(timeLineView != null) {
    			timeLineView.requestCacheRedraw();
    		}
    }

    private void showError() {
	    // showError does nothing before bindViews has run; otherwise it hides the chart and
	    // spinner, shows the retry view and a network-error toast.
	    if(timeLineView != null) {
	    	    timeLineView.setVisibility(View.GONE);
	    	    loadAnimView.setVisibility(View.GONE);
	    	    errorView.setVisibility(View.VISIBLE);
	    	    
		    ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
	    }
    }

    private void showChart() {
    		if(timeLineView != null) {

    			loadAnimView.setVisibility(View.GONE);
    			errorView.setVisibility(View.GONE);
    			timeLineView.setVisibility(View.VISIBLE);
    		}
    }

	@Override
	public void update(Observable observable, Object obj) {
		if(obj instanceof String) {
			String action = (String)obj;
			// Only the first matching action per view lifetime triggers a refresh, and none after
			// onPause().
			if("reload_kline_data".equals(action) && !reloadBlocked) {
				reloadBlocked = true;
				// Only the first matching action in a view lifetime refreshes, and the block stays
				// set until onViewCreated.
				KLineManager.getInstance().refresh();
			}
		}
	}

	public void requestChartData() {
		if(timeLineView != null) {
			TradingDay dataObject = (TradingDay) timeLineView.getDataObject();
			// The current data is cached under the current code, even when the view holds none
			// yet.
			KLineManager.getInstance().saveToCache(dataObject, ucode);
		}
	}
}
