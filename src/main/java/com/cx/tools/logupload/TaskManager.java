/*
 * Keeps one shared FIFO queue of AbstractTask objects and a set of their distinct keys, and runs
 * work on a fixed pool of five threads. addATask appends a task only if its key isn't already in
 * the set, and getTask takes tasks from the head. A key stays in the set after getTask removes its
 * task and is cleared only by removeExistFlag, so a task with the same key is refused until then.
 * startTaskLoop submits one TaskLoopRunnable to the same pool. stopTaskLoop only sets the volatile
 * flag that isStopRequested exposes.
 */
package com.cx.tools.logupload;

import com.cx.tools.loglocal.CXLog;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.TaskLoopRunnable;

/**
 * 任务管理器 ,用于添加任务，并启动
 */
public class TaskManager {
    private final static String logTag = TaskManager.class.getSimpleName();
    private static volatile TaskManager instance = null;

    public static String getTag()
    {
        return logTag;
    }

    //供任务循环读取停止标志
    public static boolean isStopRequested(TaskManager manager)
    {
        return manager.stopRequested;
    }

    //供任务循环获取线程池
    public static ExecutorService getExecutor(TaskManager manager)
    {
        return manager.executor;
    }

    private TaskLoopRunnable taskLoop;

    /**
     * Volatile so another thread sees the write from stopTaskLoop or startTaskLoop without taking
     * a lock.
     */
    private volatile boolean stopRequested = false;

    private ExecutorService executor;
    private LinkedList<AbstractTask> taskQueue;
    /**
     * Guarded by its own lock. A key lives here from addATask until removeExistFlag, not just
     * until getTask.
     */
    private Set<String> taskKeys;//用须查询tasks中是否有相同的key，减少重复执行任务

    private TaskManager(){
        stopRequested = false;
        // The task loop and directStartATask share these five threads, so a running loop occupies
        // one of them.
        executor = Executors.newFixedThreadPool(5);
        taskQueue = new LinkedList<AbstractTask>();
        taskKeys = new HashSet<String>();
    }

    public static TaskManager getManager(){
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void addATask(AbstractTask theTask){
        // The existence check and the add both happen while holding taskQueue, so two concurrent
        // addATask calls with the same key can't both pass the check.
        synchronized (taskQueue) {
            String theKey = theTask.getDistinctInfo();
            if(!isTaskExist(theKey))
            {
                synchronized (taskKeys) {
                    taskKeys.add(theKey);
                }
                taskQueue.add(theTask);      //添加到任务队列尾
            }else{
                // A duplicate is only logged and dropped; the caller gets no signal.
                CXLog.d(logTag, logTag+" addATask to add fail. theTask="+theTask);
            }

        }
    }

    //直接执行一个任务
    //这里不方便跟踪任务是否执行完成
    public void directStartATask(Runnable theTask){
        if (executor != null) {
            executor.execute(theTask);
        }
    }

    @Override
    protected void finalize() {
        // Runs only if the collector reclaims this manager. shutdown lets tasks already submitted
        // finish but accepts no new ones.
        CXLog.e("fee", logTag + "--> ", "will be gc..");
        stopRequested = true;

        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * 从上传队列中取下一个上传任务
     * @return
     */
    public AbstractTask getTask(){
        AbstractTask theTask = null;
        // Returns null when the queue is empty, and leaves the task's key in taskKeys.
        synchronized (taskQueue) {
            if (taskQueue.size() > 0) {
                theTask = taskQueue.removeFirst();        //从队列头取一个任务
            }
        }
        return theTask;
    }

    public boolean isTaskExist(String key)
    {
        synchronized (taskKeys){
            return taskKeys.contains(key);
        }
    }

    public boolean isTaskLooping(){
        // Returns false before startTaskLoop has ever created the loop.
        if (taskLoop == null) {
            return false;
        } else {
            return taskLoop.running;
        }
    }


    /**
     * Returns true only if the key was present.
     */
    public boolean removeExistFlag(String key){
        synchronized (taskKeys){
            return taskKeys.remove(key);
        }

    }

    public void startTaskLoop(){
        // The loop object is created once and reused by every later start.
        if (taskLoop == null) {
            // 创建上传任务执行器
            taskLoop = new TaskLoopRunnable(this, null);
        }
        // The loop is submitted only when it isn't already running, and stopRequested is cleared
        // first so a flag left by an earlier stopTaskLoop doesn't carry over into the new run.
        if (!taskLoop.running) {
            stopRequested = false;
            executor.execute(taskLoop);
        }
    }

    public void stopTaskLoop() {
        // Only sets the flag; it doesn't interrupt threads or empty the queue.
        stopRequested = true;
    }

}
