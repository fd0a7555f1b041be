/*
 * Lets the parent class draw the picture clipped to a circle, then strokes a 4 px white circle on
 * top of it.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image with a white ring around it, for avatars.
 */
public class CircleFrameImageView extends CircleImageView {
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFrameImageView(Context context) {
		this(context, null);
	}

	public CircleFrameImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the smaller side less 2, which is half the stroke width, so the
		// ring's outer edge touches the bounds. A 100 by 80 view gets centre (50, 40) and radius
		// 38.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2, framePaint);
	}
}
