package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * This is the shared password screen. Subclasses fill in setupViews, which runs after the view
 * fields are bound.
 */
public class TradePswdBaseFragment extends Fragment {

	protected TitleBar titleBar;
	protected TextView inputTypeView;
	protected GridPasswordView passwordView;
	protected TextView tipView;

	protected TextView actionButton;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is inflated once and reused. `onDestroyView` removes it from its parent so it can be
		// returned and attached again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.trade_password_layout, null);
		}

		return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// bindViews must run before setupViews, because subclasses use the bound fields there.
		bindViews(view);
		setupViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	private void bindViews(final View view) {
		titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		inputTypeView = (TextView) view.findViewById(R.id.top_input_type);
		passwordView = (GridPasswordView) view.findViewById(R.id.gpv_normal);
		tipView = (TextView) view.findViewById(R.id.input_result_tip);
		actionButton = (TextView) view.findViewById(R.id.handle_action);
		titleBar.setLeftIconFontRes(R.string.icon_navbar8);

	}

	public void setupViews() {

	}

	@Override
	public void onResume() {
		super.onResume();
    	// The title text is the label given to `onPageStart` and `onPageEnd`. Subclasses set it in setupViews,
    	// which runs before this.
    	MobclickAgent.onPageStart(titleBar.getTitleContent());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(titleBar.getTitleContent());
	}
}
