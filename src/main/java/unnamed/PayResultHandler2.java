/*
 * Parses the raw Alipay result string from a what-0 message with PayResult and acts on
 * resultStatus. A confirmed payment starts the ticket account check with the stored order number
 * and Base64 result. Any other status only shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cx.discountbuy.payment.PayResult;
import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

/**
 * 用来处理支付宝返回的支付结果
 */
public class PayResultHandler2 extends Handler {
	final RechargeActivity activity;

	public PayResultHandler2(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// 获取认证信息，对支付结果进行验证
				PayResult result = new PayResult((String) msg.obj);
				String resultInfo = result.getResult();
				String resultStatus = result.getResultStatus();
				CXLog.d(RechargeActivity.getTag(), "resultInfo=" + resultInfo);
				CXLog.d(RechargeActivity.getTag(), "resultStatus=" + resultStatus);


				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Sends the Base64 copy that AlipayPayRunnable2 stored, not the raw string
					// carried in msg.obj.
					RechargeActivity.invokeCheckTicketAccount(activity,
							RechargeActivity.getOrderNo(activity),
							RechargeActivity.getPayResult(activity));
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						CXToastUtil.showToast(RechargeActivity.getContext(activity), "支付结果确认中...");
					} else {
						// Every status other than 9000 and 8000, failures included, shows the
						// cancel toast.
						CXToastUtil.showToast(RechargeActivity.getContext(activity), "取消支付！");
					}
				}
				break;
			default:
				break;
		}
	}
}
