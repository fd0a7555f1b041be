// Stand-in for the Weibo SDK's access token: read from the bundle a sign-in answers with.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String token;
    private final String uid;

    private Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return new Oauth2AccessToken(bundle.getString("access_token", ""), bundle.getString("uid", ""));
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
