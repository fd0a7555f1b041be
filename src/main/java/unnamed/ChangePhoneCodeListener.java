/*
 * Handles the reply to a verification-code request on the change-phone screen. It stores the
 * result on the activity, records when a code was sent, and shows an error tip for some failure
 * codes. returnDatas casts the payload to IdentifyCodeResult, so the caller must deliver that
 * type.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;

public class ChangePhoneCodeListener implements ReturnDatasListener
{
    final ChangePhoneActivity activity;

    public ChangePhoneCodeListener(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    public void handleIdentifyCodeResult(IdentifyCodeResult result, int requestType)
    {
        ChangePhoneActivity.setIdentifyResult(this.activity, result);
        if (ChangePhoneActivity.getIdentifyResult(this.activity).success)
        {
            // The send time is recorded only when the request succeeds.
            ChangePhoneActivity.setSendTime(this.activity, System.currentTimeMillis());
            ChangePhoneActivity.setIdentifyResult(this.activity, result);
        }
        else
        {
            // err_code 101 shows the invalid-number tip and 103 shows the SMS-timeout tip. Any
            // other code shows nothing.
            switch (ChangePhoneActivity.getIdentifyResult(this.activity).err_code)
            {
            default:
                break;
            case 101:
                ChangePhoneActivity.showNumberErrorTip(this.activity, "不是有效的11位手机号码");
                break;
            case 103:
                ChangePhoneActivity.showBindErrorTip(this.activity, "短信服务连接超时");
            }
        }
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        ChangePhoneActivity.showSubmitErrorTip(this.activity, "网络异常，请检查您的网络连接！");
    }

    public void returnDatas(Object datas, int requestType)
    {
        handleIdentifyCodeResult((IdentifyCodeResult)datas, requestType);
    }
}
