/*
 * A queued task that uploads one log file through uploadLog and reports the outcome through CXLog
 * and CXDebugUtil. Its distinct key is the file's absolute path, which TaskManager uses to refuse
 * duplicates. run clears that key for each result code it handles, so the same file can be queued
 * again after a handled result.
 */
package com.cx.tools.logupload;

import android.content.Context;

import com.cx.tools.CXDebugUtil;
import com.cx.tools.loglocal.CXLog;

import java.io.File;

//上传日志文件任务
public class UpLoadTask extends AbstractTask {

    private File logFile;

    /**
     * A taskType outside the three LogUPConfig log types matches no case, so taskName isn't
     * assigned here.
     */
    public UpLoadTask(File theFile,int theTaskType,Context theContext)
    {
        logFile = theFile;
        taskType = theTaskType;
        curContext = theContext;

        switch (taskType) {
            case LogUPConfig.LOG_TYPE_INDUSTRY:
                taskName = "工业化Log";
                break;
            case LogUPConfig.LOG_TYPE_OPERATE:
                taskName = "操作Log";
                break;
            case LogUPConfig.LOG_TYPE_TRANSPORT:
                taskName = "传输Log";
                break;
        }

    }

    @Override
    public String getDistinctInfo() {
        // A null file falls back to TAG, so all file-less tasks share one key and only one of them
        // can be queued at a time.
        return logFile!=null?logFile.getAbsolutePath():TAG;
    }

    @Override
    public void run() {
        CXLog.d(TAG, "正在" + "上传" + taskName + "数据中...");
        CXDebugUtil.debugTraceLog(curContext,"正在" + "上传" + taskName + "数据中...");

        byte taskResult = uploadLog(logFile,taskType);
        CXLog.sysOut(TAG + " task is running...  taskResult = " + getResultName(taskResult));
        // States 4, 1 and 2 count as failure, while 3 and 5 count as success. Any other value logs
        // nothing and leaves the key set, so TaskManager keeps refusing that file.
        switch (taskResult) {
            case LogUPConfig.LOG_STATE_IS_UPLOADING:
            case LogUPConfig.LOG_STATE_CAN_ZIP:
            case LogUPConfig.LOG_STATE_UPLOAD_EXCEPTION: {
                TaskManager.getManager().removeExistFlag(getDistinctInfo());
                CXLog.d(TAG, "上传" + taskName + "数据结果--失败");
                CXDebugUtil.debugTraceLog(curContext,"上传" + taskName + "数据结果--失败");
            }
                break;
            case LogUPConfig.LOG_STATE_UPLOAD_FINISH:
            case 5: {
                TaskManager.getManager().removeExistFlag(getDistinctInfo());
                CXLog.d(TAG, "上传" + taskName + "数据结果--上报成功");
                CXDebugUtil.debugTraceLog(curContext,"上传" + taskName + "数据结果--上报成功");
            }
                break;
        }
    }

}
