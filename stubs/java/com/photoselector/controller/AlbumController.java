// Small replacement for the photo selector library (not the library): reads the device's photos
// from MediaStore, newest first: the recent ones, those of one album, and the album list (the
// recent photos first, then one entry per bucket).
package com.photoselector.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.photoselector.model.AlbumModel;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumController {

    private static final int RECENT_COUNT = 100;

    private final ContentResolver resolver;

    public AlbumController(Context context) {
        resolver = context.getContentResolver();
    }

    public List<PhotoModel> getCurrent() {
        return getPhotos(null, null, RECENT_COUNT);
    }

    public List<PhotoModel> getAlbum(String name) {
        return getPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[] {name}, Integer.MAX_VALUE);
    }

    public List<AlbumModel> getAlbums() {
        List<AlbumModel> albums = new ArrayList<AlbumModel>();
        Map<String, AlbumModel> byName = new HashMap<String, AlbumModel>();
        String newest = null;
        int total = 0;
        Cursor cursor = query(null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                newest = newest == null ? path : newest;
                total++;
                AlbumModel album = byName.get(name);
                if (album == null) {
                    album = new AlbumModel(name, 0, path);
                    byName.put(name, album);
                    albums.add(album);
                }
                album.increaseCount();
            }
            cursor.close();
        }
        albums.add(0, new AlbumModel(PhotoSelectorActivity.RECENT_PHOTO, Math.min(total, RECENT_COUNT), newest));
        return albums;
    }

    private List<PhotoModel> getPhotos(String selection, String[] args, int limit) {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        Cursor cursor = query(selection, args);
        if (cursor != null) {
            while (photos.size() < limit && cursor.moveToNext()) {
                photos.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    private Cursor query(String selection, String[] args) {
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
