/*
 * Static helpers for platform services. They read the screen width, launch the system APK
 * installer, check whether the app's package owns one of the two top tasks, and read the device
 * id, SDK level and application meta-data. They also extend a WebView user agent, test whether an
 * activity is finishing, and open a URL in a viewer. The helpers keep no state between calls,
 * except that installApk first runs a chmod on the cache directory through makeCacheWorldWritable.
 */
package com.calrerex.linkwin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SystemUtils {
	@SuppressLint("NewApi")
	public static int getScreenWidth(WindowManager wm) {
		int width;
		
		// Display.getSize is available from API 13; older versions fall back to the deprecated
		// getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			width = size.x;
		} else {
			width = wm.getDefaultDisplay().getWidth();
		}
		
		return width;
	}
	
	public static void installApk(Context ctx, String apkPath) {
		// The cache directory is made readable to other processes before the installer is asked to
		// read the APK from it.
		makeCacheWorldWritable(ctx);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed when ctx is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}
	
	
	private static void makeCacheWorldWritable(Context ctx) {
		Runtime runtime = Runtime.getRuntime();
		// Recursive chmod 755: the owner keeps write access, and everyone else gets read and
		// execute.
		String exec = "chmod -R 755 " + ctx.getCacheDir();
		try {
			Process process = runtime.exec(exec);
			try {
				// Closing stdin before waiting lets the process run to the end without expecting
				// input.
				process.getOutputStream().close();
				process.waitFor();
			} catch (InterruptedException e) {
				// Restores the interrupt flag that waitFor cleared, so callers can still see it.
				Thread.currentThread().interrupt();
			} finally {
				// The streams are closed and the process destroyed even if waitFor was
				// interrupted.
				process.getInputStream().close();
				process.getErrorStream().close();
				process.destroy();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isAppInForeground(Context ctx) {
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
		boolean inForeground = false;
		
		// With fewer than two running tasks the result is false; otherwise the app counts as
		// foreground when its package owns either of the two top tasks.
		if (tasks != null && tasks.size() >=2) {
			ComponentName top = am.getRunningTasks(2).get(0).topActivity;
			ComponentName prev = am.getRunningTasks(2).get(1).topActivity;

			String pkg1 = top.getPackageName();
			String pkg2 = prev.getPackageName();
			
			if (!TextUtils.isEmpty(pkg1) && pkg1.equals("com.calrerex.linkwin")) {
				inForeground = true;
			} else if (!TextUtils.isEmpty(pkg2) && pkg2.equals("com.calrerex.linkwin")) {
				inForeground = true;
			}
		} else {
			inForeground = false;
		}
		
		return inForeground;
	}

	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		return deviceId;
	}
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static String appendUserAgent(WebSettings ws) {
		String ua = ws.getUserAgentString();
		// Returns the extended string only; ws keeps its current user agent unless the caller sets
		// it.
		return ua + " (LinkWin Native)";
	}
	
	/**
	 * 读取某个application meta-data标签的值
	 */
	public static String getMetaData(Context ctx, String key) {
		// Returns null for null arguments, a missing package, no meta-data bundle or a missing
		// key.
		if (ctx == null || key == null) {
			return null;
		}

		String v = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = (appInfo != null) ? appInfo.metaData : null;
			v = (bundle != null) ? bundle.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return v;
	}
	
	
	public static boolean isActivityDead(Activity act) {
		if (act == null || act.isFinishing()) {
			return true;
		}
		return false;
	}
	
	public static void openUrl(Context c, String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
					url = "http://" + url;
				}

				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				intent.setAction(Intent.ACTION_VIEW);
				c.startActivity(intent); // 启动浏览器
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
