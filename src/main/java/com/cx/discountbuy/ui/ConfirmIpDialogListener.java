/*
 * Confirm button of the address dialog, which stores the typed address in memory and in
 * preferences.
 */
package com.cx.discountbuy.ui;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.tools.CXPreferencesUtil;

/**
 * 保存服务器地址，重启应用后全部接口生效
 */
public class ConfirmIpDialogListener implements DialogInterface.OnClickListener {
    final ConsoleActivity activity;
    final AutoCompleteTextView etIpPort;

    public ConfirmIpDialogListener(ConsoleActivity activity, AutoCompleteTextView etIpPort) {
        this.activity = activity;
        this.etIpPort = etIpPort;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String addr = etIpPort.getText().toString().trim();
        // Trimmed text takes effect at once for URLs built afterwards through UrlConfig.SERVER_IP.
        // It is also saved under "ip_port" so it survives a restart.
        UrlConfig.SERVER_IP = addr;
        CXPreferencesUtil.saveString(activity, "ip_port", addr);
        dialog.dismiss();
    }
}
