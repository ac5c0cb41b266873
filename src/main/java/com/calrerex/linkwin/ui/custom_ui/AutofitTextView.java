package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text shrinks to fit its width, down to the minimum size (see AutoFitTextHelper).
 */
public class AutofitTextView extends TextView {

    private AutoFitTextHelper helper;

    public AutofitTextView(Context context) {
        super(context);
        helper = AutoFitTextHelper.create(this);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutoFitTextHelper.create(this, attrs);
    }

    /**
     * The size set here is the largest the text may take; the helper is null only while the
     * TextView constructor applies the XML size.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.setDefaultTextSize(unit, size);
        }
    }

    /**
     * In sp.
     */
    public void setMinTextSize(int minSize) {
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minSize);
    }
}
