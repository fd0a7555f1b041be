/*
 * Shows toasts from any thread by posting a CenteredToastRunnable to a handler on the main looper,
 * and cancels the toast held in the public mToast field when one has been set.
 */
package com.cx.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cx.tools.loglocal.CXLog;

import unnamed.CenteredToastRunnable;

/**
 * 弹出Toast的工具类.
 * 
 */
public final class CXToastUtil {
    private static final String logTag = CXToastUtil.class.getSimpleName();

    public static String getLogTag() {
        return logTag;
    }

    public static Toast mToast = null;
    /**
     * Bound to the main looper when the class loads, so a post from a background thread still runs
     * on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 弹出文字提示.
     * 
     * @param activity activity
     * @param str 要弹出的文字
     */
    public static void showToast(Context activity, CharSequence str) {
        mHandler.post(new CenteredToastRunnable(str, activity));
    }
    /**
     * 弹出文字提示.
     * 
     * @param activity activity
     * @param res 要弹出的文字资源id
     */
    public static void showToast(Context activity, int res) {
        // The resource is resolved on the calling thread before posting, so an unknown id throws
        // here rather than on the main thread.
        showToast(activity, activity.getResources().getText(res));
    }

    public static void cancelToast() {
        // Does nothing while mToast is null; an exception from cancel is logged, not rethrown.
        if (mToast != null) {
            try {
                mToast.cancel();
                CXLog.d(logTag, "cancelToast,toast is cancel!");
            } catch (Exception ex) {
                CXLog.e(logTag, "showToast,toast is cancel! ex:", ex);
            }
        }
    }
}
