/*
 * Network task for the cooperation and feedback module, built on an AssistApi, a callback and a
 * result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.AssistApi;

/**
 * 合作与反馈模块的网络任务
 */
public class AssistTask extends BaseTask {

	public AssistTask(AssistApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
