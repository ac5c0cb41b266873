/*
 * Displays the title bar of a user's profile page: a back button, a refresh button that can be
 * swapped for a running animation, and a user panel with avatar, name, intro and verification
 * badge. setUserInfo stores the user and fills the panel. onClick later uses that stored user to
 * open the intro screen, or to start Navigator screens whose title is first- or third-person
 * depending on whether the user's id matches the logged-in user. startRefresh and stopRefresh swap
 * the refresh button and the animation, and track the running state in isRefrshing so that
 * starting twice first stops the running animation.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.MyAttentionActicity;
import com.calrerex.linkwin.ui.activity.PersonalIntroActivity;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

public class PersonalPageTitle extends LinearLayout implements OnClickListener {

	private View userPanel;

	private TextView refreshBtn;
	private ImageView refreshAnim;
	private TextView leftBtn;

	private RoundedImageView photo;
	private TextView nameView;
	private ImageView certification;
	private TextView introView;
	private LinearLayout nameLayout;

	/**
	 * Becomes true in setUserInfo when the user matches the logged-in user; passed to
	 * Navigator.startTaStocks.
	 */
	private boolean isSelf = false;
	private UserEntity user;
	
	/**
	 * Starts as an empty list; setUcodes replaces it with the list the caller passes, and the
	 * portfolio click hands it to Navigator.startTaStocks.
	 */
	private ArrayList<String> ucodes = new ArrayList<String>();
	
	/**
	 * True between startRefresh and stopRefresh; it decides whether stopRefresh does anything.
	 */
	private boolean isRefrshing = false;
	
	private View titleBar;

	public PersonalPageTitle(Context context) {
		super(context);
		initViews(context);
	}

	public PersonalPageTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.personal_page_title,
				PersonalPageTitle.this);
		this.setOrientation(LinearLayout.VERTICAL);
		TextView iv_arrow = (TextView) findViewById(R.id.iv_arrow);
		iv_arrow.setTypeface(TApplication.getInstance().getIconTypeface());
		userPanel = findViewById(R.id.user_panel);
		photo = (RoundedImageView) findViewById(R.id.iv_photo);
		nameView = (TextView) findViewById(R.id.tv_name);
		introView = (TextView) findViewById(R.id.tv_intro);
		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		certification = (ImageView) findViewById(R.id.v_certificate_img);
		refreshBtn = (TextView) findViewById(R.id.iv_refresh);
		refreshAnim = (ImageView) findViewById(R.id.iv_refresh_anim);
		leftBtn = (TextView) findViewById(R.id.iv_left);
		titleBar = findViewById(R.id.title_bar);

		refreshBtn.setTypeface(TApplication.getInstance().getIconTypeface());
		leftBtn.setTypeface(TApplication.getInstance().getIconTypeface());
		userPanel.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * Also makes the button visible, so setting a listener is enough to show it.
	 */
	public void setRefreshBtnClickListener(OnClickListener l) {
		refreshBtn.setVisibility(View.VISIBLE);
		refreshBtn.setOnClickListener(l);
	}

	public void setRefreshIvVisibility(int visibility) {
		refreshBtn.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Context ctx = getContext();
			// The back button finishes only when the context is an Activity; otherwise the click
			// has no effect.
			if (ctx != null && ctx instanceof Activity) {
				((Activity) ctx).finish();
			}
			break;
		case R.id.user_panel:
			Intent i = new Intent();
			// Passes the user stored by setUserInfo to the intro screen under the "data" key.
			i.putExtra("data", user);
			i.setClass(getContext(), PersonalIntroActivity.class);
			getContext().startActivity(i);
			break;
		case R.id.portfolio:
			// This branch and the fans and attention branches call user.getId(), so setUserInfo
			// must have stored a non-null user first; this one also casts the context to Activity.
			int id = user.getId();
			String title = "Ta的自选";
			if (AppSettings.getCurrentUser() != null
					&& id == AppSettings.getCurrentUser().getId())
				title = "我的自选";
			Navigator.startTaStocks(title, ucodes, (Activity) getContext(), isSelf);
			break;
		case R.id.fans:
			int id1 = user.getId();
			String title1 = "Ta的粉丝";
			if (AppSettings.getCurrentUser() != null
					&& id1 == AppSettings.getCurrentUser().getId())
				title1 = "我的粉丝";
			Navigator.startMyAttention(getContext(), user.getId(),
					MyAttentionActicity.TYPE_OTHER_FANS, title1);
			break;
		case R.id.attention:
			int id2 = user.getId();
			String title2 = "Ta的关注";
			if (AppSettings.getCurrentUser() != null
					&& id2 == AppSettings.getCurrentUser().getId())
				title2 = "我的关注";
			Navigator.startMyAttention(getContext(), user.getId(),
					MyAttentionActicity.TYPE_OTHER_FOLLOWING, title2);
			break;
		default:
			break;
		}
	}

	public void setUserInfo(final UserEntity user) {
		// A null user is ignored, leaving the previously shown user and isSelf unchanged.
		if (user != null) {
			this.user = user;
			if (AppSettings.getCurrentUser() != null
					&& AppSettings.getCurrentUser().getId() == user.getId())
				isSelf = true;
			nameView.setText(user.getName());
			// With an intro, the name block is pinned to the parent's top so the intro fits
			// beneath it; without one, the intro is cleared and the name is centered vertically.
			// These are RelativeLayout params, so nameLayout's parent is expected to be a
			// RelativeLayout.
			if (!StringUtils.isEmpty(user.getIntro())) {
				android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				nameLayout.setLayoutParams(rl);
				introView.setText(user.getIntro());
			} else {
				introView.setText("");
				android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.CENTER_VERTICAL);
				nameLayout.setLayoutParams(rl);
			}
			// The avatar address goes through sanitizeText before the image loader fetches it,
			// using the shared default display options.
			String url = ApiUrls.sanitizeText(user.getAvatar());
			ImageLoader.getInstance().displayImage(url,
					photo, CommonUtils.getInstance().getDefaultImageOptions());
			setVstae(user.getVstate());
		}
	}
	
	public void setUcodes(ArrayList<String> ucodes){
		this.ucodes = ucodes;
	}

	/**
	 * Any positive state shows a badge: 3 selects forum_user_v, any other positive value such as 1
	 * selects system_v, and 0 or a negative value hides the badge.
	 */
	public void setVstae(int vstate) {
		if (vstate > 0) {
			if (vstate == 3) {
				certification.setVisibility(View.VISIBLE);
				certification.setBackgroundResource(R.drawable.forum_user_v);
			} else {
				certification.setVisibility(View.VISIBLE);
				certification.setBackgroundResource(R.drawable.system_v);
			}
		} else
			certification.setVisibility(View.GONE);
	}
	
	public void startRefresh(){
		// Stopping a running animation first keeps the button and animation views in step before
		// restarting.
		if(isRefrshing){
			stopRefresh();
		}
		refreshBtn.setVisibility(View.GONE);
		refreshAnim.setVisibility(View.VISIBLE);
		((AnimationDrawable) refreshAnim.getDrawable()).start();
		isRefrshing = true;
	}
	
	public void stopRefresh(){
		// Calling stop when nothing is running does nothing.
		if(isRefrshing){
			((AnimationDrawable) refreshAnim.getDrawable()).stop();
			refreshBtn.setVisibility(View.VISIBLE);
			refreshAnim.setVisibility(View.GONE);
			isRefrshing = false;
		}
	}
	
	public boolean isRefreshing(){
		return isRefrshing;
	}
}
