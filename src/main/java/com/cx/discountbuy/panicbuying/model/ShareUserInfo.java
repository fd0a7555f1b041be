/*
 * Serializable record of three user strings, nested as the user field of ShareOrderItem.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class ShareUserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String nickname;
	public String head_url;
	public String user_no;
}
