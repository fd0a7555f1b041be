package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 充值与支付接口
 */
public class PayApi extends BaseApi {

	public PayApi() {
		add(UrlConfig.ALIPAY_ITCKEY_TYPE, UrlConfig.ALI_TICKET_URL);
		add(UrlConfig.WXPAY_TICKEY_TYPE, UrlConfig.WX_TICKET_URL);
		add(UrlConfig.BUY_PRODUCT_ALI_TYPE, UrlConfig.BUY_PRODUCT_ALI_URL);
		add(UrlConfig.BUY_PRODUCT_WX_TYPE, UrlConfig.BUY_PRODUCT_WX_URL);
		add(UrlConfig.PAY_CHECK_TYPE, UrlConfig.PAY_CHECK_URL);
		add(UrlConfig.TICKET_RECHARGE_RECODE_TYPE, UrlConfig.TICKET_RECHARGE_RECODE_URL);
		add(UrlConfig.RECHARGE_SELECTION_TYPE, UrlConfig.RECHARGE_SELECTION_URL);
		add(UrlConfig.YHXF_RECHARGE_TYPE, UrlConfig.YHXF_RECHARGE_URL);
	}
}
