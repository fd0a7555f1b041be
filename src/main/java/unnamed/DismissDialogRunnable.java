/*
 * Runnable that dismisses the given LoadingDialog for a LoginActivity when it runs.
 */
package unnamed;

import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;

public class DismissDialogRunnable implements Runnable {

    private final LoginActivity activity;

    private final LoadingDialog dialog;

    public DismissDialogRunnable(LoginActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A null dialog is ignored, and nothing is dismissed once the activity is finishing, so a
        // run after the screen closes does nothing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
