package com.calrerex.linkwin.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;

import java.util.ArrayList;

/**
 * Drops down a list of string items below the status bar and remembers which item is selected.
 * show builds the window only the first time, from the list it gets then; later shows reuse those
 * rows and only replace the list that getSelectedItem reads. Picking a different row moves the
 * highlight, closes the window and publishes this popup through ObservableHub, so subscribers can
 * read getSelectedIndex or getSelectedItem. release drops the window so the next show builds it
 * again.
 */
public class TopListPopup {

    private PopupWindow popupWindow;
    private ViewGroup itemContainer;
    private int selectedIndex = 0;
    private ArrayList<String> items = null;
    /**
     * Set by suppress and only read by isSuppressed; no method here clears it.
     */
    private boolean suppressed = false;

    public void show(BaseActivity activity, View triggerView, ArrayList<String> items, int statusBarPadding) {
        // A dead activity, a missing trigger view, or a null or empty list makes show do nothing.
        if (SystemUtils.isActivityDead(activity) || triggerView == null || items == null || items.size() == 0) {
            return;
        }

        this.items = items;

        if (popupWindow == null) {
            View popupView = createContentView(activity, items);
            // The height is the display height less the padding, and the window is placed at that
            // same offset from the top, so it covers the screen below the status bar.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, AppSettings.displayHeight - statusBarPadding);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.TopPopupAnimation);
            popupWindow.setFocusable(false);
        }

        popupWindow.showAtLocation(triggerView, Gravity.TOP, 0, statusBarPadding);
    }

    private View createContentView(BaseActivity activity, ArrayList<String> items) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pupup_main_layout, null);
        itemContainer = (ViewGroup)view.findViewById(R.id.main_view);
        view.findViewById(R.id.empty_view).setOnClickListener(itemClickListener);

        for (int i = 0; i < items.size(); i++) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.pupup_item_layout, null);
            // The tag is the row's position, which the click listener reads back as the index.
            itemView.setTag(i);
            ((TextView)itemView.findViewById(R.id.popup_title)).setText(items.get(i));
            ((TextView)itemView.findViewById(R.id.popup_icon)).setTypeface(TApplication.getInstance().getIconTypeface());
            itemView.setOnClickListener(itemClickListener);
            itemContainer.addView(itemView);

            // Only the row at the stored selectedIndex starts highlighted.
            if (i == selectedIndex) {
                itemView.findViewById(R.id.popup_title).setSelected(true);
                itemView.findViewById(R.id.popup_icon).setSelected(true);
            }
        }

        return view;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The empty area outside the rows only closes the popup.
            if (v.getId() == R.id.empty_view) {
                popupWindow.dismiss();
                return;
            }

            int index = (int) v.getTag();
            // Tapping the row that is already selected does nothing, not even closing the window.
            if (index != selectedIndex) {
                selectedIndex = index;

                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    View itemView = itemContainer.getChildAt(i);
                    int idx = (int) itemView.getTag();
                    if (index == idx) {
                        itemView.findViewById(R.id.popup_title).setSelected(true);
                        itemView.findViewById(R.id.popup_icon).setSelected(true);
                    } else {
                        itemView.findViewById(R.id.popup_title).setSelected(false);
                        itemView.findViewById(R.id.popup_icon).setSelected(false);
                    }
                }

                popupWindow.dismiss();
                // Publishes the popup itself rather than the index, so subscribers query it.
                ObservableHub.getInstance().publish(TopListPopup.this);
            }
        }
    };

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        // Returns "" when no list has been shown yet or the index is past the end of the current
        // list.
        if (items != null && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }

        return "";
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unlike dismiss, this also drops the window, so it and its rows are built again on the next
     * show.
     */
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = null;
    }

    public void suppress() {
        suppressed = true;
    }

    public boolean isSuppressed() {
        return suppressed;
    }
}
