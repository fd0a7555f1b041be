/*
 * Service that resumes paused pre-downloads and asks the server for new ones each time it is
 * started. Resuming is queued on DownloadManager through run, while the resource check starts
 * right away. Destroying the service stops all pre-download tasks.
 */
package com.cx.discountbuy.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cx.discountbuy.task.download.DownloadManager;

/**
 * Wi-Fi 连接时由推送接收器启动：继续已暂停的预下载并检查新的预下载资源；
 * 切到移动网络时被停止，预下载随之暂停
 */
public class PreDownloadService extends Service implements Runnable {

	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; binding is not supported.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 排在任务加载之后执行
		DownloadManager.getInstance(getApplicationContext()).postRunnable(this);
		PreDownloadResourceMgr.cycleCheckPreDownRes(getApplicationContext());
		// If the system kills the service, it is not recreated until the next explicit start.
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		DownloadManager.getInstance(getApplicationContext()).startAllPreTasks();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pausing here ties pre-downloads to the service's lifetime, so stopping the service halts
		// them.
		DownloadManager.getInstance(getApplicationContext()).stopAllPreTasks();
	}
}
