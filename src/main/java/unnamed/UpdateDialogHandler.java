/*
 * Handles messages for the update dialog activity on the looper of the thread that created the
 * handler. Only message code 3 does anything: it sets the dialog type to 2, builds an argument
 * bundle with a title and a warning string from the app's resources, and shows the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.UpdateDialogActivity;

public class UpdateDialogHandler extends Handler {
    final UpdateDialogActivity activity;

    public UpdateDialogHandler(UpdateDialogActivity updateDialogActivity) {
        this.activity = updateDialogActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                UpdateDialogActivity.setDialogType(this.activity, 2);
                // A new Bundle replaces any earlier arguments, so only these two keys reach the
                // dialog.
                UpdateDialogActivity.setDialogArgs(this.activity, new Bundle());
                UpdateDialogActivity.getDialogArgs(this.activity).putString("title", UpdateDialogActivity.getContext(this.activity).getResources().getString(R.string.update_check_net_tile));
                UpdateDialogActivity.getDialogArgs(this.activity).putString("titleMessageDown", UpdateDialogActivity.getContext(this.activity).getResources().getString(R.string.update_check_net_warning));
                UpdateDialogActivity.showDialogFor(this.activity);
                break;
            default:
                break;
        }
        // Passed on to the base Handler for every code, including 3.
        super.handleMessage(msg);
    }
}
