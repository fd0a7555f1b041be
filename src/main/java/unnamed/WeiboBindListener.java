/*
 * Receives the Weibo authorization result for account binding. Cancel and exceptions only hide the
 * loading dialog. On completion the dialog is hidden first. The token and user id parsed from the
 * bundle are then passed to the activity's bind call with platform code 3.
 */
package unnamed;

import android.os.Bundle;

import com.cx.discountbuy.ui.BindAccountActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权接口回调
 */
public class WeiboBindListener implements WeiboAuthListener {
    final BindAccountActivity activity;

    public WeiboBindListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        BindAccountActivity.hideLoadingDialog(activity);
    }

    @Override
    public void onComplete(Bundle values) {
        BindAccountActivity.hideLoadingDialog(activity);
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        String token = accessToken.getToken();
        String openId = accessToken.getUid();
        BindAccountActivity.bindThirdPartyAccount(activity, openId, token, 3);
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        BindAccountActivity.hideLoadingDialog(activity);
    }
}
