/*
 * Removes a download task's database record and, when deleteFile is set, deletes both its final
 * and temporary files.
 */
package unnamed;

import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadTask;

import java.io.File;

public class DeleteTaskRunnable implements Runnable {

    final DownloadTask downloadTask;
    final boolean deleteFile;
    final DownloadManager downloadManager;
    public DeleteTaskRunnable(DownloadManager _downloadManager, DownloadTask _downloadTask, boolean _delFile){
        this.downloadManager = _downloadManager;
        this.downloadTask = _downloadTask;
        this.deleteFile = _delFile;
    }
    @Override
    public void run() {
        // The record is deleted first, so it is removed even if a file cannot be. The results of
        // File.delete are ignored, and a file that is already missing is simply passed over.
        DownloadManager.accessDbHelper(downloadManager).delete(downloadTask);
        if(deleteFile){
            new File(downloadTask.getFilePath()).delete();
            new File(downloadTask.getTemFilePath()).delete();
        }
    }
}
