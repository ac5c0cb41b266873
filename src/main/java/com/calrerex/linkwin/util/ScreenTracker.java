package com.calrerex.linkwin.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen last brought to the front.
 */
public class ScreenTracker {
    private static WeakReference<Activity> currentScreen;

    public static void track(Activity activity) {
        currentScreen = new WeakReference<Activity>(activity);
    }
}
