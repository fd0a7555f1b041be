/*
 * Tracks apps being installed or uninstalled by package name, and hands install and uninstall
 * requests, as messages, to a handler bound to the main looper. One instance, built on the first
 * getInstance call, registers a broadcast receiver for package added, replaced and removed events.
 * The static accessors let that receiver and the handler reach the pending lists, the context and
 * the listener queues. installApp adds the package to installingList before it posts its message,
 * so isInstalling answers true from that point on. Listeners are held as weak references, and
 * install-check listeners are told when a downloaded file fails the path check.
 */
package com.cx.discountbuy.task.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.loglocal.CXLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.ApkInstallHandler;
import unnamed.PackageChangeReceiver;

/***
 * 应用管理类。
 * 目前支持判断应用是否正在安装、正在卸载、
 * 监听应用安装处理、监听卸载处理、卸载应用、安装应用、打开应用。
 */
public class ApkHelper{

    private static final String TAG = "ApkHelper";
    private Context context;
    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly constructed helper.
     */
    private static volatile ApkHelper instance;
    private PackageChangeReceiver packageReceiver;
    /**
     * Each queue holds weak references, so this long-lived helper does not keep a registered
     * listener reachable. An entry whose listener has been collected stays in the queue and its
     * get() returns null, which every loop here compares against or checks.
     */
    private ConcurrentLinkedQueue<WeakReference<InstallListener>> installListeners = new ConcurrentLinkedQueue<WeakReference<InstallListener>>();
    private ConcurrentLinkedQueue<WeakReference<UnInstallListener>> uninstallListeners = new ConcurrentLinkedQueue<WeakReference<UnInstallListener>>();
    private ConcurrentLinkedQueue<WeakReference<ApkInstallCheckListener>> installCheckListeners = new ConcurrentLinkedQueue<WeakReference<ApkInstallCheckListener>>();
    //包名
    private List<String> installingList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Both pending lists are synchronized wrappers. A single call such as add is atomic, but
     * iterating them needs a lock on the list itself, as isInstalling and isUinstalling take.
     */
    private List<String> uninstallingList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The handler is bound to the main looper, so messages posted from any thread are handled on
     * the main thread. It is given this helper when it is constructed.
     */
    private Handler handler = new ApkInstallHandler(this, Looper.getMainLooper());

