/*
 * Shows up to four users in fixed slots, each with an avatar and a name. Tapping a slot opens that
 * user's page and records the user in SearchHistory. setUserList fills the slots in list order and
 * tags each filled slot with its UserEntity. The single shared click listener reads that tag to
 * know which user was tapped.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.SearchHistory;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

public class UserHistoryView extends LinearLayout {
	
	private View userLayout1;
	private View userLayout2;
	private View userLayout3;
	private View userLayout4;
	
	private RoundedImageView userIcon1;
	private RoundedImageView userIcon2;
	private RoundedImageView userIcon3;
	private RoundedImageView userIcon4;

	private TextView userName1;
	private TextView userName2;
	private TextView userName3;
	private TextView userName4;

	private ArrayList<UserEntity> users; 
	
	/**
	 * The tag is set only by setUserList, so a slot that was never filled has a null tag and its
	 * taps do nothing.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UserEntity user = (UserEntity) v.getTag();
			if (user != null) {
				// Navigation happens before the user is added to the search history.
				Navigator.startPersonalMainPage(user.getId(), getContext());
				SearchHistory.getInstance().addUserHistory(user);
			}
		}};

	public UserHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public UserHistoryView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.user_history_layout, this, true);
		userLayout1 = findViewById(R.id.user_layout_1);
		userLayout2 = findViewById(R.id.user_layout_2);
		userLayout3 = findViewById(R.id.user_layout_3);
		userLayout4 = findViewById(R.id.user_layout_4);
		userIcon1 = (RoundedImageView) findViewById(R.id.user_icon_1);
		userIcon2 = (RoundedImageView) findViewById(R.id.user_icon_2);
		userIcon3 = (RoundedImageView) findViewById(R.id.user_icon_3);
		userIcon4 = (RoundedImageView) findViewById(R.id.user_icon_4);
		userName1 = (TextView) findViewById(R.id.user_name_1);
		userName2 = (TextView) findViewById(R.id.user_name_2);
		userName3 = (TextView) findViewById(R.id.user_name_3);
		userName4 = (TextView) findViewById(R.id.user_name_4);
		
		userLayout1.setOnClickListener(itemClickListener);
		userLayout2.setOnClickListener(itemClickListener);
		userLayout3.setOnClickListener(itemClickListener);
		userLayout4.setOnClickListener(itemClickListener);
	}
	
	/**
	 * A null list hides the whole view. Nothing here sets it back to VISIBLE, so a later non-null
	 * list leaves it hidden unless the caller shows it.
	 */
	public void setUserList(ArrayList<UserEntity> users) {
		this.users = users;
		if (this.users == null) {
			setVisibility(GONE);
			return;
		}
		
		UserEntity user1 = null;
		UserEntity user2 = null;
		UserEntity user3 = null;
		UserEntity user4 = null;

		// Only the first four entries are used. With two users, slots one and two are filled and
		// slots three and four become INVISIBLE. An empty list leaves all four invisible while the
		// view itself stays visible.
		if (users.size() > 0) {
			user1 = users.get(0);
		}
		
		if (users.size() > 1) {
			user2 = users.get(1);
		}
		
		if (users.size() > 2) {
			user3 = users.get(2);
		}
		
		if (users.size() > 3) {
			user4 = users.get(3);
		}
		
		// TextView.setTextSize(float) uses sp units. The size is reapplied on every call.
		userName1.setTextSize(15);
		userName2.setTextSize(15);
		userName3.setTextSize(15);
		userName4.setTextSize(15);
		
		if (user1 != null) {
			userName1.setText(user1.getName());
			// The avatar string goes through ApiUrls.sanitizeText before ImageLoader loads it with
			// the shared default options.
			String icon1 = ApiUrls.sanitizeText(user1.getAvatar());
			ImageLoader.getInstance().displayImage(icon1, userIcon1,CommonUtils.getInstance().getDefaultImageOptions());
			userLayout1.setTag(user1);
			userLayout1.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots keep
			// their positions.
			userLayout1.setVisibility(INVISIBLE);
		}
		
		if (user2 != null) {
			userName2.setText(user2.getName());
			String icon2 = ApiUrls.sanitizeText(user2.getAvatar());
			ImageLoader.getInstance().displayImage(icon2, userIcon2,CommonUtils.getInstance().getDefaultImageOptions());
			userLayout2.setTag(user2);
			userLayout2.setVisibility(VISIBLE);
		} else {
			userLayout2.setVisibility(INVISIBLE);
		}
		
		if (user3 != null) {
			userName3.setText(user3.getName());
			String icon3 = ApiUrls.sanitizeText(user3.getAvatar());
			ImageLoader.getInstance().displayImage(icon3, userIcon3,CommonUtils.getInstance().getDefaultImageOptions());
			userLayout3.setTag(user3);
			userLayout3.setVisibility(VISIBLE);
		} else {
			userLayout3.setVisibility(INVISIBLE);
		}
		
		if (user4 != null) {
			userName4.setText(user4.getName());
			String icon4 = ApiUrls.sanitizeText(user4.getAvatar());
			ImageLoader.getInstance().displayImage(icon4, userIcon4,CommonUtils.getInstance().getDefaultImageOptions());
			userLayout4.setTag(user4);
			userLayout4.setVisibility(VISIBLE);
		} else {
			userLayout4.setVisibility(INVISIBLE);
		}
	}
}
