/*
 * Shows a popup of three switches for one message category at the top right and saves changes to
 * the server when it closes. setMessageType loads the stored switches into the toggles, clicks
 * update in-memory flags, and dismissal compares the flags with the stored values and sends a save
 * request only if any differ. The stored values are updated only after the server reports success.
 * The clear row closes the popup and asks for confirmation, publishing this popup on ObservableHub
 * when confirmed. setArrowView must be called before show, and show before setMessageType, since
 * the toggles exist only after a show.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig.Category;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.MessageManager;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;

/**
 * 动态消息设置
 */

public class MessageSettingPopup {
    /**
     * Keys for the three per-category switches in MessageManager; RECEIVE gates the other two.
     */
    public enum MessageOption {RECEIVE, PUSH, CANCEL};

    private CommonDialog clearDialog;
    private PopupWindow popupWindow;
    private ImageView arrowView;
    /**
     * Converted from 200 dp once, when this object is created.
     */
    private final int popupWidth = CommonUtils.getInstance().dp2px(200.0f);

    private ToggleButton receiveToggle;
    private ToggleButton pushToggle;
    private ToggleButton cancelToggle;
    /**
     * Working copies of the switches; they differ from the stored values only between an edit and
     * a successful save.
     */
    private boolean receiveEnabled;
    private boolean pushEnabled;
    private boolean cancelEnabled;

    private Category messageType = Category.notice;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.receive_message) {
                // receiveEnabled still holds the state before this click, so true means receive is
                // being turned off: the dependent toggles are unchecked and locked, yet
                // pushEnabled and cancelEnabled keep their values, which return to the toggles
                // when receive is turned back on and are still sent to the server.
                if (receiveEnabled) {
                    pushToggle.setChecked(false);
                    cancelToggle.setChecked(false);
                    pushToggle.setEnabled(false);
                    cancelToggle.setEnabled(false);
                } else {
                    pushToggle.setChecked(pushEnabled);
                    cancelToggle.setChecked(cancelEnabled);
                    pushToggle.setEnabled(true);
                    cancelToggle.setEnabled(true);
                }
                receiveEnabled = !receiveEnabled;
            } else if(v.getId() == R.id.push_message) {
                // ToggleButton flips its own checked state; only the flag needs flipping here.
                pushEnabled = !pushEnabled;
            } else if(v.getId() == R.id.cancel_message_tip) {
                cancelEnabled = !cancelEnabled;
            } else if(v.getId() == R.id.clean_message_layout) {
                // Dismissing first also runs saveSettings, so pending switch changes are sent
                // before the confirmation dialog appears.
                popupWindow.dismiss();
                // The dialog is built once and reused until dismiss() clears it.
                if(clearDialog == null) {
                    clearDialog = CommonDialog.create(v.getContext());
                    clearDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            // Listeners receive this popup instance itself as the signal to clear
                            // messages.
                            ObservableHub.getInstance().publish(MessageSettingPopup.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    String content = v.getContext().getResources().getString(R.string.dynamic_clear_conent);
                    clearDialog.setHtmlContent(content);
                }
                clearDialog.show();
            }
        }
    };

    /**
     * Every close, whether by outside touch, back or the clear row, hides the arrow and tries to
     * save.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            arrowView.setVisibility(View.GONE);
            saveSettings();

        }
    };

    /**
     * The view and toggles are created only while popupWindow is null; paddingTop is the vertical
     * offset from the top edge.
     */
    public void show(Context context, View anchor, int paddingTop) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dynamic_set_layout, null, true);
            view.findViewById(R.id.clean_message_layout).setOnClickListener(clickListener);
            view.findViewById(R.id.clean_message).setVisibility(View.GONE);

            receiveToggle = (ToggleButton) view.findViewById(R.id.receive_message);
            pushToggle = (ToggleButton) view.findViewById(R.id.push_message);
            cancelToggle = (ToggleButton) view.findViewById(R.id.cancel_message_tip);

            receiveToggle.setOnClickListener(clickListener);
            pushToggle.setOnClickListener(clickListener);
            cancelToggle.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(dismissListener);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
        }
        popupWindow.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, paddingTop);
        arrowView.setVisibility(View.VISIBLE);
    }

    public void setArrowView(ImageView imageView) {
        this.arrowView = imageView;
    }

    public void setMessageType(Category type) {
        if(type != null) {
            messageType = type;
            receiveEnabled = MessageManager.getInstance().loadSwitch(messageType, MessageOption.RECEIVE, true);
            pushEnabled = MessageManager.getInstance().loadSwitch(messageType, MessageOption.PUSH, true);
            cancelEnabled = MessageManager.getInstance().loadSwitch(messageType, MessageOption.CANCEL, false);

            receiveToggle.setChecked(receiveEnabled);
            // While receive is off, the dependent toggles show unchecked whatever their flags
            // hold.
            pushToggle.setChecked(receiveEnabled ? pushEnabled : false);
            cancelToggle.setChecked(receiveEnabled ? cancelEnabled : false);

            pushToggle.setEnabled(receiveEnabled);
            cancelToggle.setEnabled(receiveEnabled);
        }
    }

    /**
     * Local storage is written only on code 0, so a failed save leaves the stored values unchanged
     * and the next close retries if the flags still differ. The callback reads the fields at
     * response time, not at request time.
     */
    com.b.a.network.ResultCallback saveCallback = new com.b.a.network.ResultCallback() {
        @Override
        public void onResult(com.b.a.network.Result result) {
            int code = ResponseParser.parseCode(result);
            if(code == 0) {
                ToastUtils.showString("设置成功");
                MessageManager.getInstance().saveSwitch(messageType, MessageOption.RECEIVE, receiveEnabled);
                MessageManager.getInstance().saveSwitch(messageType, MessageOption.PUSH, pushEnabled);
                MessageManager.getInstance().saveSwitch(messageType, MessageOption.CANCEL, cancelEnabled);
            } else {
                String message = ResponseParser.parseMsg(result);
                // An empty server message falls back to a network hint.
                ToastUtils.showString(TextUtils.isEmpty(message) ? "设置失败， 请检查网络" : message);
            }
        }
    };

    /**
     * Example: stored receive true, push true, cancel false; turning cancel on makes cancelEnabled
     * differ, so all three flags are sent together with the category's type value.
     */
    private void saveSettings() {
        boolean receive = MessageManager.getInstance().loadSwitch(messageType, MessageOption.RECEIVE, true);
        boolean push = MessageManager.getInstance().loadSwitch(messageType, MessageOption.PUSH, true);
        boolean cancel = MessageManager.getInstance().loadSwitch(messageType, MessageOption.CANCEL, false);

        if(receiveEnabled != receive || pushEnabled != push || cancelEnabled != cancel) {
            MessageManager.getInstance().saveMessageSwitches(Category.toTypeValue(messageType),
                    receiveEnabled, pushEnabled, cancelEnabled, saveCallback);
        }
    }

    /**
     * Closing a showing popup also runs saveSettings; both the popup and the dialog are nulled, so
     * the next show inflates new toggles, which setMessageType must fill again, while the loaded
     * flags stay.
     */
    public void dismiss() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if(clearDialog != null && clearDialog.isShowing()) {
            clearDialog.cancel();
        }
        clearDialog = null;
    }

}
