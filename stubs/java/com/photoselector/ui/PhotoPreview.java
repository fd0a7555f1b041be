// Small replacement for the photo selector library (not the library): one page of the preview:
// the photo in a zoomable view, with a spinner until it has loaded
// (unnamed.PreviewImageLoadListener). The image lets the pager swipe only at its edges
// (unnamed.GestureScrollListener); a click on it goes to this view's click listener.
package com.photoselector.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.polites.GestureImageView;

import unnamed.GestureScrollListener;
import unnamed.PreviewImageLoadListener;

public class PhotoPreview extends FrameLayout {

    private final GestureImageView ivContent;
    private final ProgressBar pbLoading;

    public PhotoPreview(Context context) {
        super(context);
        ivContent = new GestureImageView(context);
        ivContent.setGestureImageViewListener(new GestureScrollListener(ivContent));
        addView(ivContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pbLoading = new ProgressBar(context);
        addView(pbLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void loadImage(PhotoModel photo) {
        ImageLoader.getInstance().loadImage("file://" + photo.getOriginalPath(), new PreviewImageLoadListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        ivContent.setOnClickListener(l);
    }

    public static GestureImageView a(PhotoPreview preview) {
        return preview.ivContent;
    }

    public static ProgressBar b(PhotoPreview preview) {
        return preview.pbLoading;
    }
}
