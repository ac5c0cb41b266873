/*
 * Title-less dialog that reads its content and force flag once, in onCreate, so setContent and
 * setForceUpdate only take effect when called before the first show(). Either button dismisses the
 * dialog; only the confirm button then calls the update listener, passing it the clicked view. For
 * a forced update the cancel button is hidden and the back key can't cancel.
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
 * Dialog that announces a new version with its notes. 立即更新 closes it and calls the update
 * listener; a forced update has no 以后再说 button and can't be cancelled.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private boolean forceUpdate;
    private View.OnClickListener updateClickListener;

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // With forceUpdate the back key can't close the dialog; outside touches are disabled in
        // every case.
        setCancelable(!forceUpdate);
        // The context must be an Activity, as for CommonDialog.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.getDialogWidth((Activity) context, 48), AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_version_dialog, null);
        setContentView(view, params);
        ((TextView) view.findViewById(R.id.update_content)).setText(content);
        View cancelButton = view.findViewById(R.id.dialog_cancle);
        cancelButton.setOnClickListener(this);
        // The cancel button stays wired but is hidden for a forced update, leaving confirm as the
        // only way out.
        cancelButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.dialog_sure).setOnClickListener(this);
    }

    /** Set before show(). */
    public void setContent(String content) {
        this.content = content;
    }

    /** Set before show(). */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setOnUpdateClickListener(View.OnClickListener listener) {
        this.updateClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first; the id check then decides whether the listener runs, so
        // cancel only closes the dialog.
        dismiss();
        if (v.getId() == R.id.dialog_sure && updateClickListener != null) {
            updateClickListener.onClick(v);
        }
    }
}
