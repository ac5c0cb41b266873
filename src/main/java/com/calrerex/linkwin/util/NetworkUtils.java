/*
 * Checks connectivity two ways that share no state. isNetworkAvailable asks the system
 * connectivity service through the application instance. canPingBaidu runs the shell ping command
 * against a fixed host and reports whether ping exited with status 0.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calrerex.linkwin.base.TApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) TApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // This is also true while a network is only connecting, so it does not prove that traffic
        // can flow yet.
        return networkinfo != null && networkinfo.isConnectedOrConnecting();
    }

    public static final boolean canPingBaidu() {
        Runtime runtime = Runtime.getRuntime();
        // outcome logged once in finally
        String result = null;
        Process process = null;
        try {
            // -c 3 sends three echo requests and -w 100 caps the run at 100 seconds; the caller's
            // thread blocks until ping ends.
            process = runtime.exec("ping -c 3 -w 100 " + "www.baidu.com");
            InputStream stdout = process.getInputStream();
            BufferedReader stdoutStream = new BufferedReader(
                    new InputStreamReader(stdout));
            String s = null;
            StringBuffer sb = new StringBuffer();
            // Stdout is drained before waitFor so ping cannot stall on a full output pipe.
            while ((s = stdoutStream.readLine()) != null) {
                sb.append(s);
            }

            Log.d("------ping-----", "result content : " + sb.toString());

            int status = process.waitFor();
            if (status == 0) {
                result = "success";
                // The finally block still runs on this return, so it logs "success" and destroys
                // the process.
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            Log.d("----result---", "result = " + result);
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

}
