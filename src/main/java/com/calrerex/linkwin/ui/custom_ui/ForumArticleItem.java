/*
 * Builds one editable block of a forum post: a text field, a delete button and a grid of picked
 * images, inflated from forum_article_item. Clicks, focus and text edits are not handled here but
 * broadcast through ObservableHub: text edits publish TEXT_CHANGED_TAG, while clicks and focus
 * publish the item itself so a subscriber can read isContentFocused and isDeleteClicked. Image
 * paths live in one list shared with the inner adapter. Adding or removing a path also updates the
 * static image counter on ForumArticleActivty and resizes the grid, and removing one also deletes
 * the file.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.activity.ForumArticleActivty;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

public class ForumArticleItem extends LinearLayout {

	/**
	 * Published after every text change in this item's field; only the string is sent, so
	 * listeners learn that an edit happened but not in which item.
	 */
	public static final String TEXT_CHANGED_TAG = "FORUM_TXT_CHG";

	private ForumEditText editContent;
	private TextView delView;
	private GrapeGridview imageGrid;
	private ImageAdapter imageAdapter;

	private int shortHeight;
	private int tallHeight;

	/**
	 * Set only by the click and focus listeners, and each click clears it first, so it is true
	 * only when the latest click or focus landed on the text field.
	 */
	private boolean contentFocused;

	/**
	 * Starts true and is cleared by reset; removeImage reads a false value as an image-only item
	 * that should leave its parent once empty.
	 */
	private boolean editable = true;
	private boolean hideDelete = true;

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			ObservableHub.getInstance().publish(TEXT_CHANGED_TAG);
		}
	};

	/**
	 * One listener serves the delete button, the text field and the whole item; the view id tells
	 * which was tapped, and the item itself is then published for subscribers to inspect.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			contentFocused = false;
			if (v.getId() == R.id.forum_article_del) {
				// Nothing in this class sets this back to false, so once the delete button is
				// tapped the flag stays set for this item.
				deleteClicked = true;
			} else if (v.getId() == R.id.forum_article_content) {
				contentFocused = true;
			}
			ObservableHub.getInstance().publish(ForumArticleItem.this);
		}
	};

	/**
	 * The same list object is handed to the adapter, so additions and removals here are what the
	 * grid shows after it is notified.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private boolean deleteClicked = false;

	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				contentFocused = true;
				ObservableHub.getInstance().publish(ForumArticleItem.this);
			}
		}
	};

	public ForumArticleItem(Context context) {
		super(context);
		initView(context);
	}

	public ForumArticleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ForumArticleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Passing true attaches the inflated children directly to this item, which the
		// findViewById calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.forum_article_item, this,
				true);
		editContent = (ForumEditText) findViewById(R.id.forum_article_content);
		delView = (TextView) findViewById(R.id.forum_article_del);
		imageGrid = (GrapeGridview) findViewById(R.id.forum_article_img_content);
		imageAdapter = new ImageAdapter(imagePaths);
		imageGrid.setAdapter(imageAdapter);

		// hideDelete is still true at this point, so a fresh item starts with its delete button
		// hidden until setisLastInput changes it.
		delView.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
		delView.setTypeface(TApplication.getInstance().getIconTypeface());
		delView.setOnClickListener(clickListener);
		editContent.setOnClickListener(clickListener);
		editContent.setOnFocusChangeListener(focusListener);
		editContent.addTextChangedListener(textWatcher);
		setOnClickListener(clickListener);
		// Two grid heights in pixels: 76dp for up to three images and 176dp from the fourth image
		// on.
		shortHeight = CommonUtils.getInstance().dp2px(76.0F);
		tallHeight = CommonUtils.getInstance().dp2px(176.0F);
	}

	/**
	 * Turns the item into an image-only block: the text is cleared and hidden, the delete button
	 * is hidden, and editable becomes false so that removing its last image removes the item.
	 */
	public void reset() {
		hideDelete = false;
		editable = false;
		editContent.setText(null);
		editContent.setVisibility(View.GONE);
		delView.setVisibility(View.GONE);
	}

	public void addImage(String imgPath) {
		// Keeps the activity-wide count in step with this item's list; each add here is matched by
		// a decrement in removeImage.
		++ForumArticleActivty.imageCount;
		imagePaths.add(imgPath);
		refreshImageGrid();
		imageAdapter.setImages(imagePaths);
	}

	private void removeImage(String imgPath) {
		--ForumArticleActivty.imageCount;
		imagePaths.remove(imgPath);
		refreshImageGrid();
		FileUtil.deleteFile(imgPath.replace("file://", ""));
		imageAdapter.setImages(imagePaths);
		// an item that only held images is removed once its last image goes
		if (imagePaths.size() == 0 && !editable) {
			((ViewGroup) (getParent())).removeView(this);
		}
	}

	/**
	 * Hides the grid when it is empty; otherwise picks a height by count, for example 3 images
	 * give shortHeight and 4 give tallHeight, then requests layout so the new height takes effect.
	 */
	private void refreshImageGrid() {
		if (imagePaths.size() == 0) {
			imageGrid.setVisibility(View.GONE);
		} else {
			if (imagePaths.size() < 4) {
				imageGrid.getLayoutParams().height = shortHeight;
			} else {
				imageGrid.getLayoutParams().height = tallHeight;
			}
			imageGrid.requestLayout();
			imageGrid.setVisibility(View.VISIBLE);
		}
	}

	public int getImageCount() {
		return imagePaths.size();
	}

	/**
	 * Returns the live list, not a copy, so callers that change it bypass the grid refresh and the
	 * image counter.
	 */
	public ArrayList<String> getImgPath() {
		return imagePaths;
	}

	/**
	 * Adapter over the image path list; each cell shows its image and a delete icon whose tag
	 * carries that cell's path.
	 */
	private class ImageAdapter extends BaseAdapter {

		private ArrayList<String> images;

		public ImageAdapter(ArrayList<String> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the list reference and notifies the grid; callers in this class pass the same
		 * shared list, so the call mainly triggers the redraw.
		 */
		public void setImages(ArrayList<String> images) {
			this.images = images;
			notifyDataSetChanged();
		}

		private OnClickListener deleteListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getView set the tag to the path of the cell last bound, so a recycled view
				// deletes the image it currently shows.
				String imgPath = (String) v.getTag();
				removeImage(imgPath);
			}
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused when offered, so the listener, typeface, tag and image below are
			// set on every call to match the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.forum_article_img, null);
			}
			convertView.findViewById(R.id.forum_pic_1_del).setOnClickListener(
					deleteListener);
			((TextView) convertView.findViewById(R.id.forum_pic_1_del))
					.setTypeface(TApplication.getInstance().getIconTypeface());
			convertView.findViewById(R.id.forum_pic_1_del).setTag(
					images.get(position));

			ImageView imageView = ((ImageView) convertView
					.findViewById(R.id.forum_pic_1));
			ImageLoader.getInstance().displayImage(images.get(position), imageView, getConfig());
			return convertView;
		}
	}

	public ForumEditText getEdit() {
		return editContent;
	}

	public TextView getMainDel() {
		return delView;
	}

	public boolean isContentFocused() {
		return contentFocused;
	}

	public boolean isDeleteClicked() {
		return deleteClicked;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isHideDelete() {
		return hideDelete;
	}

	/**
	 * True hides the delete button and false shows it.
	 */
	public void setisLastInput(boolean islast) {
		this.hideDelete = islast;
		if (delView != null) {
			delView.setVisibility(this.hideDelete ? View.GONE : View.VISIBLE);
		}
	}

	public String getContent() {
		return editContent.getText().toString();
	}

	/**
	 * Builds fresh options on each call: cached in memory and on disk, EXIF orientation applied,
	 * stretched to the view, RGB_565 for two bytes per pixel, and the view cleared before loading
	 * so a recycled cell does not flash its old image.
	 */
	private DisplayImageOptions getConfig() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
		return options;
	}
}
