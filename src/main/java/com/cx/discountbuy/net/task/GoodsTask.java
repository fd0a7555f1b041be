/*
 * Network task for the goods module, built on a GoodsApi, a callback and a result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.GoodsApi;

/**
 * 商品模块的网络任务
 */
public class GoodsTask extends BaseTask {

	public GoodsTask(GoodsApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
