/*
 * Read-only order reply filled by Gson. Getters expose the order number and the encoded payment
 * data, toString prints JSON, and RechargeResult reuses it unchanged.
 */
package com.cx.discountbuy.model;

import com.google.gson.Gson;

/**
 * 商品购买下单接口返回的实体，pay_info 为Base64编码的支付信息
 */
public class BuyInfoResult {
	private boolean success;
	private int err_code;
	private String order_no;
	private String pay_info;

	public boolean isSuccess() {
		return success;
	}

	public int getErr_code() {
		return err_code;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getPay_info() {
		return pay_info;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
