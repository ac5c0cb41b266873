/*
 * Turns a list of FinanceAdBean banners into a swipeable pager of ImageViews. setAds builds one
 * ImageView per bean up front, loads a density-matched image into it, stores the bean as the
 * view's tag and attaches a shared click listener. The pager callbacks then only add and remove
 * these prebuilt views. On a tap, the listener reads the bean back from the tag and routes it by
 * its type.
 */
package com.calrerex.linkwin.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.entity.FinanceAdBean;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.ArrayList;

public class AdPagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<ImageView> imageViews;

    /**
     * Shared by every banner view, and it relies on setAds having stored the bean as the view tag.
     * For type 1, the URL is parsed for a post id: a positive id opens that forum article, and
     * otherwise the URL opens in the disclaimer screen. Any other type goes to
     * SystemUtils.openUrl.
     */
    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!(view.getTag() instanceof FinanceAdBean)) {
                return;
            }
            FinanceAdBean bean = (FinanceAdBean) view.getTag();
            if (bean == null) {
                return;
            }
            String url = bean.getUrl();
            if (bean.getType() == 1) {
                int id = ServerUrls.parsePostId(url);
                if (id > 0) {
                    Navigator.startForumArticle(id, context);
                } else {
                    Navigator.startDisclaimer(context, url);
                }
            } else {
                SystemUtils.openUrl(context, url);
            }
        }
    };

    public AdPagerAdapter(Context c) {
        this.context = c;
    }

    /**
     * Replaces all banners by dropping the old views from the list. A null or empty argument
     * leaves the pager with zero pages after the notify.
     */
    public void setAds(ArrayList<FinanceAdBean> beans) {
        if (imageViews != null) {
            imageViews.clear();
        } else {
            imageViews = new ArrayList<>();
        }
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); ++i) {
                ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.ad_img_layout, null);
                String imgUrl = getImageUrl((Activity)context,beans.get(i));
                img.setTag(beans.get(i));
                img.setOnClickListener(adClickListener);
                // If the inflated layout already carries a drawable, that drawable is passed in
                // the display options; otherwise the default options are used.
                if (img.getDrawable() == null) {
                    ImageLoader.getInstance().displayImage(imgUrl, img, CommonUtils.getInstance().getDefaultImageOptions());
                } else {
                    ImageLoader.getInstance().displayImage(imgUrl, img, CommonUtils.getInstance().getDrawableImageOptions(img.getDrawable()));
                }
                imageViews.add(img);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageViews != null ? imageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returns the prebuilt view itself as the page key, which is why isViewFromObject compares by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in imageViews and is added again when the page comes
        // back.
        container.removeView((View) object);
    }

    // Picks the image source that matches the screen density
    private String getImageUrl(Activity pCtx,FinanceAdBean bannerObj) {
        String url = null;
        // Returns null without reading the display when the activity is no longer alive.
        if (SystemUtils.isActivityDead(pCtx))
            return url;
        DisplayMetrics metrics = new DisplayMetrics();
        pCtx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scale = metrics.density;
        // For example, density 1.5 picks small, 2.0 or 2.75 picks middle, and 3.0 or more picks
        // large.
        if (scale < 2f) {
            url = bannerObj.getSmall_src();
        } else if (scale < 3f) {
            url = bannerObj.getMiddle_src();
        } else {
            url = bannerObj.getLarge_src();
        }

        return url;
    }
}