    /**
     * The given context registers the receiver and is also kept for later package manager and
     * activity calls. Nothing in this class unregisters the receiver, so it stays registered for
     * as long as the instance lives.
     */
    private ApkHelper(Context context) {
        this.context = context;
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and an intent filter that declares actions
        // but no data scheme would not match them.
        mFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, mFilter);
        CXLog.d(TAG, "ApkHelper2 instance init");
    }

    // 以下静态方法供处理器与广播接收器访问内部状态
    public static List installingListOf(ApkHelper helper) {
        return helper.installingList;
    }

    public static Context contextOf(ApkHelper helper) {
        return helper.context;
    }

    public static List uninstallingListOf(ApkHelper helper) {
        return helper.uninstallingList;
    }

    public static ConcurrentLinkedQueue installListenersOf(ApkHelper helper) {
        return helper.installListeners;
    }

    public static ConcurrentLinkedQueue uninstallListenersOf(ApkHelper helper) {
        return helper.uninstallListeners;
    }

    /**
     * 获取ApkHelper实例
     * @param context
     * @return ApkHelper
     */
    public static ApkHelper getInstance(Context context) {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // stops two threads that both saw null from each building an instance. Only the first
        // caller's context is used, and later contexts are ignored.
        if (instance == null) {
            synchronized (ApkHelper.class) {
                if (instance == null) {
                    instance = new ApkHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取正在安装的包名列表
     * @return 安装列表
     */
    public List<String> getInstallingList() {
        // Returns the live shared list rather than a copy, so callers that iterate it must
        // synchronize on it.
        return installingList;
    }

    /**
     * 获取正在卸载的包名列表
     * @return 卸载列表
     */
    public List<String> getUninstallingList() {
        return uninstallingList;
    }

    /**
     * 安装应用。
     * 首先判断文件是否合法，合法就安装应用
     * @param downloadTask  下载任务
     * @param fileModel  文件实体
     */
    public void installApp(DownloadTask<? extends BaseFileModel> downloadTask, BaseFileModel fileModel) {
        // With a null task or model nothing happens: no install is started and no listener is
        // told.
        if (downloadTask == null || fileModel == null) {
            return;
        }
        // When the check passes, the install runs with the silence flag set and with the model's
        // package name. Otherwise the task's progress goes back to 0, the task is stopped, and
        // install-check listeners receive the model.
        if (CXPackageManagerUtil.checkApkPath(downloadTask.getFilePath(), context)) {
            installApp(downloadTask.getFilePath(), true, fileModel.packageName);
        } else {
            downloadTask.setProgress(0);
            downloadTask.stopTask();
            notifyInstallCheckError(fileModel);
        }
    }

    /**
     * 安装应用
     * @param filePath 安装文件路径
     * @param isSilence 是否是静默安装
     * @param packageName 包名
     */
    public void installApp(String filePath, boolean isSilence, String packageName) {
        CXLog.d(TAG, "installapp  path---->"
                + filePath);
        // A null or empty path posts nothing and leaves installingList unchanged. The package is
        // added before the message is posted, so it is reported as installing while the message is
        // pending. The same package added twice appears twice in the list.
        if (!TextUtils.isEmpty(filePath)) {
            installingList.add(packageName);
            sendInstallingMessage(filePath, packageName);
        }
    }

    /**
     * 检查此包名的应用是否正在安装
     * @param packageName 包名
     * @return true/false
     */
    public boolean isInstalling(String packageName) {
        if (packageName != null) {
            // The synchronized wrapper does not lock during iteration by itself, so the loop holds
            // the list's lock to keep other threads from changing it mid-scan. A null name skips
            // the scan and gives false.
            synchronized (installingList) {
                for (String pkgName : installingList) {
                    if (packageName.equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查此包名的应用是否正在卸载
     * @param packageName 包名
     * @return true/false
     */
    public boolean isUinstalling(String packageName) {
        if (packageName != null) {
            // Runs the same locked scan as isInstalling, over uninstallingList.
            synchronized (uninstallingList) {
                for (String pkgName : uninstallingList) {
                    if (packageName.equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * 打开应用
     * @param packageName 被打开应用的包名
     * @return true/false
     */
    public boolean openApp(String packageName) {
        boolean isSucc = false;
        // A null or empty name skips the package manager lookup and returns false.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Intent resolveIntent = context.getPackageManager()
                                                   .getLaunchIntentForPackage(packageName);
                if (resolveIntent != null) {
                    // Success is set only after startActivity returns, so a launch that throws
                    // returns false. A null launch intent, for a package not installed or
                    // without a launcher activity, returns false.
                    // The context need not be an activity, and starting an activity from a
                    // non-activity context requires a new task.
                    resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(resolveIntent);
                    isSucc = true;
                }
            } catch (Exception e) {
                CXLog.e(TAG, "ApkHelper--openApp--->Exception:"
                        + e.getMessage());
            }
        }
        return isSucc;
    }

    /**
     * 注册应用检测监听器
     * @param listener 需要被注册的监听器
     */
    public void registInstallCheckListener(ApkInstallCheckListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are found by identity, not by equals. Registering the same object again does
        // nothing, while a distinct but equal object gets its own entry.
        Iterator<WeakReference<ApkInstallCheckListener>> it = installCheckListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<ApkInstallCheckListener> weakRef = it.next();
            ApkInstallCheckListener listenerT = weakRef.get();
            if (listener == listenerT) {
                return;
            }
        }
        installCheckListeners.add(new WeakReference<ApkInstallCheckListener>(
                listener));
    }

    /**
     * 注册安装监听器
     * @param listener 需要被注册的监听器
     */
    public void registListener(InstallListener listener) {
        if (listener == null) {
            return;
        }
        // Uses the same identity check as the install-check registration, so each live listener is
        // held at most once.
        Iterator<WeakReference<InstallListener>> it = installListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<InstallListener> weakRef = it.next();
            InstallListener listenerT = weakRef.get();
            if (listener == listenerT) {
                return;
            }
        }
        installListeners.add(new WeakReference<InstallListener>(listener));
    }

    /**
     * 注册卸载监听器
     * @param listener 需要被注册的监听器
     */
    public void registUninstallListener(UnInstallListener listener) {
        if (listener == null) {
            return;
        }
        // Uses the same identity check, so each live uninstall listener is held at most once.
        Iterator<WeakReference<UnInstallListener>> it = uninstallListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<UnInstallListener> weakRef = it.next();
            UnInstallListener listenerT = weakRef.get();
            if (listener == listenerT) {
                return;
            }
        }
        uninstallListeners.add(new WeakReference<UnInstallListener>(listener));
    }

    /**
     * 移除应用检测监听器
     * @param listener 需要被移除的监听器
     */
    public void removeInstallCheckListener(ApkInstallCheckListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<ApkInstallCheckListener>> it = installCheckListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<ApkInstallCheckListener> weakRef = it.next();
            ApkInstallCheckListener listenerT = weakRef.get();
            if (listener == listenerT) {
                // ConcurrentLinkedQueue.remove matches by equals, which for WeakReference is the
                // identity of the reference object, so only this entry is dropped. The queue's
                // iterator is weakly consistent, so removing during the loop does not throw.
                // Stopping at the first match is enough because registration keeps out duplicates.
                installCheckListeners.remove(weakRef);
                break;
            }
        }
    }

    /**
     * 移除安装监听器
     * @param listener 需要被移除的监听器
     */
    public void removeListener(InstallListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<InstallListener>> it = installListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<InstallListener> weakRef = it.next();
            InstallListener listenerT = weakRef.get();
            if (listener == listenerT) {
                installListeners.remove(weakRef);
                break;
            }
        }
    }

    /**
     * 移除卸载监听器
     * @param listener 需要被移除的监听器
     */
    public void removeUninstallListener(UnInstallListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<UnInstallListener>> it = uninstallListeners
                .iterator();
        while (it.hasNext()) {
            WeakReference<UnInstallListener> weakRef = it.next();
            UnInstallListener listenerT = weakRef.get();
            if (listener == listenerT) {
                uninstallListeners.remove(weakRef);
                break;
            }
        }
    }

    /**
     * 卸载应用
     * @param packageName 卸载包名
     * @param isSilence 是否静默卸载
     */
    public void uninstallAppByPackageName(String packageName, boolean isSilence) {
        if (!TextUtils.isEmpty(packageName)) {
            // Posts code 2 with the package name as the message object. This method itself does
            // not add the name to uninstallingList, and a null or empty name posts nothing.
            handler.obtainMessage(2, packageName).sendToTarget();
        }
    }

    private void sendInstallingMessage(String filePath,
            String packageName) {
        // Code 1 carries the file path as the message object and the package name in the data
        // bundle under the key packageName.
        Message msg = handler.obtainMessage(1, filePath);
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private void notifyInstallCheckError(
            BaseFileModel fileModel) {
        // Iteration is weakly consistent, so a listener added or removed at the same moment may or
        // may not be called. References that have been cleared are skipped.
        for (WeakReference<ApkInstallCheckListener> item : installCheckListeners) {
            ApkInstallCheckListener listener = item.get();
            if (listener != null) {
                listener.onAppInstallCheckError(fileModel);
            }
        }
    }

    /***
     * 安装时检测监听器。
     *
     */
    public interface ApkInstallCheckListener {
        /**
         * 监听器回调方法。
         *
         * @param fileModel 文件实体
         */
        void onAppInstallCheckError(BaseFileModel fileModel);
    }

    /***
     * 安装消息通知监听类
     *
     */
    public interface InstallListener {
        /**
         * 安装完成回调方法
         * @param packageName 安装完成的包名
         */
        void onAppInstalled(String packageName);

        /**
         * 正在安装回调方法
         * @param packageName 正在安装的包名
         */
        void onAppSilenceInstalling(String packageName);
    }

    /***
     * 卸载通知监听器
     *
     */
    public interface UnInstallListener {
        /**
         * 正在卸载的回调方法
         * @param packageName 正在卸载的包名
         */
        void onAppSilenceUnInstalling(String packageName);

        /**
         * 卸载完成的回调方法
         * @param packageName 完成卸载的包名
         */
        void onAppUnInstalled(String packageName);
    }
}
