/*
 * Shows a flat list of posts through an ExpandableListView: there is a single group whose header
 * is an empty View, and every post is a child of that group. The post list is swapped as a whole
 * by updateItems, showPlaceholder and removeItemsByIds, or changed in place by updateItem,
 * removeItemById, onPostDeleted and the delete callbacks; each of these ends with
 * notifyDataSetChanged. getChildView reuses rows through PostViewHolder, and bindItem resets,
 * fills and then applies edit mode to each row. The mode flags are read only when a row is bound,
 * so set them before data arrives; setEditMode is the only setter that refreshes the list itself.
 * Recommend and delete taps post to the server, and their callbacks update items and publish
 * ObservableHub events.
 */
package com.calrerex.linkwin.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.FocusGridView;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.ui.custom_ui.SourceTextView;
import com.calrerex.linkwin.ui.custom_ui.SupportAnimView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Date;

public class FocusPostAdapter extends BaseExpandableListAdapter {

    /**
     * Published through ObservableHub after deleteArticle succeeds.
     */
    public static final String ACTION_ARTICLE_DELETE = "MyMainArticleDelete";
    /**
     * Published with "&" and the removed id appended, so listeners get the id in the same string.
     */
    public static final String ACTION_DELETE_COLLECT = "DELETECOLLECT";
    private ArrayList<PostItemBean> items = new ArrayList();
    private BaseActivity activity;
    /**
     * Holds one marker post whose id is Integer.MAX_VALUE; getChildView and isPlaceholderShown
     * recognise a placeholder by that id.
     */
    private ArrayList<PostItemBean> placeholderItems;
    /**
     * Returned as the header for every group, so the single group adds nothing visible above the
     * posts.
     */
    private View placeholderView;
    /**
     * Chooses between the support button and the comment/like row in bindContent; bindViews also
     * reads it, but only when a row is first inflated.
     */
    private boolean recommendMode;
    private boolean editMode;
    private CommonDialog confirmDialog;
    /**
     * Decides whether a confirmed delete removes a collected post (deleteCollect) or deletes the
     * article itself (deleteArticle).
     */
    private boolean collectMode;
    private boolean showDivider;
    private boolean hideSource;
    /**
     * Left position of the support icon at the last tap, passed to slideOut when the recommend
     * request succeeds.
     */
    private int lastIconLeft;
    /**
     * The row animation view from the last tap; its tag holds the tapped post id, so the callback
     * can tell whether the row still shows that post.
     */
    private SupportAnimView lastSupportAnim;


    /**
     * Builds the placeholder list once; showPlaceholder reuses that same list instead of creating
     * a new one.
     */
    public FocusPostAdapter(BaseActivity activity) {
        editMode = false;
        confirmDialog = null;
        showDivider = false;
        lastIconLeft = 0;
        this.activity = activity;
        placeholderItems = new ArrayList();
        PostItemBean postItemBean = new PostItemBean();
        // Integer.MAX_VALUE serves as the placeholder marker; real posts are expected to have
        // other ids.
        postItemBean.setId(Integer.MAX_VALUE);
        placeholderItems.add(postItemBean);
        placeholderView = new View(activity);
    }


    @Override
    public int getGroupCount() {
        // All posts live as children of this one group, so any group index maps to the same list.
        return 1;
    }


    @Override
    public int getChildrenCount(int i) {
        return items.size();
    }


    @Override
    public Object getGroup(int i) {
        // The group carries no data of its own.
        return null;
    }


    @Override
    public Object getChild(int i, int childPosition) {
        // The group index is ignored; childPosition indexes straight into items.
        return items.get(childPosition);
    }


    @Override
    public long getGroupId(int i) {
        return i;
    }


