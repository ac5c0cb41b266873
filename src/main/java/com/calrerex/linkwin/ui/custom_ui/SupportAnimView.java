package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.d.a.a_2;
import com.d.a.c;
import com.d.a.d;
import com.d.a.l;
import com.calrerex.linkwin.R;

public class SupportAnimView extends LinearLayout {

	public SupportAnimView(Context context) {
		super(context);
		initView();
	}

	public SupportAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

	}

	public SupportAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();

	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.support_anim_layout,
				this, true);

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * 平移到指定位置并缩小、变淡，动画结束后隐藏
	 */
	public void slideOut(int distance) {
		// Made visible first because every run ends with the view set to GONE, so a repeat call
		// shows it again.
		setVisibility(View.VISIBLE);
		// translationX runs from the current left edge to distance; alpha ends at 0.5 and both
		// scales end at 0.55.
		l anim = l.a(this, "translationX", new float[] { getLeft(), distance });
		l anim1 = l.a(this, "alpha", new float[] { 1f, 0.5f });
		l anim2 = l.a(this, "scaleX", new float[] { 1f, 0.55f });
		l anim3 = l.a(this, "scaleY", new float[] { 1f, 0.55f });
		d set = new d();
		set.a(anim, anim1, anim2, anim3);
		set.c(200L);
		set.a();
		set.a(new c() {

			@Override
			public void b(a_2 animation) {
				super.b(animation);
				SupportAnimView.this.setVisibility(View.GONE);

			}
		});
	}

}
