/*
 * Network task for the register and login module, built on a RegisterApi, a callback and a result
 * class.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;
import com.cx.discountbuy.net.api.RegisterApi;

/**
 * 注册、登录模块的网络任务
 */
public class RegisterTask extends BaseTask {

	public RegisterTask(RegisterApi api, NetCallback callback, Class resultClass) {
		super(api, callback, resultClass);
	}
}
