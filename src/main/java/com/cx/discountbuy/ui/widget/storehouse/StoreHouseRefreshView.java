/*
 * Draws a pull-to-refresh header as line segments built from a text outline. As the user pulls,
 * each segment flies in from above and to the side, spinning and growing, in a staggered order.
 * Once refreshing starts, every segment sits in place and the view redraws itself every frame. The
 * pull progress from pull() and the refreshing flag are the shared state that onDraw reads.
 * setPoints fills the segment list and the content size, which onMeasure uses to fix the height
 * and centre the drawing.
 */
package com.cx.discountbuy.ui.widget.storehouse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import java.util.ArrayList;

public class StoreHouseRefreshView extends View implements RefreshHeader {

    /**
     * One part per entry given to setPoints, kept in the same order; the index drives the
     * staggered fly-in in onDraw.
     */
    public ArrayList<StoreHousePart> pieces = new ArrayList<StoreHousePart>();
    private int strokeWidth = -1;
    private float scale = 1f;
    private int dropHeight = -1; 
    /**
     * Share of the pull range over which one segment flies in; the remaining 0.3 is spread across
     * the segments as start delays.
     */
    private float segmentRatio = 0.7f;   
    private int halfDimen = -1;         
    private float pullProgress = 0f;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Value passed to setProgress for a landed segment; a segment in flight gets its local
     * progress times this value.
     */
    private float maxScale = 0.4f;
    float maxPull = 1f;     
    float minScale = 0.4f;
    int loadingAniDuration = 1000;
    int restoreDuration = 1000;
    int dropDuration = 400;

    private Transformation transformation = new Transformation();
    private boolean refreshing = false;
    private StoreHouseAnimator animator = new StoreHouseAnimator(this);
    private int color = Color.GRAY;

    public StoreHouseRefreshView(Context context) {
        super(context);
        initView();
    }

    public StoreHouseRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreHouseRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    public void setScale(float scale) {
        this.scale = scale;
    }

    private void setPullProgress(float progress) {
        this.pullProgress = progress;
    }

    private void initView() {
        // Sets a 1dp stroke and an 80dp starting drop, and dropHeight is replaced by the top
        // offset on every measure; halfDimen is half the screen width and is handed to each part,
        // and setTitle builds the default segments before the first layout.
        strokeWidth = DisplayUtil.of(getContext()).toPx(1);
        dropHeight = DisplayUtil.of(getContext()).toPx(80);
        halfDimen = DisplayUtil.of(getContext()).screenWidth / 2;
        setTitle("Refresh");
    }

    private int getTopOffset() {
        return getPaddingTop() + DisplayUtil.of(getContext()).toPx(10);
    }

    private int getBottomOffset() {
        return getPaddingBottom() + DisplayUtil.of(getContext()).toPx(10);
    }

    private void startLoading() {
        refreshing = true;
        animator.start();
        invalidate();
    }

    private void stopLoading() {
        refreshing = false;
        animator.stop();
    }

    /**
     * Stops loading and gives every part halfDimen again, the same call onDraw makes on parts
     * while the pull progress is zero.
     */
    @Override
    public void reset() {
        stopLoading();
        for (int i = 0; i < pieces.size(); i++){
            pieces.get(i).setHalfDimen(halfDimen);
        }
    }

