/*
 * Shows a list of PostItemBean posts, inflating one focus_item_view per row and keeping its child
 * views in a FocusViewHolder stored as the row's tag. getView reuses that holder, and bind first
 * hides every optional view, then picks a layout branch from the item's type. One shared click
 * listener routes taps by view id: the avatar and name open the header jump, the support layout
 * sends a recommend request, and other views it handles open the post content. The supporting
 * flag, supportAnimView and supportX are shared between the click handler and the request
 * callback. Through them a new support tap is ignored while a request is pending, and the callback
 * knows which animation to play.
 */
package com.calrerex.linkwin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.FocusPostCache;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.FocusGridView;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.ui.custom_ui.SourceTextView;
import com.calrerex.linkwin.ui.custom_ui.SupportAnimView;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Date;

public class FocusAdapter extends BaseAdapter {
    /**
     * Backing list, stored by reference in setItems and null until then; getCount reports 0 while
     * it is null.
     */
    private ArrayList<PostItemBean> items;
    private Context context;
    /**
     * Left position of the tapped row's support icon, recorded on tap and handed to slideOut when
     * the request succeeds.
     */
    private int supportX;
    /**
     * Animation view of the row whose support layout was last tapped; its tag holds that post's id
     * so the callback can compare it with the recommended post.
     */
    private SupportAnimView supportAnimView;

    /**
     * Routes every registered view through one listener; each branch depends on what bindViews or
     * bindCommon put in the view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Avatar and name carry the PostItemBean itself as their tag, set in bindCommon.
            if(view.getId() == R.id.forum_item_icon || view.getId() == R.id.forum_user_name) {
                Navigator.openHeaderJump((PostItemBean) view.getTag(), context);
                return;
            }
            // The support layout's tag is the holder, so the bound bean and the row's views are
            // reached through it.
            if(view.getId() == R.id.forum_item_support) {
                // With no current user, a toast is shown and no request is sent.
                if(AppSettings.getCurrentUser() == null) {
                    ToastUtils.showToast(context, "\u8BF7\u5148\u767B\u5F55");
                } else if(!supporting) {
                    FocusViewHolder holder = (FocusViewHolder) view.getTag();
                    supportAnimView = holder.supportAnim;
                    // The position and post id are captured before the request, because the
                    // callback runs later and only sees these fields.
                    supportX = holder.supportIconText.getLeft();
                    PostItemBean item = holder.getBean();
                    supportAnimView.setTag(Integer.valueOf(item.getId()));
                    // is_recom of 1 marks a post already recommended, so it only gets a toast and
                    // no second request.
                    if(item.getIs_recom() == 1)
                        ToastUtils.showToast(context, "\u5DF2\u7ECF\u70B9\u8D5E\u8FC7");
                    else
                        supportPost(item);
                }
            } else {
                // The remaining case is the row view itself, whose tag is also the holder.
                Navigator.openContentJump(((FocusViewHolder) view.getTag()).getBean(), view.getContext());
            }
        }
    };

    public FocusAdapter(Context context) {
        supporting = false;
        this.context = context;
    }

    /**
     * Set to true by supportPost and back to false in its callback on every result code; the click
     * handler reads it to block repeat requests.
     */
    private boolean supporting;

