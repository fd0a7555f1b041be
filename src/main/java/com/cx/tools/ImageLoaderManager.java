/*
 * Wraps the process-wide ImageLoader in a singleton and initialises it once, with memory and disk
 * caching as the default display options.
 */
package com.cx.tools;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化并提供 ImageLoader(内存与磁盘缓存).
 */
public class ImageLoaderManager {
    private static ImageLoaderManager instance;

    private final ImageLoader imageLoader;

    private ImageLoaderManager(Context context) {
        imageLoader = ImageLoader.getInstance();
        // ImageLoader.getInstance is global and may already be initialised by other code.
        // Initialising only when needed avoids doing it a second time.
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
        }
    }

    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            // The application context is passed, so the configuration never keeps an Activity
            // alive.
            instance = new ImageLoaderManager(context.getApplicationContext());
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
