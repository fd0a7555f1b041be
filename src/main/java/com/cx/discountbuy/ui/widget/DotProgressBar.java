/*
 * Draws a row of maxProgress evenly spaced dots across the width in half-transparent blue, then
 * repaints the first progress dots in solid blue. Colors come from MyApplication.mAppContext's
 * resources. setProgress redraws through invalidate and setProgressNotInUiThread through
 * postInvalidate; setMaxProgress only stores the value.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;

/**
 * 折点式ProgressBar控件
 */
public class DotProgressBar extends View {

    private int maxProgress = 10;
    private int progress = 0;
    private int dotRadius = 2;

    private Paint paint;

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Each dot is centred in its own width/maxProgress slot, so 200 px and 10 dots give step
        // 20 and centres at 10, 30, ..., 190; a maxProgress of 0 makes this integer division throw
        // ArithmeticException.
        int step = width / maxProgress;

        paint.setAntiAlias(true);
        paint.setColor(MyApplication.mAppContext.getResources().getColor(R.color.light_blue_half_transparent));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < maxProgress; i++) {
            canvas.drawCircle(i * step + step / 2, height / 2, dotRadius, paint);
        }

        paint.setColor(MyApplication.mAppContext.getResources().getColor(R.color.light_blue));
        // A progress above maxProgress keeps stepping right and draws the extra dots past the
        // view's edge.
        for (int i = 0; i < progress; i++) {
            canvas.drawCircle(i * step + step / 2, height / 2, dotRadius, paint);
        }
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
