/*
 * Draws a circular progress indicator: a full background ring, an arc whose sweep is
 * progress/maxProgress of 360 degrees, and a filled dot at the arc's end. The ring's stroke width
 * comes from the strokeWidth XML attribute (default 2 px) and is read once in the constructor,
 * after the paints exist. setProgress redraws through invalidate on the UI thread and
 * setProgressNotInUiThread through postInvalidate, while setMaxProgress only stores the value
 * until the next draw.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cx.discountbuy.R;

/**
 * 圆形ProgressBar控件
 */
public class CircleProgressBar extends View {
    private int maxProgress = 100;
    private int progress = 30;
    public int padding = 4;
    private int defaultStrokeWidth = 8;
    private int strokeWidth = 2;

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private RectF arcRect;
    private RectF outerRect;
    
    private Context context;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
        readAttributes(context, attrs);
    }

    private void initPaints() {
        arcRect = new RectF();
        bgPaint = new Paint();
        outerRect = new RectF();
        progressPaint = new Paint();
        thumbPaint = new Paint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar);

        strokeWidth = array.getDimensionPixelSize(
                R.styleable.CircleProgressBar_strokeWidth, 2);

        array.recycle();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // centerPadding acts as the drawing width; on a non-square view both it and diameter
        // shrink to the shorter side, so a 200x120 view draws in a 120x120 box at the top left.
        int centerPadding = getWidth();
        int diameter = getWidth();
        if (diameter != getHeight()) {
            diameter = Math.min(getWidth(), getHeight());
            centerPadding = diameter;
        }

        bgPaint.setAntiAlias(true);//抗锯齿
        canvas.drawColor(Color.TRANSPARENT);
        bgPaint.setColor(getContext().getResources().getColor(R.color.line));
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.STROKE);// 设置空心
        // Insetting by half the stroke keeps the stroke inside the box: with strokeWidth 2 and
        // padding 4, a 120 px square gives arcRect (5,5)-(115,115).
        arcRect.left = strokeWidth/2 + padding;
        arcRect.top = strokeWidth/2 + padding;
        arcRect.right = centerPadding - padding - strokeWidth/2;
        arcRect.bottom = diameter - padding - strokeWidth/2;
        canvas.drawArc(arcRect, -90, 360, false, bgPaint);// 画出圆弧

        progressPaint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT);
        progressPaint.setStrokeWidth(8);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(context.getResources().getColor(R.color.light_blue));
        // Float division avoids integer truncation: progress 30 of 100 gives a 108 degree sweep; a
        // maxProgress of 0 gives an infinite or NaN sweep instead of throwing.
        float currentSweep = 360 * ((float) progress / (float) maxProgress);
        // Angles run clockwise from 3 o'clock, so the progress arc starts at upper right (-45)
        // while the background ring starts at the top (-90); the thumb below uses the same -45
        // offset.
        canvas.drawArc(arcRect, -45, currentSweep, false, progressPaint);
        
        thumbPaint.setAntiAlias(true); 
        canvas.drawColor(Color.TRANSPARENT); 
        thumbPaint.setStrokeWidth(10);
        thumbPaint.setStyle(Paint.Style.STROKE); 
        thumbPaint.setColor(context.getResources().getColor(R.color.light_blue)); 
        // The thumb sits at the arc's end on the ring radius: a 108 degree sweep gives 63 degrees,
        // and on a 120 px square r = 60 - 4 - 1 = 55, putting the dot near (85, 109).
        float angle = currentSweep - 45;
        int r = diameter / 2 - padding - strokeWidth / 2;
        double x = r * Math.cos(angle * Math.PI / 180);
        double y = r * Math.sin(angle * Math.PI / 180);
        double xx = x + centerPadding / 2;
        double yy = y + diameter / 2;
        thumbPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) xx, (float) yy, 6, thumbPaint);
        bgPaint.setStrokeWidth(1);
    }

	public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;

        this.postInvalidate();
    }
}
