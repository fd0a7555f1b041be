/*
 * Plain record of two flags, an int price, a deadline string and an int expiry.
 */
package com.cx.discountbuy.panicbuying.model;

public class UserOffer {
	public boolean act_show;
	public boolean act_pay;
	public int my_price;
	public String deadline;
	public int expires;
}
