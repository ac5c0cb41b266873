/*
 * Shows a bottom-anchored single-choice list in a PopupWindow and reports the tapped row's index
 * to a SelectListener. showBottomSelect builds the rows, dims the host activity's window, marks
 * the default row as selected and shows the popup. onClick handles every row and the cancel view:
 * it updates the selection, notifies the listener and dismisses. The rows list and popupWindow
 * persist between calls, and the dismiss listener restores the activity's full opacity.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.custom_ui.BottomSelectItem;

import java.util.ArrayList;

public class BottomSelectPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private SelectListener listener;
    /**
     * Rows in display order; a row's position here equals the index in its tag, which
     * updateSelection and onClick rely on.
     */
    private ArrayList<BottomSelectItem> items;


    public static BottomSelectPopup newInstance() {
        return new BottomSelectPopup();
    }


    public void showBottomSelect(final Activity activity, View parent, String[] items, boolean hasDisable, int defaultSelectIndex) {
        if (SystemUtils.isActivityDead(activity) || items == null || items.length == 0)
            return;
        // The view is built only while popupWindow is null; later calls reuse it, so their items
        // and hasDisable take effect only after dismissPopup has cleared the field.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View menuView = inflater.inflate(R.layout.bottom_popupwindow_ui, null, true);
            TextView cancelT = (TextView) menuView.findViewById(R.id.cancel);
            cancelT.setOnClickListener(this);
            LinearLayout itemContainer = (LinearLayout) menuView.findViewById(R.id.item_container);
            BottomSelectItem itemT;
            ImageView divider;
            this.items = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                itemT = new BottomSelectItem(activity);
                itemT.setMinimumHeight(DensityUtil.dip2px(activity, 45.0F));
                // With hasDisable the first row is greyed out and can't be tapped, yet it still
                // counts as index 0.
                if (hasDisable && i == 0) {
                    itemT.setEnabled(false);
                }
                itemT.setTag(i);
                itemT.setOnClickListener(this);
                itemT.setText(items[i]);
                itemContainer.addView(itemT, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.items.add(itemT);
                // A 1px divider goes between rows but not after the last: 3 items give 2 dividers.
                if (i != items.length - 1) {
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                    divider = new ImageView(activity);
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.line1_v2));
                    itemContainer.addView(divider, lineParams);
                }
            }
            popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity while the popup is up; onDismiss sets alpha back to 1 but leaves
        // popupWindow set.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // Marks defaultSelectIndex as selected and clears every other row; an index outside the
        // list, such as -1, leaves no row selected.
        updateSelection(defaultSelectIndex);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    public void dismissPopup() {
        // The field is cleared only here and only while showing, so after an outside-touch
        // dismissal the old view stays and the next show reuses it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }


    public void setListener(SelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // Rows and cancel share this handler; cancel is told apart by its id, rows by their
        // Integer tag. Without a listener a row tap only dismisses and leaves the selection
        // unchanged.
        if (listener != null && view.getId() != R.id.cancel) {
            int index = (int) view.getTag();
            updateSelection(index);
            listener.onSelected(index);
        }
        dismissPopup();
    }

    private void updateSelection(int index) {
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == index ? true : false);
            }
        }
    }

    public interface SelectListener {
        void onSelected(int index);
    }


}
