/*
 * Timer task that requests the soft keyboard for the password-retrieval screen's mobile-number
 * field through the input method system service, with no extra flags.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.cx.discountbuy.register.RetrievePasswordActivity;

import java.util.TimerTask;

public class RetrievePasswordShowKeyboardTask extends TimerTask
{
    final RetrievePasswordActivity activity;

    public RetrievePasswordShowKeyboardTask(RetrievePasswordActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(RetrievePasswordActivity.getMobileEdit(this.activity), 0);
    }
}
