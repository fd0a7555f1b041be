/*
 * Gson target for the authorization reply; the getters return the mapped openid and access_token.
 */
package com.cx.discountbuy.model;

/**
 * 第三方授权信息（微信 access_token 接口返回）
 */
public class OuthInfo {
	public String access_token;
	public String openid;

	public String getWxOpenId() {
		return openid;
	}

	public String getWxAccessToken() {
		return access_token;
	}
}
