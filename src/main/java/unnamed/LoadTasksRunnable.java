/*
 * Loads the saved download tasks from the database into the manager's task list, once only. Under
 * the interned "DownloadManager" lock it replaces the list with every stored task, refreshes task
 * states and drops overdue tasks. It then sets the init flag and logs the time taken and the list
 * size.
 */
package unnamed;

import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.tools.loglocal.CXLog;

import java.util.List;

/**
 * 从数据库中加载任务
 */
public class LoadTasksRunnable implements Runnable{
    final DownloadManager downloadManager;

    public LoadTasksRunnable(DownloadManager _downloadManager){this.downloadManager=_downloadManager;}
    @Override
    public void run() {
        synchronized ("DownloadManager") {
            // Once the flag is set, any later run returns without touching the list.
            if (!DownloadManager.accessInitFinished(downloadManager).get()) {
                long startTime = System.currentTimeMillis();

                List<DownloadTask<BaseFileModel>> tempTaskList = DownloadManager.accessDbHelper(downloadManager).queryAll();
                DownloadManager.accessTaskList(downloadManager).clear();
                DownloadManager.accessTaskList(downloadManager).addAll(tempTaskList);

                DownloadManager.accessRefreshTaskStates(downloadManager);
                DownloadManager.accessRemoveOverdueTasks(downloadManager);

                // The flag is set only after the list is filled and pruned, so it turns true only
                // once the final list is in place.
                DownloadManager.accessInitFinished(downloadManager).set(true);
                CXLog.d("DownloadManager","use time---->"+(System.currentTimeMillis()-startTime));
                CXLog.d("DownloadManager", "download size--->" + DownloadManager.accessTaskList(downloadManager).size());
            }
        }
    }
}
