package com.cx.discountbuy.ui.widget.storehouse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * One line segment of the StoreHouse header, drawn about its middle point. While it flashes
 * (start) its alpha goes from 0.4 up to 1 and back.
 */
public class StoreHousePart {
    public PointF point;
    public float offset;
    private PointF start;
    private PointF end;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1;
    private long duration;

    public StoreHousePart(int index, PointF start, PointF end, int color, int lineWidth) {
        point = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
        this.start = new PointF(start.x - point.x, start.y - point.y);
        this.end = new PointF(end.x - point.x, end.y - point.y);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Picks a new random sideways offset, at most halfDimen, from which the piece flies in. */
    public void setHalfDimen(int halfDimen) {
        offset = (float) (Math.random() * 2 - 1) * halfDimen;
    }

    public void setProgress(float progress) {
        paint.setAlpha((int) (255 * progress));
    }

    public void start(long duration) {
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public void stop() {
        startTime = -1;
    }

    /** Sets the alpha for the given drawing time; returns whether the flash is still running. */
    public boolean getTransformation(long time, Transformation transformation) {
        float t = startTime < 0 ? 1 : Math.max(0, Math.min(1, (time - startTime) / (float) duration));
        setProgress(1 - 0.6f * Math.abs(1 - 2 * t));
        return t < 1;
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }
}
