/*
 * Collects a source Uri, an output Uri and crop options, and turns them into an explicit Intent
 * that starts CropActivity for a result. of() fixes the two Uris. asSquare() and withMaxSize()
 * change the same builder and return it, so calls chain. start() must come last, because
 * buildIntent reads the fields only at that moment.
 */
package com.calrerex.linkwin.util.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Builder for a crop of the image at a source Uri into an output Uri. start() opens CropActivity,
 * whose result arrives in onActivityResult with REQUEST_CROP.
 */
public class ImageCropper {

    /**
     * Sent with every start; the starting activity or fragment matches it against the requestCode
     * that its onActivityResult receives.
     */
    public static final int REQUEST_CROP = 6709;

    /**
     * Package-private keys that CropActivity reads back from the same Intent, so a key changed
     * here must change there too.
     */
    static final String EXTRA_SQUARE = "square";
    static final String EXTRA_MAX_WIDTH = "max_width";
    static final String EXTRA_MAX_HEIGHT = "max_height";
    static final String EXTRA_OUTPUT = "output";

    private final Uri source;
    private final Uri output;
    private boolean square;
    private int maxWidth;
    private int maxHeight;

    private ImageCropper(Uri source, Uri output) {
        this.source = source;
        this.output = output;
    }

    public static ImageCropper of(Uri source, Uri output) {
        return new ImageCropper(source, output);
    }

    public ImageCropper asSquare() {
        square = true;
        return this;
    }

    /**
     * CropActivity scales only when both values are above zero, so the default 0 or withMaxSize(0,
     * 800) leaves the size as it is.
     */
    public ImageCropper withMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(buildIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(buildIntent(context), REQUEST_CROP);
    }

    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.setData(source);
        intent.putExtra(EXTRA_OUTPUT, output);
        intent.putExtra(EXTRA_SQUARE, square);
        intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
        return intent;
    }
}
