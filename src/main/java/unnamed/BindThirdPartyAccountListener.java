/*
 * Receives the network reply for a third-party account bind request and passes it to a
 * ReturnDatasListener. Each callback is tagged with the requestId given at construction.
 */
package unnamed;

import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BindThirdPartyAccountBean;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BindThirdPartyAccountListener implements IVolleyResponseListener {

	final LoginManager loginManager;
	final ReturnDatasListener listener;
	final int requestId;
	
	
	public BindThirdPartyAccountListener(LoginManager loginManager,
			ReturnDatasListener listener, int requestId) {
		super();
		this.loginManager = loginManager;
		this.listener = listener;
		this.requestId = requestId;
	}

	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonObject,
			MyResponseError error, int identifier) {
		if (success) {
			// 成功则解析返回数据，失败则回调网络错误
			if (jsonObject != null) {
				// Gson maps the JSON text onto BindThirdPartyAccountBean. A successful reply with
				// a null jsonObject produces no callback at all.
				BindThirdPartyAccountBean bean = new Gson().fromJson(
						jsonObject.toString(),
						BindThirdPartyAccountBean.class);
				if (listener != null) {
					listener.returnDatas(bean, requestId);
				}
			}

		} else {

			if (listener != null) {
				// The identifier passed in by the network layer is not used; the requestId fixed
				// at construction is reported along with the error's status code and message.
				listener.onNetError(requestId, error.statusCode,
						error.errorStr);
			}
		}
	}

}
