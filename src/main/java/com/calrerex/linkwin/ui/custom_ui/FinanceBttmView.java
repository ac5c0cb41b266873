/*
 * A vertical container that inflates finance_bttm_view into itself and passes fixed text to
 * setEmptyContent on the EmptyView found at content_view. It also carries an added flag that
 * callers set and read; nothing inside the class changes that flag.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;

public class FinanceBttmView extends LinearLayout {

    private EmptyView emptyView;
    /**
     * Starts false, and only setIsAdded changes it.
     */
    private boolean added = false;

    public FinanceBttmView(Context context) {
        super(context);
        initView();
    }

    public FinanceBttmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinanceBttmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.finance_bttm_view, this);
        emptyView = (EmptyView) findViewById(R.id.content_view);
        emptyView.setEmptyContent("暂无理财产品");
    }

    public void setIsAdded(boolean isShowed) {
        this.added = isShowed;
    }

    public boolean isAdded() {
        return added;
    }
}
