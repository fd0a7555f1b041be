/*
 * Opens the dialog for changing the config server address when clicked.
 */
package com.cx.discountbuy.ui;

import android.view.View;

/**
 * 修改配置服务器地址
 */
public class ConfirmIpClickListener implements View.OnClickListener {
    final ConsoleActivity activity;

    public ConfirmIpClickListener(ConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showModifyCnfIpDialog();
    }
}
