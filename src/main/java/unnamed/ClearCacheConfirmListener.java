/*
 * Dialog button handler that starts cache clearing on the settings activity. It ignores which
 * dialog and which button fired it.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.mycenter.MySettingActivity;

public class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
    final MySettingActivity activity;

    public ClearCacheConfirmListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        MySettingActivity.triggerClearCache(this.activity);
    }
}
