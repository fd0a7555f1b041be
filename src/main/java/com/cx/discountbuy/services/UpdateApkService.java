/*
 * Downloads an update package to a temporary path with xUtils HttpUtils and opens the system
 * installer on the finished file. Progress, completion and failure go out as
 * COM.CHECK.UPDATE.PROGRESS broadcasts, each bundle marked with the isFailure, isNerError and
 * isComplete flags. onStart reads the URL, paths and md5 from the intent, and it starts a download
 * only when no handler is held yet. The static helpers take the service as their first argument.
 * They let other classes set the handler and file, read the paths, md5 and tag, and pass progress,
 * failure and completion into the private methods.
 */
package com.cx.discountbuy.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.cx.discountbuy.CXService;
import com.cx.discountbuy.R;
import com.cx.tools.CXNetHelper;
import com.cx.tools.loglocal.CXLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

import unnamed.ApkDownloadCallback;

/**
 * 下载更新apk到缓存区，下载后执行安装程序
 */
public class UpdateApkService extends CXService {
	/** 用于打印Log输出信息 */
	private final String tag = UpdateApkService.class.getSimpleName();

	/**
	 * This flag is static, so every instance shares it; when it is true, a finished download stops
	 * the service instead of starting the installer.
	 */
	public static boolean isStopSercice = false;

	/** 下载到临时目录下的文件路径 */
	private String tempPath;
	/** 下载到app目录下的文件路径 */
	private String downPath;
	/** 服务器给出的安装包md5 */
	private String md5;
	// 记录下载后需安装的apk对象
	private File apkFile;
	/**
	 * This handler is non-null once a download has started; onStart checks it so that repeated
	 * start commands do not start a second download.
	 */
	private HttpHandler<File> httpHandler;

	private Intent broadcastIntent = null;

	public UpdateApkService() {

	}

	public static HttpHandler setHttpHandler(UpdateApkService service, HttpHandler handler) {
		service.httpHandler = handler;
		return handler;
	}

	public static File setApkFile(UpdateApkService service, File file) {
		service.apkFile = file;
		return file;
	}

	public static String getTag(UpdateApkService service) {
		return service.tag;
	}

	public static void sendProgress(UpdateApkService service, int percent, long recivedSize, long allSize) {
		service.notifyProgress(percent, recivedSize, allSize);
	}

	public static void sendFailure(UpdateApkService service, Boolean isFailure, Boolean netError) {
		service.sendFailureState(isFailure, netError);
	}

	public static String getDownPath(UpdateApkService service) {
		return service.downPath;
	}

	public static void completeDownload(UpdateApkService service, File file) {
		service.onDownloadComplete(file);
	}

	public static String getMd5(UpdateApkService service) {
		return service.md5;
	}

	public static File getApkFile(UpdateApkService service) {
		return service.apkFile;
	}

	public static String getTempPath(UpdateApkService service) {
		return service.tempPath;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int id) {
		super.onStart(intent, id);
		// A null intent carries no URL or paths, so the fields keep their old values and nothing
		// is started.
		if (null == intent) {
			return;
		}
		String updateUrl = intent.getStringExtra("UPDATE_URL");
		this.tempPath = intent.getStringExtra("DOWN_TEMP_PATH");
		this.downPath = intent.getStringExtra("DOWNPATH");
		this.md5 = intent.getStringExtra("UPDATE_MD5");

		CXLog.d(tag, tag + "===updateurl===" + updateUrl);
		CXLog.d(tag, tag + "===apktemppath===" + tempPath);
		CXLog.d(tag, tag + "===apkpath===" + downPath);
		// 查询网络连接状态
		if (CXNetHelper.getNetType(this) < 0) {
			sendFailureState(true, true);
			return;
		}
		if (null != httpHandler) {
			CXLog.d(tag, tag + "===mHttpHandler is not null===");
		} else {
			// Any old file at the temp path is removed before the download writes there. tempPath
			// must be non-null, or the File constructor throws.
			File mfile = new File(tempPath);
			if (mfile.exists()) {
				mfile.delete();
			}
			CXLog.d(tag, tag + "===mHttpHandler new mHttpHandler===");
			HttpUtils http = new HttpUtils();
			// The returned handler is kept so that the null check above blocks a second concurrent
			// download.
			httpHandler = http.download(updateUrl, tempPath, new ApkDownloadCallback(this));
		}
	}

	/**
	 * 发送下载进度信息到Activity
	 * 
	 * @param percent 下载进度
	 * @param recivedSize 已下载大小
	 * @param allSize 文件总大小
	 */
	private void notifyProgress(int percent, long recivedSize, long allSize) {
		// All three state flags are false here, which lets receivers tell progress apart from
		// failure and completion broadcasts.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFailure", false);
		bundle.putBoolean("isNerError", false);
		bundle.putBoolean("isComplete", false);
		bundle.putString("title", this.getResources().getString(R.string.str_downloading));
		bundle.putInt("num", percent);
		bundle.putLong("size", recivedSize);
		bundle.putLong("total", allSize);
		broadcastBundle(bundle);

	}

	/**
	 * 发送广播信息到Activity
	 * 
	 * @param bundle 广播携带的数据
	 */
	private void broadcastBundle(Bundle bundle) {
		// The intent is created once and reused. putExtras merges, so keys from an earlier
		// broadcast, such as num or tryagain, stay in later ones unless a new bundle overwrites
		// them.
		if (null == broadcastIntent) {
			broadcastIntent = new Intent("COM.CHECK.UPDATE.PROGRESS");
		}
		broadcastIntent.putExtras(bundle);
		sendBroadcast(broadcastIntent);
	}

	/**
	 * apk下载完成回调方法
	 * 
	 * @param file 下载完成的apk文件
	 */
	private void onDownloadComplete(File file) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFailure", false);
		bundle.putBoolean("isNerError", false);
		bundle.putBoolean("isComplete", true);
		bundle.putString("title", this.getResources().getString(R.string.downloadDone));
		bundle.putString("setUp", this.getResources().getString(R.string.setUp));
		broadcastBundle(bundle);
		// Success is broadcast before the installer starts. If the install launch then fails,
		// receivers also get a non-network failure broadcast.
		installApk(file);
	}

	private void sendFailureState(Boolean isFailure, Boolean netError) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFailure", isFailure);
		bundle.putBoolean("isNerError", netError);
		bundle.putBoolean("isComplete", false);
		if (netError) {
			bundle.putString("tryagain", this.getResources().getString(R.string.tryAgain));
		}
		bundle.putString("title", this.getResources().getString(R.string.downloadfail));
		broadcastBundle(bundle);
	}

	private void installApk(File apkFile) {
		if (isStopSercice) {
			stopSelf();
			return;
		}
		Intent intent = new Intent();
		try {
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// A new-task flag is needed because the activity is started from a service context. If
			// no activity handles the package MIME type, startActivity throws and the catch
			// reports the failure.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			sendFailureState(true, false);
		}
	}

}
