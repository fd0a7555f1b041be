/*
 * Opens the install page through RechargeActivity.openInstallWeixinPage for any button of the
 * dialog it is set on, whatever the which value.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.ui.RechargeActivity;

/**
 * 提示对话框点击监听对象
 */
public class RechargeDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	final RechargeActivity activity;

	public RechargeDialogClickListener(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RechargeActivity.openInstallWeixinPage(activity);

	}
}
