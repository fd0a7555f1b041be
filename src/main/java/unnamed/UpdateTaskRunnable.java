/*
 * Writes a download task's current data to the database through the manager's helper. Unlike the
 * add and load runnables, it takes no lock.
 */
package unnamed;

import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadTask;

public class UpdateTaskRunnable implements Runnable {
    final DownloadTask downloadTask;
    final DownloadManager downloadManager;

    public UpdateTaskRunnable(DownloadManager _downloadManager, DownloadTask _downloadTask){
        this.downloadManager = _downloadManager;
        this.downloadTask = _downloadTask;
    }

    @Override
    public void run() {
        DownloadManager.accessDbHelper(downloadManager).update(downloadTask);
    }
}
