/*
 * Horizontal bar of three text tabs inflated from a layout. currentTab holds the selected index,
 * and updateTabs marks that tab selected with its own text colour while the others get a second
 * colour. A tap looks up the tapped view's index and goes through setCurrentTab, so taps and calls
 * from code share one path that restyles the tabs and notifies the listener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;

/**
 * The three tabs of the stock search screen: 0 search history, 1 today's and 2 this month's most
 * searched. Selecting a tab, by a tap or setCurrentTab, tells the listener.
 */
public class SearchTab extends LinearLayout implements View.OnClickListener {

    private TextView[] tabs;
    /**
     * Defaults to 0, so the first tab is selected after construction.
     */
    private int currentTab;
    private OnTabClickListener listener;

    public SearchTab(Context context) {
        super(context);
        initView();
    }

    public SearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.serch_tab_layout, this, true);
        tabs = new TextView[]{(TextView) findViewById(R.id.history),
                (TextView) findViewById(R.id.today_hot), (TextView) findViewById(R.id.currentmonth_hot)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Applies the styling for the initial index 0; no listener is set yet.
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * No range check: an index outside 0..2 leaves no tab selected but still reaches the listener,
     * and re-selecting the current tab notifies again.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        updateTabs();
        if (listener != null) {
            listener.onTabClick(index);
        }
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                setCurrentTab(i);
            }
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == currentTab);
            tabs[i].setTextColor(i == currentTab ? 0xff3083e5 : 0xff666666);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
