package com.calrerex.linkwin.service_broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that runs the refresh loop (RefreshController, RefreshTask) from its
 * creation until it is stopped.
 */
public class DaemonService extends Service {
    private RefreshController refreshController;

    @Override
    public void onCreate() {
        super.onCreate();
        refreshController = new RefreshController();
        refreshController.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        refreshController.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
