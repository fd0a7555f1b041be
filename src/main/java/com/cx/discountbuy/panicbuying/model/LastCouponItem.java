/*
 * Plain record of three strings, held in CalDetailedInfo's last_coupon list.
 */
package com.cx.discountbuy.panicbuying.model;

public class LastCouponItem {
	public String user_no;
	public String nickname;
	public String timestamp;
}
