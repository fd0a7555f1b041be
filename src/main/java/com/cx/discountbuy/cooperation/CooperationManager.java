/*
 * Sends cooperation requests through NetDataManager, with this object as the callback. Successful
 * JSON replies go to a CooperationListener together with the caller's request code. Failures are
 * logged and shown as a toast instead.
 */
package com.cx.discountbuy.cooperation;

import android.content.Context;

import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 合作申请（应用合作、商品合作）的网络请求
 */
public class CooperationManager implements IVolleyResponseListener {

	private static final String TAG = CooperationManager.class.getSimpleName();

	private Context context;

	private CooperationListener listener;

	public CooperationManager(Context context, CooperationListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param requestCode 结果回调时原样带回
	 * @param tag 请求标记
	 */
	public void doCooperation(String url, Map<String, String> params, int requestCode, String tag) {
		// A new NetDataManager is made per call, and requestCode comes back unchanged in
		// parseNetWorkData.
		new NetDataManager(this).request(url, params, requestCode, tag);
	}

	/**
	 * 成功时把返回的数据交给监听者；失败时提示错误
	 */
	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestCode) {
		if (isSuccess) {
			// With no listener, a successful reply is dropped.
			if (listener != null) {
				listener.cooperationResult(response, requestCode);
			}
		} else {
			// The listener is not called on failure, so callers only learn of it through the
			// toast.
			CXLog.e(TAG, "cooperation request " + requestCode + " failed: " + error.errorStr);
			CXToastUtil.showToast(context, error.errorStr);
		}
	}

	public interface CooperationListener {
		void cooperationResult(JSONObject result, int requestCode);
	}
}
