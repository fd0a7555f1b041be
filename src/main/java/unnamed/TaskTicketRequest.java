/*
 * A Volley string request whose form body is built fresh on each getParams call. It holds the user
 * token from preferences, the app's version code, the IMEI, IMSI and MAC, and the task id,
 * filtered through NetRequestParamsUtil before it is returned. It starts from a new HashMap each
 * time, so repeated calls share no state.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.DeviceInfoUtil;
import com.cx.tools.net.NetRequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class TaskTicketRequest extends StringRequest {
	final TaskDataManager manager;
	final long taskId;
	public TaskTicketRequest(TaskDataManager manager, int method, String url,
			Listener<String> listener, ErrorListener errorListener, long taskId) {
		super(method, url, listener, errorListener);
		this.manager = manager;
		this.taskId = taskId;
	}
	
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> r = new HashMap<String, String>();
		r.put("user_token", CXPreferencesUtil.readString(TaskDataManager.getContext(manager), "user_token", ""));
		r.put("ver", String.valueOf(CXPackageManagerUtil.getVersionCode(TaskDataManager.getContext(manager), TaskDataManager.getContext(manager).getPackageName())));
		r.put("imei", DeviceInfoUtil.getImei(TaskDataManager.getContext(manager)));
		r.put("imsi", DeviceInfoUtil.getImsi(TaskDataManager.getContext(manager)));
		r.put("mac", CXNetHelper.getMacString(TaskDataManager.getContext(manager)));
		// The long task id becomes text because the body map holds only String values.
		r.put("task_id", String.valueOf(taskId));
		
		NetRequestParamsUtil.filterParams(r);
		
		return r;
	}
}
