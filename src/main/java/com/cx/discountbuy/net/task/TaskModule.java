/*
 * Network task for the task module, built on a TaskApi, a callback and a result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.TaskApi;

/**
 * 任务模块的网络任务
 */
public class TaskModule extends BaseTask {

	public TaskModule(TaskApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
