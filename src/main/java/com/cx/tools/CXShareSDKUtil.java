/*
 * Wraps the Weibo, QQ Zone and WeChat Moments share SDKs behind one builder-style object per
 * target. getInstance lazily creates one instance per target, and rebinds the calling Activity to
 * it on every call. That instance's constructor creates that target's static SDK client. Callers
 * chain the setters for the title, text, link, image and thumbnail, then call share() to send
 * through the chosen SDK. WeChat and Weibo results come back later through onWeixinResponse and
 * onWeiboResponse as 0 for success, 1 for cancelled and -1 for other failures, and QZone results
 * go to the Tencent UI listener. Because instances are reused, values set for one share stay set
 * for the next unless they are overwritten.
 */
package com.cx.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cx.tools.app.AppContextHolder;
import com.cx.tools.log.ShareLog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler.Response;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 对第三方分享进行封装，方便调用。<br>
 * QQ空间分享时，需要在 Activity 的 onActivityResult 中调用 {@link #onActivityResult}，
 * 这样才可以让sdk接收到response
 */
public class CXShareSDKUtil {
	public final static String TAG = CXShareSDKUtil.class.getSimpleName();
	
	/**
	 * SDK clients are created the first time an instance for their target is constructed and are
	 * shared after that.
	 */
	private static IWeiboShareAPI weiboApi;
	private static Tencent tencentApi;
	private static IWXAPI weixinApi;
	
	private SHARE_MEDIA media;
	private String title;
	private String description;
	private String targetUrl;
	private String imageUrl;
	private Bitmap thumbnail;
	/**
	 * One cached instance per target, created in getInstance.
	 */
	private static CXShareSDKUtil weiboInstance;
	private static CXShareSDKUtil qzoneInstance;
	private static CXShareSDKUtil weixinCircleInstance;
	/**
	 * Shared by shareToQzone and onActivityResult, so the QZone result reaches the same listener
	 * object.
	 */
	private IUiListener uiListener = new TencentUiListener(this);
	private Activity activity;
	ShareListener listener;
	
	/**
	 * Only the client for the given target is created; an existing static client is reused, and
	 * the outcome of Weibo registration is only logged.
	 */
	private CXShareSDKUtil(SHARE_MEDIA media){
		if(media == SHARE_MEDIA.WEI_BO){
			if(weiboApi == null){
				weiboApi = WeiboShareSDK.createWeiboAPI(AppContextHolder.appContext, "YOUR_WEIBO_APP_KEY");
				if(weiboApi.registerApp()){
					ShareLog.log(TAG, "register weibo share successful");
				}else{
					ShareLog.log(TAG, "register weibo share failure");
				}
			}
		}
		if(media == SHARE_MEDIA.QZONE){
			if(tencentApi == null){
				tencentApi = Tencent.createInstance("YOUR_QZONE_APP_ID", AppContextHolder.appContext);
			}
		}
		
		if(media == SHARE_MEDIA.WEIXIN_CIRCLE){
			if(weixinApi == null){
				weixinApi = WXAPIFactory.createWXAPI(AppContextHolder.appContext, "YOUR_WEIXIN_APP_ID", true);
				weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
			}
		}
		this.media = media;
	}
	
	/**
	 * Uses double-checked creation under a lock on TAG, and overwrites the activity on every call,
	 * so the latest caller's Activity launches the share; a null media returns null.
	 */
	public static CXShareSDKUtil getInstance(Activity act, SHARE_MEDIA media){
		CXShareSDKUtil instance = null;
		if(media == SHARE_MEDIA.WEI_BO){
			if(weiboInstance == null){
				synchronized (TAG) {
					if(weiboInstance == null){
						weiboInstance = new CXShareSDKUtil(media);
					}
				}
			}
			weiboInstance.activity = act;
			instance = weiboInstance;
		}else if(media == SHARE_MEDIA.QZONE){
			if(qzoneInstance == null){
				synchronized (TAG) {
					if(qzoneInstance == null){
						qzoneInstance = new CXShareSDKUtil(media);
					}
				}
			}
			qzoneInstance.activity = act;
			instance = qzoneInstance;
		}else if(media == SHARE_MEDIA.WEIXIN_CIRCLE){
			if(weixinCircleInstance == null){
				synchronized (TAG) {
					if(weixinCircleInstance == null){
						weixinCircleInstance = new CXShareSDKUtil(media);
					}
				}
			}
			weixinCircleInstance.activity = act;
			instance = weixinCircleInstance;
		}
		return instance;
	}
	
	/**  分享到qq空间 */
	private void shareToQzone(){
		//new一个Bundle对象，用于传输入参数
		final Bundle parameters = new Bundle();
		//设置分享的类型
		parameters.putInt("req_type", 1);
		//标题
		parameters.putString("title", title);
		//摘要
		parameters.putString("summary", description);
		//内容地址
		parameters.putString("targetUrl", targetUrl);
		//图片链接，网络地址
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The single image URL is sent as a one-entry list.
		imageUrls.add(imageUrl);
		parameters.putStringArrayList("imageUrl", imageUrls);
		//分享结果由 uiListener 回调
		tencentApi.shareToQzone(activity, parameters, uiListener);
	}
	
	private void shareToWeiboTask(){
		sendWeiboMessage();
	}
	
	/**  分享到朋友圈 */
	private void shareToWeixinCircle(){
		// Both checks report to the listener, with -2 when WeChat is not installed and -3 when its
		// API is unsupported, and return before any message is built or sent.
		if (!weixinApi.isWXAppInstalled()) {
			// 未安装微信
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE, -2);
			}
			return;
		}
		
		if (!weixinApi.isWXAppSupportAPI()) {
			// 微信版本不支持
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE, -3);
			}
			return;
		}
		
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = targetUrl;

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.mediaObject = textObj;
		msg.description = description;
		if(thumbnail != null){
			// The thumbnail goes through BitmapCompressor with 32000 and PNG passed in; the logged
			// size is 0 when the compressor returns null.
			byte[] thumbData = BitmapCompressor.compress(thumbnail, 32000, Bitmap.CompressFormat.PNG);
			msg.thumbData = thumbData;
			ShareLog.log(TAG, "==> thumbData size=" + (thumbData == null ? 0 : thumbData.length));
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		req.transaction = "shareFriendCircle";
		// 调用api接口发送分享数据到微信
		if(weixinApi.sendReq(req)){
			// Only the return of sendReq is logged here; the share result itself arrives later
			// through onWeixinResponse.
			ShareLog.log(TAG, "share wx successful");
		}else{
			ShareLog.log(TAG, "share wx failure");
		}
	}
	
	/**
	 * Each setter returns this, so calls can be chained before share().
	 */
	public CXShareSDKUtil setThumbnail(Bitmap thumbnail){
		this.thumbnail = thumbnail;
		return this;
	}
	
	public CXShareSDKUtil setListener(ShareListener listener){
		this.listener = listener;
		return this;
	}
	
	public CXShareSDKUtil setTitle(String title){
		this.title = title;
		return this;
	}
	
	public CXShareSDKUtil setDescription(String description){
		this.description = description;
		return this;
	}
	
	public CXShareSDKUtil setTargetUrl(String targetUrl){
		this.targetUrl = targetUrl;
		return this;
	}
	
	/** 图片地址,网络图片 */
	public CXShareSDKUtil setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
		return this;
	}
	
	/**
	 * Dispatches on the media fixed at construction; no field is cleared after sending.
	 */
	public CXShareSDKUtil share(){
		if(media == SHARE_MEDIA.WEI_BO){
			shareToWeiboTask();
		}else if(media == SHARE_MEDIA.QZONE){
			shareToQzone();
		}else if(media == SHARE_MEDIA.WEIXIN_CIRCLE){
			shareToWeixinCircle();
		}
		return this;
	}
	
	/** 分享网页到微博 */
	public void sendWeiboMessage() {
		// 图片消息对象
		ImageObject imageObject = new ImageObject();
		// The same thumbnail serves as both the image object and the web page thumbnail; without
		// one, an empty ImageObject is still attached.
		if(thumbnail != null){
			imageObject.setImageObject(thumbnail);
		}
		
		// 创建媒体消息
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.title = title;
		mediaObject.description = description;
		mediaObject.actionUrl = targetUrl;
		// Both identify and the request transaction come from the current time in milliseconds.
		mediaObject.identify = String.valueOf(System.currentTimeMillis());
		if(thumbnail != null)
			mediaObject.setThumbImage(thumbnail);

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.imageObject = imageObject;
		weiboMessage.mediaObject = mediaObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(AppContextHolder.appContext, "YOUR_WEIBO_APP_KEY"
				, "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// A saved token is used when one is present; otherwise an empty token is passed along with
		// authInfo.
		Oauth2AccessToken accessToken = TokenStore.load(AppContextHolder.appContext);
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		// The result is delivered later to the WeiboAuthCallback, not returned from this method.
		weiboApi.sendRequest(activity, request, authInfo, token,
				new WeiboAuthCallback(this));
	}
	
	/**
	 * Must be called from the hosting Activity's onActivityResult for QZone results to be
	 * delivered; other request codes are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// QQ空间分享的请求码
		if(requestCode == 10104){
			Tencent.handleResultData(data, uiListener);
		}
	}
	
	/** 微信分享回调 */
	public void onWeixinResponse(Activity act, BaseResp resp) {
		// Maps the WeChat code as follows: success to 0, user cancel to 1 and anything else to -1;
		// nothing is reported when no listener is set.
		if(resp.errCode == BaseResp.ErrCode.ERR_OK){
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE, 0);
			}
		}else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE, 1);
			}
		}else{
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE, -1);
			}
		}
	}
	
	public void onWeiboResponse(BaseResponse baseResp) {
		ShareLog.log(TAG, "wbResponse==>onResponse");
		// Weibo codes 0 and 1 pass through unchanged, and every other code becomes -1.
		switch (baseResp.errCode) {
		case 0: // 成功
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEI_BO, 0);
			}
			break;
		case 1: // 取消
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEI_BO, 1);
			}
			break;
		default:
			if(listener != null){
				listener.onResult(SHARE_MEDIA.WEI_BO, -1);
			}
			break;
		}
	}
	
	/**
	 * Uses the static Weibo client, so a Weibo instance must have been created before this is
	 * called.
	 */
	public void handleWeiboResponse(Response weiboResponse, Intent intent){
		weiboApi.handleWeiboResponse(intent, weiboResponse);
	}

	/**
	 * The supported targets, each with its own cached instance and SDK client.
	 */
	public enum SHARE_MEDIA {
		/** 新浪微博 */
		WEI_BO,
		/** qq空间 */
		QZONE,
		/** 微信朋友圈 */
		WEIXIN_CIRCLE
	}
}
