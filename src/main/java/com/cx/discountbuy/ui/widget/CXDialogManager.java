/*
 * Base for building themed CXDialog instances: createTipsDialog inflates a message TextView,
 * renders the tip string into it as HTML and hands it to createDialog, which feeds the theme,
 * title, content view, both buttons with their listeners and the locationer into a
 * CXDialog.CXBaseBuilder and returns builder.create(). The constructor's default locationer is
 * kept in defLocationer for subclasses to pass on, because createDialog itself uses only its
 * locationer argument.
 */
package com.cx.discountbuy.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.discountbuy.R;

public abstract class CXDialogManager {
	/**
	 * Set once by the constructor; no method in this class reads it, so callers have to pass it to
	 * createDialog themselves.
	 */
	protected CXDialog.CXDialogLocationer defLocationer = null;

	/**
	 * 构建CXDialog管理器
	 * 
	 * @param prm_locationer
	 *            默认对话框定位
	 */
	protected CXDialogManager(CXDialog.CXDialogLocationer prm_locationer) {
		defLocationer = prm_locationer;
	}

	/**
	 * 创建对话框
	 * 
	 * @param prm_dialogId
	 *            对话框样式ID
	 * @param prm_title
	 *            标题
	 * @param prm_view
	 *            内容视图
	 * @param prm_confBut
	 *            确定按钮
	 * @param prm_confListener
	 *            点击确定事件
	 * @param prm_cancelBut
	 *            取消按钮
	 * @param prm_cancelListener
	 *            点击取消事件
	 * @param prm_locationer
	 *            对话框定位
	 */
	public CXDialog createDialog(Context prm_ctx, int prm_dialogId,
			CharSequence prm_title, View prm_view, CharSequence prm_confBut,
			DialogInterface.OnClickListener prm_confListener,
			CharSequence prm_cancelBut,
			DialogInterface.OnClickListener prm_cancelListener,
			CXDialog.CXDialogLocationer prm_locationer) {
		CXDialog.CXBaseBuilder builder = new CXDialog.CXBaseBuilder(prm_ctx);
		builder.setTheme(prm_dialogId);
		builder.setTitle(prm_title);
		builder.setContentView(prm_view);
		builder.setConfirmBtn(prm_confBut, prm_confListener);
		builder.setCancelBut(prm_cancelBut, prm_cancelListener);
		builder.setLocationer(prm_locationer);
		return builder.create();
	}

	/**
	 * 创建文本提示对话框
	 */
	@SuppressLint("InflateParams")
	public CXDialog createTipsDialog(Context prm_ctx, int prm_dialogId,
			CharSequence prm_title, String prm_tips, CharSequence prm_confBut,
			DialogInterface.OnClickListener prm_confListener,
			CharSequence prm_cancelBut,
			DialogInterface.OnClickListener prm_cancelListener,
			CXDialog.CXDialogLocationer prm_locationer) {
		LayoutInflater inflater = LayoutInflater.from(prm_ctx);
		// Inflated with no parent, so layout params declared on the XML root are not applied; the
		// cast needs the layout's root to be a TextView.
		TextView tvContent = (TextView) inflater.inflate(
				R.layout.cx_dialog_message, null);
		// Html.fromHtml interprets tags in prm_tips, so a literal angle bracket or ampersand in
		// the tip must be escaped by the caller.
		tvContent.setText(Html.fromHtml(prm_tips));
		return createDialog(prm_ctx, prm_dialogId, prm_title, tvContent,
				prm_confBut, prm_confListener, prm_cancelBut,
				prm_cancelListener, prm_locationer);
	}
}
