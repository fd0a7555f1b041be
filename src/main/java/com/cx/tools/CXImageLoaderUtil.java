/*
 * A lazily created singleton that shows remote or local images through the shared ImageLoader. It
 * holds two option sets, one with a generic placeholder and one with a default head icon. The same
 * placeholder is used while loading, for an empty URI and on failure.
 */
package com.cx.tools;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示网络或本地图片，加载中、地址为空与失败时显示占位图.
 */
public class CXImageLoaderUtil {
    /**
     * Set by the first getInstance call. Later calls reuse it and ignore their context argument.
     */
    private static CXImageLoaderUtil instance;

    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    private final DisplayImageOptions headIconOptions;

    private CXImageLoaderUtil(Context context) {
        // The loader comes from ImageLoaderManager, which initialises the global ImageLoader if
        // that has not been done yet. So it is ready before any display call.
        imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
        options = buildOptions(R.drawable.loading_image_background);
        headIconOptions = buildOptions(R.drawable.def_head_icon);
    }

    private static DisplayImageOptions buildOptions(int placeholder) {
        // One drawable covers all three placeholder states, and results are cached both in memory
        // and on disk.
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized CXImageLoaderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CXImageLoaderUtil(context);
        }
        return instance;
    }

    public void displayImageForUrl(ImageView imageView, String url) {
        imageLoader.displayImage(url, imageView, options);
    }

    /** 头像，占位图为默认头像 */
    public void displayImageForUrlHeadIcon(ImageView imageView, String url) {
        imageLoader.displayImage(url, imageView, headIconOptions);
    }

    public void displayImageFroFilePath(ImageView imageView, String filePath) {
        imageLoader.displayImage("file://" + filePath, imageView, options);
    }
}
