/*
 * Each initTabs call appends one wrap-width tab from tab_item_ex, then restyles every tab added so
 * far. The first tab gets the left background, the last the right one and the rest the middle one,
 * all on tb_item, and the first tab's tb_divider is hidden.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrerex.linkwin.R;

/**
 * 扩展的TabChange 组件
 * 
 */
public class TabChangeEx extends TabChange {
    public TabChangeEx(Context context) {
        super(context);
    }

    public TabChangeEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void initTabs(int textResId) {
        addWrapTabFromLayout(R.layout.tab_item_ex, textResId);
        applyTabBackgrounds();
    }

    private void applyTabBackgrounds() {
        // 设置父背景
        setBackgroundResource(R.drawable.tab_main_bg);

        // With one tab only the left background is used; with two the tabs get left and right.
        int tabCount = getTabCount();
        for (int index = 0; index < tabCount; index++) {
            View tabView = getTabView(index);
            // 设置tab item的背景
            if (index == 0) {
                setItemBackground(tabView, R.drawable.tab_left_bg);
            } else if (index == tabCount - 1) {
                setItemBackground(tabView, R.drawable.tab_right_bg);
            } else {
                setItemBackground(tabView, R.drawable.tab_middle_bg);
            }
            
            // hide the first divider
            if (index == 0) {
                // There is no null check here, so tab_item_ex must contain tb_divider.
                View divider = tabView.findViewById(R.id.tb_divider);
                divider.setVisibility(View.GONE);
            }
        }
    }
    
    private void setItemBackground(View view, int resId) {
        // Tabs without a tb_item child keep their background.
        View tabLabel = view.findViewById(R.id.tb_item);
        if (tabLabel != null) {
            tabLabel.setBackgroundResource(resId);
        }
    }
}
