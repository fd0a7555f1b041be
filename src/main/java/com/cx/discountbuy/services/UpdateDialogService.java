/*
 * Decides whether to show the update dialog, acting only on manual or settings starts. It compares
 * the installed version code with an online version cached in the updateCache preferences. When
 * the cache holds a newer version, the dialog bundle is built from the cached tips, URL, md5 and
 * forced flag. Otherwise the server is asked, and the response listener caches the reply and
 * builds the same bundle. Both paths check any package already downloaded to the cache directory:
 * they delete it when its version differs from the online one, and switch to the install-only type
 * when it matches. They then broadcast COM.CHECK.UPDATE.RECEIVER and start UpdateDialogActivity,
 * which also stops the service.
 */
package com.cx.discountbuy.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.cx.discountbuy.CXService;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.ui.UpdateDialogActivity;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferVisitor;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接收服务器数据，查询是否有更新
 */
public class UpdateDialogService extends CXService implements IVolleyResponseListener {

	private final String tag = UpdateDialogService.class.getSimpleName();

	private CXPreferVisitor prefVisitor;

	private Intent broadcastIntent = null;

	private String cacheRoot;
	/** 缓存目录下的apk文件 */
	private File apkFile;
	private Context context;
	
	/**
	 * This static flag is read after a server reply: when it is false, the reply is cached, no
	 * dialog is shown and the service stops.
	 */
	public static boolean appIsRuning = false;
	
	private boolean isManualStart = false;
	
	/**
	 * These are the values of the updatetype extra. 0 suggests an update and 1 requires one. 2
	 * requires installing the already downloaded package whose version equals the online one.
	 */
	public static final int SHOW_UP_DATA_ADVICE = 0;
	public static final int SHOW_UP_DATA_MANDATORY = 1; 
	public static final int SHOW_INSTALL_MANDATORY = 2;

