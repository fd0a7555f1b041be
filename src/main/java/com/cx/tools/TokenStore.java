/*
 * Persists the Weibo access token and uid in a private preferences file and rebuilds an
 * Oauth2AccessToken from it.
 */
package com.cx.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权得到的 token 与 uid.
 */
public class TokenStore {
    private static final String FILE = "weibo_token";

    public static void save(Context context, Bundle values) {
        // A null bundle leaves the stored values untouched.
        if (values == null) {
            return;
        }
        // A null access_token in the bundle counts as a removal in SharedPreferences, so load then
        // returns null.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("access_token", values.getString("access_token"))
                .putString("uid", values.getString("uid")).commit();
    }

    /** 没有保存过时为 null */
    public static Oauth2AccessToken load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The contains check is what lets load return null, instead of parsing empty strings.
        if (!sp.contains("access_token")) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString("access_token", sp.getString("access_token", ""));
        values.putString("uid", sp.getString("uid", ""));
        // Only the token and uid are restored, so the parsed token has no other fields set.
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
