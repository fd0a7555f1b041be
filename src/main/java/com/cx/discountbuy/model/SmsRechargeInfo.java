/*
 * Serializable channel code paired with a list of integer amount options.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;
import java.util.List;

public class SmsRechargeInfo implements Serializable {
	   public String chann_code;
	    public List<Integer> amount_opts;

}
