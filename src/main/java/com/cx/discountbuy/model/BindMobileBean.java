/*
 * Gson target carrying the new login token, nickname and expiry after binding.
 */
package com.cx.discountbuy.model;

/**
 * 绑定手机号、第三方帐号接口返回的实体
 */
public class BindMobileBean {
	public boolean success;
	public int err_code;
	public String user_token;
	public String nickname;
	/** 登录凭证有效时间（秒） */
	public long expires;
}
