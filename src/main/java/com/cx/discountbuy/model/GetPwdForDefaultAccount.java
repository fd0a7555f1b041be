/*
 * Gson target for the reply holding the default account's temporary password.
 */
package com.cx.discountbuy.model;

/**
 * 查询默认帐号密码接口返回的实体
 */
public class GetPwdForDefaultAccount {
	public boolean success;
	public int err_code;
	/** 默认帐号的临时密码 */
	public String temp_pwd;
}
