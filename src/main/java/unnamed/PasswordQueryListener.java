/*
 * Shows the temporary password the server returns for the signed-in account. The loading dialog is
 * hidden first on both the data path and the error path. A null result, or one that arrives while
 * the screen is finishing, is then ignored. Success opens a confirm dialog quoting the phone
 * number and the password, and failure shows a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.GetPwdForDefaultAccount;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.tools.CXToastUtil;

public class PasswordQueryListener implements ReturnDatasListener
{
    final MySettingActivity activity;

    public PasswordQueryListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void showPassword(GetPwdForDefaultAccount result, int requestType)
    {
        MySettingActivity.hideLoadingDialogFor(this.activity);
        if ((result == null) || (this.activity.isFinishing())) {
            return;
        }
        if (result.success)
        {
            UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
            // A null number or password prints as empty text, so a null temp_pwd leaves nothing
            // after the password label.
            String phone = userInfo.moblie_number == null ? "" : userInfo.moblie_number;
            String password = result.temp_pwd == null ? "" : result.temp_pwd;
            DialogManager.createCommonDialog(MySettingActivity.getContext(this.activity), "当前帐号" + phone + "的密码是" + password, "确定", null, "取消", null).show();
        }
        else
        {
            CXToastUtil.showToast(this.activity, "查看密码失败");
        }
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        MySettingActivity.hideLoadingDialogFor(this.activity);
        // A null or empty error message produces no toast, only the hidden dialog.
        if (!TextUtils.isEmpty(errorMsg)) {
            CXToastUtil.showToast(this.activity, errorMsg);
        }
    }

    public void returnDatas(Object datas, int requestType)
    {
        showPassword((GetPwdForDefaultAccount)datas, requestType);
    }
}
