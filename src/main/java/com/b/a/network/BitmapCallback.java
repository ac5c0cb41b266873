/*
 * Receives a decoded bitmap, or null when the image load failed.
 */
package com.b.a.network;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap result);
}
