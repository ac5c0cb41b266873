/*
 * Backs a ListView of letters, each row showing an HTML title, styled content and a time label
 * that is shown or hidden depending on the gap to the row above. Rows reuse inflated views through
 * a holder stored in the view tag.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.LetterEntity;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class LetterAdapter extends BaseAdapter {


    private ArrayList<LetterEntity> letters;

    private Context context;

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class LetterViewHolder {
        private TextView titleView;
        private TextView timeView;
        private HtmlTextView contentView;
    }

    public LetterAdapter(Context context, ArrayList<LetterEntity> letters) {
        this.context = context;
        this.letters = letters;
    }

    /**
     * A null list is ignored and the current letters stay displayed.
     */
    public void setLetters(ArrayList<LetterEntity> entities) {
        if (entities != null) {
            this.letters = entities;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int i) {
        return letters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LetterViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
            holder = new LetterViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.contentView = (HtmlTextView) view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (LetterViewHolder)view.getTag();
        }
        LetterEntity entity = letters.get(i);
        Date entityDate = DateUtil.parseDate(entity.getCtime(), "yyyy-MM-dd HH:mm:ss");
        // The first row always shows its time, since there is no earlier row to compare with.
        if (i == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeFormatter.formatShortTime(entityDate));
        } else {
            // Show the time only when more than five minutes lie between this letter and the previous one
            Date preDate = DateUtil.parseDate(letters.get(i-1).getCtime(), "yyyy-MM-dd HH:mm:ss");
            // The gap is previous minus current. With the row above at 10:20:00 and this one at
            // 10:10:00, the gap is 600000 ms, which is above 300000, so the time shows. If this
            // letter is the later of the two, the gap is negative and the label is hidden.
            if (preDate.getTime() - entityDate.getTime() > 5*60*1000) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(TimeFormatter.formatShortTime(entityDate));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        }
        holder.titleView.setText(Html.fromHtml(entity.getTitle()));
        // Color, spacing and text are set on every bind, so a recycled row never keeps another
        // letter's content.
        holder.contentView.setTextColor(context.getResources().getColor(R.color.font2_v2));
        holder.contentView.setLineSpacingDP(8);
        holder.contentView.setColorText(entity.getContent());
        return view;
    }
}
