package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.mycenter.MySettingActivity;

/**
 * Dialog button handler that starts cache clearing. The dialog and the button index are not
 * checked.
 */
public class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
    final MySettingActivity activity;

    public ClearCacheConfirmListener(MySettingActivity paramMySettingActivity)
    {
        this.activity = paramMySettingActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        MySettingActivity.triggerClearCache(this.activity);
    }
}
