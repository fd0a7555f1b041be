/*
 * Shows toasts by posting a ToastRunnable to a Handler bound to the main looper, so callers on any
 * thread can request one, and cancels the shared mToast when it is set.
 */
package com.cx.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cx.tools.loglocal.CXLog;

import unnamed.ToastRunnable;

public final class ToastUtil {
	private static final String tag = ToastUtil.class.getSimpleName();
	public static Toast mToast = null;// 声明Toast
	public static Handler mHandler = new Handler(Looper.getMainLooper());

	public static String getTag() {
		return tag;
	}

	public static void cancelToast() {
		if(mToast != null) {
			try{
				mToast.cancel();
				CXLog.d(tag,"cancelToast,toast is cancel!");
			} catch (Exception ex) {
				CXLog.e(tag,"showToast,toast is cancel! ex:",ex);
			}
		}
	}

	public static void showToast(Context context,int resid) {
		// getText keeps any styling in the resource string.
		showToast(context,context.getResources().getText(resid));
	}

	public static void showToast(Context context,CharSequence msg) {
		mHandler.post(new ToastRunnable(msg,context));
	}
}
