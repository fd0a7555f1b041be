/*
 * Base activity that gives every screen a log tag named after its own class, error toasts, and one
 * loading dialog created on first use. It also hides the soft keyboard when a press lands outside
 * the input fields a subclass names through getShowKeyboardEditTexts.
 */
package com.cx.discountbuy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXToastUtil;

/**
 * 所有页面的基类
 */
public class CXActivity extends Activity {

	/**
	 * Built from the runtime class, so a subclass gets its own simple name.
	 */
	protected String TAG = getClass().getSimpleName();

	protected Context mContext = this;

	private LoadingDialog mProgressDialog;

	public void showErrorTip(String tip) {
		CXToastUtil.showToast(mContext, tip);
	}

	public void showErrorTip(int resId) {
		CXToastUtil.showToast(mContext, resId);
	}

	public void showProgressDialog() {
		// The dialog is built on first use, and that one instance is reused on later calls.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(mContext);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is not showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 点到这些输入框以外的地方时收起软键盘；返回 null 表示不处理
	 */
	public EditText[] getShowKeyboardEditTexts() {
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		EditText[] editTexts = getShowKeyboardEditTexts();
		View focus = getCurrentFocus();
		// Only the initial press counts. Nothing happens unless a subclass returned fields and
		// some view holds focus.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && editTexts != null && focus != null && !isTouchIn(editTexts, ev)) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		// The event is always passed on, so the touched view still receives it.
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchIn(EditText[] editTexts, MotionEvent ev) {
		Rect rect = new Rect();
		for (EditText editText : editTexts) {
			// Null entries and fields with no visible area are skipped. The raw touch point is
			// tested against each field's global visible rectangle.
			if (editText != null && editText.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
