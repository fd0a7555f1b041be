/*
 * Gson fills the private fields directly, since there are no setters; toString turns the object
 * back into JSON.
 */
package com.cx.discountbuy.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 收货地址列表，addressid 为默认地址的id
 */
public class AddressJsonBean {

	private boolean success;
	private int addressid;
	private List<AddressListBean> list;

	public int getAddressid() {
		return addressid;
	}

	public List<AddressListBean> getList() {
		return list;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
