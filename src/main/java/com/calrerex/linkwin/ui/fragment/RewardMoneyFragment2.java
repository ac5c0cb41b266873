/*
 * Shows the user's cash transfer-out records as a list that loads more rows on pull-up, one server
 * page at a time. loadRecords drives it: it requests one page for kingType, pageIndex and
 * pageSize. Its callback then replaces the list (page 1), appends to it, or switches to the empty
 * or error panel. pageIndex, loading and noMoreData are shared by the pull listener, the retry tap
 * and the callback, and pageIndex only advances after a non-empty page arrives. The first page
 * comes from the public loadRecords(true).
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.TransforCashRecord;
import com.calrerex.linkwin.entity.TransforCashRecordWrraper;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.DrawMoneyNotesAdapter;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class RewardMoneyFragment2 extends Fragment
{
	/**
	 * 资金流水
	 */
	@ViewInject(id = R.id.list_view)
	private PullToRefreshListView listView;

	@ViewInject(id = R.id.header)
	private LinearLayout headerLayout;

	/**
	 * 无交易记录 布局
	 */
	@ViewInject(id = R.id.no_data_layout)
	private LinearLayout noDataLayout;

	/**
	 * 无交易记录
	 */
	@ViewInject(id = R.id.tv_hint)
	private TextView hintText;

	@ViewInject(id = R.id.tv_hint1)
	private TextView secondHintText;

	/**
	 * 当前activity
	 */
	private BaseActivity activity;

	/**
	 * 资金流水列表
	 */
	private ArrayList<TransforCashRecord> records;

	/**
	 * 当前页面数
	 */
	private int pageIndex = 1;

	/**
	 * 当前页面size
	 */
	private int pageSize = 20;

	/**
	 * 是否正在加载
	 */
	private boolean loading = false;

	/**
	 * 没有更多数据
	 */
	private boolean noMoreData = false;

	/**
	 * list适配器
	 */
	private DrawMoneyNotesAdapter adapter;

	/**
	 * 市场类型：0 为A股，1 为港股
	 */
	private int kingType;

	/**
	 * 设置市场类型
	 *
	 * @param kingType
	 */
	public void setKingType(int kingType)
	{
		this.kingType = kingType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.reward_money_fragmet2, container, false);

		// iv_hint is not an injected field; it is looked up here only to give it the icon
		// typeface.
		TextView iv_hint = (TextView) view.findViewById(R.id.iv_hint);
		iv_hint.setTypeface(TApplication.getInstance().getIconTypeface());

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// 配置UI元素对象
		Injector.inject(this, view);
		activity = (BaseActivity) getActivity();

		initViews();

	}

	private void initViews()
	{
		adapter = new DrawMoneyNotesAdapter(activity);

		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(0);

		// onPullDownToRefresh is empty, so only onPullUpToRefresh ever loads more records.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{

				if (noMoreData)
				{

					// Once noMoreData is set no request is made. listView.onRefreshComplete() is posted 10 ms
					// later instead of being called directly.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							listView.onRefreshComplete();
						}
					}, 10);
				}
				else
				{
					loadRecords(false);
				}
			}
		});

		// Fires only while the panel is enabled. showError enables it and showEmpty disables it,
		// so a tap retries from page 1 after an error but does nothing on an empty result.
		noDataLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				noDataLayout.setVisibility(View.GONE);
				loadRecords(true);
			}
		});
	}

	/**
	 * 加载流水数据
	 */
	public void loadRecords(boolean isFirst)
	{
		// Resetting pageIndex to 1 makes the callback treat the response as page 1 and replace the
		// list.
		if (isFirst)
		{
			activity.showLoading(activity, false);
			this.pageIndex = 1;// 第一次请求是需要重新从1开始
		}

		// The loading flag drops a second request while one is in flight, such as a pull-up during
		// the first load. It is cleared at the top of the callback whatever the result.
		if (!loading)
		{
			loading = true;

			ResultCallback callback = new ResultCallback()
			{
				@Override
				public void onResult(Result result)
				{
					loading = false;

					activity.dismissLoading();
					listView.onRefreshComplete();

					int code = ResponseParser.parseCode(result);
					if (code == 0)
					{
						TransforCashRecordWrraper wrraper = ResponseParser.parseData(result,
								TransforCashRecordWrraper.class);

						// A code-0 response whose body does not parse into the wrapper is handled
						// like an error response.
						if (wrraper == null)
						{
							// 只有在列表为空时展示错误界面
							if ((records == null) || (records.size() == 0))
							{
								showError();
							}
							ToastUtils.showNetResult(activity, code, ResponseParser.parseMsg(result));
							return;
						}

						ArrayList<TransforCashRecord> list = (ArrayList<TransforCashRecord>) ResponseParser
								.parseList(result, TransforCashRecord.class);

						if (list != null)
						{
							// Example with pageSize 20: page 1 returns 20 rows with end 0, so
							// pageIndex becomes 2. Page 2 returns 20 rows, so it becomes 3. Page 3
							// returns 5 rows with end 1, so noMoreData is set, the footer is
							// shown, and later pull-ups only close the refresh indicator.
							if (pageIndex == 1)
							{
								if ((list != null) && (list.size() > 0))
								{
									showList();

									records = list;
									adapter.setRecords(records);

									if (wrraper.getEnd() == 1)
									{
										noMoreData = true;
										PullToRefreshLabels.setNoMoreFooter(listView);
									}
									else
									{
										pageIndex++;
									}
								}
								else
								{
									// An empty first page shows the no-record panel, which is
									// disabled so tapping it does not retry.
									showEmpty();
								}
							}
							else if ((list != null) && (list.size() > 0))
							{
								records.addAll(list);
								adapter.setRecords(records);

								if (wrraper.getEnd() == 1)
								{
									noMoreData = true;
									PullToRefreshLabels.setNoMoreFooter(listView);
								}
								else
								{
									pageIndex++;
								}
							}
							else
							{
								// An empty later page also ends paging, even without end == 1.
								noMoreData = true;
								PullToRefreshLabels.setNoMoreFooter(listView);
							}
						}
						else
						{
							// A null list on a later page changes nothing, so the next pull-up
							// requests the same pageIndex again.
							if (pageIndex == 1)
							{
								showEmpty();
							}
						}
					}
					else
					{
						// 只有在列表为空时展示错误界面
						if ((records == null) || (records.size() == 0))
						{
							showError();
						}
						ToastUtils.showNetResult(activity, code, ResponseParser.parseMsg(result));

					}
				}
			};

			String url = ApiUrls.buildCashTransRecordUrl(kingType, pageIndex, pageSize);
			com.b.a.network.HttpHelper.getText(url, callback);
		}

	}

	/**
	 * 显示列表
	 */
	private void showList()
	{
		headerLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示空
	 */
	public void showEmpty()
	{
		headerLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);

		noDataLayout.setEnabled(false);
		hintText.setText("暂无转出记录");
		hintText.setVisibility(View.VISIBLE);
		secondHintText.setVisibility(View.GONE);
	}

	/**
	 * 显示错误
	 */
	private void showError()
	{
		headerLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);

		noDataLayout.setEnabled(true);
		hintText.setVisibility(View.GONE);
		secondHintText.setVisibility(View.VISIBLE);
	}

}
