/*
 * Serializable record of one entry in JoinRecordInfo's list, with user details as strings and an
 * int quantity.
 */
package com.cx.discountbuy.panicbuying.model;

public class JoinRecordItem implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public String nickname;
	public String timestamp;
	public String user_no;
	public String user_ip;
	public String user_city;
	public String head_url;
	public int qty;
}
