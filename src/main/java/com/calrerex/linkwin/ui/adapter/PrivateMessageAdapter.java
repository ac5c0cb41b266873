/*
 * Lists private messages, one row per MessageBean, showing a rounded avatar loaded by URL, the
 * sender name, the content and the time. getView inflates a row once, caches its four child views
 * in a MessageHolder kept as the row's tag, and fills them on every call. setMessages replaces the
 * list and triggers a redraw.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.MessageBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.List;

/**
 * 私信的Adapter
 */
public class PrivateMessageAdapter extends BaseAdapter{
	private List<MessageBean> messages;
	private Activity activity;
	
	/**
	 * The list may be null here, in which case getCount reports zero.
	 */
	public PrivateMessageAdapter( List<MessageBean> messages, Activity activity) {
		
		this.messages = messages;
		this.activity = activity;
	}
	
	public void setMessages(List<MessageBean> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {		
		// A null or empty list gives null instead of throwing; a non-empty list still throws for
		// an out-of-range position.
		return (messages == null || messages.size() == 0) ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder = null;
		// A new row's views are found once and stored as its tag, and a recycled row reads them
		// back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.private_message_item, null);
			holder = new MessageHolder();
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_photo);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		
		MessageBean message = messages.get(position);
		
		// The head URL goes through ApiUrls.sanitizeText before loading. The loader is asked to
		// display it on every bind, which points a recycled avatar at the new URL.
		String photoUrl = ApiUrls.sanitizeText(message.getHeadUrl());
		ImageLoader.getInstance().displayImage(photoUrl, holder.avatar, CommonUtils.getInstance().getDefaultImageOptions());
		holder.nameText.setText(message.getName());
		holder.contentText.setText(message.getContent());
		holder.timeText.setText(message.getTime());
		return convertView;
	}
	
	private class MessageHolder {
		private RoundedImageView avatar;
		private TextView nameText;		
		private TextView contentText;
		private TextView timeText;
	} 
}
