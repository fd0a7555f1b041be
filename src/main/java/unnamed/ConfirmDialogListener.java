/*
 * Dialog button listener that calls LoginActivity.invokeOpenBrowser with the stored activity on
 * any click; the dialog and button index it receives are not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.LoginActivity;

public class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    private final LoginActivity activity;

    public ConfirmDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.invokeOpenBrowser(activity);
    }
}
