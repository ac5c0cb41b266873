/*
 * Renders feed posts into list rows and reports taps through a shared publish hub. setPosts
 * replaces the post list with a copy and redraws only when the ids differ, while removePost,
 * replacePost and updatePost edit the list in place. getView inflates focus_item_view for new rows
 * and lets PostViewHolder look up its widgets and tag itself; unless the adapter is frozen, it
 * then binds the post and attaches a click listener. A tap stores the row's post as selectedPost
 * and publishes the adapter itself, so subscribers call getSelectedPost afterwards. The divider
 * flags are read only when a row is first inflated.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.FocusGridView;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.ui.custom_ui.SourceTextView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;

public class PostAdapter extends BaseAdapter {
    private ArrayList<PostItemBean> posts;
    private boolean topDividerVisible = false;
    private boolean bottomDividerVisible = false;
    /**
     * Reads the holder back from the tapped row's tag, which bindViews set, and records that
     * holder's current post. It then publishes this adapter instead of the post, so a subscriber
     * must call getSelectedPost to learn which post was tapped.
     */
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            PostViewHolder holder = (PostViewHolder) v.getTag();
            selectedPost = holder.getPost();
            ObservableHub.getInstance().publish(PostAdapter.this);
        }
    };

    /**
     * Holds the last tapped post. It stays null until the first tap and is not cleared when the
     * list changes.
     */
    private PostItemBean selectedPost = null;
    /**
     * While true, getView hands back rows without rebinding content or setting listeners, so
     * recycled rows keep whatever they last showed.
     */
    private boolean frozen = false;

    private Activity activity;
    
    /**
     * The given list is used as is here, while setPosts stores a copy.
     */
    public PostAdapter(Activity activity, ArrayList<PostItemBean> posts) {
        this.activity = activity;
        this.posts = posts;
    }
    
    /**
     * Null input is ignored. The change check runs against the old list before it is replaced, and
     * a copy is stored so later edits to the caller's list do not reach the rows. A redraw happens
     * only when the ids differ in count or order, so a list with the same ids but edited fields is
     * stored without triggering a redraw.
     */
    public void setPosts(ArrayList<PostItemBean> item, String logPrefix) {
        if (item != null) {
            boolean changed = isDifferent(item);
            this.posts = new ArrayList<PostItemBean>(item);
            if (changed) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearPosts() {
        this.posts = new ArrayList<PostItemBean>();
        notifyDataSetChanged();
    }
    
    /**
     * Both divider flags take effect only in bindViews, so they affect only rows inflated after
     * the call; rows that already exist are not updated.
     */
    public void showTopDivider() {
        topDividerVisible = true;
    }

    public void showBottomDivider() {
        bottomDividerVisible = true;
    }
    
    /**
     * Removes the first post whose id matches, drops that id from PostCache as well, and redraws.
     * The break directly after the removal matters, because the for-each iterator would throw on
     * its next step after the list changed size.
     */
    public void removePost(String flag, int id) {
        if (posts != null && posts.size() != 0) {
            for (PostItemBean post : posts) {
                if (post.getId() == id) {
                        posts.remove(post);
                        PostCache.getInstance().remove(id);
                        notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return (posts != null ? posts.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        // A position at or beyond the list size yields null instead of an item.
        if (posts != null && position < posts.size()) {
            ret = posts.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so rows are not told apart by id.
        return 0;
    }

    /**
     * Replaces by position, so postIndex must lie within 0..size-1 of a non-null list; updatePost
     * matches by id instead.
     */
    public void replacePost(int postIndex, PostItemBean newItem) {
        posts.set(postIndex, newItem);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first post with the same id and redraws. If no id matches, the list is left
     * unchanged and no redraw occurs.
     */
    public void updatePost(PostItemBean newItem) {
        if (posts != null && posts.size() != 0) {
            for (int index = 0; index < posts.size(); index++) {
                if (posts.get(index).getId() == newItem.getId()) {
                    posts.set(index, newItem);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is read directly here, so position must be within range.
        PostItemBean post = posts.get(position);
        PostViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.focus_item_view, null);
            // bindViews also stores this holder as the view's tag, which the else branch and the
            // row click listener read back.
            holder = new PostViewHolder();

            // 映射控件
            holder.bindViews(convertView);

        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        // The click listener is set only in this branch, so a row first created while the adapter
        // is frozen stays without one until a later unfrozen bind.
        if (!frozen) {
            holder.bind(post);
            convertView.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    /**
     * Holds one row's widgets and the post currently bound to them. It is an inner class, so it
     * reads the adapter's activity and divider flags.
     */
    private class PostViewHolder {
        private HtmlTextView titleView, contentView;
        private TextView referenceName;
        private LinearLayout referenceLayout;
        private HtmlTextView referenceContent;
        private TextView timeText;
        private TextView userNameText;
        private TextView recommentIcon, rewardIcon;
        private TextView recommentText, rewardText;
        private TextView supportIcon;
        private TextView supportText;
        private ImageView toTopIcon;
        private ImageView goodIcon;
        private SourceTextView sourceView;
        private ImageView vipIcon;
        private FocusGridView imageGrid;
        private View deleteButton;
        private View topDivider, bottomDivider;
        private RoundedImageView avatar;
        /**
         * Replaced on every bind; the row click listener reads it through getPost.
         */
        private PostItemBean post;

        public PostItemBean getPost() {
            return this.post;
        }

        /**
         * The avatar and the user name both carry the post as their tag, set in bindContent, so
         * this shared listener opens that post author's personal page.
         */
        private OnClickListener contentClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.startPersonalMainPage(((PostItemBean) v.getTag()).getUser_id(), activity);
            }
        };

        /**
         * Runs once per inflated row and sets the fixed styling there: line spacing, a 2-line cap
         * on the title, a 3-line cap on the quoted content, and the icon typeface on the three
         * counter icons.
         */
        public void bindViews(View convertView) {
            topDivider = convertView.findViewById(R.id.top_diviver);
            bottomDivider = convertView.findViewById(R.id.bttm_diviver);
            rewardIcon = (TextView) convertView
                    .findViewById(R.id.forum_reward_icon);
            rewardText = (TextView) convertView
                    .findViewById(R.id.forum_reward_text);
            avatar = (RoundedImageView) convertView
                    .findViewById(R.id.forum_item_icon);
            recommentIcon = (TextView) convertView
                    .findViewById(R.id.forum_recomment_icon);
            recommentText = (TextView) convertView
                    .findViewById(R.id.forum_recomment_text);
            supportIcon = (TextView) convertView
                    .findViewById(R.id.forum_support_icon);
            supportText = (TextView) convertView
                    .findViewById(R.id.forum_support_text);
            goodIcon = (ImageView) convertView
                    .findViewById(R.id.forum_icon_good);
            toTopIcon = (ImageView) convertView
                    .findViewById(R.id.forum_icon_totop);
            sourceView = (SourceTextView) convertView
                    .findViewById(R.id.forum_text_typ);
            timeText = (TextView) convertView
                    .findViewById(R.id.forum_item_time);
            userNameText = (TextView) convertView
                    .findViewById(R.id.forum_user_name);
            vipIcon = (ImageView) convertView
                    .findViewById(R.id.forum_user_jiaV);
            deleteButton = convertView.findViewById(R.id.delete_img);
            titleView = (HtmlTextView) convertView
                    .findViewById(R.id.focus_title);
            contentView = (HtmlTextView) convertView
                    .findViewById(R.id.focus_content);
            referenceLayout = (LinearLayout) convertView
                    .findViewById(R.id.focus_reference);
            referenceName = (TextView) convertView
                    .findViewById(R.id.refrence_name);
            referenceContent = (HtmlTextView) convertView
                    .findViewById(R.id.refrence_content);
            imageGrid = (FocusGridView) convertView
                    .findViewById(R.id.focus_show_img);

            convertView.setTag(this);

            contentView.setLineSpacingDP(10);
            referenceContent.setLineSpacingDP(10);
            referenceContent.setMaxLines(3);
            titleView.setLineSpacingDP(5);
            titleView.setMaxLines(2);
            rewardIcon
                    .setTypeface(TApplication.getInstance().getIconTypeface());
            recommentIcon.setTypeface(TApplication.getInstance()
                    .getIconTypeface());
            supportIcon.setTypeface(TApplication.getInstance()
                    .getIconTypeface());

            // These checks only switch dividers on; when a flag is false, the layout's own
            // visibility is left in place.
            if (topDividerVisible) {
                topDivider.setVisibility(View.VISIBLE);
            }
            if (bottomDividerVisible) {
                bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * resetViews must run before bindContent, because bindContent only ever makes optional
         * views visible. Without the reset, a recycled row would keep the icons, title, quote or
         * images of its previous post.
         */
        public void bind(PostItemBean post) {
            this.post = post;
            resetViews(this.post);
            bindContent(this.post);
        }

        // 绘制帖子内容
        private void bindContent(PostItemBean post) {
            userNameText.setText(post.getName());
            // Appending "" turns each count into text; an int passed straight to setText would be
            // read as a string resource id.
            recommentText.setText(post.getComment_count() + "");
            supportText.setText(post.getRecom_count() + "");
            rewardText.setText(post.getReward_lyb() + "");

            // These tags are what contentClickListener reads to find the post's author.
            avatar.setTag(post);
            userNameText.setTag(post);
            String avatarUrl = ApiUrls.sanitizeText(post.getAvatar());
            ImageLoader.getInstance().displayImage(avatarUrl, avatar, CommonUtils.getInstance().getDefaultImageOptions());
            if (post.getSticky_state() == 1) {
                toTopIcon.setVisibility(View.VISIBLE);
            }

            if (post.getEssential_state() == 1) {
                goodIcon.setVisibility(View.VISIBLE);
            }

            if (post.getSource() != null
                    && !TextUtils.isEmpty(post.getSource().getName())) {
                sourceView.setSourceText(post.getSource().getName());
                sourceView.setVisibility(View.VISIBLE);

            }

            if (!TextUtils.isEmpty(post.getTitle())) {
                titleView.setMText(post.getTitle());
                titleView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(post.getIntro())) {
                contentView.setColorText(post.getIntro());
                contentView.setVisibility(View.VISIBLE);
            }
            // Post type 2 shows the full intro, and every other type is cut to 3 lines. The limit
            // is set on every bind because rows are reused.
            if (post.getPost_type() == 2) {
                contentView.setMaxLines(Integer.MAX_VALUE);
            } else {
                contentView.setMaxLines(3);
            }

            // A post with a non-empty reference shows the quote area. If the referenced post is
            // null or has id 0, the area shows a fixed notice instead of a title and text.
            if (!post.isEmptyRef()) {
                referenceLayout.setVisibility(View.VISIBLE);
                PostItemBean reference = post.getRef();
                if (reference != null && reference.getId() != 0) {
                    String title = reference.getTitle();
                    String content = reference.getIntro();
                    if (!StringUtils.isEmpty(title)) {
                        referenceName.setVisibility(View.VISIBLE);
                        referenceName.setText(title);
                    }
                    if (!StringUtils.isEmpty(content)) {
                        referenceContent.setVisibility(View.VISIBLE);
                        referenceContent.setColorText(content);
                    }
                } else {
                    referenceContent.setColorText("抱歉，原帖已被删除");
                    referenceContent.setVisibility(View.VISIBLE);
                }

            }

            avatar.setOnClickListener(contentClickListener);
            userNameText.setOnClickListener(contentClickListener);
            // The image grid appears only for a non-empty image list; resetViews has already
            // hidden it.
            if (post.getImg() != null && post.getImg().size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setImgList(post.getImg());
            }

        }

        // -----------------以下操作控件的可见性
        private void resetViews(PostItemBean post) {
            // Runs on every bind. It hides each optional view, restores the default text colours,
            // and also fills in the time and the vipIcon image, since these are set for every
            // post.
            toTopIcon.setVisibility(View.GONE);
            goodIcon.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            referenceContent.setVisibility(View.GONE);
            referenceName.setVisibility(View.GONE);
            sourceView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);

            titleView.setTextColor(activity.getResources().getColor(
                    R.color.font1_v2));
            referenceName.setTextColor(activity.getResources().getColor(
                    R.color.font1_v2));

            contentView.setTextColor(activity.getResources().getColor(
                    R.color.font2_v2));
            referenceContent.setTextColor(activity.getResources().getColor(
                    R.color.font2_v2));

            // The time string must match "yyyy-MM-dd HH:mm:ss" before TimeFormatter turns it into
            // a short form.
            Date time = DateUtil
                    .parseDate(post.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(TimeFormatter.formatShortTime(time));

            // With no first picture, the bitmap is cleared so that a recycled row does not keep
            // the previous post's image.
            if (!TextUtils.isEmpty(post.getFirstPic())) {
                ImageLoader.getInstance().displayImage(post.getFirstPic(),
                        vipIcon, CommonUtils.getInstance().getArgbImageOptions());
            } else {
                vipIcon.setImageBitmap(null);
            }
        }
    }

    public PostItemBean getSelectedPost() {
        return selectedPost;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Compares ids in order. A null list on either side, or a different size, counts as changed.
     * For example, ids [1,2,3] against [1,3,2] differ at index 1, while [1,2,3] against [1,2,3]
     * with edited fields counts as unchanged.
     */
    private boolean isDifferent(ArrayList<PostItemBean> newPosts) {
        boolean ret = false;
        if (this.posts == null || newPosts == null
                || this.posts.size() != newPosts.size()) {
            ret = true;
        } else {
            for (int i = 0; i < this.posts.size(); i++) {
                if (posts.get(i).getId() != newPosts.get(i).getId()) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }
}
