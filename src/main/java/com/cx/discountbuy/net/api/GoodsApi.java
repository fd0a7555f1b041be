package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 商品接口
 */
public class GoodsApi extends BaseApi {

	public GoodsApi() {
		add(UrlConfig.PASSED_RECORD_TYPE, UrlConfig.PASSED_RECORD_URL);
		add(UrlConfig.CAL_DETAILED_TYPE, UrlConfig.CAL_DETAILED);
		add(UrlConfig.SHARE_ORDER_LIST_TYPE, UrlConfig.SHARE_ORDER_LIST_URL);
		add(UrlConfig.SYSTEM_NOTICE_TYPE, UrlConfig.SYSTEM_NOTICE_URL);
		add(UrlConfig.RECOMMEND_HOT_PRO_TYPE, UrlConfig.RECOMMEND_HOT_PRO_URL);
		add(UrlConfig.DISCOUNT_RATE_REFRESH_TYPE, UrlConfig.DISCOUNT_RATE_REFRESH_URL);
		add(UrlConfig.BUY_RESULT_TYPE, UrlConfig.BUY_RESULT);
	}
}
