/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.cx.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏.
 */
public class CXKeyboardUtils {
    /** view 为当前窗口中的任一控件 */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any attached view in the window works. Flags 0
        // means no special hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested first because showSoftInput acts on the focused editor. SHOW_IMPLICIT
        // marks the request as implicit rather than forced.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
