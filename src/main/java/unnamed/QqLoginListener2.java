/*
 * Handles the result of the Tencent QQ login UI for LoginActivity. Cancel and error both hide the
 * loading indicator and show err_login. A completed response is read as a JSONObject. When it
 * carries both access_token and openid, they are passed to LoginManager.myLogin with the QQ login
 * URL, QQ_LOGIN_TYPE and the tag "qq_login".
 */
package unnamed;

import android.text.TextUtils;

import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.LoginManager;
import com.cx.discountbuy.ui.LoginActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// IUiListener
public class QqLoginListener2 implements IUiListener {

    private final LoginActivity activity;

    public QqLoginListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LoginActivity.invokeHideLoading(activity);

        LoginActivity.invokeShowErrorTipById(activity, R.string.err_login);
    }

    @Override
    public void onComplete(Object response) {
        // A null response, a finishing activity, a missing token or a missing openid each stop
        // after hiding the loading indicator, without an error tip.
        if (response == null) {
            LoginActivity.invokeHideLoading(activity);

            return;
        } else if (activity.isFinishing()) {
            LoginActivity.invokeHideLoading(activity);

            return;
        }

        JSONObject jsonObj = (JSONObject) response;
        // optString does not throw on an absent key, so a missing field reaches the emptiness
        // checks below.
        String accessToken = jsonObj.optString("access_token");
        String openid = jsonObj.optString("openid");

        if (TextUtils.isEmpty(accessToken)) {
            LoginActivity.invokeHideLoading(activity);

            return;
        } else if (TextUtils.isEmpty(openid)) {
            LoginActivity.invokeHideLoading(activity);

            return;
        }

        // On this path the loading indicator is not hidden here.
        LoginManager loginManager = new LoginManager(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openid);
        params.put("access_token", accessToken);
        loginManager.myLogin(UrlConfig.QQ_LOGIN_RUL, params, UrlConfig.QQ_LOGIN_TYPE, "qq_login");
    }

    @Override
    public void onError(UiError error) {
        LoginActivity.invokeHideLoading(activity);

        LoginActivity.invokeShowErrorTipById(activity, R.string.err_login);
    }
}
