// Stand-in for the Weibo SDK's sign-in (not the SDK; opens no Weibo app, calls no outside host).
// authorize() completes at once with a uid and access token made up for that call, so the app's
// own listener goes on to talk to the app's backend.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(1000000000L + (UUID.randomUUID().getMostSignificantBits() & 0x7fffffffL)));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        values.putString("scope", authInfo.scope);
        listener.onComplete(values);
    }

    /** The stand-in starts no activity, so no activity result is its own: nothing is handled. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
