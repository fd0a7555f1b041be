/*
 * Receives the registration screen's verification-code reply, stores it on the activity and hands
 * the stored value to dispatchSendCodeResult. A network failure cancels the loading dialog and
 * shows a fixed connection-error toast.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.register.RegisterActivity;
import com.cx.tools.CXToastUtil;

public class RegisterIdentifyCodeListener
        implements ReturnDatasListener
{
    final RegisterActivity activity;

    public RegisterIdentifyCodeListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public void handleIdentifyCode(IdentifyCodeResult result, int requestType)
    {
        RegisterActivity.setIdentifyCodeResult(this.activity, result);
        // Because the value is read back through getIdentifyCodeResult, the dispatch sees what the
        // activity now holds.
        RegisterActivity.dispatchSendCodeResult(this.activity, RegisterActivity.getIdentifyCodeResult(this.activity));
    }

    public void onNetError(int requestType, int statusCode, String errorMsg)
    {
        RegisterActivity.getLoadingDialog(this.activity).cancel();
        CXToastUtil.showToast(RegisterActivity.getContext(this.activity), "网络异常，请检查您的网络连接！");
    }

    public void returnDatas(Object datas, int requestType)
    {
        handleIdentifyCode((IdentifyCodeResult)datas, requestType);
    }
}
