/*
 * Shows a list of forum posts and handles row actions: recommending a post, opening a poster's
 * profile, and deleting posts or saved entries. Rows are recycled through PostViewHolder, whose
 * bind runs in a set order: bindFooter hides the optional views and resets colours, bindContent
 * shows the ones the item needs, and bindManageState applies manage mode last so it can override
 * both. A one-element list whose item id is Integer.MAX_VALUE serves as an empty-state row. Server
 * replies in recommendPost, deleteArticle and deleteCollect update items, call
 * notifyDataSetChanged and show toasts, and a successful delete also publishes an ObservableHub
 * event.
 */
package com.calrerex.linkwin.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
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
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.TimeFormatter;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 帖子列表Adapter
 */
public class PostListAdapter extends BaseAdapter {

    /**
     * Published after a post delete succeeds. The collect event is published with "&" and the id
     * appended, for example DELETECOLLECT&42 for collect id 42.
     */
    public static final String ARTICLE_DELETE_EVENT = "MyMainArticleDelete";
    public static final String COLLECT_DELETE_EVENT = "DELETECOLLECT";

    private BaseActivity activity;
    private ArrayList<PostItemBean> items;
    /**
     * Holds one blank item with id Integer.MAX_VALUE. showPlaceholder swaps it in as items, and
     * getView hides both layouts for that id.
     */
    private ArrayList<PostItemBean> placeholderList;

    /**
     * Read by bindManageState. setManageMode redraws, while setShowDivider, setHideSource and
     * setCollectMode do not, so those flags take effect on the next bind.
     */
    private boolean manageMode = false;
    private boolean ended = false;
    private boolean showDivider = false;
    private boolean hideSource;
    /**
     * Decides in the dialog's onConfirm whether the pending delete goes to deleteCollect or to
     * deleteArticle.
     */
    private boolean collectMode;

    /**
     * Created on the first confirmDelete and reused afterwards; dismissDeleteDialog drops it, so
     * the next confirmDelete builds a new one.
     */
    private CommonDialog deleteDialog;
    /**
     * Holds the post id passed from item.getId(). onConfirm reads it when the
     * button is pressed, so only the latest confirmDelete call counts.
     */
    private int pendingPostId; // 待删除的帖子id
    /**
     * Paired with pendingPostId; this object is handed to the delete call so its success callback
     * can remove it from items.
     */
    private PostItemBean pendingItem;

    /**
     * In recommend mode rows show the recommend button and its count instead of the stats bar, and
     * bindManageState leaves that layout as bindContent set it.
     */
    public void setRecommendMode(boolean mode) {
        this.recommendMode = mode;
    }

