/*
 * Holds one ImageView in matrix mode and moves it with a single shared Matrix. fitFrame sets the
 * matrix, one-finger moves translate it, and pinches scale it about the focus point. The square
 * frame is recomputed from the current size each time and is drawn over the child in dispatchDraw.
 * getClippedBitmap renders the child as shown and cuts out the part inside the frame.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture that can be dragged and pinched under a fixed square frame; getClippedBitmap
 * returns the part of the picture inside the frame.
 */
public class ClipImageLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
	private static final int FRAME_MARGIN = 40;
	private ImageView imageView;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private Paint framePaint = new Paint();
	private float lastX, lastY;

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scaleDetector = new ScaleGestureDetector(context, this);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		fitFrame();
	}

	/** Scales the picture so that it just covers the frame, and centres it there. */
	private void fitFrame() {
		Rect frame = getFrame();
		// Before layout the width is 0 and the frame is empty, so nothing is fitted. onSizeChanged
		// calls this again once the size is known.
		if (bitmap == null || frame.width() <= 0) {
			return;
		}
		// Takes the larger of the two ratios so the picture reaches the frame on both sides. A
		// 1280 by 960 picture and a 640 frame give max(0.5, 0.667) = 0.667, which makes it 853 by
		// 640. It is then shifted so its centre sits on the frame's centre.
		float scale = Math.max((float) frame.width() / bitmap.getWidth(), (float) frame.height() / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
		imageView.setImageMatrix(matrix);
	}

	private Rect getFrame() {
		// The frame side is the smaller view side less 40 px at each end, centred in the view. A
		// 720 by 1000 view gives side 640, left 40 and top 180.
		int side = Math.min(getWidth(), getHeight()) - 2 * FRAME_MARGIN;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	public Bitmap getClippedBitmap() {
		// Draws the child into a bitmap the size of this view, so the crop uses view coordinates
		// and lines up with the frame. The frame outline is not part of this drawing.
		Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		imageView.draw(new Canvas(shown));
		Rect frame = getFrame();
		return Bitmap.createBitmap(shown, frame.left, frame.top, frame.width(), frame.height());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitFrame();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawRect(getFrame(), framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// One finger drags the picture; two pinch it.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			imageView.setImageMatrix(matrix);
		}
		// When the first pointer lifts, the remaining finger is at index 1. Its position becomes
		// the reference, so the next move does not jump.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(index);
		lastY = event.getY(index);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		imageView.setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to call onScale.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
