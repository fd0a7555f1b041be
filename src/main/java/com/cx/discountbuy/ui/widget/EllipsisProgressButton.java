/*
 * Button that draws its own centred label, optionally followed by an animated ellipsis of dotCount
 * dots. setContent stores the text and animation flag and cancels any running Timer; when
 * animating, it starts a new Timer that runs EllipsisTimerTask every 500 ms from animatedDots =
 * -1, and the task works through the static accessors. onMeasure forces an exact width for the
 * text plus the dot area and padding, at least 120 dp, and onDraw lays out text and dots from the
 * same widths. The timer is cancelled when the view is detached.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.cx.discountbuy.util.DensityUtils;

import java.util.Timer;

import unnamed.EllipsisTimerTask;

/**
 * 省略号式ProgressBar Button
 */
public class EllipsisProgressButton extends Button {
    private Paint textPaint;
    private Paint dotPaint;
    private String text = "";
    private int dotRadius = 3;
    private int dotCount = 3;
    private int dotSpacing = 8;
    private int dotColor = Color.LTGRAY;
    /**
     * In dp and converted by initPaints, whereas dotRadius and dotSpacing are drawn as raw pixels.
     */
    private float textSize = 15;
    private boolean animating;
    /**
     * Starts at -1; onDraw's grey loop draws nothing while the value is 0 or less.
     */
    private int animatedDots = -1;
    private Timer timer;

    public EllipsisProgressButton(Context context) {
        super(context);
        initPaints();
    }

    public EllipsisProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // Accessors used by the animation timer task
    public static int setAnimatedDots(EllipsisProgressButton button, int animatedDots) {
        button.animatedDots = animatedDots;
        return animatedDots;
    }

    public static Timer getTimer(EllipsisProgressButton button) {
        return button.timer;
    }

    public static Timer setTimer(EllipsisProgressButton button, Timer timer) {
        button.timer = timer;
        return timer;
    }

    public static int incrementAnimatedDots(EllipsisProgressButton button) {
        return ++button.animatedDots;
    }

    public static int getDotCount(EllipsisProgressButton button) {
        return button.dotCount;
    }

    public int dp2px(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    private void initPaints() {
        dotPaint = new Paint();
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        dotPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp2px(textSize));
        dotPaint.setTextSize(dp2px(textSize));
        textPaint.setAntiAlias(true);
        dotPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("onDraw");

        int textWidth = (int) textPaint.measureText(text);

        int fillWidth = 0;

        if (animating) {
            // Each dot takes its diameter plus one spacing: 3 dots of radius 3 with spacing 8 need
            // 3*6 + 3*8 = 42 px.
            fillWidth = dotRadius * 2 * dotCount + dotSpacing * dotCount;
        }

        // The left edge centres the text and the dots together; when not animating fillWidth is 0,
        // so only the text is centred.
        int l = (getWidth() - textWidth - fillWidth) / 2;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) (fm.descent - fm.ascent);
        // Centres the text box vertically, then rises by the descent to reach the baseline: a
        // height of 48 with ascent -14 and descent 4 gives textHeight 18 and baseline 18 + 15 - 4
        // = 29.
        int baseline = textHeight + (getHeight() - textHeight) / 2 - (int) fm.descent;

        canvas.drawText(text, l, baseline, textPaint);

        if (animating) {
            dotPaint.setColor(Color.WHITE);
            for (int i = 0; i < dotCount; i++) {
                // Dot i is centred at the text end + (i+1)*spacing + i*diameter + radius, so the
                // three centres sit 11, 25 and 39 px past the text, on the text baseline.
                canvas.drawCircle(l + textWidth + i * 2 * dotRadius + dotRadius + (i + 1) * dotSpacing, baseline, dotRadius, dotPaint);
            }
            // Repaints the first animatedDots dots in dotColor over the white ones.
            dotPaint.setColor(dotColor);
            for (int i = 0; i < animatedDots; i++) {
                canvas.drawCircle(l + textWidth + i * 2 * dotRadius + dotRadius + (i + 1) * dotSpacing, baseline, dotRadius, dotPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = (int) textPaint.measureText(text);

        int fillWidth = 0;

        if (animating) {
            fillWidth = dotRadius * 2 * dotCount + dotSpacing * dotCount;
        }

        int width = fillWidth + textWidth + getPaddingLeft() + getPaddingRight();

        // Used as a floor, not as padding: any narrower width is raised to 120 dp.
        int padding = DensityUtils.dp2px(getContext(), 120);
        if (width < padding) {
            width = padding;//含Padding
        }

        // EXACTLY overrides the parent's width constraint; the height spec passes through
        // unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer's thread holds this view: it stops when the view leaves its window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setContent(String text, boolean animating) {
        this.text = text != null ? text : "";

        this.animating = animating;

        // The old timer is stopped first so that two tasks never advance animatedDots at the same
        // time.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (this.animating) {
            timer = new Timer();

            animatedDots = -1;
            // The first run is immediate, then the task repeats every 500 ms.
            timer.schedule(new EllipsisTimerTask(this), 0, 500);
        } else {
            // With no timer to redraw, this single post shows the new text; postInvalidate lets
            // setContent be called from any thread.
            this.postInvalidate();
        }
    }
}
