/*
 * Shows short toasts through one shared static Toast created lazily on the application instance,
 * so a new message replaces the text of the one on screen instead of queuing. Text can come from
 * strings or resource ids. showNetResult maps a result code of -1 to a network error message, and
 * the update helpers append the current time to a success message.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class ToastUtils {
	/**
	 * Shared by every method and built on the application instance, so the Context arguments are
	 * only checked for null and never used for display.
	 */
	public static Toast toast;

	public static void showToast(Context context, CharSequence shell) {
		if (shell == null || context == null) {
			return;
		}
		// Text that is empty after toString is not shown.
		if (StringUtils.isEmpty(shell.toString())) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(TApplication.getInstance(), shell, Toast.LENGTH_SHORT);
		}
		toast.setText(shell);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToastRes(Context context, int strRes) {
		if (context == null) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(TApplication.getInstance(), strRes, Toast.LENGTH_SHORT);
		}
		toast.setText(strRes);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showNetResult(Context context, int resultCode, String msg) {
		// The code -1 always shows the network error string; any other code shows msg only when it
		// is non-empty.
		if (resultCode == -1) {
			showToastRes(context, R.string.net_error_tip);
		} else if (!StringUtils.isEmpty(msg)) {
			showToast(context, msg);
		}
	}

	public static void showText(final CharSequence shell) {
		if (!TextUtils.isEmpty(shell)) {
			showString(shell.toString());
		}
	}

	/**
	 * 显示字符串
	 */
	public static void showString(final String shell) {
		if (!StringUtils.isEmpty(shell)) {
			if (toast == null) {
				toast = Toast.makeText(TApplication.getInstance(), shell, Toast.LENGTH_SHORT);
			}
			toast.setText(shell);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * 根据文本区域的id, 显示文本
	 */
	public static void showResId(int resId) {
		if (toast == null) {
			toast = Toast.makeText(TApplication.getInstance(), resId, Toast.LENGTH_SHORT);
		}
		toast.setText(resId);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 数据更新成功
	 */
	public static void showUpdateSuccess() {
		// The app_name text only serves to create the Toast and is replaced at once; the duration
		// stays as last set, which every other method sets to short.
		if (toast == null)
			toast = Toast.makeText(TApplication.getInstance(), R.string.app_name, Toast.LENGTH_SHORT);
		toast.setText(formatUpdateTime());
		toast.show();
	}

	public static void showWithUpdateTime(String str) {
		if (toast == null)
			toast = Toast.makeText(TApplication.getInstance(), R.string.app_name, Toast.LENGTH_SHORT);
		toast.setText(str + formatUpdateTime());
		toast.show();
	}

	// 获得当前时间
	private static String formatUpdateTime() {
		// The current time is formatted as HH:mm:ss and placed after the fixed success text.
		String timeString = DateUtil.formatNow("HH:mm:ss");
		return String.format("数据更新成功 %1$s", timeString);
	}
}
