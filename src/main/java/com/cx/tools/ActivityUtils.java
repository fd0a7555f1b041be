/*
 * Static helpers for activity-level tasks: a share chooser that leaves out matching apps, hiding
 * the soft keyboard, foreground and background checks over ActivityManager's running tasks, and
 * relaunching the app's launcher entry. share builds the ACTION_SEND intent and hands it to
 * createChooserExcluding, which expands it into one explicit intent per remaining app.
 */
package com.cx.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

	private static final String logTag= ActivityUtils.class.getSimpleName();
	
    private static final String[] excludedPackages = { "com.android.settings",
            "com.android.packageinstaller" };

    /**
     * 创建Chooser，排除包名或类名中含有指定字符串的应用
     */
    private static Intent createChooserExcluding(Context context,
            Intent target, CharSequence title, String excluded) {
        // If no activity resolves the target, the target itself is returned instead of a chooser.
        Intent result = target;
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> choices = pm
                .queryIntentActivities(target, 0 /* no flags */);
        if (!choices.isEmpty()) {
            List<Intent> sendIntents = new ArrayList<Intent>();
            for (ResolveInfo choice : choices) {
                ActivityInfo ai = choice.activityInfo;
                // Substring test on package and class name: excluded "mail" drops
                // com.example.mail. A null excluded makes contains throw once any app resolves.
                if (!ai.packageName.contains(excluded)
                        && !ai.name.contains(excluded)) {
                    Intent sendIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        sendIntent = new LabeledIntent(new Intent(target),
                                ai.packageName, choice.labelRes, choice.icon);
                    } else {
                        sendIntent = new Intent(target);
                    }
                    // Package plus class pins each copy to one activity, giving one chooser entry
                    // per resolved activity.
                    sendIntent.setPackage(ai.packageName);
                    sendIntent.setClassName(ai.packageName, ai.name);
                    sendIntents.add(sendIntent);
                }
            }
            // The first remaining intent becomes the chooser's target and the rest are added as
            // initial intents. At least one app must pass the filter, since remove(0) on an empty
            // list throws.
            result = Intent.createChooser(sendIntents.remove(0), title);
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    sendIntents.toArray(new Parcelable[] {}));
        }
        return result;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyboard(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up when it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * app是否在前台
     */
    public static boolean isAppForegroud(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Only the single top task is checked: the result is true when that task's top activity
        // belongs to this package.
        if (!tasks.isEmpty() && tasks.get(0).topActivity.getPackageName().equals(
                context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * app是否在后台
     */
    public static boolean isAppOnBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // This is not the inverse of isAppForegroud. If this app has a task with activities behind
        // another app's task, both methods return false, and an empty task list gives true.
        List<RunningTaskInfo> runningTaskInfo = am.getRunningTasks(30);
        for (RunningTaskInfo info : runningTaskInfo) {
            if ((info.baseActivity != null)
                    && (info.baseActivity.getPackageName()
                            .equals(context.getPackageName()))
                    && (info.numActivities > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 重新启动应用程序
     */
    public static void restartApplication(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so one
        // is required. CLEAR_TOP finishes any activities above an existing instance of it.
        final Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 弹出分享窗口。
     *
     * @param context
     *      上下文
     * @param textToShare
     *      要分享的文本
     * @param fileToShare
     *      要分享的文件路径。如果是图片。请添加图片的路径。
     * @param excludePackageName
     *      不需要显示的分享包名称。
     * @param subject
     *      分享标题
     * @param chooserTitle
     *      弹出框的标题
     */
    public static void share(Context context, String textToShare,
            String fileToShare, String excludePackageName, CharSequence subject,
            CharSequence chooserTitle) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(textToShare)) {
            shareIntent.setType("text/plain");
        }

        if (!TextUtils.isEmpty(fileToShare)) {
            File f = new File(fileToShare);
            if (f.exists() && f.isFile()) {
                shareIntent.setType("image/*");
                Uri uri = Uri.fromFile(f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        // Set before the chooser is built, so every per-app copy carries NEW_TASK and a
        // non-activity context can start it.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(createChooserExcluding(context, shareIntent,
                chooserTitle, excludePackageName));
    }
}
