/*
 * Launches the camera, gallery and image cropper, and provides bitmap utilities for saving, screen
 * and view capture, vertical concatenation, compression and scaling. Each launch that creates a
 * temp file writes that file's path into the static imagePath before starting the activity, so the
 * caller's result handler can read it back through getImagePath. All launch methods share
 * imagePath, so a later launch overwrites the path of an earlier one.
 */
package com.calrerex.linkwin.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.crop.ImageCropper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePicker {
	
	/**
	 * Request codes passed to startActivityForResult, for callers to match against in their result
	 * handler.
	 */
	public static final int REQUEST_GALLERY = 1;

    public static final int REQUEST_CAMERA = 3;
    
    /**
     * Path of the most recently created output file; it is shared by every launch method and is
     * not cleared after use.
     */
    private static String imagePath;
    
	public static String getImagePath() {
		return imagePath;
	}

	public static void setImagePath(String imagePath) {
		ImagePicker.imagePath = imagePath;
	}

    /**
     * EXTRA_OUTPUT makes the camera write its photo into tmpFile. imagePath is set before
     * launching so it is ready when the result arrives.
     */
    public static void startCamera(Activity context){
        File tmpFile = createImageFile();
        imagePath = tmpFile.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        context.startActivityForResult(intent, REQUEST_CAMERA);
    }
    public static void startCamera(Fragment context){
        File tmpFile = createImageFile();
        imagePath = tmpFile.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        context.startActivityForResult(intent, REQUEST_CAMERA);
    }

	/**
	 * A temp file is created and recorded in imagePath here, as in the Activity camera variant.
	 */
	public static void pickFromGallery(Activity context){
		File tmpFile = createImageFile();
		imagePath = tmpFile.getPath();
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
	    String imageType = "image/*";
	    innerIntent.setType(imageType);
	    innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		context.startActivityForResult(innerIntent, REQUEST_GALLERY);
	}

    public static void pickFromGalleryToFile(Activity context){
        File tmpFile = createImageFile();
        imagePath = tmpFile.getPath();
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
        String imageType = "image/*";
        innerIntent.setType(imageType);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        context.startActivityForResult(innerIntent, REQUEST_GALLERY);
    }
	/**
	 * Unlike the Activity variant, this creates no temp file and leaves imagePath unchanged, so
	 * the pick is available only through the Uri in the result Intent.
	 */
	public static void pickFromGallery(Fragment context){
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
	    String imageType = "image/*";
	    innerIntent.setType(imageType);
		context.startActivityForResult(innerIntent, REQUEST_GALLERY);
	}
    /**
     * Does nothing, and leaves imagePath unchanged, when the source file does not exist. Otherwise
     * the cropper writes a square crop into a new temp file.
     */
    public static void cropImage(Activity context, String imagePath) {
        if( FileUtil.fileExists(imagePath) ){
            File originFile = new File(imagePath);
            Uri sourceUri = Uri.fromFile(originFile);
            File tmpFile = createImageFile();
            Uri outputUri = Uri.fromFile(tmpFile);
            ImagePicker.imagePath = tmpFile.getPath();
            ImageCropper.of(sourceUri, outputUri)
                    .asSquare()
                    .start(context);
        }
    }

    public static void cropImageFixedSize(Activity context, String imagePath) {
        if( FileUtil.fileExists(imagePath) ){
            File originFile = new File(imagePath);
            Uri sourceUri = Uri.fromFile(originFile);
            File tmpFile = createImageFile();
            Uri outputUri = Uri.fromFile(tmpFile);
            ImagePicker.imagePath = tmpFile.getPath();
            // The display-size limit is applied only when both dimensions are known (above 0);
            // otherwise the cropper's defaults are used.
            if(AppSettings.displayWidth>0&&AppSettings.displayHeight>0)
            {
                ImageCropper.of(sourceUri, outputUri)
                        .withMaxSize(AppSettings.displayWidth,AppSettings.displayHeight)
                        .start(context);
            } else {
                ImageCropper.of(sourceUri, outputUri)
                        .start(context);
            }

        }
    }


    /**
     * Takes a Uri, so the source is not checked for existence and no square aspect is forced.
     */
    public static void cropImage(Activity context, Uri sourceUri) {
        File tmpFile = createImageFile();
        Uri outputUri = Uri.fromFile(tmpFile);
        ImagePicker.imagePath = tmpFile.getPath();
        ImageCropper.of(sourceUri, outputUri)
                .start(context);
    }

    /**
     * The Fragment variants force a square of at most 100x100 and send the result to the fragment,
     * not to its activity.
     */
    public static void cropImage(Fragment context, String imagePath) {
        if( FileUtil.fileExists(imagePath) ){
            File originFile = new File(imagePath);
            Uri sourceUri = Uri.fromFile(originFile);
            File tmpFile = createImageFile();
            Uri outputUri = Uri.fromFile(tmpFile);
            ImagePicker.imagePath = tmpFile.getPath();
            ImageCropper.of(sourceUri, outputUri)
                    .asSquare()
                    .withMaxSize(100, 100)
                    .start(context.getActivity(), context);
        }
    }

    public static void cropImage(Fragment context, Uri sourceUri) {
        File tmpFile = createImageFile();
        Uri outputUri = Uri.fromFile(tmpFile);
        ImagePicker.imagePath = tmpFile.getPath();
        ImageCropper.of(sourceUri, outputUri)
                .asSquare()
                .withMaxSize(100, 100)
                .start(context.getActivity(), context);
    }
	/**
	 * The name comes from the current time in milliseconds, so two calls in the same millisecond
	 * return the same file. If createNewFile fails, the error is only logged and the File is still
	 * returned.
	 */
	private static File createImageFile() {
		String tmpFileName = AppSettings.getTmpDir() + "/" + System.currentTimeMillis() + ".jpg";
		File tmpFile = new File(tmpFileName);
		if (!tmpFile.exists()) {
			try {
				tmpFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return tmpFile;
	}
	/**
	 * 将Bitmap 图片保存到本地路径，并返回路径，保存失败时返回null
	 */
	public static String saveBitmap(Bitmap map) {
		// Writes a lossless PNG; with PNG the quality argument of 100 has no effect. Returns null
		// when map is null or when opening or writing the file fails.
		String savedPath = null;
		if (map != null) {
			File file = createImageFile();
			String tempPath = null;
			if (file != null)
				tempPath = file.getPath();
			if (!StringUtils.isEmpty(tempPath)) {
				
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(tempPath);
					map.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					savedPath = tempPath;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return savedPath;
	}
	
	/**
	 * 全屏截屏，相关辅助类
	 */
	public static Bitmap captureScreen(Activity activity) {  
		// Captures the decor view's drawing cache and then crops off the status bar, whose height
		// is the top of the visible frame. With a 1080x1920 display and a top of 63, the result is
		// 1080x1857, copied from y = 63.
		View cv = activity.getWindow().getDecorView();  
		cv.setDrawingCacheEnabled(true);  
		cv.buildDrawingCache();  
		Bitmap bmp = cv.getDrawingCache();  
		Rect frame = new Rect();  
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
		int statusBarHeight = frame.top;  

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();  
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();  
		// Clamps the size to the cached bitmap so that createBitmap never reads outside its
		// bounds.
		if(width  > bmp.getWidth()) {
			width = bmp.getWidth();
		}
		if(height  > bmp.getHeight()){
			height = bmp.getHeight();
		}
		Bitmap bmp2 = Bitmap.createBitmap(bmp,0,statusBarHeight,width,height-statusBarHeight);  
		cv.destroyDrawingCache();  
		// The cache bitmap is recycled once the cropped copy exists, and only bmp2 is returned to
		// the caller.
		if(bmp != null){
			bmp.recycle();
		}
		return bmp2;
	}

    /*
     * 获取View截图
     */
    public static Bitmap captureView(View v){
        // Width is taken from AppSettings.displayWidth. UNSPECIFIED lets the view report its
        // full natural height. RGB_565 drops alpha at 2 bytes per pixel.
        int width = AppSettings.displayWidth; // get deviceWidth
        // Measure the width and height so that it doesn't crop the width and height
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Assign the layouts
        int height = v.getMeasuredHeight();
        // layout must follow measure so the view is placed at its full measured size before
        // drawing. A width of 1080 and a measured height of 3000 give a 1080x3000 bitmap of
        // 6,480,000 bytes.
        v.layout(0, 0, width, height);

        // Draw the bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        v.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * 纵向拼接图片
     * @param first 纵向相拼接的第一张图片
     * @param second 纵向相拼接的第二张图片
     * @return 拼接以后的图片
     */
    public static Bitmap concatVertical(Bitmap first, Bitmap second) {

        Bitmap bitmap = null;

        // Returns null and leaves both inputs untouched when either is null.
        if(first!=null&&second!=null){
            // The width comes from first only: a wider second image is clipped, and a narrower one
            // leaves a black strip on the right.
            bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, 0, first.getHeight(), null);

            // Both inputs are recycled, so callers must not use them after this call.
            if (!first.isRecycled() ) {
                first.recycle();
            }
            if(!second.isRecycled()){
                second.recycle();
            }
        }

        return bitmap;
    }
    /**
     * 将图片压缩到指定的大小
     * @param bitmap Bitmap原图
     * @param maxSize KB byte大小
     */
    public static Bitmap compressToSize(Bitmap bitmap,int maxSize) {
        // Re-encodes as JPEG, lowering quality by 5 while the size in whole KB is still at least
        // maxSize, from 100 down to at most 0, which makes at most 21 encodings. The last encoding
        // is decoded and returned even if it is still at or above maxSize.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 质量不能低于0
        while ( baos.toByteArray().length / 1024 >= maxSize && options > 0) {
            baos.reset();
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap newbitmap = BitmapFactory.decodeStream(isBm, null, null);
        return newbitmap;
    }

    public static Bitmap compressForUpload(Bitmap bitmap){
        // Compressed size is measured in whole KB (integer division). Above 100 KB, each side is
        // divided by the square root of size/100, so the pixel count drops by that ratio: 400 KB
        // gives a rate of 4, and 2000x1000 becomes 1000x500. At or below 100 KB, the original
        // bitmap is returned.
        double MAX_SIZE_KB = 100.0f;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double curSize = baos.toByteArray().length/1024;
        if (curSize > MAX_SIZE_KB){
            double rate = curSize/MAX_SIZE_KB;
            bitmap = scaleBitmap(bitmap,bitmap.getWidth()/Math.sqrt(rate), bitmap.getHeight()/Math.sqrt(rate));
        }
        return bitmap;
    }
    /**
     * 按指定宽高缩放图片
     *
     * @param origin 原图
     * @param newWidth 新的宽度
     * @param newHeight 新的高度
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Scale factors are computed per axis, so the aspect ratio changes if the target does not
        // keep it. The true filter argument of createBitmap smooths the scaled pixels.
        float scaleWidht = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        return newBM;
    }
}
