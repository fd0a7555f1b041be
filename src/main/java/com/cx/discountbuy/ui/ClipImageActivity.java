/*
 * Screen for cropping the image whose file path arrives in the "path" extra. It is meant to be
 * opened with start2 for a result. onCreate passes the path to an ImagePathLoader on a new thread.
 * The OK button takes the clipped bitmap from ClipImageLayout and gives it to a CropImageTask,
 * with a progress dialog shown first and dismissed in onDestroy. Static helpers decode a file
 * downsampled to fit 480x800. Instance helpers read the EXIF rotation, rotate a bitmap and write a
 * bitmap as PNG.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.widget.ClipImageLayout;
import com.cx.tools.log.ShareLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 剪切图片
 */
public class ClipImageActivity extends CXActivity implements View.OnClickListener{

    private static final String TAG = ClipImageActivity.class.getSimpleName();
    private Button okButton;
    private Button cancelButton;

    /**
     * Bound in onCreate before either button can be clicked, so onClick can use it directly.
     */
    ClipImageLayout clipLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        String path = getIntent().getStringExtra("path");
        // Loading runs off the main thread with this activity and the path; a null path is passed
        // on unchanged.
        new Thread(new ImagePathLoader(this, path)).start();
        okButton = (Button) this.findViewById(R.id.okBtn);
        okButton.setOnClickListener(this);
        cancelButton = (Button) this.findViewById(R.id.cancleBtn);
        cancelButton.setOnClickListener(this);
    }

    /**
     *启动该界面
     * @param context
     * @param filePath
     * @param requestCode
     */
    public static void start2(Activity context,String filePath,int requestCode){
        // The request code comes back to the caller's onActivityResult, and onCreate reads the
        // same "path" key.
        context.startActivityForResult(new Intent(context,ClipImageActivity.class)
                .putExtra("path", filePath),requestCode);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog shown by the OK click if the screen closes while the crop task is
        // still running.
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.okBtn){
            showProgressDialog();
            long timeStart = System.currentTimeMillis();
            // Clipping runs on the main thread, and its duration is logged just below.
            Bitmap bitmap = clipLayout.getClippedBitmap();
            long timeEnd = System.currentTimeMillis();
            ShareLog.log(TAG,"costTime = " + (timeEnd-timeStart));
            new CropImageTask(this,bitmap).execute();
        }else if(view.getId()==R.id.cancleBtn){
            ShareLog.log(TAG,"v.getId() == R.id.cancleBtn");
            finish();
        }
    }


    /**
     * Rotation by a matrix yields a new bitmap. For example, a 480x800 bitmap turned by 90 comes
     * back as 800x480.
     */
    final Bitmap rotateBitmap(int angle,Bitmap bitmap){
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * 计算采样率，图片未超出要求尺寸时返回2
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 2;
        // Example with 480x800 as the limit: for a 960x2400 image, the height ratio is
        // round(2400/800)=3 and the width ratio is round(960/480)=2.
        if(height > reqHeight || width > reqWidth){
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            // The smaller of the two ratios wins, so 2 is used in the example above. A ratio that
            // rounds to 0 or 1 is treated by BitmapFactory as 1, which means no downsampling.
            if(inSampleSize >= widthRatio){
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first reads only the size, and the second decodes pixels at the
     * chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this set, decodeFile returns no bitmap and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Width 480 and height 800 are the fixed limits for every call.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        // May return null if the file is missing or not a decodable image.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取图片的旋转角度
     */
    final int readPictureDegree(String path){
        int degree = 0;
        try {
            // EXIF orientation 3 maps to 180, 6 to 90 and 8 to 270. The default of 1 and any other
            // value leave the angle at 0.
            switch (new ExifInterface(path).getAttributeInt("Orientation", 1)){
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 以PNG格式保存图片，已存在的文件会被覆盖
     */
    final void saveBitmap(Bitmap bitmap,String path){
        File file = new File(path);
        // The old file is removed before a new empty one is created in its place.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream stream = null;
        try {
            file.createNewFile();
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when compress or flush
            // fails.
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
