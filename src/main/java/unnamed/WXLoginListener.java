/*
 * Receives the WeChat authorization result for account binding. When a WXOAuthBean is returned,
 * its openid and access token go to the activity's bind call with platform code 2. When nothing is
 * returned, the loading dialog is hidden. A returned object of any other type is ignored.
 */
package unnamed;

import com.cx.discountbuy.model.WXOAuthBean;
import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.discountbuy.wxapi.WXEntryActivity;

/**
 * 微信登录接口回调
 */
public class WXLoginListener implements WXEntryActivity.WXEntryActivityListener {
    final BindAccountActivity activity;

    public WXLoginListener(BindAccountActivity bindAccountActivity) {
        super();
        this.activity = bindAccountActivity;
    }

    @Override
    public void isWXOAuthResult(Object object, int requesttype, boolean isreturn) {
        if (isreturn) {
            if (object != null && object instanceof WXOAuthBean) {
                WXOAuthBean accessBean = (WXOAuthBean) object;
                BindAccountActivity.bindThirdPartyAccount(activity, accessBean.openid, accessBean.access_token, 2);
            }
        }else{
            BindAccountActivity.hideLoadingDialog(activity);
        }
    }
}
