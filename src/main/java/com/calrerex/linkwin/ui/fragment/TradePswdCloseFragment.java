/*
 * Screen for turning off the trade password. The user enters it in the password grid built by the
 * base class and taps the action button, which posts it to the close endpoint. A zero result code
 * shows a success dialog whose confirm button finishes the activity and publishes PSWD_CLOSE_KEY
 * on ObservableHub; any other code shows the server message in a toast. The base class calls
 * setupViews from onViewCreated, before onResume reads the title.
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
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

public class TradePswdCloseFragment extends TradePswdBaseFragment {

	protected SuccessDialog closeDialog;
	/**
	 * Event key published after a successful close; other code listens on ObservableHub for this
	 * string.
	 */
	public static final String PSWD_CLOSE_KEY = "close_pswd";

	@Override
	public void setupViews() {
		titleBar.setTitleText(getResources().getString(R.string.trade_password_init_title));

		titleBar.setTitleText(R.string.trade_password_init_title);
		titleBar.setLeftBtnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
		// A new dialog is built on every setupViews call, which runs each time the view is
		// created.
		closeDialog = new SuccessDialog(getActivity());
		closeDialog.setOnButtonClickListener(dialogListener);
		closeDialog.setMessageRes(R.string.trade_password_close_success_tip);
		showCloseTip();
	}

	private void showCloseTip() {
		tipView.setVisibility(View.GONE);
		inputTypeView.setText(R.string.trade_password_close_tip);
		actionButton.setText(R.string.finish);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The action button submits. Any other click, such as the title bar's left button,
			// finishes `getActivity()` if it is still running.
			if (view.getId() == R.id.handle_action) {
				submitClose();
			} else if (getActivity() != null && !getActivity().isFinishing()) {

				getActivity().finish();
			}
		}
	};

	private void submitClose() {

		String newPassword = passwordView.getPassWord();
		// An empty entry or one with fewer than six characters only shows the fill-in-all tip; for
		// example, a five-digit entry sends no request.
		if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
			showInputError();
		} else {

			ResultCallback callback = new ResultCallback() {
				@Override
				public void onResult(Result result) {
					int state = ResponseParser.parseCode(result);
					// Code 0 means success; for any other code the message parsed from the
					// response is shown.
					if (state == 0) {
						closeDialog.show();
					} else {
						ToastUtils.showString(ResponseParser.parseMsg(result));

					}
				}

			};
			String params = ApiParams.buildTradePasswordParams(newPassword);
			// The URL comes from ApiUrls.buildUrlWithAmp, and the password goes in the params
			// string built by ApiParams.
			HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.closePswdUrl), params, callback);
		}
	}

	private void showInputError() {
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(R.string.trade_password_input_all_tip);
	}

	private SuccessDialog.ButtonClickListener dialogListener = new SuccessDialog.ButtonClickListener() {

		@Override
		public void onConfirm() {

			// The close event is published only when `getActivity()` exists and is not finishing, so
			// otherwise subscribers are not told.
			if (getActivity() != null && !getActivity().isFinishing()) {

				getActivity().finish();
				ObservableHub.getInstance().publish(PSWD_CLOSE_KEY);
			}
		}
	};
}
