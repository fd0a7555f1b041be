/*
 * Serializable record of a success flag, a date string, int counters, a status and an error code.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;

public class SignUpInfo implements Serializable{
	public boolean success;
	public String signdate;
	public int times;
	public int coupon_qty;
	public int status;
	public int coupon_bal;
	public int err_code;
}
