/*
 * Lets queued main-thread work run for a second, then draws the activity's decor view into an
 * ARGB_8888 bitmap of the same size. It writes the bitmap as a full-quality PNG, creating any
 * missing parent folders, and returns the absolute path. A window that has not been laid out has
 * zero size and is refused.
 */
package com.calrerex.linkwin.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Draws an activity's window into a Bitmap and writes it as PNG. Needs @GraphicsMode(NATIVE). */
public final class Screenshots {
    private Screenshots() {
    }

    public static File capture(Activity activity, File png) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("window not laid out");
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = png.getAbsoluteFile().getParentFile();
        // The check fails when mkdirs cannot create the folder or when the path exists but is not
        // a directory; the exception names the folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsoluteFile();
    }
}
