/*
 * Queues pre-download tasks for a list of file models under a total-size cap, pausing after each
 * insert. It reads the size the DownloadManager already counts, walks the models in order, skips
 * any whose package name already has a task, and inserts the rest through the manager's static
 * access helpers. It locks on the interned "DownloadManager" string literal.
 * AddPreDownloadWifiRunnable and LoadTasksRunnable lock on that same object, so their bodies never
 * overlap.
 */
package unnamed;

import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.tools.CXNetHelper;
import com.cx.tools.loglocal.CXLog;

import java.util.List;

/**
 * 处理预加载请求
 */
public class AddPreDownloadRunnable implements Runnable{

    final String savePath;
    final List models;
    final boolean wifiOnly;
    final DownloadManager downloadManager;
    public AddPreDownloadRunnable(DownloadManager _downloadManager, List _models,String _savePath,boolean _wifiOnly) {
        this.downloadManager = _downloadManager;
        this.models = _models;
        this.savePath = _savePath;
        this.wifiOnly = _wifiOnly;
    }

    @Override
    public void run() {
        synchronized ("DownloadManager") {
            // The count starts from the size the manager already holds, so the cap covers earlier
            // tasks too. Only newly inserted models are added to it, never tasks that already
            // existed.
            long tempSize = DownloadManager.accessInvisibleSize(downloadManager);

            for (Object object : models) {
                BaseFileModel temModel = (BaseFileModel) object;
                DownloadTask downloadTask = downloadManager.getTaskByKey(temModel.packageName);
                // 总大小上限 500MB
                if (downloadTask == null && tempSize < 524288000L) {
                    // The cap is checked before a model is added, so one model can push the total
                    // past it. With 490 MB counted and a 30 MB model, the model is inserted, the
                    // total becomes 520 MB and every later model is skipped. The last argument is
                    // true only when wifiOnly is set and no mobile connection is reported.
                    DownloadManager.accessInsertTask(downloadManager, new DownloadTask(temModel, savePath, false), !CXNetHelper.isMobileConnected(DownloadManager.accessContext(downloadManager))&&wifiOnly);
                    tempSize += temModel.fileSize;
                    CXLog.d("DownloadManager","add new pre download ---->"+temModel.packageName);
                    try {
                        // The sleep happens while the lock is held, so other work on the same lock
                        // waits out every interval. An interrupt is printed and the loop stops.
                        Thread.sleep(temModel.intervaltime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Catching InterruptedException cleared the thread's interrupt flag, so it
                        // is set again here for whoever owns the thread.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
