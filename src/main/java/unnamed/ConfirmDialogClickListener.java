/*
 * Dialog button handler that calls ConfirmOrderActivity.openWxDownloadPageFrom on its activity for
 * whichever button it is attached to. It does not read the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.ConfirmOrderActivity;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    
    final ConfirmOrderActivity activity;

    public ConfirmDialogClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        ConfirmOrderActivity.openWxDownloadPageFrom(activity);
    }
}
