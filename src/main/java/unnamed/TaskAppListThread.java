/*
 * Builds the installed-app JSON on a background thread and stores it under "jsondata" in the
 * caller's params map. It then posts TaskAppListPoster to TaskDataManager's main handler, so the
 * network request starts on that handler's thread. The poster reads params and the listener from
 * this thread object, and the post comes only after params is complete.
 */
package unnamed;

import com.cx.discountbuy.task.TaskDataManager;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPackageManagerUtil.ApkInfo;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskAppListThread extends Thread {
	final TaskDataManager manager;
	final Map params;
	final IVolleyResponseListener listener;
	public TaskAppListThread(TaskDataManager manager,
			Map params, IVolleyResponseListener listener) {
		super();
		this.manager = manager;
		this.params = params;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		List<ApkInfo> installedApks = CXPackageManagerUtil.getAllInstallApps(TaskDataManager.getContext(manager));
		
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		for (ApkInfo apkInfo : installedApks) {
			JSONObject jsonObject2 = new JSONObject();
			// An entry that fails to serialize is logged and skipped; an empty app list still
			// sends {"list":[]}.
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
		
		params.put("jsondata", jsonObject.toString());
		TaskDataManager.getMainHandler(manager).post(new TaskAppListPoster(this));
	}
}
