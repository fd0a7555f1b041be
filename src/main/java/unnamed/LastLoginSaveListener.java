/*
 * Receives a request result and, through CXPreferencesUtil with the start activity as context,
 * saves the returned account name under the key sp_last_login_account.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.LastLoginAccount;
import com.cx.discountbuy.ui.StartActivity;
import com.cx.tools.CXPreferencesUtil;

public class LastLoginSaveListener implements ReturnDatasListener {
    final StartActivity activity;

    public LastLoginSaveListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(int errorId, int errorResultCode, String errorResult) {
    }

    @Override
    public void returnDatas(Object result, int resultCode) {
        // The cast expects a LastLoginAccount or null; any other result type throws
        // ClassCastException before anything is saved.
        saveLastLoginAccount((LastLoginAccount) result, resultCode);
    }

    public void saveLastLoginAccount(LastLoginAccount lastLoginAccount, int resultCode) {
        if (lastLoginAccount != null) {
            CXPreferencesUtil.saveString(this.activity, "sp_last_login_account", lastLoginAccount.account_name);
        }
    }
}
