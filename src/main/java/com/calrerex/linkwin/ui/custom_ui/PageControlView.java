/*
 * A row of page-dot ImageViews that marks the current page. It is either driven by a
 * FaceScrollLayout through bindScrollLayout or set up by hand with setPageCount and
 * setCurrentPage.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;

public class PageControlView extends LinearLayout {

    private int pageCount;
    private int currentPage;
    private Context context;

    public PageControlView(Context context) {
        super(context);
        setContext(context);
    }

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public void bindScrollLayout(FaceScrollLayout layout) {
        // The page count is read once from the layout's children, and each screen change redraws
        // the dots through renderIndicators.
        this.pageCount = layout.getChildCount();
        renderIndicators(layout.getCurrentScreenIndex());
        layout.setOnScreenChangeListener(new FaceScrollLayout.OnScreenChangeListener() {
            @Override
            public void onScreenChanged(int newIndex) {
                renderIndicators(newIndex);
            }
        });
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void renderIndicators(int toIndex) {
        // The dots are recreated on every change; with one page or none the row stays empty, while
        // currentPage still follows the index.
        removeAllViews();
        currentPage = toIndex;
        if (pageCount > 1) { // 仅当分页数大于1的时候,才显示指示图标.
            for (int i = 0; i < pageCount; i++) {
                ImageView icon = new ImageView(context);
                if (i == toIndex) { // 高亮的页
                    icon.setImageResource(R.drawable.page_indicator_focused);
                } else {
                    icon.setImageResource(R.drawable.page_indicator_unfocused);
                }
                // setMinimumWidth takes pixels, so 20 is not scaled for screen density.
                icon.setMinimumWidth(20);
                addView(icon);
            }
        }
    }

    public boolean isLastPage() {
        // Example: with 4 pages, page index 3 is the last page.
        return pageCount == (currentPage + 1);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Unlike renderIndicators, this builds dots even for a single page, and they get their
        // images only in setCurrentPage(0).
        this.removeAllViews();
        for (int i = 0; i < this.pageCount; i++) {
            ImageView icon = new ImageView(context);
            icon.setMinimumWidth(20);
            addView(icon);
        }
        setCurrentPage(0);
    }

    public void setCurrentPage(int page) {
        // Out-of-range pages are ignored and leave currentPage unchanged; this includes any call
        // made when there are no dots.
        if (page >= 0 && page < getChildCount()) {
            currentPage = page;

            for (int i = 0; i < getChildCount(); i++) {
                ImageView pageIndicator = (ImageView) this.getChildAt(i);

                if (currentPage == i) {
                    pageIndicator.setImageResource(R.drawable.page_indicator_focused);
                } else {
                    pageIndicator.setImageResource(R.drawable.page_indicator_unfocused);
                }
            }
        }
    }

}
