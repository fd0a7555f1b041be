/*
 * Completes sign-up by handling the login reply that follows registration. The RegisterResult
 * given at construction supplies the nickname, token and lifetime saved to preferences when login
 * succeeds. The UserInfo reply is then saved, and the app moves to the main screen. A failed login
 * or a network error shows a toast mapped from the error code.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.RegisterResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.register.RegisterActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;

public class RegisterResultListener implements ReturnDatasListener
{
    final RegisterActivity activity;
    final RegisterResult   result;

    public RegisterResultListener(RegisterActivity activity, RegisterResult result)
    {
        this.activity = activity;
        this.result = result;
    }

    public void handleLoginResult(UserInfo userInfo, int requestType)
    {
        // A null reply, or one that arrives while the activity is finishing, is ignored.
        if ((userInfo == null) || (this.activity.isFinishing())) {
            return;
        }
        if (userInfo.success)
        {
            CXPreferencesUtil.saveString(MyApplication.mAppContext, "nickname", this.result.nickname);
            CXPreferencesUtil.saveString(MyApplication.mAppContext, "user_token", this.result.user_token);
            // expires is treated as seconds, so a value of 7200 stores the current time plus
            // 7,200,000 ms.
            CXPreferencesUtil.saveLong(MyApplication.mAppContext, "token_expires", System.currentTimeMillis() + this.result.expires * 1000L);
            MyApplication.mAppContext.saveUserInfo(userInfo);
            RegisterActivity.goToMainFor(this.activity);
        }
        else
        {
            CXToastUtil.showToast(this.activity, ErrorCodeUtils.getServerErrorCodeMsg(userInfo.err_code));
        }
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        CXToastUtil.showToast(this.activity, ErrorCodeUtils.getHttpErrorCodeMsg(statusCode));
    }

    public void returnDatas(Object datas, int requestType)
    {
        handleLoginResult((UserInfo)datas, requestType);
    }
}
