/*
 * Lists comment posts with author avatar, name, time, content and a like control, and sends like
 * requests to one of two server endpoints chosen at construction. Rows are wired once per inflated
 * view by PostViewHolder.bindViews and refreshed by bind, which stores the row's PostItemBean in
 * view tags that the click listeners read back. A row tap or a successful like updates
 * selectedBean or lastRecommended and the recommended flag, then publishes this adapter through
 * ObservableHub so subscribers can read those getters. The supporting flag, the shared
 * supportAnimView and supportLeft carry state from a support click to the asynchronous result
 * callback in recommend.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.custom_ui.HtmlTextView;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.ui.custom_ui.SupportAnimView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.TimeFormatter;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter3 extends BaseAdapter
{

    private ArrayList<PostItemBean> posts;

    private Context			  context;

    /**
     * Shared by the avatar and name views of every row; their tag holds the row's bean, set in
     * bind, and a null tag is ignored.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            PostItemBean postBean = (PostItemBean) v.getTag();
            if (postBean != null)
            {
                Navigator.openHeaderJump(postBean, v.getContext());
            }
        }
    };

    /**
     * The tag here is the PostViewHolder stored by bindViews, so the bean is whichever post the
     * recycled row was last bound to. recommended is cleared before publishing so subscribers can
     * tell a row tap from a like result.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            PostViewHolder holder = (PostViewHolder) v.getTag();
            selectedBean = holder.getBean();
            recommended = false;
            // 发一个notify
            ObservableHub.getInstance().publish(CommentAdapter3.this);
        }
    };

    /**
     * Animation view of the row whose support control was clicked last. Its tag is set to that
     * post's id so the result callback can check the row still belongs to that post.
     */
    private SupportAnimView supportAnimView;

    /**
     * Left edge of the last clicked row's support icon, captured at click time and handed to
     * slideOut when the like succeeds.
     */
    private int		    supportLeft	 = 0;

    /**
     * When true, recommend posts to commentRecomFcUrl instead of commentRecomUrl.
     */
    private boolean altEndpoint = false;

    private View.OnClickListener supportClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            // Kept final so the login prompt callback can read the holder from the clicked view
            // later.
            final View clickView = v;
            // With no current user, the like runs only from the login prompt's callback.
            if (AppSettings.getCurrentUser() == null)
            {
                LoginUtil.getInstance().showLoginPrompt((Activity) context, new LoginUtil.PromptCallback()
                {
                    @Override
                    public void onPromptAction()
                    {
                        PostViewHolder holder = (PostViewHolder) clickView.getTag();
                        supportAnimView = holder.supportAnim;
                        supportLeft = holder.supportIcon.getLeft();

                        PostItemBean bean = holder.getBean();
                        supportAnimView.setTag(bean.getId());
                        // 点过就不让它用了
                        if (bean.getIs_recom() == 1)
                        {
                            ToastUtils.showToast(context, "已点赞");
                            return;
                        }
                        recommend(bean);
                    }
                });
            }
            else
            {
                // 正在recomm忽略
                if (supporting)
                {
                    return;
                }
                PostViewHolder holder = (PostViewHolder) v.getTag();
                supportAnimView = holder.supportAnim;
                supportLeft = holder.supportIcon.getLeft();
                PostItemBean bean = holder.getBean();

                supportAnimView.setTag(bean.getId());
                // 点过就不让它用了
                if (bean.getIs_recom() == 1)
                {
                    ToastUtils.showToast(context, "已点赞");
                    return;
                }
                recommend(bean);
            }
        }
    };

    /**
     * Set by recommend and cleared at the start of its callback.
     */
    private boolean supporting = false;

    /**
     * Post from the most recent successful like, read by subscribers after a publish from
     * recommend.
     */
    private PostItemBean lastRecommended;

    /**
     * True after a like result was published, false after a row tap was published.
     */
    private boolean recommended = false;
    private PostItemBean selectedBean = null;

    /**
     * altEndpoint is fixed for the adapter's lifetime and only picks the like URL.
     */
    public CommentAdapter3(Context context, boolean altEndpoint)
    {
        super();
        this.context = context;
        this.altEndpoint = altEndpoint;
    }

    public void setPosts(ArrayList<PostItemBean> posts)
    {
        this.posts = posts;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list gets the post at index 0; otherwise it goes to index 1, keeping the
     * current first post on top, e.g. [A, B] becomes [A, new, B].
     */
    public void addPost(PostItemBean post)
    {
        if (posts == null)
        {
            posts = new ArrayList<PostItemBean>();
        }
        if(posts.size() == 0)
        {
        	posts.add(post);
        }
        else
        {
        	posts.add(1, post);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list yields zero rows, so getView is not asked for any.
        return posts != null ? posts.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return posts != null ? posts.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        PostItemBean curPostItemBean = (PostItemBean) getItem(position);

        PostViewHolder postViewHolder = null;

        View resultView = convertView;

        // A fresh row is inflated and wired once; bindViews stores the holder as the row's tag,
        // which the else branch reads back for a recycled row.
        if (resultView == null)
        {
        	resultView = LayoutInflater.from(context).inflate(R.layout.comment_child_layout, null);
        	resultView.setBackgroundColor(Color.WHITE);
            postViewHolder = new PostViewHolder();
            postViewHolder.bindViews(resultView);
        }
        else
        {
            postViewHolder = (PostViewHolder) resultView.getTag();
        }

        // bind runs on both paths so a recycled row shows the current post.
        postViewHolder.bind(curPostItemBean);

        return resultView;
    }

    /**
     * Caches one row's views; the root view and the support container both carry this holder as
     * their tag.
     */
    private class PostViewHolder
    {

        private HtmlTextView	   contentText;

        private TextView	  nameText;

        private RoundedImageView avatar;

        private TextView	  supportIcon;

        private ImageView	  vIcon;

        private TextView	  supportCountText;

        private TextView	  timeText;

        private LinearLayout	  supportLayout;

        private SupportAnimView     supportAnim;

        /**
         * Called once per inflated row: hides unused parts of the item layout and attaches
         * listeners that find this holder through view tags.
         */
        public void bindViews(View convertView)
        {
            View areaView = convertView.findViewById(R.id.forum_item_support);
            // The support container stays visible while the action areas below are made INVISIBLE,
            // which keeps their layout space, unlike the GONE markers further down.
            areaView.setVisibility(View.VISIBLE);

            areaView = convertView.findViewById(R.id.forum_support_text);
            areaView.setVisibility(View.INVISIBLE);

            areaView = convertView.findViewById(R.id.forum_support_icon);
            areaView.setVisibility(View.INVISIBLE);

            areaView = convertView.findViewById(R.id.forum_recomment_text);
            areaView.setVisibility(View.INVISIBLE);

            areaView = convertView.findViewById(R.id.forum_recomment_icon);
            areaView.setVisibility(View.INVISIBLE);

            areaView = convertView.findViewById(R.id.forum_reward_icon);
            areaView.setVisibility(View.INVISIBLE);

            areaView = convertView.findViewById(R.id.forum_reward_text);
            areaView.setVisibility(View.INVISIBLE);

            // 去掉置顶和加精的标志
            areaView = convertView.findViewById(R.id.forum_icon_totop);
            areaView.setVisibility(View.GONE);
            areaView = convertView.findViewById(R.id.forum_icon_good);
            areaView.setVisibility(View.GONE);

            avatar = (RoundedImageView) convertView.findViewById(R.id.forum_item_icon);
            supportCountText = (TextView) convertView.findViewById(R.id.forum_item_support_count);
            supportIcon = (TextView) convertView.findViewById(R.id.forum_item_support_icon);
            timeText = (TextView) convertView.findViewById(R.id.forum_item_time);
            nameText = (TextView) convertView.findViewById(R.id.forum_user_name);
            vIcon = (ImageView) convertView.findViewById(R.id.forum_user_jiaV);
            contentText = (HtmlTextView) convertView.findViewById(R.id.comment_content);
            supportAnim = (SupportAnimView) convertView.findViewById(R.id.forum_support_anim);

            supportLayout = (LinearLayout) convertView.findViewById(R.id.forum_item_support);

            // for dynamic icon type face
            supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());

            supportLayout.setOnClickListener(supportClickListener);
            // supportClickListener reads this tag to find the bean, icon and animation view of the
            // tapped row.
            supportLayout.setTag(this);

            // put the linespacing to 8dip
            contentText.setLineSpacingDP(8);

            contentText.setTextColor(context.getResources().getColor(R.color.font2_v2));

            // for comment item click
            convertView.setOnClickListener(itemClickListener);

            convertView.setTag(this);

        }

        public void bind(PostItemBean bean)
        {

            // The bean on supportCountText is what getBean returns, so every handler reading this
            // holder sees the post last bound here.
            supportCountText.setTag(bean);
            supportIcon.setTag(bean);
            // for supported number
            supportCountText.setText("" + bean.getRecom_count());

            // for time
            Date date = DateUtil.parseDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeText.setText(TimeFormatter.formatShortTime(date));
            // for name
            nameText.setText(bean.getName());

            // Posts with a reference get a reply prefix with the referenced author's name ahead of
            // the intro text; others show the intro alone.
            if (bean.isEmptyRef())
            {
                contentText.setColorText(bean.getIntro());
            }
            else
            {
                // "回复@"+name+": "+content
                String status = "回复" + "@" + bean.getRef().getName() + ": " + bean.getIntro();
                contentText.setColorText(status);
            }

            // for icon
            String sanitizeUrl = ApiUrls.sanitizeText(bean.getAvatar());

            ImageLoader.getInstance().displayImage(sanitizeUrl, avatar, CommonUtils.getInstance().getDefaultImageOptions());

            // for v icon
            if (!TextUtils.isEmpty(bean.getFirstPic()))
            {
                ImageLoader.getInstance().displayImage(bean.getFirstPic(), vIcon, CommonUtils.getInstance().getArgbImageOptions());
            }
            else
            {
                vIcon.setImageBitmap(null);
            }

            avatar.setTag(bean);
            nameText.setTag(bean);
            avatar.setOnClickListener(userClickListener);
            nameText.setOnClickListener(userClickListener);

            // Liked posts get color12_v2 at full opacity and icon_guba18; others get black at 25%
            // opacity and icon_guba5. Every property is set in both branches because the views are
            // reused across posts.
            if (bean.getIs_recom() == 1)
            {
                supportCountText.setTextColor(context.getResources().getColor(R.color.color12_v2));
                supportCountText.setAlpha(1.f);
                supportIcon.setTextColor(context.getResources().getColor(R.color.color12_v2));
                supportIcon.setAlpha(1.f);
                supportIcon.setText(R.string.icon_guba18);
            }
            else
            {
                supportCountText.setTextColor(0xff000000);
                supportCountText.setAlpha(0.25f);
                supportIcon.setTextColor(0xff000000);
                supportIcon.setAlpha(0.25f);
                supportIcon.setText(R.string.icon_guba5);
            }

        }

        // for click at same time and modife support counter
        public PostItemBean getBean()
        {
            return (PostItemBean) supportCountText.getTag();
        }

    }

    /**
     * Sends one like request for the post and handles the reply in the callback; supporting stays
     * true until that callback runs.
     */
    private void recommend(final PostItemBean postItemBean)
    {
        supporting = true;
        String url = null;

        final String param = ApiParams.buildCommentRecomParams(postItemBean.getUser_id(), postItemBean.getId());

        com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback()
        {
            @Override
            public void onResult(com.b.a.network.Result result)
            {
                // Cleared first so every outcome, errors included, lets the next click through.
                supporting = false;
                int status = ResponseParser.parseCode(result);

                // Codes 0 and 20202 both count as liked: only 0 raises the count by one and shows
                // the success toast, while 20202 shows the already-liked toast. Both set is_recom
                // to 1 and sync the list.
                if (status == 0 || status == 20202)
                {
                    // 成功点赞,执行动画效果
                    if (supportAnimView != null && ((Integer) supportAnimView.getTag()).intValue() == postItemBean.getId())
                    {
                        supportAnimView.slideOut(supportLeft);
                    }

                    {
                        if (status == 20202)
                        {
                            ToastUtils.showToast(context, "已经点赞过");
                        }
                        else
                        {
                            ToastUtils.showToast(context, "成功点赞");
                            postItemBean.setRecom_count(postItemBean.getRecom_count() + 1);
                        }
                        postItemBean.setIs_recom(1);
                        updateRecomState(postItemBean);
                    }

                    // Set before publishing so subscribers reading getLastRecommended and
                    // isRecommended see this post and true.
                    lastRecommended = postItemBean;
                    recommended = true;

                    // 发一个notify
                    ObservableHub.getInstance().publish(CommentAdapter3.this);
                }
                else if (status == -1)
                {
                    ToastUtils.showToastRes(context, R.string.net_error_tip);
                }
                else
                {
                    // 失败了
                    ToastUtils.showToast(context, "点赞失败");
                }
            }
        };
        if(altEndpoint)
        {
        	url = ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomFcUrl);
        }
        else
        {
        	url = ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomUrl);
        }
        com.b.a.network.HttpHelper.postText(url, param, callback);
    }

    /**
     * Copies count and flag onto the first list entry with the same id, which matters when the
     * list holds a different instance than the callback's bean, then redraws. A null bean does
     * nothing.
     */
    private void updateRecomState(PostItemBean bean)
    {
        if (bean == null)
        {
            return;
        }

        PostItemBean item = null;
        for (int i = 0; i < posts.size(); i++)
        {
            item = posts.get(i);
            if (item.getId() == bean.getId())
            {
                item.setRecom_count(bean.getRecom_count());
                item.setIs_recom(bean.getIs_recom());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Post from the last row tap, meant to be read by ObservableHub subscribers after
     * itemClickListener publishes.
     */
    public PostItemBean getSelectedBean()
    {
        return selectedBean;
    }

    public PostItemBean getLastRecommended()
    {
        return lastRecommended;
    }

    public boolean isRecommended()
    {
        return recommended;
    }
}
