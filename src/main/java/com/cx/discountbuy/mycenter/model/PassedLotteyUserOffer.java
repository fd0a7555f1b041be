/*
 * Serializable offer record nested in PassedLotteryAllItem as user_offer: two flags, a price, a
 * deadline string and expires.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;

public class PassedLotteyUserOffer implements Serializable{

	private static final long serialVersionUID = 5L;

	public boolean act_show;
	
	public boolean act_pay;
	
	public double my_price;
	
	/**
	 * 自动竞价的竞价过期时间
	 */
	public String deadline;
	
	public int expires;

}
