/*
 * Recharge history page, with total_count and its records in list.
 */
package com.cx.discountbuy.model;

import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeRecodeBean {
	public boolean success;
	public int err_code;
	public int total_count;
	public List<RecodeListBean> list;
}
