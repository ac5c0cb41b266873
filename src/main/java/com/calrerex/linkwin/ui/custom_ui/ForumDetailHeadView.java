/*
 * Renders the header of a forum post detail from one PostItemBean passed to bind: the title, the
 * body or a quote of another post, the author, the time, the counters and the status badges. bind
 * keeps that bean. The increase and setReward methods change the bean first and then copy the new
 * value into the matching text, so they do nothing until a post has been bound. Taps on the author
 * row and on the quoted block are routed through Navigator using the same stored bean.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.TimeFormatter;

import java.util.Date;

public class ForumDetailHeadView extends LinearLayout {
	private View userInfoView;
	private BlueTextView titleView;
	private ArticleTextView contentView;
	private RoundedImageView iconView;
	private TextView commentCountText;
	private TextView recommendIcon;
	private TextView rewardIcon;
	private TextView rewardText;
	private TextView supportText;
	private TextView supportIcon;
	private ImageView topIcon;
	private ImageView goodIcon;
	private TextView timeText;
	private TextView userNameText;
	private ImageView jiaVIcon;
	private TextView deleteTip;
	//引用内容
	private LinearLayout refLayout;
	private BlueTextView refTitle;
	private ArticleTextView refContent;
	private LinearLayout mainContent;

	/**
	 * Set only by bind when the post is not deleted; a deleted bind leaves any earlier post in
	 * place.
	 */
	private PostItemBean post;

	public ForumDetailHeadView(Context context) {
		super(context);
		initView(context);
	}

	public ForumDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ForumDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.forum_detil_head_layout,
				this, true);
		mainContent = (LinearLayout) findViewById(R.id.main_content);
		contentView = (ArticleTextView) findViewById(R.id.forum_content_view);
		userInfoView = findViewById(R.id.user_info_view);
		titleView = (BlueTextView) findViewById(R.id.forum_article_title);
		iconView = (RoundedImageView) findViewById(R.id.forum_item_icon);
		commentCountText = (TextView) findViewById(R.id.forum_recomment_text);
		recommendIcon = (TextView) findViewById(R.id.forum_recomment_icon);
		rewardIcon = (TextView) findViewById(R.id.forum_reward_icon);
		rewardText = (TextView) findViewById(R.id.forum_reward_text);
		supportText = (TextView) findViewById(R.id.forum_support_text);
		supportIcon = (TextView) findViewById(R.id.forum_support_icon);
		topIcon = (ImageView) findViewById(R.id.forum_icon_totop);
		goodIcon = (ImageView) findViewById(R.id.forum_icon_good);
		timeText = (TextView) findViewById(R.id.forum_item_time);
		userNameText = (TextView) findViewById(R.id.forum_user_name);
		jiaVIcon = (ImageView) findViewById(R.id.forum_user_jiaV);
		deleteTip = (TextView) findViewById(R.id.delete_tip);
		refLayout = (LinearLayout) findViewById(R.id.refenerce_layout);
		refTitle = (BlueTextView) findViewById(R.id.reference_title);
		refContent = (ArticleTextView) findViewById(R.id.reference_content);
		
		// One listener serves both the author row and the quoted block and tells them apart by
		// view id.
		userInfoView.setOnClickListener(clickListener);
		refLayout.setOnClickListener(clickListener);
		
		recommendIcon
				.setTypeface(TApplication.getInstance().getIconTypeface());
		rewardIcon.setTypeface(TApplication.getInstance().getIconTypeface());
		supportIcon.setTypeface(TApplication.getInstance().getIconTypeface());
	}

	/**
	 * Example: a bound post with 5 recommendations shows 6 after one call, with the bean and the
	 * label in agreement.
	 */
	public void increaseRecom() {
		if (post != null) {
			post.setRecom_count(post.getRecom_count() + 1);
			supportText.setText("" + post.getRecom_count());
		}
	}

	public void increaseComment() {
		if (post != null) {
			post.setComment_count(post.getComment_count() + 1);
			commentCountText.setText("" + post.getComment_count());
		}
	}

	/**
	 * Unlike the counters, this overwrites the reward with the given value, and the text changes
	 * even while the reward views are hidden.
	 */
	public void setReward(int value) {
		if (post != null) {
			post.setReward_lyb(value);
			rewardText.setText("" + post.getReward_lyb());
		}
	}

	public void bind(boolean isDeleted, PostItemBean post) {
		// A deleted post hides all main content and shows only the deletion tip; no other view or
		// field is touched.
		if (isDeleted) {
			mainContent.setVisibility(GONE);
			deleteTip.setVisibility(View.VISIBLE);
		} else {
			this.post = post;
			commentCountText.setText("" + post.getComment_count());
			supportText.setText("" + post.getRecom_count());
			// The server time must be in yyyy-MM-dd HH:mm:ss form; the parsed date is then passed
			// to TimeFormatter for a short display.
			Date date = DateUtil.parseDate(post.getTime(),
					"yyyy-MM-dd HH:mm:ss");
			timeText.setText(TimeFormatter.formatShortTime(date));
			userNameText.setText(post.getName());
			// The tag carries the bean on the author row, though the click listener itself reads
			// the post field.
			userInfoView.setTag(post);

			// The reward icon and amount appear only when can_reward equals 1; any other value
			// hides both.
			if (post.getCan_reward() == 1) {
				rewardIcon.setVisibility(View.VISIBLE);
				rewardText.setVisibility(View.VISIBLE);
				rewardText.setText("" + post.getReward_lyb());
			} else {
				rewardIcon.setVisibility(View.GONE);
				rewardText.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(post.getTitle())) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setVisibility(View.VISIBLE);
				titleView.setColorText(post.getTitle(), getContext());
			}
			// A post that quotes another shows its own intro above the quoted block, with the
			// intro view hidden when the intro is empty; a post without a quote shows its full
			// content instead.
			if (!post.isEmptyRef()) {
				contentView.setVisibility(TextUtils.isEmpty(post.getIntro())?GONE:VISIBLE);
				contentView.setColorText(post.getIntro());
				refLayout.setVisibility(VISIBLE);
				PostItemBean ref = post.getRef();
				// A missing quoted bean, or one with id 0, counts as a removed original and gets a
				// fixed message in place of a title and intro.
				if (ref == null || ref.getId()==0) {
					refContent.setColorText("\u62b1\u6b49\uff0c\u539f\u5e16\u5df2\u88ab\u5220\u9664");
					refContent.setVisibility(VISIBLE);
				}else{
					String title = ref.getTitle();
					String intro = ref.getIntro();
					// These views are only ever made visible here, never hidden, so their state
					// before a quote is shown comes from the layout.
					if (!StringUtils.isEmpty(title)) {
						refTitle.setColorText(title, getContext());
						refTitle.setVisibility(VISIBLE);
					}
					if (!StringUtils.isEmpty(intro)) {
						refContent.setColorText(intro);
						refContent.setVisibility(VISIBLE);
						refContent.invalidate();
					}
				}
			} else {
				contentView.setVisibility(View.VISIBLE);
				contentView.setColorText(post.getContent());
			}

			// The sticky and essential flags use 1 for on; every other value hides the badge.
			if (post.getSticky_state() == 1) {
				topIcon.setVisibility(View.VISIBLE);
			} else {
				topIcon.setVisibility(View.GONE);
			}

			if (post.getEssential_state() == 1) {
				goodIcon.setVisibility(View.VISIBLE);
			} else {
				goodIcon.setVisibility(View.GONE);
			}

			// The post's first picture URL drives jiaVIcon; with no URL the badge is hidden.
			if (TextUtils.isEmpty(post.getFirstPic())) {
				jiaVIcon.setVisibility(View.GONE);
			} else {
				jiaVIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(post.getFirstPic(), jiaVIcon,
						CommonUtils.getInstance().getArgbImageOptions());
			}

			// The avatar URL goes through ApiUrls.sanitizeText and is loaded with the default
			// options rather than the ARGB set used above.
			String avator = ApiUrls.sanitizeText(post.getAvatar());

			ImageLoader.getInstance().displayImage(avator, iconView,
					CommonUtils.getInstance().getDefaultImageOptions());
		}

	}

	private OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
			if(v.getId() == R.id.user_info_view){
				if(post != null){
					Navigator.openHeaderJump(post, getContext());
				}
			}else if(v.getId() == R.id.refenerce_layout){
				//非正常数据不能进详情
				if(!post.isEmptyRef()){
					Navigator.openContentJump(post.getRef(), getContext());
				}
			}

        }
    };
}
