/*
 * Handles the result of Weibo authorisation. Success stores the token through TokenStore, and
 * cancel or error is reported to the share listener for WEI_BO with the codes 1 and -1.
 */
package com.cx.tools;

import android.os.Bundle;

import com.cx.tools.app.AppContextHolder;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博分享前授权的回调：授权成功保存 token，取消或失败转给 ShareListener.
 */
public class WeiboAuthCallback implements WeiboAuthListener {
    final CXShareSDKUtil util;

    public WeiboAuthCallback(CXShareSDKUtil util) {
        this.util = util;
    }

    @Override
    public void onComplete(Bundle values) {
        // Uses the global application context, so AppContextHolder.appContext must be set before
        // authorisation finishes. No listener call is made on success.
        TokenStore.save(AppContextHolder.appContext, values);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception details are not passed on, only the code -1.
        if (util.listener != null) {
            util.listener.onResult(CXShareSDKUtil.SHARE_MEDIA.WEI_BO, -1);
        }
    }

    @Override
    public void onCancel() {
        if (util.listener != null) {
            util.listener.onResult(CXShareSDKUtil.SHARE_MEDIA.WEI_BO, 1);
        }
    }
}
