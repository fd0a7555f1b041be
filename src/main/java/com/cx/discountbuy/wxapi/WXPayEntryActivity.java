package com.cx.discountbuy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cx.tools.loglocal.CXLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Entry point the WeChat client opens to deliver a pay result. The result goes to the registered
 * MyWXPayListener (the recharge or order screen that started the payment).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private final static String logTag = WXPayEntryActivity.class.getSimpleName();

	private static MyWXPayListener listener;

	public interface MyWXPayListener {
		/**
		 * couponQty is null: the pay answer does not carry the credited amount.
		 */
		public void WXPayResult(String couponQty, int errCode, boolean isSuccess);
	}

	public static void registerMyWXPayListener(MyWXPayListener l) {
		listener = l;
	}

	public static void unRegisterMyWXPayListener() {
		listener = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 = 微信支付结果
		if (5 == resp.getType()) {
			CXLog.d(logTag, "微信支付结果errCode=" + resp.errCode);
			if (listener != null) {
				listener.WXPayResult(null, resp.errCode, resp.errCode == BaseResp.ErrCode.ERR_OK);
			}
		}
		finish();
	}
}
