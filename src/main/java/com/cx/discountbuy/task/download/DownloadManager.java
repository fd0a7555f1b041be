/*
 * Keeps the app-wide list of DownloadTask objects, starts, stops and deletes them, and mirrors
 * them to a database through dbHelper. One instance owns a background HandlerThread. Loading,
 * adding, updating and deleting tasks are wrapped in Runnables posted to that thread, so those
 * steps run one after another off the caller's thread. Direct list changes and task starts happen
 * on the caller's thread. The static access methods let those Runnables read and change the
 * manager's private state, including the list, the init flag and the overdue and state refresh
 * steps. It also listens for app installs and removes a finished task once its package is
 * installed.
 */
package com.cx.discountbuy.task.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.tools.loglocal.CXLog;
import com.lidroid.xutils.task.Priority;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AddPreDownloadRunnable;
import unnamed.AddPreDownloadWifiRunnable;
import unnamed.DeleteTaskRunnable;
import unnamed.LoadTasksRunnable;
import unnamed.UpdateTaskRunnable;

/**
 * Registered with ApkHelper in the constructor, so installs that ApkHelper reports reach
 * onAppInstalled.
 */
public class DownloadManager implements ApkHelper.InstallListener {

    private final static String LOG_TAG = "DownloadManager";
    private Context context;
    private DownloadDbOpenHelper.DownloadDbHelper dbHelper;
    private static volatile DownloadManager instance;
    /**
     * A single manager-wide listener, held weakly so a registered screen can still be collected.
     * It is null until registDownHandleListener runs, and every notify path in DownloadTask checks
     * both the reference and its referent.
     */
    private WeakReference<DownloadHandleListener> handleListenerRef;

    /**
     * addTask puts tasks at index 0, and insertTask appends them at the end. Each single call on
     * this wrapper is synchronized, so the Runnables and UI callers can share it.
     */
    private List<DownloadTask<? extends BaseFileModel>> taskList = Collections
            .synchronizedList(new ArrayList<DownloadTask<? extends BaseFileModel>>());

    /**
     * Starts false and changes only through the reference handed out by accessInitFinished;
     * isInitFinish reports its current value.
     */
    private AtomicBoolean initFinished = new AtomicBoolean(false);

    private HandlerThread handlerThread = new HandlerThread("DownloadManager");

    /**
     * Bound to handlerThread's looper in the constructor, so every Runnable posted through it runs
     * on that one thread in post order.
     */
    private Handler handler;

    /**
     * The first null check skips the lock once the instance exists, and the second stops two
     * threads that both saw null from building two managers. The context passed on later calls is
     * ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            // 以字符串常量 "DownloadManager" 作为锁
            synchronized (LOG_TAG) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters here. The thread is started before getLooper, because HandlerThread returns no
     * looper for a thread that is not alive. The handler must also exist before initDownloadTasks
     * posts to it.
     */
    private DownloadManager(Context context) {
        super();
        this.context = context;
        dbHelper = DownloadDbOpenHelper.DownloadDbHelper.getInstance(context);
        ApkHelper.getInstance(this.context).registListener(this);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // 开启线程消息处理线程
        initDownloadTasks();
    }

    /**
     * Only posts the work, so the tasks appear in taskList later, when the Runnable runs on the
     * handler thread.
     */
    public void addDownloadTasks(List<? extends BaseFileModel> modelList, String savePath) {
        handler.post(new AddPreDownloadWifiRunnable(this, modelList, savePath));
    }

    /**
     * Posted the same way as addDownloadTasks, with the isWifi flag handed to the Runnable.
     */
    public void addPreDownloadTasks(List<? extends BaseFileModel> modelList, String savePath, boolean isWifi,
            long progress) {
        handler.post(new AddPreDownloadRunnable(this, modelList, savePath, isWifi));
    }

    /**
     * <p>
     * 将一个任务添加到任务队列（会立即开始下载）
     * </p>
     */
    public void addTask(DownloadTask<? extends BaseFileModel> task) {
        this.addTask(task, Priority.DEFAULT);
    }

    /**
     * <p>
     * 将一个任务添加到任务队列（会立即开始下载）
     * </p>
     */
    public void addTask(DownloadTask<? extends BaseFileModel> task, Priority priority) {
        if (task == null) {
            return;
        }
        // A match under DownloadTask.equals, which compares models, is restarted at default
        // priority and the given task is dropped. No second database row or list entry is made in
        // that case.
        for (DownloadTask<? extends BaseFileModel> _task : taskList) {
            if (task.equals(_task)) { // 如果已存在该任务，则不添加，并开始下载
                _task.startTask();
                return;
            }
        }
        // insert into DB
        long _id = dbHelper.insert(task);
        // The row id from the insert is stored in the model before the task is listed and started,
        // so later database updates and deletes can find the row.
        task.getModel()._id = _id;
        // 将任务添加到集合中
        taskList.add(0, task);
        task.startTask(priority);
    }

