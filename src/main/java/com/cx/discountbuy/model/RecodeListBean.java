/*
 * One recharge entry: channel name, amount and time.
 */
package com.cx.discountbuy.model;

/**
 * 一条充值记录，time 单位为秒
 */
public class RecodeListBean {
	public String chann_name;
	public int amount;
	public long time;
}
