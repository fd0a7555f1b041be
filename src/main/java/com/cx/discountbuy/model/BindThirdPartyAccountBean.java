/*
 * Gson target with the token, nickname and expiry returned after binding.
 */
package com.cx.discountbuy.model;

/**
 * 绑定第三方帐号接口返回的实体
 */
public class BindThirdPartyAccountBean {
	public boolean success;
	public int err_code;
	public String user_token;
	public String nickname;
	public long expires;
}
