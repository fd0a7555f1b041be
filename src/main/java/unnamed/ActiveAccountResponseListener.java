/*
 * Relays the outcome of a network request made through NetDataManager to a ReturnDatasListener. On
 * success the JSON body is turned into an ActiveDefaultAccountBean with Gson. On failure the
 * status code and error text are passed on instead. Both paths report the request id given at
 * construction.
 */
package unnamed;

import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.ActiveDefaultAccountBean;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ActiveAccountResponseListener implements NetDataManager.IVolleyResponseListener {
	final LoginManager loginManager;
	final ReturnDatasListener listener;
	final int requestId;
	public ActiveAccountResponseListener(LoginManager loginManager, ReturnDatasListener listener, int requestId) {
		this.loginManager = loginManager;
		this.listener = listener;
		this.requestId = requestId;
	}
	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject jsonObject,
			MyResponseError error, int requestId) {
		if(isSuccess){
			Gson gson = new Gson();
			 // Gson fills the bean by matching JSON keys to its field names, and ignores keys the
			 // bean has no field for.
			 ActiveDefaultAccountBean actBean = gson.fromJson(jsonObject.toString(), ActiveDefaultAccountBean.class);
			 if(listener!=null){
				 // Uses the id stored at construction, not the requestId parameter, so the id the
				 // caller paired with this listener is what comes back.
				 listener.returnDatas(actBean, this.requestId);
			 }
		}else{
			if(listener!=null){
				listener.onNetError(this.requestId, error.statusCode, error.errorStr);
			}
		}
	}
}
