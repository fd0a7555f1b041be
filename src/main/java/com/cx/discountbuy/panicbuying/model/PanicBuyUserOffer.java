/*
 * Plain record of two flags, a deadline string, an int expiry and a double price.
 */
package com.cx.discountbuy.panicbuying.model;

public class PanicBuyUserOffer {
	public boolean valid;
	public boolean deal;
	public String deadline;
	public int expires;
	public double my_price;
}
