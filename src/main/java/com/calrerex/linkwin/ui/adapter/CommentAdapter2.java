/*
 * Feeds an expandable list of post comments split into one group, or two where group 0 holds
 * featured comments and group 1 holds all comments. When there are no comments, a single empty
 * group is kept and the placeholder flag hides its header, until real comments replace it via
 * replaceComments or prependComment. Each child row is drawn by CommentViewHolder, whose views
 * route taps back into the adapter's listeners. A like tap posts a request, updates the bean and
 * publishes a CommentWrapper through ObservableHub. The adapter also observes that hub to copy
 * like states published by CommentAdapter3 onto matching comments.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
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

public class CommentAdapter2 extends BaseExpandableListAdapter implements Observer {

	private Context context;
	/**
	 * Outer list is the groups, inner lists the comments of each group; one group means only the
	 * all-comments list, two means featured at index 0 and all comments at index 1.
	 */
	private ArrayList<ArrayList<PostItemBean>> comments;
	private PullToRefreshExpandableListView listView;
	/**
	 * Set just before this adapter publishes itself on the hub, so receivers can read the tapped
	 * comment through getClickedBean.
	 */
	private PostItemBean clickedBean;
	private PostItemBean post; 


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getComment(groupPosition, childPosition);
    }

    // 是不是占位符
	private Boolean placeholder = true ;
	
	/**
	 * Avatar and name views carry the comment bean as their tag, set in CommentViewHolder.bind, so
	 * one shared listener serves every row.
	 */
	private View.OnClickListener tagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PostItemBean item = (PostItemBean) v.getTag();
			if (item != null) {
				Navigator.openHeaderJump(item, v.getContext());
			}
		}
	};

	// 评论正文点击通知观察者；点赞按钮点击时未登录先提示登录
	private View.OnClickListener likeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			int resId = view.getId();
			// For the comment body the tag is the bean itself, while the like views carry the
			// CommentViewHolder as their tag.
			if (resId == R.id.main_content) {
				clickedBean = (PostItemBean) view.getTag();
				ObservableHub.getInstance().publish(CommentAdapter2.this);
			} else if (resId == R.id.forum_item_support_count
					|| resId == R.id.forum_item_support_icon) {
				notifyDataSetChanged();
				
				// A logged-out user only gets a like request after acting on the login prompt; in
				// that path the liking flag is not consulted.
				if (AppSettings.getCurrentUser() == null) {
					LoginUtil.getInstance().showLoginPrompt((Activity) context, new LoginUtil.PromptCallback() {
						
						@Override
						public void onPromptAction() {
							CommentViewHolder holder = (CommentViewHolder) view.getTag();
							// The icon's left edge is saved so that bind can start the slide-out
							// animation from the same x position after the rebind.
							supportIconLeft = holder.supportIcon.getLeft();
							PostItemBean item = holder.getBean();
							if (item.getIs_recom() == 1) {
								ToastUtils.showToast(context, "已经点赞过");
							} else {
								likeComment(item);
							}
						}
					});
					
				} else if (liking == false) {
					CommentViewHolder holder = (CommentViewHolder) view.getTag();
					supportIconLeft = holder.supportIcon.getLeft();
					PostItemBean item = holder.getBean();
					if (item.getIs_recom() == 1) {
						ToastUtils.showToast(context, "已经点赞过");
					} else {
						likeComment(item);
					}
				}
			}
		}
	};
	
	/**
	 * Set on each like tap and consumed only by SupportAnimView.slideOut in bind.
	 */
	private int supportIconLeft = 0;
	/**
	 * Id of the comment whose like animation should play on its next bind; 0 means none.
	 */
	private int highlightId = 0;
	private boolean liking = false;

	public CommentAdapter2(Context context) {
		this.context = context;
		// Registers for hub events at construction; unregisterObserver must be called to remove
		// it.
		ObservableHub.getInstance().addObserver(this);
	}

	public void setListView(PullToRefreshExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * An empty list gets one empty group added in place, so the list still shows a single group
	 * with zero children and placeholder true.
	 */
	public void setComments(ArrayList<ArrayList<PostItemBean>> comments) {
		this.comments = comments;
		if (this.comments.size() == 0) {
			placeholder = true ;
			ArrayList<PostItemBean> list = new ArrayList<PostItemBean>();
			this.comments.add(list);
		}else{
			placeholder = false;
		}
		notifyDataSetChanged();
	}

	public void replaceComments(ArrayList<PostItemBean> comments) {
		
		// 获取到评论的时候，第一级数据为空，需要清空
		if (comments != null && comments.size()  > 0  && placeholder == true) {
			if(this.comments != null && this.comments.size()>0&& this.comments.get(0) != null){
				this.comments.get(0).clear();
			}
			placeholder = false;
		}
		
		if (this.comments == null) {
			this.comments = new ArrayList<ArrayList<PostItemBean>>();
		}
		
		// A null argument becomes an empty list, so the affected group is emptied rather than left
		// null.
		if(comments == null)
			comments = new ArrayList<PostItemBean>();

		// With one group the list replaces the all-comments group; with two it replaces group 1,
		// leaving featured comments untouched; with three or more groups nothing is replaced.
		if (this.comments.size() == 0) {
			this.comments.add(comments);
		} else if (this.comments.size() == 1) {
			this.comments.set(0, comments);
		} else if (this.comments.size() == 2) {
			this.comments.set(1, comments);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 添加新评论
	 */
	public void prependComment(PostItemBean bean) {
		// Here comments refers to the field, since the method has no parameter of that name.
		if (this.comments == null) {
			this.comments = new ArrayList<ArrayList<PostItemBean>>();
		}
		
		if (this.comments.size() == 0) {
			this.comments.add(new ArrayList<PostItemBean>());
		}
		
		// With one group the new comment goes to the head of group 0; with two or more it goes to
		// the head of group 1, the all-comments list, so featured comments never receive it.
		if (this.comments.size() == 1 ) {
			
			// 获取到评论的时候，第一级数据为空，需要清空
			if(placeholder == true){
				if(comments.get(0) != null){
					comments.get(0).clear();
				}
				placeholder = false ;
			}
			
			if(comments.get(0) == null){
				comments.set(0, new ArrayList<PostItemBean>());
			}
			
			this.comments.get(0).add(0, bean);
		} else {
			if(comments.get(0) == null){
				comments.set(0, new ArrayList<PostItemBean>());
			}
			
			if(comments.get(1) == null){
				comments.set(1, new ArrayList<PostItemBean>());
			}
			
			this.comments.get(1).add(0, bean);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Out-of-range positions and null groups report zero children instead of throwing.
		return comments != null && comments.size() > groupPosition && comments.get(groupPosition) != null ? comments.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return comments != null ? comments.get(groupPosition) : null;
	}

	public PostItemBean getComment(int groupPosition, int childPosition) {
		return comments != null ? comments.get(groupPosition).get(childPosition)
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0; hasStableIds returning false keeps the list from relying
		// on them.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	public void setPost(PostItemBean post) {
		this.post = post;
		
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_group_layout, null);
		}
		
		// In placeholder mode the header is hidden so the empty group shows nothing.
		if(placeholder){
			convertView.findViewById(R.id.main_content).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
			TextView tipView = (TextView) convertView
					.findViewById(R.id.comment_group_tip);
			if (comments != null) {
				// Example: with two groups, 3 featured comments and a post comment_count of 40,
				// the headers read "精彩评论  (3)" and "全部评论 (40)"; with one group only the second
				// form is used.
				if (comments.size() == 1) {
					if (post != null) {
						
						tipView.setText("全部评论 ("+post.getComment_count()+")");
					} else {
						tipView.setText("全部评论 ");
					}
				} else if (comments.size() == 2) {
					if (groupPosition == 0) {
						tipView.setText("精彩评论  ("+comments.get(0).size()+")");
					} else {
						if (post != null) {
							tipView.setText("全部评论 ("+post.getComment_count()+")");
						} else {
							tipView.setText("全部评论 ");
						}
					}
				}
			}
		}
		
		return convertView;
		
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PostItemBean item = getComment(groupPosition, childPosition);
		CommentViewHolder holder;
		if (convertView == null) {
			// New rows get a holder that stores itself as the view's tag, so recycled rows can
			// fetch it back below.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_child_layout, null);
			holder = new CommentViewHolder();
			holder.bindViews(convertView);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// Rows are made invisible rather than gone in placeholder mode, so they still take up
		// their space.
		if(placeholder){
			convertView.findViewById(R.id.main_content).setVisibility(View.INVISIBLE);
		}else{
			convertView.findViewById(R.id.main_content).setVisibility(View.VISIBLE);
			holder.bind(item);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public PostItemBean getClickedBean() {
		return clickedBean;
	}

	private void likeComment(final PostItemBean bean) {
		// Set before posting and cleared first thing in the callback, whatever the outcome.
		liking = true;
		String params = ApiParams.buildCommentRecomParams(bean.getUser_id(), bean.getId());
		com.b.a.network.ResultCallback callback = new com.b.a.network.ResultCallback() {
			@Override
			public void onResult(com.b.a.network.Result result) {
				liking = false;
				int code = ResponseParser.parseCode(result);
				// 20202 is treated as "already liked": the bean is still marked liked, but the
				// count is only incremented when the code is 0.
				if (code == 0 || code == 20202) {
					// The request was posted with bean.getId() as its final argument, and that
					// value is read back here as an Integer tag.
					int id = (Integer) result.getTag();
					if (code == 20202) {
						ToastUtils.showToast(context, "已经点赞过");
					} else {
						ToastUtils.showToast(context, "成功点赞");
						bean.setRecom_count(bean.getRecom_count() + 1);
					}
					bean.setIs_recom(1);
					highlightId = id;
					notifyDataSetChanged();
					
					CommentWrapper  wrapper = new CommentWrapper();
					wrapper.setData(bean);
					ObservableHub.getInstance().publish(wrapper);
					// Clears the highlight after 300 ms in case the row is not rebound, so a later
					// scroll does not replay the animation.
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							highlightId = 0;
						}
					}, 300);
					   
				} else {
					// A code of -1 shows the network error message; any other code shows a generic
					// like failure.
					if (code == -1) {
						ToastUtils.showToastRes(context, R.string.net_error_tip);
					} else {
						ToastUtils.showToast(context, "点赞失败");
					}
				}
			}
		};

		com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.commentRecomUrl), params, callback,
				bean.getId());
	}

	private void updateLikeState(PostItemBean lastLiked) {
		if (lastLiked != null) {

			// Scans every group without stopping at the first match, so a comment listed in both
			// the featured and all-comments groups is updated in each; the break only leaves the
			// inner loop.
			for(int g=0;g<comments.size();g++){
				ArrayList<PostItemBean> list = comments.get(g);
				for (PostItemBean test : list) {
					if (test.getId() == lastLiked.getId()) {
						
						test.setRecom_count(lastLiked.getRecom_count());
						test.setIs_recom(lastLiked.getIs_recom());
						break;
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Counterpart of the registration in the constructor; without it the hub keeps a reference to
	 * this adapter.
	 */
	public void unregisterObserver() {
		ObservableHub.getInstance().deleteObserver(this);
	}

	// 监听event
	@Override
	public void update(Observable observable, Object arg) {
		// Events that are not a CommentAdapter3, including this adapter publishing itself, are
		// ignored.
		if (arg instanceof CommentAdapter3) {
			CommentAdapter3 adapter = (CommentAdapter3) arg;
			if (adapter.isRecommended()) {
				PostItemBean test = adapter.getLastRecommended();
				updateLikeState(test);
			}
		}
	}

	/**
	 * Holds one row's views; stored as the row's tag and as the like views' tags, which is how
	 * likeClickListener gets from a tapped view to its bean.
	 */
	private class CommentViewHolder {
		public TextView supportIcon;
		public TextView supportCount;
		public TextView timeText;
		public HtmlTextView contentText;
		public View mainContent;
		public SupportAnimView supportAnim;
		public RoundedImageView  avatar;
		public TextView  nameText;
		public  ImageView vipIcon; 
		
		public LinearLayout referenceLayout;
		public TextView referenceName;
		private HtmlTextView referenceContent;

		public void bindViews(View v) {
			// The layout carries several forum controls; only the like control is kept, the others
			// are hidden once when the row is created.
			v.findViewById(R.id.forum_item_support).setVisibility(View.VISIBLE);
			v.findViewById(R.id.forum_support_text).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_support_icon).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_recomment_text).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_recomment_icon).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_reward_icon).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_reward_text).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.forum_icon_totop).setVisibility(View.GONE);
			v.findViewById(R.id.forum_icon_good).setVisibility(View.GONE);
			avatar = (RoundedImageView) v.findViewById(R.id.forum_item_icon);
			
			supportCount = (TextView) v
					.findViewById(R.id.forum_item_support_count);
			supportIcon = (TextView) v
					.findViewById(R.id.forum_item_support_icon);
			timeText = (TextView) v.findViewById(R.id.forum_item_time);
			nameText = (TextView) v.findViewById(R.id.forum_user_name);
			vipIcon = (ImageView) v.findViewById(R.id.forum_user_jiaV);
			contentText = (HtmlTextView) v.findViewById(R.id.comment_content);
			mainContent = v.findViewById(R.id.main_content);
			supportAnim = (SupportAnimView) v
					.findViewById(R.id.forum_support_anim);

			referenceLayout = (LinearLayout) v
					.findViewById(R.id.focus_reference);
			referenceName = (TextView) v.findViewById(R.id.refrence_name);
			referenceContent = (HtmlTextView) v
					.findViewById(R.id.refrence_content);

			this.supportIcon.setTypeface(TApplication.getInstance()
					.getIconTypeface());

			contentText.setLineSpacingDP(8);
			referenceContent.setLineSpacingDP(8);

			contentText.setTextColor(context.getResources().getColor(
					R.color.font2_v2));
			referenceContent.setTextColor(context.getResources().getColor(
					R.color.font2_v2));
			
			// Storing the holder on the root lets getChildView reuse it for recycled rows.
			v.setTag(this);
		}

		public void bind(PostItemBean bean) {
			supportCount.setText("" + bean.getRecom_count());
			
			// The time string is parsed with pattern yyyy-MM-dd HH:mm:ss before TimeFormatter
			// renders its short form.
			Date date = DateUtil.parseDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
			timeText.setText(TimeFormatter.formatShortTime(date));
			nameText.setText(bean.getName());
			// The bean on mainContent is what getBean returns, so it must be set before any like
			// tap on this row.
			mainContent.setTag(bean);
			supportCount.setTag(CommentViewHolder.this);
			supportIcon.setTag(CommentViewHolder.this);
			supportAnim.setTag("animView" + bean.getId());
			contentText.setTag("test" + bean.getId());
			contentText.setColorText(bean.getIntro());

			bindReference(bean);
			
			String avatarUrl = ApiUrls.sanitizeText(bean.getAvatar());
            ImageLoader.getInstance().displayImage(avatarUrl, this.avatar, CommonUtils.getInstance().getDefaultImageOptions());
            
            if(!TextUtils.isEmpty(bean.getFirstPic())){
                ImageLoader.getInstance().displayImage(bean.getFirstPic(), vipIcon, CommonUtils.getInstance().getArgbImageOptions());
            }else{
            	vipIcon.setImageBitmap(null);
            }
            
            
            
            avatar.setTag(bean);
            nameText.setTag(bean);
            avatar.setOnClickListener(tagClickListener);
    		nameText.setOnClickListener(tagClickListener);
            
			
			mainContent.setOnClickListener(CommentAdapter2.this.likeClickListener);
			supportIcon
					.setOnClickListener(CommentAdapter2.this.likeClickListener);
			supportCount
					.setOnClickListener(CommentAdapter2.this.likeClickListener);

			// Plays the like animation once for the comment just liked, then clears highlightId so
			// rebinding other rows does not trigger it again.
			if (bean.getId() == highlightId) {
				supportAnim.slideOut(supportIconLeft);
				highlightId = 0;
			}

			// Liked comments use the highlight color at full opacity with the filled icon; others
			// are black at 25% opacity with the outline icon.
			if (bean.getIs_recom() == 1) {
				supportCount.setTextColor(context.getResources().getColor(
						R.color.color12_v2));
				supportCount.setAlpha(1.f);
				supportIcon.setTextColor(context.getResources().getColor(
						R.color.color12_v2));
				supportIcon.setAlpha(1.f);
				supportIcon.setText(R.string.icon_guba18);
			} else {
				supportCount.setTextColor(Color.BLACK);
				supportCount.setAlpha(0.25f);
				supportIcon.setTextColor(Color.BLACK);
				supportIcon.setAlpha(0.25f);
				supportIcon.setText(R.string.icon_guba5);
			}
		}
		
		public PostItemBean getBean(){
			return (PostItemBean) mainContent.getTag();
		}

		private void bindReference(PostItemBean bean) {
			// The reference block is hidden when there is no referenced comment, and otherwise
			// shows its author name and text.
			if (bean.isEmptyRef()) {
				referenceLayout.setVisibility(View.GONE);
			} else {
				referenceLayout.setVisibility(View.VISIBLE);
				referenceName.setText(bean.getRef().getName());
				referenceContent.setColorText(bean.getRef().getIntro());
			}
		}
	}
}
