/*
 * Placeholder shown in place of empty content. It switches between a no-data message, a
 * network-error message, a bare loading state and a login prompt. Every change to the state or the
 * custom message runs updateView, which brings back the ordinary tip and hides the login prompt.
 * showLogin must therefore come after any setEmptyState or setEmptyContent for the prompt to stay
 * visible. isLoginState reads the prompt's visibility rather than a stored flag.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class EmptyView extends RelativeLayout {

    private TextView hintText;
    private TextView hintIcon;
    private TextView loginView;
    private View ordinaryTipView;
    private View logTipView;

    private String emptyContent;

    public enum EmptyState {
        noData, netError, loadState, normal
    }
    /**
     * Defaults to noData, so a freshly inflated view shows the no-data message.
     */
    private EmptyState state = EmptyState.noData;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this, true);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintIcon = (TextView) findViewById(R.id.iv_hint);
        hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        loginView = (TextView) findViewById(R.id.login_view);
        logTipView = findViewById(R.id.logtip_tip);
        ordinaryTipView = findViewById(R.id.ordinary_tip);
        updateView();
    }

    private void updateView() {
        if (hintText != null) {
            logTipView.setVisibility(View.GONE);
            ordinaryTipView.setVisibility(View.VISIBLE);
            // The normal state matches no branch, so the hint text and icon keep whatever
            // visibility the previous state left them.
            if (state == EmptyState.noData) {
                // A custom message from setEmptyContent replaces the default text only in the
                // noData state; null or empty content falls back to the default string.
                hintText.setText(TextUtils.isEmpty(emptyContent) ? getContext().getString(R.string.tip_no_data) : emptyContent);
                hintText.setVisibility(View.VISIBLE);
                hintIcon.setVisibility(View.VISIBLE);
            } else if (state == EmptyState.netError) {
                hintText.setText(R.string.net_error_try_again_2);
                hintText.setVisibility(View.VISIBLE);
                hintIcon.setVisibility(View.VISIBLE);
            } else if (state == EmptyState.loadState) {
                hintText.setVisibility(View.GONE);
                hintIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyState(EmptyState emptyState) {
        state = emptyState;
        updateView();
    }

    public boolean isNetError() {
        return state == EmptyState.netError;
    }

    public void setEmptyContent(String content) {
        emptyContent = content;
        updateView();
    }

    public void showLogin() {
        logTipView.setVisibility(View.VISIBLE);
        ordinaryTipView.setVisibility(View.GONE);
        // The login link text is underlined through HTML markup.
        loginView.setText(Html.fromHtml("<u>登陆</u>"));
    }

    public boolean isLoginState() {
        return logTipView.getVisibility() == View.VISIBLE;
    }

    public void setOnLoginListener(OnClickListener l) {
        loginView.setOnClickListener(l);
    }
}
