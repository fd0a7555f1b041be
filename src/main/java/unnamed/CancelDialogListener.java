/*
 * Dialog button listener that holds a LoginActivity but does nothing when clicked, so the click
 * has no effect beyond the dialog's own handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.LoginActivity;

public class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    private final LoginActivity activity;

    public CancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
