/*
 * Receives the server's answer to a phone-number change. On success it writes the new number into
 * the cached user info, saves it through the application and closes the screen. On failure or a
 * network error it shows a message mapped from the server or HTTP code. The loading dialog is
 * cancelled on every path.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;

public class ChangePhoneResultListener implements ReturnDatasListener
{
    final ChangePhoneActivity activity;

    public ChangePhoneResultListener(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    public void handleResult(BaseHttpResult result, int requestType)
    {
        if (result.success)
        {
            ChangePhoneActivity.getLoadingDialog(this.activity).cancel();
            // Without cached user info the new number is not saved locally, but the screen still
            // finishes.
            if (ChangePhoneActivity.getUserInfo(this.activity) != null)
            {
                ChangePhoneActivity.getUserInfo(this.activity).moblie_number = ChangePhoneActivity.getMobileNumber(this.activity);
                MyApplication.mAppContext.saveUserInfo(ChangePhoneActivity.getUserInfo(this.activity));
            }
            this.activity.finish();
        }
        else
        {
            ChangePhoneActivity.getLoadingDialog(this.activity).cancel();
            int errCode = result.err_code;
            ChangePhoneActivity.showSendErrorTip(this.activity, ErrorCodeUtils.getServerErrorCodeMsg(result.err_code));
        }
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        ChangePhoneActivity.getLoadingDialog(this.activity).cancel();
        ChangePhoneActivity.showCodeErrorTip(this.activity, ErrorCodeUtils.getHttpErrorCodeMsg(statusCode));
    }

    public void returnDatas(Object datas, int requestType)
    {
        handleResult((BaseHttpResult)datas, requestType);
    }
}
