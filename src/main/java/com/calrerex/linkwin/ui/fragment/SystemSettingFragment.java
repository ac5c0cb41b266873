package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.PreferenceItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Items are read from AppSettings again on every `onResume`, so changes made in the screens opened from
 * here show up on return.
 */
public class SystemSettingFragment extends Fragment implements View.OnClickListener {
	private CommonDialog clearCacheDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.personal_setting_system, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshItems();
		// `onPageStart` here and `onPageEnd` in `onPause` get the same label and must stay paired.
		MobclickAgent.onPageStart("系统设置");// 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("系统设置");
	}

	private void setupViews() {
		bindClickListeners();
	}

	private void refreshItems() {
		boolean isPushEnable = AppSettings.isPushEnabled();
		setItemChecked(R.id.tb_push_right, isPushEnable);
		int refreshFrequency = AppSettings.getRefreshFrequency();
		// A frequency of -1 shows the "no refresh" text. Any other value is shown as the number
		// followed by the seconds unit, for example 5 gives "5" plus the second string.
		if (refreshFrequency == -1) {
			setItemText(R.id.item_refresh_frequence, getString(R.string.personal_setting_refresh_no));
		} else {
			CharSequence second = getResources().getText(R.string.second);
			setItemText(R.id.item_refresh_frequence, String.valueOf(refreshFrequency) + second);
		}
		// Only UP_COLOR_RED selects the up-is-red label; every other value shows up-is-green.
		int upColor = AppSettings.getUpColorMode();
		setItemText(
				R.id.item_up_down_color,
				upColor == AppSettings.UP_COLOR_RED ? R.string.personal_setting_up_color_to_red
						: R.string.personal_setting_up_color_to_green);
	}

	private void bindClickListeners() {
		// The push toggle and these two items are given this listener here. The skin and
		// clear-cache cases run only if their views get this listener some other way.
		int[] ids = new int[] {
				R.id.tb_push_right, R.id.item_refresh_frequence, R.id.item_up_down_color,
		};
		for (int id : ids) {
			View item = getView().findViewById(id);
			if (null != item) {
				item.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tb_push_right: {
			togglePush();
			break;
		}
		case R.id.item_refresh_frequence: {
			openRefreshFrequency();
			break;
		}
		case R.id.item_up_down_color: {
			openUpDownColor();
			break;
		}
		case R.id.item_switch_skin: {
			switchSkin();
			break;
		}
		case R.id.item_clear_cache: {
			showClearCacheDialog();
			break;
		}
		}
	}

	private void togglePush() {
		// This saves the button's checked state as it stands when the click is handled.
		CompoundButton toggleButton = (CompoundButton) getView().findViewById(R.id.tb_push_right);
		AppSettings.setPushEnabled(toggleButton.isChecked());
	}

	private void openRefreshFrequency() {
		Navigator.startWrapper(getActivity(), R.string.personal_item_refresh_frequence,
				RefreshFrequencyFragment.class.getName());
	}

	private void openUpDownColor() {
		Navigator.startWrapper(getActivity(), R.string.personal_item_up_down_color,
				UpDownColorFragment.class.getName());
	}

	/** 换肤 */
	private void switchSkin() {

	}

	/** 显示清除缓存对话框 */
	private void showClearCacheDialog() {
		// The dialog is built once and reused on later taps until `onDestroy` drops it.
		if (clearCacheDialog == null) {
			clearCacheDialog = CommonDialog.create(getActivity());
			clearCacheDialog.setHtmlContent("清除缓存");
			clearCacheDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

				@Override
				public void onConfirm() {
					onClearCacheConfirmed();
				}

				@Override
				public void onCancel() {

				}

			});
		}
		clearCacheDialog.show();
	}

	private void onClearCacheConfirmed() {
		refreshItems();
	}

	/**
	 * These setters skip an id that is not found or whose view is of the wrong type.
	 */
	private void setItemChecked(int id, boolean checked) {
		View item = getView().findViewById(id);
		if (item != null) {
			if (item instanceof CompoundButton) {
				((CompoundButton) item).setChecked(checked);
			}
		}
	}

	private void setItemText(int id, int txtResId) {
		View item = getView().findViewById(id);
		if (item != null && item instanceof PreferenceItem) {
			((PreferenceItem) item).setItemText(txtResId);
		}
	}

	private void setItemText(int id, String dynamicText) {
		View item = getView().findViewById(id);
		if (item != null && item instanceof PreferenceItem) {
			((PreferenceItem) item).setItemText(dynamicText);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is cancelled and then dropped, so the next tap builds a new one from the
		// current `getActivity()`.
		if (null != clearCacheDialog && clearCacheDialog.isShowing()) {
			clearCacheDialog.cancel();
		}
		clearCacheDialog = null;
	}
}
