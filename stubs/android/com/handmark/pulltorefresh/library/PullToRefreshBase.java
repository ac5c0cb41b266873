/*
 * Stand-in for the PullToRefresh library fork (com.handmark.pulltorefresh.library.PullToRefreshBase),
 * which no registry serves. A vertical layout of a header, the refreshable view and a footer, built in
 * code: a pull from the start or the end past the threshold calls the refresh listener, and
 * onRefreshComplete() hides the header or footer again. Only the members the app calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull is counted at half the finger's travel. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told the direction of each pull as it starts (the fork's setMoveChangeLister). */
    public interface OnMoveChangeListener {
        void onMoveChange(Mode direction);
    }

    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private float lastY;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnMoveChangeListener moveChangeListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh threshold is a fixed 60 dp here, whereas the library takes it from the
        // measured size of the header or footer.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerLayout = new LoadingLayout(context, "下拉刷新", "正在刷新...", "松开刷新");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "正在加载...", "松开加载更多");
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableViewWrapper, -1,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setMoveChangeLister(OnMoveChangeListener listener) {
        moveChangeListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (start != null) start.setLoadingDrawable(drawable);
                if (end != null) end.setLoadingDrawable(drawable);
            }
        };
    }

    /** Shows the refreshing header and calls the refresh listener, as a pull from the start would. */
    public final void setRefreshing() {
        if (!refreshing) {
            // Only the one layout for currentMode snaps to full height here before the listener
            // runs; the library scrolls it into view first and calls the listener when that scroll
            // ends.
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /**
     * The header or footer drops back to zero height at once here, unlike the PullToRefresh
     * library, whose onRefreshComplete scrolls it back out of view smoothly.
     */
    public final void onRefreshComplete() {
        if (refreshing) {
            reset();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event.getY());
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return mode != Mode.DISABLED && mode != Mode.MANUAL_REFRESH_ONLY;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    onPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && pullDistance() >= refreshHeight) {
                        startRefreshing();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        if (refreshing) {
            return;
        }
        float diff = y - lastY;
        if (Math.abs(diff) <= touchSlop) {
            return;
        }
        if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        lastY = y;
        beingDragged = true;
        if (moveChangeListener != null) {
            moveChangeListener.onMoveChange(currentMode);
        }
    }

    private int pullDistance() {
        float diff = currentMode == Mode.PULL_FROM_START ? lastY - initialY : initialY - lastY;
        return Math.max(0, Math.round(diff / FRICTION));
    }

    private void onPull() {
        int distance = pullDistance();
        LoadingLayout layout = currentLoadingLayout();
        layout.showPull(distance >= refreshHeight);
        // The header or footer is resized to the pull distance, which pushes the list aside; the
        // library instead scrolls the whole view by that distance.
        setLoadingHeight(layout, distance);
    }

    private void startRefreshing() {
        refreshing = true;
        LoadingLayout layout = currentLoadingLayout();
        layout.showRefreshing();
        setLoadingHeight(layout, refreshHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void reset() {
        refreshing = false;
        beingDragged = false;
        headerLayout.showPull(false);
        footerLayout.showPull(false);
        setLoadingHeight(headerLayout, 0);
        setLoadingHeight(footerLayout, 0);
    }

    private LoadingLayout currentLoadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void setLoadingHeight(LoadingLayout layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    /** The header or footer: an icon and one label that follows the pull's state. */
    private static class LoadingLayout extends LinearLayout {
        private final ImageView iconView;
        private final TextView labelView;
        private CharSequence pullLabel;
        private CharSequence refreshingLabel;
        private CharSequence releaseLabel;
        private int state;

        LoadingLayout(Context context, CharSequence pullLabel, CharSequence refreshingLabel,
                      CharSequence releaseLabel) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            labelView = new TextView(context);
            labelView.setGravity(Gravity.CENTER);
            addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(labelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            this.pullLabel = pullLabel;
            this.refreshingLabel = refreshingLabel;
            this.releaseLabel = releaseLabel;
            showPull(false);
        }

        void showPull(boolean release) {
            state = release ? 1 : 0;
            labelView.setText(release ? releaseLabel : pullLabel);
        }

        void showRefreshing() {
            state = 2;
            labelView.setText(refreshingLabel);
        }

        void setPullLabel(CharSequence label) {
            pullLabel = label;
            if (state == 0) labelView.setText(label);
        }

        void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
            if (state == 1) labelView.setText(label);
        }

        void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            if (state == 2) labelView.setText(label);
        }

        void setLoadingDrawable(Drawable drawable) {
            // The drawable stays still here, whereas the library's loading layout animates it as
            // the pull goes on and while refreshing.
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        }
    }
}
