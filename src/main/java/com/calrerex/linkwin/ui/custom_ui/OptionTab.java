/*
 * A single tab for OptionTabView: it inflates option_tab_layout into itself and has setters for
 * the label text, the label color and the visibility of an under-line view.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.StringUtils;

public class OptionTab extends RelativeLayout {

    private View underLine;
    private TextView contentView;

    public OptionTab(Context context) {
        super(context);
        init();
    }

    public OptionTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout, so the findViewById calls
        // below find under_line and content inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.option_tab_layout, this);
        underLine = findViewById(R.id.under_line);
        contentView = (TextView) findViewById(R.id.content);
    }

    public void setContent(String content) {
        // Content that StringUtils.isEmpty rejects is skipped, which keeps the previous label.
        if(!StringUtils.isEmpty(content))
            contentView.setText(content);
    }

    public void setUnderLineVisible(boolean visibility) {
        underLine.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }
}
