package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.register.RegisterActivity;
import com.cx.tools.CXToastUtil;

/**
 * Takes the register screen's code-request reply and hands it to the activity.
 */
public class RegisterIdentifyCodeListener
        implements ReturnDatasListener
{
    final RegisterActivity activity;

    public RegisterIdentifyCodeListener(RegisterActivity paramRegisterActivity)
    {
        this.activity = paramRegisterActivity;
    }

    public void handleIdentifyCode(IdentifyCodeResult paramIdentifyCodeResult, int paramInt)
    {
        // The result is stored first and then read back, so dispatchSendCodeResult sees the stored
        // value. A null result is passed on unchecked.
        RegisterActivity.setIdentifyCodeResult(this.activity, paramIdentifyCodeResult);
        RegisterActivity.dispatchSendCodeResult(this.activity, RegisterActivity.getIdentifyCodeResult(this.activity));
    }

    public void onNetError(int paramInt1, int paramInt2, String paramString)
    {
        // Cancels the loading dialog on network failure; the data path in this class leaves it
        // alone.
        RegisterActivity.getLoadingDialog(this.activity).cancel();
        CXToastUtil.showToast(RegisterActivity.getContext(this.activity), "网络异常，请检查您的网络连接！");
    }

    public void returnDatas(Object paramObject, int paramInt)
    {
        handleIdentifyCode((IdentifyCodeResult)paramObject, paramInt);
    }
}
