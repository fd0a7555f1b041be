/*
 * Handles the reply to a request that binds a phone number through a third-party account.
 * returnDatas casts the result to BindMobileBean and passes it on. A success hands it to the
 * activity to load user info; a failure hides the loading dialog and shows a message chosen by
 * error code. onNetError hides the dialog and shows the generic err_109 toast even if the activity
 * is finishing.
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
public class BindMobileErrorListener implements ReturnDatasListener {
    final BindAccountActivity activity;

    public BindMobileErrorListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleBindMobileError(BindMobileBean object, int requesttype) {
        // A null result or a finishing activity drops the reply, so no dialog is hidden and no
        // message is shown.
        if (object != null && !activity.isFinishing()) {
            if (object.success) {
                BindAccountActivity.loadUserInfo(activity, object);
            } else {
                BindAccountActivity.hideLoadingDialog(activity);
                switch (object.err_code) {
                    case 107:
                        CXToastUtil.showToast(activity, R.string.err_107);
                        break;
                    // Code 102 opens a confirm dialog with the err_108 text instead of a toast.
                    // Any code not listed falls through to err_109.
                    case 102:
                        BindAccountActivity.showConfirmDialog(activity, activity.getString(R.string.err_108));
                        break;
                    case 113:
                        CXToastUtil.showToast(activity, R.string.err_113);
                        break;
                    default:
                        CXToastUtil.showToast(activity, R.string.err_109);
                        break;
                }
            }
        }
    }

    @Override
    public void onNetError(int requesttype, int errorcode, String exceptionerr) {
        BindAccountActivity.hideLoadingDialog(activity);
        CXToastUtil.showToast(activity, R.string.err_109);
    }

    @Override
    public void returnDatas(Object object, int requesttype) {
        handleBindMobileError((BindMobileBean) object, requesttype);
    }
}
