/*
 * Completes binding once the user's details arrive. On success it stores the nickname and token
 * from the earlier bind result and records when the token expires. It then saves the user info to
 * the application and closes the screen. A failed result or a network error only hides the loading
 * dialog; a null result does nothing.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BindMobileBean;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.tools.CXPreferencesUtil;

/**
 * 绑定手机之后加载用户详细信息
 */
public class BindUserInfoListener implements ReturnDatasListener {
    final BindMobileBean bindBean;
    final BindAccountActivity activity;

    public BindUserInfoListener(BindAccountActivity activity, BindMobileBean bindBean) {
        super();
        this.activity = activity;
        this.bindBean = bindBean;
    }

    public void handleUserInfoResult(UserInfo object, int requesttype) {
        if (object != null) {
            BindAccountActivity.hideLoadingDialog(activity);
            if (object.success) {
                // The nickname and token come from the bindBean given at construction, not from
                // the user-info reply.
                CXPreferencesUtil.saveString(MyApplication.mAppContext, "nickname", bindBean.nickname);
                CXPreferencesUtil.saveString(MyApplication.mAppContext, "user_token", bindBean.user_token);
                // expires is treated as seconds and multiplied by 1000L, so the sum is computed in
                // long milliseconds. For example, expires 7200 gives now plus 7,200,000 ms.
                CXPreferencesUtil.saveLong(MyApplication.mAppContext, "token_expires", System.currentTimeMillis() + bindBean.expires * 1000L);

                MyApplication.mAppContext.saveUserInfo(object);
                activity.finish();
            }
        }
    }

    @Override
    public void onNetError(int requesttype, int errorcode, String exceptionerr) {
        BindAccountActivity.hideLoadingDialog(activity);
    }

    @Override
    public void returnDatas(Object object, int requesttype) {
        handleUserInfoResult((UserInfo) object, requesttype);
    }
}
