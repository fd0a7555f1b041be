/*
 * Plain record of a rule time string and an int reward, listed in SignUpStatusInfo.
 */
package com.cx.discountbuy.panicbuying.model;

public class SignUpRuleItem {
	public String rule_time;
	public int coupon_reward;
}
