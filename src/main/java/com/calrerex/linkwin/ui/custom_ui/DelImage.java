/*
 * Shows a remote image that removes itself when tapped. setImageUrl loads the image through the
 * shared ImageLoader and shows the view, or clears and hides it for an empty URL. Tapping either
 * the image or its delete glyph clears the image, hides the view and reports the removed URL to
 * the DeleteCallback.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

/**
 * 带删除的图片显示
 */

public class DelImage extends RelativeLayout {

    private ImageView previewImage;
    private TextView deleteText;
    /**
     * Public and also set through setDeleteCallBack. When it is null, deletions happen without
     * notice.
     */
    public DeleteCallback callback;
    /**
     * The URL currently displayed, or null after a delete or an empty set; setImageUrl compares
     * against it to skip redundant loads.
     */
    private String imageUrl;

    public DelImage(Context context) {
        super(context);
        initViews();
    }

    public DelImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DelImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.delete_img_layout, this, true);
        previewImage = (ImageView) findViewById(R.id.show_img);
        deleteText = (TextView) findViewById(R.id.delete_img);
        // The delete label is drawn with the app's icon typeface, and both child views share one
        // listener, so tapping either one deletes.
        deleteText.setTypeface(TApplication.getInstance().getIconTypeface());

        deleteText.setOnClickListener(clickListener);
        previewImage.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            previewImage.setImageBitmap(null);
            setVisibility(View.GONE);
            // The URL is read before it is cleared, so the callback receives the removed URL.
            // Because the stored URL becomes null, a later setImageUrl with that same URL loads it
            // again.
            String deletedUrl = imageUrl;
            imageUrl = null;
            if (callback != null) {
                callback.onDelete(deletedUrl);
            }
        }
    };

    public void setImageUrl(String imageUrl) {
        // A repeat of the same non-empty URL is ignored, while null or empty always clears the
        // image and hides the view.
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.equals(this.imageUrl)) {
            this.imageUrl = imageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrl, previewImage, getConfig());
            } else {
                previewImage.setImageBitmap(null);
                setVisibility(View.GONE);
            }
        }
    }

    private DisplayImageOptions getConfig() {
        // Builds new options on each call. RGB_565 uses two bytes per pixel and has no alpha, and
        // resetViewBeforeLoading clears the old image while the new one loads.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    public interface DeleteCallback {
        void onDelete(String imgUrl);
    }

    public void setDeleteCallBack(DeleteCallback callback) {
        this.callback = callback;
    }

}
