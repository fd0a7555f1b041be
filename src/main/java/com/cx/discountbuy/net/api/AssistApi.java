package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 合作与反馈接口
 */
public class AssistApi extends BaseApi {

	public AssistApi() {
		add(UrlConfig.PRODUCT_COOPERATION_TYPT, UrlConfig.PRODUCT_COOPERATION_URL);
		add(UrlConfig.APP_COOPERATION_TYPT, UrlConfig.APP_COOPERATION_URL);
		add(UrlConfig.APP_COOPERATION_METHOD_TYPT, UrlConfig.APP_COOPERATION_METHOD_URL);
		add(UrlConfig.FEED_BACK_TYPE, UrlConfig.FEED_BACK_URL);
	}
}
