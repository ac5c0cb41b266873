/*
 * Backs a ListView of PostItemBean rows whose layout depends on the current category in
 * sourceType. Each new row view gets a MessageViewHolder that finds its children once, stores
 * itself as the view tag and installs a shared click listener. getView then calls bind with the
 * bean for that position. The click listener reads the holder back from the tag and opens whatever
 * bean it was last bound to.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class MessageAdapter extends BaseAdapter {


    private Context context;

    /**
     * Starts as notice. setSourceType changes it without notifying, so it only affects rows bound
     * afterwards, and it must be called before setPosts to shape the first render.
     */
    private AppConfig.Category sourceType = AppConfig.Category.notice;

    private ArrayList<PostItemBean> posts;

    private class MessageViewHolder {
        private PostItemBean bean;
        private RoundedImageView portrait;
        private TextView titleView;
        private TextView timeView;
        private HtmlTextView contentView;

        /**
         * Runs once per inflated view; the fixed styling set here is not repeated in bind.
         */
        public void bindViews(View itemView) {
            portrait = (RoundedImageView) itemView.findViewById(R.id.message_portrait);
            titleView = (TextView) itemView.findViewById(R.id.message_title);
            timeView = (TextView) itemView.findViewById(R.id.message_time);
            contentView = (HtmlTextView) itemView.findViewById(R.id.message_content);
            contentView.setLineSpacingDP(8);
            contentView.setMaxLines(2);
            contentView.setTextColor(context.getResources().getColor(R.color.font2_v2));
            itemView.setTag(this);
            itemView.setOnClickListener(itemClickListener);
        }

        public void bind(PostItemBean bean) {
            this.bean = bean;
            // Both alter categories show the poster's avatar and name, with the intro appended
            // after an HTML line break when it is present.
            if ((sourceType == AppConfig.Category.simulate_alter || sourceType == AppConfig.Category.finance_alter)) {
                ImageLoader.getInstance().displayImage(bean.getAvatar(), portrait, CommonUtils.getInstance().getDefaultImageOptions());
                portrait.setVisibility(View.VISIBLE);
                titleView.setText(bean.getName());
                if (TextUtils.isEmpty(bean.getIntro())) {
                    contentView.setMText(bean.getTitle());
                } else {
                    contentView.setMText(bean.getTitle()+"<BR>"+bean.getIntro());
                }
            } else {
                portrait.setVisibility(View.GONE);
                if (bean.getSource() != null) {
                    PostItemBean.PostSource source = bean.getSource();
                    // Other categories hide the avatar and title the row with the source name and
                    // code separated by two spaces, or with an empty title when there is no
                    // source.
                    titleView.setText(source.getName() + "  " + source.getCode());
                } else {
                    titleView.setText("");
                }
                // News and notice rows show the post title; every remaining non-alter category
                // shows the intro instead.
                if (sourceType == AppConfig.Category.news || sourceType == AppConfig.Category.notice) {
                    contentView.setMText(bean.getTitle());
                } else {
                    contentView.setMText(bean.getIntro());
                }
            }
            Date postTime = DateUtil.parseDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeView.setText(TimeFormatter.formatFullTime(postTime));
        }

        public PostItemBean getBean() {
            return bean;
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the holder set in bindViews, so this gets the bean from the row's latest
            // bind.
            PostItemBean bean = ((MessageViewHolder)view.getTag()).getBean();
            if (bean != null) {
                Navigator.openContentJump(bean, view.getContext());
            }
        }
    };

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setPosts(ArrayList<PostItemBean> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    public void setSourceType(AppConfig.Category category) {
        this.sourceType = category;
    }

    /**
     * Empties the same list instance passed to setPosts, so the caller's list is cleared too.
     * Nothing happens before setPosts is first called.
     */
    public void clear() {
        if (posts != null) {
            posts.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posts != null ? posts.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return posts != null ? posts.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageViewHolder holder = null;
        // The bean is read before inflating, and a recycled view keeps its holder, so only bind
        // changes per position.
        PostItemBean bean = posts.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_alter_layout, null);
            holder = new MessageViewHolder();
            holder.bindViews(view);
        } else {
            holder = (MessageViewHolder)view.getTag();
        }
        holder.bind(bean);
        return view;
    }
}
