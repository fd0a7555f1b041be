/*
 * Network task for the VIP module, built on a VipApi, a callback and a result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.VipApi;

/**
 * 会员模块的网络任务
 */
public class VipTask extends BaseTask {

	public VipTask(VipApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
