/*
 * Serializable record of one entry in ShareOrderInfo's list, nesting a Provider, a ShareUserInfo
 * and a list of ShareOrderPics beside goods and price fields; its two times are ints.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareOrderItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public int time;
	public String lucky_code;
	public Provider provider;
	public int pub_time;
	public String goods_name;
	public int goods_id;
	public ArrayList<ShareOrderPics> pics;
	public String title;
	public String discount_sn;
	public String body;
	public int market_price;
	public int discount_price;
	public String discount_rate;
	public String show_id;
	public ShareUserInfo user;
}
