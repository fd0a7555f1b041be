// Small replacement for the photo selector library (not the library): one photo on the device,
// by its file path, and whether it is picked. A model without a path stands for the camera.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoModel && String.valueOf(originalPath).equals(String.valueOf(((PhotoModel) o).originalPath));
    }

    @Override
    public int hashCode() {
        return String.valueOf(originalPath).hashCode();
    }
}
