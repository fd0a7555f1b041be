/*
 * Runs the resend cooldown for the change-phone code button. Each tick locks the button and shows
 * the seconds left. When the countdown finishes, it unlocks the button and restores its label and
 * background.
 */
package unnamed;

import android.os.CountDownTimer;

import com.cx.discountbuy.R;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;

public class ChangePhoneCountDownTimer extends CountDownTimer
{
    final ChangePhoneActivity activity;

    public ChangePhoneCountDownTimer(ChangePhoneActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        ChangePhoneActivity.setCodeSent(this.activity, false);
        ChangePhoneActivity.getSendCodeButton(this.activity).setText("获取验证码");
        ChangePhoneActivity.getSendCodeButton(this.activity).setClickable(true);
        ChangePhoneActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code);
    }

    public void onTick(long millisUntilFinished)
    {
        // The code-sent flag is set on every tick and is cleared only in onFinish.
        ChangePhoneActivity.setCodeSent(this.activity, true);
        ChangePhoneActivity.getSendCodeButton(this.activity).setClickable(false);
        ChangePhoneActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code_waiting);
        // Integer division truncates the time, so 59,800 ms left shows 59 seconds.
        ChangePhoneActivity.getSendCodeButton(this.activity).setText("重新发送(" + millisUntilFinished / 1000L + "秒)");
    }
}
