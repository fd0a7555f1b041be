/*
 * Forwards the smspay library's result callback to RechargeActivity.onResult, passing resultCode,
 * resultMessage and resultInfo unchanged.
 */
package unnamed;

import com.cx.discountbuy.ui.RechargeActivity;
import com.vsofo.smspay.IPayResultCallback;

/**
 * 供应商充值回调接口实现对象
 */
public class PayResultCallback implements IPayResultCallback {
	final RechargeActivity activity;

	public PayResultCallback(final RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(int resultCode, String resultMessage, String resultInfo) {
		activity.onResult(resultCode, resultMessage, resultInfo);
	}
}