    /**
     * Keeps the caller's list instance, so later changes to that list appear on the next refresh.
     */
    public void setItems(ArrayList<PostItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too; does nothing before
     * setItems.
     */
    public void clearItems() {
        if(items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the first ordinary post with the same id by the new bean, then refreshes.
     * Non-ordinary items with that id are never replaced, and nothing happens when no match is
     * found or either argument is null.
     */
    public void updateItem(PostItemBean postItemBean) {
        if(postItemBean == null || items == null)
            return;
        int i = 0;
        do {
            if(i >= items.size())
                return;
            PostItemBean existing = items.get(i);
            if(existing.isOrdinaryPost() && existing.getId() == postItemBean.getId()) {
                // Copies the existing read flag onto the new bean so a refreshed post keeps its
                // read state. For example, an existing is_read of 1 stays 1 even if the fresh bean
                // came with 0, which keeps buildIntro and buildTitle on the read branch.
                if(existing.getFrom() != null && postItemBean.getFrom() != null)
                    postItemBean.getFrom().setIs_read(existing.getFrom().getIs_read());
                items.set(i, postItemBean);
                notifyDataSetChanged();
                return;
            }
            i++;
        } while(true);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    /**
     * Every row reports id 0, so row ids cannot tell items apart.
     */
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * A new row is inflated and wired once by bindViews; a recycled row gets its holder back from
     * the tag bindViews set, and bind then redraws it for the item at this position.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        PostItemBean item = items.get(i);
        FocusViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.focus_item_view, null);
            holder = new FocusViewHolder();
            holder.bindViews(view);
        } else {
            holder = (FocusViewHolder) view.getTag();
        }
        holder.bind(item);
        return view;
    }

    // Read items get their colour markup stripped; unread ones get the configured red/green colours.
    private String buildIntro(PostItemBean item) {
        // Colour markup only matters when the intro is non-empty; an empty or null intro is
        // returned unchanged.
        String s = item.getIntro();
        if(!TextUtils.isEmpty(s)) {
            // getFrom() must be non-null whenever the intro is non-empty, or this call fails.
            if(item.getFrom().getIs_read() == 1) {
                if(s.contains("red") || s.contains("green")) {
                    // Html.fromHtml drops the tags, and the plain text plus a trailing space is
                    // written back into the item. Later binds then find no colour words and skip
                    // the parse.
                    s = (new StringBuilder()).append(Html.fromHtml(s).toString()).append(" ").toString();
                    item.setIntro(s);
                }
            } else {
                // The configured colour values are turned into strings by concatenation so they
                // can replace the words red and green in the markup.
                String upColor = (new StringBuilder()).append("").append(AppSettings.getUpColorValue()).toString();
                String downColor = (new StringBuilder()).append("").append(AppSettings.getDownColorValue()).toString();
                s = s.replace("red", upColor).replace("green", downColor);
            }
        }
        return s;
    }

    /**
     * Same scheme as buildIntro, but the read branch triggers on blue. For unread items, blue is
     * mapped to the fixed #007aff, while red and green take the configured up and down colours.
     */
    private String buildTitle(PostItemBean postitembean) {
        String s = postitembean.getTitle();
        if(!TextUtils.isEmpty(s))
            if(postitembean.getFrom().getIs_read() == 1) {
                if(s.contains("blue")) {
                    s = (new StringBuilder()).append(Html.fromHtml(s).toString()).append(" ").toString();
                    postitembean.setTitle(s);
                }
            } else {
                String upColor = (new StringBuilder()).append("").append(AppSettings.getUpColorValue()).toString();
                String downColor = (new StringBuilder()).append("").append(AppSettings.getDownColorValue()).toString();
                s = s.replace("red", upColor).replace("green", downColor).replace("blue", "#007aff");
            }
        return s;
    }

    /**
     * Finds the first list entry with the post's id, whatever its type. It bumps that entry's
     * recommend count, for example from 4 to 5, sets is_recom to 1 and refreshes; nothing changes
     * if the id is absent.
     */
    private void markRecommended(PostItemBean postitembean) {
        Iterator iterator = items.iterator();
        do {
            if(!iterator.hasNext())
                return;
            PostItemBean existing = (PostItemBean) iterator.next();
            if(existing.getId() == postitembean.getId()) {
                existing.setRecom_count(1 + existing.getRecom_count());
                existing.setIs_recom(1);
                notifyDataSetChanged();
                return;
            }
        } while(true);
    }

    private void supportPost(final PostItemBean bean) {
        // Raised before posting so the click handler rejects further support taps until the
        // callback clears it.
        supporting = true;
        String params = ApiParams.buildCommentRecomParams(bean.getUser_id(), bean.getId());
        com.b.a.network.ResultCallback resultcallback = new com.b.a.network.ResultCallback() {
            public void onResult(com.b.a.network.Result result) {
                supporting = false;
                // Code 0 is handled as success, -1 shows the network error tip resource, and any
                // other code shows a failure toast.
                int code = ResponseParser.parseCode(result);
                if(code == 0) {
                    // The animation plays only if the stored view still carries this post's id as
                    // its tag.
                    if(supportAnimView != null && ((Integer) supportAnimView.getTag()).intValue() == bean.getId())
                        supportAnimView.slideOut(supportX);
                    ToastUtils.showToast(context, "\u6210\u529F\u70B9\u8D5E");
                    // The adapter's copy is updated first, then the shared FocusPostCache gets the
                    // same recommend change.
                    markRecommended(bean);
                    FocusPostCache.getInstance().updateRecomCount(bean);
                } else if(code == -1) {
                    ToastUtils.showToastRes(context, R.string.net_error_tip);
                } else {
                    ToastUtils.showToast(context, "\u70B9\u8D5E\u5931\u8D25");
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomUrl), params, resultcallback);
    }

    /**
     * Holds the child views of one row plus the bean last bound to it; as an inner class it uses
     * the adapter's context and click listener.
     */
    private class FocusViewHolder {

        /**
         * Runs once per inflated row: it looks up the child views, applies the icon typeface and
         * registers the shared listener. It also stores this holder as the tag of the row and the
         * support layout.
         */
        public void bindViews(View view) {
            icon = (RoundedImageView) view.findViewById(R.id.forum_item_icon);
            rewardIcon = (TextView) view.findViewById(R.id.forum_reward_icon);
            rewardText = (TextView) view.findViewById(R.id.forum_reward_text);
            recommentIcon = (TextView) view.findViewById(R.id.forum_recomment_icon);
            recommentText = (TextView) view.findViewById(R.id.forum_recomment_text);
            supportIcon = (TextView) view.findViewById(R.id.forum_support_icon);
            supportText = (TextView) view.findViewById(R.id.forum_support_text);
            goodIcon = (ImageView) view.findViewById(R.id.forum_icon_good);
            topIcon = (ImageView) view.findViewById(R.id.forum_icon_totop);
            sourceText = (SourceTextView) view.findViewById(R.id.forum_text_typ);
            timeText = (TextView) view.findViewById(R.id.forum_item_time);
            userName = (TextView) view.findViewById(R.id.forum_user_name);
            vipIcon = (ImageView) view.findViewById(R.id.forum_user_jiaV);
            deleteView = view.findViewById(R.id.delete_img);
            titleView = (HtmlTextView) view.findViewById(R.id.focus_title);
            contentView = (HtmlTextView) view.findViewById(R.id.focus_content);
            referenceLayout = (LinearLayout) view.findViewById(R.id.focus_reference);
            referenceName = (TextView) view.findViewById(R.id.refrence_name);
            referenceContent = (HtmlTextView) view.findViewById(R.id.refrence_content);
            imageGrid = (FocusGridView) view.findViewById(R.id.focus_show_img);
            supportAnim = (SupportAnimView) view.findViewById(R.id.forum_support_anim);
            supportLayout = (LinearLayout) view.findViewById(R.id.forum_item_support);
            supportCount = (TextView) view.findViewById(R.id.forum_item_support_count);
            supportIconText = (TextView) view.findViewById(R.id.forum_item_support_icon);
            // The bottom divider is made visible here once and never changed by bind.
            view.findViewById(R.id.bttm_diviver).setVisibility(View.VISIBLE);
            supportIconText.setTypeface(TApplication.getInstance().getIconTypeface());
            rewardIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            recommentIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            TextView textview = (TextView) deleteView.findViewById(R.id.delete_img_icon);
            textview.setTypeface(TApplication.getInstance().getIconTypeface());
            supportLayout.setOnClickListener(clickListener);
            supportLayout.setTag(this);
            view.setTag(this);
            view.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
            icon.setOnClickListener(clickListener);
            userName.setOnClickListener(clickListener);
            // Text styling is fixed per row here, so bind only sets content: content and reference
            // show at most 3 lines, the title at most 2.
            contentView.setLineSpacingDP(8);
            contentView.setMaxLines(3);
            referenceContent.setLineSpacingDP(8);
            referenceContent.setMaxLines(3);
            titleView.setLineSpacingDP(5);
            titleView.setMaxLines(2);
            referenceContent.setTextColor(context.getResources().getColor(R.color.font2_v2));
            contentView.setTextColor(context.getResources().getColor(R.color.font2_v2));
            titleView.setTextColor(context.getResources().getColor(R.color.font1_v2));
        }

        /**
         * bindCommon runs first to reset the recycled row, and bean is stored before branching so
         * the click handler always sees the current post. Types 0 and 1 use bindNormal, 2 uses
         * bindSupport and 5 uses bindRepost; any other type, for example 3, falls through to
         * bindHtml.
         */
        public void bind(PostItemBean item) {
            bindCommon(item);
            bean = item;
            if(item.getType() == 0 || item.getType() == 1) {
                bindNormal(item);
            } else {
                if(item.getType() == 2) {
                    bindSupport(item);
                    return;
                }
                if(item.getType() == 5) {
                    bindRepost(item);
                    return;
                }
                bindHtml(item);
            }
        }

        /**
         * All optional views are hidden because rows are recycled; each type branch shows only
         * what it needs, and the content view starts out visible.
         */
        private void bindCommon(PostItemBean postitembean) {
            topIcon.setVisibility(View.GONE);
            goodIcon.setVisibility(View.GONE);
            rewardIcon.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            recommentIcon.setVisibility(View.GONE);
            recommentText.setVisibility(View.GONE);
            supportIcon.setVisibility(View.GONE);
            supportText.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            referenceContent.setVisibility(View.GONE);
            referenceName.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            supportLayout.setVisibility(View.GONE);
            // The post time is parsed with this exact pattern before it is formatted as a short
            // time.
            Date date = com.calrerex.linkwin.util.DateUtil.parseDate(postitembean.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(com.calrerex.linkwin.util.TimeFormatter.formatShortTime(date));
            // These tags let the click listener reach the bean straight from the avatar or name
            // view.
            deleteView.setTag(postitembean);
            icon.setTag(postitembean);
            userName.setTag(postitembean);
            bindFirstPic(postitembean);
            ImageLoader.getInstance().displayImage(postitembean.getAvatar(), icon, com.calrerex.linkwin.util.CommonUtils.getInstance().getDefaultImageOptions());
            userName.setText(postitembean.getName());
        }

        /**
         * An empty first picture clears the image, so a recycled row does not keep the previous
         * post's picture.
         */
        private void bindFirstPic(PostItemBean postitembean) {
            if(!TextUtils.isEmpty(postitembean.getFirstPic()))
                ImageLoader.getInstance().displayImage(postitembean.getFirstPic(), vipIcon, com.calrerex.linkwin.util.CommonUtils.getInstance().getArgbImageOptions());
            else
                vipIcon.setImageBitmap(null);
        }

        /**
         * Shows the sticky and essential marks, the source, the comment, recommend and reward
         * counts, the title, the intro, images and any referenced post.
         */
        private void bindNormal(PostItemBean bean) {
            if(bean.getSticky_state() == 1)
                topIcon.setVisibility(View.VISIBLE);
            if(bean.getEssential_state() == 1)
                goodIcon.setVisibility(View.VISIBLE);
            if(bean.getSource() != null && !TextUtils.isEmpty(bean.getSource().getName())) {
                sourceText.setSourceText(bean.getSource().getName());
                sourceText.setVisibility(View.VISIBLE);
            }
            recommentIcon.setVisibility(View.VISIBLE);
            recommentText.setVisibility(View.VISIBLE);
            supportIcon.setVisibility(View.VISIBLE);
            supportText.setVisibility(View.VISIBLE);
            // Counts are turned into strings first, because TextView.setText(int) would read the
            // number as a resource id.
            recommentText.setText((new StringBuilder()).append("").append(bean.getComment_count()).toString());
            supportText.setText((new StringBuilder()).append("").append(bean.getRecom_count()).toString());
            // The reward count is shown only when can_reward is 1; the else branch hides it again.
            if(bean.getCan_reward() == 1) {
                rewardIcon.setVisibility(View.VISIBLE);
                rewardText.setVisibility(View.VISIBLE);
                rewardText.setText((new StringBuilder()).append("").append(bean.getReward_lyb()).toString());
            } else {
                rewardIcon.setVisibility(View.GONE);
                rewardText.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setMText(bean.getTitle());
            }
            contentView.setColorText(bean.getIntro());
            if(bean.getImg() != null && bean.getImg().size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setImgList(bean.getImg());
            }
            // The reference block appears only when a reference exists, and its title and intro
            // are each shown only if non-empty.
            if(!bean.isEmptyRef()) {
                PostItemBean postitembean = bean.getRef();
                referenceLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(postitembean.getTitle())) {
                    referenceName.setVisibility(View.VISIBLE);
                    referenceName.setText(postitembean.getTitle());
                }
                if(!TextUtils.isEmpty(postitembean.getIntro())) {
                    referenceContent.setVisibility(View.VISIBLE);
                    referenceContent.setColorText(postitembean.getIntro());
                }
            }
        }

        /**
         * Like bindNormal, but it shows the support layout instead of the count row, and it fills
         * the reference block with a fixed message when no reference exists.
         */
        private void bindSupport(PostItemBean bean) {
            supportLayout.setVisibility(View.VISIBLE);
            supportCount.setText((new StringBuilder()).append("").append(bean.getRecom_count()).toString());
            // A recommended post gets color12_v2 at full opacity and one icon string; otherwise
            // black at 25% opacity and another icon string.
            if(bean.getIs_recom() == 1) {
                supportCount.setTextColor(context.getResources().getColor(R.color.color12_v2));
                supportCount.setAlpha(1F);
                supportIconText.setTextColor(context.getResources().getColor(R.color.color12_v2));
                supportIconText.setAlpha(1F);
                supportIconText.setText(R.string.icon_guba18);
            } else {
                supportCount.setTextColor(Color.BLACK);
                supportCount.setAlpha(0.25F);
                supportIconText.setTextColor(Color.BLACK);
                supportIconText.setAlpha(0.25F);
                supportIconText.setText(R.string.icon_guba5);
            }
            if(bean.getSticky_state() == 1)
                topIcon.setVisibility(View.VISIBLE);
            if(bean.getEssential_state() == 1)
                goodIcon.setVisibility(View.VISIBLE);
            if(bean.getSource() != null && !TextUtils.isEmpty(bean.getSource().getName())) {
                // The source name is wrapped between two fixed characters and set as plain text,
                // unlike bindNormal's setSourceText.
                String s = (new StringBuilder()).append("\u3010").append(bean.getSource().getName()).append("\u3011").toString();
                sourceText.setText(s);
                sourceText.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(bean.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setMText(bean.getTitle());
            }
            contentView.setColorText(bean.getIntro());
            if(bean.getImg() != null && bean.getImg().size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setImgList(bean.getImg());
            }
            if(!bean.isEmptyRef()) {
                PostItemBean postitembean = bean.getRef();
                referenceLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(postitembean.getTitle())) {
                    referenceName.setVisibility(View.VISIBLE);
                    referenceName.setText(postitembean.getTitle());
                }
                if(!TextUtils.isEmpty(postitembean.getIntro())) {
                    referenceContent.setVisibility(View.VISIBLE);
                    referenceContent.setColorText(postitembean.getIntro());
                }
            } else {
                // With no reference, the block still shows, holding a fixed message in place of
                // the referenced intro.
                referenceLayout.setVisibility(View.VISIBLE);
                referenceContent.setVisibility(View.VISIBLE);
                referenceContent.setColorText("\u62B1\u6B49\uFF0C\u539F\u5E16\u5DF2\u88AB\u5220\u9664");
            }
        }

        /**
         * Only the intro is shown, with its colours adjusted by buildIntro and then rendered as
         * HTML; title, reference and counts stay hidden from bindCommon.
         */
        private void bindHtml(PostItemBean bean) {
            Spanned spanned = Html.fromHtml(buildIntro(bean));
            contentView.setMText(spanned);
        }

        /**
         * The title passes through buildTitle before HTML rendering, but the intro is rendered
         * as-is without colour replacement. An empty intro hides the content view that bindCommon
         * left visible.
         */
        private void bindRepost(PostItemBean bean) {
            if(!TextUtils.isEmpty(bean.getTitle())) {
                String s = buildTitle(bean);
                titleView.setVisibility(View.VISIBLE);
                Spanned spanned = Html.fromHtml(s);
                titleView.setMText(spanned);
            }
            if(!TextUtils.isEmpty(bean.getIntro())) {
                Spanned introSpanned = Html.fromHtml(bean.getIntro());
                contentView.setMText(introSpanned);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        public PostItemBean getBean() {
            return bean;
        }

        private RoundedImageView icon;
        private TextView rewardIcon;
        private TextView rewardText;
        private TextView recommentIcon;
        private TextView recommentText;
        private TextView supportIcon;
        private TextView supportText;
        private ImageView goodIcon;
        private ImageView topIcon;
        private SourceTextView sourceText;
        private TextView timeText;
        private TextView userName;
        private ImageView vipIcon;
        private View deleteView;
        private HtmlTextView titleView;
        private HtmlTextView contentView;
        private LinearLayout referenceLayout;
        private TextView referenceName;
        private HtmlTextView referenceContent;
        private FocusGridView imageGrid;
        private SupportAnimView supportAnim;
        private LinearLayout supportLayout;
        private TextView supportCount;
        private TextView supportIconText;
        /**
         * Set on every bind and read by the click handler, so it always reflects the item this row
         * currently shows.
         */
        private PostItemBean bean;

        /**
         * Instances are created only by getView for newly inflated rows.
         */
        private FocusViewHolder() {
        }
    }

}
