package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 任务与签到接口
 */
public class TaskApi extends BaseApi {

	public TaskApi() {
		add(UrlConfig.SHARE_INFO_TYPE, UrlConfig.SHARE_INFO_URL);
		add(UrlConfig.SIGN_UP_STATUS_TYPE, UrlConfig.SIGN_UP_STATUS_URL);
		add(UrlConfig.SIGN_UP_TYPE, UrlConfig.SIGN_UP_URL);
		add(UrlConfig.SIGN_DIALOG_IS_SHOW_TYPE, UrlConfig.SIGN_DIALOG_IS_SHOW_URL);
	}
}
