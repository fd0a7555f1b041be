/*
 * Waits in the background for the account-creation Future from AccountManager.getMe().getFuture()
 * and then asks the fragment to refresh its login view. createDefaultAccount calls publishProgress
 * before it blocks, so showCreatingAccount puts the "creating" label on the UI thread first.
 * onPostExecute then calls showLoginOrNot whether the wait succeeded, threw, or was skipped.
 */
package unnamed;

import android.os.AsyncTask;

import com.cx.discountbuy.manager.AccountManager;
import com.cx.discountbuy.ui.MyCenterFragment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AccountCreateTask extends AsyncTask<Void, Void, Void> {

    private final MyCenterFragment fragment;

    public AccountCreateTask(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return createDefaultAccount(params);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        showCreatingAccount(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        onAccountCreated(result);
    }

    protected void onAccountCreated(Void result) {
        fragment.showLoginOrNot();
    }

    protected Void createDefaultAccount(Void... params) {
        Future<Boolean> f = AccountManager.getMe().getFuture();
        // Waiting is skipped when there is no future or it is already done or cancelled; the task
        // then ends without showing the label.
        if (f != null && !f.isCancelled() && !f.isDone()) {
            publishProgress();
            try {
                f.get();
                
                return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void showCreatingAccount(Void... params) {
        MyCenterFragment.getLoginProgressButton(fragment).setContent("默认账号创建中",true);
    }
}
