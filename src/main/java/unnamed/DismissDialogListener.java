/*
 * Handles the dialog's confirm button by opening the download page through the activity's static
 * helper. The dialog and the button index are not consulted.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.BindAccountActivity;

/**
 * 弹出对话框点击确认按钮事件.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    final BindAccountActivity activity;

    public DismissDialogListener(BindAccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindAccountActivity.openWeChatDownloadPage(activity);
    }
}
