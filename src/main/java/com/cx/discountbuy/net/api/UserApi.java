package com.cx.discountbuy.net.api;

import com.cx.discountbuy.conf.UrlConfig;

/**
 * 用户资料、地址、记录与消息接口
 */
public class UserApi extends BaseApi {

	public UserApi() {
		add(UrlConfig.USER_INFO_TYPE, UrlConfig.USER_INFO_URL);
		add(UrlConfig.CHANGE_NICK_TYPE, UrlConfig.CHANGE_NICK_TYPE_URL);
		add(UrlConfig.ADDRESS_ADD_TYPE, UrlConfig.ADDRESS_ADD_URL);
		add(UrlConfig.ADDRESS_UPDATE_TYPE, UrlConfig.ADDRESS_UPDATE_URL);
		add(UrlConfig.ADDRESS_LIST_TYPE, UrlConfig.ADDRESS_LIST_URL);
		add(UrlConfig.ADDRESS_DELETE_TYPE, UrlConfig.ADDRESS_DELETE_URL);
		add(UrlConfig.DISTRICT_List_TYPE, UrlConfig.DISTRICT_List_URL);
		add(UrlConfig.ADDRESS_DEFAULT_TYPE, UrlConfig.ADDRESS_DEFAULT_URL);
		add(UrlConfig.NOTICE_LIST_TYPE, UrlConfig.NOTICE_LIST_URL);
		add(UrlConfig.MY_PASSED_RECORD_TYPE, UrlConfig.MY_PASSED_RECORD_URL);
		add(UrlConfig.PANIC_BUYING_RECORD_ALL_TYPE, UrlConfig.PANIC_BUYING_RECORD_ALL_URL);
		add(UrlConfig.PANIC_BUYING_RECORD_ING_TYPE, UrlConfig.PANIC_BUYING_RECORD_ING_URL);
		add(UrlConfig.PANIC_BUYING_RECORD_FINISHED_TYPE, UrlConfig.PANIC_BUYING_RECORD_FINISHED_URL);
		add(UrlConfig.CHANGE_PHONE_CODE_TYPE, UrlConfig.CHANGE_PHONE_CODE_URL);
		add(UrlConfig.CHANGE_PHONE_TYPE, UrlConfig.CHANGE_PHONE_URL);
	}
}
