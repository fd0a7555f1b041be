/*
 * Plain public-field record, not Serializable, holding a flag, an int time and discount values.
 */
package com.cx.discountbuy.panicbuying.model;

public class DiscountRateRefreshInfo {
	public boolean success;
	public int unix_time;	
	public String discount_sn;
	public String discount_rate;
	public int discount_price;
}
