/*
 * Serializable page of JoinRecordItem entries with counts and status; its times are doubles,
 * unlike the int times in most sibling models.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinRecordInfo implements Serializable {
	public boolean success;
	public double unix_time;
	public String discount_sn;
	public int coupon_qty;
	public ArrayList<JoinRecordItem> list;
	public double start_time;
	public double end_time;
	public int coupon_num;
	public int err_code;
}
