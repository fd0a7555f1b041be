/*
 * Opens the activity's dialog for changing the server address on click, and ignores the clicked
 * view.
 */
package com.cx.discountbuy.ui;

import android.view.View;

/**
 * 修改服务器地址
 */
public class ModifyIpClickListener implements View.OnClickListener {
    final ConsoleActivity activity;

    public ModifyIpClickListener(ConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showModifyIpDialog();
    }
}
