/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout. It draws an underline
 * across the whole row and an indicator bar beneath the current tab. setViewPager must be called
 * after the pager has its adapter: it puts the strip's own listener on the pager, rebuilds the
 * tabs from getPageTitle and reads the current item. That listener updates currentPosition and
 * currentPositionOffset, which onDraw uses to slide the bar and scrollToChild uses to keep the
 * current tab in view. Other code that needs page events registers through
 * setOnPageChangeListener, and the strip forwards events to it.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;

/**
 * Row of tab titles for a ViewPager, one per page, with an indicator under the current tab that
 * follows the pager's scrolling. A tap on a title selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so child i is the tab for page i. onDraw, scrollToChild and
     * updateTabStyles all rely on that order.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Gets each page event after the strip has handled it. The pager itself holds only the strip's
     * own listener.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    /**
     * The page at the left edge of the current scroll, paired with how far (0 to 1) the pager has
     * moved toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The last x passed to scrollTo; used to skip repeated scrolls to the same place.
     */
    private int lastScrollX;

    private int indicatorColor = 0xFF3083E5;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int scrollOffset;
    private boolean shouldExpand;
    /** Width of every tab in pixels; 0 leaves the width to shouldExpand or the title. */
    private int itemSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so that expanded tabs can fill it.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; clearing this flag makes onDraw run, so the bar and
        // underline are drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Default sizes are given in dp and truncated to whole pixels; for example, at density 2.0
        // they are 4, 2, 24 and 104 px. Any XML attribute that is set overrides its default.
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        tabPadding = (int) (12 * density);
        scrollOffset = (int) (52 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, LinkwinResources.Styleable.PagerSlidingTabStrip);
            indicatorColor = a.getColor(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
            underlineColor = a.getColor(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
            indicatorHeight = a.getDimensionPixelSize(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
            tabPadding = a.getDimensionPixelSize(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
            scrollOffset = a.getDimensionPixelSize(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
            shouldExpand = a.getBoolean(LinkwinResources.Styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
            a.recycle();
        }
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager, so other code must get page events through
        // the strip's setOnPageChangeListener.
        pager.setOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // With no adapter there are no tabs, and onDraw then draws nothing. Later adapter changes
        // are not picked up until setViewPager is called again.
        tabCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Read after the tabs exist, so updateTabStyles can colour the current one.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Re-applies the layout rules to tabs that already exist; tabs added later pick them up in
        // addTab.
        updateTabLayouts();
    }

    public void setScrollOffset(int scrollOffsetPx) {
        scrollOffset = scrollOffsetPx;
        // The new offset only takes effect at the next scrollToChild; the row is not moved here.
        invalidate();
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        updateTabLayouts();
    }

    public void setTitleTextInPosition(int position, String title) {
        View tab = tabsContainer.getChildAt(position);
        // A position with no tab gives null from getChildAt, which fails this test, so the call
        // does nothing.
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    /** Selects the tab at position and tells the listeners, even when the pager is already there. */
    public void scrollToTab(int position) {
        scrollToChild(position, 0);
        // Setting the pager to the item it already shows reports no selection, so onPageSelected
        // is called directly to restyle the tabs and notify the delegate.
        if (pager != null && pager.getCurrentItem() == position) {
            pageListener.onPageSelected(position);
        } else if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    /** Puts the indicator under the tab at position without moving the pager. */
    public void updateIndicator(int position) {
        currentPosition = position;
        // The offset is reset so onDraw puts the bar exactly under this tab, not between two tabs.
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured separately for each tab, so each tab selects its own page.
                // pager is read at the moment of the click.
                pager.setCurrentItem(position);
            }
        });
        // Each tab is inserted at its own index, which keeps child order equal to page order as
        // tabs 0, 1, 2 and onward are added.
        tabsContainer.addView(tab, position, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Order of precedence: a positive itemSize gives every tab that fixed width. Otherwise
        // shouldExpand splits the row equally, using zero width and weight 1. Otherwise each tab
        // wraps its title.
        if (itemSize > 0) {
            return new LinearLayout.LayoutParams(itemSize, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (shouldExpand) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateTabLayouts() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Builds a new params object for each tab, so no two tabs share one.
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // The tab at currentPosition is marked selected and coloured with indicatorColor; all
            // other tabs are gray.
            tab.setSelected(i == currentPosition);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == currentPosition ? indicatorColor : Color.GRAY);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Skips the scroll when there are no tabs, or when position has no tab because getChildAt
        // returned null.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // The target is the tab's left edge plus how far the pager has moved past it. For example,
        // a tab whose left edge is at 300 with offset 0 and a scrollOffset of 104 scrolls to 196.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest keeps its left edge as the target, so the row rests at its very
        // start instead of being shifted by scrollOffset.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Repeated events with the same target skip the scrollTo call.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // Tab coordinates are used directly, since the canvas handed to onDraw is already shifted
        // by the scroll position.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        int height = getHeight();
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between pages, the bar is interpolated toward the next tab. For example, with offset
        // 0.25, a current left of 0 and a next left of 200, the bar starts at 0.25*200 + 0.75*0 =
        // 50. The last tab has no next tab, hence the bound check.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // The underline is painted after the bar, so where the two overlap at the bottom edge the
        // underline lies on top.
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the strip when the tabs
        // overflow.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    /**
     * Created with the instance, before any constructor body runs, so setViewPager and scrollToTab
     * can always use it.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging back from page 2 to page 1, position reads 1 and the offset runs down
            // from near 1 to 0.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The scroll follows the drag; halfway (0.5) through a 200 px wide tab adds 100 px
                // to the target.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // pager is never null here, because this listener is attached only in
                // setViewPager. When scrolling settles, the row snaps so the current tab sits at
                // scrollOffset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0;
            // Titles are restyled only here and in updateIndicator, so text colour changes when a
            // page is selected, while the bar moves continuously during scrolling.
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    };
}
