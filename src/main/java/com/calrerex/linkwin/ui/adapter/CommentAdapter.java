/*
 * Shows comments in a list and lets the user like them. Each row's views are cached in a holder
 * and rebound to whichever bean that recycled row now shows. A tap on the support icon or count
 * posts a like request. A successful response marks the bean liked, publishes a CommentWrapper on
 * ObservableHub and rebinds, so the tapped row plays its slide-out once. A tap on the main content
 * stores that bean as selectedPost and publishes the adapter itself. The constructor registers the
 * adapter with the hub: update applies like state sent by CommentAdapter3, and unregisterObserver
 * undoes the registration.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentWrapper;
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
import java.util.Observable;
import java.util.Observer;

public class CommentAdapter extends BaseAdapter implements Observer {
	/**
	 * Stays null until the first setComments, addComment or appendComments call. On a null list,
	 * setComments and appendComments take the caller's list itself, not a copy, so later inserts
	 * also change that list.
	 */
	private ArrayList<PostItemBean> comments;
	private Context context;

	/**
	 * Compared in bind with each row's author id to decide whether the finance master flag shows.
	 */
	private int currentUserId;

	/**
	 * Bean of the row whose main content was tapped last, returned by getSelectedPost.
	 */
	private PostItemBean selectedPost;

    public CommentAdapter(Context context, int userId){
		this.context = context;
		this.currentUserId = userId;
		ObservableHub.getInstance().addObserver(this);
	}

	/**
	 * With replaceAll false the posts go in front of the current rows: rows A,B plus posts C,D
	 * give C,D,A,B. With replaceAll true the old list is emptied and then replaced by posts.
	 */
	public void setComments(ArrayList<PostItemBean> posts, boolean replaceAll){
		if(comments == null)
			comments = posts;
		else{
			if(replaceAll){
				comments.clear();
				comments = posts;
			}else
				comments.addAll(0, posts);
		}
		this.notifyDataSetChanged();
	}

	public void addComment(PostItemBean post){
		if(comments == null)
			comments = new ArrayList<PostItemBean>();
		comments.add(0, post);
		this.notifyDataSetChanged();
	}

	public void appendComments(ArrayList<PostItemBean> posts){
		if(comments == null)
			comments = posts;
		else
			comments.addAll(posts);
		this.notifyDataSetChanged();
	}

	/**
	 * Returns 0 when there are no rows; getLastId does the same for the last row.
	 */
	public int getFirstId(){
		return comments != null && comments.size() > 0 ?
				comments.get(0).getId() : 0;
	}

	public int getLastId(){
		int id = 0;
		int count = getCount();
		if(count > 0 )
			id = comments.get(count - 1).getId();
		return id;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return comments != null ? comments.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so these ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		CommentHolder viewHolder;
		// A new row gets a holder that bindViews attaches as the view's tag. A recycled row reads
		// that holder back, so the cast below depends on view.setTag(this) in bindViews.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.comment_child_layout, null);
			viewHolder = new CommentHolder();
			viewHolder.bindViews(view);

		}else{
			viewHolder = (CommentHolder)view.getTag();

		}

		// comments is non-null whenever pos is valid, because getCount returns 0 for a null list.
		viewHolder.bind(comments.get(pos));

		return view;
	}

	/**
	 * The animLeft, pendingRecomId and recommending fields belong to this row holder, not to the
	 * adapter, so each row tracks its own like request and animation.
	 */
	private class CommentHolder{
		public HtmlTextView contentText;

		public TextView supportCount;
		public TextView supportIcon;
		public TextView timeText;
		public TextView nameText;
		public RoundedImageView avatar;
		public SupportAnimView supportAnim;

		public ImageView vipIcon;

		private ImageView financeMasterFlag;

		public LinearLayout focusReference;

		public TextView referenceName;
		private HtmlTextView referenceContent;

		public View mainContent;

        public int animLeft = 0;

		/**
		 * bind gives the avatar and the name the row's bean as their tag, and this listener reads
		 * it back.
		 */
		private View.OnClickListener avatarClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostItemBean commentBean = (PostItemBean)v.getTag();
				if(commentBean != null)
					Navigator.openHeaderJump(commentBean, v.getContext());
			}
		};

		/**
		 * One listener branches on view id. bind tags the support count and icon with this holder
		 * and tags main content with the bean.
		 */
		private View.OnClickListener supportClickListener = new View.OnClickListener(){
			@Override
			public void onClick(final View v) {

				if(v.getId() == R.id.forum_item_support_count
						|| v.getId() == R.id.forum_item_support_icon){

					notifyDataSetChanged();

					// With no signed-in user a login prompt is shown, and the like is attempted
					// only from the prompt's callback, which repeats the already-liked check.
					if(AppSettings.getCurrentUser() == null){
						LoginUtil.getInstance().showLoginPrompt((Activity)context, new LoginUtil.PromptCallback() {
							@Override
							public void onPromptAction() {
								CommentHolder holder = (CommentHolder) v.getTag();
								animLeft = holder.supportIcon.getLeft();
								PostItemBean bean = holder.getBean();
								if (bean.getIs_recom() == 1){
					    			ToastUtils.showToast(context, "已经点赞过");
								}else{
									recommend(bean);
								}
							}
						});
						return;
					}
                    // recommending stays true from recommend until onResult runs, so further taps
                    // on this row send no second request in the meantime.
                    if(!recommending) {
						CommentHolder holder = (CommentHolder) v.getTag();
						animLeft = holder.supportIcon.getLeft();
						PostItemBean bean = holder.getBean();
						if (bean.getIs_recom() == 1) {
							ToastUtils.showToast(context, "已经点赞过");
						} else {
							recommend(bean);
						}
					}
				}else if(v.getId() == R.id.main_content){
					selectedPost = (PostItemBean)v.getTag();
					ObservableHub.getInstance().publish(CommentAdapter.this);
				}

			} };

		public void bindViews(View view){
			// Only the support block is kept. Sibling texts and icons go INVISIBLE and still
			// reserve their space, while the top and good icons go GONE and take none.
			view.findViewById(R.id.forum_item_support).setVisibility(View.VISIBLE);
			view.findViewById(R.id.forum_support_text).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.forum_support_icon).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.forum_recomment_text).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.forum_recomment_icon).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.forum_reward_icon).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.forum_reward_text).setVisibility(View.INVISIBLE);

			view.findViewById(R.id.forum_icon_totop).setVisibility(View.GONE);
			view.findViewById(R.id.forum_icon_good).setVisibility(View.GONE);

			avatar = (RoundedImageView) view
					.findViewById(R.id.forum_item_icon);
			supportCount = (TextView)view
					.findViewById(R.id.forum_item_support_count);
			supportIcon = (TextView)view
					.findViewById(R.id.forum_item_support_icon);
			timeText = (TextView) view
					.findViewById(R.id.forum_item_time);
			nameText = (TextView) view
					.findViewById(R.id.forum_user_name);
			vipIcon = (ImageView) view
					.findViewById(R.id.forum_user_jiaV);

			contentText = (HtmlTextView)view
					.findViewById(R.id.comment_content);
			mainContent = view
					.findViewById(R.id.main_content);

			supportAnim = (SupportAnimView) view
					.findViewById(R.id.forum_support_anim);

			focusReference = (LinearLayout)view.findViewById(R.id.focus_reference);
			referenceName = (TextView)view.findViewById(R.id.refrence_name);
			referenceContent = (HtmlTextView)view.findViewById(R.id.refrence_content);

			financeMasterFlag = (ImageView)view.findViewById(R.id.finance_master_flag);

			// The icon font makes the icon string resources set in bind draw as glyphs.
			supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());
			// 行距 8
			contentText.setLineSpacingDP(8);
			referenceContent.setLineSpacingDP(8);

			contentText.setTextColor(context.getResources().getColor(R.color.font2_v2));
			referenceContent.setTextColor(context.getResources().getColor(R.color.font2_v2));

			view.setTag(this);
		}

		public void bind(PostItemBean bean){
			supportCount.setText("" + bean.getRecom_count());

			Date createTime = DateUtil.parseDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
			timeText.setText(TimeFormatter.formatShortTime(createTime));

			nameText.setText(bean.getName());

			// These tags are reset on each bind, so the listeners and getBean always read the bean
			// this recycled row currently shows.
			mainContent.setTag(bean);
			supportCount.setTag(this);
			supportIcon.setTag(this);
			supportAnim.setTag("animView" + bean.getId());
			contentText.setTag("test" + bean.getId());

			contentText.setColorText(bean.getIntro());

			if(bean.getUser_id() == currentUserId)
				financeMasterFlag.setVisibility(View.VISIBLE);
			else
				financeMasterFlag.setVisibility(View.GONE);

			bindReference(bean);

			String url = ApiUrls.sanitizeText(bean.getAvatar());
			ImageLoader.getInstance().displayImage(
					url,
					avatar, CommonUtils.getInstance()
							.getDefaultImageOptions());

			// 加载vip 头像；
			if (!TextUtils.isEmpty(bean.getFirstPic())) {
				// Without a picture the image is cleared, so a recycled row does not keep the
				// previous bean's badge.
				ImageLoader.getInstance().displayImage(bean.getFirstPic(),
						vipIcon, CommonUtils.getInstance().getArgbImageOptions());
			} else
				vipIcon.setImageBitmap(null);

			avatar.setTag(bean);
			nameText.setTag(bean);
			avatar.setOnClickListener(avatarClickListener);
			nameText.setOnClickListener(avatarClickListener);

			mainContent.setOnClickListener(supportClickListener);
			supportIcon.setOnClickListener(supportClickListener);
			supportCount.setOnClickListener(supportClickListener);

            // recommend stores the liked id and rebinds. Only the bean with that id slides out,
            // starting from animLeft, and the id is cleared so later binds skip it.
            if(bean.getId() == pendingRecomId){
                supportAnim.slideOut(animLeft);
                pendingRecomId = 0;
            }

			// Both branches set colour, alpha and glyph, so a recycled row never keeps the other
			// state's look. Liked rows are opaque color12_v2; others are black at 25% alpha.
			if(bean.getIs_recom() == 1){
				supportCount.setTextColor(context.getResources().getColor(R.color.color12_v2));
				supportCount.setAlpha(1f);
				supportIcon.setTextColor(context.getResources().getColor(R.color.color12_v2));
				supportIcon.setAlpha(1f);
				supportIcon.setText(R.string.icon_guba18);
			}else{
				supportCount.setTextColor(0xFF000000);
				supportCount.setAlpha(0.25f);
				supportIcon.setTextColor(0xFF000000);
				supportIcon.setAlpha(0.25f);
				supportIcon.setText(R.string.icon_guba5);
			}
		}

		public PostItemBean getBean(){
			return (PostItemBean)mainContent.getTag();
		}

        public int pendingRecomId = 0;

		private void bindReference(PostItemBean bean){
			if(bean.isEmptyRef()){
				focusReference.setVisibility(View.GONE);
			}else{
				focusReference.setVisibility(View.VISIBLE);
				referenceName.setText(bean.getRef().getName());

				referenceContent.setColorText(bean.getRef().getIntro());
			}
		}

        private boolean recommending = false;

		/**
		 * Posts to commentRecomFcUrl, with the body built by buildCommentRecomParams, and passes
		 * the post id along with the request.
		 */
		private void recommend(final PostItemBean bean){
            // Cleared first in onResult, whatever the result code is.
            recommending = true;
			String content = ApiParams.buildCommentRecomParams(
					bean.getUser_id(), bean.getId());
			ResultCallback recommentCallback = new ResultCallback() {
				
				@Override
				public void onResult(Result result) {
                    recommending = false;
					int resultCode = ResponseParser.parseCode(result);
					// Code 0 is a new like and raises the count, for example from 4 to 5. Code
					// 20202 only shows a toast and leaves the count as it is. Both codes mark the
					// bean liked and start the animation path.
					if (resultCode == 0 || resultCode == 20202) {
						// The id is the Integer passed as the tag to postText below.
						int id  = (Integer) result.getTag();
						if(resultCode == 20202)
							ToastUtils.showToast(context, "已经点赞过");
						else {
							ToastUtils.showToast(context, "成功点赞");
							bean.setRecom_count(bean.getRecom_count() + 1);
						}
						bean.setIs_recom(1);

						pendingRecomId = id;
						notifyDataSetChanged();

						CommentWrapper wrapper = new CommentWrapper();
						wrapper.setData(bean);
						// 消息数据，以便其它界面更新
						ObservableHub.getInstance().publish(wrapper);

						// After 300 ms the pending id is dropped, so a later rebind does not
						// replay the animation.
						supportAnim.postDelayed(new Runnable() {
							@Override
							public void run() {
								pendingRecomId = 0;
							}
						}, 300);
					} else if (resultCode == -1) {
						// For these codes the bean stays unchanged and only a toast is shown.
						ToastUtils.showToastRes(context, R.string.net_error_tip);
					} else {
						ToastUtils.showToast(context, "点赞失败");
					}
				}
			};
			HttpHelper.postText(ApiUrls
					.buildUrlWithAmp(ApiUrls.commentRecomFcUrl), content,
					recommentCallback, Integer.valueOf(bean.getId()));
		}

	}

	@Override
	public void update(Observable observable, Object o) {
		// Only CommentAdapter3 broadcasts that report a recommendation are applied; any other
		// published object is ignored.
		if(o instanceof CommentAdapter3){
			CommentAdapter3 wrapper = (CommentAdapter3)o;
			if(wrapper.isRecommended()) {
				PostItemBean data = wrapper
						.getLastRecommended();
				updateRecommend(data);
			}
		}
	}

	/**
	 * Copies the count and the liked flag onto the first row with the same id.
	 * notifyDataSetChanged runs even when no row matches.
	 */
	private void updateRecommend(PostItemBean recommended){
		if(recommended == null || comments == null)
			return;

		for(PostItemBean bean : comments){
			if(bean.getId() == recommended.getId()){
				bean.setRecom_count(recommended.getRecom_count());
				bean.setIs_recom(recommended.getIs_recom());
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void unregisterObserver(){
		ObservableHub.getInstance().deleteObserver(CommentAdapter.this);
	}

	public PostItemBean getSelectedPost(){
		return selectedPost;
	}
}
