/*
 * Inflates support_anim_layout into itself. slideOut plays a 200 ms slide, fade and shrink with
 * NineOldAndroids animators, then sets the view to GONE.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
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

	/**
	 * Delegates unchanged; both slideOut and the end listener route through it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * 平移到指定位置并缩小、变淡，动画结束后隐藏
	 */
	public void slideOut(int distance) {
		// Made visible first so the animation shows even when the view was GONE. The explicit
		// start values reset any offset, alpha or scale left by a previous run.
		setVisibility(View.VISIBLE);
		// translationX runs from the laid-out position (0) to distance; alpha ends at 0.5 and both
		// scales end at 0.55.
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", new float[] { 0f, distance });
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "alpha", new float[] { 1f, 0.5f });
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1f, 0.55f });
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1f, 0.55f });
		// playTogether with one duration makes all four properties finish at the same moment.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(anim, anim1, anim2, anim3);
		set.setDuration(200L);
		set.start();
		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				SupportAnimView.this.setVisibility(View.GONE);

			}
		});
	}

}
