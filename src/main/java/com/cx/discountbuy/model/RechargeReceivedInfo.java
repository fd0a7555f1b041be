/*
 * Payment check reply. The quantity arrives as a string, and toString prints the whole object as
 * JSON.
 */
package com.cx.discountbuy.model;

import com.google.gson.Gson;

/**
 * 支付结果查询接口返回的实体
 */
public class RechargeReceivedInfo {
	public boolean success;
	public int err_code;
	/** 是否已到账 */
	public boolean paid;
	/** 到账的卡券数量 */
	public String coupon_qty;
	/** 支付渠道 */
	public String chann_name;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
