/*
 * Static front for dialog creation: init builds the single DialogManager with a default
 * locationer, and each static create method forwards to the inherited createTipsDialog or
 * createDialog with that stored locationer. init must run before any create call, since instance
 * starts null and every create method dereferences it. Both createCommonDialog overloads fix the
 * theme to the black dialog style, and the shorter one passes a null title.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.cx.discountbuy.R;

/**
 * 对话框管理器
 * 
 */
public final class DialogManager extends CXDialogManager {
	private static DialogManager instance = null;

	private DialogManager(CXDialog.CXDialogLocationer prm_locationer) {
		super(prm_locationer);
	}

	/**
	 * 创建通用对象
	 */
	public static CXDialog createCommonDialog(Context prm_ctx,
			CharSequence prm_title, String prm_tips, CharSequence prm_okBut,
			DialogInterface.OnClickListener prm_okListener,
			CharSequence prm_cancelBut,
			DialogInterface.OnClickListener prm_cancelListener) {
		return instance.createTipsDialog(prm_ctx,
				R.style.alber_black_theme_dialog, prm_title, prm_tips, prm_okBut,
				prm_okListener, prm_cancelBut, prm_cancelListener,
				instance.defLocationer);
	}

	public static CXDialog createCommonDialog(Context prm_ctx, String prm_tips,
			CharSequence prm_okBut,
			DialogInterface.OnClickListener prm_okListener,
			CharSequence prm_cancelBut,
			DialogInterface.OnClickListener prm_cancelListener) {
		return instance.createTipsDialog(prm_ctx,
				R.style.alber_black_theme_dialog, null, prm_tips, prm_okBut,
				prm_okListener, prm_cancelBut, prm_cancelListener,
				instance.defLocationer);
	}

	/**
	 * 创建含View的对话框
	 */
	public static CXDialog createViewDialog(Context prm_ctx, int prm_styleId,
			CharSequence prm_title, View prm_view, CharSequence prm_okBut,
			DialogInterface.OnClickListener prm_okListener,
			CharSequence prm_cancelBut,
			DialogInterface.OnClickListener prm_cancelListener) {
		// Unlike the common dialogs, the caller chooses the style and supplies the content view.
		return instance.createDialog(prm_ctx, prm_styleId, prm_title, prm_view,
				prm_okBut, prm_okListener, prm_cancelBut, prm_cancelListener,
				instance.defLocationer);
	}
	
	 /**
	  * Calling init again replaces the instance, so later dialogs use the new locationer.
	  */
	 public static void init(CXDialog.CXDialogLocationer prm_locationer) {
		instance = new DialogManager(prm_locationer);
	}
}
