/*
 * Runs the resend cooldown for the registration code button. Each tick disables the button,
 * switches it to the waiting background and shows the whole seconds left. When the countdown
 * finishes, it restores the enabled button.
 */
package unnamed;

import android.os.CountDownTimer;

import com.cx.discountbuy.R;
import com.cx.discountbuy.register.RegisterActivity;

public class RegisterCountDownTimer extends CountDownTimer
{
    final RegisterActivity activity;

    public RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        // The suppress-text-watch flag is set on every tick and cleared only here, at the end.
        RegisterActivity.setSuppressTextWatch(this.activity, false);
        RegisterActivity.getSendCodeButton(this.activity).setText("获取验证码");
        RegisterActivity.getSendCodeButton(this.activity).setClickable(true);
        RegisterActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code);
    }

    public void onTick(long millisUntilFinished)
    {
        RegisterActivity.setSuppressTextWatch(this.activity, true);
        RegisterActivity.getSendCodeButton(this.activity).setClickable(false);
        RegisterActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code_waiting);
        // Seconds are millisUntilFinished / 1000 truncated, so 30,999 ms shows 30.
        RegisterActivity.getSendCodeButton(this.activity).setText("重新发送(" + millisUntilFinished / 1000L + "秒)");
    }
}
