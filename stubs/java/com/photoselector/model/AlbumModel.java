// Small replacement for the photo selector library (not the library): one album (a MediaStore
// bucket) with its photo count and the path of its newest photo as cover.
package com.photoselector.model;

public class AlbumModel {

    private final String name;
    private int count;
    private final String recent;

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecent() {
        return recent;
    }

    public void increaseCount() {
        count++;
    }
}
