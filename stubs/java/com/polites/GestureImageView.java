// Small replacement for the zoomable image view library (not the library): an ImageView that
// fits its picture in the view, zooms it by pinching (up to 5 times the fit), pans it by
// dragging within its edges, and clicks on a single tap. A touch listener set on it sees each
// event before its own handling (unnamed.GestureTouchListener).
package com.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.GestureTouchListener;

public class GestureImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OnTouchListener gestureTouchListener;
    private OnTouchListener customOnTouchListener;
    private GestureImageViewListener gestureImageViewListener;
    private float fitScale = 1;
    private float scale = 1;
    // Centre of the image in the view.
    private float x;
    private float y;

    /**
     * This stub has only a Context constructor, so it cannot be inflated from a layout file,
     * unlike the library's view, which also has a constructor that takes an AttributeSet.
     */
    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(fitScale, Math.min(fitScale * 5, scale * detector.getScaleFactor()));
                moveBy(0, 0);
                if (gestureImageViewListener != null) {
                    gestureImageViewListener.onScale(scale);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveBy(-distanceX, -distanceY);
                return true;
            }
        });
        gestureTouchListener = (v, event) -> {
            scaleDetector.onTouchEvent(event);
            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            if (gestureImageViewListener != null) {
                gestureImageViewListener.onTouch(event.getX(), event.getY());
            }
            return true;
        };
        super.setOnTouchListener(new GestureTouchListener(this));
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        gestureImageViewListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        customOnTouchListener = l;
    }

    public int getScaledWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : Math.round(d.getIntrinsicWidth() * scale);
    }

    public int getScaledHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : Math.round(d.getIntrinsicHeight() * scale);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        scale = fitScale;
        x = getWidth() / 2f;
        y = getHeight() / 2f;
        apply();
    }

    private void moveBy(float dx, float dy) {
        if (getDrawable() == null) {
            return;
        }
        int sw = getScaledWidth();
        int sh = getScaledHeight();
        x = sw <= getWidth() ? getWidth() / 2f : Math.max(getWidth() - sw / 2f, Math.min(sw / 2f, x + dx));
        y = sh <= getHeight() ? getHeight() / 2f : Math.max(getHeight() - sh / 2f, Math.min(sh / 2f, y + dy));
        apply();
        if (gestureImageViewListener != null && sw > getWidth()) {
            gestureImageViewListener.onPosition(x, y);
        }
    }

    private void apply() {
        matrix.setScale(scale, scale);
        matrix.postTranslate(x - getScaledWidth() / 2f, y - getScaledHeight() / 2f);
        setImageMatrix(matrix);
    }

    public static OnTouchListener a(GestureImageView view) {
        return view.customOnTouchListener;
    }

    public static OnTouchListener b(GestureImageView view) {
        return view.gestureTouchListener;
    }
}
