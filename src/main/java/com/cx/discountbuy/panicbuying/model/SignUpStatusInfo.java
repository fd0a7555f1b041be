/*
 * Serializable record with every SignUpInfo field plus a signshow flag and a SignUpRuleItem list;
 * the two classes share no supertype.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SignUpStatusInfo implements Serializable{
	public boolean success;
	public String signdate;
	public boolean signshow;
	public int times;
	public int coupon_qty;
	public ArrayList<SignUpRuleItem> list;
	public int status;
	public int coupon_bal;
	public int err_code;
}
