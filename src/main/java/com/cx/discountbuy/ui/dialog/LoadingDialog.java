/*
 * Wraps a Dialog that shows a loading layout with one text line. show, cancel and dismiss check
 * the showing state first, so repeated calls do nothing.
 */
package com.cx.discountbuy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.LoadingDialogKeyListener;

public class LoadingDialog {
	
	private View view;
	private Dialog dialog;

	public LoadingDialog(Context context) {
		this(context, true);
	}

	public LoadingDialog(Context context, boolean isDefault) {
		this(context, isDefault, false);
	}

	/**
	 * isDefault picks the default loading layout over the alternate one. Only when isCanCancel is
	 * set does it install the key listener and stop outside touches from cancelling.
	 */
	public LoadingDialog(Context context, boolean isDefault, boolean isCanCancel) {
		dialog = new Dialog(context, R.style.dialog_alert);
		if (isDefault)
			view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_default, null);
		else
			view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		dialog.setContentView(view);
		if (isCanCancel) {
			dialog.setOnKeyListener(new LoadingDialogKeyListener(this));
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	public void cancel() {
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		if (dialog != null)
			dialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Leaves the text unchanged when the chosen layout has no dialog_load_text view.
	 */
	public void setText(int id) {
		TextView tv = (TextView) view.findViewById(R.id.dialog_load_text);
		if (tv != null)
			tv.setText(id);
	}

	public void setText(CharSequence text) {
		TextView tv = (TextView) view.findViewById(R.id.dialog_load_text);
		if (tv != null)
			tv.setText(text);
	}

	public void show() {
		if (dialog != null && !dialog.isShowing())
			dialog.show();
	}

}
