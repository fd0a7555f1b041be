/*
 * A Volley string request whose form body is built when Volley calls getParams. The body combines
 * user and device fields, the APK's package, channel and version data, and the task id, type,
 * finished step, origin and coupon count. Every value is written into the map given to the
 * constructor, which then passes through NetRequestParamsUtil.filterParams before it is returned.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.DeviceInfoUtil;
import com.cx.tools.net.NetRequestParamsUtil;

import java.util.Map;

public class ApkTaskRequest extends StringRequest {
	final TaskDataManager manager;
	final Map params;
	final ApkTaskModle apkModel;
	final long taskId;
	final int taskType;
	final int finishedStep;
	public ApkTaskRequest(TaskDataManager manager, int method, String url,
			Listener<String> listener, ErrorListener errorListener, Map params, ApkTaskModle apkModel, long taskId, int taskType, int finishedStep) {
		super(method, url, listener, errorListener);
		this.manager = manager;
		this.params = params;
		this.apkModel = apkModel;
		this.taskId = taskId;
		this.taskType = taskType;
		this.finishedStep = finishedStep;
	}
	
	@Override
	protected Map<String, String> getParams() {
		params.put("user_token", CXPreferencesUtil.readString(TaskDataManager.getContext(manager), "user_token", ""));
		params.put("ver", String.valueOf(CXPackageManagerUtil.getVersionCode(TaskDataManager.getContext(manager), TaskDataManager.getContext(manager).getPackageName())));
		params.put("imei", DeviceInfoUtil.getImei(TaskDataManager.getContext(manager)));
		params.put("imsi", DeviceInfoUtil.getImsi(TaskDataManager.getContext(manager)));
		params.put("mac", CXNetHelper.getMacString(TaskDataManager.getContext(manager)));
		
		params.put("pkg_name", apkModel.packageName);
		params.put("chanid", apkModel.chanId);
		params.put("ver_name", apkModel.versionName);
		// Numbers are turned into text because the body map holds only String values.
		params.put("ver_code", String.valueOf(apkModel.versionCode));
		
		params.put("task_id", String.valueOf(taskId));
		params.put("task_type", String.valueOf(taskType));
		params.put("finisedstep", String.valueOf(finishedStep));
		params.put("apk_org", apkModel.serverApkOrg);
		params.put("coupon_qty", String.valueOf(apkModel.couponQty));
		
		// Filtering runs after every put, so it sees the caller's entries as well as the ones
		// added here.
		NetRequestParamsUtil.filterParams(params);
		
		return params;
	}
}
