/*
 * Handles the reply to a phone-binding request made with a third-party account, turning it into
 * user-info loading or an error message. returnDatas casts the result to BindMobileBean. A success
 * passes it to the activity; a failure hides the loading dialog and picks feedback by error code.
 * A network error hides the dialog, and shows a toast only while the activity is not finishing.
 */
package unnamed;

import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BindMobileBean;
import com.cx.discountbuy.ui.BindAccountActivity;
import com.cx.tools.CXToastUtil;

/**
 * 通过第三方帐号绑定手机号的接口回调
 */
public class BindMobileListener implements ReturnDatasListener {
    final BindAccountActivity activity;

    public BindMobileListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleBindMobileResult(BindMobileBean object, int requesttype) {
        // A null result does nothing at all, so any loading dialog stays as it was.
        if (object != null) {
            if (object.success) {
                BindAccountActivity.loadUserInfo(activity, object);
            } else {
                BindAccountActivity.hideLoadingDialog(activity);
                switch (object.err_code) {
                    // Code 101 shows nothing; the loading dialog was already hidden just above.
                    case 101:
                        break;
                    case 102:
                        BindAccountActivity.showConfirmDialog(activity, activity.getString(R.string.err_102));
                        break;
                    case 104:
                        CXToastUtil.showToast(activity, R.string.err_104);
                        break;
                    case 113:
                        CXToastUtil.showToast(activity, R.string.err_113);
                        break;
                    // Unlisted codes share the req_exception2 message with network errors.
                    default:
                        CXToastUtil.showToast(activity, R.string.req_exception2);
                        break;
                }
            }
        }
    }

    @Override
    public void onNetError(int requesttype, int errorcode, String exceptionerr) {
        BindAccountActivity.hideLoadingDialog(activity);
        if (!activity.isFinishing()) {
            CXToastUtil.showToast(activity, R.string.req_exception2);
        }
    }

    @Override
    public void returnDatas(Object object, int requesttype) {
        handleBindMobileResult((BindMobileBean) object, requesttype);
    }
}
