// Small replacement for the zoomable image view library (not the library): told where the
// image's centre is after a pan (only while the image is wider than the view, so it can pan
// sideways), its scale after a pinch, and each touch point.
package com.polites;

public interface GestureImageViewListener {
    void onTouch(float x, float y);

    void onScale(float scale);

    void onPosition(float x, float y);
}
