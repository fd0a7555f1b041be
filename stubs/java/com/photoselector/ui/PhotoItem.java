// Small replacement for the photo selector library (not the library): one square cell of the
// photo grid: the photo with a check box for "picked", or, for a model without a path, the
// camera button.
package com.photoselector.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.photoselector.R;
import com.photoselector.model.PhotoModel;

import unnamed.ImageDisplayRunnable;

public class PhotoItem extends FrameLayout {

    private final ImageView ivPhoto;
    private final CheckBox cbPhoto;
    private final TextView tvCamera;

    public PhotoItem(Context context) {
        super(context);
        ivPhoto = new ImageView(context);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cbPhoto = new CheckBox(context);
        cbPhoto.setClickable(false);
        cbPhoto.setFocusable(false);
        addView(cbPhoto, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tvCamera = new TextView(context);
        tvCamera.setText(R.string.photoselector_camera);
        tvCamera.setGravity(Gravity.CENTER);
        tvCamera.setBackgroundResource(R.drawable.btn_camera_selector);
        addView(tvCamera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPhoto(PhotoModel photo) {
        boolean camera = TextUtils.isEmpty(photo.getOriginalPath());
        tvCamera.setVisibility(camera ? VISIBLE : GONE);
        cbPhoto.setVisibility(camera ? GONE : VISIBLE);
        cbPhoto.setChecked(photo.isChecked());
        ivPhoto.setImageDrawable(null);
        if (!camera) {
            post(new ImageDisplayRunnable(this, photo));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public static ImageView a(PhotoItem item) {
        return item.ivPhoto;
    }
}
