/*
 * Saves a cropped bitmap off the main thread, then hands its path back to the caller and closes
 * the crop page.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

/**
 * 保存剪切后的图片，返回其路径（extra "path"）并关闭剪切页
 */
public class CropImageTask extends AsyncTask<Void, Void, String> {
    final ClipImageActivity activity;
    final Bitmap bitmap;

    public CropImageTask(ClipImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected String doInBackground(Void... params) {
        // A fixed file name in the cache directory, so each crop overwrites the previous file.
        String path = new File(activity.getCacheDir(), "clip_image.png").getAbsolutePath();
        activity.saveBitmap(bitmap, path);
        return path;
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the UI thread after the save. The caller gets RESULT_OK with the file path under
        // the extra "path".
        activity.dismissProgressDialog();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
        activity.finish();
    }
}
