/*
 * Hosts one single-line trend chart for a stock, with loading and error panels around it. If the
 * fragment has no stock yet, it takes one from the host activity's "stockdata" intent extra, which
 * supplies the code and market type. The caller sets displayNum and calls refresh, which either
 * redraws data the chart already holds or asks StockTrendManager for it. The shared dataCallback
 * switches between the chart and the error panel, and tapping the error panel repeats the request.
 * The root view is inflated once and kept across view recreation.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.logic.StockTrendManager;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.ui.custom_ui.LoadAnimView;
import com.calrerex.linkwin.ui.kline_view.SingleLineView1;

public class SingleLineFragment extends Fragment
{

	/**
	 * 显示数据点个数1300
	 */
	public static final int DISPLAY_NUM_1300 = 1300;

	/**
	 * 显示数据点个数780
	 */
	public static final int DISPLAY_NUM_780 = 780;

	/**
	 * 显示数据点个数260
	 */
	public static final int DISPLAY_NUM_260 = 260;

	/**
	 * 显示数据点个数130
	 */
	public static final int DISPLAY_NUM_130 = 130;

	/**
	 * 显示数据点个数90
	 */
	public static final int DISPLAY_NUM_90 = 90;

	/**
	 * 显示数据点个数30
	 */
	public static final int DISPLAY_NUM_30 = 30;
	/**
	 * 类型参数名
	 */
	public static final String TYPE_EXTRA_KEY = "ksingleline_type";

	/**
	 * 显示数据点个数
	 */
	private int displayNum;

	/**
	 * 股票详情对象
	 */
	private StockDetail stockDetail;

	/**
	 * 单线视图
	 */
	private SingleLineView1 lineView;

	/**
	 * 根视图
	 */
	private View rootView;

	private int selectedIndex = 0;

	/**
	 * 市场类型
	 */
	private int marketType = 1;

	/**
	 * 股票的Ucode
	 */
	private String stockCode;

	/**
	 * 进度动画视图
	 */
	private LoadAnimView loadingView;

	/**
	 * 异常错误视图
	 */
	private View errorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Inflated once and reused. onDestroyView() takes it out of its old parent, since adding a view that
		// still has a parent throws IllegalStateException.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.kline_singleline_layout1, container, false);
		}
		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	/**
	 * 视图创建好之后 调用
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		super.onViewCreated(view, savedInstanceState);

		if (stockDetail == null)
		{
			// Read only while stockDetail is still null, so the first value found is kept across
			// later view creations.
			stockDetail = (StockDetail) getActivity().getIntent().getSerializableExtra("stockdata");
		}

		// refresh, showError and showContent do nothing while lineView is null, that is, before
		// this call has run.
		initViews(view);

		if (stockDetail != null)
		{
			lineView.setStockDetail(stockDetail);
			stockCode = stockDetail.getUcode();
			// 判定是哪个市场
			marketType = stockDetail.getType();
		}
	}

	// 请求分时数据回调
	private KLineManager.LoadCallback dataCallback = new KLineManager.LoadCallback()
	{
		@Override
		public void onResult(boolean success, boolean fromCache, Object obj)
		{

			// A false success flag shows the error panel. On success, a null data object leaves
			// whatever the chart already holds.
			if (success)
			{
				showContent();// 显示内容面板
				KLineData data = (KLineData) obj;// 拿到单线数据

				if (data != null)
				{
					lineView.setDataObject(data);// 赋值给线形图
				}
			}
			else
			{
				showError();
			}
		}

		@Override
		public void onFailed()
		{
			loadingView.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 初始化控件对象
	 *
	 * @param view
	 */
	private void initViews(View view)
	{

		lineView = (SingleLineView1) view.findViewById(R.id.timeline_view);

		loadingView = (LoadAnimView) view.findViewById(R.id.show_prograss);
		loadingView.setShowSmall(); // 显示小的动画

		errorView = view.findViewById(R.id.show_error);
		errorView.setOnClickListener(retryClickListener);

		float w = getResources().getDimension(R.dimen.charts_right_width);
		lineView.setRightMargin((int) w);
	}

	/**
	 * 设置显示数据点个数
	 */
	public void setDisplayNum(int displayNum)
	{
		this.displayNum = displayNum;

	}

	/**
	 * 刷新数据，已有数据时直接重绘，否则请求数据
	 */
	public void refresh()
	{

		if (lineView != null)
		{
			// 判断之前有线型图数据
			if (lineView.getDataObject() != null)
			{

				// Passing the chart's own data back in redraws it without a network request.
				lineView.setDataObject(lineView.getDataObject());
			}
			else
			{
				requestData();
			}
		}
	}

	/**
	 * 请求数据，数据点个数不少于780时请求全部数据，否则请求一半
	 */
	private void requestData()
	{

		// Nothing is requested unless displayNum is positive and stockCode is set. Example: 1300
		// or 780 request "rqst_all", while 260, 130, 90 or 30 request "rqst_half".
		if ((displayNum > 0) && (!TextUtils.isEmpty(stockCode)))// 判断数据正确性
		{
			if (displayNum >= DISPLAY_NUM_780)
			{
				StockTrendManager.getInstance().load(stockCode, dataCallback, "rqst_all", marketType);
			}
			else
			{
				StockTrendManager.getInstance().load(stockCode, dataCallback, "rqst_half", marketType);
			}

			if (lineView != null)
			{
				lineView.setDisplayNum(displayNum);
			}
		}
	}

	/**
	 * 显示错误
	 */
	private void showError()
	{
		if (lineView != null)
		{
			lineView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示内容
	 */
	private void showContent()
	{
		if (lineView != null)
		{
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			lineView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 重试点击事件Listener对象
	 */
	private View.OnClickListener retryClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Shows the chart panel again before retrying, and fills a missing stockCode from
			// stockDetail, since requestData skips the load without it.
			showContent();

			// 股票代码为空时从股票详情中取
			if (TextUtils.isEmpty(stockCode))
			{
				if (stockDetail != null)
				{
					stockCode = stockDetail.getUcode();
				}
			}
			requestData();

		}
	};
}
