/*
 * A dialog with a message, a determinate 0 to 100 progress bar, a percent label and an optional
 * cancel button. Configuration setters store values that onCreate applies once, so they must be
 * called before the first show, while setProgress, setPercent and resetProgress write straight to
 * views that exist only after onCreate.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.StringUtils;

public class LoadingDialog extends Dialog {
    private Context context;
    private int messageRes = -1;
    private String message;
    private TextView messageView;
    private TextView percentView;
    private TextView cancelButton;
    private ProgressBar progressBar;
    private boolean cancelable = true;
    private boolean hideCancel;
    private View.OnClickListener cancelListener;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Back-key cancelling follows setAllowCancel, which defaults to allowed; touches outside
        // never cancel.
        setCancelable(cancelable);
        // The constructor context is cast to Activity, so any other context throws
        // ClassCastException on show.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.getDialogWidth((Activity)context, 72), AbsListView.LayoutParams.WRAP_CONTENT);
        View progressLayout = LayoutInflater.from(getContext()).inflate(R.layout.progress_layout, null);
        setContentView(progressLayout, params);
        messageView = (TextView)findViewById(R.id.set_content);
        percentView = (TextView)findViewById(R.id.percent);
        cancelButton = (TextView)findViewById(R.id.dialog_cancle);
        progressBar = (ProgressBar)findViewById(R.id.prograss_bar);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        if (hideCancel) cancelButton.setVisibility(View.GONE);
        if (messageRes != -1) messageView.setText(messageRes);
        // The string message is applied after the resource, so it wins when both are set.
        if (!StringUtils.isEmpty(message)) messageView.setText(message);
        // Without a listener the cancel button has no click handler.
        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
    }

    public void setAllowCancel(boolean allowCancel) {
        cancelable = allowCancel;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Ignores values above 100 and calls made before onCreate.
     */
    public void setProgress(int progress) {
        if (progress > 100 || progressBar == null)
            return;
        progressBar.setProgress(progress);
    }

    /**
     * Needs the dialog created and does no range check; for example 42 shows "42%".
     */
    public void setPercent(int percent) {
        percentView.setText(percent + "%");
    }

    public void resetProgress() {
        progressBar.setProgress(0);
    }

    /**
     * Read only in onCreate, so it has an effect only when called before the first show.
     */
    public void hideCancelButton() {
        hideCancel = true;
    }
}
