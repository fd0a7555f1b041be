/*
 * Represents one file download and is its own xUtils RequestCallBack, so the HTTP layer calls back
 * into it with start, loading, success, failure and cancel events. startTask hands the model's
 * downloadUrl and a temp path to HttpUtils. On success the temp file is renamed to the final path;
 * for visible tasks whose model fileType is 1 it is then installed, unless a listener's
 * onDownloadFinish returns true. Every state change, progress step and failure goes to two
 * listeners: the DownloadManager's weak manager-wide listener, and this task's own weak listener
 * when the attached view holder's key matches the model's package name. The task also calls back
 * into the DownloadManager singleton to update or delete itself.
 */
package com.cx.discountbuy.task.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.task.download.DownloadManager.DownloadHandleListener;
import com.cx.discountbuy.task.download.DownloadManager.DownloadListener;
import com.cx.discountbuy.task.download.DownloadManager.ViewHolderble;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.discountbuy.util.FileSystemManager;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.loglocal.CXLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.task.Priority;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 该类是下载的具体任务类
 *
 */
@SuppressLint("SdCardPath")
public class DownloadTask<T extends BaseFileModel> extends RequestCallBack<File>
{
    /**
     * Taken from the application object at construction, and used to reach the DownloadManager and
     * ApkHelper singletons.
     */
    private final Context context = MyApplication.mAppContext;

    private String fromUI;

    /**
     * The in-progress download is written here. The HTTP download continues from this file, and
     * completeDownload renames it to filePath.
     */
    private String temFilePath;// 临时路径

    /**
     * Directory part of the path, ending with the separator; initPaths creates it if it is absent.
     */
    private String savePath;

    private String filePath;

    /**
     * Handle of the current request. It is replaced on every startTask and used by stopTask to
     * cancel.
     */
    private HttpHandler<File> httpHandler;

    private HttpUtils httpUtils;

    private T model;// 对应的实体，子类中要有特定的属性，

    /**
     * 该引用，必须指定当前的正在下载的holder！setViewHolder(ViewHolderble holder)方法调用
     */
    private WeakReference<ViewHolderble> viewHolderRef;

    /**
     * 该引用，该Task的具体监听！setDownloadListener(DownloadListener listener)方法调用
     */
    private WeakReference<DownloadListener> listenerRef;

    /**
     * 下载状态，可用的状态值见DownloadListener中的DOWNLOAD_STATE_*
     */
    private int state;

    /**
     * Invisible tasks are the ones startAllPreTasks and stopAllPreTasks act on; only visible tasks
     * are installed after completion.
     */
    private boolean visible;

    /**
     * Percent from 0 to 100, reported to listeners and restored from disk by DownloadManager.
     */
    private int progress;

    /**
     * Set by the first onLoading call. onFailure and onSuccess read it to tell whether any data
     * was transferred.
     */
    private boolean hasReceivedData = false;

    /**
     * Time and byte count at the previous onLoading call, used to compute speed.
     */
    private long lastTime;

    private long lastBytes;

    /**
     * Creates a visible task with the default fromUI value.
     */
    public DownloadTask(T t, String filePath)
    {
        this(t, filePath, true);
    }

    /**
     * @param t
     * @param filePath ， 该路径可以保存文件！
     *            1、文件时：则用指定的文件名 ， 2. 路径时：则用其中的包名，版本号等信息生成文件名称；
     */
    public DownloadTask(T t, String filePath, String fromUI)
    {
        this(t, filePath, true, fromUI);
    }

    /**
     * @param t
     * @param filePath ， 该路径可以保存文件！
     *            1、文件时：则用指定的文件名 ， 2. 路径时：则用其中的包名，版本号等信息生成文件名称；
     */
    public DownloadTask(T t, String filePath, boolean visible)
    {
        this(t, filePath, visible, "DownloadTaskActivity");
    }

    /**
     * Every new task starts in PAUSE state; nothing is downloaded until startTask.
     */
    public DownloadTask(T t, String filePath, boolean visible, String fromUI)
    {
        this.state = DownloadListener.DOWNLOAD_STATE_PAUSE;
        this.fromUI = fromUI;
        this.model = t;
        this.visible = visible;
        initPaths(filePath);
    }

