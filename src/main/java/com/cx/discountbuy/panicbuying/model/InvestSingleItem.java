/*
 * Serializable record of public fields with no behavior; the fixed serialVersionUID of 1L keeps
 * stored forms loadable after fields change.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InvestSingleItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean success;
	public int unix_time;
	public String discount_sn;
	public int coupon_qty;
	public int market_price;
	public String discount_rate;
	public int discount_price;
	public int coupon_bal;
	public int total_coupon_qty;
	/**
	 * A list of integer lists; nothing here fixes the inner list lengths.
	 */
	public ArrayList<ArrayList<Integer>> coupon_arr;
	public int err_code;
}
