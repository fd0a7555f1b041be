/*
 * Handles the user-info response that completes a login in LoginActivity. returnDatas casts the
 * result to UserInfo and passes it to handleUserInfo, which first hides the loading indicator. On
 * success it saves the info through MyApplication, then finishes the activity when isFeedBack is
 * true and goes to the main screen otherwise. On failure it shows the message mapped from
 * err_code.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;

public class UserInfoListener implements ReturnDatasListener {

    private final LoginActivity activity;

    public UserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleUserInfo(UserInfo userInfo, int requestid) {
        LoginActivity.invokeHideLoading(activity);

        // userInfo must be non-null because success is read directly.
        if (userInfo.success) {
            UserInfo ui = userInfo;
            MyApplication.mAppContext.saveUserInfo(ui);
            if (!LoginActivity.isFeedBack(activity)) {
                LoginActivity.invokeGoToMain(activity);
            } else {
                LoginActivity.invokeFinish(activity);
            }
        } else {
            LoginActivity.invokeShowErrorTipByText(activity, ErrorCodeUtils.getServerErrorCodeMsg(userInfo.err_code));
        }
    }

    @Override
    public void onNetError(int requestid, int statusCode, String errorMsg) {
        // A network failure shows the generic net_connect_unavailable tip rather than a server
        // message.
        LoginActivity.invokeHideLoading(activity);
        LoginActivity.invokeShowErrorTipById(activity, R.string.net_connect_unavailable);
    }

    @Override
    public void returnDatas(Object object, int requestid) {
        handleUserInfo((UserInfo) object, requestid);
    }
}
