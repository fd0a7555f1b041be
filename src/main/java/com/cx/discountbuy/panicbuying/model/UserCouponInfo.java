/*
 * Serializable record nested in ProDetailInfo; coupon_arr is a list of integer lists with no fixed
 * inner length.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCouponInfo implements Serializable{	
	private static final long serialVersionUID = 1L;
	public String nickname;
	public String user_no;
	public int coupon_qty;
	public ArrayList<ArrayList<Integer>> coupon_arr;
}
