/*
 * Sends login, registration, code and authorization requests. Each reply is turned into the bean
 * that matches its request type before NetResultListener is called. Successful logins that carry a
 * token are also saved to preferences. activeDefaultAccount hands its reply to an
 * ActiveAccountResponseListener instead.
 */
package com.cx.discountbuy.login.entry;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.model.OuthInfo;
import com.cx.discountbuy.model.RegisterResult;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ActiveAccountResponseListener;

/**
 * 登录、注册、找回密码等请求。type 0、6 为验证码，4 为微信授权，其余为登录/注册结果
 */
public class LoginManager implements IVolleyResponseListener {

    public interface NetResultListener {

        /**
         * Only one of the three result arguments is set per call, chosen by type.
         */
        void processResult(RegisterResult registerResult, IdentifyCodeResult identifyCodeResult, OuthInfo outhInfo, int type);

        /**
         * Carries no details; the error status and text are not forwarded.
         */
        void onNetError();
    }

    private NetResultListener listener;

    public LoginManager(NetResultListener listener) {
        this.listener = listener;
    }

    public void myLogin(String url, Map<String, String> params, int type, String tag) {
        new NetDataManager(this).request(url, params, type, tag);
    }

    /**
     * 向服务器申请一个默认帐号
     */
    public void activeDefaultAccount(Map<String, String> params, ReturnDatasListener listener, int requestId) {
        // The reply goes to the listener built here, not to parseNetWorkData.
        new NetDataManager(new ActiveAccountResponseListener(this, listener, requestId))
                .request(UrlConfig.ACTIVE_DEFAULT_ACCOUNT, params, requestId, "active_default_account");
    }

    @Override
    public void parseNetWorkData(boolean isSuccess, JSONObject response, MyResponseError error, int type) {
        // Without a listener the reply is discarded entirely, and the login token is not saved
        // either.
        if (listener == null) {
            return;
        }
        if (!isSuccess) {
            listener.onNetError();
            return;
        }
        Gson gson = new Gson();
        if (type == UrlConfig.IDENTIFY_CODE_TYPE || type == UrlConfig.RETRIEVE_CODE_TYPE) {
            listener.processResult(null, gson.fromJson(response.toString(), IdentifyCodeResult.class), null, type);
        } else if (type == UrlConfig.WX_OAUTH_TYPE) {
            listener.processResult(null, null, gson.fromJson(response.toString(), OuthInfo.class), type);
        } else {
            RegisterResult result = gson.fromJson(response.toString(), RegisterResult.class);
            // The token is stored only for successful replies that carry one; otherwise the
            // previous token stays in preferences.
            if (result.success && !TextUtils.isEmpty(result.user_token)) {
                saveLoginToken(result.user_token, result.expires, result.nickname);
            }
            listener.processResult(result, null, null, type);
        }
    }

    /** 保存登录凭证，后续请求用户信息时读取 */
    public static void saveLoginToken(String userToken, long expires, String nickname) {
        // Writing user_token also changes which file MyApplication reads and writes user info
        // from.
        CXPreferencesUtil.saveString(MyApplication.mAppContext, "user_token", userToken);
        // Stored as an absolute expiry in epoch milliseconds: expires of 7200 seconds becomes now
        // plus 7,200,000.
        CXPreferencesUtil.saveLong(MyApplication.mAppContext, "token_expires", System.currentTimeMillis() + expires * 1000L);
        CXPreferencesUtil.saveString(MyApplication.mAppContext, "nickname", nickname);
    }
}
