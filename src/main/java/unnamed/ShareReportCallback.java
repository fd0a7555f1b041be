/*
 * Receives the response to a share report. On success it parses the JSON through TaskDataManager,
 * copies the returned coupon balance into the stored user info and saves it, then hands the parsed
 * result to the listener. On failure it forwards the error's status code and text. A null listener
 * silently drops either outcome.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.model.ShareReportResult;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import org.json.JSONObject;

public class ShareReportCallback implements IVolleyResponseListener {
	final TaskDataManager manager;
	final ReturnDatasListener listener;

	public ShareReportCallback(TaskDataManager manager,
			ReturnDatasListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonResults,
			MyResponseError error, int requestFlag) {
		if(success){
			ShareReportResult shareReportResult = TaskDataManager.parseShareReport(manager, jsonResults);
			UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
			// When no user is loaded, the balance is not stored, but the listener still gets the
			// result.
			if(userInfo!=null){
				userInfo.coupon_bal = shareReportResult.coupon_bal;
				MyApplication.mAppContext.saveUserInfo(userInfo);
			}
			if(listener!=null){
				listener.returnDatas(shareReportResult);			
			}
		}else{
			if(listener!=null){
				listener.onNetError(error.statusCode, error.errorStr);			
			}
		}
	}

}
