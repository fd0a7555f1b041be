/*
 * Shows an hours:minutes:seconds countdown as six one-digit TextViews inflated from a layout.
 * setTime splits the numbers into digits and can style the digits and unit labels. start schedules
 * a CountDownTickTask on a java.util.Timer with a 1000 ms period. The static tick entry subtracts
 * one second directly from the digits shown, and getHandler exposes the Handler. stop cancels the
 * timer, and detaching from the window calls it too. The digit fields are written only by setTime;
 * ticks read and write the text instead.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.tools.loglocal.CXLog;

import java.util.Timer;

import unnamed.CountDownHandler;
import unnamed.CountDownTickTask;

public class RushBuyCountDownTimerView extends LinearLayout {
    private int hourTens;
    private int hourOnes;
    private int minuteTens;
    private int minuteOnes;
    private int secondTens;
    private int secondOnes;
    private Timer timer;
    private Handler handler = new CountDownHandler(this);
    private Context context;
    private TextView hourTensView;
    private TextView hourOnesView;
    private TextView minuteTensView;
    private TextView minuteOnesView;
    private TextView secondTensView;
    private TextView secondOnesView;
    private TextView hourLabel;
    private TextView minuteLabel;
    private TextView secondLabel;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewShow = inflater.inflate(R.layout.rushbuy_countdown_timer, this);
        hourTensView = (TextView) viewShow.findViewById(R.id.hour_tens_view);
        hourOnesView = (TextView) viewShow.findViewById(R.id.hour_ones_view);
        minuteTensView = (TextView) viewShow.findViewById(R.id.minute_tens_view);
        minuteOnesView = (TextView) viewShow.findViewById(R.id.minute_ones_view);
        secondTensView = (TextView) viewShow.findViewById(R.id.second_tens_view);
        secondOnesView = (TextView) viewShow.findViewById(R.id.second_ones_view);
        hourLabel = (TextView) viewShow.findViewById(R.id.hour_label);
        minuteLabel = (TextView) viewShow.findViewById(R.id.minute_label);
        secondLabel = (TextView) viewShow.findViewById(R.id.second_label);
    }

    /**
     * Subtracts one second with a borrow chain: a digit that wraps passes the borrow on, with ones
     * digits wrapping to 9 and tens digits to 5. 01:00:00 becomes 00:59:59, stopping at the hour
     * ones digit. Only when every digit wraps, meaning the display read 00:00:00, does the timer
     * stop and the display reset to zeros.
     */
    private void onCountDownFinished() {
        if (decrementOnesDigit(secondOnesView)) {
            if (!decrementTensDigit(secondTensView))
                return;
            if (!decrementOnesDigit(minuteOnesView))
                return;
            if (!decrementTensDigit(minuteTensView))
                return;
            if (!decrementOnesDigit(hourOnesView))
                return;
            if (!decrementTensDigit(hourTensView))
                return;

            stop();
            hourTensView.setText("0");
            hourOnesView.setText("0");
            minuteTensView.setText("0");
            minuteOnesView.setText("0");
            secondTensView.setText("0");
            secondOnesView.setText("0");
        }
    }

    // 供计时任务和处理器调用
    public static void tick(RushBuyCountDownTimerView view) {
        view.onCountDownFinished();
    }

    public static Handler getHandler(RushBuyCountDownTimerView view) {
        return view.handler;
    }

    /**
     * Returns true when the digit was 0 and wrapped to 9, signalling a borrow. The text must parse
     * as an integer, or Integer.valueOf throws NumberFormatException.
     */
    private boolean decrementOnesDigit(TextView tv) {
        String s = tv.getText().toString();
        int i = Integer.valueOf(s).intValue() - 1;
        if (i < 0) {
            tv.setText(9 + "");
            return true;
        } else {
            tv.setText(i + "");
            return false;
        }
    }

    /**
     * Works like the ones digit but wraps to 5, keeping each tens position within 0–5 after a
     * borrow; the hour tens digit follows the same rule.
     */
    private boolean decrementTensDigit(TextView tv) {
        String s = tv.getText().toString();
        int i = Integer.valueOf(s).intValue() - 1;
        if (i < 0) {
            tv.setText(5 + "");
            return true;
        } else {
            tv.setText(i + "");
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so ticking stops once the view leaves the window.
        stop();
        CXLog.d("Bill", "onDetachedFromWindow");
    }

    public void setTime(int hour, int minute, int second, boolean simple) {
        // Splits each value into two digits, e.g. hour 7 gives 0 and 7 and minute 45 gives 4 and
        // 5. A value above 99 would give a tens digit longer than one character.
        hourTens = hour / 10;
        hourOnes = hour - (hourTens * 10);

        minuteTens = minute / 10;
        minuteOnes = minute - (minuteTens * 10);

        secondTens = second / 10;
        secondOnes = second - (secondTens * 10);

        hourTensView.setText(hourTens + "");
        hourOnesView.setText(hourOnes + "");
        minuteTensView.setText(minuteTens + "");
        minuteOnesView.setText(minuteOnes + "");
        secondTensView.setText(secondTens + "");
        secondOnesView.setText(secondOnes + "");
        // Non-simple mode enlarges the digits and sets and shows the unit labels. Simple mode
        // keeps whatever the layout or an earlier call set.
        if (!simple) {
            hourTensView.setTextSize(16);
            hourOnesView.setTextSize(16);
            minuteTensView.setTextSize(16);
            minuteOnesView.setTextSize(16);
            secondTensView.setTextSize(16);
            secondOnesView.setTextSize(16);
            hourLabel.setText("时");
            hourLabel.setTextSize(12);
            hourLabel.setGravity(Gravity.CENTER);
            hourLabel.setPadding(4, 2, 2, 0);

            minuteLabel.setText("分");
            minuteLabel.setTextSize(12);
            minuteLabel.setGravity(Gravity.CENTER);
            minuteLabel.setPadding(2, 2, 2, 0);
            secondLabel.setVisibility(View.VISIBLE);
            secondLabel.setText("秒");
            secondLabel.setTextSize(12);
            secondLabel.setGravity(Gravity.CENTER);
            secondLabel.setPadding(4, 2, 2, 0);
        }
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Stopping first means a repeated start replaces the timer rather than adding one; the
        // task runs with no initial delay and a 1000 ms period.
        stop();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new CountDownTickTask(this), 0, 1000);
        }

    }

    /**
     * 停止计时器
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
