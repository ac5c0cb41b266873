/*
 * Shows the cash balance screen with three entries: withdraw, income detail and phone binding. The
 * balance comes from UserInfoManager's cached CashInfo and is refreshed on each resume; new values
 * arrive through ObservableHub in update. User state decides whether the bind-phone row is visible
 * and whether withdrawing opens DrawMoneyActivity directly or first asks for binding. clickedId
 * records the last tapped entry so a successful ID check can continue to withdrawal.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PhoneChangeHelper;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.PreferenceItem;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class CrashActivity extends BaseActivity implements Observer {
	private TitleBar titleBar;
	private TextView balanceText;
	private PreferenceItem takeOutItem;
	private PreferenceItem incomeDetailItem;
	private PreferenceItem bindPhoneItem;
	/**
	 * View id of the last tapped entry. onActivityResult reads it to decide whether to continue to
	 * withdrawal.
	 */
	private int clickedId;
	/**
	 * Created lazily by showBindPhoneDialog and reused, then cancelled and cleared in onDestroy.
	 */
	private CommonDialog dialog;
	private UserEntity user;
	private PhoneChangeHelper bindPhoneHelper;
	private CashInfo cashInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_layout);
		TApplication.getInstance().pushActivity(this, true);
		ObservableHub.getInstance().addObserver(this);
		initViews();
		initListeners();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		balanceText = (TextView) findViewById(R.id.crash_left);
		takeOutItem = (PreferenceItem) findViewById(R.id.item_take_out);
		incomeDetailItem = (PreferenceItem) findViewById(R.id.item_income_detail);
		bindPhoneItem = (PreferenceItem) findViewById(R.id.item_bind_phone);
		takeOutItem.setIvColor(0xFF73BA5E);
		incomeDetailItem.setIvColor(0xFFEC407A);
		bindPhoneItem.setIvColor(0xFF6788CF);

		titleBar.setTitleText(R.string.personal_item_linkwin_paper_money);
		titleBar.setLeftIconFontRes(R.string.icon_navbar8);
	}

	private void initListeners() {
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		takeOutItem.setOnClickListener(clickListener);
		incomeDetailItem.setOnClickListener(clickListener);
		bindPhoneItem.setOnClickListener(clickListener);

		// The bind-phone row is shown only for a user whose getSina_auth() equals 1. update
		// reapplies the same rule when user data changes.
		user = UserInfoManager.getInstance().fetchUserEntity(this);
		cashInfo = UserInfoManager.getInstance().getCashInfo();
		if (user == null || user.getSina_auth() != 1) {
			bindPhoneItem.setVisibility(View.GONE);
		} else {
			bindPhoneItem.setVisibility(View.VISIBLE);
		}

		updateBalance();
	}

	private void updateBalance() {
		if (cashInfo != null) {
			// Displays the balance after a fixed prefix character. Without CashInfo it shows the
			// same prefix with 0.00.
			balanceText.setText("\uffe5" + cashInfo.getBalance());
		} else {
			balanceText.setText("\uffe50.00");
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clickedId = v.getId();
			if (v.getId() == R.id.item_take_out) {
				// With no cached user, the tap only triggers a fetch and does not navigate. The
				// result is not assigned here; user is reassigned in update.
				if (user == null) {
					UserInfoManager.getInstance().fetchUserEntity(CrashActivity.this);
				} else if (user.getSina_auth() == 1) {
					Navigator.startClass(CrashActivity.this, DrawMoneyActivity.class);
				} else {
					// A user with getSina_auth() other than 1 cannot withdraw yet and is offered
					// binding first.
					showBindPhoneDialog();
				}
			} else if (v.getId() == R.id.item_income_detail) {
				String tradeListUrl = ServerUrls.getTradeListUrl();
				Navigator.startPay(CrashActivity.this, 3, tradeListUrl);
			} else if (v.getId() == R.id.item_bind_phone) {
				if (user == null) {
					UserInfoManager.getInstance().fetchUserEntity(CrashActivity.this);
				} else {
					if (bindPhoneHelper == null) {
						// The helper is created once on first use and reused. onDestroy dismisses
						// its dialog.
						bindPhoneHelper = new PhoneChangeHelper(CrashActivity.this);
					}
					bindPhoneHelper.checkSinaBinding();
				}
			}
		}
	};

	private void showBindPhoneDialog() {
		// Built once and reused. Confirm opens the ID check screen, whose result returns through
		// onActivityResult, and cancel does nothing.
		if (dialog == null) {
			dialog = CommonDialog.create(this);
			dialog.setTitleAndContent("尚未绑定手机", "现在绑定即可参与低风险、高收益理财");
			dialog.setConfirmText("去绑定");
			dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
				@Override
				public void onConfirm() {
					Navigator.startIdCheck(CrashActivity.this, false);
				}

				@Override
				public void onCancel() {

				}
			});
		}
		// Prevents a second show while the dialog is already on screen.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Navigator.REQUEST_ID_CHECK && resultCode == RESULT_OK) {
			// Continues to withdrawal only if the ID check was started from the take-out entry.
			if (clickedId == R.id.item_take_out) {
				Navigator.startClass(CrashActivity.this, DrawMoneyActivity.class);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
		// Removes this observer from the shared hub and closes any dialogs so none is left
		// attached to the destroyed window.
		ObservableHub.getInstance().deleteObserver(this);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		dialog = null;
		if (bindPhoneHelper != null) {
			bindPhoneHelper.dismissDialog();
			bindPhoneHelper = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("现金");
		// Asks for fresh cash data on every resume. The new value reaches update as a CashInfo
		// notification.
		UserInfoManager.getInstance().requestCashInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("现金");
	}

	@Override
	public void update(Observable observable, Object data) {
		// 用于监听资金的更新
		if (data instanceof CashInfo) {
			cashInfo = (CashInfo) data;
			updateBalance();
		} else if (data instanceof IdCheckActivity) {
			UserInfoManager.getInstance().loadUserEntity(this);
		} else if (data instanceof UserInfoManager) {
			user = UserInfoManager.getInstance().getUserEntity();
			if (user == null || user.getSina_auth() != 1) {
				bindPhoneItem.setVisibility(View.GONE);
			} else {
				bindPhoneItem.setVisibility(View.VISIBLE);
			}
		}
	}

}
