/*
 * Forwards each progress broadcast's extras to the activity's current dialog fragment through
 * Instance. Broadcasts with no extras, or that arrive before any dialog exists, are ignored.
 */
package com.cx.discountbuy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 接收下载进度广播，并转交给更新对话框
 */
public class UpdateDialogActivity$MsgReceiver extends BroadcastReceiver {
    final UpdateDialogActivity activity;

    public UpdateDialogActivity$MsgReceiver(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle data = intent.getExtras();
        if (activity.dialogFragment != null && data != null) {
            activity.dialogFragment.Instance(data);
        }
    }
}
