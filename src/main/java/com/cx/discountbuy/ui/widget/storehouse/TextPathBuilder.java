package com.cx.discountbuy.ui.widget.storehouse;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;

/**
 * Turns a text into short line segments {x1, y1, x2, y2} (in dp) along the outlines of its
 * letters. scale 1 makes letters 100 dp high; gap is the space between letters before scaling.
 */
public class TextPathBuilder {
    private static final float SEGMENT = 4;

    public static ArrayList<float[]> build(String text, float scale, int gap) {
        Paint paint = new Paint();
        paint.setTextSize(100 * scale);
        Path path = new Path();
        float x = 0;
        for (int i = 0; i < text.length(); i++) {
            Path letter = new Path();
            paint.getTextPath(text, i, i + 1, x, 100 * scale, letter);
            path.addPath(letter);
            x += paint.measureText(text, i, i + 1) + gap * scale;
        }
        ArrayList<float[]> segments = new ArrayList<float[]>();
        PathMeasure measure = new PathMeasure(path, false);
        float[] from = new float[2];
        float[] to = new float[2];
        do {
            float length = measure.getLength();
            for (float d = 0; d + SEGMENT / 2 < length; d += SEGMENT) {
                measure.getPosTan(d, from, null);
                measure.getPosTan(Math.min(length, d + SEGMENT), to, null);
                segments.add(new float[]{from[0], from[1], to[0], to[1]});
            }
        } while (measure.nextContour());
        return segments;
    }
}
