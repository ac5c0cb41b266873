/*
 * Renders a private-message list where getFrom picks one of six row layouts: 1 and 2 for text, 3
 * and 4 for pictures, 5 and 6 for a stock card, each pair using the in and out layout
 * respectively. The holder records the type it was built for, and a recycled view is reused only
 * when that type matches the message; otherwise a fresh view is inflated. Each row loads the
 * sender's avatar after its content is filled.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.MessageEntity;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.PriceColorUtil;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.EmojiSpanHelper;

import java.util.ArrayList;

/**
 * 私信adapter
 */

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getItem use it without a check; the constructor and
     * setMessages store the caller's list by reference.
     */
    private ArrayList<MessageEntity> messages;
    private Context context;

    public ChatMessageAdapter(ArrayList<MessageEntity> data,
                              Context context) {
        this.messages = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageEntity msg = messages.get(position);
        ChatMessageHolder holder = null;
        // The adapter declares no view types to the ListView, so a recycled view may belong to
        // another message type; comparing viewType makes such rows inflate a fresh layout instead.
        if (convertView != null && ((ChatMessageHolder) convertView.getTag()).viewType == msg.getFrom()) {
            holder = (ChatMessageHolder) convertView.getTag();
        } else {
            holder = new ChatMessageHolder();
            switch (msg.getFrom()) {
                case 1:// 文本
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_text_in_layout, null);
                    holder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_text_out_layout, null);
                    holder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
                    break;
                case 3:// 图片
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_img_in_layout, null);
                    holder.picView = (ImageView) convertView.findViewById(R.id.img);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_img_out_layout, null);
                    holder.picView = (ImageView) convertView.findViewById(R.id.img);
                    break;
                case 5:// 股票
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_stock_in_layout, null);
                    holder.stockNameView = (TextView) convertView
                            .findViewById(R.id.stock_name);
                    holder.stockCodeView = (TextView) convertView
                            .findViewById(R.id.stock_code);
                    holder.stockPriceView = (TextView) convertView.findViewById(R.id.stock_price);
                    holder.stockChgView = (TextView) convertView.findViewById(R.id.stock_chg);

                    break;
                case 6:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_stock_out_layout, null);
                    holder.stockNameView = (TextView) convertView
                            .findViewById(R.id.stock_name);
                    holder.stockCodeView = (TextView) convertView
                            .findViewById(R.id.stock_code);
                    holder.stockPriceView = (TextView) convertView.findViewById(R.id.stock_price);
                    holder.stockChgView = (TextView) convertView.findViewById(R.id.stock_chg);

                    break;

            }

            // All six layouts share the headImageView id, so the avatar is found after the switch.
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.headImageView);
            // Recorded so that the reuse test above can compare it with the next message's type.
            holder.viewType = msg.getFrom();
            convertView.setTag(holder);
        }

        switch (msg.getFrom()) {
            case 1:
            case 2:
                // Message text is converted into a spannable, with emoji codes rendered as face
                // images.
                holder.contentView.setText(EmojiSpanHelper.toFaceSpannable(context, msg.getMsg()));
                break;
            case 3:
            case 4:
                // A new options object is built for every picture bind.
                ImageLoader.getInstance().displayImage(msg.getPicUrl(), holder.picView, createImageOptions());
                break;
            case 5:
            case 6:
                // The name line shows name(code), and the second view shows the code alone, read
                // from the public code field.
                holder.stockNameView.setText(msg.getName() + "(" + msg.getCode() + ")");
                holder.stockCodeView.setText(msg.code);

                // One color, derived from the current price against the previous close, is applied
                // to both the price and the change text.
                int color = PriceColorUtil.getChangeColor(msg.getPrice(), msg.getPrevClosePrice());
                holder.stockPriceView.setTextColor(color);

                // Type 1 is prefixed with ￥, 2 with HKD and 3 with $; any other type sets no price
                // text.
                if (msg.getType() == 1) {
                    holder.stockPriceView.setText("￥" + NumberFormatUtils.formatTwoDecimals(msg.getPrice()));
                } else if (msg.getType() == 2) {
                    holder.stockPriceView.setText("HKD" + NumberFormatUtils.formatTwoDecimals(msg.getPrice()));
                } else if (msg.getType() == 3) {
                    holder.stockPriceView.setText("$" + NumberFormatUtils.formatTwoDecimals(msg.getPrice()));
                }

                // The fraction is scaled to percent: a chg of 0.0125 gives "+1.25%".
                holder.stockChgView.setText(formatPercent(msg.getChg() * 100) + "%");
                holder.stockChgView.setTextColor(color);
                break;
        }

        // The avatar URL passes through ApiUrls.sanitizeText before loading, using the shared
        // default options.
        String url = ApiUrls.sanitizeText(msg.getHeadImg());
        ImageLoader.getInstance().displayImage(url, holder.avatarView, CommonUtils.getInstance().getDefaultImageOptions());
        return convertView;
    }

    private String formatPercent(double chg) {

        // The %+.2f pattern always prints a sign and two decimals: -0.5 becomes "-0.50" and 0
        // becomes "+0.00".
        return String.format("%+.2f", chg);

    }

    public void setMessages(ArrayList<MessageEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    private DisplayImageOptions createImageOptions() {
        // photo_default covers loading, empty URLs and failures. Images are cached in memory and
        // on disk, and EXIF orientation is applied.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.photo_default)
                .showImageForEmptyUri(R.drawable.photo_default).showImageOnFail(R.drawable.photo_default)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true);
        // EXACTLY_STRETCHED scales the image to the exact size of the target view, stretching it
        // if needed.
        builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED);
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, at the cost of alpha.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        // Clears the previous image from a recycled view before the new one loads.
        builder.resetViewBeforeLoading(true);
        return builder.build();
    }

    /**
     * Only the fields for the holder's own viewType are filled; the others stay null.
     */
    private class ChatMessageHolder {
        // 头像
        private RoundedImageView avatarView;
        // 文本
        private TextView contentView;
        // 图片
        private ImageView picView;
        // 股票
        private TextView stockNameView;

        private TextView stockCodeView;

        private TextView stockPriceView;

        private TextView stockChgView;
        private int viewType;
    }
}
