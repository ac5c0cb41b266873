/*
 * Applies window flags and bar colors for the status and navigation bars of one activity. Each
 * call acts on the window at once. The two tint switches only record which bars setTintColor
 * paints, so they must be set before it is called. Color calls need Lollipop and the dark-text
 * call needs Marshmallow.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏和导航栏的颜色、透明和文字颜色设置。低于所需系统版本的设置被忽略。
 */
public class StatusBarHelper {

    private Activity activity;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTranslucent(boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 浅色背景上用深色的状态栏文字
     */
    public void setDarkText(boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older systems keep their text
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Changing one bit of the current flags keeps any other visibility flags the decor
            // view already has.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds for the color set next to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
    }

    /**
     * 给打开了着色的栏设同一种颜色
     */
    public void setTintColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // With both switches off, this only adds the flag and paints no bar.
            if (statusBarTintEnabled) {
                window.setStatusBarColor(color);
            }
            if (navigationBarTintEnabled) {
                window.setNavigationBarColor(color);
            }
        }
    }
}
