/*
 * Receives the Weibo authorization result for LoginActivity. An exception or a cancel hides the
 * loading indicator and shows an error tip. A completed bundle is parsed into an
 * Oauth2AccessToken, and its token and uid are handed to invokeLoginWithWeibo.
 */
package unnamed;

import android.os.Bundle;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.LoginActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboLoginListener implements WeiboAuthListener {

    private final LoginActivity activity;

    public WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    // The second argument only tells this constructor apart and is not used.
    public WeiboLoginListener(LoginActivity activity, LoginRunnable unused) {
        this(activity);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        LoginActivity.invokeHideLoading(activity);
        LoginActivity.invokeShowErrorTipById(activity, R.string.weiboSDK_error_response);
    }

    @Override
    public void onCancel() {
        LoginActivity.invokeHideLoading(activity);
        LoginActivity.invokeShowErrorTipById(activity, R.string.err_login);
    }

    @Override
    public void onComplete(Bundle bundle) {
        // A null bundle only hides the loading indicator and shows no tip; on the non-null path
        // the indicator is not hidden here.
        if (bundle != null) {
            // The parsed token is used without a null check, so the bundle is expected to contain
            // one.
            Oauth2AccessToken weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
            String accessToken = weiboToken.getToken();

            final String uid = weiboToken.getUid();

            LoginActivity.invokeLoginWithWeibo(activity, accessToken, uid);
        } else {
            LoginActivity.invokeHideLoading(activity);
        }
    }
}
