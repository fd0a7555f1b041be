/*
 * Dismisses the second address dialog without saving anything.
 */
package com.cx.discountbuy.ui;

import android.content.DialogInterface;

/**
 * 取消修改地址
 */
public class CancelIpDialogListener2 implements DialogInterface.OnClickListener {
    final ConsoleActivity activity;

    public CancelIpDialogListener2(ConsoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
