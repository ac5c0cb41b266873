/*
 * A horizontal strip of equally weighted OptionTab views, built from a list of labels, that
 * highlights the touched tab and reports its index to the OptionViewListener mediator. currentId
 * holds the selected tab; onTouch changes it and repaints through selectTab, and it sends a value
 * only when the touched index differs from currentId. When toggling is allowed, the last tab
 * notifies without becoming selected.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;

import java.util.ArrayList;

public class OptionTabView extends LinearLayout implements View.OnTouchListener, MediatorHost {

    private int currentId = 0;
    private int marketIndex ;
    private boolean allowToggle = true;
    private boolean operateMainView = false;
    private OptionViewListener mediator;

    public OptionTabView(Context context) {
        super(context);
        init();
    }

    public OptionTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public OptionTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    /**
     * supportDefault sets allowToggle, which decides whether the last tab can stay selected. Each
     * tab is tagged with its index for onTouch, and tab 0 starts highlighted to match the default
     * currentId of 0. New tabs are appended after any existing children.
     */
    public void setTabs(ArrayList<String> tabs, boolean supportDefault) {
        if (tabs == null) {
            return;
        }
        int size = tabs.size();
        allowToggle = supportDefault;
        for (int i = 0; i < size; i++) {
            OptionTab option = new OptionTab(getContext());
            option.setOnTouchListener(this);
            option.setTag(i);
            addView(option, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            option.setContent(tabs.get(i));
            if (i == 0) {
                option.setContentColor(getContext().getResources().getColor(R.color.color12_v2));
                option.setUnderLineVisible(true);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the tabs added by setTabs have this listener, so v is an OptionTab with an Integer
        // tag.
        OptionTab option = (OptionTab) v;
        final int id = (Integer) option.getTag();
        // ACTION_DOWN highlights the touched tab at once; the final choice is made on ACTION_UP or
        // ACTION_CANCEL, so a cancelled touch also selects.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            option.setContentColor(getContext().getResources().getColor(R.color.color12_v2));
            option.setUnderLineVisible(true);
            option.setSelected(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            option.setSelected(false);
            boolean needRefetch = false;
            // Example with 3 tabs and allowToggle true: touching tab 2 clears its highlight,
            // leaves currentId unchanged and sends 2; touching it again sends 2 again, because
            // currentId did not change.
            if (id == getChildCount() - 1 && allowToggle) {
                // 最后一个标签只通知，不保持选中
                option.setContentColor(getContext().getResources().getColor(R.color.font1_v2));
                option.setUnderLineVisible(false);
            } else {
                needRefetch = true;
            }

            // Touching the current tab sends nothing and leaves it highlighted from ACTION_DOWN.
            if (currentId != id) {
                if (needRefetch) {
                    currentId = id;
                    selectTab(id);
                }

                onValue(id);
            }
        }
        // Consuming every event ensures that the later ACTION_UP is delivered to this listener.
        return true;
    }

    /**
     * Repaints only and leaves currentId unchanged, so callers pair it with setCurrentId to keep
     * the two in step.
     */
    public void selectTab(int id) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            OptionTab tab = (OptionTab) getChildAt(i);
            if (i == id) {
                tab.setContentColor(getContext().getResources().getColor(R.color.color12_v2));
                tab.setUnderLineVisible(true);
            } else {
                tab.setContentColor(getContext().getResources().getColor(R.color.font1_v2));
                tab.setUnderLineVisible(false);
            }
        }
    }

    public int getCurrentId() {
        return currentId;
    }

    /**
     * Stores the index without repainting; call selectTab to update the highlight.
     */
    public void setCurrentId(int id) {
        currentId = id;
    }

    public boolean isOperateMainView() {
        return operateMainView;
    }

    public void setOperateMainView(boolean operateMainView) {
        this.operateMainView = operateMainView;
    }

    public int getMarketIndex(){
        return marketIndex;
    }

    public void setMarketIndex(int marketIndex){
        this.marketIndex = marketIndex;
    }

    @Override
    public void setMediator(Mediator rc) {
        mediator = (OptionViewListener) rc;
    }

    @Override
    public void onValue(Object obj) {
        if (mediator != null) {
            mediator.onResult(this, obj);
        }
    }

}
