/*
 * Groups helpers for number and date formatting, dp/sp/px conversion, text metrics on a Paint,
 * image-URL suffixes and image-loader options, GB-code pattern checks, post-list id lookups and
 * string tests, all reached through one lazily created shared instance. getMaxId builds on
 * getFirstNonStickyIndex; the other methods stand alone. The only state is two timestamps that the
 * click and refresh throttles read and overwrite, so their results depend on when each was last
 * called.
 */
package com.calrerex.linkwin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * and class initialization makes that happen only once.
     */
    private static final class InstanceHolder {
        public static final CommonUtils instance = new CommonUtils();
    }

    public static final CommonUtils getInstance() {
        return InstanceHolder.instance;
    }

    public String formatDecimal(float value) {
        // Always two decimals with at least one integer digit: 3.14159 gives "3.14" and 0.5 gives
        // "0.50"; DecimalFormat rounds half-even by default.
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(value);

    }

    public String formatDate(long date, String format) {
        // Uses the default locale and time zone; format is a SimpleDateFormat pattern, and an
        // invalid pattern throws IllegalArgumentException.
        Date date1 = new Date(date);
        return new SimpleDateFormat(format).format(date1);
    }

    public int dp2px(float dpValue) {
        final float scale = TApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole number:
        // at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dp(float pxValue) {
        final float scale = TApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public int px2sp(float pxValue) {
        // The sp conversions use scaledDensity, which includes the user's font-size setting; the
        // dp conversions use density.
        final float scale = TApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public int sp2px(float spValue) {
        final float scale = TApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public <T> boolean isSameList(List<T> list1, List<T> list2) {
        // Compares as sets: each list must contain every element of the other by equals, so order
        // and duplicates are ignored and [1, 1, 2] matches [2, 1].
        if (list1 == null && list2 == null) {
            return true;
        } else if ((list1 == null && list2 != null)
                || (list1 != null && list2 == null)) {
            return false;
        } else if (list1.containsAll(list2) && list2.containsAll(list1)) {
            return true;
        } else {
            return false;
        }
    }

    public float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative and bottom positive relative to the baseline, so bottom - top is the
        // full line box, rounded up to whole pixels.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    public Rect getTextBounds(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    // 由底部坐标 y 得到基线位置
    public float getTextBaseline(Paint paint, float y) {
        // bottom is the distance below the baseline, so subtracting it from y puts the lowest
        // point of the text at y.
        return y - paint.getFontMetrics().bottom;
    }

    // 文字顶偏移
    public float getTextTopOffset(Paint paint) {
        // ascent is negative, so this is leading plus the ascent's size, the distance from the top
        // of the text down to its baseline.
        return paint.getFontMetrics().leading - paint.getFontMetrics().ascent;
    }

    // h为控件高度
    public float getCenteredBaseline(Paint paint, int h) {
        // Example with h = 100, top = -20, bottom = 5: height 25, margin (100 - 25) / 2 = 37.5,
        // baseline 100 - 37.5 - 5 = 57.5, so the text spans 37.5 to 62.5, centered.
        float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
        float top = (h - height) / 2;
        float baseline = h - top - paint.getFontMetrics().bottom;
        return baseline;
    }

    public List<Integer> replaceNullsWithZero(List<Integer> data) {
        if (data == null)
            return null;
        // Changes the list in place and returns the same object; when it holds a null, the list
        // must support set.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                data.set(i, new Integer(0));
            }
        }
        return data;
    }

    public  String appendWidthThumbnail(String image, int maxSize) {
        // A null image throws NullPointerException here. Otherwise, unless it carries the
        // no-thumbnail mark, a query starting with '?' is appended: maxSize 300 appends
        // "?imageView2/2/w/300/format/webp".
        if (image.contains(AppSettings.NO_THUMBNAIL_MARK)) {
            return image;
        } else {
            image += "?imageView2/2/w/" + maxSize + "/format/webp";
            return image;
        }
    }

    public String appendThumbnailParams(String image, int width, int height) {
        if (image.contains(AppSettings.NO_THUMBNAIL_MARK)) {
            return image;
        } else {
            // Example: width 200 and height 100 append
            // "?imageMogr2/thumbnail/!200x100r/format/webp".
            image += "?imageMogr2/thumbnail/!" + width
                    + "x" + height + "r/format/webp";
            return image;
        }
    }

    public String appendWidthHeightThumbnail(String image, int width, int height) {
        if (image.contains(AppSettings.NO_THUMBNAIL_MARK)) {
            return image;
        } else {
            image += "?imageView2/2/w/" + width + "/h/" + height + "/format/webp";
            return image;
        }
    }

    public String appendWebpFormat(String image) {
        // Only URLs on one of the two image hosts change; null, empty and other URLs come back as
        // given.
        if (!TextUtils.isEmpty(image) && (image.contains(AppSettings.IMAGE_HOST) || image
                .contains(AppSettings.OTHER_IMAGE_HOST))) {
            // The exact-suffix check keeps a second call from appending again. A URL that already
            // has a query gets the suffix joined by '|': "a.jpg?x=1" becomes
            // "a.jpg?x=1|imageView2/2/format/webp".
            if (!image.contains("?imageView2/2/format/webp")) {
                if (image.contains("?")) {

                    image += "|imageView2/2/format/webp";
                } else {
                    image += "?imageView2/2/format/webp";
                }
            }
        }
        return image;
    }

    public DisplayImageOptions getDefaultImageOptions() {
        // The placeholder shows while loading, on failure and for an empty URI; RGB_565 uses 2
        // bytes per pixel and drops alpha.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.photo_default)
                .showImageOnFail(R.drawable.photo_default)
                .showImageOnLoading(R.drawable.photo_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
    }

    public DisplayImageOptions getDrawableImageOptions(Drawable drawable) {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .showImageOnLoading(drawable)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
    }

    public DisplayImageOptions getArgbImageOptions() {
        // No placeholders; ARGB_8888 keeps transparency at 4 bytes per pixel.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true).build();
    }

    public DisplayImageOptions getHelpImageOptions() {
        // Unlike the options above, images are not cached on disk.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.img_load_help)
                .showImageOnLoading(R.drawable.img_load_help)
                .showImageForEmptyUri(R.drawable.img_load_help)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
    }

    public DisplayImageOptions getSimpleImageOptions() {
        // Sets only a failure image, with no loading or empty-URI placeholder, no scale type and
        // no view reset.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.img_load_help)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public boolean containsDelimitedGbCode(String text) {
        // Each non-greedy match runs from one '$' to the next and can cross line breaks. "a
        // $GB123$ b" gives true and a bare "GB123" gives false. In "$x$GB123$" the first span is
        // "$x$", and the search resumes after it without finding another pair, so the result is
        // false. A null text throws NullPointerException.
        String delimitedRegex = "\\$([\\s\\S]*?)\\$";
        Pattern p = Pattern.compile(delimitedRegex);
        Matcher m = p.matcher(text);
        while (m.find())//找到相匹配的项
        {
            String target = m.group();
            String gbRegex = "GB\\d{3}";
            Pattern p1 = Pattern.compile(gbRegex);
            Matcher m1 = p1.matcher(target);
            if (m1.find()) {//是否包含gb
                return true;//短路操作，只要有一项，即可
            }

        }
        return false;
    }

    public boolean containsGbCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            // find matches anywhere in the text, so "GB1234" and "xGB123" count but "GB12" does
            // not.
            String gbRegex = "GB\\d{3}";
            Pattern p1 = Pattern.compile(gbRegex);
            Matcher m1 = p1.matcher(text);
            return m1.find();
        }
    }

    public String wrapFontColor(String fromStr, int toClr) {
        // The int is written in decimal, so Color.RED, 0xFFFF0000, gives color='-65536'.
        return "<font color='" + toClr + "'>" + fromStr + "</font>";
    }

    public Point getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are allocated; width and height come back as -1 when
        // the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        Point point = new Point();
        point.x = options.outWidth;
        point.y = options.outHeight;
        return point;
    }

    public int getMaxId(List<PostItemBean> list) {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            // Example: ids [50, 80, 120] with the first two sticky give index 2 and max(50, 120) =
            // 120. Sticky rows after the first are not compared.
            int index = getFirstNonStickyIndex(list);
            if (index == 0) {
                return list.get(0).getId();
            } else {
                return Math.max(list.get(0).getId(), list.get(index).getId());
            }
        }

    }

    public int getFirstNonStickyIndex(List<PostItemBean> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSticky_state() == 0) {
                return i;
            }
        }
        // When every row is sticky the last index is returned, so 3 sticky rows give 2; an empty
        // or null list gives 0.
        return list.size() - 1;
    }

    /**
     * Shared by every caller, since there is one instance.
     */
    private long lastFastClickTime;

    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        // The timestamp is renewed on every call, including calls that return true, so taps 800 ms
        // apart keep counting as fast. The first call compares against 0 and returns false.
        lastFastClickTime = System.currentTimeMillis();
        if (timeD < 1000)
            return true;
        else
            return false;
    }

    private long lastRefreshTime;

    public boolean isTooFrequentRefresh() {
        long time = System.currentTimeMillis();
        long timeD = time - lastRefreshTime;
        lastRefreshTime = System.currentTimeMillis();
        // Same scheme as isFastClick, with a 30-second window and its own timestamp.
        if (timeD < 30 * 1000)
            return true;
        else
            return false;
    }

    public <E> boolean isEmptyList(List<E> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Null, empty or only whitespace.
     */
    public boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public boolean isEqualNonEmpty(String str1, String str2) {
        // Two empty or null strings count as unequal here.
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return false;
        } else {
            return str1.equals(str2);
        }
    }

    public int getSdkVersion(){
        int sdkVersion=0;
        try{
            // Build.VERSION.SDK is a String; if it doesn't parse, 0 is returned.
            sdkVersion=Integer.valueOf(Build.VERSION.SDK);
        }catch (NumberFormatException ignored){

        }
        return sdkVersion;
    }

    // 通过反射读取系统 status_bar_height 资源
    public int getStatusBarHeight(Context context){
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // The field holds a resource id, which getDimensionPixelSize turns into pixels. Any
            // failure, such as a missing class or field, is printed and gives 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

}
