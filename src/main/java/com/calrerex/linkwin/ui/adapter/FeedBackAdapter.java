/*
 * Shows a feedback conversation as chat bubbles. Messages of type 2 appear on the left with a
 * fixed help logo, and messages of type 1 appear on the right with the current user's avatar.
 * getView reads items from the list given to setItems. It builds a ViewHolder once per inflated
 * view through init and calls bind on every draw. bind first hides the time header and both sides,
 * then shows only what this item needs, so recycled views don't keep earlier content. Image
 * messages store their URL as the image view's tag, and a click listener on each holder reads that
 * tag to open an image viewer.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.FeedBackBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class FeedBackAdapter extends BaseAdapter {
	private ArrayList<FeedBackBean> items;
	private Context context;

	public FeedBackAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Accepts null, which empties the list because getCount then returns zero.
	 */
	public void setItems(ArrayList<FeedBackBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is prepared. This only runs while getCount is above
		// zero, so the list is non-null here.
		FeedBackBean item = items.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feeedback_item_layout, null);
			viewHolder = new ViewHolder();
			// init stores the holder as the view's tag, which the recycled branch reads back.
			viewHolder.init(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bind(item, position);
		return convertView;
	}

	private class ViewHolder {
		private TextView timeView;
		private View leftUserLayout;
		private View rightUserLayout;
		private RoundedImageView leftUserIcon;
		private RoundedImageView rightUserIcon;
		private TextView leftFontContent;
		private TextView rightFontContent;
		private ImageView leftImageContent;
		private ImageView rightImageContent;

		public void init(View view) {
			timeView = (TextView) view.findViewById(R.id.time_view);

			leftUserLayout = view.findViewById(R.id.left_user_layout);
			rightUserLayout = view.findViewById(R.id.right_user_layout);

			leftUserIcon = (RoundedImageView) view.findViewById(R.id.left_user_icon);
			rightUserIcon = (RoundedImageView) view.findViewById(R.id.right_user_icon);

			leftFontContent = (TextView) view.findViewById(R.id.left_font_content);
			rightFontContent = (TextView) view.findViewById(R.id.right_font_content);

			leftImageContent = (ImageView) view.findViewById(R.id.left_image_content);
			rightImageContent = (ImageView) view.findViewById(R.id.right_image_content);

			// Both image views share one listener, which tells them apart only by the URL in their
			// tag.
			leftImageContent.setOnClickListener(clickListener);
			rightImageContent.setOnClickListener(clickListener);
			view.setTag(this);
		}

		/**
		 * A type other than 1 or 2 leaves both sides hidden, so at most the time header shows.
		 */
		public void bind(FeedBackBean item, int position) {
			hideAllViews(); // 不管哪一条,都先隐藏所有的view

			showTime(position, item);

			if (item.getType() == 2) { // 左边的消息
				showLeftMessage(item);
			} else if (item.getType() == 1) { // 右边的消息
				showRightMessage(item);
			}
		}

		private void hideAllViews() {
			timeView.setVisibility(View.GONE);
			leftUserLayout.setVisibility(View.GONE);
			rightUserLayout.setVisibility(View.GONE);
		}

		// 根据条件,每两条之间超过五分钟，
		private void showTime(int position, FeedBackBean item) {
			// Both timestamps are parsed with the same 24-hour pattern, so their difference is in
			// milliseconds.
			Date thisDate = DateUtil.parseDate(item.getCtime(), "yyyy-MM-dd HH:mm:ss");
			if (position == 0) { // 第一条
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(TimeFormatter.formatShortTime(thisDate));
			} else { // 其他消息
				FeedBackBean previewItem = items.get(position - 1);
				Date previewDate = DateUtil.parseDate(previewItem.getCtime(), "yyyy-MM-dd HH:mm:ss");
				long offset = thisDate.getTime() - previewDate.getTime();

				// 300000 ms is five minutes, and the header shows only when the gap to the
				// previous item is larger. For example, a gap of 299000 stays hidden, while 360000
				// shows. The gap is taken against the item just before this one in the list, so a
				// list in descending time order gives negative offsets and shows no headers after
				// the first.
				if (offset > 300000) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(TimeFormatter.formatShortTime(thisDate));
				}
			}
		}

		private void showLeftMessage(FeedBackBean item) {
			leftUserLayout.setVisibility(View.VISIBLE);
			leftUserIcon.setImageResource(R.drawable.help_logo); // 现实头像

			String content = item.getContent();
			// Null or empty content becomes "", which then displays as empty text.
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			// Left messages count as images when the content starts with "http". Right messages
			// count as images only when the content starts with the img tag prefix.
			if (content.startsWith("http")) {
				display_img(content);
			} else {
				display_word(content);
			}
		}

		private void showRightMessage(FeedBackBean item) {
			rightUserLayout.setVisibility(View.VISIBLE);
			// The right avatar is loaded from the current user's avatar URL on every bind.
			ImageLoader.getInstance().displayImage(AppSettings.getCurrentUser().getAvatar(), rightUserIcon, CommonUtils.getInstance().getArgbImageOptions()); // 现实头像
			String content = item.getContent();
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			if (content.startsWith("<img src=")) {
				display_img2(content);
			} else {
				display_word2(content);
			}

		}

		private void display_img(String str) {
			leftFontContent.setVisibility(View.GONE);
			leftImageContent.setVisibility(View.VISIBLE);
			// Removes the img wrapper, so content in the form <img src="X"/> becomes X. A plain
			// URL has no wrapper and passes through unchanged.
			String str1 = str.replace("<img src=\"", "");
			String url = str1.replace("\"/>", "");

			// The URL is kept as the tag so the shared click listener can open this image.
			leftImageContent.setTag(url);
			ImageLoader.getInstance().displayImage(url, leftImageContent, CommonUtils.getInstance().getHelpImageOptions());
		}

		private void display_img2(String str) {
			rightFontContent.setVisibility(View.GONE);
			rightImageContent.setVisibility(View.VISIBLE);
			String str1 = str.replace("<img src=\"", "");
			String url = str1.replace("\"/>", "");
			rightImageContent.setTag(url);
			ImageLoader.getInstance().displayImage(url, rightImageContent, CommonUtils.getInstance().getHelpImageOptions());
		}

		private void display_word(String str) {
			leftImageContent.setVisibility(View.GONE);
			leftImageContent.setBackgroundDrawable(null);
			leftFontContent.setVisibility(View.VISIBLE);
			leftFontContent.setText(str);

		}

		private void display_word2(String str) {
			rightImageContent.setVisibility(View.GONE);
			rightImageContent.setBackgroundDrawable(null);
			rightFontContent.setVisibility(View.VISIBLE);
			rightFontContent.setText(str);
		}

		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only views whose tag is a String open the viewer. The viewer receives a
				// one-element list holding that URL, plus the same URL as the current item.
				if (view.getTag() instanceof String) {
					String url = (String) view.getTag();
					ArrayList<String> urls = new ArrayList<String>();
					urls.add(url);
					Navigator.startImageShow(view.getContext(), urls, (String) view.getTag());
				}

			}
		};

	}

}
