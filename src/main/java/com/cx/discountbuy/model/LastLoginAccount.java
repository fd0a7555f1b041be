/*
 * Gson target for the reply naming the last account used on this device.
 */
package com.cx.discountbuy.model;

/**
 * 本设备上次登录的帐号
 */
public class LastLoginAccount {
	public boolean success;
	public int err_code;
	public String account_name;
}
