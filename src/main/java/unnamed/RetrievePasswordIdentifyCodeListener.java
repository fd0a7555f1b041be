/*
 * Handles the verification-code reply on the password-retrieval screen. A successful result is
 * stored together with its send time, and a failure maps err_code to an error message. Results are
 * ignored when null or when the activity is finishing. A network failure cancels the loading
 * dialog and shows a connection message.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.register.RetrievePasswordActivity;
import com.cx.discountbuy.util.ErrorCodeUtils;

public class RetrievePasswordIdentifyCodeListener
        implements ReturnDatasListener
{
    final RetrievePasswordActivity activity;

    public RetrievePasswordIdentifyCodeListener(RetrievePasswordActivity activity)
    {
        this.activity = activity;
    }

    public void handleIdentifyCodeResult(IdentifyCodeResult result, int requestType)
    {
        if ((this.activity.isFinishing()) || (result == null)) {
            return;
        }
        if (result.success)
        {
            RetrievePasswordActivity.setIdentifyResult(this.activity, result);
            RetrievePasswordActivity.setSendTime(this.activity, System.currentTimeMillis());
            return;
        }
        // Each listed case returns after showing its text, except 101, which leaves the switch and
        // reaches the invalid-number message below. For example, 108 shows the not-registered
        // text, and an unlisted code such as 999 uses the ErrorCodeUtils message.
        switch (result.err_code)
        {
        default:
            RetrievePasswordActivity.showError(this.activity, ErrorCodeUtils.getServerErrorCodeMsg(result.err_code));
            return;
        case 108:
            RetrievePasswordActivity.showError(this.activity, "手机号码未注册，不是手机注册用户，请去注册");
            return;
        case 103:
            RetrievePasswordActivity.showError(this.activity, "短信服务连接超时");
            return;
        case 101:
        }
        RetrievePasswordActivity.showError(this.activity, "不是有效的11位手机号码");
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        RetrievePasswordActivity.getLoadingDialog(this.activity).cancel();
        RetrievePasswordActivity.showError(this.activity, "网络异常，请检查您的网络连接！");
    }

    public void returnDatas(Object datas, int requestType)
    {
        handleIdentifyCodeResult((IdentifyCodeResult)datas, requestType);
    }
}