    /**
     * 从下载队列中删除任务。
     */
    public void deleteDownloadedTask(boolean deleteFile, DownloadTask<? extends BaseFileModel> task) {
        // The task leaves the in-memory list at once on the caller's thread. The remaining
        // cleanup, which receives deleteFile, runs later on the handler thread.
        if (null == task) {
            return;
        }
        // 停止指定下载任务
        if (task.getState() == DownloadListener.DOWNLOAD_STATE_DOWNLOADING
                || task.getState() == DownloadListener.DOWNLOAD_STATE_WAIT) {
            // Only a running or waiting download is cancelled; paused or finished tasks have no
            // live request to stop.
            task.stopTask();
        }
        // 将下载任务从列表中删除
        taskList.remove(task);
        // 交给处理线程继续删除
        handler.post(new DeleteTaskRunnable(this, task, deleteFile));
    }

    /**
     * The parameter shadows the taskList field. Each element goes through the single-task
     * overload, which ignores null elements.
     */
    public void deleteDownloadedTask(boolean deleteFile, List<DownloadTask<BaseFileModel>> taskList) {
        if (null == taskList) {
            return;
        }
        for (DownloadTask<BaseFileModel> task : taskList) {
            this.deleteDownloadedTask(deleteFile, task);
        }

    }

    /**
     * <p>
     * 获取任务列表
     * </p>
     */
    public List<DownloadTask<? extends BaseFileModel>> getAllTasks() {
        // Returns the live synchronized list rather than a copy, so changes made through it change
        // the manager's tasks.
        return taskList;
    }

    public List<DownloadTask<? extends BaseFileModel>> getAllVisibleTasks() {
        // Builds a new list on each call holding only the visible tasks, in the manager's order;
        // changing it does not touch taskList.
        List<DownloadTask<? extends BaseFileModel>> tasksList = new ArrayList<DownloadTask<? extends BaseFileModel>>();
        for (DownloadTask<? extends BaseFileModel> task : taskList) {
            if (task.isVisible()) {
                tasksList.add(task);
            }
        }
        return tasksList;
    }

    public WeakReference<DownloadHandleListener> getHandleListenerRef() {
        return handleListenerRef;
    }

    /**
     * Linear search by model.packageName, returning the first match, or null when none matches.
     */
    public DownloadTask<? extends BaseFileModel> getTaskByKey(String key) {
        DownloadTask<? extends BaseFileModel> task = null;
        for (DownloadTask<? extends BaseFileModel> _task : taskList) {
            if (_task.getModel().packageName.equals(key)) {
                task = _task;
                break;
            }
        }
        return task;
    }

    public void initDownloadTasks() {
        // Loading runs on the handler thread after any earlier posts; isInitFinish reports the
        // init flag meanwhile.
        handler.post(new LoadTasksRunnable(this));
    }

    public boolean isInitFinish() {
        return initFinished.get();
    }

    @Override
    public void onAppInstalled(String pkgName) {
        CXLog.d(LOG_TAG, "a app installed  packageName---->" + pkgName);
        this.deleteTaskByPackage(pkgName);
    }

    @Override
    public void onAppSilenceInstalling(String pkg) {
    }

    /**
     * Runs the given Runnable on the manager's handler thread, queued behind earlier posts.
     */
    public void postRunnable(Runnable task) {
        handler.post(task);
    }

    /**
     * @param handleListener the handleListener to set
     */
    public void registDownHandleListener(DownloadHandleListener handleListener) {
        // A null listener is ignored and leaves any earlier one in place; a non-null one replaces
        // the earlier reference.
        if (handleListener != null) {
            this.handleListenerRef = new WeakReference<DownloadHandleListener>(handleListener);
        }
    }

    /**
     * <p>
     * 全部开始
     * </p>
     */
    public void startAllPreTasks() {
        // Restarts only invisible paused tasks. It locks on the same string constant as
        // getInstance, stopAll and stopAllPreTasks, so these bulk loops do not run at once.
        synchronized (LOG_TAG) {
            for (DownloadTask<? extends BaseFileModel> task : taskList) {
                if (!task.isVisible() && task.getState() == DownloadListener.DOWNLOAD_STATE_PAUSE) {
                    task.startTask();
                }
            }
        }
    }

    /**
     * <p>
     * 全部停止
     * </p>
     */
    public void stopAll() {
        // Cancels every downloading or waiting task, visible or not; each stopTask reports PAUSE
        // to listeners.
        synchronized (LOG_TAG) {
            for (DownloadTask<? extends BaseFileModel> task : taskList) {
                if (task.getState() == DownloadListener.DOWNLOAD_STATE_DOWNLOADING
                        || task.getState() == DownloadListener.DOWNLOAD_STATE_WAIT) {
                    task.stopTask();
                }
            }
        }
    }

