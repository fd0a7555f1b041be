/*
 * Sends payment network requests and turns their JSON replies into typed results for one listener.
 * myPay hands each request to a new NetDataManager with this object as callback, and the reply
 * comes back to parseNetWorkData. That method picks a branch by requestCode, parses the JSON with
 * Gson into RechargeResult, BuyInfoResult or RechargeReceivedInfo (or forwards the raw
 * JSONObject), and calls processPayRust with the other arguments set to null. Order numbers from
 * WeChat recharge, WeChat purchase and yhxf SMS replies go into the static mOrder_no, which all
 * instances share. Failed requests reach onNetError only when an error object is present.
 */
package com.cx.discountbuy.payment;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.BuyInfoResult;
import com.cx.discountbuy.model.RechargeReceivedInfo;
import com.cx.discountbuy.model.RechargeResult;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class PaymentManager implements IVolleyResponseListener {
	
	
	/**
	 * May be null; both notifyPayResult and the error branch check it before use, so with no
	 * listener every result is dropped silently.
	 */
	private PayResultListener payResultListener;
	
	public PaymentManager(PayResultListener payResultListener){
		this.payResultListener = payResultListener;
		
	}
	
	private static final String logTag = PaymentManager.class.getSimpleName();
	/**
	 * Static, so one value is shared by every PaymentManager; each WeChat recharge, WeChat
	 * purchase or yhxf reply overwrites it, and it keeps the latest number until the next one.
	 */
	public static String mOrder_no;// 支付生成的订单号
	/**
	 * 通知请求结果
	 * @param rechargeResult
	 * @param requestCode
	 */
	private void notifyPayResult(RechargeResult rechargeResult,BuyInfoResult buyInfoResult,RechargeReceivedInfo rechargeReceivedInfo,
									JSONObject jsonObject,int requestCode) {
		// Exactly one of the four payload arguments is non-null per call, and requestCode tells
		// the listener which one to read.
		if (payResultListener != null) {
			payResultListener.processPayRust(rechargeResult,buyInfoResult,rechargeReceivedInfo,jsonObject, requestCode);
		}
	}

	/**
	 * 支付请求，包括充值、支付验证、查询到账等结果
	 * @param url
	 * @param params
	 * @param method
	 * @param requestTag
	 */
	public void myPay(String url, final Map<String, String> params,
			final int method, final String requestTag) {
		CXLog.d(logTag, "支付请求");
		// A new NetDataManager is made for every call, so requests hold no shared state here
		// beyond this listener.
		NetDataManager netDataManager = new NetDataManager(this);
		netDataManager.request(url, params, method, requestTag);
	}
	
	/**
	 * 按请求码解析返回的数据并通知监听者
	 */
	@Override
	public void parseNetWorkData(boolean success, JSONObject responseObj,
			MyResponseError error, int requestCode) {
		if (success) {
			if (requestCode == UrlConfig.ALIPAY_ITCKEY_TYPE) {// 支付宝充值
				// Gson fills RechargeResult by matching JSON field names; unlike the WeChat
				// branch, the Alipay order number is not saved to mOrder_no.
				RechargeResult rechargeResult = new Gson().fromJson(
						responseObj.toString(), RechargeResult.class);
				notifyPayResult(rechargeResult, null,null,null,requestCode);
				CXLog.d(logTag, "支付宝充值mRechargeResult=" + rechargeResult.toString());
			} else if (requestCode == UrlConfig.WXPAY_TICKEY_TYPE) {// 微信充值

				RechargeResult rechargeResult = new Gson().fromJson(
						responseObj.toString(), RechargeResult.class);
				// Saved before the listener is notified, so processPayRust can already read
				// mOrder_no.
				mOrder_no = rechargeResult.getOrder_no();// 保存充值返回的订单号
				CXLog.d(logTag, "微信支付订单号mOrder_no=" + mOrder_no);
				notifyPayResult(rechargeResult,null, null,null,requestCode);
				
				CXLog.d(logTag, "微信充值mRechargeResult="+ rechargeResult.toString());
			} else if (requestCode == 102) {
				// 支付结果回调验证/到账查询返回的结果
			
				 CXLog.d(logTag, "支付回调验证/到账查询responseObj="+ responseObj.toString());
				 RechargeReceivedInfo rechargeReceivedInfo = new
						 Gson().fromJson( responseObj.toString(),
				 RechargeReceivedInfo.class);
				 notifyPayResult(null,null, rechargeReceivedInfo,null,requestCode);
				 CXLog.d(logTag, "充值结果查询rechargeReceivedInfo=" +
				 rechargeReceivedInfo.toString());
				 

			} else if (requestCode == UrlConfig.BUY_PRODUCT_ALI_TYPE) {// 支付宝购买

				CXLog.d(logTag, "支付宝购买结果：" + responseObj.toString());
				BuyInfoResult buyInfoResult = new Gson().fromJson(
						responseObj.toString(), BuyInfoResult.class);
				notifyPayResult(null, buyInfoResult,null,null,requestCode);
			} else if (requestCode == UrlConfig.BUY_PRODUCT_WX_TYPE){//微信购买生成订单
				CXLog.d(logTag, "微信购买结果：" + responseObj.toString());
				BuyInfoResult buyInfoResult = new Gson().fromJson(
						responseObj.toString(), BuyInfoResult.class);
				// As with WeChat recharge, the order number is stored before notifying, replacing
				// any earlier value.
				mOrder_no = buyInfoResult.getOrder_no();// 保存购买返回的订单号
				CXLog.d(logTag, "微信购买订单号mOrder_no=" + mOrder_no);
				notifyPayResult(null,buyInfoResult,null,null,requestCode);
				
			} else if (requestCode == 102) {// 砍价圈到账查询
				CXLog.d(logTag, "砍价圈到账查询：" + responseObj.toString());
				RechargeReceivedInfo rechargeReceivedInfo = new Gson().fromJson(
						responseObj.toString(), RechargeReceivedInfo.class);
				notifyPayResult(null, null, rechargeReceivedInfo, null, requestCode);
				
			} else if (requestCode == UrlConfig.TICKET_RECHARGE_RECODE_TYPE) {// 充值记录

				CXLog.d(logTag, "充值记录：" + responseObj.toString());
				Gson gson = new Gson();
				// The record list is forwarded as raw JSON, so the listener does its own parsing.
				notifyPayResult(null, null, null, responseObj, requestCode);

			} else if (requestCode == UrlConfig.PAY_CHECK_TYPE) {
				CXLog.d(logTag, "购买商品：" + responseObj.toString());
				notifyPayResult(null, null, null, responseObj, requestCode);
			} else if (requestCode == UrlConfig.RECHARGE_SELECTION_TYPE){//用户在选择充值砍价券的时候，提供充值信息、充值方式的请求接口:
				CXLog.d(logTag, "用户在选择充值砍价券的时候，提供充值信息、充值方式的请求接口:" + responseObj.toString());
				notifyPayResult(null, null, null, responseObj, requestCode);
			}else if (requestCode == UrlConfig.YHXF_RECHARGE_TYPE){
				CXLog.d(logTag, "yhxf短信支付订单生成=" + responseObj.toString());
				RechargeResult rechargeResult = new Gson().fromJson(
						responseObj.toString(), RechargeResult.class);
				// Stored before notification, like the WeChat branches.
				mOrder_no = rechargeResult.getOrder_no();//保存yhxf短信支付的订单号
				notifyPayResult(rechargeResult, null,null,null,requestCode);
			}

		} else {
			// When success is false but error is null, the listener hears nothing.
			if (payResultListener != null && error != null) {
				payResultListener.onNetError(error.statusCode, error.errorStr, requestCode);
			}
		}
	}
	
	/**
	 * Implementers receive parsed results in processPayRust and transport failures, with status
	 * code and message, in onNetError.
	 */
	public interface PayResultListener {
		void processPayRust(RechargeResult rechargeResult,
				BuyInfoResult buyInfoResult,
				RechargeReceivedInfo rechargeReceivedInfo,
				JSONObject response, int requestCode);
		void onNetError(int errorCode, String msg, int requestCode);
	}

}
