/*
 * Turns a network response into a BindMobileBean with Gson and passes it, or the failure details,
 * to a ReturnDatasListener. The constructor fixes the listener and the request code that each
 * callback reports.
 */
package unnamed;

import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BindMobileBean;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BindMobileCallback implements IVolleyResponseListener {

	final LoginManager loginManager;
	final ReturnDatasListener listener;
	final int requestCode;
	
	public BindMobileCallback(LoginManager loginmanager,
			ReturnDatasListener listener, int requestCode){
		this.loginManager = loginmanager;
		this.listener = listener;
		this.requestCode = requestCode;
	}
	
	@Override
	public void parseNetWorkData(boolean success, JSONObject result,
			MyResponseError error, int requestCode) {
		// On success with a null result, nothing is reported. When the listener is null, neither
		// branch reports anything.
		if(success){
			if(result != null){
				Gson gson = new Gson();
				BindMobileBean bean = gson.fromJson(result.toString(), BindMobileBean.class);
				if(listener != null){
					// The listener receives the request code stored at construction. The
					// requestCode argument of this method is not used.
					listener.returnDatas(bean, this.requestCode);
				}
			}
		} else{
			if(listener != null){
				listener.onNetError(this.requestCode, error.statusCode, error.errorStr);
			}
		}
	}

}
