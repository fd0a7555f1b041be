/*
 * Serializable holder of public fields with no behavior: status flags, paired value and
 * description strings, and a list of LastCouponItem entries.
 */
package com.cx.discountbuy.panicbuying.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CalDetailedInfo implements Serializable {
	public boolean success;
	public String discount_sn;
	public String lucky_code;
	public String var_a_val;
	public String var_a_desc;
	public String var_b_val;
	public String var_b_desc;
	public String var_b_note;
	public String formula_desc;
	public boolean publish;
	public boolean close;
	public ArrayList<LastCouponItem> last_coupon;
}
