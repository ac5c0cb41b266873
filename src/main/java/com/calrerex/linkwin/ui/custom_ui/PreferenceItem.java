/*
 * Builds a settings-style row by inflating preference_item into this RelativeLayout, with an icon,
 * title, text, number badge, arrow, divider and "new" markers. The constructors inflate the layout
 * first and then apply XML attributes read through AttrReader: the position picks the background
 * and divider, and the other attributes set the icon glyph, title and arrow. The public setters
 * then change child views by id. The icon and arrow are TextViews drawn with the app's icon
 * typeface, so the icon attribute is a string resource, not a drawable.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.base.TApplication;

public class PreferenceItem extends RelativeLayout {

	/**
	 * Values of the piStyle attribute; only the second and third positions show the divider.
	 */
	static final int POSITION_FIRST = 0;
	static final int POSITION_SECOND = 1;
	static final int POSITION_THIRD = 2;
	static final int POSITION_LAST = 3;
	/**
	 * With no entries, getBackgroundRes returns -1 for every position, so item_panel keeps the
	 * background its layout gives it.
	 */
	private final int[] backgroundResources = new int[] {
	};

	public PreferenceItem(final Context context) {
		super(context);
		// No attribute set is available here, so parseAttributes gets null.
		parseAttributes(context, null);
	}

	public PreferenceItem(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	public void setItemText(final int stringId) {
		((TextView) findViewById(R.id.tv_text)).setText(stringId);
	}

	public void setItemText(final CharSequence text) {
		((TextView) findViewById(R.id.tv_text)).setText(text);
	}

	public void setItemTextColor(final int color) {
		((TextView) findViewById(R.id.tv_text)).setTextColor(color);
	}

	/**
	 * The icon is a TextView holding a glyph, so its colour is a text colour.
	 */
	public void setIvColor(final int color) {
		((TextView) findViewById(R.id.iv_icon)).setTextColor(color);
	}

	/**
	 * The string is parsed by Html.fromHtml, so markup such as font colours is shown styled.
	 */
	public void setColorItemText(final String html) {
		((TextView) findViewById(R.id.tv_text)).setText(Html.fromHtml(html));
	}

	/**
	 * -1 hides the badge, and every other value is shown capped at 99, so 150 shows as "99".
	 */
	public void setItemNumber(final int num) {
		TextView numView = (TextView) findViewById(R.id.tv_number);
		if (num == -1) {
			numView.setVisibility(View.GONE);
		} else {
			int number = num > 99 ? 99 : num;
			numView.setVisibility(View.VISIBLE);
			numView.setText(number + "");
		}
	}

	/**
	 * Reflects only the last setItemNumber call, or the layout's initial visibility.
	 */
	public boolean isNumberVisible() {
		return ((TextView) findViewById(R.id.tv_number)).getVisibility() == View.VISIBLE;
	}

	public void setTitleText(final int stringId) {
		((TextView) findViewById(R.id.tv_title)).setText(stringId);
	}

	public void setTitleText(final CharSequence text) {
		((TextView) findViewById(R.id.tv_title)).setText(text);
	}

	public TextView getItemTextView() {
		return (TextView) findViewById(R.id.tv_text);
	}

	public TextView getItemLabelView() {
		return (TextView) findViewById(R.id.tv_label);
	}

	/**
	 * The drawable is reapplied every time the marker is shown.
	 */
	public void setNewVersionVisible(boolean visible) {
		ImageView imgView = (ImageView) findViewById(R.id.new_version);
		if (visible) {
			imgView.setVisibility(VISIBLE);
			imgView.setBackgroundResource(R.drawable.new_version);
		} else {
			imgView.setVisibility(GONE);
		}
	}

	public void setNewVersionLeftVisible(boolean visible) {
		ImageView imgView = (ImageView) findViewById(R.id.new_version_left);
		if (visible) {
			imgView.setVisibility(VISIBLE);
			imgView.setBackgroundResource(R.drawable.new_version);
		} else {
			imgView.setVisibility(GONE);
		}
	}

	/**
	 * Inflation must happen first because every later lookup by id reads the inflated children.
	 */
	private void parseAttributes(final Context context,
			final AttributeSet attrs) {
		inflateLayout(context);
		// A missing piStyle defaults to 0, the first position.
		int position = AttrReader.getIntAttr(context, attrs,
				LinkwinResources.Styleable.PreferenceItem, LinkwinResources.Styleable.PreferenceItem_piStyle, 0);
		int bgResId = getBackgroundRes(position);
		if (bgResId != -1) {
			findViewById(R.id.item_panel).setBackgroundResource(bgResId);
		}
		// An icon id of -1 means no icon; in that case the title is moved to the left edge further
		// down.
		int iconResId = AttrReader.getResourceIdAttr(context, attrs,
				LinkwinResources.Styleable.PreferenceItem, LinkwinResources.Styleable.PreferenceItem_piIcon, -1);
		if (iconResId != -1) {
			TextView view = (TextView) findViewById(R.id.iv_icon);
			view.setTypeface(TApplication.getInstance().getIconTypeface());
			view.setText(iconResId);
		}
		String title = AttrReader.getStringAttr(context, attrs,
				LinkwinResources.Styleable.PreferenceItem, LinkwinResources.Styleable.PreferenceItem_piTitle);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		// The title is only replaced when the attribute is non-empty; otherwise the layout's own
		// text stays.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		// The arrow shows unless piShowArrow is false; without it, the text moves to the right
		// edge.
		boolean showRightArrow = AttrReader.getBooleanAttr(context, attrs,
				LinkwinResources.Styleable.PreferenceItem, LinkwinResources.Styleable.PreferenceItem_piShowArrow, true);
		TextView viewArrow = (TextView) findViewById(R.id.iv_arrow);
		viewArrow.setVisibility(showRightArrow ? View.VISIBLE : View.GONE);
		viewArrow.setTypeface(TApplication.getInstance().getIconTypeface());
		int lineVisibility = position == POSITION_SECOND
				|| position == POSITION_THIRD ? View.VISIBLE : View.GONE;
		ImageView mLine = (ImageView) findViewById(R.id.iv_divider);
		mLine.setVisibility(lineVisibility);
		if (iconResId == -1) {
			alignLeft(tvTitle);
		}
		if (!showRightArrow) {
			alignRight((TextView) findViewById(R.id.tv_text));
		}
	}

	/**
	 * Protected so a subclass can inflate another layout, which must still contain every id that
	 * parseAttributes looks up.
	 */
	protected void inflateLayout(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.preference_item, this,
				true);
		TextView viewArrow = (TextView) findViewById(R.id.iv_arrow);
		viewArrow.setTypeface(TApplication.getInstance().getIconTypeface());
	}

	private int getBackgroundRes(final int position) {
		// Only indices inside the array are looked up, and -1 tells the caller to leave the
		// background alone.
		return position >= 0 && position < backgroundResources.length ? backgroundResources[position]
				: -1;
	}

	/**
	 * Only changes RelativeLayout params; a view with other or no params is left as it is.
	 */
	private void alignLeft(final View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
			int nGap = (int) getResources()
					.getDimension(R.dimen.edge_margin);
			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
			// edge_margin keeps a gap from the border.
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			relativeLayoutParams.leftMargin = nGap;
		}
	}

	/**
	 * Mirrors alignLeft, pinning the view to the parent's right edge with an edge_margin gap.
	 */
	private void alignRight(final View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
			int nGap = (int) getResources()
					.getDimension(R.dimen.edge_margin);
			RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			relativeLayoutParams.rightMargin = nGap;
		}
	}

}
