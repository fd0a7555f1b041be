/*
 * Custom view that draws one prompt string in large, bold orange text with a white shadow. It
 * centres the text and wraps it over several lines when space runs out. onMeasure builds a
 * StaticLayout from the shared paint and the current text, and onDraw centres that layout inside
 * the padding. setText and setFontSize ask for a new layout, so the next measure rebuilds it.
 */
package com.cx.discountbuy.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 以醒目的大字绘制一段提示文字（签到、任务完成等奖励提示），居中显示，过长时换行
 */
public class TextImage extends View {

	private static final int DEFAULT_FONT_SIZE = 33;

	/**
	 * Shared by measuring and drawing, so size and look always use the same text settings.
	 */
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	private String text = "";

	/**
	 * Built in onMeasure; it stays null until the first measure, so onDraw draws nothing before
	 * then.
	 */
	private StaticLayout layout;

	public TextImage(Context context) {
		this(context, null);
	}

	public TextImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0xFF, 0x55, 0x00));
		paint.setFakeBoldText(true);
		paint.setShadowLayer(3, 1, 1, Color.WHITE);
		setFontSize(DEFAULT_FONT_SIZE);
	}

	public void setText(String text) {
		// null is stored as an empty string, so measuring never sees null.
		this.text = text == null ? "" : text;
		// The size depends on the text, so a new measure is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * @param size 字号，单位 sp
	 */
	public void setFontSize(int size) {
		// Converts sp to pixels, including the user's font scale; for example, 33 sp at a scaled
		// density of 2 gives 66 px.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int padH = getPaddingLeft() + getPaddingRight();
		// Wanted width is the single-line text width plus horizontal padding. It is capped by the
		// parent's size under AT_MOST or EXACTLY. For example, text 500 px wide with 20 px padding
		// under a 300 px limit gives width 300, and the text wraps within 280.
		int width = (int) Math.ceil(paint.measureText(text)) + padH;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
		}
		// The max keeps the layout width from going negative when the padding is wider than the
		// view.
		layout = new StaticLayout(text, paint, Math.max(width - padH, 0), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
		int height = layout.getHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (layout == null) {
			return;
		}
		canvas.save();
		// Horizontal offset centres the layout in the view. Vertical offset centres it within the
		// space left between top and bottom padding.
		canvas.translate((getWidth() - layout.getWidth()) / 2f,
				getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - layout.getHeight()) / 2f);
		layout.draw(canvas);
		canvas.restore();
	}
}
