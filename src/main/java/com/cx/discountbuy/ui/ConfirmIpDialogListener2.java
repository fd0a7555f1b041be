package com.cx.discountbuy.ui;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import com.cx.tools.CXPreferencesUtil;

/**
 * 保存配置服务器地址
 */
public class ConfirmIpDialogListener2 implements DialogInterface.OnClickListener {
    final ConsoleActivity activity;
    final AutoCompleteTextView etIpPort;

    public ConfirmIpDialogListener2(ConsoleActivity activity, AutoCompleteTextView etIpPort) {
        this.activity = activity;
        this.etIpPort = etIpPort;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CXPreferencesUtil.saveString(activity, "cnf_ip_port", etIpPort.getText().toString().trim());
        dialog.dismiss();
    }
}