    /**
     * A path ending in the separator is a directory: the file name becomes
     * packageName_versionCode.apk, with a matching .tmp name. Otherwise the last separator splits
     * off savePath; for example, /data/dl/x.apk gives savePath /data/dl/ and temp path
     * /data/dl/x.apk.tmp. An empty path leaves all three fields null.
     */
    private void initPaths(String filePath)
    {
        if (!TextUtils.isEmpty(filePath))
        {
            if (filePath.endsWith(File.separator))
            {
                savePath = filePath;
                this.filePath = generateFileName(filePath, this.model);
                temFilePath = filePath + File.separator + model.packageName + "_" + model.versionCode + ".tmp";
            }
            else
            {
                int lastIndex = filePath.lastIndexOf(File.separator);
                if (lastIndex != -1)
                {
                    savePath = filePath.substring(0, ++lastIndex);
                    this.filePath = filePath;
                    temFilePath = filePath + ".tmp";
                }
            }
            // Makes sure the directory exists before the download writes into it.
            File file = new File(savePath);
            if (!file.exists())
            {
                file.mkdirs();
            }
        }
    }

    /**
     * @return the filePath
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * @return the fromUI
     */
    public String getFromUI()
    {
        return fromUI;
    }

    /**
     * @return the model
     */
    public T getModel()
    {
        return model;
    }

    /**
     * @return the progress
     */
    public int getProgress()
    {
        return progress;
    }

    public String getSavePath()
    {
        return savePath;
    }
    
	public int getState() {
		return state;
	}
	
	public String getTemFilePath()
	{
		return temFilePath;
	}

	private ViewHolderble getViewHolder()
    {
        // Null when no holder was set or the holder has been collected.
        return null == viewHolderRef ? null : viewHolderRef.get();
    }

    public boolean isVisible()
    {
        return visible;
    }

    @Override
    public void onCancelled()
    {
        super.onCancelled();
        CXLog.d("DownloadTask", "--->onCancelled");
        // After the request is cancelled, the task is marked paused and listeners get PAUSE.
        state = DownloadListener.DOWNLOAD_STATE_PAUSE;
        this.notifyState(state);
    }

    @Override
    public void onFailure(HttpException error, String failInfo)
    {
        CXLog.d("DownloadTask", "--->" + "onFailure" + ":" + failInfo);
        state = DownloadListener.DOWNLOAD_STATE_PAUSE;
        // stopTask runs first and already notifies PAUSE, so the outcome chosen below is a second
        // notification.
        this.stopTask();
        // After data has arrived, a failure is one of three cases. A full card gives a space
        // failure. A failInfo containing "user" is reported as a plain pause. Anything else is a
        // network error.
        if (hasReceivedData)
        {
            if (!FileSystemManager.sdCardHasEnoughSpace())
            {
                this.notifyFailed(DownloadListener.FAILED_CODE_SPACE_SCANTILY);
            }
            else if (failInfo != null && failInfo.contains("user"))
            {
                this.notifyState(DownloadListener.DOWNLOAD_STATE_PAUSE);
            }
            else
            {
                this.notifyFailed(DownloadListener.FAILED_CODE_NETWORK_ERROR);
            }
        }
        else
        {
            if (!FileSystemManager.sdCardHasEnoughSpace())
            {
                this.notifyFailed(DownloadListener.FAILED_CODE_SPACE_SCANTILY);
            }
            else if (failInfo != null && failInfo.contains("downloaded completely"))
            {// 说明该任务已经下载完成
                // With no data received, a "downloaded completely" message means the temp file
                // already holds the whole file, so the task is finished as if the request had
                // succeeded.
                this.completeDownload(new File(temFilePath));
            }
            else if (failInfo != null && failInfo.equals("Not Found"))
            {// 服务器返回404
                this.notifyFailed(DownloadListener.FAILED_CODE_SOURCE_NOT_FIND);
                // A 404 also removes the task from the manager and deletes its files.
                DownloadManager.getInstance(context).deleteDownloadedTask(true, this);
            }
            else
            {
                this.notifyFailed(DownloadListener.FAILED_CODE_NETWORK_ERROR);
            }
        }
    }

