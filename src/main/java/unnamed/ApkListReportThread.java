/*
 * Collects every installed app's version name, version code and package name on this worker thread
 * and wraps them as {"list":[...]} JSON. The JSON text goes into the caller's params map under
 * "jsondata". The request then goes to UrlConfig.GET_APK_SIENCE_URL from this same thread, with
 * request flag 0 and PreDownloadResourceMgr as the listener.
 */
package unnamed;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.task.PreDownloadResourceMgr;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPackageManagerUtil.ApkInfo;
import com.cx.tools.net.NetDataManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkListReportThread extends Thread {
	final PreDownloadResourceMgr manager;
	final Map params;
	public ApkListReportThread(PreDownloadResourceMgr manager,
			Map params) {
		super();
		this.manager = manager;
		this.params = params;
	}
	
	@Override
	public void run() {
		List<ApkInfo> installedApks = CXPackageManagerUtil.getAllInstallApps(PreDownloadResourceMgr.getContext(manager));
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		for (ApkInfo apkInfo : installedApks) {
			JSONObject jsonObject2 = new JSONObject();
			// An entry that fails to serialize is logged and left out, while the remaining apps
			// still go in the list.
			try {
				jsonObject2.put("ver_name", apkInfo.verName);
				jsonObject2.put("ver_code", apkInfo.verCode);
				jsonObject2.put("pkg_name", apkInfo.pkgName);
				jsonArray.put(jsonObject2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		try {
			jsonObject.put("list", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This writes into the caller's map, so the added key stays visible to whoever holds that
		// map.
		params.put("jsondata", jsonObject.toString());
		
		new NetDataManager(manager).request(UrlConfig.GET_APK_SIENCE_URL, params, 0, PreDownloadResourceMgr.getTag());
	}
}
