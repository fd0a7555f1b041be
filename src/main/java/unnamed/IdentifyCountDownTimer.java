/*
 * Drives the request-code button during the resend countdown. Each tick marks a request in
 * progress, disables and greys the button, and shows the seconds left. When the countdown
 * finishes, it clears the flag and restores the clickable red button with its request label.
 */
package unnamed;

import android.os.CountDownTimer;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.BindAccountActivity;

/**
 * 验证码倒计时控件.
 */
public class IdentifyCountDownTimer extends CountDownTimer {
    final BindAccountActivity activity;

    public IdentifyCountDownTimer(BindAccountActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        BindAccountActivity.setRequesting(activity, false);
        BindAccountActivity.getCodeButton(activity).setText(R.string.request_identify_code);
        BindAccountActivity.getCodeButton(activity).setClickable(true);
        BindAccountActivity.getCodeButton(activity).setBackgroundResource(R.drawable.button_red_bg);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        BindAccountActivity.setRequesting(activity, true);
        BindAccountActivity.getCodeButton(activity).setClickable(false);
        BindAccountActivity.getCodeButton(activity).setBackgroundResource(R.drawable.button_gray_bg);
        // Integer division drops the remainder, so 59,500 ms left shows as 59.
        String format = activity.getString(R.string.request_identify_code_count, millisUntilFinished / 1000);
        BindAccountActivity.getCodeButton(activity).setText(format);
    }
}
