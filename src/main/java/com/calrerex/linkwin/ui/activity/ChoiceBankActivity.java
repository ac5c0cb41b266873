/*
 * Shows a list of banks fetched from the server and returns the chosen one to the caller.
 * setupData reads an optional "bankName" extra and starts the load. loadCallback fills the
 * adapter, pre-selects the bank whose name matches that extra, and switches the empty view between
 * loading, no-data and network-error states. A row tap, the title bar's back button and any other
 * finish all go through the overridden finish, which hands back the adapter's selected card with
 * result code 100.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BankCardBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.adapter.BankCardChoiceAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChoiceBankActivity extends BaseActivity {

	private TitleBar titleBar;
	private PullToRefreshListView listView;
	private EmptyView emptyView;
	private BankCardChoiceAdapter bankAdapter;
	/**
	 * Name passed in by the caller; it is used only to pre-select a matching row after loading.
	 */
	private String bankName;

	private View.OnClickListener emptyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Retry is offered only from the network-error state, so taps on the empty view while
			// it shows loading or no data do nothing.
			if (id == R.id.list_emtpy && emptyView.isNetError()) {
				emptyView.setEmptyState(EmptyView.EmptyState.loadState);
				showLoading(ChoiceBankActivity.this, true);
				loadBanks();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_bank_layout);
		TApplication.getInstance().pushActivity(this, false);
		initViews();
		setupData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择银行");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择银行");
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		emptyView = (EmptyView) findViewById(R.id.list_emtpy);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		listView.setEmptyView(emptyView);
		// Pull-to-refresh is turned off; the list loads once and reloads only through the retry
		// tap.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void setupData() {
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyView.setOnClickListener(emptyClickListener);
		bankAdapter = new BankCardChoiceAdapter(this);
		listView.setAdapter(bankAdapter);
		bankName = getIntent().getStringExtra("bankName");
		showLoading(this, true);
		loadBanks();
	}
	
	private void loadBanks() {
		HttpHelper.getText(ApiUrls.buildBankListTypeZeroUrl(), loadCallback);
		// The loading state is set after the request is issued; loadCallback replaces it when the
		// response arrives.
		emptyView.setEmptyState(EmptyView.EmptyState.loadState);
	}

	/**
	 * Assigned when the activity is constructed, so it is already set when onCreate reaches
	 * loadBanks, even though it is declared below that method.
	 */
	private ResultCallback loadCallback = new ResultCallback() {

		@Override
		public void onResult(Result result) {
			listView.onRefreshComplete();
			PullToRefreshLabels.setRefreshLabels(listView);
			dismissLoading();
			int code = ResponseParser.parseCode(result);
			if (code == 0) {
				ArrayList<BankCardBean> list = (ArrayList<BankCardBean>) ResponseParser.parseList(result, BankCardBean.class);
				if (list != null && list.size() > 0) {
					// The first bank whose name equals bankName exactly is selected. With no match
					// or no name, no selection is set here.
					if (!TextUtils.isEmpty(bankName)) {
						for (int i = 0; i < list.size(); i++) {
							if (bankName.equals(list.get(i).getName())) {
								bankAdapter.setSelection(i);
								break;
							}
						}
					}
					bankAdapter.setCards(list);
				}else {
					emptyView.setEmptyState(EmptyView.EmptyState.noData);
				}
			}else {
				ToastUtils.showNetResult(ChoiceBankActivity.this, code, ResponseParser.parseMsg(result));
				// A failed reload keeps any banks already shown and switches to the error state
				// only when the list is empty.
				if (bankAdapter.getCount() == 0) {
					emptyView.setEmptyState(EmptyView.EmptyState.netError);
				}
			}
		}
	};

	@Override
	public void finish() {
		// Every call to finish returns through here, so the caller always gets result 100 with
		// whatever the adapter reports as selected.
		BankCardBean bank = bankAdapter.getSelectedCard();
		Intent intent = new Intent();
		intent.putExtra("cardbean", bank);
		setResult(100, intent);
		super.finish();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// The pull-to-refresh list counts its header row in position, so 1 is subtracted to
			// get the adapter index. Tapping the first bank gives position 1 and index 0.
			bankAdapter.setSelectionAndRefresh(position - 1);
			finish();
		}
	};

}
