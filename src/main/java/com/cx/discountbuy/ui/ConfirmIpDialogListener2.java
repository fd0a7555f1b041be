/*
 * Confirm button of the second address dialog; it closes the dialog and keeps neither constructor
 * argument.
 */
package com.cx.discountbuy.ui;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

/**
 * 第二个服务器地址对话框的确定键。这个地址没有任何地方读取，确定只关闭对话框
 */
public class ConfirmIpDialogListener2 implements DialogInterface.OnClickListener {

    public ConfirmIpDialogListener2(ConsoleActivity activity, AutoCompleteTextView etIpPort) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
