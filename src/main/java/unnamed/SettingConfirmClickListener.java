package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.mycenter.MySettingActivity;

/**
 * Confirm-dialog handler that calls triggerLogout. The dialog and the button index are not
 * inspected.
 */
public class SettingConfirmClickListener implements DialogInterface.OnClickListener
{
    final MySettingActivity activity;

    public SettingConfirmClickListener(MySettingActivity paramMySettingActivity)
    {
        this.activity = paramMySettingActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        MySettingActivity.triggerLogout(this.activity);
    }
}
