/*
 * Runnable that calls LoginActivity.invokeShowInputDialog on the stored activity each time it
 * runs.
 */
package unnamed;

import com.cx.discountbuy.ui.LoginActivity;

public class LoginRunnable implements Runnable {

    private final LoginActivity activity;

    public LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.invokeShowInputDialog(activity);
    }
}
