/*
 * Timer task that asks the input method service to open the soft keyboard on the registration
 * screen's mobile-number field.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.cx.discountbuy.register.RegisterActivity;

import java.util.TimerTask;

public class RegisterShowKeyboardTask extends TimerTask
{
    final RegisterActivity activity;

    public RegisterShowKeyboardTask(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ((InputMethodManager)this.activity.getSystemService("input_method")).showSoftInput(RegisterActivity.getMobileInput(this.activity), 0);
    }
}
