/*
 * Turns ShareLog debug output on or off from the console's switch; the flag is static, so it
 * applies app-wide.
 */
package com.cx.discountbuy.ui;

import android.widget.CompoundButton;

import com.cx.tools.log.ShareLog;

/**
 * 日志开关
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ConsoleActivity activity;

    public CheckedChangeListener(ConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ShareLog.debugEnabled = isChecked;
    }
}
