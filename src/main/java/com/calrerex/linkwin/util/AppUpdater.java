/*
 * Checks the server for a newer app version, prompts with an optional or forced update dialog,
 * downloads the APK in the background and hands it to the installer. checkUpdate or applyVersion
 * stores the fetched VersionModel in versionInfo, which the dialog, download and retry steps read
 * afterwards, so one of them must run before showOptionalUpdate, showForceUpdate or startDownload.
 * The singleton owns the three dialog fields, so isDialogShowing and dismissDialogs see whichever
 * dialogs the latest flow created. A stored prompted-version preference stops a silent check from
 * offering an optional version that is not newer than the last one prompted.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.View;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.entity.VersionModel;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.LoadingDialog;
import com.calrerex.linkwin.ui.custom_ui.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater
{
	/**
	 * Values of VersionModel.getInstall(): none means no update, and force gives a download
	 * without a cancel button and a retry dialog that cannot be dismissed. Any other value is
	 * handled as optional.
	 */
	public static final int INSTALL_NONE = 0;
	public static final int INSTALL_OPTIONAL = 1;
	public static final int INSTALL_FORCE = 2;

	private LoadingDialog progressDialog;
	private UpdateDialog updateDialog;
	private CommonDialog retryDialog;

	/**
	 * Set by checkUpdate and applyVersion, then read by the dialogs, startDownload and the retry
	 * dialog.
	 */
	private VersionModel versionInfo = null; // 保存检查的版本信息

	/**
	 * Returned by doInBackground when the temp APK file cannot be created, so onPostExecute can
	 * tell it apart from a download failure (null) and from a real file path.
	 */
	private final String fileErrorTag = "fileError";

	/**
	 * Eagerly created singleton whose callers all share the dialogs and versionInfo.
	 */
	private static AppUpdater INSTANCE = new AppUpdater();

	public static AppUpdater getInstance()
	{
		return INSTANCE;
	}

	public boolean isDialogShowing()
	{
		if (progressDialog != null && progressDialog.isShowing()) return true;
		if (updateDialog != null && updateDialog.isShowing()) return true;
		if (retryDialog != null && retryDialog.isShowing()) return true;
		return false;
	}

	/**
	 * Only dialogs that are currently showing are cancelled and cleared; a hidden dialog keeps its
	 * reference.
	 */
	public void dismissDialogs()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.cancel();
			progressDialog = null;
		}

		if (updateDialog != null && updateDialog.isShowing())
		{
			updateDialog.cancel();
			updateDialog = null;
		}

		if (retryDialog != null && retryDialog.isShowing())
		{
			retryDialog.cancel();
			retryDialog = null;
		}
	}

	/**
	 * A user-initiated check (force) skips the comparison. Otherwise the version must be newer
	 * than the last prompted one. The default "-1" parses as a single part of -1, so a first check
	 * of, say, "1.0" compares 1 > -1 and counts as newer.
	 */
	private static boolean shouldUpdate(Context context, String version, boolean force)
	{
		return force || isNewerVersion(StockPrefs.getString(context, AppSettings.KEY_PROMPTED_VERSION, "-1"), version);
	}

	/**
	 * Check whether it is the latest version or not.
	 * 
	 * @param showFeedback
	 *            whether it is active detection
	 */
	public void checkUpdate(final BaseActivity activity, final boolean showFeedback)
	{
		// Only user-initiated checks show a loading indicator; silent checks show nothing until an
		// update is found.
		if (showFeedback) activity.showLoading(activity, false);

		ResultCallback callback = new ResultCallback()
		{
			@Override
			public void onResult(Result result)
			{
				// The response may arrive after the activity has finished, so return before any
				// dialog or toast is touched.
				if (activity == null || activity.isFinishing()) return;

				if (showFeedback) activity.dismissLoading();

				// A code of 0 means success. Any other code is reported only when the user asked
				// for the check.
				if (ResponseParser.parseCode(result) == 0)
				{
					versionInfo = ResponseParser.parseData(result, VersionModel.class);
					if (versionInfo != null)
					{
						int installType = versionInfo.getInstall();
						if (installType == INSTALL_NONE)
						{
							if (showFeedback)
							{
								ToastUtils.showString("已经是最新版");
							}
						}
						else if (installType == INSTALL_FORCE)
						{
							// Forced updates skip the prompted-version check, so every check that
							// returns force shows the dialog.
							showForceUpdate(activity, showFeedback);
						}
						else
						{
							// The version is saved before the dialog is shown, so a later silent
							// check for the same version compares equal (e.g. "2.1" vs "2.1") and
							// does not prompt again.
							if (AppUpdater.shouldUpdate(activity, versionInfo.getHver(), showFeedback))
							{
								StockPrefs.putString(activity, AppSettings.KEY_PROMPTED_VERSION, versionInfo.getHver());
								showOptionalUpdate(activity, showFeedback);
							}
						}
					}
					else
					{
						// Unlike the code failure below, a parse failure shows a toast even on
						// silent checks.
						ToastUtils.showToast(activity, "版本检测失败");
					}
				}
				else
				{
					if (showFeedback) ToastUtils.showToast(activity, "版本检测失败");
				}
			}
		};

		// Asynchronous request; the callback above handles the result when it arrives.
		HttpHelper.getText(ApiUrls.buildCheckVersionUrl(activity), callback);
	}

	/**
	 * @return whether it will update or not
	 */
	public boolean applyVersion(BaseActivity activity, VersionModel version)
	{
		// Makes the same decision as checkUpdate's callback, but for a VersionModel obtained
		// elsewhere and with no user feedback. Returns true whenever it called showForceUpdate or
		// showOptionalUpdate, even if that method then shows nothing because the content is empty.
		boolean update = false;
		if (version == null || activity == null || activity.isFinishing()) return update;
		versionInfo = version;
		int installType = versionInfo.getInstall();
		if (installType == INSTALL_NONE) { return update; }

		if (installType == INSTALL_FORCE)
		{
			showForceUpdate(activity, false);
			update = true;
		}
		else
		{
			if (AppUpdater.shouldUpdate(activity, versionInfo.getHver(), false))
			{
				StockPrefs.putString(activity, AppSettings.KEY_PROMPTED_VERSION, versionInfo.getHver());
				showOptionalUpdate(activity, false);
				update = true;
			}
		}

		return update;
	}

	/**
	 * Show the dialog of Version detection
	 */
	public void showOptionalUpdate(final BaseActivity activity, boolean showFeedback)
	{
		// Empty content shows no dialog; the user only hears of it through a toast when
		// showFeedback is set.
		String content = versionInfo.getContent();
		if (!StringUtils.isEmpty(content))
		{
			// Replaces any earlier dialog reference. Passing false to startDownload keeps the
			// cancel button on the progress dialog.
			updateDialog = new UpdateDialog(activity, R.style.MyDialog);
			updateDialog.setOnUpdateClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startDownload(activity, false);
				}
			});
			updateDialog.setContent(content);
			updateDialog.setForceUpdate(false);
			updateDialog.show();
		}
		else
		{
			if (showFeedback) ToastUtils.showToast(activity, "更新信息获取失败");
		}

		return;
	}

	public void showForceUpdate(final BaseActivity activity, boolean showFeedback)
	{
		// Same flow as showOptionalUpdate, except that the dialog is marked forced and its
		// download hides the cancel button.
		String content = versionInfo.getContent();
		if (!StringUtils.isEmpty(content))
		{
			updateDialog = new UpdateDialog(activity, R.style.MyDialog);
			updateDialog.setContent(content);
			updateDialog.setForceUpdate(true);
			updateDialog.setOnUpdateClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startDownload(activity, true);
				}
			});
			updateDialog.show();
		}
		else
		{
			if (showFeedback) ToastUtils.showToast(activity, "更新信息获取失败");
		}
	}

	public void startDownload(BaseActivity activity, boolean isForceUpdate)
	{
		// Each call starts a new DownloadTask, which replaces progressDialog; an empty URL only
		// produces a toast.
		String url = versionInfo.getUrl();
		if (!StringUtils.isEmpty(url))
		{
			new DownloadTask(activity, isForceUpdate).execute(url);
		}
		else
		{
			ToastUtils.showToast(activity, "更新信息获取失败");
		}
	}

	/**
	 * Downloads the URL given as the first execute argument into the temp APK file, holding a
	 * partial wake lock and showing progress. The result is the file path, null on any failure or
	 * cancellation, or fileErrorTag when the file could not be created.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String>
	{
		private PowerManager.WakeLock wakeLock;
		private BaseActivity activity;

		public DownloadTask(BaseActivity context, boolean isForce)
		{
			this.activity = context;
			// The progress dialog is built on the caller's thread before execute and stored in the
			// shared outer field, so dismissDialogs can close it.
			progressDialog = new LoadingDialog(context, R.style.MyDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			if (isForce)
			{
				progressDialog.hideCancelButton();
			}
			progressDialog.setCancelListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Cancelling closes the dialog and cancels the task. doInBackground checks
					// isCancelled between chunks, and AsyncTask then calls onCancelled instead of
					// onPostExecute.
					switch (v.getId())
					{
						case R.id.dialog_cancle:
						{
							if (progressDialog != null && progressDialog.isShowing())
							{
								progressDialog.cancel();
								progressDialog = null;
							}

							DownloadTask.this.cancel(true);
							break;
						}
					}
				}
			});
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Deletes any earlier download and creates an empty file first; an empty path means
			// the storage is not usable.
			String path = createApkFile();

			if (StringUtils.isEmpty(path))
			{
				path = fileErrorTag;
				return path;
			}

			OutputStream output = null;
			InputStream input = null;
			HttpURLConnection connection = null;
			try
			{
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect(); // 将会调用getInputStream方法，因而可以不调用显式connect

				// Any non-200 status is handled like a network failure (null result).
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					path = null;
					return path;
				}
				// This is -1 when the server sends no length, and then no progress is published.
				int fileLength = connection.getContentLength();
				input = connection.getInputStream();
				output = new FileOutputStream(path);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				// Cancellation is polled once per read of up to 4096 bytes, so a cancelled
				// download stops after at most one more chunk.
				while ((count = input.read(data)) != -1)
				{
					if (isCancelled())
					{
						path = null;
						input.close();
						return path;
					}
					total += count;
					// 获取进度
					if (fileLength > 0) // 可能不存在长度
					{
						// The percentage is computed in long before the cast, so total * 100
						// cannot overflow int. For example, 1,048,576 of 4,194,304 bytes gives 25.
						publishProgress((int) (total * 100 / fileLength));
					}
					output.write(data, 0, count);
				}

				output.flush();
			}
			catch (Exception e)
			{
				// Any exception, including a malformed URL, becomes a null result, which
				// onPostExecute reports as a download error with a retry dialog.
				path = null;
			}
			finally
			{
				try
				{
					if (output != null) output.close();
					if (input != null) input.close();
				}
				catch (IOException ignored)
				{
				}

				if (connection != null) connection.disconnect();
			}
			return path;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// If the activity is gone, no wake lock is taken and no dialog is shown, but the
			// download still runs.
			if (activity == null || activity.isFinishing()) return;

			PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			// Keeps the CPU awake so the download continues with the screen off; it is released in
			// onCancelled or onPostExecute.
			wakeLock.acquire();

			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);

			// progressDialog can be nulled by the cancel button or by dismissDialogs while the
			// task runs.
			if (progressDialog != null)
			{
				progressDialog.setProgress(progress[0]);
				progressDialog.setPercent(progress[0]);
			}
		}

		@Override
		protected void onCancelled()
		{
			if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
		}

		@Override
		protected void onPostExecute(String result)
		{
			wakeLock.release();

			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Null leads to an error toast and the retry dialog, fileErrorTag leads to a storage
			// toast, and any other value is a path passed to the installer.
			if (StringUtils.isEmpty(result))
			{
				ToastUtils.showToastRes(activity, R.string.about_hint_download_error);
				showRetryDialog(activity);
			}
			else if (result.equals(fileErrorTag))
			{
				ToastUtils.showToast(activity, "请插入SD卡");
			}
			else
			{
				SystemUtils.installApk(activity, result);
			}
		}
	}

	private void showRetryDialog(final BaseActivity activity)
	{
		if (SystemUtils.isActivityDead(activity)) return;

		// Reuses a retry dialog that is already showing instead of stacking another.
		if (retryDialog == null || !retryDialog.isShowing())
		{
			retryDialog = CommonDialog.create(activity);
			retryDialog.setHtmlContent("下载失败");
			retryDialog.setConfirmText("重新下载");
			retryDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener()
			{
				@Override
				public void onConfirm()
				{
					// Confirm re-reads versionInfo, so a retry uses the latest checked version's
					// URL and force flag.
					boolean isForceUpdate = versionInfo.getInstall() == INSTALL_FORCE;
					startDownload(activity, isForceUpdate);
				}

				@Override
				public void onCancel()
				{

				}
			});
		}

		// For forced updates the dialog is set to single-button mode and made non-cancelable.
		boolean isForceUpdate = versionInfo != null && versionInfo.getInstall() == INSTALL_FORCE;

		if (isForceUpdate)
		{
			retryDialog.setSingleButton(true);
			retryDialog.setCancelable(false);
		}

		retryDialog.show();
	}

	private String createApkFile()
	{
		// Fixed file name in the temp dir, so each download overwrites the previous one.
		String path = AppSettings.getTmpDir() + File.separator + "stock.apk";
		File file = new File(path);

		if (file.exists())
		{
			file.delete();
		}

		try
		{
			file.createNewFile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			path = null;
		}

		return path;
	}

	public static void saveVersion(Context context, String version)
	{
		// Lets other code record a version as already prompted; empty input is ignored.
		if (!StringUtils.isEmpty(version)) StockPrefs.putString(context, AppSettings.KEY_PROMPTED_VERSION, version);
	}

	/**
	 * 
	 * @param oldVersion
	 *            1.0.0
	 */
	public static boolean isNewerVersion(String oldVersion, String newVersion)
	{
		// Compares dot-separated numeric parts from left to right, padding the shorter list with
		// zeros, and the first differing part decides. "1.2" vs "1.10" gives 10 > 2, so true;
		// "1.0" vs "1.0.0" are equal, so false. Empty input on either side gives false.
		if (StringUtils.isEmpty(oldVersion) || StringUtils.isEmpty(newVersion)) return false;

		String[] oldParts = oldVersion.split("\\.");
		String[] newParts = newVersion.split("\\.");
		for (int i = 0; i < Math.max(oldParts.length, newParts.length); i++)
		{
			int oldInt = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
			int newInt = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
			if (newInt != oldInt) return newInt > oldInt;
		}

		return false;
	}

	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context ctx)
	{
		PackageManager pm = ctx.getPackageManager();
		String name = ctx.getPackageName();
		// Stays 0 if the package lookup fails.
		int version = 0;
		try
		{
			PackageInfo info = pm.getPackageInfo(name, 0);
			version = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context ctx)
	{
		PackageManager pm = ctx.getPackageManager();
		String name = ctx.getPackageName();
		// Stays an empty string if the package lookup fails.
		String version = "";
		try
		{
			PackageInfo info = pm.getPackageInfo(name, 0);
			version = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取apk的应用包名
	 */
	public static String getArchivePackageName(Context ctx, String apkPath)
	{
		PackageManager pm = ctx.getPackageManager();
		// Reads metadata from an APK file on disk, not from an installed package.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		return archiveInfo.packageName;
	}

	/**
	 * 获取apk的版本号
	 */
	public static int getArchiveVersionCode(Context ctx, String apkPath)
	{
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		return archiveInfo.versionCode;
	}

	/**
	 * 获取apk的版本名称
	 */
	public static String getArchiveVersionName(Context ctx, String apkPath)
	{
		PackageManager pm = ctx.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		return archiveInfo.versionName;
	}
}
