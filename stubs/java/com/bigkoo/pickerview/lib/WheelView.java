// Small replacement for the wheel picker library (not the library): a vertical wheel that shows
// an adapter's items, scrolls by drag and fling (unnamed.WheelFlingTask), snaps to the nearest
// item (unnamed.WheelScrollTask) and reports the item it rests on (unnamed.WheelSelectRunnable).
// The one-letter fields are the ones those pieces use.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.WheelFlingListener;
import unnamed.WheelFlingTask;
import unnamed.WheelScrollTask;
import unnamed.WheelSelectRunnable;
import unnamed.WheelViewHandler;

public class WheelView extends View {

    public enum ACTION {
        DRAG, FLING
    }

    private static final int VISIBLE_ITEMS = 7;

    // An item is k * 1.7 high, as the scroll tasks assume.
    private static final float LINE_SPACING = 1.7f;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });

    /** Handler on the UI thread for the scroll tasks' messages. */
    public final Handler b;
    /** Told the item the wheel rests on. */
    public OnItemSelectedListener c;
    /** Height of the text (its size). */
    public float k;
    /** Whether the wheel wraps around. */
    public boolean o;
    /** Scroll offset in pixels from item t. */
    public int s;
    /** The item at offset 0. */
    public int t;

    private WheelAdapter<?> adapter;
    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private Future<?> future;
    private float lastY;

    public WheelView(Context context) {
        super(context);
        b = new WheelViewHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.rgb(0x2a, 0x2a, 0x2a));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.set(centerPaint);
        outerPaint.setColor(Color.rgb(0xa8, 0xa8, 0xa8));
        linePaint.setColor(Color.rgb(0xd5, 0xd5, 0xd5));
        k = textSize;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        o = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        c = listener;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        t = Math.max(0, Math.min(index, getItemsCount() - 1));
        s = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        int index = t + Math.round(s / (k * LINE_SPACING));
        if (o && count > 0) {
            return (index % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public void scrollBy(float velocityY) {
        cancelFuture();
        future = TIMER.scheduleWithFixedDelay(new WheelFlingTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Eases the wheel to the nearest item. */
    public void a(ACTION action) {
        cancelFuture();
        float h = k * LINE_SPACING;
        int offset = (int) ((s % h + h) % h);
        int distance = offset > h / 2 ? (int) (h - offset) : -offset;
        future = TIMER.scheduleWithFixedDelay(new WheelScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void onItemSelected() {
        if (c != null) {
            b.postDelayed(new WheelSelectRunnable(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (k * LINE_SPACING * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = k * LINE_SPACING;
        float centerTop = (getHeight() - h) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(s / h);
        float offset = s - first * h;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        for (int j = -VISIBLE_ITEMS / 2 - 1; j <= VISIBLE_ITEMS / 2 + 1; j++) {
            int index = t + first + j;
            if (o) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float top = centerTop + j * h - offset;
            Paint paint = Math.abs(top - centerTop) < h / 2 ? centerPaint : outerPaint;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    top + (h - fm.ascent - fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                s += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!o) {
                    float h = k * LINE_SPACING;
                    s = Math.max((int) (-t * h), Math.min((int) ((getItemsCount() - 1 - t) * h), s));
                }
                invalidate();
                break;
            // Up and cancel come here unless the gesture detector consumes them, and they only
            // ease the wheel to the nearest item. On up, the library's wheel also checks whether
            // an item was tapped and scrolls that item to the centre.
            default:
                a(ACTION.DRAG);
                break;
        }
        return true;
    }
}
