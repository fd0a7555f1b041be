// Stand-in for the Weibo share SDK (not the SDK; opens no Weibo app, calls no outside host).
// sendRequest() first signs in through SsoHandler when no token is given, then answers the share
// as done the way Weibo does: it starts the sending activity again with the answer in the
// intent, and handleWeiboResponse() there hands it to the app's IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {
    private static final String EXTRA_ERR = "weibo_standin_err";
    private static final String EXTRA_TRANSACTION = "weibo_standin_transaction";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                    String token, WeiboAuthListener authListener) {
                if (TextUtils.isEmpty(token)) {
                    new SsoHandler(activity, authInfo).authorize(authListener);
                }
                Intent answer = new Intent(activity, activity.getClass());
                answer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                answer.putExtra(EXTRA_ERR, 0);
                answer.putExtra(EXTRA_TRANSACTION, request.transaction);
                activity.startActivity(answer);
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(EXTRA_ERR, 2);
                response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
