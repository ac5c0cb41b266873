/*
 * A ProgressBar set to indeterminate mode in both constructors, so it shows a continuous loading
 * animation with no progress value.
 */
package com.calrerex.linkwin.ui.custom_ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading spinner (an indeterminate ProgressBar).
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
