package com.calrerex.linkwin.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image an ImageCropper hands it: the centred square when asked for one, then scaled
 * down to fit the maximum size, written as JPEG to the output Uri. Ends at once with RESULT_OK
 * and the output Uri, or RESULT_CANCELED when the image can't be read or written.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(ImageCropper.EXTRA_OUTPUT);
        try {
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image");
            }
            if (intent.getBooleanExtra(ImageCropper.EXTRA_SQUARE, false)) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side);
            }
            int maxWidth = intent.getIntExtra(ImageCropper.EXTRA_MAX_WIDTH, 0);
            int maxHeight = intent.getIntExtra(ImageCropper.EXTRA_MAX_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0
                    && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
                float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(ImageCropper.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
