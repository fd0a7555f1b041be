package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.NetErrorException;
import com.cx.discountbuy.net.api.BaseApi;
import com.cx.tools.conf.CXToolsMgr;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.cx.tools.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * 一个模块的网络任务：按请求码在接口表中找到地址并发出请求，结果解析为指定的类后回调
 */
public abstract class BaseTask implements IVolleyResponseListener {

	private final BaseApi api;

	private final NetCallback callback;

	/** 结果解析成的类；为 null 时回调原始 JSONObject */
	private final Class resultClass;

	/** 取消请求用的标记，每个任务一个 */
	private final String tag = getClass().getSimpleName() + "@" + System.identityHashCode(this);

	protected BaseTask(BaseApi api, NetCallback callback, Class resultClass) {
		this.api = api;
		this.callback = callback;
		this.resultClass = resultClass;
	}

	/**
	 * @param taskId 请求码（UrlConfig 中的 *_TYPE），也是回调时的 requestCode
	 * @param params 请求参数，为 null 时发 GET 请求
	 */
	public void start(int taskId, Map<String, String> params) {
		new NetDataManager(this).request(api.getUrl(taskId), params, taskId, tag);
	}

	/** 取消尚未返回的请求，之后不再回调 */
	public void cancel() {
		VolleyHelper.getInstance(CXToolsMgr.application).cancelRequests(tag);
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestType) {
		if (callback == null) {
			return;
		}
		if (isSuccess) {
			callback.onSuccess(resultClass == null ? response : new Gson().fromJson(response.toString(), resultClass), requestType);
		} else {
			callback.onError(requestType, new NetErrorException(error.statusCode));
		}
	}
}