    @Override
    public long getChildId(int i, int childPosition) {
        return childPosition;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever items is replaced or shrunk.
        return false;
    }


    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        return placeholderView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        final PostItemBean item = items.get(childPosition);
        PostViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.focus_item_view, null);
            holder = new PostViewHolder();
            holder.bindViews(convertView);
        }
        else {
            holder = (PostViewHolder) convertView.getTag();
        }
        // For the placeholder marker both layouts are hidden and bindItem is skipped, so the row
        // shows no post content.
        if (item.getId() == Integer.MAX_VALUE) {
            holder.userLayout.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.GONE);
        }
        else {
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.bindItem(item);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int i, int childPosition) {
        return true;
    }


    public void setRecommendMode(boolean flag) {
        recommendMode = flag;
    }

    /**
     * Keeps the given list itself, with no copy, so the in-place edits below also change the
     * caller's list.
     */
    public void updateItems(ArrayList<PostItemBean> newItems, String s) {
        items = newItems;
        notifyDataSetChanged();
    }

    public void showPlaceholder() {
        items = placeholderItems;
        notifyDataSetChanged();
    }

    /**
     * Returns true for a null or empty list as well, not only when the marker post is first.
     */
    public boolean isPlaceholderShown() {
        if (items != null && items.size() != 0) {
            return (items.get(0).getId() == Integer.MAX_VALUE);
        }
        else {
            return true;
        }
    }


    /**
     * Replaces the first post with the same id and keeps its position; for ids [5, 9, 12], an
     * update with id 9 replaces index 1. Integer.MAX_VALUE marks "not found", since the loop index
     * never reaches it. A null argument or an empty list does nothing.
     */
    public void updateItem(final PostItemBean updateItem) {
        if (updateItem == null || items == null || items.size() == 0) {
            return;
        }
        int index = Integer.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            PostItemBean item = items.get(i);
            if (item.getId() == updateItem.getId()) {
                index = i;
                break;
            }
        }
        if (index == Integer.MAX_VALUE) {
            return;
        }
        else {
            items.set(index, updateItem);
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * Removes only the first post with a matching id, then stops at once, so the iterator is never
     * advanced after the list has changed.
     */
    public void removeItemById(int id) {
        if (items == null || items.size() == 0) {
            return;
        }
        Iterator iterator = items.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            PostItemBean item = (PostItemBean) iterator.next();
            if (item.getId() == id) {
                items.remove(item);
                notifyDataSetChanged();
                break;
            }
        } while (true);
    }

    /**
     * Walks every post, and for each one whose content_jump points at postId it clears the
     * referenced post's title and replaces its intro with a fixed message; posts with no ref stay
     * as they are. The list refreshes once, after the loop.
     */
    public void onPostDeleted(int postId) {
        if (items == null || items.size() == 0) {
            return;
        }
        int i = 0;
        do {
            if (i >= items.size())
                break;
            PostItemBean item = items.get(i);
            if (item != null) {
                com.calrerex.linkwin.entity.PostItemBean.PostJump jump = item.getContent_jump();
                if (jump != null && jump.getPost_id() == postId) {
                    PostItemBean ref = item.getRef();
                    if (ref != null) {
                        ref.setTitle(null);
                        ref.setIntro("\u62B1\u6B49\uFF0C\u539F\u5E16\u5DF2\u88AB\u5220\u9664");
                    }
                    item.setRef(ref);
                    items.set(i, item);
                }
            }
            i++;
        } while (true);
        notifyDataSetChanged();
    }

    public void setHideSource(boolean flag) {
        hideSource = flag;
    }

    public void setCollectMode(boolean flag) {
        collectMode = flag;
    }

    /**
     * Builds a new list of the posts whose id is not in idList and swaps it in; for ids [1, 2, 3]
     * and idList [2], the result is [1, 3]. A null items list becomes an empty one.
     */
    public void removeItemsByIds(List<Integer> idList) {
        ArrayList remaining = new ArrayList();
        if (items != null) {
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                PostItemBean item = (PostItemBean) iterator.next();
                if (idList.indexOf(Integer.valueOf(item.getId())) == -1) {
                    remaining.add(item);
                }
            } while (true);
        }
        items = remaining;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the list so that rows already on screen rebind and applyEditMode runs again.
     */
    public void setEditMode(boolean flag) {
        editMode = flag;
        notifyDataSetChanged();
    }

    public void setShowDivider(boolean flag) {
        showDivider = flag;
    }

    /**
     * Set while a recommend request is pending, so further taps are ignored until its callback
     * clears it.
     */
    private boolean isRecommending = false;

    private View.OnClickListener supportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isRecommending) {
                // The tapped view is supportLayout, which bindContent tags with its holder only in
                // recommend mode.
                PostViewHolder holder = (PostViewHolder) v.getTag();
                lastSupportAnim = holder.supportAnim;
                lastIconLeft = holder.supportIcon.getLeft();
                PostItemBean item = holder.getItem();
                // Tags the animation view with the post id, so the callback can check that the row
                // was not recycled for another post.
                lastSupportAnim.setTag(item.getId());
                // A post already recommended (is_recom == 1) only shows a toast; no request is
                // sent.
                if (item.getIs_recom() == 1) {
                    ToastUtils.showToast(activity, "已推荐");
                }
                else {
                    recommendPost(item);
                }
            }
        }
    };

    private void recommendPost(final PostItemBean item) {
        isRecommending = true;
        String params = ApiParams.buildCommentRecomParams(item.getUser_id(), item.getId());
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                isRecommending = false;
                int code = ResponseParser.parseCode(result);
                // Codes 0 and 20202 both take the success path; -1 shows the network error string,
                // and any other code shows a failure toast.
                if (code == 0 || code == 20202) {
                    if ((lastSupportAnim != null) && ((int) lastSupportAnim.getTag() == item.getId())) {
                        lastSupportAnim.slideOut(lastIconLeft);
                    }
                    ToastUtils.showToast(activity, "\u63A8\u8350\u6210\u529F");
                    // Updates the count and flag on the post object, then updateItem swaps it in
                    // by id and redraws the row.
                    item.setRecom_count(item.getRecom_count() + 1);
                    item.setIs_recom(1);
                    updateItem(item);
                }
                else if (code == -1) {
                    ToastUtils.showToastRes(activity, R.string.net_error_tip);
                }
                else {
                    ToastUtils.showToast(activity, "\u63A8\u8350\u5931\u8D25");
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomUrl), params, callback);
    }

    /**
     * Creates the dialog lazily and reuses it, but sets a new listener on every call, so confirm
     * always acts on the latest id and post.
     */
    private void confirmDelete(final int id, final PostItemBean item) {
        if (confirmDialog == null) {
            confirmDialog = com.calrerex.linkwin.ui.custom_ui.CommonDialog.create(activity);
            confirmDialog.setHtmlContent(activity.getResources().getString(R.string.confirm_delete));
        }
        confirmDialog.setOnButtonClickListener(new com.calrerex.linkwin.ui.custom_ui.CommonDialog.ButtonClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (!collectMode) {
                    deleteArticle(id, item);
                    return;
                } else {
                    deleteCollect(id, item);
                    return;
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Does nothing if the activity is gone or finishing. On code 0 it removes the post by object
     * equality and publishes ACTION_ARTICLE_DELETE. If the post belongs to the current user, it is
     * also removed from PostCache. Any other code shows the server's message.
     */
    private void deleteArticle(int id, final PostItemBean item) {
        if ((activity == null) || (activity.isFinishing()))
            return;
        activity.showLoading(activity, R.string.waiting, true);
        String params = ApiParams.buildIdIntParams(id);
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                activity.dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    items.remove(item);
                    notifyDataSetChanged();
                    ToastUtils.showToast(activity, "\u5DF2\u5220\u9664");
                    ObservableHub.getInstance().publish(ACTION_ARTICLE_DELETE);
                    if ((AppSettings.getCurrentUser() != null) && (item.getUser_id() == AppSettings.getCurrentUser().getId())) {
                        PostCache.getInstance().removeEverywhere(item.getId());
                    }
                }
                else {
                    String msg = ResponseParser.parseMsg(result);
                    ToastUtils.showToast(activity, msg);
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.delPostUrl), params, callback);
    }

    /**
     * Sends state 0 for the post id to the favourites URL. On success it removes the post from the
     * list and publishes ACTION_DELETE_COLLECT with the id; on failure it shows the server's
     * message.
     */
    private void deleteCollect(final int id, final PostItemBean item) {
        if ((activity == null) || (activity.isFinishing()))
            return;
        activity.showLoading(activity, R.string.waiting, true);
        String params = ApiParams.buildPostStateParams(String.valueOf(id), 0);
        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                activity.dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    items.remove(item);
                    notifyDataSetChanged();
                    ToastUtils.showToast(activity, "\u5DF2\u5220\u9664");
                    ObservableHub.getInstance().publish(ACTION_DELETE_COLLECT + "&" + id);
                }
                else {
                    String msg = ResponseParser.parseMsg(result);
                    ToastUtils.showToast(activity, msg);
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.favUrl), params, callback);
    }

    /**
     * Drops the dialog as well, so the next confirmDelete builds a new one.
     */
    public void dismissDialog() {
        if ((confirmDialog != null) && (confirmDialog.isShowing())) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
    }

    /**
     * Keeps one row's views and the post last bound to it; the holder is stored as the row's tag,
     * and recommend mode reads it back.
     */
    private class PostViewHolder {
        private LinearLayout infoLayout;
        private PostItemBean item;
        private RoundedImageView avatar;
        private TextView rewardIcon;
        private TextView rewardText;
        private TextView recommendIcon;
        private TextView recommendText;
        private TextView likeIcon;
        private TextView likeCount;
        private ImageView goodIcon;
        private ImageView topIcon;
        private SourceTextView sourceText;
        private TextView timeText;
        private TextView userName;
        private ImageView vipIcon;
        private View deleteButton;
        private HtmlTextView titleText;
        private HtmlTextView contentText;
        private LinearLayout referenceLayout;
        private TextView referenceName;
        private HtmlTextView referenceContent;
        private FocusGridView imageGrid;
        private View bottomDivider;
        private LinearLayout rootLayout;
        private RelativeLayout userLayout;
        private LinearLayout supportLayout;
        private TextView supportCount;
        private SupportAnimView supportAnim;
        private TextView supportIcon;

        /**
         * Runs once per inflated row: it sets the icon typeface and text limits and tags the row
         * with this holder for reuse.
         */
        public void bindViews(View view) {
            avatar = (RoundedImageView) view.findViewById(R.id.forum_item_icon);
            rewardIcon = (TextView) view.findViewById(R.id.forum_reward_icon);
            rewardText = (TextView) view.findViewById(R.id.forum_reward_text);
            recommendIcon = (TextView) view.findViewById(R.id.forum_recomment_icon);
            recommendText = (TextView) view.findViewById(R.id.forum_recomment_text);
            likeIcon = (TextView) view.findViewById(R.id.forum_support_icon);
            likeCount = (TextView) view.findViewById(R.id.forum_support_text);
            goodIcon = (ImageView) view.findViewById(R.id.forum_icon_good);
            topIcon = (ImageView) view.findViewById(R.id.forum_icon_totop);
            sourceText = (SourceTextView) view.findViewById(R.id.forum_text_typ);
            timeText = (TextView) view.findViewById(R.id.forum_item_time);
            userName = (TextView) view.findViewById(R.id.forum_user_name);
            vipIcon = (ImageView) view.findViewById(R.id.forum_user_jiaV);
            deleteButton = view.findViewById(R.id.delete_img);
            titleText = (HtmlTextView) view.findViewById(R.id.focus_title);
            contentText = (HtmlTextView) view.findViewById(R.id.focus_content);
            referenceLayout = (LinearLayout) view.findViewById(R.id.focus_reference);
            referenceName = (TextView) view.findViewById(R.id.refrence_name);
            referenceContent = (HtmlTextView) view.findViewById(R.id.refrence_content);
            imageGrid = (FocusGridView) view.findViewById(R.id.focus_show_img);
            bottomDivider = view.findViewById(R.id.bttm_diviver);
            rootLayout = (LinearLayout) view.findViewById(R.id.layout);
            userLayout = (RelativeLayout) view.findViewById(R.id.user_layout);
            infoLayout = (LinearLayout) view.findViewById(R.id.forum_dynamic_info);
            supportLayout = (LinearLayout) view.findViewById(R.id.forum_item_support);
            supportCount = (TextView) view.findViewById(R.id.forum_item_support_count);
            supportAnim = (SupportAnimView) view.findViewById(R.id.forum_support_anim);
            supportIcon = (TextView) view.findViewById(R.id.forum_item_support_icon);

            supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            rewardIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            recommendIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            likeIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            TextView delIcon = (TextView) deleteButton.findViewById(R.id.delete_img_icon);
            delIcon.setTypeface(TApplication.getInstance().getIconTypeface());


            view.setTag(this);
            contentText.setLineSpacingDP(8);
            // recommendMode is read only here, so rows inflated before the mode changes keep their
            // old content line limit.
            if (!recommendMode) {
                contentText.setMaxLines(3);
            }
            referenceContent.setLineSpacingDP(8);
            referenceContent.setMaxLines(3);
            titleText.setLineSpacingDP(5);
            titleText.setMaxLines(2);
        }

        /**
         * Order matters: bindHeader first hides everything optional, bindContent shows only what
         * this post has, and applyEditMode runs last so it can override both.
         */
        public void bindItem(PostItemBean item) {
            this.item = item;
            bindHeader(this.item);
            bindContent(this.item);
            applyEditMode();
        }

        /**
         * Only ever switches optional views to VISIBLE, relying on bindHeader having hidden them
         * first on a recycled row.
         */
        private void bindContent(PostItemBean item) {
            userName.setText(item.getName());
            if (recommendMode) {
                supportLayout.setTag(this);
                infoLayout.setVisibility(View.GONE);
                supportLayout.setVisibility(View.VISIBLE);
                supportCount.setText(item.getRecom_count()+"");
                supportLayout.setOnClickListener(supportClickListener);

                if (item.getIs_recom() == 1) {  // 已推荐
                    supportCount.setTextColor(activity.getResources().getColor(R.color.color12_v2));
                    supportCount.setAlpha(1);
                    supportIcon.setTextColor(activity.getResources().getColor(R.color.color12_v2));
                    supportIcon.setAlpha(1);
                    supportIcon.setText(R.string.icon_guba18);
                }
                else {
                    // The state without a recommendation is drawn in black at 0.25 alpha, with the
                    // other icon.
                    supportCount.setAlpha(0.25f);
                    supportCount.setTextColor(Color.BLACK);
                    supportIcon.setAlpha(0.25f);
                    supportIcon.setTextColor(Color.BLACK);
                    supportIcon.setText(R.string.icon_guba5);
                }
            }
            else {
                // Outside recommend mode, recommendText shows the comment count and likeCount
                // shows the recommend count. The reward is shown only when can_reward is 1.
                infoLayout.setVisibility(View.VISIBLE);
                supportLayout.setVisibility(View.GONE);
                recommendText.setText(item.getComment_count()+"");
                likeCount.setText(item.getRecom_count()+"");
                if (item.getCan_reward() == 1) {
                    rewardIcon.setVisibility(View.VISIBLE);
                    rewardText.setVisibility(View.VISIBLE);
                    rewardText.setText(item.getReward_lyb()+"");
                }
                else {
                    rewardIcon.setVisibility(View.GONE);
                    rewardText.setVisibility(View.GONE);
                }
            }
            // jumpClickListener reads the post back from these tags.
            avatar.setTag(item);
            userName.setTag(item);
            String iconUrl = ApiUrls.sanitizeText(item.getAvatar());
            ImageLoader.getInstance().displayImage(iconUrl, avatar, CommonUtils.getInstance().getDefaultImageOptions());
            // The source label is shown only when it is not hidden and the source has a non-empty
            // name; otherwise it stays hidden from bindHeader.
            if (!hideSource) {
                if ((item.getSource() != null) && (!TextUtils.isEmpty(item.getSource().getName()))) {
                    sourceText.setSourceText(item.getSource().getName());
                    sourceText.setVisibility(View.VISIBLE);
                }
            }
            if (item.getSticky_state() == 1) {
                topIcon.setVisibility(View.VISIBLE);
            }
            if (item.getEssential_state() == 1) {
                goodIcon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                titleText.setMText(item.getTitle());
                titleText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getIntro())) {
                contentText.setColorText(item.getIntro());
                contentText.setVisibility(View.VISIBLE);
            }
            // Inside the reference block, the title and the intro each appear only if non-empty,
            // and the block is hidden again when neither appears.
            if (!item.isEmptyRef()) {
                referenceLayout.setVisibility(View.VISIBLE);
                PostItemBean refBean = item.getRef();
                if (refBean != null && refBean.getId() != 0) {
                    String refTitle = refBean.getTitle();
                    String refIntro = refBean.getIntro();
                    if (!StringUtils.isEmpty(refTitle)) {
                        referenceName.setVisibility(View.VISIBLE);
                        referenceName.setText(refTitle);
                    }
                    if (!StringUtils.isEmpty(refIntro)) {
                        referenceContent.setVisibility(View.VISIBLE);
                        referenceContent.setColorText(refIntro);
                    }
                    if (referenceContent.getVisibility() != View.VISIBLE && referenceName.getVisibility() != View.VISIBLE) {
                        referenceLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (item.getImg() != null && item.getImg().size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setImgList(item.getImg());
            }
            avatar.setOnClickListener(jumpClickListener);
            userName.setOnClickListener(jumpClickListener);
        }

        /**
         * Resets the optional views and text colours that bindContent may have changed for a
         * previous post on this recycled row.
         */
        private void bindHeader(PostItemBean item) {
            topIcon.setVisibility(View.GONE);
            goodIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            referenceContent.setVisibility(View.GONE);
            referenceName.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            titleText.setTextColor(activity.getResources().getColor(R.color.font1_v2));
            referenceName.setTextColor(activity.getResources().getColor(R.color.font1_v2));
            contentText.setTextColor(activity.getResources().getColor(R.color.font2_v2));
            referenceContent.setTextColor(activity.getResources().getColor(R.color.font2_v2));
            deleteButton.setTag(item);
            // The listener reads the post from the button's tag rather than from the holder, so it
            // acts on whichever post was bound last.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostItemBean selected = (PostItemBean) v.getTag();
                    if (selected != null) {
                        confirmDelete(selected.getId(), selected);
                    }
                }
            });
            // Parses the post time with the "yyyy-MM-dd HH:mm:ss" pattern before formatting it as
            // a short time.
            Date date = DateUtil.parseDate(item.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(com.calrerex.linkwin.util.TimeFormatter.formatShortTime(date));
            String vUrl = item.getFirstPic();
            if (!TextUtils.isEmpty(vUrl)) {
                ImageLoader.getInstance().displayImage(vUrl, vipIcon, CommonUtils.getInstance().getArgbImageOptions());
            }
            else {
                // Clears the image so a recycled row does not keep the previous post's picture.
                vipIcon.setImageBitmap(null);
            }
            bottomDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }

        /**
         * Edit mode only hides things and shows the delete button. With edit mode off, the comment
         * and like views are shown again; the rest of the bind has already set the other views.
         */
        private void applyEditMode() {
            if (editMode) {
                recommendIcon.setVisibility(View.GONE);
                recommendText.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCount.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.GONE);
                rewardText.setVisibility(View.GONE);
                goodIcon.setVisibility(View.GONE);
                topIcon.setVisibility(View.GONE);
                sourceText.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            else {
                recommendIcon.setVisibility(View.VISIBLE);
                recommendText.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                likeCount.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Opens the target for the post that bindContent tagged on the avatar or the name.
         */
        private View.OnClickListener jumpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostItemBean item = (PostItemBean) v.getTag();
                Navigator.openHeaderJump(item, activity);
            }
        };

        public PostItemBean getItem() {
            return item;
        }
    }
}
