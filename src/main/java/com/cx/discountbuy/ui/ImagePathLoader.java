/*
 * Decodes the picture at path and rotates it by the angle read from the same file, skipping the
 * rotation when that angle is 0. This runs on a worker thread, and only the final step is posted
 * back to the UI thread.
 */
package com.cx.discountbuy.ui;

import android.graphics.Bitmap;

/**
 * 在后台线程解码并按EXIF角度旋转图片，然后交给剪切框显示
 */
public class ImagePathLoader implements Runnable {
    final ClipImageActivity activity;
    final String path;

    public ImagePathLoader(ClipImageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap decoded = ClipImageActivity.decodeSampledBitmap(path);
        int degree = activity.readPictureDegree(path);
        final Bitmap bitmap = degree == 0 ? decoded : activity.rotateBitmap(degree, decoded);
        // clipLayout is a view, so the bitmap is handed over through runOnUiThread rather than set
        // from this worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.clipLayout.setImageBitmap(bitmap);
            }
        });
    }
}
