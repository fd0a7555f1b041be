/*
 * Handles the reply to a verification-code request. A successful result is stored on the activity
 * together with the current time as the send time, and then the activity's countdown timer is
 * started. A failed result or a network error shows the err_65001 toast. A null result does
 * nothing, so no countdown starts.
 */
package unnamed;

import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.IdentifyCodeResult;
import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.tools.CXToastUtil;

/**
 * 获取验证码后的事件处理
 */
public class IdentifyCodeListener implements ReturnDatasListener {
    final BindAccountActivity activity;

    public IdentifyCodeListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleIdentifyCodeResult(IdentifyCodeResult object, int requesttype) {
        if (object != null) {
            if (object.success) {
                BindAccountActivity.setIdentifyCodeResult(activity, object);
                BindAccountActivity.setCodeSentTime(activity, System.currentTimeMillis());
                BindAccountActivity.getCountDownTimer(activity).start();
            } else {
                CXToastUtil.showToast(activity, R.string.err_65001);
            }
        }
    }

    @Override
    public void onNetError(int requesttype, int errorcode, String exceptionerr) {
        CXToastUtil.showToast(activity, R.string.err_65001);
    }

    @Override
    public void returnDatas(Object object, int requesttype) {
        handleIdentifyCodeResult((IdentifyCodeResult) object, requesttype);
    }
}
