/*
 * Fills a SurfaceView with the dialog background colour and draws a string on it at a fixed point.
 * The text comes from the "text" argument read in onCreate. It is redrawn whenever the surface is
 * created or changes size. setOnTop changes the media-overlay z-order of the live view, or keeps
 * it in onTop to apply when the view is next created.
 */
package com.calrerex.linkwin.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.R;

/**
 * This draws `text` on a SurfaceView. The text can only be set through the constructor, which
 * keeps it in the arguments for a fragment the system rebuilds with the no-argument constructor.
 */
public class TextFragment extends Fragment implements SurfaceHolder.Callback {
	private String text;

	public TextFragment() {
	}

	public TextFragment(String text) {
		super();
		this.text = text;
		Bundle args = new Bundle();
		args.putString("text", text);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			text = getArguments().getString("text");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout params that container would supply are not applied to
		// the root.
		return inflater.inflate(R.layout.test_fragment, null, false);
	}

	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private boolean onTop = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Applies an onTop value set by setOnTop before the view existed.
		surfaceView.setZOrderMediaOverlay(onTop);
		holder.setFormat(PixelFormat.TRANSPARENT);

	}
	public void setOnTop(boolean onTop){
		this.onTop=onTop;
		if(surfaceView!=null){
			surfaceView.setZOrderMediaOverlay(onTop);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		draw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	private void draw() {
		int x1 = 100;
		int y1 = 200;
		Canvas canvas;
		// lockCanvas returns null when the surface is not available, and then nothing is drawn.
		canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(getResources().getColor(R.color.dialog_bg));
			// Draws at x 100, y 200, where y is the text baseline, using a default Paint.
			canvas.drawText(text, 0, text.length(), x1, y1, new Paint());
			// 释放canvas对象
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