    public void stopAllPreTasks() {
        synchronized (LOG_TAG) {
            for (DownloadTask<? extends BaseFileModel> task : taskList) {
                // Same as stopAll, limited to invisible tasks.
                if (!task.isVisible()
                        && (task.getState() == DownloadListener.DOWNLOAD_STATE_DOWNLOADING || task.getState() == DownloadListener.DOWNLOAD_STATE_WAIT)) {
                    task.stopTask();
                }
            }
        }
    }

    public void unRegistDownHandleListener() {
        // The referent is cleared before the reference is dropped, so a DownloadTask that already
        // fetched this WeakReference gets null from get().
        if (handleListenerRef != null) {
            handleListenerRef.clear();
            handleListenerRef = null;
        }
    }

    public void updateTask(DownloadTask<? extends BaseFileModel> task) {
        // A paused task is restarted before the update is posted. DownloadTask.onLoading calls
        // this when the server reports a new total size; the task is then downloading, so no
        // restart happens on that path.
        if (task.getState() == DownloadListener.DOWNLOAD_STATE_PAUSE) {
            task.startTask();
        }
        handler.post(new UpdateTaskRunnable(this, task));
    }

    /**
     * <p>
     * 判断列表中的APP是否安装了，如果安装了就直接删除下载的任务
     * </p>
     * 
     * @param pname
     */
    private void deleteTaskByPackage(final String pname) {
        // Only a task in FINISH state for the package matches. It is removed together with its
        // files through deleteDownloadedTask(true, ...), while running or paused tasks for the
        // same package stay.
        DownloadTask<? extends BaseFileModel> item = null;
        for (DownloadTask<? extends BaseFileModel> task : taskList) {
            if (task.getModel().packageName.equals(pname) && task.getState() == DownloadListener.DOWNLOAD_STATE_FINISH) {
                item = task;
                break;
            }
        }
        if (null != item) {// 如果已安装
            this.deleteDownloadedTask(true, item); // 删除下载完成的文件夹中的内容
        }
    }

    private long computeInvisibleSize() {
        // Sums model.fileSize over invisible tasks. For example, invisible tasks of 10 MB and 5 MB
        // plus a visible 30 MB task give 15 MB.
        long size = 0;
        for (DownloadTask<? extends BaseFileModel> task : this.taskList) {
            if (!task.isVisible()) {
                size += task.getModel().fileSize;
            }
        }
        return size;
    }

    /**
     * Unlike addTask, this has no duplicate check, may start the task before the database insert,
     * and appends to the end of taskList.
     */
    private void insertTask(DownloadTask<? extends BaseFileModel> task, boolean autoStart) {
        if (autoStart) {
            task.startTask();
        }
        // insert into DB
        long _id = dbHelper.insert(task);
        task.getModel()._id = _id;
        taskList.add(task);
    }

    private void refreshTaskStates() {
        for (DownloadTask<? extends BaseFileModel> task : this.taskList) {
            // State is rebuilt from disk. A present final file means FINISH; otherwise the task is
            // paused and its progress comes from the temp file length.
            File file = new File(task.getTemFilePath());
            File apk = new File(task.getFilePath());
            if (apk.exists()) {
                task.setState(DownloadListener.DOWNLOAD_STATE_FINISH);
            } else {
                task.setState(DownloadListener.DOWNLOAD_STATE_PAUSE);
                long length = file.length();
                long fileSize = task.getModel().fileSize;
                // For example, 250 bytes of a 1000-byte file give 25, and a zero fileSize gives 0.
                int progress = (fileSize == 0) ? 0 : (int) (100 * length / fileSize);
                // A temp file at or beyond the expected size, say 1200 of 1000 bytes, gives 120
                // and is capped to 96, so an unfinished task never shows as complete.
                progress = (progress >= 100) ? 96 : progress;
                task.setProgress(progress);
            }
        }
    }

