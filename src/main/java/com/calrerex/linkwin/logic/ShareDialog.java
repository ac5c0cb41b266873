/*
 * Shows a bottom popup that shares a MarketArticleEntity to four targets, the SHARE_MEDIA QQ,
 * WEIXIN, WEIXIN_CIRCLE and SINA constants, through the social SDK's ShareAction. One shared
 * instance keeps at most one PopupWindow reference in the popup field. showShare and
 * showShareWithTitle each inflate share_ui, label its tiles through initShareItems, and wire each
 * tile to a ShareAction whose image comes from buildMedia. A tile click starts the share and
 * dismisses the popup at once. shareListener later toasts the outcome and calls dismissPopup
 * again, which by then does nothing. The two show methods differ only in which article fields fill
 * the WEIXIN_CIRCLE and SINA shares.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog {

	/**
	 * Created eagerly and shared by every caller, so a second show call replaces the stored popup
	 * reference.
	 */
	private static ShareDialog INSTANCE = new ShareDialog();

	private ShareDialog() {
	}

	public static ShareDialog getInstance() {
		return INSTANCE;
	}

	/**
	 * Callback for every ShareAction started here: each outcome shows its own toast through
	 * TApplication's instance and then closes any popup still showing.
	 */
	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtils.showToast(TApplication.getInstance(), "分享成功");
			dismissPopup();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showToast(TApplication.getInstance(), "分享失败");
			dismissPopup();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showToast(TApplication.getInstance(), "分享取消了");
			dismissPopup();
		}
	};

	/**
	 * The popup currently tracked for dismissal; null when none has been shown or after
	 * dismissPopup or the dismiss listener cleared it.
	 */
	private PopupWindow popup;

	/**
	 * Dismisses only a popup that is actually showing, then drops the reference; calling it with
	 * nothing shown, or twice in a row, does nothing.
	 */
	public void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
	}

	/**
	 * Clears the popup field when this window closes by any route, such as an outside touch, but
	 * only if the field still points at this window. This keeps an older popup's dismissal from
	 * wiping the reference to a newer one.
	 */
	private void clearOnDismiss(final PopupWindow window) {
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (popup == window) {
					popup = null;
				}
			}
		});
	}

	/**
	 * Does nothing when activity is null or finishing or article is null; otherwise builds a
	 * full-width, focusable popup and shows it at the bottom of parent's window.
	 */
	public void showShare(final Activity activity, final View parent, final MarketArticleEntity article) {
		if (activity != null && !activity.isFinishing() && article != null) {
			View contentView = LayoutInflater.from(activity).inflate(R.layout.share_ui, null, true);
			initShareItems(contentView);
			popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			clearOnDismiss(popup);
			popup.setBackgroundDrawable(new ColorDrawable());
			popup.setOutsideTouchable(true);
			popup.update();
			contentView.findViewById(R.id.qq_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// buildMedia runs at click time, so the image choice reflects the article's
					// bitmap as it is when the user taps, not when the popup opened.
					new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.wx_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.wxcircle_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Here the intro fills both title and text, whereas the QQ and WEIXIN tiles
					// take the title from getTitle.
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(buildMedia(activity, article)).withTitle(article.getIntro()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.sina_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This SINA share attaches no media and appends the detail link to the intro
					// after one space, instead of passing it through withTargetUrl.
					new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withTitle(article.getTitle()).withText(article.getIntro() + " " + article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissPopup();

				}
			});
			// The background must stay non-null so outside touches still dismiss the popup.
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			popup.setBackgroundDrawable(dw);
			// Gravity.BOTTOM with zero offsets puts the full-width popup at the bottom edge of the
			// window that parent belongs to.
			popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Fills the image_icon and text_content children of each of the four tiles, looking each child
	 * up inside its own tile because the tiles reuse the same child ids.
	 */
	private void initShareItems(View contentView) {
		((ImageView) contentView.findViewById(R.id.qq_click).findViewById(R.id.image_icon)).setImageResource(R.drawable.umeng_socialize_qq_on);
		((TextView) contentView.findViewById(R.id.qq_click).findViewById(R.id.text_content)).setText("QQ");

		((ImageView) contentView.findViewById(R.id.wx_click).findViewById(R.id.image_icon)).setImageResource(R.drawable.umeng_socialize_wechat);
		((TextView) contentView.findViewById(R.id.wx_click).findViewById(R.id.text_content)).setText("微信");

		((ImageView) contentView.findViewById(R.id.wxcircle_click).findViewById(R.id.image_icon)).setImageResource(R.drawable.umeng_socialize_wxcircle);
		((TextView) contentView.findViewById(R.id.wxcircle_click).findViewById(R.id.text_content)).setText("微信朋友圈");

		((ImageView) contentView.findViewById(R.id.sina_click).findViewById(R.id.image_icon)).setImageResource(R.drawable.umeng_socialize_sina_on);
		((TextView) contentView.findViewById(R.id.sina_click).findViewById(R.id.text_content)).setText("新浪微博");
	}

	/**
	 * Same popup as showShare, except that the WEIXIN_CIRCLE share uses the title as its title,
	 * and the SINA share attaches the buildMedia image and puts the title, a space and the detail
	 * link in its text.
	 */
	public void showShareWithTitle(final Activity activity, final View parent, final MarketArticleEntity article) {
		if (activity != null && !activity.isFinishing() && article != null) {
			View contentView = LayoutInflater.from(activity).inflate(R.layout.share_ui, null, true);
			initShareItems(contentView);
			popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			clearOnDismiss(popup);
			popup.setBackgroundDrawable(new ColorDrawable());
			popup.setOutsideTouchable(true);
			popup.update();
			contentView.findViewById(R.id.qq_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.wx_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});
			contentView.findViewById(R.id.wxcircle_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getIntro()).withTargetUrl(article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});

			contentView.findViewById(R.id.sina_click).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(buildMedia(activity, article)).withTitle(article.getTitle()).withText(article.getTitle() + " " + article.getDetail()).setCallback(shareListener).share();
					dismissPopup();
				}
			});

			contentView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissPopup();

				}
			});
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			popup.setBackgroundDrawable(dw);
			popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Picks the image in priority order: the in-memory bitmap if present and not recycled, else
	 * the share image URL when non-empty, else the bundled logo_share drawable, so the result is
	 * never null.
	 */
	private UMImage buildMedia(Activity activity, MarketArticleEntity article) {
		Bitmap bitmap = article.getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			return new UMImage(activity, bitmap);
		}

		if (!StringUtils.isEmpty(article.getShareImgUrl())) {
			return new UMImage(activity, article.getShareImgUrl());
		}

		return new UMImage(activity, R.drawable.logo_share);
	}
}
