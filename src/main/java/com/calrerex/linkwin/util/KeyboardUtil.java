/*
 * Shows the soft keyboard after a short delay, or hides it for a given view.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtil {

    private KeyboardUtil() {

    }

    public static void showKeyboard(final Context context) {
        // A Timer thread waits 200 ms, toggles the input method and then cancels itself so the
        // thread ends. toggleSoftInput flips the current state, so this hides a keyboard that is
        // already visible.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null){
                    inputManager.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                timer.cancel();
            }

        }, 200);

    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token identifies the window whose keyboard is closed.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
