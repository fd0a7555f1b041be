package com.cx.discountbuy.model;

public class WXOAuthBean {
	//access_token	接口调用凭证
	public String access_token;
	//expires_in	access_token接口调用凭证超时时间，单位（秒）
	public int expires_in;
	//refresh_token	用户刷新access_token
	public String refresh_token;
	//openid	授权用户唯一标识
	public String openid;
	//scope	用户授权的作用域，使用逗号（,）分隔
	public String scope;
	//unionid	用于表明用户身份，该字段只在 scope 为 snsapi_userinfo 时返回
	public String unionid;

}
