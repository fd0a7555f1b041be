/*
 * Queues pre-download tasks for models that have none yet, and starts matching existing tasks when
 * Wi-Fi is up. It walks the models in order under the interned "DownloadManager" string lock that
 * AddPreDownloadRunnable and LoadTasksRunnable also use. Unlike AddPreDownloadRunnable, it has no
 * size cap and no pause between inserts.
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
public class AddPreDownloadWifiRunnable implements Runnable{

    final String savePath;
    final List models;
    final DownloadManager downloadManager;
    public AddPreDownloadWifiRunnable(DownloadManager _downloadManager, List _models,String _savePath) {
        this.downloadManager = _downloadManager;
        this.models = _models;
        this.savePath = _savePath;
    }

    @Override
    public void run() {
        synchronized ("DownloadManager") {

            for (Object object : models) {
                BaseFileModel temModel = (BaseFileModel) object;
                DownloadTask downloadTask = downloadManager.getTaskByKey(temModel.packageName);
                if (downloadTask == null) {
                    // Unlike AddPreDownloadRunnable, the task is built with true as its third
                    // argument, and the insert flag is the current Wi-Fi state.
                    DownloadTask preTask=new DownloadTask(temModel, savePath, true);
                    DownloadManager.accessInsertTask(downloadManager, preTask, CXNetHelper.isWifiConnected(DownloadManager.accessContext(downloadManager)));
                    CXLog.d("DownloadManager","add new pre download ---->"+temModel.packageName);
                }else{
                    // An existing task is started only when its state is 1 and Wi-Fi is connected;
                    // any other state is left alone.
                    if(downloadTask.getState()==1&&CXNetHelper.isWifiConnected(DownloadManager.accessContext(downloadManager))){
                        downloadTask.startTask();
                    }
                }
            }
        }
    }
}
