/*
 * Two-step screen for setting a trade password. The first tap on the action button takes the entry
 * and asks for it again. The second tap compares the new entry with the first and, if they match,
 * posts it with userToken to the open endpoint. The step field, 1 or 2, controls both the action
 * button and the back button, which in step 2 returns to the first entry instead of leaving. A
 * zero result code shows a success dialog whose confirm replaces this fragment with
 * TradePswdListFragment; other codes show the server message.
 */
package com.calrerex.linkwin.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.SuccessDialog;
import com.calrerex.linkwin.util.FragmentHelper;
import com.calrerex.linkwin.util.ToastUtils;

public class TradePswdInitFragment extends TradePswdBaseFragment {
	protected String firstPassword;
	protected SuccessDialog successDialog;
	/**
	 * 1 while entering the first password, 2 while confirming it; set only by showFirstInputTip
	 * and showConfirmInputTip.
	 */
	private int step;
	/**
	 * Sent with the password on submit; stays empty unless setUserToken is called.
	 */
	private String userToken = "";

	@Override
	public void setupViews() {
		titleBar.setTitleText(getResources().getString(R.string.trade_password_init_title));

		titleBar.setTitleText(R.string.trade_password_init_title);
		titleBar.setLeftBtnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
		successDialog = new SuccessDialog(getActivity());
		successDialog.setOnButtonClickListener(dialogListener);
		successDialog.setMessageRes(R.string.trade_password_set_ok_tip);

		showFirstInputTip();
	}

	protected void onSubmit() {

		String newPassword = passwordView.getPassWord();
		// Both steps need at least six characters; a shorter entry shows the tip and keeps the
		// current step.
		if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
			showInputError();
		} else if (step == 1) {
			showConfirmInputTip();
		} else {
			// In step 2 the grid holds only the second entry, because showConfirmInputTip cleared
			// it after saving the first.
			String confirmPassword = passwordView.getPassWord();
			if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6) {
				showInputError();
			} else if (!firstPassword.equals(confirmPassword)) {
				showMismatchError();
			} else {
				submitPassword(confirmPassword);
			}
		}
	}

	protected void showInputError() {
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(R.string.trade_password_input_all_tip);
	}

	private void showMismatchError() {
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(R.string.trade_password_init_different_errer);
		passwordView.clearPassword();
	}

	protected void showFirstInputTip() {
		tipView.setVisibility(View.GONE);
		inputTypeView.setText(R.string.trade_password_init_input_tip);
		actionButton.setText(R.string.next);
		// Going back from step 2 puts the first entry back in the grid, so it can be edited rather
		// than typed again.
		passwordView.setPassword(firstPassword);
		step = 1;
	}

	private void showConfirmInputTip() {
		tipView.setVisibility(View.GONE);
		inputTypeView.setText(R.string.trade_password_init_input_agin_tip);
		actionButton.setText(R.string.finish);
		// The first entry is saved before `passwordView.clearPassword()`. onSubmit compares the second entry
		// against it.
		firstPassword = passwordView.getPassWord();
		passwordView.clearPassword();
		step = 2;
	}

	private void submitPassword(String password) {
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Result result) {
				int state = ResponseParser.parseCode(result);
				if (state == 0) {
					successDialog.show();
				} else {
					ToastUtils.showString(ResponseParser.parseMsg(result));

				}
			}

		};
		String params=ApiParams.buildTradePasswordChangeParams(password, userToken);
		HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.openPswdUrl), params, callback);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			if (view.getId() == R.id.handle_action) {
				onSubmit();
			} else {
				onBackClick();
			}
		}
	};

	private void onBackClick() {
		// Back from the confirm step returns to step 1 instead of closing the activity.
		if (step == 2) {
			showFirstInputTip();
		} else if (getActivity() != null && !getActivity().isFinishing()) {

			getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A dialog still showing when the view goes away is cancelled.
		if (null != successDialog && successDialog.isShowing()) {
			successDialog.cancel();
		}
	}

	private SuccessDialog.ButtonClickListener dialogListener = new SuccessDialog.ButtonClickListener() {

		@Override
		public void onConfirm() {
			openTradeList();
		}

	};

	protected void openTradeList() {
		if (getActivity() != null && !getActivity().isFinishing()) {

			// After the user confirms, this screen is replaced in content_view by the password
			// list, but only while `getActivity()` is present and not finishing.
			FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), new TradePswdListFragment(), R.id.content_view);
		}
	}

	/**
	 * Token passed to buildTradePasswordChangeParams when the password is submitted.
	 */
	public void setUserToken(String token) {
		userToken = token;
	}
}
