/*
 * Flat reply for the default address, with fields mapped by Gson.
 */
package com.cx.discountbuy.model;

/**
 * 默认收货地址
 */
public class DefaultAddressInfo {
	public boolean success;
	public int id;
	public String consignee;
	public String mobile;
	public String area;
	public String address;
}
