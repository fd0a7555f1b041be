package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;

/**
 * Handles the server reply to a phone-number change on ChangePhoneActivity.
 */
public class ChangePhoneResultListener implements ReturnDatasListener
{
    final ChangePhoneActivity activity;

    public ChangePhoneResultListener(ChangePhoneActivity paramChangePhoneActivity)
    {
        this.activity = paramChangePhoneActivity;
    }

    public void handleResult(BaseHttpResult paramBaseHttpResult, int paramInt)
    {
        // Both branches cancel the loading dialog first. On success the new number goes into the
        // cached user info, which is saved before finish(). With no user info, the activity only
        // finishes.
        if (paramBaseHttpResult.success)
        {
            ChangePhoneActivity.getLoadingDialog(this.activity).cancel();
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
            int i = paramBaseHttpResult.err_code;
            ChangePhoneActivity.showSendErrorTip(this.activity, ErrorCodeUtils.getServerErrorCodeMsg(paramBaseHttpResult.err_code));
        }
    }

    /**
     * Only the HTTP status (second int) picks the message; the tag and error string do not affect
     * it.
     */
    public void onNetError(int paramInt1, int paramInt2, String paramString)
    {
        ChangePhoneActivity.getLoadingDialog(this.activity).cancel();
        ChangePhoneActivity.showCodeErrorTip(this.activity, ErrorCodeUtils.getHttpErrorCodeMsg(paramInt2));
    }

    /**
     * Expects a BaseHttpResult; any other type throws ClassCastException.
     */
    public void returnDatas(Object paramObject, int paramInt)
    {
        handleResult((BaseHttpResult)paramObject, paramInt);
    }
}
