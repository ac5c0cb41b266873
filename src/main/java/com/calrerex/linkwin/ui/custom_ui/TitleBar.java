/*
 * Custom title bar that inflates a fixed layout holding a centred title, left text and icon
 * buttons, right text and icon buttons, and settings, search and refresh icons. Icons are
 * TextViews drawn with the application's icon typeface, so an icon is set by passing a string
 * resource as text. XML attributes set the initial title, buttons and backgrounds. By default, the
 * left text and left icon finish the hosting Activity. The refresh icon swaps places with an
 * animated image, and the animating flag keeps start and stop paired.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.util.CommonUtils;

public class TitleBar extends RelativeLayout {

	private View titleView;
	private View mainView;
	private TextView rightText;
	private TextView rightIcon;
	private TextView leftText;
	private TextView leftIcon;
	private TextView leftSecondIcon;
	private TextView settingsIcon;
	private TextView searchIcon;
	private TextView refreshIcon;
	private ImageView refreshAnimIcon;
	private RelativeLayout rightImgLayout;
	private TextView titleText;
	/**
	 * True from startRefreshAnim until stopRefreshAnim. Both methods check it, so a running
	 * animation is stopped before restarting and a stopped one is not stopped again.
	 */
	private boolean animating = false;

	public TitleBar(Context context) {
		super(context);
		initView(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void setTitleText(CharSequence title) {
		titleText.setText(title);
	}

	public void setTitleText(int text) {
		titleText.setText(text);
	}

	/**
	 * Adds the view centred on the bar and does not remove views added by earlier calls.
	 * getTitleView returns only the latest one, or null before any call.
	 */
	public void setTitleView(View view) {

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT, TRUE);
		addView(view, lp);
		titleView = view;
	}

	public View getTitleView() {
		return titleView;
	}

	/**
	 * Replaces the default finish-the-Activity handler on both the left text and the left icon.
	 * leftSecondIcon never had that default.
	 */
	public void setLeftBtnClickListener(OnClickListener listener) {
		leftText.setOnClickListener(listener);
		leftIcon.setOnClickListener(listener);
	}

	public void setLeftBtn1ClickListener(OnClickListener listener) {
		leftSecondIcon.setOnClickListener(listener);
	}

	/**
	 * A view with empty text is left alone, so an unset button cannot be made visible. The same
	 * check guards the other left visibility setters and setRightBtnVisibility.
	 */
	public void setLeftImgVisibility(int visible) {
		if (!TextUtils.isEmpty(leftIcon.getText()))
			leftIcon.setVisibility(visible);
	}

	public void setLeftImg1Visibility(int visible) {
		if (!TextUtils.isEmpty(leftSecondIcon.getText()))
			leftSecondIcon.setVisibility(visible);
	}

	public void setLeftTextVisibility(int visible) {

		if (!TextUtils.isEmpty(leftText.getText()))
			leftText.setVisibility(visible);
	}

	public void setLeftBtnVisibility(int visible) {

		if (!TextUtils.isEmpty(leftText.getText()))
			leftText.setVisibility(visible);

		if (!TextUtils.isEmpty(leftIcon.getText()))
			leftIcon.setVisibility(visible);

	}

	public void setLeftIconFontRes(int res) {
		leftIcon.setText(res);
		leftIcon.setVisibility(VISIBLE);
	}

	public void setLeftIcon1FontRes(int res) {
		leftSecondIcon.setText(res);
		leftSecondIcon.setVisibility(VISIBLE);
	}

	/**
	 * The right image layout is hidden whatever value is passed. Only right views that already
	 * have text take the new visibility.
	 */
	public void setRightBtnVisibility(int visible) {

		rightImgLayout.setVisibility(GONE);
		if (!TextUtils.isEmpty(rightText.getText()))
			rightText.setVisibility(visible);
		
		if (!TextUtils.isEmpty(rightIcon.getText())) 
			rightIcon.setVisibility(visible);
	}

	/**
	 * Setting a listener also hides the right image layout, as the XML right-button attributes do.
	 */
	public void setRightBtnClickListener(OnClickListener listener) {

		rightImgLayout.setVisibility(GONE);
		rightText.setOnClickListener(listener);
		rightIcon.setOnClickListener(listener);
	}
	
	
	/**
	 * Switches the right side to text: the icon is hidden, and the horizontal padding is computed
	 * from 10.0F by CommonUtils.dp2px.
	 */
	public void setRightText(int stringRes) {
		rightIcon.setVisibility(GONE);
		rightText.setVisibility(VISIBLE);
		rightText.setText(stringRes);
		int padding = CommonUtils.getInstance().dp2px(10.0F);
		rightText.setPadding(padding, 0, padding, 0);
	}
	
	
	/**
	 * Here padding is used as given, in pixels, since setPadding takes pixels.
	 */
	public void setRightText(String text, int padding) {
		rightIcon.setVisibility(GONE);
		rightText.setVisibility(VISIBLE);
		rightText.setText(text);
		rightText.setPadding(padding, 0, padding, 0);
	}

	/**
	 * Places the drawable to the right of the text at its intrinsic size and clears the other
	 * three compound drawables.
	 */
	public void setRightTextDrawable(int res) {
		rightText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(res), null);
	}

	public void setRightTextSize(int size) {
		rightText.setTextSize(size);
	}

	/**
	 * The right text is cleared so that setRightBtnVisibility will not show it again, since that
	 * method skips views with empty text.
	 */
	public void setRightIconFont(int res) {
		rightIcon.setVisibility(VISIBLE);
		rightText.setVisibility(GONE);
		rightIcon.setText(res);
		rightText.setText("");
	}

	public void setRefreshIvVisibility(int visible) {
		rightImgLayout.setVisibility(visible);
	}

	public void setRefreshBtnClickListener(OnClickListener listener) {
		refreshIcon.setVisibility(VISIBLE);
		refreshIcon.setOnClickListener(listener);
	}

	public void setSearchBtnClickListener(OnClickListener listener) {
		searchIcon.setVisibility(VISIBLE);	
		searchIcon.setOnClickListener(listener);
	}
	
	public void setSearchVisible(boolean visible) {
		searchIcon.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * While loading, the refresh icon becomes INVISIBLE so it keeps its space. When not loading,
	 * both views are GONE.
	 */
	public void setRefreshLoadingVisible(boolean visible) {
		refreshIcon.setVisibility(visible ? INVISIBLE : GONE);
		refreshAnimIcon.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * The image's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
	 */
	public void startRefreshAnim() {

		if (animating)
			this.stopRefreshAnim();

		refreshIcon.setVisibility(INVISIBLE);
		refreshAnimIcon.setVisibility(VISIBLE);

		((AnimationDrawable) refreshAnimIcon.getDrawable()).start();
		animating = true;
	}

	/**
	 * Does nothing unless animating. The animated image becomes INVISIBLE rather than GONE, and
	 * the plain refresh icon is shown again.
	 */
	public void stopRefreshAnim() {

		if (animating) {
			((AnimationDrawable) refreshAnimIcon.getDrawable()).stop();
			refreshIcon.setVisibility(VISIBLE);
			refreshAnimIcon.setVisibility(INVISIBLE);
			animating = false;
		}
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * All views must be found before setAttributes and bindBackClick, which both use them. Because
	 * the back click is bound last, a later setLeftBtnClickListener call replaces it.
	 */
	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);

		mainView = this.findViewById(R.id.main_view);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		leftText = (TextView) this.findViewById(R.id.tv_left);
		leftIcon = (TextView) this.findViewById(R.id.iv_left);
		leftSecondIcon = (TextView) this.findViewById(R.id.iv_left1);

		rightText = (TextView) this.findViewById(R.id.tv_right);
		rightIcon = (TextView) this.findViewById(R.id.iv_right);
		settingsIcon = (TextView) this.findViewById(R.id.iv_set);
		searchIcon = (TextView) this.findViewById(R.id.iv_search);
		refreshIcon = (TextView) this.findViewById(R.id.iv_refresh);
		refreshAnimIcon = (ImageView) findViewById(R.id.iv_refresh_anim);

		rightImgLayout = (RelativeLayout) this.findViewById(R.id.right_img);

		leftIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		leftSecondIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		rightIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		settingsIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		searchIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		refreshIcon.setTypeface(TApplication.getInstance().getIconTypeface());

		setAttributes(attrs);
		bindBackClick();

	}

	/**
	 * Without attrs, as from the one-argument constructor, nothing is read. An exception while
	 * reading is printed and skips the remaining attributes, and the TypedArray is recycled in
	 * finally whenever it was obtained.
	 */
	private void setAttributes(AttributeSet attrs) {
		if (attrs != null) {

			TypedArray ta = null;

			try {

				ta = getContext().obtainStyledAttributes(attrs,
						LinkwinResources.Styleable.TitleBar);

				String title = ta.getString(LinkwinResources.Styleable.TitleBar_titleText);
				titleText.setText(title);

				setLeftBtn(ta);
				setLeftImageBtn(ta);

				setRightBtn(ta);
				setRightImageBtn(ta);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ta != null)
					ta.recycle();
			}
		}
	}

	/**
	 * The left background is applied here only when leftText is non-empty. -1 is the default that
	 * means the attribute is missing.
	 */
	private void setLeftBtn(TypedArray ta) {
		String leftBtnText = ta.getString(LinkwinResources.Styleable.TitleBar_leftText);
		if (!TextUtils.isEmpty(leftBtnText)) {
			leftText.setVisibility(VISIBLE);
			leftText.setText(leftBtnText);
			// The left background is shared by the left text and the left icon.
			int leftBtn = ta.getResourceId(LinkwinResources.Styleable.TitleBar_leftBg, -1);
			if (leftBtn != -1) {
				leftText.setBackgroundResource(leftBtn);
			}
		}
	}
	
	/**
	 * leftImage is read as a resource id and passed to setText, so it must reference a string
	 * resource holding the glyph for the icon typeface.
	 */
	private void setLeftImageBtn(TypedArray ta) {
		int leftImg = ta.getResourceId(LinkwinResources.Styleable.TitleBar_leftImage, -1);
		if (leftImg != -1) {
			leftIcon.setVisibility(VISIBLE);
			leftIcon.setText(leftImg);
			int leftBtn = ta.getResourceId(LinkwinResources.Styleable.TitleBar_leftBg, -1);
			if (leftBtn != -1) {
				leftIcon.setBackgroundResource(leftBtn);
			}
		}
	}
	
	/**
	 * Right text hides the image layout, as a right image does. If both attributes are set, both
	 * the text and the icon become visible.
	 */
	private void setRightBtn(TypedArray ta) {
		String rightBtn = ta.getString(LinkwinResources.Styleable.TitleBar_rightText);
		if (!TextUtils.isEmpty(rightBtn)) {
			rightImgLayout.setVisibility(GONE);
			rightText.setVisibility(VISIBLE);
			rightText.setText(rightBtn);
			// The right background is shared by the right text and the right icon.
			int rightBtnId = ta.getResourceId(LinkwinResources.Styleable.TitleBar_rightBg, -1);
			if (rightBtnId != -1) {
				rightText.setBackgroundResource(rightBtnId);
			}
		}
	}
	
	private void setRightImageBtn(TypedArray ta) {
		int rightImg = ta.getResourceId(LinkwinResources.Styleable.TitleBar_rightImage, -1);
		if (rightImg != -1) {
			rightImgLayout.setVisibility(GONE);
			rightIcon.setVisibility(VISIBLE);
			rightIcon.setText(rightImg);

			int rightBtnId = ta.getResourceId(LinkwinResources.Styleable.TitleBar_rightBg, -1);
			if (rightBtnId != -1) {
				rightIcon.setBackgroundResource(rightBtnId);
			}
		}
	}

	/**
	 * The default left action finishes the context only when it is an Activity. With any other
	 * context, a tap does nothing.
	 */
	private void bindBackClick() {
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				Context context = TitleBar.this.getContext();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		};

		if (leftText != null)
			leftText.setOnClickListener(listener);
		
		if (leftIcon != null)
			leftIcon.setOnClickListener(listener);
	}

	public void setLeftTvText(String text) {
		leftText.setText(text);
	}

	public void setRightBtnColor(int color) {
		rightText.setTextColor(color);
	}

	/**
	 * Alpha runs from 0 (transparent) to 1 (opaque) and affects only the right text.
	 */
	public void setRightBtnAlpha(float a) {
		rightText.setAlpha(a);
	}

	public void setLeftBtnColor(int color) {
		leftText.setTextColor(color);
	}

	public void setRightIconFontSet(int res) {

		settingsIcon.setText(res);
		settingsIcon.setVisibility(VISIBLE);
	}

	public void setRightSetListener(OnClickListener listener) {
		settingsIcon.setOnClickListener(listener);
	}

	public void setRightSetVisible(int isVisble) {
		settingsIcon.setVisibility(isVisble);
	}

	/**
	 * Returns only the text of the title TextView. A view added through setTitleView is not
	 * included.
	 */
	public String getTitleContent() {
		return titleText.getText().toString();
	}

	/**
	 * The inflated main view gets the same colour as the bar itself.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		mainView.setBackgroundColor(color);
	}
}
