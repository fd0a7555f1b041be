package com.cx.discountbuy.net.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个模块的接口表：请求码与地址成对登记（均取自 UrlConfig）
 */
public abstract class BaseApi {

	private final Map<Integer, String> urls = new HashMap<Integer, String>();

	protected void add(int taskId, String url) {
		urls.put(taskId, url);
	}

	/**
	 * @return 请求码对应的地址，本模块没有该请求码时为 null
	 */
	public String getUrl(int taskId) {
		return urls.get(taskId);
	}
}
