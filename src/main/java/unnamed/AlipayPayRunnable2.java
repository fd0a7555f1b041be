/*
 * Calls the Alipay PayTask with the order info held by RechargeActivity, saves a Base64 copy of
 * the returned string on the activity, then posts the raw string as a what-0 message to the
 * activity's handler, where PayResultHandler2 parses it.
 */
package unnamed;

import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.tools.loglocal.CXLog;

/**
 * 调用支付宝支付的子线程任务
 */
public class AlipayPayRunnable2 implements Runnable {
	final RechargeActivity activity;

	public AlipayPayRunnable2(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RechargeActivity.hideLoadingFromHandler(activity);
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果

		CXLog.d(RechargeActivity.getTag(), "alipay.pay(mAlipayInfo)=" + RechargeActivity.getAlipayInfo(activity));
		String result = alipay.pay(RechargeActivity.getAlipayInfo(activity));
		// The Base64 copy is stored before the message is posted because the handler sends it for
		// the ticket check when the status is 9000.
		RechargeActivity.setPayResult(activity, Base64.encodeToString(
						result.getBytes(), Base64.DEFAULT));

		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		CXLog.d(RechargeActivity.getTag(), "支付宝支付结果验证信息：" + result);
		RechargeActivity.getHandler(activity).sendMessage(msg);
	}
}
