/*
 * Re-broadcasts each connectivity change as one of two app actions: open when NetworkUtils reports
 * a network, closed otherwise. Only the current state is checked, so a repeated change sends the
 * same action again.
 */
package com.calrerex.linkwin.service_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.NetworkUtils;

/**
 * Turns a connectivity change into the app's network open or closed broadcast.
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable()) {
            context.sendBroadcast(new Intent(AppSettings.ACTION_WIFI_OPEN));
        } else {
            context.sendBroadcast(new Intent(AppSettings.wifiCloseAction));
        }
    }
}
