/*
 * Singleton that opens the socket connection at startup and applies the init response. connect
 * clears AppConfig.socketInited and registers an ad callback that removes itself after its first
 * result. The init result goes to handleInit when a top activity exists, and is otherwise kept in
 * pendingResult, which a caller can fetch later through getPendingResult.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.VersionModel;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.socket.entity.RspInitBean;
import com.calrerex.linkwin.socket.entity.RspInitDataBean;
import com.calrerex.linkwin.util.AppUpdater;

public class StartupManager {
	private static StartupManager instance = new StartupManager();
	private SocketManager socketClient;
	/**
	 * Holds an init response that arrived while no activity was on top; handleInit resets it to
	 * null.
	 */
	private Object pendingResult;

	private StartupManager() {
		socketClient = SocketManager.getInstance();
	}

	public static StartupManager getInstance() {
		return instance;
	}

	public Object getPendingResult() {
		return pendingResult;
	}

	public void connect(final InitCallback callback) {
		AppConfig.socketInited = false;
		socketClient.setAdCallback(new SocketManager.SocketCallback() {
			@Override
			public void onResult(Object data) {
				if (callback != null) {
					callback.onResult(data);
				}
				socketClient.setAdCallback(null);
			}
		});
		socketClient.connect(new SocketManager.SocketCallback() {
			@Override
			public void onResult(Object data) {
				// The cast assumes the top activity, when present, is a BaseActivity.
				BaseActivity activity = (BaseActivity) TApplication.getInstance().getTopActivity();
				if (activity != null) {
					handleInit(activity, data);
				} else {
					pendingResult = data;
				}
			}
		});
	}

	/**
	 * A String result only marks init done. A response with code 0 and data first goes through the
	 * version check, and the login dialog with mode 2 opens only when applyVersion returns false
	 * and the login state is 2 or 3. Every path ends by clearing pendingResult, setting
	 * AppConfig.inited and removing the login callback.
	 */
	public void handleInit(BaseActivity activity, Object data) {
		if (data != null) {
			if (data instanceof String) {
				AppConfig.inited = true;
			} else {
				RspInitBean rspInitBean = (RspInitBean) data;
				if (rspInitBean != null && rspInitBean.getCode() == 0) {
					RspInitDataBean rspInitDataBean = rspInitBean.getData();
					if (rspInitDataBean != null) {
						int loginState = rspInitDataBean.getLogin();
						VersionModel version = rspInitDataBean.getVersion();
						if (!AppUpdater.getInstance().applyVersion(activity, version)) {
							if (loginState == 2 || loginState == 3) {
								LoginStateManager.showLoginDialog(TApplication.getInstance().getTopActivity(), 2);
							}
						}
					}
				}
			}
		}
		pendingResult = null;
		AppConfig.inited = true;
		socketClient.setLoginCallback(null);
	}

	public interface InitCallback {
		void onResult(Object data);
	}
}
