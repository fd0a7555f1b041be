/*
 * Builds and sends the personal-center requests (notices, purchase records, feedback, phone
 * binding, VIP status, nickname) and turns their replies into callbacks on a ReturnDatasListener.
 * Each request method puts its parameters as strings into a map and hands them, with a
 * request-type constant, to a new NetDataManager that calls back parseNetWorkData on this object.
 * That method picks a branch by request type. It converts list replies to model objects with Gson,
 * passes other replies on as raw JSON, and sends failures to onNetError. The listener is held
 * weakly, so results for a listener that has been garbage collected are dropped.
 */
package com.cx.discountbuy.mycenter;

import android.util.Log;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.mycenter.model.NoticeInfo;
import com.cx.discountbuy.mycenter.model.PassedLotteryAllInfo;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyCenterManager implements IVolleyResponseListener {

	public static final String TAG = MyCenterManager.class.getSimpleName();

	/**
	 * A weak reference, so a pending request does not keep the listener alive; the field is public
	 * and may be replaced, hence the null checks in the notify methods.
	 */
	public WeakReference<ReturnDatasListener> mListener;

	public MyCenterManager(ReturnDatasListener listener) {
		mListener = new WeakReference<ReturnDatasListener>(listener);
	}

	/**
	 * Forwards a failure only when the reference is set and its listener still exists; otherwise
	 * the error is dropped without notice.
	 */
	private void notifyNetError(int requestType, int statusCode,
			String errorStr) {
		if (mListener != null) {
			ReturnDatasListener listener = mListener.get();

			if (listener != null) {
				listener.onNetError(requestType, statusCode, errorStr);
			}
		}
	}

	/**
	 * Generic so that one path delivers both parsed model objects and raw JSONObject replies; the
	 * listener gets the request type to tell them apart.
	 */
	private <T> void notifyResult(T result, int requestType) {
		if (mListener != null) {
			ReturnDatasListener listener = mListener.get();

			if (listener != null) {
				listener.returnDatas(result, requestType);
			}
		}
	}

	/**
	 * Paging values are sent as decimal strings, e.g. start 20 and limit 10 become "20" and "10";
	 * the reply comes back as NOTICE_LIST_TYPE and is parsed into NoticeInfo.
	 */
	public void requestMyNotifi(String user_token, int start, int limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		params.put("start", start + "");
		params.put("limit", limit + "");
		new NetDataManager(this).request(UrlConfig.NOTICE_LIST_URL, params,
				UrlConfig.NOTICE_LIST_TYPE, TAG);
	}

	public void requestAdvice(String user_token, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("user_token", user_token);
		// Feedback uses a fixed address rather than a UrlConfig entry; the reply is passed on as
		// raw JSON under FEED_BACK_TYPE.
		new NetDataManager(this).request("https://buy.shop.example/cs/feedback/", params,
				UrlConfig.FEED_BACK_TYPE, TAG);
	}


	/**
	 * 抢购全部记录
	 * 
	 * @param user_token
	 * @param start
	 * @param limit
	 */
	public void requestPanicBuyingAllRecord(String user_token, int start,
			int limit) {
		// Same string paging parameters as the notice list; the reply is parsed into
		// PassedLotteryAllInfo.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		params.put("start", start + "");
		params.put("limit", limit + "");
		new NetDataManager(this).request(
				UrlConfig.PANIC_BUYING_RECORD_ALL_URL, params,
				UrlConfig.PANIC_BUYING_RECORD_ALL_TYPE, TAG);
	}

	/**
	 * 抢购进行中的记录
	 * 
	 * @param user_token
	 * @param start
	 * @param limit
	 */
	public void requestPanicBuyingIngRecord(String user_token, int start,
			int limit) {
		// The three record requests differ only in URL and request type, and each reply is parsed
		// into the same PassedLotteryAllInfo class.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		params.put("start", start + "");
		params.put("limit", limit + "");
		new NetDataManager(this).request(
				UrlConfig.PANIC_BUYING_RECORD_ING_URL, params,
				UrlConfig.PANIC_BUYING_RECORD_ING_TYPE, TAG);
	}

	/**
	 * 抢购完成的记录
	 * 
	 * @param user_token
	 * @param start
	 * @param limit
	 */
	public void requestPanicBuyingFinishedRecord(String user_token, int start,
			int limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		params.put("start", start + "");
		params.put("limit", limit + "");
		new NetDataManager(this).request(
				UrlConfig.PANIC_BUYING_RECORD_FINISHED_URL, params,
				UrlConfig.PANIC_BUYING_RECORD_FINISHED_TYPE, TAG);
	}

	@Override
	public void parseNetWorkData(boolean isSuccess, JSONObject responseObj,
			MyResponseError myResponseError, int requestType) {
		// Success branches are matched by request type; a successful reply whose type matches none
		// of them produces no callback.
		if (isSuccess) {
			if (requestType == UrlConfig.PANIC_BUYING_RECORD_ALL_TYPE) {
				Log.i(TAG,
						"PANIC_BUYING_RECORD_ALL_TYPE --- responseObj.toString() ="
								+ responseObj.toString());
				// 解析json数据
				Gson gson = new Gson();
				// Gson maps the JSON text onto model fields by name, so the model class must
				// mirror the reply's layout.
				PassedLotteryAllInfo passedLotteryInfo = gson.fromJson(
						responseObj.toString(), PassedLotteryAllInfo.class);
				notifyResult(passedLotteryInfo, requestType);

			} else if (requestType == UrlConfig.PANIC_BUYING_RECORD_ING_TYPE) {
				Log.i(TAG,
						"PANIC_BUYING_RECORD_ING_TYPE --- responseObj.toString() ="
								+ responseObj.toString());
				// 解析json数据
				Gson gson = new Gson();
				PassedLotteryAllInfo passedLotteryInfo = gson.fromJson(
						responseObj.toString(), PassedLotteryAllInfo.class);
				notifyResult(passedLotteryInfo, requestType);

			}

			else if (requestType == UrlConfig.PANIC_BUYING_RECORD_FINISHED_TYPE) {
				Log.i(TAG,
						"PANIC_BUYING_RECORD_FINISHED_TYPE --- responseObj.toString() ="
								+ responseObj.toString());
				// 解析json数据
				Gson gson = new Gson();
				PassedLotteryAllInfo passedLotteryInfo = gson.fromJson(
						responseObj.toString(), PassedLotteryAllInfo.class);
				notifyResult(passedLotteryInfo, requestType);

			} else if (requestType == UrlConfig.NOTICE_LIST_TYPE) {
				Log.i(TAG,
						"NOTICE_LIST_TYPE --- responseObj.toString() ="
								+ responseObj.toString());
				// 解析json数据
				Gson gson = new Gson();
				NoticeInfo noticeInfo = gson.fromJson(responseObj.toString(),
						NoticeInfo.class);
				notifyResult(noticeInfo, requestType);

			} else if (requestType == UrlConfig.CHANGE_PHONE_CODE_TYPE) {
				// Verification-code, phone, feedback, VIP and nickname replies are not modelled;
				// the listener receives the JSONObject itself.
				notifyResult(responseObj, requestType);
			} else if (requestType == UrlConfig.CHANGE_PHONE_TYPE) {
				CXLog.d(TAG, "修改电话号码：" + responseObj.toString());
				notifyResult(responseObj, requestType);
			} else if (requestType == UrlConfig.FEED_BACK_TYPE) {
				CXLog.d(TAG, "意见反馈：" + responseObj.toString());
				notifyResult(responseObj, requestType);
			} else if (requestType == UrlConfig.VIP_RANK_TYPE) {
				CXLog.d(TAG, "vip等级信息：" + responseObj.toString());
				notifyResult(responseObj, requestType);
			}
			else if (requestType == UrlConfig.CHANGE_NICK_TYPE) {
				CXLog.d(TAG, "修改昵称：" + responseObj.toString());
				notifyResult(responseObj, requestType);
			}
		} else if (myResponseError != null) {
			notifyNetError(requestType, myResponseError.statusCode,
					myResponseError.errorStr);
		} 

	}


	

	/**
	 * Sends only the mobile number, with no user token; the raw reply comes back under
	 * CHANGE_PHONE_CODE_TYPE.
	 */
	public void requestChangePhoneCode(String mobile_number) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobile_number);
		new NetDataManager(this).request(
				"https://buy.shop.example/sms/getauthcode4bindmobile/", params,
				UrlConfig.CHANGE_PHONE_CODE_TYPE, TAG);
	}
	
	/**
	 * Submits the auth code together with the token and the new number; the raw reply is returned
	 * under CHANGE_PHONE_TYPE.
	 */
	public void requestChangePhone(String user_token, String auth_code,
			String mobile_number) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth_code", auth_code);
		params.put("user_token", user_token);
		params.put("mobile_number", mobile_number);
		new NetDataManager(this).request("https://buy.shop.example/user/profiles/bindmobile/",
				params, UrlConfig.CHANGE_PHONE_TYPE, TAG);
	}

	public void requestVipInfo(String user_token) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		new NetDataManager(this).request("https://buy.shop.example/user/vip/status/", params,
				UrlConfig.VIP_RANK_TYPE, TAG);
	}

	/**
	 * The reply is delivered as raw JSON under CHANGE_NICK_TYPE, the same type DocumentManager
	 * handles.
	 */
	public void requestChangeNick(String user_token, String nick_name) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", user_token);
		params.put("nickname", nick_name);
		new NetDataManager(this).request(UrlConfig.CHANGE_NICK_TYPE_URL, params,
				UrlConfig.CHANGE_NICK_TYPE, TAG);
	}

	

}
