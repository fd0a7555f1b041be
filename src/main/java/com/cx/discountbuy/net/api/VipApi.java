package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 会员等级接口
 */
public class VipApi extends BaseApi {

	public VipApi() {
		add(UrlConfig.VIP_RANK_TYPE, UrlConfig.VIP_RANK_URL);
	}
}
