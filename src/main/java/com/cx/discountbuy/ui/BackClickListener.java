/*
 * Closes the console activity when its back button is clicked.
 */
package com.cx.discountbuy.ui;

import android.view.View;

/**
 * 控制台返回按钮
 */
public class BackClickListener implements View.OnClickListener {
    final ConsoleActivity activity;

    public BackClickListener(ConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
