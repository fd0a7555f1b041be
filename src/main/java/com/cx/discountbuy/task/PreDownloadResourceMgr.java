/*
 * Reports the installed apps to the server and turns the pre-download resources it returns into
 * download tasks. cycleCheckPreDownRes runs only when a network is connected. It builds the
 * parameters from the stored user token plus the shared request params, then starts an
 * ApkListReportThread with a fresh manager as the listener. The server reply comes back to
 * parseNetWorkData, which maps each list entry to a PreDownResModel and hands the whole batch to
 * DownloadManager. Static accessors expose an instance's context and the log tag to other classes.
 */
package com.cx.discountbuy.task;

import android.content.Context;

import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.task.model.CXPreDownJsonKeys;
import com.cx.discountbuy.task.model.PreDownResModel;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.cx.tools.net.NetRequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApkListReportThread;

/**
 * 预下载资源管理：上报已安装应用，按服务器返回的资源列表加入预下载任务
 */
public class PreDownloadResourceMgr implements IVolleyResponseListener {

	private static final String TAG = PreDownloadResourceMgr.class.getSimpleName();

	private Context context;

	/**
	 * Private, so instances are only made inside cycleCheckPreDownRes, one for each check.
	 */
	private PreDownloadResourceMgr(Context context) {
		this.context = context;
	}

	/**
	 * 周期检查预下载资源（有网络时）
	 */
	public static void cycleCheckPreDownRes(Context context) {
		if (!CXNetHelper.isNetworkConnected(context)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Falls back to an empty token when no user has logged in.
		params.put("user_token", CXPreferencesUtil.readString(context, "user_token", ""));
		new ApkListReportThread(new PreDownloadResourceMgr(context), NetRequestParamsUtil.addRecParams(params, context)).start();
	}

	public static Context getContext(PreDownloadResourceMgr manager) {
		return manager.context;
	}

	public static String getTag() {
		return TAG;
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType) {
		// A network failure and a reply with success false are handled the same way: a log line
		// and no downloads.
		if (!isSuccess || !response.optBoolean("success")) {
			CXLog.e(TAG, "预下载资源获取失败");
			return;
		}
		// Missing "list" gives null, so the loop below runs zero times and the method returns
		// before touching DownloadManager.
		JSONArray array = response.optJSONArray("list");
		long serverTime = response.optLong(CXPreDownJsonKeys.unix_time);
		List<PreDownResModel> models = new ArrayList<PreDownResModel>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			PreDownResModel model = new PreDownResModel();
			model.id = item.optLong(CXPreDownJsonKeys.ID);
			model.packageName = item.optString(CXPreDownJsonKeys.PACKAGENAME);
			model.versionCode = item.optInt(CXPreDownJsonKeys.VERSIONCODE);
			model.versionName = item.optString(CXPreDownJsonKeys.VERSIONNAME);
			model.iconUrl = item.optString(CXPreDownJsonKeys.ICONURL);
			model.title = item.optString(CXPreDownJsonKeys.APPNAME);
			model.fileSize = item.optLong(CXPreDownJsonKeys.APKSIZE);
			model.downLoadCount = item.optLong(CXPreDownJsonKeys.DOWNLOADCOUNT);
			model.signMd5 = item.optString(CXPreDownJsonKeys.SIGNMD5);
			model.intro = item.optString(CXPreDownJsonKeys.DESCRIPTION);
			// When the entry has no org key, the model keeps the default it already had instead of
			// taking an empty string.
			model.serverApkOrg = item.optString(CXPreDownJsonKeys.APKORG, model.serverApkOrg);
			model.downloadUrl = item.optString(CXPreDownJsonKeys.DOWNLOAD_URL);
			model.isWifi = item.optBoolean(CXPreDownJsonKeys.ISWIFI);
			model.isOpen = item.optBoolean(CXPreDownJsonKeys.ISOPEN);
			model.isCharge = item.optBoolean(CXPreDownJsonKeys.ISCHARGE);
			model.intervaltime = item.optLong(CXPreDownJsonKeys.intervaltime);
			// Marks every model from this list as a pre-download rather than a user-started
			// download.
			model.preDown = true;
			// 失效时间（秒）按服务器当时时间换算为本机时间（毫秒）
			long overdue = item.optLong(CXPreDownJsonKeys.OVERDUETIME);
			// Using the offset from the server's own time cancels out any clock difference between
			// device and server. For example, overdue 1000 with server time 400 expires 600 s, or
			// 600000 ms, after now. Zero or a missing value means the entry never expires.
			model.overdueTime = overdue > 0 ? System.currentTimeMillis() + (overdue - serverTime) * 1000 : 0;
			models.add(model);
		}
		if (models.isEmpty()) {
			return;
		}
		// Files go under the cache root plus "download/". The current Wi-Fi state is passed along
		// with the batch.
		DownloadManager.getInstance(context).addPreDownloadTasks(models, CXStorageUtil.getHjCacheRootPath(context) + "download/",
				CXNetHelper.isWifiConnected(context), 0);
	}
}
