/*
 * Uploads a bitmap in two stages. On a background task it compresses the image with
 * ImagePicker.compressForUpload, keeps the result in the shared bitmap field and encodes it to
 * JPEG bytes. In onResult it then fetches an upload token from qiniuTokenUrl and hands the bytes,
 * file name and token to QiniuUploader. A failure at either stage calls callback.onFailure and
 * dismisses the activity's loading indicator; on the success path both are left to QiniuUploader
 * and the callback. There is a single eager instance, so all callers share one held bitmap.
 */
package com.calrerex.linkwin.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ImagePicker;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 图片上传
 */

public class ImageUploader2 {
    private static ImageUploader2 INSTANCE = new ImageUploader2();

    /**
     * This holds the last compressed bitmap. It stays after the upload so getBitmap can return it,
     * until clearBitmap or the next upload recycles it.
     */
    private Bitmap bitmap;

    private ImageUploader2() {

    }

    public static ImageUploader2 getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clearBitmap() {
        // The field is nulled only inside this branch, so a bitmap already recycled elsewhere
        // stays referenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void upload(final Bitmap bitmap, final BaseActivity activity, final String fileName, final QiniuUploader.UploadCallback callback) {
        BackgroundExecutor.Task makeBytesTask = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
            @Override
            public Object doInBackground() {
                // The previous compressed bitmap is recycled before it is replaced by the new one.
                clearBitmap();
                ImageUploader2.this.bitmap = ImagePicker.compressForUpload(bitmap);
                // If compression yields null, compressToBytes returns null and onResult takes the
                // failure path.
                byte[] bytes = compressToBytes(ImageUploader2.this.bitmap);
                return bytes;
            }

            @Override
            public void onResult(final Object bytesObj) {
                if (bytesObj != null) {
                    uploadWithToken(activity, (byte[]) bytesObj, fileName, callback);
                } else {
                    callback.onFailure();
                    activity.dismissLoading();
                }
            }
        });
        BackgroundExecutor.getInstance().executeTask(makeBytesTask);
    }

    private void uploadWithToken(final BaseActivity activity, final byte[] bytes, final String fileName, final QiniuUploader.UploadCallback callback) {
        com.b.a.network.HttpHelper.getText(ApiUrls.qiniuTokenUrl, new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                // Only code 0 leads to reading the token. If the body lacks a "data" object,
                // optJSONObject returns null, and the NullPointerException on optString is caught
                // below, leaving token null.
                int code = ResponseParser.parseCode(result);
                String token = null;

                if (code == 0) {
                    try {
                        JSONObject json = new JSONObject(result.getBody());
                        if (json != null) {
                            token = json.optJSONObject("data").optString("token");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null or empty token, whether from a non-zero code, a parse error or a missing
                // field, ends in onFailure.
                if (!TextUtils.isEmpty(token)) {
                    QiniuUploader.getInstance().uploadBytes(bytes, fileName, token, callback);
                } else {
                    callback.onFailure();
                    activity.dismissLoading();
                }
            }
        });
    }

    private byte[] compressToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap is encoded at JPEG quality 100, the highest setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }
}
