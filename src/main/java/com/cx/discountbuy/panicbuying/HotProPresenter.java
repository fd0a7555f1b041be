/*
 * Fetches the logged-in user's info from the server and passes the parsed UserInfo to a
 * NetCallback. fetchInfo builds the request parameters and sends them through NetDataManager, with
 * this presenter as the response listener. parseNetWorkData handles the reply: it reports network
 * failures as errors. On a reply it saves the info locally only when the server marks it a
 * success, then forwards the info to the callback either way.
 */
package com.cx.discountbuy.panicbuying;

import android.content.Context;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.net.NetErrorException;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.cx.tools.net.NetRequestParamsUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推荐热门商品页：刷新已登录用户的信息（券余额等）
 */
public class HotProPresenter implements IVolleyResponseListener {

	private static final String TAG = HotProPresenter.class.getSimpleName();

	private NetCallback callback;

	public HotProPresenter(NetCallback callback) {
		this.callback = callback;
	}

	/**
	 * 获取用户信息，成功后保存到本地并回调 UserInfo
	 */
	public void fetchInfo(String user_token) {
		Context context = MyApplication.mAppContext;
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		// The version code of the running package, sent as a decimal string.
		params.put("ver", "" + CXPackageManagerUtil.getVersionCode(context, context.getPackageName()));
		params.put("device", NetRequestParamsUtil.getDeviceInfo(context));
		// Channel name read under the UMENG_CHANNEL key.
		params.put("grp", CXPackageManagerUtil.getChannel(context, "UMENG_CHANNEL"));
		new NetDataManager(this).request(UrlConfig.USER_INFO_URL, params, UrlConfig.USER_INFO_TYPE, TAG);
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestCode) {
		if (!isSuccess) {
			// Only the status code of the network error reaches the callback, wrapped in a
			// NetErrorException.
			callback.onError(requestCode, new NetErrorException(error.statusCode));
			return;
		}
		UserInfo userInfo = new Gson().fromJson(response.toString(), UserInfo.class);
		// A reply with success false is not saved, but it still goes to onSuccess, so callers must
		// check userInfo.success themselves.
		if (userInfo.success) {
			MyApplication.mAppContext.saveUserInfo(userInfo);
		}
		callback.onSuccess(userInfo, requestCode);
	}
}
