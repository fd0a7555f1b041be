/*
 * Builds a themed dialog from a layout holding a title, a content slot and two buttons. Callers
 * set fields on CXBaseBuilder and then call create. create fills the layout and hides each text
 * part whose text is empty. It wires both buttons to listener objects that receive the builder and
 * the dialog, and those objects read the stored click listeners back through the static getters.
 * The locationer, if one is set, receives the window last.
 */
package com.cx.discountbuy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cx.discountbuy.R;

import unnamed.CXDialogNegativeListener;
import unnamed.CXDialogPositiveListener;

/**
 * Dialog with a title, a content view and a confirm and a cancel button, made by CXBaseBuilder.
 * A part left empty (no title, no button text) is hidden.
 */
public class CXDialog extends Dialog {

	public CXDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Places the dialog's window (gravity, size, offsets) before it shows.
	 */
	public interface CXDialogLocationer {
		void location(Window window);
	}

	/**
	 * Holds everything create needs. Any value not set stays null, and the theme stays 0.
	 */
	public static class CXBaseBuilder {
		private Context context;
		private int theme;
		private CharSequence title;
		private View contentView;
		private CharSequence confirmText;
		private CharSequence cancelText;
		private DialogInterface.OnClickListener positiveButtonListener;
		private DialogInterface.OnClickListener negativeButtonListener;
		private CXDialogLocationer locationer;

		public CXBaseBuilder(Context context) {
			this.context = context;
		}

		public void setTheme(int theme) {
			this.theme = theme;
		}

		public void setTitle(CharSequence title) {
			this.title = title;
		}

		public void setContentView(View contentView) {
			this.contentView = contentView;
		}

		public void setConfirmBtn(CharSequence text, DialogInterface.OnClickListener listener) {
			this.confirmText = text;
			this.positiveButtonListener = listener;
		}

		public void setCancelBut(CharSequence text, DialogInterface.OnClickListener listener) {
			this.cancelText = text;
			this.negativeButtonListener = listener;
		}

		public void setLocationer(CXDialogLocationer locationer) {
			this.locationer = locationer;
		}

		public CXDialog create() {
			CXDialog dialog = new CXDialog(context, theme);
			// The title feature must be requested before setContentView, so this comes first. The
			// dialog's title comes from the title view in the layout instead.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.cx_dialog, null);
			showText((TextView) layout.findViewById(R.id.cx_dialog_title), title);
			if (contentView != null) {
				((ViewGroup) layout.findViewById(R.id.cx_dialog_content)).addView(contentView);
			}
			Button confirm = (Button) layout.findViewById(R.id.cx_dialog_confirm);
			showText(confirm, confirmText);
			confirm.setOnClickListener(new CXDialogPositiveListener(this, dialog));
			Button cancel = (Button) layout.findViewById(R.id.cx_dialog_cancel);
			showText(cancel, cancelText);
			cancel.setOnClickListener(new CXDialogNegativeListener(this, dialog));
			dialog.setContentView(layout);
			// Runs after setContentView, so the locationer works on the window that already holds
			// the layout.
			if (locationer != null) {
				locationer.location(dialog.getWindow());
			}
			return dialog;
		}

		/**
		 * A null or empty text hides the view as GONE, so it takes no space. For example, a dialog
		 * given only confirmText shows a single button.
		 */
		private static void showText(TextView view, CharSequence text) {
			view.setText(text);
			view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}

		// 供按钮监听器读取
		public static DialogInterface.OnClickListener getPositiveButtonListener(CXBaseBuilder builder) {
			return builder.positiveButtonListener;
		}

		public static DialogInterface.OnClickListener getNegativeButtonListener(CXBaseBuilder builder) {
			return builder.negativeButtonListener;
		}
	}
}
