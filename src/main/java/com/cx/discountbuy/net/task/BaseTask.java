/*
 * Abstract base for per-module network tasks. Each subclass passes its module's api object, a
 * NetCallback and the expected result class to this constructor. start takes a task id with a
 * parameter map, and cancel stops the task.
 */
package com.cx.discountbuy.net.task;

import com.cx.discountbuy.callback.NetCallback;

import java.util.Map;

/**
 * 一个模块的网络任务。应用里没有调用 UnifyTaskExcutor.execute 的地方，各模块的请求无从得知，
 * 这里只留执行器用到的成员
 */
public abstract class BaseTask {

	protected BaseTask(Object api, NetCallback callback, Class resultClass) {
	}

	public void start(int taskId, Map<String, String> params) {
	}

	public void cancel() {
	}
}
