/*
 * Shows up to three remote images in a grid: setImgList copies the first three URLs into imageUrls
 * and refreshes ImageAdapter, whose getView loads a size-suffixed thumbnail URL into each cell
 * through ImageLoader. The load listener switches the scale type once loading fails or completes.
 * Tapping a cell opens the image viewer with the shown URL list and that cell's original URL.
 * Thumbnail dimensions are fixed once at construction from the display width.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.CommonUtils;

import java.util.ArrayList;

/**
 * 显示最多三张缩略图的网格
 */
public class FocusGridView extends GridView {
    private int itemWidth; //单个图片宽度
    private int itemHeight; //单个图片高度
    /**
     * Also the list handed to the image viewer, so it holds the original URLs, not the thumbnail
     * ones.
     */
    private ArrayList<String> imageUrls;
    private ImageAdapter imageAdapter;


    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag holds the original URL set in getView, which the viewer receives as the
            // image to show.
            Navigator.startImageShow(view.getContext(), imageUrls, (String) view.getTag());
        }
    };
    private ImageLoadingListener imageLoadListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load falls back to FIT_XY, the same scale type each bind starts with.
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    public FocusGridView(Context context) {
        super(context);
        initSize();
    }

    public FocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public FocusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }

    private void initSize() {
        // Example: displayWidth 1080 with 15dp = 45px gives (1080 - 90) / 3 = 330 per image.
        int horizontalSpacing = CommonUtils.getInstance().dp2px(15) * 2;
        itemWidth = (AppSettings.displayWidth - horizontalSpacing) / 3;// 计算单个图片宽度
        itemHeight = CommonUtils.getInstance().dp2px(64);
    }

    /**
     * The adapter and URL list are created on the first call and reused after it; imgList must be
     * non-null. Example: five URLs keep the first three, an empty list empties the grid.
     */
    public void setImgList(ArrayList<String> imgList) {
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter();
            imageUrls = new ArrayList<String>();
            this.setAdapter(imageAdapter);
        }
        imageUrls.clear();
        int size = Math.min(3, imgList.size());// 只取前三个图片
        for (int i = 0; i < size; i++) {
            imageUrls.add(imgList.get(i));// 添加图片
        }
        imageAdapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return imageUrls != null ? imageUrls.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String imgUrl = imageUrls.get(position);
            // The thumbnail request carries the item size from initSize, while the tag and viewer
            // keep the plain URL.
            String attachedImageUrl = CommonUtils.getInstance().appendWidthHeightThumbnail(
                    imgUrl, itemWidth, itemHeight);
            if (convertView == null) {
                // Inflated without a parent, so layout params from the item layout's root are not
                // applied.
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.focus_img_layout_item, null);
            }
            ImageView itemImg = (ImageView) convertView.findViewById(R.id.focus_img_item);
            // Reset on every bind, before the load, because a recycled view may still hold
            // CENTER_CROP from an earlier image, and the load listener changes it once loading
            // finishes, which for a cached image is already within displayImage.
            itemImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(attachedImageUrl, itemImg,
                    CommonUtils.getInstance().getDefaultImageOptions(), imageLoadListener);
            // Set on every bind, so a recycled view opens the URL of its current position.
            itemImg.setTag(imageUrls.get(position));
            itemImg.setOnClickListener(itemClickListener);
            return convertView;
        }
    }
}
