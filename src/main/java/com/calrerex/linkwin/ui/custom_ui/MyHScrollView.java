/*
 * Snaps a horizontal scroller to pages a third of AppSettings.displayWidth wide and passes every
 * scroll change to listeners. Lifting or cancelling a touch posts a delayed message to
 * scrollHandler. That handler re-posts itself until scrollX stops changing, then stores the page
 * index in AppConfig.currentPageIndex and smooth-scrolls to that page.
 * PullRefreshState.optionRefreshBusy is set on every move event and cleared only when that snap
 * happens. onTouchEvent consumes drags that turn out mostly vertical, and onScrollChanged forwards
 * each position to ScrollListenerHub before the superclass sees it.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroller that snaps to pages a third of AppSettings.displayWidth wide once
 * scrolling settles, and passes every scroll change on to registered listeners.
 */
public class MyHScrollView extends HorizontalScrollView {

	/**
	 * Read once when the view is constructed, so a later change to displayWidth does not move the
	 * snap points.
	 */
	private float pageWidth = AppSettings.displayWidth / 3;
	private float lastScrollX = 0;
	public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyHScrollView(Context context) {
		super(context);
	}
	
	// once scrolling has stopped, snap to the nearest page
	Handler scrollHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Polls every 50 ms, longer than a display frame, in which a fling moves scrollX
			// once. The scroll counts as settled only when scrollX is unchanged between two polls.
			if(lastScrollX == getScrollX()){
				// Math.rint sends exact halves to the even index. With pageWidth 360, scrollX 500
				// gives 1.39, so page 1 and target 360; 540 gives 1.5, so page 2; 180 gives 0.5,
				// so page 0.
				double v = Math.rint(lastScrollX / pageWidth);
				AppConfig.currentPageIndex = (int)v;
				int target = (int) (v * pageWidth);
				smoothScrollTo(target, 0);
				PullRefreshState.optionRefreshBusy = false;
			}else{
				scrollHandler.sendEmptyMessageDelayed(100,50);
				lastScrollX = getScrollX();
			}
		}
	};

    private float downX, downY;
    /**
     * A drag counts as vertical once its vertical travel exceeds these pixels and also exceeds its
     * horizontal travel.
     */
    private int touchSlop = 40;
    /**
     * Stays set until the next ACTION_DOWN, so every later move of a vertical gesture is consumed
     * without reaching the superclass.
     */
    private boolean isIntercepted = false;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        boolean havaConsumedTouch = true;
        try{
            float moveX, moveY;
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    isIntercepted = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Starts the settle polling 50 ms after the finger leaves, which gives a fling
                    // time to start moving scrollX.
                    scrollHandler.sendEmptyMessageDelayed(100,50);
                    break;
                case MotionEvent.ACTION_MOVE:
                    PullRefreshState.optionRefreshBusy = true;
                    if(!isIntercepted){
                        moveX = Math.abs(ev.getX() - downX);
                        moveY = Math.abs(ev.getY() - downY);
                        // a mostly vertical drag is consumed without scrolling horizontally
                        if (moveY > touchSlop && moveY > moveX){
                            isIntercepted = true;
                            return havaConsumedTouch;
                        }
                        break;
                    }
                    return havaConsumedTouch;
                default:
                    break;
            }

            // If the superclass throws, the exception is logged and the event is still reported as
            // consumed.
            havaConsumedTouch = super.onTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return havaConsumedTouch;
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // listenerHub is set by a field initializer, which runs only after the superclass
        // constructor returns, so a scroll callback during construction would find it null.
        if(listenerHub != null){
            listenerHub.dispatchScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    ScrollListenerHub listenerHub = new ScrollListenerHub();

    public void addOnScrollListener(OnScrollChangedListener listener){
        listenerHub.addListener(listener);
    }

    public void removeOnScrollListener(OnScrollChangedListener listener){
        listenerHub.removeListener(listener);
    }

    public static class ScrollListenerHub{
        /**
         * Duplicates are kept, so a listener added twice is called twice per scroll, and
         * removeListener drops one copy at a time.
         */
        List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

        public void addListener(OnScrollChangedListener listener){
            listeners.add(listener);
        }

        public void removeListener(OnScrollChangedListener listener){
            listeners.remove(listener);
        }

        public void dispatchScrolled(int l, int t, int oldl, int oldt){
            if((listeners == null) || (listeners.size() == 0)){
                return;
            }
            for (int i = 0; i < listeners.size(); i++) {
                if(listeners.get(i) != null){
                    listeners.get(i).onScrolled(l, t, oldl, oldt);
                }
            }
        }
    }

    public interface OnScrollChangedListener{
        public void onScrolled(int l, int t, int oldl, int oldt);
    }
}