    private void removeOverdueTasks() {
        Iterator<DownloadTask<? extends BaseFileModel>> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask<? extends BaseFileModel> task = iterator.next();
            // A positive overdueTime is compared with the current millisecond clock. Once the
            // clock passes it, the row, the final file and the temp file are deleted; zero or
            // negative means the task never expires.
            if (task.getModel().overdueTime > 0
                    && (System.currentTimeMillis() - task.getModel().overdueTime > 0)) {
                dbHelper.delete(task);
                new File(task.getFilePath()).delete();
                new File(task.getTemFilePath()).delete();
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }

    // 供其它包中的任务 Runnable 访问内部状态
    public static AtomicBoolean accessInitFinished(DownloadManager manager) {
        return manager.initFinished;
    }

    public static void accessInsertTask(DownloadManager manager, DownloadTask<? extends BaseFileModel> task,
            boolean autoStart) {
        manager.insertTask(task, autoStart);
    }

    public static DownloadDbOpenHelper.DownloadDbHelper accessDbHelper(DownloadManager manager) {
        return manager.dbHelper;
    }

    public static List<DownloadTask<? extends BaseFileModel>> accessTaskList(DownloadManager manager) {
        return manager.taskList;
    }

    public static void accessRefreshTaskStates(DownloadManager manager) {
        manager.refreshTaskStates();
    }

    public static void accessRemoveOverdueTasks(DownloadManager manager) {
        manager.removeOverdueTasks();
    }

    public static Context accessContext(DownloadManager manager) {
        return manager.context;
    }

    public static long accessInvisibleSize(DownloadManager manager) {
        return manager.computeInvisibleSize();
    }

    /**
     * Manager-wide callbacks, registered through registDownHandleListener. DownloadTask calls them
     * for its state, progress, finish and failure events with no ViewHolderble filter.
     */
    public interface DownloadHandleListener {
        /**
         * <p>
         * 更新进度 这个方法不要写过多的逻辑处理，会耗时
         * </p>
         * 
         * @param progress
         * @param speed
         */
        void onUpdateProgress(int progress, long speed, BaseFileModel baseFileModel);

        /**
         * <p>
         * 文件下载成功完成
         * </p>
         * 
         * @param fileModel
         * @return true 表示请不要继续安装
         */
        boolean onDownloadFinish(BaseFileModel fileModel);

        /**
         * errorType is one of the FAILED_CODE_* values in DownloadListener.
         */
        void onDownloadFailed(int errorType, BaseFileModel baseFileModel);

        /**
         * 用于处理下载状态的变化, 比如开始、暂停、下载、失败、成功、Loading......
         * 
         * @param state
         * @param fileModel
         * @param task
         */
        void onDownloadCase(int state, BaseFileModel fileModel, DownloadTask<? extends BaseFileModel> task);
    }

    /**
     * Per-task callbacks, set on one DownloadTask; they fire only while the task's ViewHolderble
     * key equals the model's package name. The state codes and failure codes both use the values 0
     * to 4, so a number only has meaning together with the callback that carries it.
     */
    public interface DownloadListener {
        /** 初始态 */
        public static final int DOWNLOAD_STATE_START = 0X04;
        /** 下载中 */
        public static final int DOWNLOAD_STATE_DOWNLOADING = 0X00;
        /** 暂停状态 */
        public static final int DOWNLOAD_STATE_PAUSE = 0X01;
        /** 等待中 */
        public static final int DOWNLOAD_STATE_WAIT = 0X03;
        /** 下载完成 */
        public static final int DOWNLOAD_STATE_FINISH = 0X02;

        /** md5 校验错误 */
        public static final int FAILED_CODE_MD5_ERROR = 0X01;
        /** apk 包非法 */
        public static final int FAILED_CODE_PACKAGE_ERROR = 0X02;
        /** 空间不足 */
        public static final int FAILED_CODE_SPACE_SCANTILY = 0X03;
        /** 网络错误 */
        public static final int FAILED_CODE_NETWORK_ERROR = 0X00;
        /** 目标文件未找到 */
        public static final int FAILED_CODE_SOURCE_NOT_FIND = 0X04;

        /**
         * <p>
         * 更新进度 这个方法不要写过多的逻辑处理，会耗时
         * </p>
         * 
         * @param holder
         * @param progress
         * @param speed
         */
        void onUpdateProgress(ViewHolderble holder, int progress, long speed, BaseFileModel baseFileModel);

        /**
         * <p>
         * 文件下载成功完成
         * </p>
         * 
         * @param fileModel
         * @return true 表示请不要继续安装
         */
        boolean onDownloadFinish(BaseFileModel fileModel);

        /**
         * errorType takes the FAILED_CODE_* values above, not the DOWNLOAD_STATE_* ones.
         */
        void onDownloadFailed(ViewHolderble holder, int errorType, BaseFileModel baseFileModel);

        /**
         * 用于处理下载状态的变化, 比如开始、暂停、下载、失败、成功、Loading......
         * 
         * @param viewHolderble
         * @param state
         */
        void onDownloadCase(ViewHolderble viewHolderble, int state, BaseFileModel fileModel,
                DownloadTask<? extends BaseFileModel> task);
    }

    /**
     * 主要作用：让目前的ViewHolder中持有key值，方便与扫描Task对应的Holder匹配，看是否能更新其View；
     */
    public interface ViewHolderble {
        /**
         * 要求继承该接口的，必须持有key值，便于之后的扫描Task的key值找寻该ViewHolder;
         */
        public String getKey();
    }
}
