/*
 * Responds to package broadcasts by updating ApkHelper's pending lists and notifying its
 * registered callbacks. Added and replaced actions remove the package from the installing list and
 * call every install listener still alive. Removed actions do the same with the uninstalling list
 * and the uninstall listeners. Any other action is only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cx.discountbuy.task.download.ApkHelper;
import com.cx.tools.loglocal.CXLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 监听应用安装、替换和卸载的广播，并通知已注册的监听器
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    final ApkHelper apkHelper;

    public PackageChangeReceiver(ApkHelper instance) {
        this.apkHelper = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri packUri = intent.getData();
        // Package broadcasts carry a package: URI, and its scheme-specific part is the package
        // name.
        String packageName = packUri.getSchemeSpecificPart();
        CXLog.d("ApkHelper", "Action --->" + action + ",packageName---->" + packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            ApkHelper.installingListOf(apkHelper).remove(packageName);
            // Listeners are held through weak references. One whose target has been collected
            // returns null and is skipped, but it stays in the queue.
            for (WeakReference weak : (ConcurrentLinkedQueue<WeakReference>) ApkHelper.installListenersOf(apkHelper)) {
                ApkHelper.InstallListener installCallback = (ApkHelper.InstallListener) weak.get();
                if (installCallback != null) {
                    installCallback.onAppInstalled(packageName);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            ApkHelper.uninstallingListOf(apkHelper).remove(packageName);
            for (WeakReference weak : (ConcurrentLinkedQueue<WeakReference>) ApkHelper.uninstallListenersOf(apkHelper)) {
                ApkHelper.UnInstallListener unInstallCallback = (ApkHelper.UnInstallListener) weak.get();
                if (unInstallCallback != null) {
                    unInstallCallback.onAppUnInstalled(packageName);
                }
            }
        }
    }
}
