/*
 * Pages through the bill detail list. requestDetailedListQuery posts the token and the range. The
 * reply is parsed with Gson into DetailedListInfo and handed to ReturnDatas along with its request
 * code.
 */
package com.cx.discountbuy.detailedlist;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.detailedlist.modle.DetailedListInfo;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账单明细（购物车清单）的网络请求
 */
public class DetailedListManager implements IVolleyResponseListener {

	private static final String TAG = DetailedListManager.class.getSimpleName();

	/** 清单查询的请求码 */
	public static final int DETAILED_LIST_QUERY_TYPE = 1008;

	private ReturnDatas returnDatas;

	public DetailedListManager(ReturnDatas returnDatas) {
		this.returnDatas = returnDatas;
	}

	public void requestDetailedListQuery(String user_token, int start, int limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		// Numbers are sent as strings: start 20 and limit 10 send "20" and "10".
		params.put("start", "" + start);
		params.put("limit", "" + limit);
		new NetDataManager(this).request(UrlConfig.DETAILED_LIST_QUERY, params, DETAILED_LIST_QUERY_TYPE, TAG);
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int requestCode) {
		if (!isSuccess) {
			// Failures are only logged. ReturnDatas hears nothing, so a waiting screen gets no
			// callback.
			CXLog.e(TAG, "detailed list request failed: " + error.errorStr);
			return;
		}
		if (returnDatas != null) {
			// The JSONObject is turned back into text so Gson can map it.
			returnDatas.returnDates(new Gson().fromJson(response.toString(), DetailedListInfo.class), requestCode);
		}
	}

	public interface ReturnDatas {
		void returnDates(Object obj, int key);
	}
}
