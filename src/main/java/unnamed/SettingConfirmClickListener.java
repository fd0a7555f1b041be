/*
 * Dialog button handler that logs the user out through the settings activity, whichever dialog or
 * button invoked it.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.mycenter.MySettingActivity;

public class SettingConfirmClickListener implements DialogInterface.OnClickListener
{
    final MySettingActivity activity;

    public SettingConfirmClickListener(MySettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        MySettingActivity.triggerLogout(this.activity);
    }
}
