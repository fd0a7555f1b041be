/*
 * Counts down the resend wait for the password-retrieval code button. On each tick it keeps a
 * requesting flag set and the button locked with a seconds label. When the countdown finishes, it
 * clears the flag and restores the button.
 */
package unnamed;

import android.os.CountDownTimer;

import com.cx.discountbuy.R;
import com.cx.discountbuy.register.RetrievePasswordActivity;

public class RetrievePasswordCountDownTimer extends CountDownTimer
{
    final RetrievePasswordActivity activity;

    public RetrievePasswordCountDownTimer(RetrievePasswordActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish()
    {
        RetrievePasswordActivity.setRequesting(this.activity, false);
        RetrievePasswordActivity.getCodeButton(this.activity).setText("获取验证码");
        RetrievePasswordActivity.getCodeButton(this.activity).setClickable(true);
        RetrievePasswordActivity.getCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code);
    }

    public void onTick(long millisUntilFinished)
    {
        RetrievePasswordActivity.setRequesting(this.activity, true);
        RetrievePasswordActivity.getCodeButton(this.activity).setClickable(false);
        RetrievePasswordActivity.getCodeButton(this.activity).setBackgroundResource(R.drawable.btn_send_code_waiting);
        // Seconds come from integer division, so 1,500 ms left reads 1.
        RetrievePasswordActivity.getCodeButton(this.activity).setText("重新发送(" + millisUntilFinished / 1000L + "秒)");
    }
}
