/*
 * Sends a request through a new NetDataManager and receives the reply as that manager's callback.
 * Only nickname-change replies are handled. On success the JSON goes to the DocumentListener given
 * at construction; on failure a toast is shown and the error is logged.
 */
package com.cx.discountbuy.mycenter;

import android.content.Context;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改昵称的处理类
 */
public class DocumentManager implements IVolleyResponseListener {

	public static final String TAG = DocumentManager.class.getSimpleName();

	/**
	 * Application context, so the failure toast needs no activity and keeps none alive.
	 */
	private Context context=MyApplication.mAppContext;

	private DocumentListener listener;

	public DocumentManager(DocumentListener listener) {
		this.listener = listener;
	}

	public void changeDocument(String url, Map<String, String> params,
			int requestType, String tag) {
		// A new NetDataManager for each call, each reporting back to this object through
		// parseNetWorkData.
		NetDataManager mDataManager = new NetDataManager(this);
		mDataManager.request(url, params, requestType, tag);
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject responseObj,
			MyResponseError myResponseError, int requestType) {
		// Replies with any other request type are ignored, so the listener is called only for
		// nickname changes.
		if (requestType == UrlConfig.CHANGE_NICK_TYPE) {
			if (isSuccess) {
				CXLog.d(TAG, "修改昵称：" + responseObj.toString());
				listener.processDocument(responseObj, requestType);
			} else {
				CXToastUtil
						.showToast(this.context,"访问服务器失败！");
				CXLog.d(TAG, "myResponseError=" + myResponseError.toString());
			}
		}

	}

	//数据返回的回调
	public interface DocumentListener {
		/**
		 * Receives the successful reply together with the request type that produced it.
		 */
		public void processDocument(JSONObject json,int key);
	}

}
