/*
 * One shipping address, filled by Gson through its private fields. It is Serializable with a fixed
 * version id, so it can travel in an Intent or Bundle.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String consignee;
	private String mobile;
	private String area;
	private String address;
	private int regionId;

	public int getId() {
		return id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public int getRegionId() {
		return regionId;
	}
}
