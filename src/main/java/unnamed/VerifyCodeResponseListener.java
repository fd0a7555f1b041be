/*
 * Implements the network layer's response callback for a single verify-code request. The three
 * constructor values are fixed for the object's life, and parseNetWorkData reads only listener and
 * requestId.
 */
package unnamed;

import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.VerifyCodeBean;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Handles the verify-code reply. On success it hands the parsed bean to listener, on failure the
 * status code and message, both under requestId.
 */
public class VerifyCodeResponseListener implements IVolleyResponseListener {

	final LoginManager loginManager;
	final ReturnDatasListener listener;
	final int requestId;
	
	
	public VerifyCodeResponseListener(LoginManager loginManager,
			ReturnDatasListener listener, int requestId) {
		super();
		this.loginManager = loginManager;
		this.listener = listener;
		this.requestId = requestId;
	}

	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonObject,
			MyResponseError error, int identifier) {
		// A successful reply is expected to carry a non-null jsonObject, because its toString()
		// text is what Gson parses.
		if (success) {
			// 成功则解析验证码数据，失败则回调网络错误
			VerifyCodeBean bean = new Gson().fromJson(
					jsonObject.toString(),
					VerifyCodeBean.class);
			// When listener is null, both the parsed bean and any network error are dropped
			// without a callback.
			if (listener != null) {
				listener.returnDatas(bean, requestId);
			}
		} else {
			if (listener != null) {
				// The identifier passed in by the network layer is not used; the requestId fixed
				// at construction is reported instead.
				listener.onNetError(requestId, error.statusCode,
						error.errorStr);
			}
		}
	}

}
