/*
 * Network task for the payment module, built on a PayApi, a callback and a result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.PayApi;

/**
 * 支付模块的网络任务
 */
public class PayTask extends BaseTask {

	public PayTask(PayApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
