// Small replacement for the photo selector library (not the library): runs the MediaStore
// reads on a worker thread and hands the lists to the listeners on the caller's thread
// (unnamed.CurrentPhotosRunnable, AlbumsLoadRunnable, AlbumPhotosRunnable and their handlers).
package com.photoselector.domain;

import android.content.Context;

import com.photoselector.controller.AlbumController;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalAlbumListener;
import com.photoselector.ui.PhotoSelectorActivity.OnLocalReccentListener;

import unnamed.AlbumPhotosRunnable;
import unnamed.AlbumsHandler;
import unnamed.AlbumsLoadRunnable;
import unnamed.CurrentPhotosRunnable;
import unnamed.RecentPhotosHandler;
import unnamed.RecentPhotosUiHandler;

public class PhotoSelectorDomain {

    private final AlbumController albumController;

    public PhotoSelectorDomain(Context context) {
        albumController = new AlbumController(context);
    }

    public void getReccent(OnLocalReccentListener listener) {
        new Thread(new CurrentPhotosRunnable(this, new RecentPhotosHandler(this, listener))).start();
    }

    public void getAlbums(OnLocalAlbumListener listener) {
        new Thread(new AlbumsLoadRunnable(this, new AlbumsHandler(this, listener))).start();
    }

    public void getAlbum(String name, OnLocalReccentListener listener) {
        new Thread(new AlbumPhotosRunnable(this, name, new RecentPhotosUiHandler(this, listener))).start();
    }

    public static AlbumController a(PhotoSelectorDomain domain) {
        return domain.albumController;
    }
}