    /**
     * Runs only for visible tasks. The file at filePath is checked with CXPackageManagerUtil; if
     * it passes it goes to ApkHelper for install. If it fails, the file is deleted, progress is
     * reset to 0 and a PACKAGE_ERROR failure is sent.
     */
    private void installDownloadedApk(File src)
    {
        if (this.visible)
        {

            if (CXPackageManagerUtil.checkApkPath(this.filePath, context))
            {
                ApkHelper.getInstance(context).installApp(this.filePath, true, model.packageName);
            }
            else
            {
                progress = 0;
                new File(filePath).delete();
                this.notifyFailed(DownloadListener.FAILED_CODE_PACKAGE_ERROR);
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        hasReceivedData = true;
        state = DownloadListener.DOWNLOAD_STATE_DOWNLOADING;
        // When the server gives no total, _total becomes current*100, so progress stays at 1
        // instead of dividing by zero. For example, current 5000 gives _total 500000 and
        // 100*5000/500000 = 1. With nothing received, progress stays 0.
        long _total = (total == 0) ? current * 100 : total;
        int _progress = _total == 0 ? 0 : (int) (100 * current / _total);
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastTime;
        // Bytes since the previous call, divided by the elapsed milliseconds and multiplied by
        // 1000, give bytes per second; for example, 20000 bytes in 500 ms give 40000. A zero delta
        // is treated as one second to avoid dividing by zero.
        long speed = (current - lastBytes) * 1000 / ((delta == 0 ? 1000 : delta));
        lastTime = System.currentTimeMillis();
        lastBytes = current;
        progress = _progress;
        this.notifyProgress(_progress, speed);

        // The condition reduces to total != 0 && fileSize != total. A known total that differs
        // from the stored size is saved to the model, and the manager posts a database update.
        if ((model.fileSize == 0 && total != 0) || (model.fileSize != total && total != 0))
        {
            model.fileSize = total;
            DownloadManager.getInstance(context).updateTask(this);
        }
    }

    private void notifyProgress(int progress, long speed)
    {
        // The manager-wide listener goes first. The task listener is skipped unless the attached
        // holder still shows this task's package, so a reused view is not updated with another
        // task's progress.
        DownloadManager manager = DownloadManager.getInstance(context);
        WeakReference<DownloadHandleListener> handleListenerRef = manager.getHandleListenerRef();
        if (null != handleListenerRef)
        {
            DownloadHandleListener handleListener = handleListenerRef.get();
            if (null != handleListener)
            {
                handleListener.onUpdateProgress(progress, speed, this.model);
            }
        }
        if (null != this.listenerRef)
        {
            DownloadListener listener = this.listenerRef.get();
            if (null != listener)
            {
                ViewHolderble holder = this.getViewHolder();
                if (null != holder && this.model.packageName.equals(holder.getKey()))
                {
                    listener.onUpdateProgress(holder, progress, speed, this.model);
                }
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        CXLog.d("DownloadTask", "--->onStart");
        // START follows the WAIT that startTask already sent.
        this.notifyState(DownloadListener.DOWNLOAD_STATE_START);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo)
    {
        CXLog.d("DownloadTask", "onSuccess   mode--->" + model);
        // Set first, but either branch below overwrites it through notifyState.
        state = DownloadListener.DOWNLOAD_STATE_FINISH;
        File des = responseInfo.result;
        // If no onLoading call was seen, the result is reported as PAUSE and completeDownload is
        // not run.
        if (!hasReceivedData)
        {
            this.notifyState(DownloadListener.DOWNLOAD_STATE_PAUSE);
        }
        else
        {
            this.completeDownload(des);
        }
    }

    private void completeDownload(File des)
    {
        // Any existing file at filePath is removed so the rename can take its place; FINISH is
        // sent after the rename.
        File apkFile = new File(filePath);
        apkFile.delete();
        des.renameTo(apkFile);
        notifyState(DownloadListener.DOWNLOAD_STATE_FINISH);
        // The install runs only when no listener returned true from onDownloadFinish and the
        // model's fileType equals 1.
        if (!notifyDownloadFinish(this.model) && this.model.fileType == 1)
        {
            this.installDownloadedApk(apkFile);
        }
    }

    private boolean notifyDownloadFinish(BaseFileModel model)
    {
        // Each present listener is asked, with no short-circuit, and either one returning true
        // stops the install.
        boolean b1 = false, b2 = false;
        DownloadManager manager = DownloadManager.getInstance(context);
        WeakReference<DownloadHandleListener> handleListenerRef = manager.getHandleListenerRef();
        if (null != handleListenerRef)
        {
            DownloadHandleListener listener = handleListenerRef.get();
            if (null != listener)
            {
                b1 = listener.onDownloadFinish(model);
            }
        }
        if (null != this.listenerRef)
        {
            DownloadListener listener = this.listenerRef.get();
            if (null != listener)
            {
                b2 = listener.onDownloadFinish(model);
            }
        }

        return b1 || b2;
    }

    /**
     * 设置该Task的监听
     */
    public void setDownloadListener(DownloadListener listener)
    {
        // Held weakly. Per-task callbacks also need a holder from setViewHolder whose key matches,
        // except onDownloadFinish.
        this.listenerRef = new WeakReference<DownloadListener>(listener);
    }

    public void setFromUI(String fromUI)
    {
        this.fromUI = fromUI;
    }

    /**
     * @param progress the progress to set
     */
    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    /**
     * Sets the field without notifying listeners; DownloadManager.refreshTaskStates uses it when
     * restoring state from disk.
     */
    protected void setState(int state)
    {
        this.state = state;
    }

    public void setTemFilePath(String temFilePath)
    {
        this.temFilePath = temFilePath;
    }

    /**
     * 设置当前正在操作的holder
     */
    public void setViewHolder(ViewHolderble holder)
    {
        // The holder's getKey must equal the model's packageName for the task listener to receive
        // callbacks.
        this.viewHolderRef = new WeakReference<ViewHolderble>(holder);
    }

    /**
     * @param visible the visible to set
     */
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void startTask()
    {
        CXLog.d("DownloadTask",
                "startTast" + "   name=" + model.packageName + ",downloadUrl=" + model.downloadUrl + ",temFilePath="
                        + temFilePath + ",savePath=" + savePath);
        this.startTask(Priority.DEFAULT);
    }

    public void startTask(Priority priority)
    {
        // A new HttpUtils and handler are made on every start, so restarting replaces the previous
        // request handle.
        httpUtils = new HttpUtils();
        httpUtils.configRequestThreadPoolSize(3);
        httpHandler = httpUtils.download(model.downloadUrl, temFilePath, true, this);// 开启了断点下载
        httpHandler.setPriority(priority);
        setRate(10);
        // WAIT is reported right away, before the request starts.
        this.notifyState(DownloadListener.DOWNLOAD_STATE_WAIT);
    }

    public void stopTask()
    {
        CXLog.d("DownloadTask",
                "stopTask" + "   name=" + model.packageName + ",downloadUrl=" + model.downloadUrl + ",temFilePath="
                        + temFilePath + ",savePath=" + savePath);
        // Cancels only a live request, but PAUSE is reported even when nothing was running.
        if (this.httpHandler != null && !this.httpHandler.isCancelled())
        {
            this.httpHandler.cancel();
        }
        this.notifyState(DownloadListener.DOWNLOAD_STATE_PAUSE);
    }

    /**
     * 将状态变化通知给监听者
     * 
     * @param state
     */
    private void notifyState(int state)
    {
        // The state is stored before listeners are called, so getState inside a callback already
        // returns the new value.
        this.state = state;

        DownloadManager manager = DownloadManager.getInstance(this.context);
        WeakReference<DownloadHandleListener> handleListenerRef = manager.getHandleListenerRef();
        if (null != handleListenerRef)
        {
            DownloadHandleListener handleListener = handleListenerRef.get();
            if (null != handleListener)
            {
                handleListener.onDownloadCase(state, this.model, this);
            }
        }
        if (null != this.listenerRef)
        {
            DownloadListener listener = this.listenerRef.get();
            if (null != listener)
            {
                ViewHolderble holder = this.getViewHolder();
                if (null != holder && this.model.packageName.equals(holder.getKey()))
                {
                    listener.onDownloadCase(holder, state, model, this);
                }
            }
        }
    }

    /**
     * 将下载失败的消息传给监听者
     */
    private void notifyFailed(int failCode)
    {
        // A failure always leaves the task paused, and unlike notifyState, no onDownloadCase is
        // sent.
        state = DownloadListener.DOWNLOAD_STATE_PAUSE;

        DownloadManager manager = DownloadManager.getInstance(this.context);

        WeakReference<DownloadHandleListener> handleListenerRef = manager.getHandleListenerRef();
        if (null != handleListenerRef)
        {
            DownloadHandleListener handleListener = handleListenerRef.get();
            if (null != handleListener)
            {
                handleListener.onDownloadFailed(failCode, this.model);
            }
        }
        if (null != this.listenerRef)
        {
            DownloadListener listener = this.listenerRef.get();
            if (null != listener)
            {
                ViewHolderble holder = this.getViewHolder();
                if (null != holder && this.model.packageName.equals(holder.getKey()))
                {
                    listener.onDownloadFailed(holder, failCode, model);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o)
    {
        // Two tasks are equal when their models are equal, so a task with a null model equals only
        // itself. DownloadManager.addTask relies on this to find duplicates.
        return o == null ? false : (this == o ? true : o instanceof DownloadTask ? (this.model == null ? false
                : this.model.equals((((DownloadTask<?>) o).model))) : false);
    }

    public static String generateFileName(String savePath, BaseFileModel fileModel)
    {
        // For example, savePath dir/ with package a.b and versionCode 3 gives the absolute path of
        // dir/a.b_3.apk.
        String filePath = new File(savePath, fileModel.packageName + "_" + fileModel.versionCode + ".apk")
                .getAbsolutePath();
        return filePath;
    }

    @Override
    public String toString()
    {
        return super.toString() + "model---->" + model;
    }

}
