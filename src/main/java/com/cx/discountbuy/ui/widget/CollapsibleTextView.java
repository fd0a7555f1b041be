/*
 * Compound view that inflates a content TextView and a toggle TextView into itself and loads the
 * expand and collapse labels from string resources. A CollapsibleTextViewPreDrawListener on the
 * view tree observer reads and changes the state through the static accessors: the expanded flag,
 * maxLines, both child views and both labels. setDesc sets the text and resets the state to
 * collapsed with a two-line limit, and a toggle click sets expanded to false and requests a
 * layout, so a new pre-draw pass runs with that state.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.CollapsibleTextViewPreDrawListener;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
	private boolean expanded;
	private String expandText;
	private String collapseText;
	private int maxLines;
	private TextView contentView;
	private TextView toggleView;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.expandText = context.getString(R.string.expand);
		this.collapseText = context.getString(R.string.collapse);
		View inflate = inflate(context, R.layout.collapsible_textview, this);
		// inflate with a non-null root returns that root, so this padding and the pre-draw
		// listener below apply to this layout itself.
		inflate.setPadding(0, -1, 0, 0);
		this.contentView = ((TextView) inflate.findViewById(R.id.contentView));
		this.toggleView = ((TextView) inflate.findViewById(R.id.toggleView));
		this.toggleView.setOnClickListener(this);
		inflate.getViewTreeObserver().addOnPreDrawListener(new CollapsibleTextViewPreDrawListener(this));
	}

	// Accessors used by the pre-draw listener
	public static int setMaxLines(CollapsibleTextView view, int maxLines) {
		view.maxLines = maxLines;
		return maxLines;
	}

	public static boolean isExpanded(CollapsibleTextView view) {
		return view.expanded;
	}

	public static boolean setExpanded(CollapsibleTextView view, boolean expanded) {
		view.expanded = expanded;
		return expanded;
	}

	public static TextView getContentView(CollapsibleTextView view) {
		return view.contentView;
	}

	public static TextView getToggleView(CollapsibleTextView view) {
		return view.toggleView;
	}

	public static int getMaxLines(CollapsibleTextView view) {
		return view.maxLines;
	}

	public static String getCollapseText(CollapsibleTextView view) {
		return view.collapseText;
	}

	public static String getExpandText(CollapsibleTextView view) {
		return view.expandText;
	}

	public void onClick(View view) {
		// Every click sets expanded to false rather than inverting it; requestLayout makes the
		// pre-draw listener run again.
		this.expanded = false;
		requestLayout();
	}

	protected void onLayout(boolean flag, int changed, int bottom, int right,
			int top) {
		super.onLayout(flag, changed, bottom, right, top);
	}

	public final void setDesc(CharSequence charsequence, TextView.BufferType buffertype) {
		this.contentView.setText(charsequence, buffertype);
		this.expanded = false;
		// The limit is stored only in the field; contentView's own line limit is not changed here.
		this.maxLines = 2;
	}

}
