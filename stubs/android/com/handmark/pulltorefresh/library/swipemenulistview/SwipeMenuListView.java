/*
 * Stand-in for the swipe menu of the PullToRefresh library fork
 * (com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView), which no registry serves:
 * a ListView whose rows open the menu that the SwipeMenuCreator fills when swiped to the left (and
 * close it when swiped back); a tap on a menu button calls the OnMenuItemClickListener.
 */
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean canDelete = true;
    private SwipeMenuLayout touchView;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** Whether a swipe opens a row's menu. */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    /** The row touched last, or null. */
    public SwipeMenuLayout getmTouchView() {
        return touchView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && canDelete && touchView != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Any leftward move past the slop opens the whole menu at once and any
                    // rightward one closes it; in the library the row follows the finger and, on
                    // release, opens only on a fling or when dragged past half the menu's width.
                    if (dx < 0) {
                        touchView.openMenu();
                    } else {
                        touchView.smoothCloseMenu();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null
                : getChildAt(position - getFirstVisiblePosition());
        SwipeMenuLayout touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        if (touchView != null && touchView != touched && touchView.isOpen()) {
            touchView.smoothCloseMenu();
        }
        if (touched != null) {
            touchView = touched;
        }
    }

    /** Wraps each row of the app's adapter in a SwipeMenuLayout. */
    private class MenuAdapter implements WrapperListAdapter, View.OnClickListener {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.smoothCloseMenu();
                layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu, this);
                layout.setContentView(adapter.getView(position, null, parent));
            }
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onClick(View v) {
            SwipeMenuLayout layout = (SwipeMenuLayout) v.getParent().getParent();
            boolean keepOpen = false;
            if (onMenuItemClickListener != null) {
                keepOpen = onMenuItemClickListener.onMenuItemClick(layout.getPosition(),
                        (SwipeMenu) v.getTag(), v.getId());
            }
            if (!keepOpen) {
                layout.smoothCloseMenu();
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
