/*
 * Stand-in for the swipe menu of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.swipemenulistview), which no registry serves: one row of a
 * SwipeMenuListView, the adapter's view with its menu beside it, shown while the row is open.
 */
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class SwipeMenuLayout extends LinearLayout {

    private final LinearLayout menuView;
    private View contentView;
    private int position;

    SwipeMenuLayout(Context context, SwipeMenu menu, View.OnClickListener itemClickListener) {
        super(context);
        setOrientation(HORIZONTAL);
        menuView = new LinearLayout(context);
        menuView.setOrientation(HORIZONTAL);
        menuView.setVisibility(View.GONE);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            ImageView button = new ImageView(context);
            button.setId(i);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setImageDrawable(item.getIcon());
            button.setBackgroundDrawable(item.getBackground());
            button.setTag(menu);
            button.setOnClickListener(itemClickListener);
            menuView.addView(button, new LayoutParams(item.getWidth() > 0 ? item.getWidth()
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public boolean isOpen() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening and closing here only show or hide the menu at once; the library's layout slides the
     * row and its menu with a scroller.
     */
    void openMenu() {
        menuView.setVisibility(View.VISIBLE);
    }

    public void smoothCloseMenu() {
        menuView.setVisibility(View.GONE);
    }
}
