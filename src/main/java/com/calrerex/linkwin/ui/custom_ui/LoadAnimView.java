package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.custom_ui.loading.SpinKitView;

/**
 * Wrapper around the base_loading layout: a small progress bar, a spinner and a text line, with a
 * switch to show only the small bar.
 */
public class LoadAnimView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;
    private SpinKitView spinKitView;
    private boolean smallMode = false;

    public LoadAnimView(Context context) {
        super(context);
        initView(context);
    }

    public LoadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this view (attachToRoot true), so the lookups below search this
        // layout's own children.
        LayoutInflater.from(context).inflate(R.layout.base_loading,this,true);
        progressBar = (ProgressBar)findViewById(R.id.prograss_small_bar);
        textView = (TextView)findViewById(R.id.text);
        spinKitView = (SpinKitView)findViewById(R.id.spin_kit);
        if(smallMode)
        {
            progressBar.setVisibility(View.VISIBLE);
            spinKitView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the small progress bar. The flag stays set, and the null check skips the
     * visibility change if the views were never found.
     */
    public void setShowSmall(){
        smallMode = true;
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            spinKitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
