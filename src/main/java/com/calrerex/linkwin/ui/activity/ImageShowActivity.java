/*
 * Shows a swipeable full-screen gallery, opening on the image named by the "image_url" extra
 * within the list from the "image_list" extra. onCreate first cleans the list, quits if there is
 * no start URL, and then rewrites every URL with resolveUrl before the pager is built. Each page
 * is a TouchImageView tagged with its URL. The shared load listener finds a page by that tag, sets
 * its bitmap, stores it in bitmapCache and reveals the save button. Tapping save writes the cached
 * bitmap of the current page to storage. Any other tap finishes the activity.
 */
package com.calrerex.linkwin.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.adapter.PageChangeListener;
import com.calrerex.linkwin.ui.custom_ui.ExtendedViewPager;
import com.calrerex.linkwin.ui.custom_ui.TouchImageView;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageShowActivity extends BaseActivity {

	/**
	 * Start image URL. After prepareImageList it holds the resolved form, which is compared
	 * against the resolved list entries.
	 */
	private String imageUrl;

	private ImageView saveButton;

	private ArrayList<String> imageList;

	/**
	 * Keyed by the URI the loader reports, which is the resolved URL. Saving reads from this map,
	 * so only pages whose load has completed can be saved.
	 */
	private HashMap<String, Bitmap> bitmapCache;

	private ExtendedViewPager viewPager;

	/**
	 * Page to open on. It stays 0 when no entry matches the start URL, and if the URL occurs more
	 * than once the last match wins.
	 */
	private int currentIndex;

	private TextView pageTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, false);

		// Passing 0 for both animations turns off the open transition.
		overridePendingTransition(0, 0);
		imageUrl = getIntent().getStringExtra("image_url");
		imageList = getIntent().getStringArrayListExtra("image_list");

		statusBarManager.setTintColor(Color.parseColor("#000000"));

		// This runs before the empty check. When the list is empty, the start URL becomes its
		// single entry, so the pager always has a page for a non-empty start URL.
		removeEmptyUrls();

		// An empty start URL ends the activity before any layout is set, so initViews and the
		// loader never run.
		if (TextUtils.isEmpty(imageUrl)) {
			finish();
			return;
		}
		setContentView(R.layout.image_show_layout);
		prepareImageList();
		initViews();
		showLoading(this, true);
	}

	private void prepareImageList() {
		bitmapCache = new HashMap<String, Bitmap>();

		// The start URL goes through the same rewrite as each list entry, so the equals check
		// compares like with like.
		imageUrl = resolveUrl(imageUrl);

		for (int i = 0; i < imageList.size(); ++i) {
			imageList.set(i, resolveUrl(imageList.get(i)));

			if (imageUrl.equals(imageList.get(i))) {
				currentIndex = i;
			}
		}
	}

	/**
	 * Host-served URLs have every "480_" substring replaced with "orgi". Any other URL goes
	 * through appendWebpFormat. A null or empty URL is returned unchanged.
	 */
	private String resolveUrl(String url) {
		if (!TextUtils.isEmpty(url)) {

			if (url.contains(AppSettings.IMAGE_HOST)) {
				url = url.replace("480_", "orgi");
			} else {
				url = CommonUtils.getInstance().appendWebpFormat(url);
			}
		}

		return url;
	}

	/**
	 * Iterates backwards so that removing an entry does not shift the indices still to be visited.
	 * For a non-empty list, the start URL is not added even if it is absent.
	 */
	private void removeEmptyUrls() {
		if (null == imageList) {
			imageList = new ArrayList<String>();
		}

		if (0 == imageList.size()) {
			if (!TextUtils.isEmpty(imageUrl)) {
				imageList.add(imageUrl);
			}
			return;
		}

		for (int i = imageList.size() - 1; i >= 0; --i) {
			if (TextUtils.isEmpty(imageList.get(i))) {
				imageList.remove(i);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("查看大图");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("查看大图");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}

	private void initViews() {
		saveButton = (ImageView) findViewById(R.id.showimage_save);
		saveButton.setOnClickListener(clickListener);
		pageTipView = (TextView) findViewById(R.id.page_tip);

		// Kept hidden until some image finishes loading, at which point onLoadingComplete shows
		// it.
		saveButton.setVisibility(View.GONE);

		viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		// The pager and every page share clickListener, and only the save button has its own
		// branch, so a tap on an image closes the gallery.
		viewPager.setOnClickListener(clickListener);
		viewPager.setAdapter(new ImagePagerAdapter(imageList));
		// The page listener is attached after the jump, so the tip is written by hand on the next
		// lines.
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// For example, currentIndex 2 in a list of 5 gives "3/5".
		String tip = (currentIndex + 1) + "/" + imageList.size();
		pageTipView.setText(tip);
	}

	/**
	 * instantiateItem returns the page view itself, which is why isViewFromObject can compare
	 * identities and destroyItem can remove the object directly.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<String> imageUrls;

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			return loadView(view, position);
		}

		public ImagePagerAdapter(ArrayList<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			return imageUrls != null ? imageUrls.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * A fresh load starts each time a page is instantiated. The tag is what the listener uses
		 * to find the page again; if the page has been destroyed by then, the lookup returns null
		 * and the bitmap is not cached.
		 */
		public View loadView(ViewGroup view, int position) {
			TouchImageView imageView = new TouchImageView(view.getContext());

			imageView.setTag(imageUrls.get(position));
			imageView.setOnClickListener(clickListener);

			imageView.setImageResource(R.drawable.img_load_help);

			ImageLoader.getInstance().loadImage(imageUrls.get(position), imageLoadListener);

			view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.showimage_save) {
				// 保存到相册
				if (CommonUtils.getInstance().isFastClick()) {
					return;
				}

				// The current page's URL selects its cached bitmap. Nothing happens if that page
				// has not loaded.
				Bitmap bitmap = bitmapCache.get(
						imageList.get(viewPager.getCurrentItem()));

				if (null != bitmap) {
					String result = FileUtil.saveBitmap(ImageShowActivity.this,
							bitmap);

					// The confirmation toast appears only when saveBitmap returns a non-empty
					// string.
					if (!TextUtils.isEmpty(result)) {
						Toast.makeText(ImageShowActivity.this
								.getApplicationContext(), "图片已保存到系统相册 ",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				finish();
			}
		}
	};

	private com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageLoadListener = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Any load result clears the loading indicator shown in onCreate.
			dismissLoading();

			// A null or recycled bitmap is treated as a failure, and nothing is cached.
			if (null == loadedImage || loadedImage.isRecycled()) {
				Toast.makeText(ImageShowActivity.this,
						"图片加载失败，请检查网络", Toast.LENGTH_SHORT).show();

			} else {
				TouchImageView imageView = (TouchImageView) viewPager
						.findViewWithTag(imageUri);

				if (null != imageView) {
					imageView.setImageBitmap(loadedImage);
					bitmapCache.put(imageUri, loadedImage);
					saveButton.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			dismissLoading();

			TouchImageView imageView = (TouchImageView) viewPager
					.findViewWithTag(imageUri);

			if (null != imageView) {
				imageView.setImageResource(R.drawable.img_load_help);
			}

			Toast.makeText(ImageShowActivity.this, "图片加载失败，请检查网络",
					Toast.LENGTH_SHORT).show();

		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// position is 0-based, so page 0 of 4 shows "1/4".
			String tip = (position + 1) + "/" + imageList.size();
			pageTipView.setText(tip);
		}
	};

}
