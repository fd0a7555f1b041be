/*
 * Background task that waits for AccountManager's pending default-account future, showing a
 * progress message while it waits. Afterwards it always asks the fragment whether to show login.
 * It toasts a failure only on a false result.
 */
package unnamed;

import android.os.AsyncTask;

import com.cx.discountbuy.manager.AccountManager;
import com.cx.discountbuy.ui.PanicBuyingFragment;
import com.cx.tools.CXToastUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class DefaultAccountCreateTask extends AsyncTask<Void, Void, Boolean> {

    final PanicBuyingFragment fragment;

    public DefaultAccountCreateTask(PanicBuyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Future<Boolean> future = AccountManager.getMe().getFuture();
        // With no pending work, the task returns null, so onPostExecute skips the failure toast.
        if (future == null || future.isCancelled() || future.isDone()) {
            return null;
        }
        // Runs onProgressUpdate on the UI thread before the blocking get.
        publishProgress();
        try {
            Boolean result = future.get();
            return result;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // An interrupted wait or a failed computation is reported as false, which triggers the
        // failure toast.
        return false;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        PanicBuyingFragment.getProgressDialog(fragment).setContent("默认账号创建中", true);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && !result) {
            CXToastUtil.showToast(fragment.getActivity(), "默认账号创建失败");
        }
        fragment.showLoginOrNot();
    }
}