    private boolean recommendMode;
    /**
     * Left edge of the icon in the last clicked row. It is captured at click time so the slide-out
     * started in recommendPost's callback begins from that position.
     */
    private int lastClickLeft = 0;
    /**
     * Animation view of the last clicked row. Its tag holds that item's id, so the callback can
     * check that the row still shows the same post, because the row may be recycled while the
     * request is pending.
     */
    private SupportAnimView supportAnimView;
    /**
     * Set on supportLayout, whose tag bindContent sets to the holder. Clicks are dropped while a
     * recommend request is in flight, and an item already recommended only gets a toast.
     */
    private View.OnClickListener supportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //DoNothing while responding the clicking
            if (!supporting) {
                PostViewHolder viewHolder = (PostViewHolder) v.getTag();
                supportAnimView = viewHolder.supportAnim;
                lastClickLeft = viewHolder.supportIconText.getLeft();
                final PostItemBean item = viewHolder.getBoundItem();

                supportAnimView.setTag(item.getId());

                if(item.getIs_recom() == 1){
                    ToastUtils.showToast(activity,"已推荐");
                }else {
                    recommendPost(item);
                }
            }
        }
    };

    /**
     * 点赞中(避免重复点赞的处理标记)
     */
    private boolean supporting = false;

    /**
     * The list is kept by reference, so removals made here also change the caller's list until
     * setItems or removeItemsByIds replaces it.
     */
    public PostListAdapter(BaseActivity activity, ArrayList<PostItemBean> list) {
        this.activity = activity;
        items = list;
        placeholderList = new ArrayList<PostItemBean>();
        PostItemBean placeHolder = new PostItemBean();
        placeHolder.setId(Integer.MAX_VALUE);
        placeholderList.add(placeHolder);
    }

    public void setItems(ArrayList<PostItemBean> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces items with the placeholder list rather than clearing the current one, so the
     * previous list object is left as it was.
     */
    public void showPlaceholder() {
        items = placeholderList;
        notifyDataSetChanged();
    }

    /**
     * Returns true for a null or empty list as well as for the placeholder, so an empty list of
     * real data also counts as showing the placeholder.
     */
    public boolean isPlaceholderShown() {
        if (items == null || items.size() == 0) return true;
        return items.get(0).getId() == Integer.MAX_VALUE;
    }

    /**
     * Replaces only the first entry with a matching id and redraws; if no id matches, nothing
     * changes and there is no redraw.
     */
    public void updateItem(PostItemBean item) {
        if (item == null || items == null || items.size() == 0) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == item.getId()) {
                items.set(i, item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The entry is removed and the method returns straight away, so the for-each iterator is never
     * advanced after the list changes.
     */
    public void removeItemById(int id) {
        if (items == null || items.size() == 0) return;
        for (PostItemBean item : items) {
            if (item.getId() == id) {
                items.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 清除对一条帖子的引用
     *
     * @param postId
     */
    public void clearRefsToPost(int postId) {
        // Rows whose content_jump points at postId keep their ref object, but its title is cleared
        // and its intro replaced with a deleted notice; rows with no ref are left as they are. The
        // list is redrawn even when nothing matched.
        if (items == null || items.size() == 0) return;
        for (int i = 0; i < items.size(); i++) {
            PostItemBean item = items.get(i);
            if (item != null) {
                PostItemBean.PostJump contentJump = item.getContent_jump();
                if (contentJump != null && contentJump.getPost_id() == postId) {
                    PostItemBean ref = item.getRef();
                    if (ref != null) {
                        ref.setTitle(null);
                        ref.setIntro("抱歉，原帖已被删除");
                    }
                    item.setRef(ref);
                    items.set(i, item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setHideSource(boolean hideSource) {
        this.hideSource = hideSource;
    }

    public void setCollectMode(boolean isCollect) {
        this.collectMode = isCollect;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for any position outside 0 to size-1.
        return items != null && position < items.size() &&
                position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItemBean item = items.get(position);
        PostViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.focus_item_view, null);
            holder = new PostViewHolder();
            holder.bindViews(convertView);
        } else holder = (PostViewHolder) convertView.getTag();

        // The placeholder id hides both the user header and the body, leaving an empty row. bind
        // is skipped, so the holder still refers to its previous item.
        if (item.getId() == Integer.MAX_VALUE) {
            holder.userLayout.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.GONE);
        } else {
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.bind(item);
        }

        return convertView;
    }

    public void markEnded() {
        ended = true;
    }

    /**
     * Builds a new list of the items whose id is not in ids and swaps it in, leaving the earlier
     * list object unchanged; a null items ends up as an empty list.
     */
    public void removeItemsByIds(List<Integer> ids) {
        ArrayList<PostItemBean> list = new ArrayList<>();
        if (items != null) {
            for (PostItemBean item : items) {
                if (ids.indexOf(item.getId()) == -1) {
                    list.add(item);
                }
            }
        }
        items = list;
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    private class PostViewHolder {
        /***************************************************
         * Here Declare all the components of the ListItem
         ***************************************************/
        private RoundedImageView avatar;
        private TextView rewardIcon;
        private TextView rewardText;
        private TextView recommentIcon;
        private TextView recommentText;
        private TextView supportIcon;
        private TextView supportText;
        private ImageView goodIcon;
        private ImageView toTopIcon;
        private SourceTextView sourceText;
        private TextView timeText;
        private TextView userNameText;
        private ImageView userVerifyIcon;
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
        /**
         * The item from the last bind call, read back by the recommend click through getBoundItem.
         */
        private PostItemBean item;
        private LinearLayout dynamicInfoLayout;
        private LinearLayout supportLayout;
        private TextView supportCountText;
        private SupportAnimView supportAnim;
        private TextView supportIconText;

        /***************************************************
         * The above are all the components of the ListItem
         ***************************************************/

        public void bindViews(View view) {
            avatar = (RoundedImageView) view.findViewById(R.id.forum_item_icon);
            rewardIcon = (TextView) view.findViewById(R.id.forum_reward_icon);
            rewardText = (TextView) view.findViewById(R.id.forum_reward_text);
            recommentIcon = (TextView)view.findViewById(R.id.forum_recomment_icon);
            recommentText = (TextView)view.findViewById(R.id.forum_recomment_text);
            supportIcon = (TextView) view.findViewById(R.id.forum_support_icon);
            supportText = (TextView) view.findViewById(R.id.forum_support_text);
            goodIcon = (ImageView) view.findViewById(R.id.forum_icon_good);
            toTopIcon = (ImageView) view.findViewById(R.id.forum_icon_totop);
            sourceText = (SourceTextView) view.findViewById(R.id.forum_text_typ);
            timeText = (TextView) view.findViewById(R.id.forum_item_time);
            userNameText = (TextView) view.findViewById(R.id.forum_user_name);
            userVerifyIcon = (ImageView) view.findViewById(R.id.forum_user_jiaV);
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
            dynamicInfoLayout = (LinearLayout)view.findViewById(R.id.forum_dynamic_info);
            supportLayout = (LinearLayout)view.findViewById(R.id.forum_item_support);
            supportCountText = (TextView)view.findViewById(R.id.forum_item_support_count);
            supportAnim = (SupportAnimView)view.findViewById(R.id.forum_support_anim);
            supportIconText = (TextView)view.findViewById(R.id.forum_item_support_icon);
            // The shared icon typeface from TApplication is set once per inflated row on each icon
            // TextView, including the one nested inside the delete button.
            supportIconText.setTypeface(TApplication.getInstance().getIconTypeface());

            rewardIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            recommentIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());
            TextView deleteIcon = (TextView)deleteButton.findViewById(R.id.delete_img_icon);
            deleteIcon.setTypeface(TApplication.getInstance().getIconTypeface());

            // getView finds this holder on a recycled row through this tag.
            view.setTag(this);

            contentText.setLineSpacingDP(10);
            contentText.setMaxLines(3);
            referenceName.setMaxLines(2);
            referenceContent.setLineSpacingDP(10);
            referenceContent.setMaxLines(3);
            titleText.setLineSpacingDP(5);
            titleText.setMaxLines(2);

            //颜色
            titleText.setTextColor(activity.getResources().getColor(R.color.font1_v2));
            contentText.setTextColor(activity.getResources().getColor(R.color.font2_v2));
            referenceContent.setTextColor(activity.getResources().getColor(R.color.font2_v2));
        }

        /**
         * The order matters: bindFooter hides optional views first, bindContent then shows what
         * this item has, and bindManageState runs last so manage mode can hide them again and
         * reveal the delete button.
         */
        public void bind(PostItemBean item) {
            this.item = item;
            bindFooter(item);
            bindContent(item);
            bindManageState();
        }

        /**
         * 绑定主体部分
         *
         * @param item
         */
        private void bindContent(PostItemBean item) {
            userNameText.setText(item.getName());

            //动态信息
            if(recommendMode){
                // The holder goes in the tag so supportClickListener can reach the bound item, the
                // animation view and the icon position.
                supportLayout.setTag(this);

                dynamicInfoLayout.setVisibility(View.GONE);
                supportLayout.setVisibility(View.VISIBLE);
                supportCountText.setText(""+item.getRecom_count());
                supportLayout.setOnClickListener(supportClickListener);
                // A recommended item uses the highlight colour at full opacity and a different
                // glyph; any other item is drawn black at 25% alpha. Both branches set every
                // attribute, so a recycled row shows no leftover styling.
                if(item.getIs_recom() == 1){
                    supportCountText.setTextColor(activity.getResources().getColor(R.color.color12_v2));
                    supportCountText.setAlpha(1f);
                    supportIconText.setTextColor(activity.getResources().getColor(R.color.color12_v2));
                    supportIconText.setAlpha(1f);
                    supportIconText.setText(R.string.icon_guba18);
                }else{
                    supportCountText.setTextColor(0xFF000000);
                    supportCountText.setAlpha(0.25F);
                    supportIconText.setTextColor(0xFF000000);
                    supportIconText.setAlpha(0.25F);
                    supportIconText.setText(R.string.icon_guba5);
                }
            }else {
                dynamicInfoLayout.setVisibility(View.VISIBLE);
                //隐藏点赞的View
                supportLayout.setVisibility(View.GONE);

                recommentText.setText(""+item.getComment_count());
                supportText.setText(""+item.getRecom_count());

                //赞赏的显示
                if(item.getCan_reward() == 1){
                    rewardIcon.setVisibility(View.VISIBLE);
                    rewardText.setVisibility(View.VISIBLE);
                    rewardText.setText(""+item.getReward_lyb());
                }else{
                    rewardIcon.setVisibility(View.GONE);
                    rewardText.setVisibility(View.GONE);
                }
            }

            avatar.setTag(item);
            userNameText.setTag(item);
            if(!recommendMode){
                // Outside recommend mode, post_type 2 lifts the three-line intro limit and any
                // other type restores it. In recommend mode the limit is not touched and stays as
                // the last bind left it.
                if(item.getPost_type()==2){
                    contentText.setMaxLines(Integer.MAX_VALUE);
                }else{
                    contentText.setMaxLines(3);
                }
            }

            String defaultAvatarUrl = item.getAvatar();
            // The avatar URL goes through ApiUrls.sanitizeText before ImageLoader loads it.
            defaultAvatarUrl = ApiUrls.sanitizeText(defaultAvatarUrl);

            ImageLoader.getInstance().displayImage(defaultAvatarUrl, avatar, CommonUtils.getInstance().getDefaultImageOptions());

            // The blocks from here on only ever make views visible. They rely on bindFooter having
            // hidden them first, so a recycled row does not keep views from an earlier item.
            if (!hideSource && item.getSource() != null && !TextUtils.isEmpty(item.getSource().getName())) {
                sourceText.setSourceText(item.getSource().getName());
                sourceText.setVisibility(View.VISIBLE);
            }

            if (item.getSticky_state() == 1) {
                toTopIcon.setVisibility(View.VISIBLE);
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

            // The title and intro of the reference each appear only when non-empty, and the whole
            // block is hidden again when both are empty. After clearRefsToPost the ref has no
            // title but carries the deleted notice as its intro, so only the intro line shows.
            if (!item.isEmptyRef()) {
                referenceLayout.setVisibility(View.VISIBLE);
                PostItemBean refrenceItem = item.getRef();
                if (refrenceItem != null && refrenceItem.getId() != 0) {
                    String refrenceName = refrenceItem.getTitle();
                    String refrenceContent = refrenceItem.getIntro();
                    if (!StringUtils.isEmpty(refrenceName)) {
                        this.referenceName.setVisibility(View.VISIBLE);
                        this.referenceName.setText(refrenceName);
                    }
                    if (!StringUtils.isEmpty(refrenceContent)) {
                        this.referenceContent.setVisibility(View.VISIBLE);
                        this.referenceContent.setColorText(refrenceContent);
                    }
                    if (this.referenceContent.getVisibility() != View.VISIBLE && this.referenceName.getVisibility() != View.VISIBLE) {
                        referenceLayout.setVisibility(View.GONE);
                    }
                }
            }

            if (item.getImg() != null && item.getImg().size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setImgList(item.getImg());
            }

            // The avatar and the name share one listener, which reads the item from the tags set
            // above.
            avatar.setOnClickListener(avatarClickListener);
            userNameText.setOnClickListener(avatarClickListener);
        }

        /**
         * 重置各View的显示，并绑定时间、删除按钮等
         */
        private void bindFooter(PostItemBean item) {
            //全部先隐藏，之后再按需显示
            toTopIcon.setVisibility(View.GONE);
            goodIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            referenceLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
            referenceContent.setVisibility(View.GONE);
            referenceName.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);

            //颜色
            titleText.setTextColor(activity.getResources().getColor(R.color.font1_v2));
            referenceName.setTextColor(activity.getResources().getColor(R.color.font1_v2));
            contentText.setTextColor(activity.getResources().getColor(R.color.font2_v2));
            referenceContent.setTextColor(activity.getResources().getColor(R.color.font2_v2));

            // The button carries the item in its tag and the listener reads it back at click time,
            // so the dialog gets the row's current item even though a new listener is attached on
            // each bind.
            deleteButton.setTag(item);
            deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PostItemBean item = (PostItemBean) v.getTag();
                    if (item != null)
                        confirmDelete(item.getId(), item);
                }
            });

            // The time string is parsed with the fixed pattern yyyy-MM-dd HH:mm:ss, then shortened
            // by TimeFormatter.
            Date date = DateUtil.parseDate(item.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(TimeFormatter.formatShortTime(date));

            // The image loads firstPic when it is present and is cleared otherwise, so a recycled
            // row never keeps the previous poster's image.
            if (!TextUtils.isEmpty(item.getFirstPic())) {
                ImageLoader.getInstance().displayImage(item.getFirstPic(), userVerifyIcon, CommonUtils.getInstance().getArgbImageOptions());
            } else {
                userVerifyIcon.setImageBitmap(null);
            }

            bottomDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }

        private void bindManageState() {
            // Manage mode hides the stats bar, flags and source and shows the delete button.
            // Recommend mode keeps the layout bindContent chose, and otherwise the stats bar is
            // shown.
            if (manageMode) {
                dynamicInfoLayout.setVisibility(View.GONE);
                goodIcon.setVisibility(View.GONE);
                toTopIcon.setVisibility(View.GONE);
                sourceText.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else if(recommendMode){
                //do nothing
            }else{
                dynamicInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        public PostItemBean getBoundItem() {
            return item;
        }
    }

    /**
     * 点击头像
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the item that bindContent stored on the avatar or name tag and passes it to
            // Navigator.openHeaderJump.
            PostItemBean item = (PostItemBean) v.getTag();
            Navigator.openHeaderJump(item, activity);
        }
    };

    /**
     * 推荐帖子
     */
    private void recommendPost(final PostItemBean item) {
        // supporting is set before the request and cleared first thing in the callback, so
        // supportClickListener drops further clicks until a reply arrives.
        supporting = true;
        final String params = ApiParams.buildCommentRecomParams(item.getUser_id(), item.getId());
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result result) {
                supporting = false;
                int code = ResponseParser.parseCode(result);
                // Codes 0 and 20202 are both handled as success. The local item's count rises by
                // one and is_recom becomes 1, then updateItem puts it back by id; for example, a
                // count of 4 becomes 5 and the row switches to the highlighted style. Code -1
                // shows the network error text, and any other code shows a failure toast.
                if (code == 0 || code == 20202) {
                    // The animation runs only if the last clicked animation view still carries
                    // this item's id, so a row reused for another post is left alone.
                    if (supportAnimView != null && (int) supportAnimView.getTag() == item.getId()) {
                        supportAnimView.slideOut(lastClickLeft);
                    }

                    ToastUtils.showToast(activity, "推荐成功");
                    item.setRecom_count(item.getRecom_count() + 1);
                    item.setIs_recom(1);
                    updateItem(item);
                } else if(code == -1){
                    ToastUtils.showToastRes(activity, R.string.net_error_tip);
                }else{
                    ToastUtils.showToast(activity, "推荐失败");
                }
            }
        };
        // enableAltRecommendApi switches the request to commentRecomFcUrl; both endpoints receive
        // the same params.
        if(altRecommendApi){
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomFcUrl), params, callback);
        }else{
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomUrl), params, callback);
        }
    }

    /**
     * 为true时推荐请求使用另一个接口
     */
    private boolean altRecommendApi=false;

    public void enableAltRecommendApi(){
        altRecommendApi = true;
    }

    /**
     * 确认删除对话框
     */
    private void confirmDelete(int postId, PostItemBean item) {

        // When SystemUtils reports the activity dead, no dialog is shown and the pending fields
        // keep their previous values.
        if (SystemUtils.isActivityDead(activity)) return;

        // These fields are overwritten on each call. The listener is created only once and reads
        // them at the moment of confirmation, not the arguments of the call that built it.
        pendingPostId = postId;
        pendingItem = item;

        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(activity);
            deleteDialog.setHtmlContent("确认删除");
            deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {

                @Override
                public void onConfirm() {
                    if (!collectMode) {
                        deleteArticle(pendingPostId, pendingItem);
                    } else {
                        deleteCollect(pendingPostId, pendingItem);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * 要销毁之前的dialog
     */
    public void dismissDeleteDialog() {
        // Only a dialog that is showing is cancelled and dropped; one that exists but is hidden is
        // kept for reuse.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
            deleteDialog = null;
        }
    }

    /**
     * 删除文章
     */
    private void deleteArticle(int articleId, final PostItemBean item) {
        // A loading indicator stays up until the reply arrives, and dismissLoading runs first in
        // the callback whatever the result.
        activity.showLoading(activity, R.string.deleteing, true);
        final String params = ApiParams.buildIdIntParams(articleId);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result result) {
                activity.dismissLoading();
                int code = ResponseParser.parseCode(result);
                // On code 0 the captured item object is removed from items and
                // ARTICLE_DELETE_EVENT is published. PostCache drops the id only when the post's
                // user_id matches the current user, and other codes go to showNetResult with the
                // server message.
                if (code == 0) {
                    items.remove(item);
                    notifyDataSetChanged();
                    ToastUtils.showToast(activity, "已删除");
                    ObservableHub.getInstance().publish(ARTICLE_DELETE_EVENT);

                    //刷新显示的缓存
                    if(AppSettings.getCurrentUser() != null &&
                            item.getUser_id() == AppSettings.getCurrentUser().getId()){
                        PostCache.getInstance().removeEverywhere(item.getId());
                    }
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.delPostUrl), params, callback);
    }

    /**
     * 删除收藏帖子
     *
     * @param item
     */
    private void deleteCollect(int collectId, final PostItemBean item) {
        activity.showLoading(activity, R.string.deleteing, true);
        // The collect id is sent as a string with state 0 to favUrl.
        final String params = ApiParams.buildPostStateParams(String.valueOf(collectId), 0);
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result result) {
                activity.dismissLoading();
                // On success the item is removed, the list redrawn, and the event published with
                // the id joined by "&"; on failure the server's message is shown as it stands.
                if (ResponseParser.parseCode(result) == 0) {
                    items.remove(item);
                    notifyDataSetChanged();
                    ToastUtils.showToast(activity, "已删除");
                    ObservableHub.getInstance().publish(COLLECT_DELETE_EVENT + "&" + collectId);
                } else {
                    String error = ResponseParser.parseMsg(result);
                    ToastUtils.showToast(activity, error);
                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.favUrl), params, callback);
    }
}
