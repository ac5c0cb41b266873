/*
 * Shows a user's profile, meaning name, avatar, intro text and a certificate badge, from the
 * `UserEntity` passed as the "data" extra. It registers with `TApplication` differently when that
 * user is the signed-in one, and closes at once if no user was passed.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户简介页
 */
public class PersonalIntroActivity extends BaseActivity {

	private RoundedImageView avatarImage;
	private TextView nameText;
	private TextView introText;
	private ImageView certificateImage;
	private UserEntity user;
	/**
	 * True only when a signed-in user exists and that user's id equals the shown user's id.
	 */
	private boolean isSelf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_intro_ui);
		user = (UserEntity) getIntent().getSerializableExtra("data");

		if (user != null) {
			if (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() == user.getId()) {
				isSelf = true;
			}
			if (isSelf) {
				// Only the boolean passed to `addActivity` differs between the two cases.
				TApplication.getInstance().addActivity(this, true);
			} else {
				TApplication.getInstance().addActivity(this, false);
			}

			initViews();
		} else {
			// Finishing here skips `initViews`, which needs `user` to be non-null.
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onPageStart("他人简介");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd("他人简介");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

	private void initViews() {
		avatarImage = (RoundedImageView) findViewById(R.id.iv_photo);
		nameText = (TextView) findViewById(R.id.tv_name);
		introText = (TextView) findViewById(R.id.intro);
		certificateImage = (ImageView) findViewById(R.id.v_certificate_img);

		// Must run after the lookups above, since every text and image below is written into those
		// views.
		nameText.setText(user.getName());

		if (!StringUtils.isEmpty(user.getIntro())) {
			introText.setText(user.getIntro());
		} else {
			// An empty intro falls back to a fixed placeholder sentence.
			introText.setText("这位大神还没有填写简介~");
		}

		// The avatar URL goes through `ApiUrls.sanitizeText` before loading, and the shared
		// default image options are used.
		String avatar = ApiUrls.sanitizeText(user.getAvatar());
		ImageLoader.getInstance().displayImage(avatar, avatarImage, CommonUtils.getInstance().getDefaultImageOptions());
		// Only `vstate` 3 shows the certificate badge; every other value hides it.
		if (user.getVstate() == 3) {
			certificateImage.setVisibility(View.VISIBLE);
		} else {
			certificateImage.setVisibility(View.GONE);
		}
	}

}
