/*
 * Serializable record of two strings, nested in ProDetailInfo, RecommendHotProItem and
 * ShareOrderItem.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class Provider implements Serializable{
	private static final long serialVersionUID = 1L;
	public String compay_name;
	public String website_url;
}
