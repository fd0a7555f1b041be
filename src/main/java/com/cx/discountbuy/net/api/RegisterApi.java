package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 注册、登录、找回密码接口
 */
public class RegisterApi extends BaseApi {

	public RegisterApi() {
		add(UrlConfig.IDENTIFY_CODE_TYPE, UrlConfig.SMSCODE_URL);
		add(UrlConfig.REGISTER_TYPE, UrlConfig.REGISTER_URL);
		add(UrlConfig.LOGIN_TYPE, UrlConfig.LOGIN_URL);
		add(UrlConfig.QQ_LOGIN_TYPE, UrlConfig.QQ_LOGIN_RUL);
		add(UrlConfig.WX_LOGIN_TYPE, UrlConfig.WX_LOGIN_RUL);
		add(UrlConfig.RETRIEVE_CODE_TYPE, UrlConfig.RETRIEVE_CODE_URL);
		add(UrlConfig.WB_LOGIN_TYPE, UrlConfig.WB_LOGIN_RUL);
		add(UrlConfig.RETRIEVE_PWD_TYPE, UrlConfig.RETRIEVE_PWD_URL);
	}
}
