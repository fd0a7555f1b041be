/*
 * Receives the QQ login result for account binding. Cancel and error only hide the loading dialog.
 * A JSONObject result has its access_token and openid passed to the activity's bind call with
 * platform code 1; any other result is ignored.
 */
package unnamed;

import com.cx.discountbuy.ui.BindAccountActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * qq登录回调函数
 */
public class QqLoginListener implements IUiListener {
    final BindAccountActivity activity;

    public QqLoginListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        BindAccountActivity.hideLoadingDialog(activity);
    }

    @Override
    public void onComplete(Object object) {
        if (object != null && object instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) object;
            // optString returns an empty string for a missing key, so an incomplete reply still
            // reaches the bind call.
            String access_token = jsonObj.optString("access_token");
            String openId = jsonObj.optString("openid");
            BindAccountActivity.bindThirdPartyAccount(activity, openId, access_token, 1);
        }
    }

    @Override
    public void onError(UiError err) {
        BindAccountActivity.hideLoadingDialog(activity);
    }
}
