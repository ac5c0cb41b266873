/*
 * Title-less dialog whose layout is built in onCreate, with a width from
 * DensityUtil.getDialogWidth. The message can be set before or after show(): setMessageRes stores
 * the resource id and applies it to the view once that view exists. Tapping the button cancels the
 * dialog, then calls the listener if one is set.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.DensityUtil;

/**
 * Dialog that reports a finished step with a message and one 确定 button, which closes it and
 * calls the listener.
 */
public class SuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView messageView;
    /**
     * -1 means no message was set, so onCreate leaves the layout's own text.
     */
    private int messageRes = -1;
    private ButtonClickListener listener;

    public SuccessDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only an outside touch is disabled; the back key can still cancel the dialog, and that
        // path never calls the listener.
        setCanceledOnTouchOutside(false);
        // The context must be an Activity, as for CommonDialog.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.getDialogWidth((Activity) context, 48), AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.set_ok_layout, null);
        setContentView(view, params);
        messageView = (TextView) view.findViewById(R.id.set_tip);
        view.findViewById(R.id.set_button_sure).setOnClickListener(this);
        // Applies a message set before show(), when messageView was still null.
        if (messageRes != -1) {
            messageView.setText(messageRes);
        }
    }

    public void setMessageRes(int resId) {
        messageRes = resId;
        if (messageView != null) {
            messageView.setText(resId);
        }
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs.
        cancel();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface ButtonClickListener {
        void onConfirm();
    }
}
