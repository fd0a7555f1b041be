package unnamed;

import android.text.TextUtils;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.GetPwdForDefaultAccount;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.tools.CXToastUtil;

/**
 * Shows the default account's temporary password from the server in a dialog.
 */
public class PasswordQueryListener implements ReturnDatasListener
{
    final MySettingActivity activity;

    public PasswordQueryListener(MySettingActivity paramMySettingActivity)
    {
        this.activity = paramMySettingActivity;
    }

    public void showPassword(GetPwdForDefaultAccount paramGetPwdForDefaultAccount, int paramInt)
    {
        // Hidden before the early return, so the loading dialog closes even for a null result or a
        // finishing activity.
        MySettingActivity.hideLoadingDialogFor(this.activity);
        // Nothing is shown on a closing activity or with no result.
        if ((paramGetPwdForDefaultAccount == null) || (this.activity.isFinishing())) {
            return;
        }
        if (paramGetPwdForDefaultAccount.success)
        {
            UserInfo localUserInfo = MyApplication.mAppContext.getUserInfo();
            // Null phone number or password become "", so the message text never reads "null".
            String str1 = localUserInfo.moblie_number == null ? "" : localUserInfo.moblie_number;
            String str2 = paramGetPwdForDefaultAccount.temp_pwd == null ? "" : paramGetPwdForDefaultAccount.temp_pwd;
            DialogManager.createCommonDialog(MySettingActivity.getContext(this.activity), "当前帐号" + str1 + "的密码是" + str2, "确定", null, "取消", null).show();
        }
        else
        {
            CXToastUtil.showToast(this.activity, "查看密码失败");
        }
    }

    public void onNetError(int paramInt1, int paramInt2, String paramString)
    {
        MySettingActivity.hideLoadingDialogFor(this.activity);
        // Toasts the error text only when it is non-empty. Otherwise the loading dialog just
        // closes.
        if (!TextUtils.isEmpty(paramString)) {
            CXToastUtil.showToast(this.activity, paramString);
        }
    }

    public void returnDatas(Object paramObject, int paramInt)
    {
        showPassword((GetPwdForDefaultAccount)paramObject, paramInt);
    }
}
