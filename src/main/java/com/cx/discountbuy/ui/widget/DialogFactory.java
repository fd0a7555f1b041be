package com.cx.discountbuy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Themed dialog with a title, a content view and two buttons, made as DialogManager makes its
 * view dialogs.
 */
public class DialogFactory {

	public static Dialog createThemeDialog(Context context, int styleRes, String title, View view,
			String posText, DialogInterface.OnClickListener posListener,
			String negText, DialogInterface.OnClickListener negListener) {
		return DialogManager.createViewDialog(context, styleRes, title, view, posText, posListener, negText, negListener);
	}
}
