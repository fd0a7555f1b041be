/*
 * Network task for the user module, built on a UserApi, a callback and a result class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.UserApi;

/**
 * 用户模块的网络任务
 */
public class UserTask extends BaseTask {

	public UserTask(UserApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