	public UpdateDialogService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.prefVisitor = CXPreferVisitor.getInstance(getApplicationContext());
		cacheRoot = CXStorageUtil.getHjCacheRootPath(this);
		// The cache path is fixed; both check paths look up the archive at the same path string
		// and delete it through this File.
		apkFile = new File(cacheRoot + "一折抢购.apk");
		context = this;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int flags) {
		if (intent == null) {
			return;
		}
		boolean isManStart = intent.getBooleanExtra("isManstart", false);
		boolean isSettingStart = intent.getBooleanExtra("isSettingstart", false);
		// A start with neither flag does nothing. Only the isManstart value is stored, so a
		// settings start counts as non-manual.
		if (isManStart || isSettingStart) {
			this.isManualStart = intent.getBooleanExtra("isManstart", false);
			checkAppUpdate();
			super.onStart(intent, 0);
		}
	}
	
	/**
	 * 检查App更新  
	 * <p>本地缓存的线上版本高于当前版本时直接显示更新界面，否则向服务器请求更新信息</p>
	 */
	private void checkAppUpdate() {
		// The preference codes default to 0 when unset, so with nothing cached, any installed code
		// of 0 or more fails the comparison below and the server is queried.
		int onLineCode = prefVisitor.getValue("updateCache", "onlineVersionCode", 0);
		int localCode = CXPackageManagerUtil.getVersionCode(context, context.getPackageName());
		int versionCode = prefVisitor.getValue("updateVersionCode", "versioncode", 0);
		CXLog.d(tag, tag + "===checkAppUpdate===" + "onlineVerCode" + onLineCode + ":" + "localVerCode===" + localCode);
		if (localCode < onLineCode) {
			// A manual start bypasses the cache and asks the server again when the stored
			// updateVersionCode is positive and at least the cached online code. For example,
			// installed 5, cached online 7 and stored 7 leads to a request.
			if(isManualStart && versionCode > 0 && versionCode >= onLineCode){
				requestUpdateInfo();
			} else {
				// 读取缓存目录中已下载apk的包信息
				String subPath = cacheRoot + "一折抢购.apk";
				PackageInfo packageInfo = getPackageManager()
						.getPackageArchiveInfo(subPath, 1);
				Bundle bundle = new Bundle();
				bundle.putString("contentmsg", prefVisitor.getValue("updateCache", "updatatips", ""));
				bundle.putString("url", prefVisitor.getValue("updateCache", "updataDownUrl", ""));				
				bundle.putString("md5", prefVisitor.getValue("updateCache", "updataMd5", ""));
				if (prefVisitor.getValue("updateCache", "isforced", false)) {
					bundle.putBoolean("isforced", true);
					// 强制更新
					bundle.putInt("updatetype", UpdateDialogService.SHOW_UP_DATA_MANDATORY);
					// For example, with online 7 and a cached package at 7, the type becomes 2
					// (install). A package at 6 or 8 is deleted and the type stays 1.
					if (null != packageInfo) {
						// 文件存在比较酬载文件是否新的
						int packVersion = packageInfo.versionCode;
						if (onLineCode > packVersion) {
							apkFile.delete();
						} else if (onLineCode == packVersion) {
							// 强制安装
							bundle.putInt("updatetype", UpdateDialogService.SHOW_INSTALL_MANDATORY);
						} else {
							apkFile.delete();
						}
					}
				} else {
					// 不强制更新
					bundle.putBoolean("isforced", false);
					bundle.putInt("updatetype", UpdateDialogService.SHOW_UP_DATA_ADVICE);
					// The same comparison as in the forced branch, so a package that matches turns
					// a suggestion into type 2 as well.
					if (null != packageInfo) {
						// 文件存在比较酬载文件是否新的
						int packVersion = packageInfo.versionCode;
						if (onLineCode > packVersion) {
							apkFile.delete();
						} else if (onLineCode == packVersion) {
							// 强制安装
							bundle.putInt("updatetype", UpdateDialogService.SHOW_INSTALL_MANDATORY);
						} else {
							apkFile.delete();
						}
					}
				}
				bundle.putInt("onlineVersionCode", onLineCode);
				bundle.putBoolean("updateApp", true);
				// Receivers are notified first; then the dialog activity is started and the
				// service stops.
				broadcastUpdateState(bundle);
				startUpdateDialog(bundle);
			}
		} else {
			requestUpdateInfo();
		}
	}

	/**
	 * 解析服务器最新App相关信息
	 * 
	 * @param responseObj 服务器返回的更新信息
	 */
	private void handleServerResponse(JSONObject responseObj) {
		// optBoolean returns false when the key is missing, so a reply without update is handled
		// as no update.
		boolean updateApp = responseObj.optBoolean("update");
		CXLog.d(tag, tag + "--> server response App is need to update? " + updateApp);
		if (updateApp) {
			int onlineCode = responseObj.optInt("code");
			//是否强制更新
			boolean isForced = responseObj.optBoolean("forced");
			//下载地址对应的md5字串
			String MD5 = responseObj.optString("md5");
			// app下载涉及大小信息
			int size = responseObj.optInt("size");
			// app下载地址
			String update_down_url = responseObj.optString("url");
			// 更新提示内容
			String show_tip = responseObj.optString("tips");
			// The reply is cached before any early exit, so a later checkAppUpdate can show the
			// dialog from the preferences without a request.
			prefVisitor.getEditor("updateCache").putInt("onlineVersionCode", onlineCode).putString("updataDownUrl", update_down_url).putString("updataMd5", MD5).putString("updatatips", show_tip).putBoolean("isforced", isForced).commit();
			if(!appIsRuning){
				stopSelf();
				return;
			}
			int versionCode = prefVisitor.getValue("updateVersionCode", "versioncode", 0);
			// On a manual start, a stored updateVersionCode at or above the online code stops an
			// optional update from being shown; a forced update still goes on.
			if(isManualStart && versionCode > 0 && versionCode >= onlineCode && !isForced){
				stopSelf();
				return;
			}
			// 读取缓存目录中已下载apk的包信息
			String subPath = cacheRoot + "一折抢购.apk";
			PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(subPath, 1);
			// 更新APP
			Bundle bundle = new Bundle();
			bundle.putString("contentmsg", show_tip);
			bundle.putString("url", update_down_url);
			bundle.putString("md5", MD5);
			CXLog.d(tag, tag + "===onLineCode===" + onlineCode);
			bundle.putInt("onlineVersionCode", onlineCode);
			if (isForced) {
				// 强制更新
				bundle.putInt("updatetype", UpdateDialogService.SHOW_UP_DATA_MANDATORY);
				if (null != packageInfo) {
					// 文件存在比较酬载文件是否新的
					int packVersion = packageInfo.versionCode;
					if (onlineCode > packVersion) {
						apkFile.delete();
					} else if (onlineCode == packVersion) {
						// 强制安装
						bundle.putInt("updatetype", UpdateDialogService.SHOW_INSTALL_MANDATORY);
					} else {
						apkFile.delete();
					}
				}
			} else {
				// An optional update is shown only while the itcast/update preference is 1, which
				// is also the default when it is unset; any other value stops the service here.
				if (prefVisitor.getValue("itcast", "update", 1) != 1) {
					stopSelf();
					return;
				}
				// 不强制更新
				bundle.putInt("updatetype", UpdateDialogService.SHOW_UP_DATA_ADVICE);
				if (null != packageInfo) {
					// 文件存在比较酬载文件是否新的
					int packVersion = packageInfo.versionCode;
					if (onlineCode > packVersion) {
						apkFile.delete();
					} else if (onlineCode == packVersion) {
						// 强制安装
						bundle.putInt("updatetype", UpdateDialogService.SHOW_INSTALL_MANDATORY);
					} else {
						apkFile.delete();
					}
				}
			}
			bundle.putBoolean("isforced", isForced);
			bundle.putBoolean("updateApp", true);
			broadcastUpdateState(bundle);
			startUpdateDialog(bundle);
		} else {
			// 无更新
			Bundle bundle = new Bundle();
			// isnetError false together with updateApp false tells receivers that the check
			// succeeded and there is no update; the failure path sends isnetError true.
			bundle.putBoolean("isnetError", false);
			bundle.putBoolean("updateApp", false);
			broadcastUpdateState(bundle);
			stopSelf();
		}
	}

	/**
	 * 开启显示更新UI对话框的Activity
	 * 
	 * @param bundle
	 *            检查更新最新版本信息
	 */
	private void startUpdateDialog(Bundle bundle) {
		CXLog.d(tag, tag + "===extraData===" + bundle);
		// isManstart is added before launch so the activity knows whether the check was manual.
		bundle.putBoolean("isManstart", isManualStart);
		Intent intent = new Intent(context, UpdateDialogActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	private void requestUpdateInfo() {
		
		String usr = CXPreferencesUtil.readString(context, "user_token", "");
		// The request sends the installed version code, the UMENG_CHANNEL channel, the stored
		// user_token (empty if none) and the package name.
		String grp = CXPackageManagerUtil.getChannel(context, "UMENG_CHANNEL");
		Map<String, String> params = new HashMap<String, String>();
		params.put("ver", String.valueOf(CXPackageManagerUtil.getVersionCode(context, getPackageName())));
		params.put("grp", grp);
		params.put("usr", usr);
		params.put("pkg", context.getPackageName());
		NetDataManager netDataManager = new NetDataManager(this);
		// The reply comes back through parseNetWorkData, tagged with APP_UPDATA_TYPE.
		netDataManager.request("http://cnf.update.example/check4update/?", params, UrlConfig.APP_UPDATA_TYPE, "app_update");
	}

	@Override
	public void parseNetWorkData(boolean isSucced, JSONObject responseObj, MyResponseError errorResp, int requestId) {
		// Only APP_UPDATA_TYPE is handled; replies with any other request id are ignored.
		switch (requestId) {
		case UrlConfig.APP_UPDATA_TYPE:
			CXLog.d(tag, tag + "===parseNetWorkData===" + "isSucced===" + isSucced);
			CXLog.d(tag, tag + "===parseNetWorkData===" + "responseObj===" + responseObj);
			if (isSucced) {
				handleServerResponse(responseObj);
			} else {
				// On a failed request the service is asked to stop and a network-error state with
				// updateApp false is broadcast; no dialog is shown.
				stopSelf();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isnetError", true);
				bundle.putBoolean("updateApp", false);
				broadcastUpdateState(bundle);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 发送广播信息到Activity
	 * 
	 * @param bundle 广播携带的数据
	 */
	private void broadcastUpdateState(Bundle bundle) {
		// The intent is created once and reused. putExtras merges, so extras from earlier
		// broadcasts of this instance persist unless a new bundle overwrites them.
		if (null == broadcastIntent) {
			broadcastIntent = new Intent("COM.CHECK.UPDATE.RECEIVER");
		}
		broadcastIntent.putExtras(bundle);
		sendBroadcast(broadcastIntent);
	}

}
