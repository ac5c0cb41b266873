/*
 * Renders a chart on a SurfaceView from a background HandlerThread. Each pass draws the
 * background, then the back, data and front item lists that subclasses supply, in that order.
 * Setters store the display window and the data, then post a redraw. The surface callbacks start
 * the thread and redraw, and clear the surface when it is destroyed; detaching from the window
 * stops the thread. A draw pass can also render the same content into an RGB_565 cache bitmap that
 * getBitmap returns. Redraw requests are dropped until surfaceCreated has started the thread, and
 * again after detach.
 */
package com.calrerex.linkwin.ui.kline_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.kline_item.FrameChartItem;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

/**
 * k线图的基类
 */
@SuppressWarnings({ "static-access", "deprecation" })
public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	// Visible window, read by subclasses on the draw thread; getDisplayTo adds the two, e.g.
	// displayFrom 20 and displayNum 30 give 50.
	protected int displayFrom;
	protected int displayNum;
	protected StockDetail stockDetail;
	protected Object dataObject;
	private SurfaceHolder holder;
	private HandlerThread drawThread;
	private Handler drawHandler;
	
	// When true, each draw pass builds the cache bitmap if there is none or the last one was
	// recycled.
	private boolean needBitmap = false;

	private Bitmap cacheBitmap;
	private Runnable clearTask = new Runnable() {

		@Override
		public void run() {
			// lockCanvas returns null when the surface is not available, and then nothing is
			// drawn.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(getResources().getColor(R.color.color_transport));
				holder.unlockCanvasAndPost(canvas);
			}
		}
	};
	private Runnable drawTask = new Runnable() {

		@Override
		public void run() {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				drawBackground(canvas);
				drawItems(canvas);
				// The cache is updated while the surface canvas is still locked, before it is
				// posted.
				updateCache();
				renderPendingCache();
				holder.unlockCanvasAndPost(canvas);
			}
		}
	};
	// Set by requestCacheRedraw so that the next draw pass replaces the cache bitmap with a fresh
	// rendering.
	private boolean needCacheRedraw = false;
	
	public BaseSurfaceView(Context context) {
		super(context);
		initHolder();
	}

	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	public BaseSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initHolder();
	}

	private void initHolder() {
		holder = getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The thread is created once and kept when the surface is recreated; only
		// onDetachedFromWindow quits it.
		if (drawThread == null) {
			drawThread = new HandlerThread("drawThtread" + System.currentTimeMillis());
			drawThread.start();
			drawHandler = new Handler(drawThread.getLooper());
		}
		// Draws the current state, because any redraws requested before the thread existed were
		// dropped.
		requestRedraw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		requestRedraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (drawHandler != null) {
			// Removing the clear task before posting keeps at most one clear pending.
			drawHandler.removeCallbacks(clearTask);
			drawHandler.post(clearTask);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (drawThread != null) {
			drawThread.quit();
			// With the handler null, later requestRedraw calls do nothing until a new
			// surfaceCreated starts a fresh thread.
			drawThread = null;
			drawHandler = null;
		}
	}

	/**
	 * draw drawable at the list array order
	 * @param canvas
	 */
	private void drawItems(Canvas canvas) {
		// Lists are drawn back, data, front, so later layers paint over earlier ones; null or
		// empty lists are skipped.
		ArrayList<FrameChartItem> backItems = getBackItems();
		if (backItems != null && backItems.size() > 0) {
			for (int i = 0; i < backItems.size(); i++) {
				backItems.get(i).draw(canvas);
			}
		}
		ArrayList<FrameChartItem> dataItems = getDataItems();
		if (dataItems != null && dataItems.size() > 0) {
			for (int i = 0; i < dataItems.size(); i++) {
				dataItems.get(i).draw(canvas);
			}
		}
		ArrayList<FrameChartItem> frontItems = getFrontItems();
		if (frontItems != null && frontItems.size() > 0) {
			for (int i = 0; i < frontItems.size(); i++) {
				frontItems.get(i).draw(canvas);
			}
		}
	}

	/**
	 * draw the background
	 * @param canvas
	 */
	public void drawBackground(Canvas canvas) {
	}

	/**
	 * return the display begin index
	 */
	public int getDisplayFrom() {
		return displayFrom;
	}

	/**
	 * return the number of datas to show
	 */
	public int getDisplayNum() {
		return displayNum;
	}

	/**
	 * return the last display index 
	 */
	public int getDisplayTo() {
		return displayFrom + displayNum;
	}
	/**
	 * get the data object
	 */
	public Object getDataObject() {
		return dataObject;
	}
	/**
	 * get stock detail object
	 */
	public StockDetail getStockDetail() {
		return stockDetail;
	}
	/**
	 * set the number of elements to show
	 * @param displayNum
	 */
	public void setDisplayNum(int displayNum) {
		if (this.displayNum != displayNum) {
			this.displayNum = displayNum;
			requestRedraw();
		}
	}
	/**
	 * set stock detail object
	 * @param stockDetail
	 */
	public void setStockDetail(StockDetail stockDetail) {
		this.stockDetail = stockDetail;
		requestRedraw();
	}
	/**
	 * set the data objet
	 * @param dataObject
	 */
	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
		requestRedraw();
	}

	/**
	 * setup the begin index to show
	 * @param displayFrom
	 */
	public void setDisplayFrom(int displayFrom) {
		if (this.displayFrom != displayFrom) {
			this.displayFrom = displayFrom;
			requestRedraw();
		}
	}

	/**
	 * call it to request to redraw
	 */
	protected void requestRedraw() {
		if(drawHandler!=null) {
			// Removing the pending task first merges all requests made before the thread runs into
			// a single draw.
			drawHandler.removeCallbacks(drawTask);
			drawHandler.post(drawTask);
		}
	}

	/**
	 * whether request to create a bitmap draw infomation
	 * @param needBitmap
	 */
	public void setNeedBitmap(boolean needBitmap) {
		this.needBitmap = needBitmap;
	}
	/**
	 * recycle the bitmap
	 */
	public void recycleBitmap(){
		if(cacheBitmap!=null)
			cacheBitmap.recycle();
		cacheBitmap = null;
	}
	/**
	 * get the bitmap
	 */
	public Bitmap getBitmap() {
		// A null cache schedules a draw and returns null. The bitmap appears only after that pass,
		// and only if needBitmap is set or a cache redraw was requested, and the data object and
		// stock detail are both set.
		if(cacheBitmap==null) {
			requestRedraw();
		}
		return cacheBitmap;
	}

	private void updateCache() {
		// Builds the cache once per bitmap. Clearing needCacheRedraw here keeps renderPendingCache
		// from rendering the same frame a second time in this pass.
		if (needBitmap && (cacheBitmap == null || cacheBitmap.isRecycled()) && dataObject != null && stockDetail != null) {
			cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(cacheBitmap);
			drawBackground(canvas);
			drawItems(canvas);
			needCacheRedraw = false;
		}
	}
	
	private void renderPendingCache() {
		// Draws into a new bitmap first and only then replaces the reference, so cacheBitmap is
		// only ever set to a fully drawn bitmap.
		if (needCacheRedraw && dataObject != null && stockDetail != null) {
			needCacheRedraw = false;
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawBackground(canvas);
			drawItems(canvas);
			cacheBitmap = bitmap;
		}
	}
	
	public void requestCacheRedraw() {
		// The request is skipped when CommonUtils.isTooFrequentRefresh returns true, so rapid
		// calls may not refresh the cache.
		if (!CommonUtils.getInstance().isTooFrequentRefresh()) {
			needCacheRedraw = true;
			requestRedraw();
		}
	}
	
	/**
	 * return the list need draw in the back
	 */
	public abstract ArrayList<FrameChartItem> getBackItems();

	/**
	 * return the list need draw in the front
	 */
	public abstract ArrayList<FrameChartItem> getFrontItems();

	/**
	 * return the data list
	 */
	public abstract ArrayList<FrameChartItem> getDataItems();
}
