/*
 * A dialog with a fixed confirm/cancel button bar around a replaceable body. Setters mostly store
 * state, and onCreate applies it once: it sizes the window, swaps the stored custom view into the
 * container, and sets button labels and visibility. Each set...Content method inflates a different
 * body layout into customView, so it must be called before the dialog is first shown, and the last
 * one called wins. A button click calls the ButtonClickListener and then cancels the dialog unless
 * dismissOnClick was turned off.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.DensityUtil;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private View customView;
    private ButtonClickListener listener;
    private TextView confirmButton, cancelButton;
    private boolean singleButton;
    /**
     * -1 marks that no label resource was set, and onCreate then leaves that button's label alone.
     */
    private int confirmTextRes = -1;
    private int cancelTextRes = -1;
    private String confirmText, cancelText;
    private boolean dismissOnClick = true;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.getDialogWidth((Activity) context, 48), AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_view, null);
        setContentView(view, params);
        container = (LinearLayout) view.findViewById(R.id.container);
        // Without a custom view the body keeps whatever the base layout's container already holds.
        if (customView != null) {
            container.removeAllViews();
            container.addView(customView);
        }

        confirmButton = (TextView) view.findViewById(R.id.dialog_sure);
        cancelButton = (TextView) view.findViewById(R.id.dialog_cancle);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // String labels are applied before resource labels, so a resource label wins when both are
        // set.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (confirmTextRes != -1) {
            // A bad resource id is only printed, and the button keeps its earlier label.
            try {
                confirmButton.setText(confirmTextRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cancelTextRes != -1) {
            try {
                cancelButton.setText(cancelTextRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // One-button mode hides both the cancel button and its divider, leaving confirm alone.
        if (singleButton) {
            cancelButton.setVisibility(View.GONE);
            view.findViewById(R.id.dialog_mid_line).setVisibility(View.GONE);
        }
    }

    public static CommonDialog create(Context context) {
        return new CommonDialog(context, R.style.MyDialog);
    }

    /**
     * Each body setter replaces customView; the views are inflated immediately, so content can be
     * set before the dialog is created. An empty string leaves the layout's own text.
     */
    public void setHtmlContent(String htmlContent) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_view, null);
        HtmlTextView textView = (HtmlTextView) customView.findViewById(R.id.dialog_title);
        textView.setTextColor(customView.getResources().getColor(R.color.font1_v2));
        if (!TextUtils.isEmpty(htmlContent)) {
            textView.setMText(htmlContent);
        }
    }

    public void setTitleAndContent(String title, String content) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_view2, null);
        TextView tvTitle = (TextView) customView.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) customView.findViewById(R.id.dialog_content);

        // Empty strings keep the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setTitleAndContentV3(String title, String content) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_view3, null);
        TextView tvTitle = (TextView) customView.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) customView.findViewById(R.id.dialog_content);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setSpannableTitle(SpannableString spannableString) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog4_view, null);
        TextView tvTitle = (TextView) customView.findViewById(R.id.dialog_title);

        // A null span leaves the layout's default title.
        if (spannableString != null) {
            tvTitle.setText(spannableString);
        }
    }

    public void setBindPhoneContent(String title, String content) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_bind_phone, null);
        TextView tvTitle = (TextView) customView.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) customView.findViewById(R.id.dialog_content);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * Also sets the confirm label resource; a later setConfirmTextRes overrides it. Quick orders
     * show a label instead of a price. tradeType 0 always formats to 2 decimals with a currency
     * sign; otherwise 3 decimals are used when NumberFormatUtils.hasMoreThanTwoDecimals asks for them.
     */
    public void setEntrustContent(int tradeType, boolean isBuy, Stock stock, boolean isFastBuySell, final int volume, final float price) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_entrust_view, null);
        TextView title = (TextView) customView.findViewById(R.id.dialog_title);
        TextView stockName = (TextView) customView.findViewById(R.id.stock_name);
        TextView stockCode = (TextView) customView.findViewById(R.id.stock_code);
        TextView stockPrice = (TextView) customView.findViewById(R.id.stock_price);
        TextView stockCount = (TextView) customView.findViewById(R.id.stock_count);

        // Both the title and the confirm label follow isBuy.
        title.setText(isBuy?R.string.simulate_trade_confirm_buy:R.string.simulate_trade_confirm_sell);
        setConfirmTextRes(isBuy?R.string.confirm_buy:R.string.onfirm_sell);

        // stock must be non-null; each field is shown behind a fixed label prefix.
        stockName.setText("名称："+stock.getName());
        stockCode.setText("代码："+stock.getCode());
        if (isFastBuySell) {
            stockPrice.setText("价格："+ (isBuy?context.getString(R.string.trade_buy_quickly): context.getString(R.string.trade_sell_quickly)));
        } else {
            if (tradeType == 0) {
                stockPrice.setText("价格：￥"+NumberFormatUtils.formatAmount(price, 2));
            } else {
                if (NumberFormatUtils.hasMoreThanTwoDecimals(price)) {
                    stockPrice.setText("价格："+NumberFormatUtils.formatAmount(price, 3));
                } else {
                    stockPrice.setText("价格："+NumberFormatUtils.formatAmount(price, 2));
                }
            }
        }
        stockCount.setText("数量："+volume);
    }

    public void setInitDataCount(int initDataCount) {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_initdata_view, null);
        TextView tvCount = (TextView) customView.findViewById(R.id.linkwin_count);
        // Concatenating with "" makes the count a string; passing the int alone would be read as a
        // string resource id.
        tvCount.setText("" + initDataCount);
    }

    /**
     * Null until a content setter has run.
     */
    public View getCustomView() {
        return customView;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    /**
     * Read only in onCreate, so it must be set before the first show.
     */
    public void setConfirmTextRes(int confirmTextRes) {
        this.confirmTextRes = confirmTextRes;
    }

    public void setCancelTextRes(int cancelTextRes) {
        this.cancelTextRes = cancelTextRes;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
    /**
     * The buttons are assigned in onCreate, so these colour setters work only after the dialog has
     * been created, for example after show.
     */
    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }
    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(View view) {
        // The listener is called first, then the dialog is closed.
        switch (view.getId()) {
            case R.id.dialog_cancle:
                if (listener != null) listener.onCancel();
                break;
            case R.id.dialog_sure:
                if (listener != null) listener.onConfirm();
                break;

            default:
                break;
        }
        // cancel() is used instead of dismiss(), so any OnCancelListener set on the Dialog also
        // runs; with dismissOnClick false the dialog stays open and the listener must close it.
        if (dismissOnClick) {
            cancel();
        }
    }

    public interface ButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
