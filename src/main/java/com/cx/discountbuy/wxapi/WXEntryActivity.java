/*
 * Receives WeChat SDK callbacks for login authorization and for sharing, and passes login results
 * to one statically held listener. onCreate hands the launching intent to IWXAPI.handleIntent,
 * which calls back onReq or onResp on this activity. Auth results either go straight to the
 * listener as the returned code, or, for the bind state, are exchanged for an access token over
 * HTTP. Share results show a toast and, on success, reopen TaskActivity.
 */
package com.cx.discountbuy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.HttpManager;
import com.cx.discountbuy.model.WXOAuthBean;
import com.cx.discountbuy.ui.TaskActivity;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import unnamed.WXOAuthCallback;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private final static String logTag = WXEntryActivity.class.getSimpleName();

	private IWXAPI wxApi;
	/**
	 * Read from the application's static context when the instance is created, so auth toasts use
	 * the application context rather than this short-lived activity.
	 */
	private Context appContext = MyApplication.mAppContext;
	private final String appId = "YOUR_WX_APP_ID";

	/**
	 * Type codes passed to the listener: a user cancel sends 1, while success and the other
	 * failures send 0.
	 */
	public static int TYPE_CANCLE_LOGIN = 1;
	public static int TYPE_LOGIN_FAILED = 2;

	/**
	 * Static, so the listener outlives any single activity instance until
	 * unRegisterWXLoginListener clears it.
	 */
	private static WXEntryActivityListener listener;

	public interface WXEntryActivityListener {
		public void isWXOAuthResult(Object obj, int type, boolean isSuccess);
	}
	
	public static WXEntryActivityListener getListener(){
		return listener;
	}
	
	private void requestAccessToken(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_WX_APP_ID");
		params.put("secret", "YOUR_WX_APP_SECRET");
		params.put("code", code);
		params.put("grant_type", "authorization_code");
		HttpManager httpManager = new HttpManager();
		httpManager.request(0,
		        "https://api.weixin.qq.com/sns/oauth2/access_token", params,
		        new WXOAuthCallback(this), WXOAuthBean.class);
	}
	
	/**
	 * Only the first registration takes effect; later calls are ignored until the listener has
	 * been cleared.
	 */
	public static void registerWXLoginListener(WXEntryActivityListener cl){
		if(listener == null)
			listener = cl;
	}
	
	public static void unRegisterWXLoginListener(WXEntryActivityListener cl){
		if(listener != null)
			listener = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 接收微信客户端接口的调用
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), appId,
		        true);
		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		// 微信发送请求到第三方应用时 的回调
		CXLog.d(logTag, "微信发来请求的回调");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 第三方应用发送到微信 的请求处理后的响应结果
		if (1 == resp.getType()) {
			// 用于授权操作
			SendAuth.Resp newResp = (SendAuth.Resp) resp;
			// Type 1 responses are cast to SendAuth.Resp, so they are auth results; the state
			// string set on the request picks the branch below.
			switch (resp.errCode) {
				// 同意授权
				case BaseResp.ErrCode.ERR_OK:
					String authtype = newResp.state;
					if ("cxdiscountbuy_wx_login".equals(authtype)) {
						String code = newResp.code;
						// 授权成功
						if (listener != null) {
							listener.isWXOAuthResult(code, 0, true);
						}
						finish();
					} else if ("wx_bind_state".equals(authtype)) {
						// The bind flow neither notifies the listener nor finishes here; the code
						// goes to requestAccessToken, whose callback is given this activity.
						requestAccessToken(newResp.code);
					}
					break;
				case -4:
					CXToastUtil.showToast(appContext, "授权失败！");
					if (listener != null) {
						listener.isWXOAuthResult(null, 0, false);
					}
					finish();
					break;
				// User cancel reports TYPE_CANCLE_LOGIN without a toast, unlike -4 and the
				// default, which toast and report type 0.
				case -2:
					if (listener != null) {
						listener.isWXOAuthResult(null, TYPE_CANCLE_LOGIN, false);
					}
					finish();
					break;
				default:
					CXToastUtil.showToast(appContext, "授权失败！");
					// 授权失败
					if (listener != null) {
						listener.isWXOAuthResult(null, 0, false);
					}
					finish();
					break;
			}
		} else if (2 == resp.getType()) {
			switch (resp.errCode) {
				case -2:
					CXToastUtil.showToast(this, R.string.share_canclemsg);
					finish();
					break;
				case 0:
					CXToastUtil.showToast(this, R.string.share_successmsg);
					finish();
					// Started after finish() on share success; SINGLE_TOP lets a TaskActivity
					// already on top take the wxshare extra instead of opening a new copy.
					Intent i = new Intent(this, TaskActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.putExtra("wxshare", true);
					startActivity(i);
					break;
				default:
					CXToastUtil.showToast(this, R.string.share_errormsg);
					finish();
					break;
			}
		}
	}
}
