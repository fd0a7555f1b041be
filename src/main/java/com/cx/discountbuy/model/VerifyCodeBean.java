/*
 * Serializable auth-code reply: the code, error code, remaining value and success flag.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

/**
 * 功能说明：发送手机验证码接口返回的实体
 */
public class VerifyCodeBean implements Serializable{

	public String auth_code;
	public int err_code;
	public int remaining;
	public boolean success;

}