    @Override
    public void pull(float percent) {
        // Maps the pull percent to 0..1 at a third of the rate: a percent of 1.5 gives 0.5, and
        // any percent of 3 or more gives 1.
        setPullProgress(Math.min(1.0f, percent / 3.0f));
        invalidate();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void startRefreshing() {
        startLoading();
    }

    @Override
    public void stopRefreshing() {
        stopLoading();
    }

    public void setTitle(String text) {
        setTitleScaled(text, 25);
    }

    /**
     * scale is a percentage, so the default of 25 becomes a factor of 0.25 for TextPathBuilder.
     */
    public void setTitleScaled(String text, int scale){
        setPoints(TextPathBuilder.build(text, 0.01f * scale, 14) );
    }

    /**
     * Each float[] is read as x1, y1, x2, y2 in dp, converted to px and multiplied by the current
     * scale, so setScale affects only later calls.
     */
    public void setPoints(ArrayList<float[]> points){
        // Layout is requested only when replacing existing segments; the first call, from the
        // constructor, runs before any layout.
        boolean needLayout = pieces.size() > 0;
        pieces.clear();

        float xMax = 0;
        float yMax = 0;   
        for (int i = 0; i < points.size(); i++) {
            float[] pos = points.get(i);
            PointF point1 = new PointF(
                    DisplayUtil.of(getContext()).toPx(pos[0])*scale,
                    DisplayUtil.of(getContext()).toPx(pos[1])*scale);
            PointF point2 = new PointF(
                    DisplayUtil.of(getContext()).toPx(pos[2])*scale,
                    DisplayUtil.of(getContext()).toPx(pos[3])*scale);
            xMax = Math.max(Math.max(xMax, point1.x), point2.x);
            yMax = Math.max(Math.max(yMax, point1.y), point2.y);
            StoreHousePart am = new StoreHousePart(i, point1, point2, color, strokeWidth);
            am.setHalfDimen(halfDimen);
            pieces.add(am);
        }
        // The content size is the largest endpoint coordinate rounded up, so 123.2px becomes 124;
        // it is measured from 0, not from the smallest coordinate.
        contentWidth = (int) Math.ceil(xMax);
        contentHeight = (int) Math.ceil(yMax);

        if (needLayout) {
            requestLayout();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float currentPullProgress = pullProgress;

        // Each segment gets its own save, but the zero-progress branch skips its restore through
        // continue, so restoreToCount at the end unwinds those extra saves.
        int saveCount = canvas.save();

        int segmentCount = pieces.size();
        for (int i = 0; i < segmentCount; i++) {
            canvas.save();
            StoreHousePart am = pieces.get(i);

            float currentX = offsetX + am.point.x;
            float currentY = offsetY + am.point.y;

            // While refreshing, the part's getTransformation is called with the drawing time and
            // the segment is drawn at its resting place, whatever the pull progress.
            if (refreshing) {
                 am.getTransformation(getDrawingTime(), transformation);
                 canvas.translate(currentX, currentY);
            } else {
                float drawPortion = 0;
                if (currentPullProgress == 0) {
                    am.setHalfDimen(halfDimen);
                    continue;
                } else {
                    // Staggered window: with 10 segments, segment 5 starts at 0.3*5/10 = 0.15 and
                    // is at rest once progress reaches 1 - (0.3 - 0.15) = 0.85.
                    float startPortion = (1 - segmentRatio) * i / segmentCount;
                    float endPortion = 1 - segmentRatio - startPortion;

                    if (currentPullProgress == 1 || currentPullProgress >= 1 - endPortion) {
                        canvas.translate(currentX, currentY);
                        drawPortion = maxScale;
                    } else {
                        float localProgress = 0;
                        if (currentPullProgress <= startPortion) {
                            localProgress = 0;
                        } else {
                            // Continuing that example at progress 0.5: (0.5 - 0.15)/0.7 = 0.5, so
                            // the segment is shifted by half its offset sideways and half the drop
                            // height upward, rotated 180 degrees, scaled to 0.5 and given progress
                            // 0.2.
                            localProgress = Math.min(1, (currentPullProgress - startPortion) / segmentRatio);
                        }

                        currentX = currentX + am.offset * (1 - localProgress);
                        currentY = currentY + (-dropHeight) * (1 - localProgress);

                        // Rotation and scaling are applied first, about the segment's local
                        // origin, and only then is the result moved to its shifted position.
                        Matrix tempMatrix = new Matrix();
                        tempMatrix.postRotate(360 * localProgress);
                        tempMatrix.postScale(localProgress, localProgress);
                        tempMatrix.postTranslate(currentX, currentY);

                        drawPortion = localProgress * maxScale;

                        canvas.concat(tempMatrix);
                    }
                }
                am.setProgress(drawPortion);
            }
            am.draw(canvas);
            canvas.restore();
        }

        // Keeps requesting frames for as long as refreshing is true; stopLoading clears the flag,
        // so the loop ends on the next draw.
        if (refreshing) {
            invalidate();
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly the content height plus the top and bottom offsets, each
        // being the padding plus 10dp, whatever the parent allows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getTopOffset() + contentHeight + getBottomOffset(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        offsetX = (getMeasuredWidth() - contentWidth) / 2;
        offsetY = getTopOffset();
        // Because dropHeight equals offsetY, a segment at local progress 0 is drawn at its raw y
        // measured from the view's top edge.
        dropHeight = getTopOffset();
    }

    /**
     * One value sets both the loading duration and the restore duration.
     */
    public void setLoadingAniDuration(int duration) {
        loadingAniDuration = duration;
        restoreDuration = duration;
    }

    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {
    }
}
