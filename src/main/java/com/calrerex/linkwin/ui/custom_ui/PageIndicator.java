/*
 * A row of dot ImageViews for a ViewPager, with one dot per page created by rebuild or
 * buildWithSelection. As the page listener set by setViewPager, it moves the focused background in
 * onPageSelected and passes the position on to an optional PageSelectListener. Dot backgrounds and
 * spacing come from normalRes, focusRes and margin, and the setters change these for later builds.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private PageSelectListener listener;

    private Context context;

    /**
     * buildWithSelection uses this field; rebuild computes its own local 15dp margin with
     * DensityUtil, so setMargin does not affect rebuild.
     */
    private int margin = CommonUtils.getInstance().dp2px(15);
    private int normalRes = R.drawable.gray_radius;
    private int focusRes = R.drawable.white_radius;

    public PageIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface PageSelectListener {
        void onPageChanged(int position);
    }

    /**
     * Focuses dot 0 whatever the pager's current page is; each dot after the first gets a left
     * margin, so spacing falls only between dots.
     */
    public void rebuild(int pageCount) {
        removeAllViews();
        setGravity(Gravity.CENTER );
        setOrientation(LinearLayout.HORIZONTAL);
        int margin = DensityUtil.dp2px(context, 15);
        for (int i = 0; i < pageCount; i++) {
            ImageView item = new ImageView(context);
            if (i > 0) {
                item.setBackgroundResource(normalRes);
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                addView(item, params);
            } else {
                item.setBackgroundResource(focusRes);
                addView(item);
            }
        }
    }

    /**
     * Example: count 4 with select 2 focuses the third dot; a select outside 0 to count - 1 leaves
     * every dot normal.
     */
    public void buildWithSelection(int count, int select) {
        removeAllViews();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            ImageView item = new ImageView(context);
            if (i == select) {
                item.setBackgroundResource(focusRes);
            } else {
                item.setBackgroundResource(normalRes);
            }

            if (i > 0) {
                LinearLayout.LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = margin;
                addView(item, params);
            } else {
                addView(item);
            }
        }
    }

    public void setViewPager(ViewPager vp) {
        // ViewPager keeps a single listener through this setter, so this call replaces any
        // listener set the same way.
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int count = getChildCount();
        // A position beyond the dot count leaves the dots as they are, but the listener is still
        // told.
        if (position < count) {
            for (int i = 0; i < count; i++) {
                ImageView item = (ImageView) getChildAt(i);
                if (position == i) {
                    item.setBackgroundResource(focusRes);
                } else {
                    item.setBackgroundResource(normalRes);
                }
            }
        }

        if (listener != null) {
            listener.onPageChanged(position);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * New resources apply only to dots that are built or updated after the call.
     */
    public void setNormalRes(int normalRes) {
        this.normalRes = normalRes;
    }

    public void setFocusRes(int focusRes) {
        this.focusRes = focusRes;
    }

    public void setPageChangeListener(PageSelectListener listener) {
        this.listener = listener;
    }
}
