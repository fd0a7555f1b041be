/*
 * Receives the response to an APK task report. On success it parses the JSON through
 * TaskDataManager, copies the returned coupon balance into the stored user info and saves it, then
 * passes the parsed result on. On failure it forwards the error's status code and text. A null
 * listener silently drops either outcome.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.model.ApkReportResult;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import org.json.JSONObject;

public class ApkReportCallback implements IVolleyResponseListener {
	final TaskDataManager manager;
	final ReturnDatasListener listener;

	public ApkReportCallback(TaskDataManager manager,
			ReturnDatasListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonResults,
			MyResponseError error, int requestFlag) {
		if(success){
			ApkReportResult apkReportResult = TaskDataManager.parseApkReport(manager, jsonResults);
			UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
			// With no user info loaded, nothing is saved, but the result still reaches the
			// listener.
			if(userInfo!=null){
				userInfo.coupon_bal = apkReportResult.coupon_bal;
				MyApplication.mAppContext.saveUserInfo(userInfo);
			}
			if(listener!=null){
				listener.returnDatas(apkReportResult);			
			}
		}else{
			if(listener!=null){
				listener.onNetError(error.statusCode, error.errorStr);			
			}
		}
	}

}
